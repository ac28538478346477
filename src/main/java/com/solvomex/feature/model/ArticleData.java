/*
 * Describes one post as Gson maps it from JSON, binding each private field to its snake_case key
 * through the annotation, while the accessors pass values through unchanged; absent keys leave
 * fields null.
 */
package com.solvomex.feature.model;

import com.google.gson.annotations.SerializedName;

public class ArticleData {
    @SerializedName("creation_date")
    private String mCreationDate;
    @SerializedName("id")
    private String mId;
    @SerializedName("post_content")
    private String mPostContent;
    /**
     * Kept as the raw string from the post_image key; nothing here checks its form, so consumers
     * must cope with null or empty text.
     */
    @SerializedName("post_image")
    private String mPostImage;
    @SerializedName("post_type")
    private String mPostType;
    /**
     * Creation and update dates are both plain strings, so ordering or comparing them needs
     * parsing by the caller.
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

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getPostContent() {
        return mPostContent;
    }

    public void setPostContent(String postContent) {
        mPostContent = postContent;
    }

    public String getPostImage() {
        return mPostImage;
    }

    public void setPostImage(String postImage) {
        mPostImage = postImage;
    }

    public String getPostType() {
        return mPostType;
    }

    public void setPostType(String postType) {
        mPostType = postType;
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
