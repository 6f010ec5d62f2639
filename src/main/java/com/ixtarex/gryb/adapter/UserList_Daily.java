package com.ixtarex.gryb.adapter;

import android.content.Context;

import com.ixtarex.gryb.pojo.Userlist_daily;

import java.util.ArrayList;

/**
 * Daily_Report_Fragment's name for MY_dailyrecy: the same rows, opening User_daily_detail.
 */
public class UserList_Daily extends MY_dailyrecy {
    public UserList_Daily(Context context, ArrayList<Userlist_daily> arrayList) {
        super(context, arrayList);
    }
}
