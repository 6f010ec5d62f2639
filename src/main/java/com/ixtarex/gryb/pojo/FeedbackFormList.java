/*
 * Read-only feedback form entry that names its yojana by both id and name and keeps its entry time
 * as text; fields default to empty strings.
 */
package com.ixtarex.gryb.pojo;

public class FeedbackFormList {
    private String id = "";
    private String yojanaId = "";
    private String yojanaName = "";
    private String entDt = "";

    public String getId() { return id; }
    public String getYojanaId() { return yojanaId; }
    public String getYojanaName() { return yojanaName; }
    public String getEntDt() { return entDt; }
}
