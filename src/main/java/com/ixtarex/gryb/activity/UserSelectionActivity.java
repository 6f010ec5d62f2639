/*
 * Full-screen screen for picking a role. Each of eight tiles is bound to this activity's onClick,
 * which maps the tapped tile to a role code string. That code is passed as the "role" extra when
 * starting LoginActivity. Pressing back restarts LanguageSelectionActivity in a fresh task.
 */
package com.ixtarex.gryb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtarex.gryb.R;

public class UserSelectionActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate, so it points to the most recently created instance.
     */
    public static UserSelectionActivity userSelectionActivity; // global activity reference

    /**
     * These helpers call findViewById on every use, so they only work after setContentView has
     * run.
     */
    private FrameLayout layoutStateTeam() {
        return findViewById(R.id.layoutStateTeam);
    }

    private FrameLayout layoutZoneSanyojak() {
        return findViewById(R.id.layoutZoneSanyojak);
    }

    private FrameLayout layoutJillaVali() {
        return findViewById(R.id.layoutJillaVali);
    }

    private FrameLayout layoutJillaSanyojak() {
        return findViewById(R.id.layoutJillaSanyojak);
    }

    private FrameLayout layoutTalukaSanyojak() {
        return findViewById(R.id.layoutTalukaSanyojak);
    }

    private FrameLayout layoutNagarPalika() {
        return findViewById(R.id.layoutNagarPalika);
    }

    private FrameLayout layoutYuvaKendra() {
        return findViewById(R.id.layoutYuvaKendra);
    }

    private FrameLayout layoutYuvaTeam() {
        return findViewById(R.id.layoutYuvaTeam);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_selection);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        userSelectionActivity = this;
        // Must follow setContentView, because initialization looks up the tiles in the inflated
        // layout.
        initialization();
    }

    private void initialization() {

        layoutStateTeam().setOnClickListener(this);
        layoutZoneSanyojak().setOnClickListener(this);
        layoutJillaVali().setOnClickListener(this);
        layoutJillaSanyojak().setOnClickListener(this);
        layoutTalukaSanyojak().setOnClickListener(this);
        layoutNagarPalika().setOnClickListener(this);
        layoutYuvaKendra().setOnClickListener(this);
        layoutYuvaTeam().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        Intent loginIntent = new Intent(this, LoginActivity.class);
        String role = "";

        // Only the eight tiles register this listener, so role is always set from one of these
        // cases. The codes run 1 to 7 and then 9; the yuva team tile sends "9".
        switch (v.getId()) {

            case R.id.layoutStateTeam:
                role = "1";
                break;

            case R.id.layoutZoneSanyojak:
                role = "2";
                break;
            case R.id.layoutJillaVali:
                role = "3";
                break;
            case R.id.layoutJillaSanyojak:
                role = "4";
                break;
            case R.id.layoutTalukaSanyojak:
                role = "5";
                break;
            case R.id.layoutNagarPalika:
                role = "6";
                break;
            case R.id.layoutYuvaKendra:
                role = "7";
                break;
            case R.id.layoutYuvaTeam:
                role = "9";
                break;

        }
        // The role goes to LoginActivity as a String, not an int.
        loginIntent.putExtra("role", role);
        startActivity(loginIntent);
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed finishes this screen. The new intent with NEW_TASK and CLEAR_TASK
        // then starts language selection in a fresh task and drops the existing back stack.
        super.onBackPressed();
        Intent intent = new Intent(this, LanguageSelectionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

}
