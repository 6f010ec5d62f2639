package com.ixtarex.gryb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtarex.gryb.R;

/**
 * The hub a signed-in member lands on: one entry for each screen of the app.
 */
public class HomeActivity extends AppCompatActivity {

    private LinearLayout layoutHome() {
        return findViewById(R.id.layoutHome);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        entry(R.string.home_survey, SurveyActivity.class);
        entry(R.string.home_beneficiary, Beneficiary.class);
        entry(R.string.home_feedback, FeedbackActivity.class);
    }

    private void entry(int name, Intent intent) {
        Button button = new Button(this);
        button.setText(name);
        button.setOnClickListener(view -> startActivity(intent));
        layoutHome().addView(button);
    }

    private void entry(int name, Class<?> screen) {
        entry(name, new Intent(this, screen));
    }
}
