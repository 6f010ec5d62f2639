/*
 * Displays the activity_sub_home layout and has no behaviour of its own.
 */
package com.ixtarex.gryb.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtarex.gryb.R;

public class SubHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_home);
    }
}
