/*
 * Read-only training with counts, limits and media links as text, plus a list of earlier results
 * that starts empty rather than null. Being Serializable, it can travel whole in an Intent extra
 * or Bundle; that works only because every element of result, a UserTrainingResult, is
 * Serializable too.
 */
package com.ixtarex.gryb.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Training implements Serializable {
    private String id = "";
    private String name = "";
    private String questionCount = "";
    private String duration = "";
    private String passingLimit = "";
    private String youtubeUrl = "";
    private String video = "";
    private String PDF = "";
    private List<UserTrainingResult> result = new ArrayList<>();

    public String getId() { return id; }
    public String getName() { return name; }
    public String getQuestionCount() { return questionCount; }
    public String getDuration() { return duration; }
    public String getPassingLimit() { return passingLimit; }
    public String getYoutubeUrl() { return youtubeUrl; }
    public String getVideo() { return video; }
    public String getPDF() { return PDF; }
    public List<UserTrainingResult> getResult() { return result; }
}
