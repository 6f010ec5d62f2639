/*
 * One past attempt, with its entry time and result as text; it is Serializable so that Training
 * can carry it.
 */
package com.ixtarex.gryb.pojo;

import java.io.Serializable;

public class UserTrainingResult implements Serializable {
    private String entDt = "";
    private String result = "";

    public String getEntDt() { return entDt; }
    public String getResult() { return result; }
}
