/*
 * Read-only id and name pair; both default to empty strings.
 */
package com.ixtarex.gryb.pojo;

public class MasterDetails {
    private String id = "";
    private String name = "";

    public String getId() { return id; }
    public String getName() { return name; }
}
