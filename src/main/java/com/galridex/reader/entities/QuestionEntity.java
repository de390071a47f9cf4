package com.galridex.reader.entities;

import java.io.Serializable;

/**
 * One question of an assessment as the explanation dialog shows it.
 */
public class QuestionEntity implements Serializable {
    private String id;
    private String questionText;
    private String groupText;
    private boolean groupQuestion;
    private boolean multiLangual;
    private double mark;
    private double partialMark;
    private double penalty;

    public QuestionEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getGroupText() {
        return groupText;
    }

    public void setGroupText(String groupText) {
        this.groupText = groupText;
    }

    public boolean isGroupQuestion() {
        return groupQuestion;
    }

    public void setGroupQuestion(boolean groupQuestion) {
        this.groupQuestion = groupQuestion;
    }

    public boolean isMultiLangual() {
        return multiLangual;
    }

    public void setMultiLangual(boolean multiLangual) {
        this.multiLangual = multiLangual;
    }

    public double getMark() {
        return mark;
    }

    public void setMark(double mark) {
        this.mark = mark;
    }

    public double getPartialMark() {
        return partialMark;
    }

    public void setPartialMark(double partialMark) {
        this.partialMark = partialMark;
    }

    public double getPenalty() {
        return penalty;
    }

    public void setPenalty(double penalty) {
        this.penalty = penalty;
    }
}
