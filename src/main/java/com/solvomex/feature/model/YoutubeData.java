/*
 * Describes one video entry that Gson fills from JSON through the key annotations or that callers
 * build with the seven-argument constructor, while the accessors read and write fields unchanged.
 * Every value, including the order level, is a string, and absent keys leave fields null when
 * parsed.
 */
package com.solvomex.feature.model;

import com.google.gson.annotations.SerializedName;

public class YoutubeData {
    @SerializedName("creation_date")
    private String mCreationDate;
    /**
     * The order level is text, so sorting entries by it as a string puts "10" before "2"; parse it
     * first to get numeric order.
     */
    @SerializedName("order_level")
    private String mOrderLevel;
    @SerializedName("updation_date")
    private String mUpdationDate;
    @SerializedName("user_id")
    private String mUserId;
    @SerializedName("video_title")
    private String mVideoTitle;
    @SerializedName("youtube_id")
    private String mYoutubeId;
    /**
     * The id and the link are stored separately and neither is derived from the other here, so
     * setting one does not update the other.
     */
    @SerializedName("youtube_link")
    private String mYoutubeLink;

    /**
     * Parameters follow field order, and since they are adjacent Strings, swapping two arguments
     * still compiles; Gson allocates parsed instances without calling this constructor because no
     * no-argument one exists.
     */
    public YoutubeData(String creationDate, String orderLevel, String updationDate, String userId, String videoTitle, String youtubeId, String youtubeLink) {
        this.mCreationDate = creationDate;
        this.mOrderLevel = orderLevel;
        this.mUpdationDate = updationDate;
        this.mUserId = userId;
        this.mVideoTitle = videoTitle;
        this.mYoutubeId = youtubeId;
        this.mYoutubeLink = youtubeLink;
    }

    public String getCreationDate() {
        return mCreationDate;
    }

    public void setCreationDate(String creationDate) {
        mCreationDate = creationDate;
    }

    public String getOrderLevel() {
        return mOrderLevel;
    }

    public void setOrderLevel(String orderLevel) {
        mOrderLevel = orderLevel;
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

    public String getVideoTitle() {
        return mVideoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        mVideoTitle = videoTitle;
    }

    public String getYoutubeId() {
        return mYoutubeId;
    }

    public void setYoutubeId(String youtubeId) {
        mYoutubeId = youtubeId;
    }

    public String getYoutubeLink() {
        return mYoutubeLink;
    }

    public void setYoutubeLink(String youtubeLink) {
        mYoutubeLink = youtubeLink;
    }

}
