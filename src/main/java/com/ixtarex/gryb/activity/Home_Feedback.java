/*
 * Screen that only inflates activity_home_feedback, with no further logic or wiring.
 */
package com.ixtarex.gryb.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtarex.gryb.R;

public class Home_Feedback extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_feedback);
    }
}
