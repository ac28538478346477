/*
 * Represents one user query and its reply, as Gson maps them from JSON keys through the
 * annotations; the accessors pass values through unchanged and absent keys leave nulls.
 */
package com.solvomex.feature.model;

import com.google.gson.annotations.SerializedName;

public class ViewQuariesData {
    @SerializedName("answer_desc")
    private String mAnswerDesc;
    @SerializedName("creation_date")
    private String mCreationDate;
    @SerializedName("user_id")
    private String mUserId;
    @SerializedName("user_ques")
    private String mUserQues;
    /**
     * The id key is userque_id, spelled differently from user_ques; renaming either field must
     * keep the annotation string exact, or Gson leaves that field null.
     */
    @SerializedName("userque_id")
    private String mUserqueId;

    public String getAnswerDesc() {
        return mAnswerDesc;
    }

    public void setAnswerDesc(String answerDesc) {
        mAnswerDesc = answerDesc;
    }

    public String getCreationDate() {
        return mCreationDate;
    }

    public void setCreationDate(String creationDate) {
        mCreationDate = creationDate;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserQues() {
        return mUserQues;
    }

    public void setUserQues(String userQues) {
        mUserQues = userQues;
    }

    public String getUserqueId() {
        return mUserqueId;
    }

    public void setUserqueId(String userqueId) {
        mUserqueId = userqueId;
    }

}
