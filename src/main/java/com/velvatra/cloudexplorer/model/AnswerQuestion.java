/*
 * Pairs an answer string with the position of the question it answers; it is a plain mutable
 * holder with no checks on either value.
 */
package com.velvatra.cloudexplorer.model;

public class AnswerQuestion {

    private String answer;
    private int postionQuestion;


    public AnswerQuestion(String answer, int postionQuestion) {
        this.answer = answer;
        this.postionQuestion = postionQuestion;
    }

    public String getAnswer() {
        return answer;
    }

    public int getPostionQuestion() {
        return postionQuestion;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setPostionQuestion(int postionQuestion) {
        this.postionQuestion = postionQuestion;
    }
}
