/*
 * Lets a user set a new password for a mobile number, then sends them to the login screen.
 * onCreate fills the mobile field from intent extras, wires the submit button and builds the
 * linked terms text. A valid click reads the three fields into the activity's string fields and
 * resolves a device id. It then compares the two passwords and goes through callApi to
 * api_changePassword, which posts the mobile number and password and handles the JSON reply. One
 * progress dialog, built once in onCreate, is shown on submit and dismissed on the permission,
 * mismatch, offline and reply paths.
 */
package com.solvomex.feature.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.solvomex.NetworkConnection;
import com.solvomex.R;
import com.solvomex.SessionParam;
import com.solvomex.feature.retrofit.ApiClient;
import com.solvomex.feature.retrofit.BaseRequest;
import com.solvomex.feature.retrofit.RequestReciever;
import com.solvomex.feature.view.BaseActivity;
import com.solvomex.util.CustomChromeTabUtil;
import com.solvomex.util.DialogBuilderUtil;
import com.solvomex.util.JavaUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class Act_Change_Password extends BaseActivity {
    public static final String TAG = "Act_Change_Password";

    private Dialog dialog;
    @BindView(R.id.et_mobile)
    TextInputEditText mMobile;
    @BindView(R.id.et_password)
    TextInputEditText mPassword;
    @BindView(R.id.et_confirm_password)
    TextInputEditText mCnfPassword;
    @BindView(R.id.sign_up_now_btn)
    AppCompatButton mSignUpButton;


    @BindView(R.id.privacy_policy_text)
    AppCompatTextView mPrivacyPolicy;
    private Unbinder mButterKnifeUnBinder;
    private BaseRequest baseRequest;
    Context mContext;
    Activity activity;

    /**
     * Filled from the form on each valid click; api_changePassword reads mobile and pass from
     * here, so Retry in the offline dialog re-sends the last values read.
     */
    String  mobile = "";
    String  pass = "";
    String  cnfm_pass = "";
    String  deviceId = "";

    SessionParam sessionParam;
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Must follow setContentView, because binding looks the views up in the inflated layout
        // and the fields are used just below.
        mButterKnifeUnBinder = ButterKnife.bind(this);
        mContext = this;
        activity = this;
        sessionParam = new SessionParam(getApplicationContext());

        // Built once and reused for every submit, so each path that ends a submit must dismiss
        // this same instance.
        dialog = getProgressesDialog(mContext);

        String countryCode = getIntent().getStringExtra("country_code");
        String phone = getIntent().getStringExtra("phone");
        String phone_with_country_code = getIntent().getStringExtra("phone_with_country_code");

        // The full number takes priority over the bare phone extra when both are sent.
        if (phone_with_country_code != null) {
            // Keeps the ten characters at indices 3 to 12 and drops a three-character prefix: a
            // value made of a 3-character prefix and the digits 9876543210 becomes 9876543210.
            // Input shorter than 13 characters throws StringIndexOutOfBoundsException, and
            // anything past index 12 is dropped.
            String removeCountryCode = phone_with_country_code.substring(3, 13);

            mMobile.setText(removeCountryCode);
        } else {
            // If neither extra is present this passes null, which a TextView shows as empty text.
            mMobile.setText(phone);
        }
        // Order on click: validation, device-id lookup (which may stop for a permission request),
        // then the password match, and only then the request.
        mSignUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On a blank field this stops with an alert before the progress dialog is shown,
                // so there is nothing to dismiss.
                boolean flag = validate();

                if (flag) {

                    //This method will prevent to do repeted clicks by user...
                    JavaUtil.avoidDoubleClicks(mSignUpButton);

                    dialog.show();
                    // Values are read untrimmed although validate checked the trimmed text, so
                    // spaces around the password are sent as typed.
                    mobile = mMobile.getText().toString();
                    pass = mPassword.getText().toString();
                    cnfm_pass = mCnfPassword.getText().toString();
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // getDeviceId() needs READ_PHONE_STATE below Android 10; without it the click asks
                    // for it and sends nothing.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ActivityCompat.checkSelfPermission(Act_Change_Password.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions(Act_Change_Password.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                        return;
                    }
                    // From Android 10 the telephony id is not read at all; ANDROID_ID is used
                    // instead, and it is also the fallback below when getDeviceId returns null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

                    } else {
                        if (telephonyManager.getDeviceId() != null) {
                            deviceId = telephonyManager.getDeviceId();
                        } else {
                             deviceId =
                                    Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                        }
                    }

                    // The match check runs after the progress dialog is shown, so the mismatch
                    // branch has to dismiss it before toasting.
                    if (pass.equals(cnfm_pass)){
                        callApi();
                    }else{
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(),"Password and Confirm Password Doesn't match",Toast.LENGTH_SHORT).show();
                    }


                }

            }
        });

        spannableString();
    }

    /**
     * Colours two pairs of fixed ranges in R.string.privacy_policy and makes them clickable: 34 to
     * 46 and 100 to 116 open the terms URL, and 48 to 63 and 119 to 134 open the privacy policy
     * URL, through CustomChromeTabUtil. The offsets are character positions, so any change to that
     * string's wording must move them, and a string shorter than 134 characters makes setSpan
     * throw IndexOutOfBoundsException.
     */
    private void spannableString() {
        //Terms of service & Privacy policy
        String termsAndPrivacy = getResources().getString(R.string.privacy_policy);

        SpannableStringBuilder termsAndPrivacySpannable;
        termsAndPrivacySpannable = new SpannableStringBuilder(termsAndPrivacy);

        ForegroundColorSpan termsOfServiceFCS = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        ForegroundColorSpan privacyPolicyFCS = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));

        // End offsets are exclusive: 34 to 46 covers 12 characters, and 48 to 63 covers 15.
        termsAndPrivacySpannable.setSpan(termsOfServiceFCS, 34, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsAndPrivacySpannable.setSpan(privacyPolicyFCS, 48, 63, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsAndPrivacySpannable.setSpan(termsOfServiceFCS, 100, 116, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsAndPrivacySpannable.setSpan(privacyPolicyFCS, 119, 134, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Each ClickableSpan opens its URL and plays the slide-in transition; updateDrawState
        // keeps the primary colour and turns off the underline that ClickableSpan draws by
        // default.
        ClickableSpan clickTermsOfService = new ClickableSpan() {
            public void onClick(View view) {
                CustomChromeTabUtil.openInChromeCustomTab(mContext, getResources().getString(R.string.terms_of_service_url));
                overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_stay_still);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickPrivacyPolicy = new ClickableSpan() {
            public void onClick(View view) {
                CustomChromeTabUtil.openInChromeCustomTab(mContext, getResources().getString(R.string.privacy_policy_url));
                overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_stay_still);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        };

        // clickTerms and clickPrivacy repeat the first two spans for the second pair of ranges. A
        // span object can sit on only one range of a Spannable, so each range needs its own
        // instance.
        ClickableSpan clickTerms = new ClickableSpan() {
            public void onClick(View view) {
                CustomChromeTabUtil.openInChromeCustomTab(mContext, getResources().getString(R.string.terms_of_service_url));
                overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_stay_still);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickPrivacy = new ClickableSpan() {
            public void onClick(View view) {
                CustomChromeTabUtil.openInChromeCustomTab(mContext, getResources().getString(R.string.privacy_policy_url));
                overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_stay_still);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        };

        termsAndPrivacySpannable.setSpan(clickTermsOfService, 34, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsAndPrivacySpannable.setSpan(clickPrivacyPolicy, 48, 63, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsAndPrivacySpannable.setSpan(clickTerms, 100, 116, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsAndPrivacySpannable.setSpan(clickPrivacy, 119, 134, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mPrivacyPolicy.setText(termsAndPrivacySpannable);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the text would be
        // coloured but not clickable.
        mPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Gate before the request: when offline it dismisses the progress dialog and shows the retry
     * dialog, whose Retry button calls back here with the stored mobile and pass.
     */
    private void callApi() {
        if (NetworkConnection.checkNetworkStatus(getApplicationContext())) {
                api_changePassword();
        } else {

            dialog.dismiss();
            successDialog(getResources().getString(R.string.Internet_connection), mContext);
        }
    }

    /**
     * Builds a fresh BaseRequest on each call and registers the reply handlers. It then sends the
     * mobile number and password as two text/plain parts to the client's base URL, using request
     * code 1.
     */
    private void api_changePassword() {
        baseRequest = new BaseRequest<>();
        baseRequest.setBaseRequestListner(new RequestReciever() {
            @Override
            public void onSuccess(int request_code, String response, Object data) {
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    // getBoolean and getString throw JSONException when a key is missing; the
                    // catch below then only dismisses the dialog and shows the user no message.
                    boolean flag =  mJsonObject.getBoolean("status");

                    String message =  mJsonObject.getString("message");

                    // Success needs both status true and a message other than Failed: a reply with
                    // status true and message Failed takes the else branch, and its message is
                    // toasted.
                    if (flag && !message.equals("Failed")) {
                        // optJSONObject returns null rather than throwing when data is absent or
                        // not an object; the value is only logged.
                        JSONObject mainData = mJsonObject.optJSONObject("data");

                        Log.d(TAG, "Password Reset Successfully done  --- > " + mainData);
                        Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
                        // Opens login and finishes this screen, so Back does not return to the
                        // reset form.
                        Intent intent = new Intent(getApplicationContext(),Act_Login.class);
                        startActivity(intent);
                        dialog.dismiss();
                        finish();
                    } else {
                        dialog.dismiss();
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }

            }

            @Override
            public void onFailure(int request_code, String response, String errorMessage) {
                // Both failure callbacks dismiss the dialog and toast the error text. The form
                // keeps its contents, so the user can submit again.
                dialog.dismiss();
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                Log.e(TAG, "API Response Failure ==>>" + errorMessage);
            }

            @Override
            public void onNetworkFailure(int request_code, String errorMessage) {
                dialog.dismiss();
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                Log.e(TAG, "Network Failure Response ==>>" + errorMessage);
            }
        });

        // With no charset in the media type, okhttp encodes the string as UTF-8.
        RequestBody mobile1 = RequestBody.create(MediaType.parse("text/plain"),
                mobile);
        RequestBody pass1 = RequestBody.create(MediaType.parse("text/plain"),
                pass);
        baseRequest.callAPIChangePassword(1,
                ApiClient.getClient().baseUrl().toString(),
                mobile1,
                pass1);
    }


    /**
     * Offline notice with two buttons: OK only closes it, and Retry closes it and runs callApi
     * again. A touch outside the dialog also closes it. The mContext parameter shadows the field
     * of the same name.
     */
    public void successDialog(String message, Context mContext) {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.notification_dailog2);
        mDialog.setCanceledOnTouchOutside(true);

        Button Ok = mDialog.findViewById(R.id.btn_ok);
        TextView tv_retry = mDialog.findViewById(R.id.tv_retry);
        TextView tv_notification = mDialog.findViewById(R.id.tv_notification);
        tv_notification.setText(message);
        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                callApi();
            }
        });
        Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });


        mDialog.show();
    }

    /**
     * Returns false at the first blank field, after showing that field's error alert;
     * whitespace-only input counts as blank. Password equality is checked later in the click
     * handler, not here.
     */
    private boolean validate() {

        if (mMobile.getText().toString().trim().isEmpty()) {
            showOkAlertBox(getResources().getString(R.string.please_enter_mobile_error));
            return false;
        }
        if (mPassword.getText().toString().trim().isEmpty()) {
            showOkAlertBox(getResources().getString(R.string.please_password_error));
            return false;
        }
        if (mCnfPassword.getText().toString().trim().isEmpty()) {
            showOkAlertBox(getResources().getString(R.string.please_confirm_password_error));
            return false;
        }
        return true;
    }


    /**
     * OK only closes the alert and leaves the form as filled.
     */
    private void showOkAlertBox(String errorMessage) {
        DialogBuilderUtil.createOkAlertDialog(mContext,
                errorMessage,
                getResources().getString(R.string.alert_text_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },true);
    }

    /**
     * Same alert as showOkAlertBox, but OK also opens the login screen and finishes this activity.
     */
    private void showUserAlreadyExistAlertBox(String errorMessage) {
        DialogBuilderUtil.createOkAlertDialog(mContext,
                errorMessage,
                getResources().getString(R.string.alert_text_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Act_Change_Password.this, Act_Login.class);
                        startActivity(intent);
                        finish();
                    }
                },true);
    }

    /**
     * Full-width, content-height loader dialog. The window's attributes are copied first so that
     * only width and height change. A touch outside does not close it, but the Back key can,
     * because setCancelable is never called.
     */
    public Dialog getProgressesDialog(Context mContext) {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.progress_dialog_loader);
        mDialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        return mDialog;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound view fields to null, so nothing may use them after this.
        if (mButterKnifeUnBinder != null)
            mButterKnifeUnBinder.unbind();
    }

}
