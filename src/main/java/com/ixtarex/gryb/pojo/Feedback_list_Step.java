/*
 * Read-only record linking a feedback form, by feedBackFormId, to a user and role with an entry
 * time; every value is text and starts as an empty string.
 */
package com.ixtarex.gryb.pojo;

public class Feedback_list_Step {
    private String id = "";
    private String feedBackFormId = "";
    private String userId = "";
    private String role = "";
    private String entDt = "";

    public String getId() { return id; }
    public String getFeedBackFormId() { return feedBackFormId; }
    public String getUserId() { return userId; }
    public String getRole() { return role; }
    public String getEntDt() { return entDt; }
}
