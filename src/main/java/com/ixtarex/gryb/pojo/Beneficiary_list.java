/*
 * Read-only record of one beneficiary, tied to a survey by surveyId. It has no setters, so fields
 * change only by reflection such as Gson, and otherwise read as empty strings.
 */
package com.ixtarex.gryb.pojo;

public class Beneficiary_list {
    private String id = "";
    private String surveyId = "";
    private String name = "";
    private String address = "";
    private String phone = "";
    private String status = "";

    public String getId() { return id; }
    public String getSurveyId() { return surveyId; }
    public String getName() { return name; }
    public String getAddress() { return address; }
    public String getPhone() { return phone; }
    public String getStatus() { return status; }
}
