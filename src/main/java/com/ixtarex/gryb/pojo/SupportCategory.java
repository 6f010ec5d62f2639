/*
 * Read-only support category: an id with its name in two forms, name and nameGuj.
 */
package com.ixtarex.gryb.pojo;

public class SupportCategory {
    private String id = "";
    private String name = "";
    private String nameGuj = "";

    public String getId() { return id; }
    public String getName() { return name; }
    public String getNameGuj() { return nameGuj; }
}
