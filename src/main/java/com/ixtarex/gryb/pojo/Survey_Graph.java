/*
 * Read-only chart entry. count is kept as text, so it must be parsed before any arithmetic.
 */
package com.ixtarex.gryb.pojo;

public class Survey_Graph {
    private String count = "";
    private String name = "";
    private String roleName = "";

    public String getCount() { return count; }
    public String getName() { return name; }
    public String getRoleName() { return roleName; }
}
