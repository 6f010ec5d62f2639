package com.ixtarex.gryb.pojo;

public class User_list_Daily {
    private String id = "";
    private String reportDate = "";

    public String getId() { return id; }
    public String getReportDate() { return reportDate; }
}
