/*
 * Read-only multiple-choice question with options op1 to op4 and correctAns, all strings. Whether
 * correctAns names the right option by its text or by its number depends on whatever fills it.
 */
package com.ixtarex.gryb.pojo;

public class TrainingQuestions {
    private String id = "";
    private String question = "";
    private String op1 = "";
    private String op2 = "";
    private String op3 = "";
    private String op4 = "";
    private String correctAns = "";

    public String getId() { return id; }
    public String getQuestion() { return question; }
    public String getOp1() { return op1; }
    public String getOp2() { return op2; }
    public String getOp3() { return op3; }
    public String getOp4() { return op4; }
    public String getCorrectAns() { return correctAns; }
}
