/*
 * Describes one two-option poll as Gson maps it from JSON: an id, a title and exactly two option
 * texts, each in its own field with pass-through accessors.
 */
package com.solvomex.feature.model;

import com.google.gson.annotations.SerializedName;

public class PoleQuizData {
    @SerializedName("id")
    private String mId;
    /**
     * The options are fixed fields rather than a list, so supporting more than two choices means
     * adding both fields and keys.
     */
    @SerializedName("poll_option1")
    private String mPollOption1;
    @SerializedName("poll_option2")
    private String mPollOption2;
    @SerializedName("poll_title")
    private String mPollTitle;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getPollOption1() {
        return mPollOption1;
    }

    public void setPollOption1(String pollOption1) {
        mPollOption1 = pollOption1;
    }

    public String getPollOption2() {
        return mPollOption2;
    }

    public void setPollOption2(String pollOption2) {
        mPollOption2 = pollOption2;
    }

    public String getPollTitle() {
        return mPollTitle;
    }

    public void setPollTitle(String pollTitle) {
        mPollTitle = pollTitle;
    }

}
