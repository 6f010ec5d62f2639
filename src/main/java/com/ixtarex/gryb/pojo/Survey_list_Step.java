/*
 * Read-only record tying a survey, by surveyId, to a user id and role with an entry time; every
 * field is a string that starts empty.
 */
package com.ixtarex.gryb.pojo;

public class Survey_list_Step {
    private String id = "";
    private String surveyId = "";
    private String userId = "";
    private String role = "";
    private String entDt = "";

    public String getId() { return id; }
    public String getSurveyId() { return surveyId; }
    public String getUserId() { return userId; }
    public String getRole() { return role; }
    public String getEntDt() { return entDt; }
}
