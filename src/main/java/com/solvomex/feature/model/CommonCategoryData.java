/*
 * Represents a category row with two ids, a name and a creation date, either read from JSON by
 * Gson or built directly through the four-argument constructor.
 */
package com.solvomex.feature.model;

import com.google.gson.annotations.SerializedName;

public class CommonCategoryData {
    @SerializedName("cat_id")
    private String mCatId;
    @SerializedName("cat_name")
    private String mCatName;
    @SerializedName("creation_date")
    private String mCreationDate;
    @SerializedName("id")
    private String mId;

    /**
     * Arguments go in key order cat_id, cat_name, creation_date, id; because there is no
     * no-argument constructor, Gson allocates parsed instances without running this one.
     */
    public CommonCategoryData(String catId, String catName, String creationDate, String mId) {
        this.mCatId = catId;
        this.mCatName = catName;
        this.mCreationDate = creationDate;
        this.mId = mId;
    }

    public String getCatId() {
        return mCatId;
    }

    public void setCatId(String catId) {
        mCatId = catId;
    }

    public String getCatName() {
        return mCatName;
    }

    public void setCatName(String catName) {
        mCatName = catName;
    }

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

}
