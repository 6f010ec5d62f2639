/*
 * Builds the home screen at runtime by adding one Button per destination into the layoutHome
 * container. The buttons appear in the same order as the entry calls in onCreate. Each entry pairs
 * a string resource label with an Intent that the button starts on every tap. The Class overload
 * only wraps the screen in a plain explicit Intent. The Mydata entry is the only one that carries
 * extras, and those are read from AppConstant's preferences when home is created.
 */
package com.ixtarex.gryb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtarex.gryb.R;
import com.ixtarex.gryb.util.AppConstant;

/**
 * The hub a signed-in member lands on: one entry for each screen of the app.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Looks the container up on every call instead of caching it. entry calls it once per button,
     * so setContentView must already have run.
     */
    private LinearLayout layoutHome() {
        return findViewById(R.id.layoutHome);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        entry(R.string.home_tickets, TicketListActivity.class);
        entry(R.string.home_profile, EditProfileActivity.class);
        entry(R.string.txtChangePassword, ChangePasswordActivity.class);
        entry(R.string.home_add_yuva_member, AddYuvaTeamMemberActivity.class);
        entry(R.string.home_add_daily_report, AddDailyReportActivity.class);
        entry(R.string.home_dashbord_daily_report, Dashbord_daily_report.class);
        entry(R.string.home_dashbord_survey, Dashbord_survey.class);
        entry(R.string.home_dashbord_feedback, Dashbord_feedback.class);
        entry(R.string.home_top_month, Home_Month.class);
        entry(R.string.home_top_quater, Home_Quater.class);
        entry(R.string.home_notification, Menu_notification.class);
        entry(R.string.home_survey_page, Home_Survey.class);
        entry(R.string.home_feedback_page, Home_Feedback.class);
        entry(R.string.home_sub_home, SubHomeActivity.class);
        entry(R.string.home_trainings, TrainingListActivity.class);
        entry(R.string.home_yojana, YojanaActivity.class);
        entry(R.string.home_eligibility, CheckEligibilityActivity.class);
        entry(R.string.home_circulars, Circular.class);
        entry(R.string.home_terms, Menu_terms.class);
        entry(R.string.home_privacy, Menu_privacy.class);
        entry(R.string.home_survey, SurveyActivity.class);
        entry(R.string.home_beneficiary, Beneficiary.class);
        entry(R.string.home_feedback, FeedbackActivity.class);
        // The user id and role are read once here, in onCreate, and fixed into this Intent. If
        // those preferences change later, Mydata sees the new values only after home is created
        // again.
        entry(R.string.home_mydata, new Intent(this, Mydata.class).putExtra("user_id", AppConstant.getPreferences(this, "userId"))
                .putExtra("role", AppConstant.getPreferences(this, "role")));
        entry(R.string.home_user_list, User_list_Activity.class);
    }

    /**
     * The same Intent object is reused on every tap of this button, so any extras put on it before
     * this call go along each time.
     */
    private void entry(int name, Intent intent) {
        Button button = new Button(this);
        button.setText(name);
        button.setOnClickListener(view -> startActivity(intent));
        layoutHome().addView(button);
    }

    /**
     * Convenience form for screens that need no extras; it builds an explicit Intent for the given
     * class and delegates.
     */
    private void entry(int name, Class<?> screen) {
        entry(name, new Intent(this, screen));
    }
}
