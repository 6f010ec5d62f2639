/*
 * Read-only person entry under a survey: id, surveyId, name, phone and address, each a string that
 * reads empty until reflection fills it.
 */
package com.ixtarex.gryb.pojo;

public class Survey_p_list {
    private String id = "";
    private String surveyId = "";
    private String name = "";
    private String phone = "";
    private String address = "";

    public String getId() { return id; }
    public String getSurveyId() { return surveyId; }
    public String getName() { return name; }
    public String getPhone() { return phone; }
    public String getAddress() { return address; }
}
