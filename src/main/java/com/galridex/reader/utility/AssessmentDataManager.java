package com.galridex.reader.utility;

import com.galridex.reader.entities.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The assessment being taken or reviewed: its category code and its questions in order, each
 * tagged with the section (group) it belongs to.
 */
public final class AssessmentDataManager {

    private static final AssessmentDataManager instance = new AssessmentDataManager();

    private final List<QuestionEntity> questions = new ArrayList<>();
    private String categoryCode = "";

    private AssessmentDataManager() {
    }

    public static AssessmentDataManager getInstance() {
        return instance;
    }

    /** Replaces the held assessment. */
    public void setAssessment(String categoryCode, List<QuestionEntity> questions) {
        this.categoryCode = categoryCode == null ? "" : categoryCode;
        this.questions.clear();
        if (questions != null) {
            this.questions.addAll(questions);
        }
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public int getTotalQuestionCount() {
        return questions.size();
    }

    public QuestionEntity getQuestion(int index) {
        return questions.get(index);
    }

    /** Index of the section's first question, or 0 when no question is in it. */
    public int getSectionStartIndex(String section) {
        for (int i = 0; i < questions.size(); i++) {
            if (section != null && section.equals(questions.get(i).getSection())) {
                return i;
            }
        }
        return 0;
    }

    /** Index of the section's last question, or -1 when no question is in it. */
    public int getSectionEndIndex(String section) {
        for (int i = questions.size() - 1; i >= 0; i--) {
            if (section != null && section.equals(questions.get(i).getSection())) {
                return i;
            }
        }
        return -1;
    }
}
