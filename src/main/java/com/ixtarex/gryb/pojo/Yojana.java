/*
 * Read-only yojana with name, image and PDF strings; being Serializable, it can be passed whole
 * between screens.
 */
package com.ixtarex.gryb.pojo;

import java.io.Serializable;

public class Yojana implements Serializable {
    private String name = "";
    private String image = "";
    private String PDF = "";

    public String getName() { return name; }
    public String getImage() { return image; }
    public String getPDF() { return PDF; }
}
