/*
 * Holds a question-and-answer record that Gson maps from JSON keys through the annotations, with
 * plain pass-through accessors. It carries the same seven keys as AnswerData plus question_id and
 * updation_date, and unlike AnswerData its attachments getter returns String. Every value stays
 * the raw string from the payload, and a key absent from the JSON leaves its field null.
 */
package com.solvomex.feature.model;

import com.google.gson.annotations.SerializedName;

public class Cd {
    @SerializedName("creation_date")
    private String mCreationDate;
    @SerializedName("qa_answer")
    private String mQaAnswer;
    @SerializedName("qa_attachments")
    private String mQaAttachments;
    /**
     * Three id keys sit side by side: qa_id, qa_question_id and question_id each get their own
     * field, and nothing here ties them together or checks that they match.
     */
    @SerializedName("qa_id")
    private String mQaId;
    @SerializedName("qa_question_id")
    private String mQaQuestionId;
    @SerializedName("question")
    private String mQuestion;
    @SerializedName("question_id")
    private String mQuestionId;
    /**
     * The update date is a raw string like the creation date, so both must be parsed before they
     * are compared.
     */
    @SerializedName("updation_date")
    private String mUpdationDate;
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

    public String getQaAttachments() {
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

    public String getQuestionId() {
        return mQuestionId;
    }

    public void setQuestionId(String questionId) {
        mQuestionId = questionId;
    }

    public String getUpdationDate() {
        return mUpdationDate;
    }

    public void setUpdationDate(String updationDate) {
        mUpdationDate = updationDate;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

}
