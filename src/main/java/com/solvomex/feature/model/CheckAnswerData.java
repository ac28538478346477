/*
 * Maps a short answer record from JSON with Gson, using the keys q_id, u_id and entry_date rather
 * than the longer id and creation_date keys the other answer models use; the accessors store and
 * return values unchanged.
 */
package com.solvomex.feature.model;

import com.google.gson.annotations.SerializedName;

public class CheckAnswerData {
    @SerializedName("answer")
    private String mAnswer;
    @SerializedName("attachments")
    private String mAttachments;
    @SerializedName("entry_date")
    private String mEntryDate;
    @SerializedName("q_id")
    private String mQId;
    @SerializedName("u_id")
    private String mUId;

    public String getAnswer() {
        return mAnswer;
    }

    public void setAnswer(String answer) {
        mAnswer = answer;
    }

    public String getAttachments() {
        return mAttachments;
    }

    public void setAttachments(String attachments) {
        mAttachments = attachments;
    }

    public String getEntryDate() {
        return mEntryDate;
    }

    public void setEntryDate(String entryDate) {
        mEntryDate = entryDate;
    }

    /**
     * Both ids are kept as strings, so matching them against numeric ids elsewhere needs a
     * conversion or plain string equality.
     */
    public String getQId() {
        return mQId;
    }

    public void setQId(String qId) {
        mQId = qId;
    }

    public String getUId() {
        return mUId;
    }

    public void setUId(String uId) {
        mUId = uId;
    }

}
