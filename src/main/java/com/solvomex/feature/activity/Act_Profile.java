/*
 * Lets the user enter birth details (gender, date and time of birth, birth place, city and state)
 * and, when the session marks a profile as existing, prefills them from the server. onCreate loads
 * a bundled cities.json into lists that back a spinner and three autocomplete fields. It then
 * optionally requests the stored profile, sets the gender toggle and wires the pickers and the
 * save button. Saving runs validate, copies the view texts into the string fields, then callApi
 * checks connectivity and api_register posts them as text parts. An accepted reply stores the
 * returned data in the session, opens MainActivity and closes this screen.
 */
package com.solvomex.feature.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvomex.NetworkConnection;
import com.solvomex.R;
import com.solvomex.SessionParam;
import com.solvomex.feature.app.MainActivity;
import com.solvomex.feature.retrofit.ApiClient;
import com.solvomex.feature.retrofit.BaseRequest;
import com.solvomex.feature.retrofit.RequestReciever;
import com.solvomex.util.DialogBuilderUtil;
import com.solvomex.util.JavaUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class Act_Profile extends AppCompatActivity {
    public static final String TAG = "Act_Profile";
    @BindDrawable(R.drawable.ic_female)
    Drawable mFemaleActive;
    @BindDrawable(R.drawable.ic_female_inactive)
    Drawable mFemaleInActive;
    @BindView(R.id.female_image)
    AppCompatImageView mFemaleImage;
    @BindView(R.id.iv_female_tick)
    AppCompatImageView mFemaleTick;
    @BindDrawable(R.drawable.ic_male)
    Drawable mMaleActive;
    @BindDrawable(R.drawable.ic_male_inactive)
    Drawable mMaleInActive;
    @BindView(R.id.male_image)
    AppCompatImageView mMaleImage;
    @BindView(R.id.iv_male_tick)
    AppCompatImageView mMaleTick;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_time_of_brith)
    AppCompatTextView mTimeOfBirth;
    @BindView(R.id.tv_dob)
    AppCompatTextView mDateOfBirth;
    @BindView(R.id.actAll)
    AutoCompleteTextView mBirthPlace;
    @BindView(R.id.actState)
     AutoCompleteTextView mState;
    @BindView(R.id.save_btn)
    AppCompatButton mSaveButton;
    @BindView(R.id.actCity)
    AutoCompleteTextView mCity;
    @BindView(R.id.male_ll)
    ConstraintLayout mMaleBtn;
    @BindView(R.id.female_ll)
    ConstraintLayout mFemaleBtn;
    private Unbinder mUnBinder;
    /**
     * Id of the gender container last chosen; it is set together with gender wherever the toggle
     * switches.
     */
    private int selectedId;
    SessionParam sessionParam;
    private Dialog dialog;
    private BaseRequest baseRequest;
    /**
     * Values sent by api_register. gender follows the toggle, while the other five are copied from
     * the views only after validation passes, so they stay empty until the first save.
     */
    String gender = "";
    String tob = "";
    String dob = "";
    String bop = "";
    String city = "";
    String state = "";
    int year,month, dayOfMonth;
    Calendar calendar;
    DatePicker picker;
    String date;

    ActionBar mActionBar;
    //----------------spinner name//
    ArrayList<String> listSpinner = new ArrayList<>();
    /**
     * Filled in parallel by obj_list, one entry per city record: listAll holds "name , state",
     * listCity the name and listState the state. Repeated states remain here until addState
     * removes them.
     */
    ArrayList<String> listAll = new ArrayList<>(); ArrayList<String>listState=new ArrayList<>();
    ArrayList<String> listCity=new ArrayList<>(); Context mContext; Activity activity;
    /**
     * Assigned later in onCreate than the date click listener that passes it to the picker, but
     * that listener reads it only when tapped, by which time it is set.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    DatePickerDialog datePickerDialog;
    /**
     * Target of the next adapterSetting call; each add method points it at its own view before
     * calling.
     */
    AutoCompleteTextView act;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        mContext = this; activity = this;
        mUnBinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setTitle(R.string.me_profile_text);
        sessionParam = new SessionParam(getApplicationContext());
        // Built once here and reused for every save attempt.
        dialog = getProgressesDialog(mContext);
        //----Load city/state lists from assets---------------//
        callAll();
        // The profile request is asynchronous, so its reply arrives after the code below has run
        // and overwrites the fields and the gender toggle.
        if (sessionParam.profile.equals("yes")){
            getViewProfile();
        }
        // The initial gender follows the male tick's visibility from the layout: visible selects
        // Male, anything else selects Female. Both branches apply the same tick, icon and border
        // styling that a click would.
        if (mMaleTick.getVisibility() == View.VISIBLE) {
            selectedId = R.id.male_ll;
            gender ="Male";
            mMaleTick.setVisibility(View.VISIBLE);
            mFemaleTick.setVisibility(View.GONE);
            mMaleImage.setImageDrawable(mMaleActive);
            mFemaleImage.setImageDrawable(mFemaleInActive);
            mMaleBtn.setBackground(getResources().getDrawable(R.drawable.without_round_border_green_zero_padding));
            mFemaleBtn.setBackground(getResources().getDrawable(R.drawable.without_round_border_gray_zero_padding));

        } else {
            selectedId = R.id.female_ll;
            gender = "Female";
            mMaleTick.setVisibility(View.GONE);
            mFemaleTick.setVisibility(View.VISIBLE);
            mMaleImage.setImageDrawable(mMaleInActive);
            mFemaleImage.setImageDrawable(mFemaleActive);
            mFemaleBtn.setBackground(getResources().getDrawable(R.drawable.without_round_border_green_zero_padding));
            mMaleBtn.setBackground(getResources().getDrawable(R.drawable.without_round_border_gray_zero_padding));
        }
        // Clicking either container makes it the selected side and restyles both, so the two
        // always show opposite states.
        mMaleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMaleBtn.getId() == R.id.male_ll) {
                    selectedId = R.id.male_ll;
                    gender = "Male";
                    mMaleTick.setVisibility(View.VISIBLE);
                    mFemaleTick.setVisibility(View.GONE);
                    mMaleImage.setImageDrawable(mMaleActive);
                    mFemaleImage.setImageDrawable(mFemaleInActive);
                    mMaleBtn.setBackground(getResources().getDrawable(R.drawable.without_round_border_green_zero_padding));
                    mFemaleBtn.setBackground(getResources().getDrawable(R.drawable.without_round_border_gray_zero_padding));

                }}});
        mFemaleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFemaleBtn.getId() == R.id.female_ll) {
                    selectedId = R.id.female_ll;
                    gender = "Female";
                    mMaleTick.setVisibility(View.GONE);
                    mFemaleTick.setVisibility(View.VISIBLE);
                    mMaleImage.setImageDrawable(mMaleInActive);
                    mFemaleImage.setImageDrawable(mFemaleActive);
                    mFemaleBtn.setBackground(getResources().getDrawable(R.drawable.without_round_border_green_zero_padding));
                    mMaleBtn.setBackground(getResources().getDrawable(R.drawable.without_round_border_gray_zero_padding));

                }}});
        // Opens a 12-hour time picker seeded with the current time and writes the choice back as
        // text.
        mTimeOfBirth.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(Act_Profile.this, new TimePickerDialog.OnTimeSetListener() {
                    String time;
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Hour 0 shows as 12 AM, 12 stays 12 PM and 13 to 23 drop 12, so 15:05
                        // becomes "3:5:00 PM"; minutes are not zero-padded.
                        if (selectedHour >= 0 && selectedHour < 12) {
                            time = (selectedHour == 0 ? 12 : selectedHour) + ":" + selectedMinute + ":00 AM";
                        } else if (selectedHour == 12) {
                            time = selectedHour + ":" + selectedMinute + ":00 PM";
                        } else {
                            time = (selectedHour - 12) + ":" + selectedMinute + ":00 PM";
                        }
                        mTimeOfBirth.setText( time);
                    }
                }, hour, minute, false);
                mTimePicker.show();
            }});
        mDateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                // Uses the Holo dialog theme on a transparent window, seeded with today's date;
                // the result goes to mDateSetListener.
                DatePickerDialog dialog = new DatePickerDialog(
                        Act_Profile.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        mDateSetListener,
                        year,month,day);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }});
        mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are zero-based, so index 0 is stored as 1. The text is
                // year-month-day without padding, so day 7 of month index 0 gives year-1-7.
                month = month + 1;
                Log.d(TAG, "onDateSet: yyy/mm/dd: " + year + "-" + month + "-" + day);
                String date = year + "-" + month + "-" + day;
                mDateOfBirth.setText(date);
            }};
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validate shows an alert and stops at the first empty field, so nothing is sent
                // until all five are filled.
                if (validate()){
                    // The progress dialog is shown here. The no-network branch, every reply,
                    // onFailure and onNetworkFailure each dismiss it.
                    dialog.show();
                    tob = mTimeOfBirth.getText().toString();
                    dob = mDateOfBirth.getText().toString();
                    bop = mBirthPlace.getText().toString();
                    city = mCity.getText().toString();
                    state = mState.getText().toString();
                    JavaUtil.avoidDoubleClicks(mSaveButton);
                    callApi();  }}});
    }
    //---------param pass api call---//
    private void callApi() {
        // Without a connection the progress dialog is closed and the retry dialog appears. Its
        // retry link calls back into this method, so the check repeats on each retry.
        if (NetworkConnection.checkNetworkStatus(getApplicationContext())) {
            api_register();
        } else {dialog.dismiss();
            successDialog(getResources().getString(R.string.Internet_connection), mContext); }}
    private void api_register() {
        // Request code 1 is handed to callPostProfile and returned to the listener callbacks,
        // which do not branch on it.
        final int TAG_PROFILE = 1;
        baseRequest = new BaseRequest<String>();
        baseRequest.setBaseRequestListner(new RequestReciever() {
            @Override
            public void onSuccess(int requestCode, final String response, Object extras) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.getBoolean("status");
                    String message = jsonObject.getString("message");
                    // Success is judged by the message alone: any text other than "Failed" counts
                    // as accepted. Because status is read with getBoolean, a reply without it
                    // raises JSONException and ends in the catch, which only dismisses the dialog.
                    if (!message.equals("Failed")){
                        // Only an accepted save marks the profile as complete.
                        sessionParam.profileSession(mContext);
                        // optJSONObject yields null when data is absent or not an object, and that
                        // value goes as is into the new SessionParam.
                        JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                        sessionParam = new SessionParam(mContext, jsonObjectData);
                        Log.d(TAG, "profile update done  --- > "+jsonObjectData);
                        // MainActivity is started before finish, so once the profile is saved this
                        // screen is removed and the user lands on the main screen.
                        startActivity(new Intent(getApplicationContext(),MainActivity.class));
                        dialog.dismiss();
                        finish(); } else {dialog.dismiss();
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show(); }
                } catch (JSONException e) {e.printStackTrace(); dialog.dismiss();}}
            @Override
            public void onFailure(int requestCode, String response, String errorMessage) {dialog.dismiss();
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                Log.e(TAG, "API Response Failure ==>>" + errorMessage);
            }
            @Override
            public void onNetworkFailure(int requestCode, String message) {
                dialog.dismiss();
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                Log.e(TAG, "Network Failure Response ==>>" + message); }});
        // Each field goes as its own text/plain body, in the fixed order callPostProfile takes
        // them: unique id, gender, date, place, time, state, city.
        String unqiId = sessionParam.unqId;
        RequestBody userName = RequestBody.create(MediaType.parse("text/plain"), unqiId);
        RequestBody gendername = RequestBody.create(MediaType.parse("text/plain"), gender);
        RequestBody dob_DatePicker = RequestBody.create(MediaType.parse("text/plain"), dob);
        RequestBody birth_plc = RequestBody.create(MediaType.parse("text/plain"), bop);
        RequestBody time_tag = RequestBody.create(MediaType.parse("text/plain"), tob);
        RequestBody state_tag = RequestBody.create(MediaType.parse("text/plain"), state);
        RequestBody city_tag = RequestBody.create(MediaType.parse("text/plain"), city);
        // The target is the base URL of the shared ApiClient client, turned into a string.
        baseRequest.callPostProfile(TAG_PROFILE, ApiClient.getClient().baseUrl().toString(), userName,
                gendername,dob_DatePicker,birth_plc,time_tag,state_tag,city_tag);}
    //----------input validation---//
    private boolean validate() {
        // The check order decides which single message appears: time, date, birth place, city,
        // state. Whitespace-only text counts as empty, but save later copies the untrimmed text.
        if (mTimeOfBirth.getText().toString().trim().isEmpty()){
            showOkAlertBox(getResources().getString(R.string.time_error));
            return false;
        }
        if (mDateOfBirth.getText().toString().trim().isEmpty()){
            showOkAlertBox(getResources().getString(R.string.date_error));
            return false;
        }
        if (mBirthPlace.getText().toString().trim().isEmpty()){
            showOkAlertBox(getResources().getString(R.string.place_error));
            return false;
        }
        if (mCity.getText().toString().trim().isEmpty()){
            showOkAlertBox(getResources().getString(R.string.city_error));
            return false;
        }
        if (mState.getText().toString().trim().isEmpty()){
            showOkAlertBox(getResources().getString(R.string.state_error));
            return false;
        }

        return true;
    }
    /**
     * Shows an alert with one OK button that only dismisses it, built through DialogBuilderUtil.
     */
    private void showOkAlertBox(String message) {
        DialogBuilderUtil.createOkAlertDialog(mContext,
                message, getResources().getString(R.string.alert_text_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();}
                }, true);}
    //-----------Retry dailog----//
    public void successDialog(String text, Context context) {
        // Builds a new dialog on each call from notification_dailog2, showing the given text.
        // Touching outside closes it, and tapping the retry text cancels it and calls callApi
        // again. The OK button is looked up but gets no listener here.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.notification_dailog2);
        dialog.setCanceledOnTouchOutside(true);
        final Button btn = (Button) dialog.findViewById(R.id.btn_ok);
        TextView btn1 = (TextView) dialog.findViewById(R.id.tv_retry);
        TextView tv_notification = (TextView) dialog.findViewById(R.id.tv_notification);
        tv_notification.setText(text);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                callApi();
            }
        });
        dialog.show();
    }
    //----------progress dailog-----//
    public Dialog getProgressesDialog(Context context) {
        // Cannot be closed by an outside touch. The window attributes are copied, then set to full
        // width and content height, so the loader spans the screen.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.progress_dialog_loader);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return dialog;}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity and return to previous activity (if there is any)
        }
        return super.onOptionsItemSelected(item);}
    //-----------auto text spinner----------//
    public void callAll() {
        // Order matters: obj_list must fill the lists before any adapter is built, and each add
        // method reassigns act before adapterSetting reads it.
        obj_list();
        addToSpinner();
        addToAll();
        addCity();
        addState();
    }
    public String getJson() {
        String json;
        try {
            // Reads the whole asset in one pass, sizing the buffer by available(). An IOException
            // is logged and null is returned instead of text.
            InputStream Is = getAssets().open("cities.json");
            int size = Is.available();
            byte[] buffer = new byte[size];
            Is.read(buffer);
            Is.close();
            // The bytes are decoded as UTF-8 into the JSON text that obj_list parses.
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;}
        return json;}
    void obj_list() {
        try {
            // Expects a top-level object with an "array" of records, each holding name and state
            // strings. A JSONException stops the loop and keeps the entries added so far.
            JSONObject jsonObject = new JSONObject(getJson());
            JSONArray jsonArray = jsonObject.getJSONArray("array");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject translatedObject = jsonArray.getJSONObject(i);
                String name = translatedObject.getString("name");
                String state= translatedObject.getString("state");
                // Spinner labels are numbered from 1, so the first record gives "1 : name ,
                // state".
                listSpinner.add(String.valueOf(i+1) + " : " + name+" , "+state);
                listAll.add(name+" , "+state);
                listCity.add(name);
                listState.add(state);
            }
        } catch (JSONException e) {e.printStackTrace();}}
    void addToSpinner() {
        // spCity is looked up directly rather than bound, and it lists the numbered labels.
        Spinner sp = (Spinner) findViewById(R.id.spCity);
        ArrayAdapter<String> ad;
        ad = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listSpinner);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(ad); }
    void addToAll() {
        act = (AutoCompleteTextView) findViewById(R.id.actAll);
        adapterSetting(listAll);
    }
    void addCity(){
        act = (AutoCompleteTextView) findViewById(R.id.actCity);
        adapterSetting(listCity);
    }
    void addState(){
        // The HashSet drops repeated state names, so each state appears once, in no fixed order.
        // Cities keep their duplicates and file order.
        HashSet<String> hashSet=new HashSet<>(listState);
        act = (AutoCompleteTextView) findViewById(R.id.actState);
        adapterSetting(new ArrayList<>(hashSet));
    }
    void adapterSetting(ArrayList someList) {
        // A raw ArrayAdapter over the given list, attached to whichever field act currently points
        // at; the listener is then added to that same field.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, someList);
        act.setAdapter(adapter);
        hideKeyBoard();}
    public void hideKeyBoard() {
        // Attaches to the current act field a listener that, when a suggestion is picked, toggles
        // the soft input through InputMethodManager.
        act.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
            }
        });
    }
    //----------------get profile---//
    private void getViewProfile() {
        // Requests the stored profile for the session's unique id from Api/PViewUser, using
        // request code 1.
        final int TAG_UPDATE_PROFILE = 1;
        baseRequest = new BaseRequest<String>();
        baseRequest.setBaseRequestListner(new RequestReciever() {
            @Override
            public void onSuccess(int requestCode, final String response, Object extras) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.getBoolean("status");
                    String message = jsonObject.getString("message");
                    // Uses the same acceptance rule as saving: any message other than "Failed".
                    // Every listed data key is read with getString, so one missing key throws and
                    // none of the views below is filled.
                    if (!message.equals("Failed")){
                        JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                        String unqid = jsonObjectData.getString("u_unique_id");
                        String name = jsonObjectData.getString("u_name");
                        String email = jsonObjectData.getString("u_email");
                        String mobile = jsonObjectData.getString("u_mobile");
                        String city = jsonObjectData.getString("u_city");
                        String state = jsonObjectData.getString("u_state");
                        String gender = jsonObjectData.getString("u_gender");
                        String device_id = jsonObjectData.getString("u_device_id");
                        String active_status = jsonObjectData.getString("u_active_status");
                        String payment_status = jsonObjectData.getString("u_payment_status");
                        String dob = jsonObjectData.getString("u_dob");
                        String plc = jsonObjectData.getString("u_birth_place");
                        String tob = jsonObjectData.getString("u_birth_time");
                        Log.d(TAG, "profile update done  --- > "+jsonObjectData);
                        mTimeOfBirth.setText(tob);
                        mDateOfBirth.setText(dob);
                        mBirthPlace.setText(plc);
                        mCity.setText(city);
                        mState.setText(state);
                        // Only the exact string "Male" selects male; any other value, including
                        // empty, selects Female. The field is set through Act_Profile.this because
                        // the local gender shadows it.
                        if (gender.equals("Male")) {
                            selectedId = R.id.male_ll;
                            Act_Profile.this.gender = "Male";
                            mMaleTick.setVisibility(View.VISIBLE);
                            mFemaleTick.setVisibility(View.GONE);
                            mMaleImage.setImageDrawable(mMaleActive);
                            mFemaleImage.setImageDrawable(mFemaleInActive);
                            mMaleBtn.setBackground(getResources().getDrawable(R.drawable.without_round_border_green_zero_padding));
                            mFemaleBtn.setBackground(getResources().getDrawable(R.drawable.without_round_border_gray_zero_padding));

                        } else {
                            selectedId = R.id.female_ll;
                            Act_Profile.this.gender = "Female";
                            mMaleTick.setVisibility(View.GONE);
                            mFemaleTick.setVisibility(View.VISIBLE);
                            mMaleImage.setImageDrawable(mMaleInActive);
                            mFemaleImage.setImageDrawable(mFemaleActive);
                            mFemaleBtn.setBackground(getResources().getDrawable(R.drawable.without_round_border_green_zero_padding));
                            mMaleBtn.setBackground(getResources().getDrawable(R.drawable.without_round_border_gray_zero_padding));
                        }
                    }
                } catch (JSONException e) {e.printStackTrace(); }
            }
            @Override
            public void onFailure(int requestCode, String response, String errorMessage) {
                // Load failures are only logged, so the fields keep what the layout and onCreate
                // gave them and the user can still fill them by hand.
                Log.e(TAG, "API Response Failure ==>>" + errorMessage); }
            @Override
            public void onNetworkFailure(int requestCode, String message) { Log.e(TAG, "Network Failure Response ==>>" + message); }
        });
        baseRequest.callUserProfile(TAG_UPDATE_PROFILE, "Api/PViewUser", sessionParam.unqId);
    }
}
