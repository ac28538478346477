/*
 * Describes one answer record as Gson reads it from JSON: each field is bound to a snake_case key
 * by its annotation, and the getters and setters only read and write that field. Keys missing from
 * the input leave their field null, and no value is checked or converted, so dates and ids stay as
 * raw strings.
 */
package com.solvomex.feature.model;

import com.google.gson.annotations.SerializedName;

public class AnswerData {
    @SerializedName("creation_date")
    private String mCreationDate;
    @SerializedName("qa_answer")
    private String mQaAnswer;
    @SerializedName("qa_attachments")
    private String mQaAttachments;
    @SerializedName("qa_id")
    private String mQaId;
    @SerializedName("qa_question_id")
    private String mQaQuestionId;
    @SerializedName("question")
    private String mQuestion;
    @SerializedName("user_id")
    private String mUserId;

    public String getCreationDate() {
        return mCreationDate;
    }

    public void setCreationDate(String creationDate) {
        mCreationDate = creationDate;
    }

    public String getQaAnswer() {
        return mQaAnswer;
    }

    public void setQaAnswer(String qaAnswer) {
        mQaAnswer = qaAnswer;
    }

    /**
     * Returns the stored string typed as Object, so a caller must cast it back to String to use it
     * as text.
     */
    public Object getQaAttachments() {
        return mQaAttachments;
    }

    public void setQaAttachments(String qaAttachments) {
        mQaAttachments = qaAttachments;
    }

    public String getQaId() {
        return mQaId;
    }

    public void setQaId(String qaId) {
        mQaId = qaId;
    }

    public String getQaQuestionId() {
        return mQaQuestionId;
    }

    public void setQaQuestionId(String qaQuestionId) {
        mQaQuestionId = qaQuestionId;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public void setQuestion(String question) {
        mQuestion = question;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

}
