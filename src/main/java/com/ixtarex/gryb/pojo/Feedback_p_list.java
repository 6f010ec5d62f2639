/*
 * Read-only person record under a feedback form and a yojana, giving name, phone and address. Ids
 * are kept as strings, and each field reads as empty text until reflection fills it.
 */
package com.ixtarex.gryb.pojo;

public class Feedback_p_list {
    private String id = "";
    private String feedBackFormId = "";
    private String yojanaId = "";
    private String name = "";
    private String phone = "";
    private String address = "";

    public String getId() { return id; }
    public String getFeedBackFormId() { return feedBackFormId; }
    public String getYojanaId() { return yojanaId; }
    public String getName() { return name; }
    public String getPhone() { return phone; }
    public String getAddress() { return address; }
}
