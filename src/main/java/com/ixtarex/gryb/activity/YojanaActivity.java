/*
 * Shows a tab strip linked to a ViewPager whose pages come from YojanaPagerAdapter. The toolbar's
 * up arrow closes the screen. The activity and both tab views are stored in static fields when the
 * screen is created. A loading dialog is created in initialization and dismissed in onDestroy if
 * it is still showing.
 */
package com.ixtarex.gryb.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.adapter.YojanaPagerAdapter;

public class YojanaActivity extends AppCompatActivity {

    /**
     * Set in onCreate and refers to the latest instance; the two tab views below are set in
     * initialization.
     */
    public static YojanaActivity yojanaActivity;

    // tabbed components
    public static ViewPager viewPagerHome;
    public static TabLayout homeTabLayout;
    private YojanaPagerAdapter yojanaPagerAdapter;

    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yojana);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        yojanaActivity = this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The up arrow simply finishes this activity and returns to the previous screen.
        toolbar.setNavigationOnClickListener(v -> finish());

        initialization();
    }


    private void initialization() {
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        homeTabLayout = findViewById(R.id.tabLayoutYojana);
        viewPagerHome = findViewById(R.id.viewPagerYojana);

        // The pager uses the activity's fragment manager for its pages.
        yojanaPagerAdapter = new YojanaPagerAdapter(getSupportFragmentManager());
        viewPagerHome.setAdapter(yojanaPagerAdapter);
        // setupWithViewPager creates one tab per adapter page, takes the tab titles from the
        // adapter, and keeps tab selection and swipes in step.
        homeTabLayout.setupWithViewPager(viewPagerHome);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity's window.
        if (dialog.isShowing()) dialog.dismiss();
    }
}
