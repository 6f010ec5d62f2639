/*
 * Shows one user's details in five swipeable tabs: surveys, beneficiary feedback, tickets, daily
 * reports and profile. onCreate parses six numeric ids from the intent extras, or uses zeros when
 * there are no extras. It stores id and role in the default SharedPreferences, and setupViewPager
 * then gives the ids to each fragment's constructor. ViewPagerAdapter keeps fragments and titles
 * in two parallel lists, so the order of addFragment calls sets the tab order.
 */
package com.ixtarex.gryb.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.fragment.Daily_Report_Fragment;
import com.ixtarex.gryb.fragment.Feedback_list_frag;
import com.ixtarex.gryb.fragment.Profile_frag;
import com.ixtarex.gryb.fragment.Survey_list_frag;
import com.ixtarex.gryb.fragment.TicketFragment;

import java.util.ArrayList;
import java.util.List;

public class USer_List_detail_activity extends AppCompatActivity {
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Fixed at 1 and passed as the first argument of TicketFragment only.
     */
    int in=1;
    int id,role,zone,district,taluka,nagar_palika;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list_detail_activity);
        Bundle extras = getIntent().getExtras();
        // Without extras every id falls back to 0, and the tabs are still built with those zeros.
        if (extras == null) {
            id=0;
            role=0;
            zone=0;
            district=0;
            taluka=0;
            nagar_palika=0;
        } else {
            // When extras exist, all six keys must hold numeric strings; a missing key gives null
            // and parseInt throws NumberFormatException for it as for any non-number.
            id=Integer.parseInt(extras.getString("user_id"));
            role=Integer.parseInt(extras.getString("role"));
            zone=Integer.parseInt(extras.getString("zone"));
            district=Integer.parseInt(extras.getString("district"));
            taluka=Integer.parseInt(extras.getString("taluka"));
            nagar_palika=Integer.parseInt(extras.getString("nagar_palika"));
        }
        System.out.println("idi "+id + "            "+role);

        // Stores "id" and "role" as strings in the default preferences with apply, which writes in
        // the background.
        SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(USer_List_detail_activity.this).edit();
        editor.putString("id",String.valueOf(id));
        editor.putString("role",String.valueOf(role));
        editor.apply();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        if (getSupportActionBar() != null) {
            // This later call leaves the up arrow hidden, overriding the one enabled a few lines
            // above.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        }
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        System.out.println(id+"     "+role+"     "+zone+"     "+district+"     "+taluka+"     "+nagar_palika);
        // Every fragment gets its own copy of the ids at construction, so they keep the values
        // parsed in onCreate.
        adapter.addFragment(new Survey_list_frag(id,role,zone,district,taluka,nagar_palika), "Surveys");
        adapter.addFragment(new Feedback_list_frag(id,role,zone,district,taluka,nagar_palika), "Beneficiary");
        adapter.addFragment(new TicketFragment(in,id,role,zone,district,taluka,nagar_palika), "Ticket");
        adapter.addFragment(new Daily_Report_Fragment(id,role,zone,district,taluka,nagar_palika), "Daily Report");
        adapter.addFragment(new Profile_frag(id,role), "User Profile");
        viewPager.setAdapter(adapter);
    }

    /**
     * A pager that keeps every added fragment in memory and takes each tab title from the same
     * index as its fragment.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }
        @Override
        public int getCount() {return mFragmentList.size();}

        /**
         * Adds a fragment and its title at the same index, so the two lists always stay the same
         * length for getItem and getPageTitle.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
