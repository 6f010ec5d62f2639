/*
 * Read-only notification record with a role, a title, a description and a status, all held as
 * strings that start empty.
 */
package com.ixtarex.gryb.pojo;

public class Notifivation {
    private String id = "";
    private String role = "";
    private String title = "";
    private String description = "";
    private String status = "";

    public String getId() { return id; }
    public String getRole() { return role; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getStatus() { return status; }
}
