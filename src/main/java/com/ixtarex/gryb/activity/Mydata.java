/*
 * Shows four tabs of the user's records in a ViewPager linked to a TabLayout. onCreate reads the
 * user id and role from the intent extras as numeric strings and reads the zone, district, taluka
 * and nagar_palika ints from default shared preferences. It then writes id and role back to those
 * preferences as strings and builds the pager. setupViewPager has to run after these fields are
 * set, because the Beneficiary, Ticket and Daily Report fragments are built from them; the inner
 * adapter keeps fragments and titles in two parallel lists indexed by tab position.
 */
package com.ixtarex.gryb.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.fragment.My_daily;
import com.ixtarex.gryb.fragment.My_feedback;
import com.ixtarex.gryb.fragment.My_survey;
import com.ixtarex.gryb.fragment.My_ticket;

import java.util.ArrayList;
import java.util.List;

public class Mydata extends AppCompatActivity {

    int id;
    int role;
    int in=1;
    /**
     * Each value is read from default shared preferences under a key of the same name and is 0
     * when the key was never stored.
     */
    int zone, district, taluka, nagar_palika ;
    //creating Toolbar object
    private Toolbar toolbar;
    //creating ViewPager object
    private ViewPager viewPager;
    //Initializing the tabLayout
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydata);

        Bundle extras = getIntent().getExtras();
        // With no extras, id and role both fall to 0. With extras, both "user_id" and "role" must
        // hold digit strings, because Integer.parseInt throws on null or non-numeric text.
        if (extras == null) {
            id= 0;
            role= 0;
        } else {
            id= Integer.parseInt(extras.getString("user_id"));
            role= Integer.parseInt(extras.getString("role"));




            //The key argument here must match that used in the other activity
        }

        System.out.println("idi "+id+"            "+role);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);


        zone = sharedPref.getInt("zone", 0);
        district = sharedPref.getInt("district", 0);
        taluka= sharedPref.getInt("taluka", 0);
        nagar_palika= sharedPref.getInt("nagar_palika", 0);





        // Stores the parsed values as strings under "id" and "role"; for example, no extras gives
        // "0" for both.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("id", String.valueOf(id));
        editor.putString("role", String.valueOf(role));
        editor.apply();




        //Initializing the toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Initializing viewPager
        viewPager = findViewById(R.id.viewpager);
        // The adapter is set before setupWithViewPager, so the TabLayout can take each tab's title
        // from the adapter's getPageTitle.
        setupViewPager(viewPager);

        //Initializing tabLayout
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // This switches off the up arrow that was enabled above, so the toolbar ends with no
        // home-as-up button.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        Mydata.ViewPagerAdapter adapter = new Mydata.ViewPagerAdapter(getSupportFragmentManager());

        // The order of these calls sets the tab positions: Survey 0, Beneficiary 1, Ticket 2,
        // Daily Report 3.
        adapter.addFragment(new My_survey(), "Survey");
        adapter.addFragment(new My_feedback(id, role, zone, district, taluka, nagar_palika), "Beneficiary");
        adapter.addFragment(new My_ticket(id, role), "Ticket");
        adapter.addFragment(new My_daily(id, role), "Daily Report");
        System.out.println(id+"    gg  "+role);
        viewPager.setAdapter(adapter);
    }
    /**
     * Serves fragments and titles by position from two lists filled only through addFragment.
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
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Both lists grow together, so a title's index always matches its fragment's index, which
         * getPageTitle relies on.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

    }
}
