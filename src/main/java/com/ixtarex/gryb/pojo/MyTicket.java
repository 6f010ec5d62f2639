/*
 * Read-only ticket record: the status with who set it and when, a user's name and mobile, catName
 * and catNameGuj, and the description. Unlike Ticket, it has no id.
 */
package com.ixtarex.gryb.pojo;

public class MyTicket {
    private String status = "";
    private String statusBy = "";
    private String statusDt = "";
    private String userName = "";
    private String userMobile = "";
    private String catName = "";
    private String catNameGuj = "";
    private String description = "";

    public String getStatus() { return status; }
    public String getStatusBy() { return statusBy; }
    public String getStatusDt() { return statusDt; }
    public String getUserName() { return userName; }
    public String getUserMobile() { return userMobile; }
    public String getCatName() { return catName; }
    public String getCatNameGuj() { return catNameGuj; }
    public String getDescription() { return description; }
}
