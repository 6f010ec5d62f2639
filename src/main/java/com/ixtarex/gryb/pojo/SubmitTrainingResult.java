/*
 * Filled through setters rather than parsed: a question id, an answer and a status, all text.
 * questionId can be set but has no getter.
 */
package com.ixtarex.gryb.pojo;

public class SubmitTrainingResult {
    private String questionId = "";
    private String ans = "";
    private String status = "";

    public void setQuestionId(String questionId) { this.questionId = questionId; }
    public void setAns(String ans) { this.ans = ans; }
    public void setStatus(String status) { this.status = status; }
    public String getAns() { return ans; }
    public String getStatus() { return status; }
}
