/*
 * Supplies a two-tab pager of yojana lists. The tab count comes from titles, and each page is a
 * YojanaFragment asked for type position + 1, so tab 0 loads "1" and tab 1 loads "2".
 */
package com.ixtarex.gryb.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixtarex.gryb.R;
import com.ixtarex.gryb.activity.YojanaActivity;
import com.ixtarex.gryb.fragment.YojanaFragment;

/**
 * One page for each yojana type ("1", "2"), titled from strings.
 */
public class YojanaPagerAdapter extends FragmentPagerAdapter {
    private final int[] titles = {R.string.tab_yojana_1, R.string.tab_yojana_2};

    public YojanaPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return YojanaFragment.newInstance(String.valueOf(position + 1));
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the titles through the static YojanaActivity.yojanaActivity, which must be set
        // before the pager asks for any title.
        return YojanaActivity.yojanaActivity.getString(titles[position]);
    }
}
