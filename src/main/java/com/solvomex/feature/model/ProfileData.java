/*
 * Holds one user profile as Gson reads it from JSON, with each private field bound by its
 * annotation to a key carrying the u_ prefix. The getters and setters move values in and out
 * unchanged, so no validation, trimming or type conversion happens here. Every value, including
 * dates, times, status flags and the mobile number, is kept as a string, and any key missing from
 * the payload leaves its field null.
 */
package com.solvomex.feature.model;

import com.google.gson.annotations.SerializedName;

public class ProfileData {
    /**
     * The active and payment statuses are strings, so callers test them by string comparison
     * against the values the server sends, not as booleans.
     */
    @SerializedName("u_active_status")
    private String mUActiveStatus;
    @SerializedName("u_birth_place")
    private String mUBirthPlace;
    @SerializedName("u_birth_time")
    private String mUBirthTime;
    @SerializedName("u_city")
    private String mUCity;
    @SerializedName("u_device_id")
    private String mUDeviceId;
    /**
     * Date of birth and birth time are separate raw strings; combining them into one moment
     * requires the caller to parse both.
     */
    @SerializedName("u_dob")
    private String mUDob;
    @SerializedName("u_email")
    private String mUEmail;
    @SerializedName("u_gender")
    private String mUGender;
    @SerializedName("u_mobile")
    private String mUMobile;
    @SerializedName("u_name")
    private String mUName;
    @SerializedName("u_payment_status")
    private String mUPaymentStatus;
    @SerializedName("u_state")
    private String mUState;
    /**
     * The device id and the unique id are distinct keys with distinct fields, and nothing here
     * derives one from the other.
     */
    @SerializedName("u_unique_id")
    private String mUUniqueId;


    public String getUActiveStatus() {
        return mUActiveStatus;
    }

    public void setUActiveStatus(String uActiveStatus) {
        mUActiveStatus = uActiveStatus;
    }

    public String getUBirthPlace() {
        return mUBirthPlace;
    }

    public void setUBirthPlace(String uBirthPlace) {
        mUBirthPlace = uBirthPlace;
    }

    public String getUBirthTime() {
        return mUBirthTime;
    }

    public void setUBirthTime(String uBirthTime) {
        mUBirthTime = uBirthTime;
    }

    public String getUCity() {
        return mUCity;
    }

    public void setUCity(String uCity) {
        mUCity = uCity;
    }

    public String getUDeviceId() {
        return mUDeviceId;
    }

    public void setUDeviceId(String uDeviceId) {
        mUDeviceId = uDeviceId;
    }

    public String getUDob() {
        return mUDob;
    }

    public void setUDob(String uDob) {
        mUDob = uDob;
    }

    public String getUEmail() {
        return mUEmail;
    }

    public void setUEmail(String uEmail) {
        mUEmail = uEmail;
    }

    public String getUGender() {
        return mUGender;
    }

    public void setUGender(String uGender) {
        mUGender = uGender;
    }

    public String getUMobile() {
        return mUMobile;
    }

    public void setUMobile(String uMobile) {
        mUMobile = uMobile;
    }

    public String getUName() {
        return mUName;
    }

    public void setUName(String uName) {
        mUName = uName;
    }

    public String getUPaymentStatus() {
        return mUPaymentStatus;
    }

    public void setUPaymentStatus(String uPaymentStatus) {
        mUPaymentStatus = uPaymentStatus;
    }

    public String getUState() {
        return mUState;
    }

    public void setUState(String uState) {
        mUState = uState;
    }

    public String getUUniqueId() {
        return mUUniqueId;
    }

    public void setUUniqueId(String uUniqueId) {
        mUUniqueId = uUniqueId;
    }

}
