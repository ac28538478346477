/*
 * Keeps the signed-in user's session data in the private SharedPreferences file "MyPref". The
 * one-argument constructor loads each known key into a public String field, using "" for any key
 * not yet stored. The other two constructors write instead: one saves a signup stage, and the
 * other copies six values from a JSON response and persists them through the setters. Every setter
 * opens the file, puts a single key and commits synchronously, but none updates the fields of the
 * object it is called on, so new values show up only in an instance constructed after the writes.
 */
package com.solvomex;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

/**
 * Class to save the sessions.
 *
 */

public class SessionParam {

    SharedPreferences.Editor prefsEditor;
    SharedPreferences sharedPreferences;
    private static String IS_FIRST_TIME = "isFirst";
    /**
     * Starts as "0" and is assigned only by the constructor taking a String, which also stores
     * that value under "signupStage"; the loading constructor does not read that key, so it leaves
     * this at "0".
     */
    public String signupStage = "0";
    /**
     * Never assigned in this class; the loginSession(Context) method of the same name writes key
     * "login", which is loaded into the login field instead.
     */
    public String loginSession = "n";

    Context _context;

    /**
     * Each field below mirrors one preference key and is filled by the loading constructor; the
     * JSON constructor sets only userId, unqId, status, paymentStatus, name and mobile.
     */
    public String userId = "";
    public String name = "";
    public String mobile = "";
    public String email = "";
    public String deviceId = "";
    public String login = "";
    public String profile = "";
    public String signup = "";
    public String polequestioanswerbyuser = "";
    /**
     * The single-space start value survives only in instances built by the two writing
     * constructors; the loading constructor replaces it with the stored value or "".
     */
    public String answercountforstatus = " ";
    public String useransquestion = "";
    public String firebasemessagetoken = "";
    /**
     * As with answercountforstatus, the loading constructor replaces this " " with "" when the key
     * is absent.
     */
    public String firebasetokenid = " ";
    public String paymentStatus = "";
    public String unqId = "";
    public String status = "";
    public String profileImg = "";
    public String dateOfBirth = "";
    public String placeOfBirth = "";
    public String birthTime = "";
    public String city = "";
    public String state = "";
    public String gender = "";

    /**
     * All reads and writes here use this one name, so every key shares a single file and
     * clearPreferences erases all of them.
     */
    String PREF_NAME = "MyPref";

    public SessionParam(Context context) {
        // Every method here opens the same "MyPref" file.
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        // getString returns the default "" when a key was never stored or the file was cleared, so
        // a missing value cannot be told apart from a stored empty string.
        userId = sp.getString("userId", "");
        unqId = sp.getString("unqId", "");
        // login, signup and profile read back "yes" once loginSession, signupSession or
        // profileSession has run, and "" otherwise.
        login = sp.getString("login", "");
        signup = sp.getString("signup", "");
        status = sp.getString("status", "");
        paymentStatus = sp.getString("paymentStatus", "");
        profile = sp.getString("profile", "");
        name = sp.getString("name", "");

        polequestioanswerbyuser = sp.getString("polequestioanswerbyuser", "");
        useransquestion = sp.getString("useransquestion", "");
        answercountforstatus = sp.getString("answercountforstatus", "");
        firebasemessagetoken = sp.getString("firebasemessagetoken", "");
        firebasetokenid = sp.getString("firebasetokenid", "");
        // The stored key is "mob", written by userMobile, not "mobile".
        mobile = sp.getString("mob", "");
        // The profile image is stored under "Pimage", the key written by profileImage.
        profileImg = sp.getString("Pimage", "");
        deviceId = sp.getString("deviceId", "");
        email = sp.getString("email", "");
        dateOfBirth = sp.getString("dateOfBirth", "");
        placeOfBirth = sp.getString("placeOfBirth", "");
        birthTime = sp.getString("birthTime", "");
        city = sp.getString("city", "");
        state = sp.getString("state", "");
        gender = sp.getString("gender", "");


    }


    /**
     * Saves sessionstore under "signupStage" and keeps it in signupStage; every other field keeps
     * its initializer value because nothing is loaded here.
     */
    public SessionParam(Context context, String sessionstore) {

        signupStage = sessionstore;

        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor speditor = sp.edit();

        speditor.putString("signupStage", sessionstore);

        // commit writes to disk on the calling thread before returning; its boolean success result
        // is ignored here and in every setter.
        speditor.commit();

    }

    /**
     * A null jsonObject leaves all fields at their initializers and writes nothing.
     */
    public SessionParam(Context context, JSONObject jsonObject) {
        if (jsonObject != null) {
            // optString yields "" for a missing key, so a missing key overwrites any stored value
            // with "": for {"user_id":"42"} the file ends up with userId "42" and "" for unqId,
            // status, paymentStatus, name and mobile.
            userId = jsonObject.optString("user_id");
            unqId = jsonObject.optString("u_unique_id");
            status = jsonObject.optString("u_active_status");
            paymentStatus = jsonObject.optString("u_payment_status");
            name = jsonObject.optString("u_name");
            mobile = jsonObject.optString("u_mobile");

            // Each setter commits separately, giving six synchronous writes in this order; keys
            // other than these six keep whatever was stored before.
            userId(context, userId);
            uniqueId(context, unqId);
            userStatus(context, status);
            userPaymentStatus(context, paymentStatus);
            userName(context, name);
            userMobile(context, mobile);
        }
    }

    /**
     * Writes only to disk and leaves this object's userId field untouched, as every setter below
     * does.
     */
    public void userId(Context context, String userId1) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor speditor = sp.edit();

        speditor.putString("userId", userId1);

        speditor.commit();
    }

    public void profileImage(Context context, String profileImg1) {

        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor speditor = sp.edit();

        speditor.putString("Pimage", profileImg1);

        speditor.commit();
    }

    public void userDeviceId(Context context, String deviceId1) {
        Log.d("DeviceId Session", deviceId1);

        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor speditor = sp.edit();

        speditor.putString("deviceId", deviceId1);

        speditor.commit();
    }

    public void uniqueId(Context context, String uniqueId1) {

        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor speditor = sp.edit();

        speditor.putString("unqId", uniqueId1);

        speditor.commit();
    }

    public void userName(Context context, String name1) {

        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor speditor = sp.edit();

        speditor.putString("name", name1);

        speditor.commit();
    }

    public void userEmail(Context context, String email1) {

        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor speditor = sp.edit();

        speditor.putString("email", email1);

        speditor.commit();
    }

    /**
     * Uses key "mob", which the loading constructor reads into mobile.
     */
    public void userMobile(Context context, String mobile1) {

        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor speditor = sp.edit();

        speditor.putString("mob", mobile1);

        speditor.commit();
    }

    public void userStatus(Context context, String status1) {

        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor speditor = sp.edit();

        speditor.putString("status", status1);

        speditor.commit();
    }

    public void userPaymentStatus(Context context, String paymentStatus1) {

        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor speditor = sp.edit();

        speditor.putString("paymentStatus", paymentStatus1);

        speditor.commit();
    }

    public void userDateOfBirth(Context context, String dateOfBirth1) {

        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor speditor = sp.edit();

        speditor.putString("dateOfBirth", dateOfBirth1);

        speditor.commit();
    }

    public void userPlaceOfBirth(Context context, String placeOfBirth1) {

        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor speditor = sp.edit();

        speditor.putString("placeOfBirth", placeOfBirth1);

        speditor.commit();
    }

    public void userBirthTime(Context context, String birthTime1) {

        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor speditor = sp.edit();

        speditor.putString("birthTime", birthTime1);

        speditor.commit();
    }

    public void userCity(Context context, String city1) {

        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor speditor = sp.edit();

        speditor.putString("city", city1);

        speditor.commit();
    }

    public void userState(Context context, String state1) {

        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor speditor = sp.edit();

        speditor.putString("state", state1);

        speditor.commit();
    }

    public void userGender(Context context, String gender1) {

        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor speditor = sp.edit();

        speditor.putString("gender", gender1);

        speditor.commit();
    }

    /**
     * Removes every key in "MyPref", including "signupStage" and the "yes" flags, so a
     * SessionParam built afterwards reads "" for every field.
     */
    public void clearPreferences(Context context) {

        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor speditor = sp.edit();

        speditor.clear();

        speditor.commit();
    }

    /**
     * Sets the "login" flag to "yes"; nothing in this class writes another value to it, and only
     * clearPreferences removes it.
     */
    public void loginSession(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        edit.putString("login", "yes");
        edit.commit();
    }

    public void signupSession(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        edit.putString("signup", "yes");
        edit.commit();
    }

    public void profileSession(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        edit.putString("profile", "yes");
        edit.commit();
    }


    /**
     * Flag setters like this one take no value and always write "yes"; here the key is
     * "polequestioanswerbyuser", which is loaded into the field of the same name.
     */
    public void poleQuestionAnswerByUser(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        edit.putString("polequestioanswerbyuser", "yes");
        edit.commit();
    }

    public void user_ans_question(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        edit.putString("useransquestion", "yes");
        edit.commit();
    }


    /**
     * Stored under "firebasetokenid", separate from the "firebasemessagetoken" key written by
     * firebase_message_token.
     */
    public void firebase_user_id_token_id(Context context, String firetokenid) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        edit.putString("firebasetokenid", firetokenid);
        edit.commit();
    }


    /**
     * The count is kept exactly as the string passed in; nothing here parses or checks it.
     */
    public void answer_count_for_status(Context context, String ansval) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        edit.putString("answercountforstatus", ansval);
        edit.commit();
    }

    public void firebase_message_token(Context context, String val) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();


        edit.putString("firebasemessagetoken", val);
        edit.commit();
    }

    @Override
    public String toString() {
        // Returns the same fixed text for every instance and includes no field value.
        return "SessionParam [name=]";
    }


}
