/*
 * Read-only id, name and image of a yojana; every field defaults to an empty string.
 */
package com.ixtarex.gryb.pojo;

public class Dashboard_yojna_feedback {
    private String id = "";
    private String name = "";
    private String image = "";

    public String getId() { return id; }
    public String getName() { return name; }
    public String getImage() { return image; }
}
