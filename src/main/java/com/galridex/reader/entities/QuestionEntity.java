/*
 * Holds one question as a mutable bean: an id and section, the question text and group passage as
 * maps to untyped values, a group flag, a multi-language flag and three marking values kept as
 * strings. Nothing links the flags to the maps or checks their contents.
 */
package com.galridex.reader.entities;

import java.io.Serializable;
import java.util.Map;

/**
 * One question of an assessment: its text per language ("def" when single-language), group passage and marking.
 */
public class QuestionEntity implements Serializable {
    private String id;
    private String section;
    /**
     * The values are typed Object, so readers must cast each entry. The map is stored exactly as
     * the setter received it.
     */
    private Map<String, Object> questionText;
    private Map<String, Object> groupText;
    private boolean groupQuestion;
    private boolean multiLangual;
    /**
     * mark, partialMark and penalty are strings that are null until set; this class does no
     * numeric conversion.
     */
    private String mark;
    private String partialMark;
    private String penalty;

    public QuestionEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    /**
     * Returns the stored map itself, or null if it was never set.
     */
    public Map<String, Object> getQuestionText() {
        return questionText;
    }

    public void setQuestionText(Map<String, Object> questionText) {
        this.questionText = questionText;
    }

    public Map<String, Object> getGroupText() {
        return groupText;
    }

    public void setGroupText(Map<String, Object> groupText) {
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

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getPartialMark() {
        return partialMark;
    }

    public void setPartialMark(String partialMark) {
        this.partialMark = partialMark;
    }

    public String getPenalty() {
        return penalty;
    }

    public void setPenalty(String penalty) {
        this.penalty = penalty;
    }
}
