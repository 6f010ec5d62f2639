package com.ixtarex.gryb.pojo;

/** A team member's daily report in the dashboard's list: the same row as Userlist_daily. */
public class User_list_Daily extends Userlist_daily {
}
