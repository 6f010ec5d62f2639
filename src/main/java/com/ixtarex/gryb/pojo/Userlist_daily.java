/*
 * Read-only daily report key: its id and report date as strings.
 */
package com.ixtarex.gryb.pojo;

public class Userlist_daily {
    private String id = "";
    private String reportDate = "";

    public String getId() { return id; }
    public String getReportDate() { return reportDate; }
}
