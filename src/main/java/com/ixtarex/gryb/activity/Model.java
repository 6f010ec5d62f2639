/*
 * Holds one Gson-mapped record with Title, PDF and Id string fields; @SerializedName binds each
 * field to its capitalized JSON key, and @Expose marks it for Gson's exposure filter when that
 * filter is enabled.
 */
package com.ixtarex.gryb.activity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model {
    @SerializedName("Title")
    @Expose
    private String Title;

    @SerializedName("PDF")
    @Expose
    private String PDF;
    @SerializedName("Id")
    @Expose
    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPDF() {
        return PDF;
    }

    public void setPDF(String PDF) {
        this.PDF = PDF;
    }
}
