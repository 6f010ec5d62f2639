/*
 * Read-only survey entry: id, title and entry time, all strings that default to empty.
 */
package com.ixtarex.gryb.pojo;

public class Survey_list {
    private String id = "";
    private String title = "";
    private String entDt = "";

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getEntDt() { return entDt; }
}
