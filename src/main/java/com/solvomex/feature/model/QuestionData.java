/*
 * Carries one question with its answer and the ids of the question and the user, mapped by Gson
 * from JSON and marked Serializable so it can travel through Java object serialization. All four
 * fields are Strings, which are themselves serializable.
 */
package com.solvomex.feature.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionData implements Serializable {
    @SerializedName("answer")
    private String mAnswer;
    @SerializedName("question")
    private String mQuestion;
    @SerializedName("question_id")
    private String mQuestionId;
    @SerializedName("user_id")
    private String mUserId;

    public String getAnswer() {
        return mAnswer;
    }

    public void setAnswer(String answer) {
        mAnswer = answer;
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

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

}
