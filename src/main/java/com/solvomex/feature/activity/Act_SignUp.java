/*
 * Registers a new account: the screen collects name, email, mobile and two password entries,
 * checks them, and posts them with a device identifier to a register call. onCreate binds the
 * views, builds one reusable progress dialog and prefills the mobile field from intent extras. A
 * valid sign-up tap copies the inputs into the shared string fields. It then picks a device id and
 * compares the passwords before callApi checks connectivity and api_signUp sends the request. The
 * response either shows a message, routes to the login screen or stores the session and opens
 * MainActivity. The offline dialog's retry calls callApi again and resends the values captured by
 * the last tap.
 */
package com.solvomex.feature.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.util.Patterns;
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
import com.solvomex.feature.app.MainActivity;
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

/**
 * Telneria Vidhya : Signup Activity
 */
public class Act_SignUp extends BaseActivity {

    public static final String TAG = "Act_SignUp";
    Activity activity;
    /**
     * Set in onCreate and released in onDestroy; the null check there covers a destroy before
     * binding finished.
     */
    private Unbinder mButterKnifeUnBinder;
    /**
     * A fresh BaseRequest with its own listener is created on every api_signUp call, so earlier
     * listeners are not reused.
     */
    private BaseRequest baseRequest;
    Context mContext;
    @BindView(R.id.et_name)
    TextInputEditText mName;
    @BindView(R.id.et_username)
    TextInputEditText mUserEmailId;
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

    /**
     * Built from the application context in onCreate; on success it is replaced by an instance
     * made from the response data.
     */
    SessionParam sessionParam;
    /**
     * The one progress dialog for all attempts: shown on a valid tap and dismissed by each branch
     * that ends the attempt.
     */
    private Dialog dialog;
    /**
     * Filled on each valid tap and read later by api_signUp, so the offline retry resends whatever
     * the last tap captured.
     */
    String name = "", email = "", mobile = "", pass = "", cnfm_pass = "", deviceId = "";
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        mButterKnifeUnBinder = ButterKnife.bind(this);
        mContext = this;
        activity = this;
        sessionParam = new SessionParam(getApplicationContext());
        // Created once here and reused; calling show again on the same Dialog does not stack a
        // second copy.
        dialog = getProgressesDialog(mContext);
        String phoneNumber = getIntent().getStringExtra("phone");
        String phoneWithCountryCode = getIntent().getStringExtra("phone_with_country_code");

        // The country-code extra wins when both are present; with neither, the mobile field
        // receives a null text.
        if (phoneWithCountryCode != null) {
            // Keeps characters 3 to 12: a 13-character extra loses its first three characters and
            // leaves ten. Any extra shorter than 13 characters throws
            // StringIndexOutOfBoundsException here.
            String finalPhoneWithCountryCode = (String) (phoneWithCountryCode.subSequence(3, 13));
            mMobile.setText(finalPhoneWithCountryCode);
        } else {
            mMobile.setText(phoneNumber);
        }
        mSignUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate shows its own alert on the first failing field and returns false, so an
                // invalid tap does nothing else.
                if (validate()) {
                    JavaUtil.avoidDoubleClicks(mSignUpButton);
                    dialog.show();
                    name = mName.getText().toString();
                    email = mUserEmailId.getText().toString();
                    mobile = mMobile.getText().toString();
                    pass = mPassword.getText().toString();
                    cnfm_pass = mCnfPassword.getText().toString();
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                    // getDeviceId() needs READ_PHONE_STATE below Android 10. Without it the click
                    // hides the progress dialog and asks for it, and no request is made.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ActivityCompat.checkSelfPermission(Act_SignUp.this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions(Act_SignUp.this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, 1);
                        return;
                    }
                    // From Android 10 the secure ANDROID_ID setting is used. Below that the
                    // telephony id is used when the call returns one, with ANDROID_ID as the
                    // fallback.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                    } else if (telephonyManager.getDeviceId() != null) {
                        deviceId = telephonyManager.getDeviceId();
                    } else {
                        deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                    // An exact, case-sensitive comparison of the untrimmed strings. It runs after
                    // the device id step, so a mismatch must hide the dialog already shown.
                    if (pass.equals(cnfm_pass)) {
                        callApi();
                    } else {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Password and Confirm Password Doesn't match", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Runs once in onCreate, after binding, because it writes into mPrivacyPolicy.
        spannableString();
    }

    /**
     * Colours four fixed character ranges of the privacy_policy string and makes each one open a
     * URL in a custom tab. The first and third ranges open the terms URL, and the second and
     * fourth open the privacy URL.
     */
    private void spannableString() {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getResources().getString(R.string.privacy_policy));
        ForegroundColorSpan fcs1 = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        // The offsets index into the resource text, so changing that string, or a translation of
        // it, means changing these numbers too. A text shorter than 134 characters makes setSpan
        // throw IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(fcs1, 34, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(fcs2, 48, 63, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(fcs1, 100, 116, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(fcs2, 119, 134, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // updateDrawState repaints the link in the primary colour and removes the default
        // underline, so link text matches the plain coloured spans.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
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

        ClickableSpan clickablePrivcyPolcySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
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

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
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

        ClickableSpan clickablePrivcyPolcySpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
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
        // EXCLUSIVE_EXCLUSIVE stops the spans from growing if text is inserted at their edges.
        spannableStringBuilder.setSpan(clickableSpan, 34, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickablePrivcyPolcySpan, 48, 63, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(clickableSpan1, 100, 116, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickablePrivcyPolcySpan1, 119, 134, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPrivacyPolicy.setText(spannableStringBuilder);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpans.
        mPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * The network check sits here rather than in api_signUp, so the offline dialog's retry repeats
     * the check before sending.
     */
    private void callApi() {
        if (NetworkConnection.checkNetworkStatus(getApplicationContext())) {
            api_signUp();
        } else {
            dialog.dismiss();
            successDialog(getResources().getString(R.string.Internet_connection), mContext);
        }
    }

    /**
     * Sends the values captured by the last valid tap as five text parts to the register call,
     * with request code 1.
     */
    private void api_signUp() {
        baseRequest = new BaseRequest();
        // Every outcome hides the progress dialog shown at click time.
        baseRequest.setBaseRequestListner(new RequestReciever() {
            @Override
            public void onSuccess(int requestCode, String response, Object tag) {
                try {
                    // Invalid JSON, a missing message, or a status that is missing or not boolean
                    // all throw. The catch only hides the dialog and prints the trace, with no
                    // message to the user.
                    JSONObject obj = new JSONObject(response);
                    obj.getBoolean("status");
                    String responseMessage = obj.getString("message");
                    // Branches on the exact message text. "Failed" is shown as it is, and "User
                    // already Exists!" leads to the login screen.
                    if (!responseMessage.equals("Failed")) {
                        if (responseMessage.equals("User already Exists!")) {
                            dialog.dismiss();
                            showUserAlreadyExistAlertBox(responseMessage);
                        } else {
                            // The signup session is stored before sessionParam is rebuilt from the
                            // data object; optJSONObject yields null when data is absent.
                            sessionParam.signupSession(mContext);
                            sessionParam.firebase_user_id_token_id(mContext, userId);
                            JSONObject jsonObject = obj.optJSONObject("data");
                            sessionParam = new SessionParam(mContext, jsonObject);
                            Log.d(TAG, "sign up done  --- > " + jsonObject);
                            Toast.makeText(getApplicationContext(), "SignUp Successfully", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            // finish removes the sign-up screen, so back from MainActivity does
                            // not return here.
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            finish();
                        }
                    } else {
                        dialog.dismiss();
                        Toast.makeText(mContext, responseMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String response, String msg) {
                dialog.dismiss();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                Log.e(TAG, "API Response Failure ==>>" + msg);
            }

            @Override
            public void onNetworkFailure(int requestCode, String msg) {
                dialog.dismiss();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                Log.e(TAG, "Network Failure Response ==>>" + msg);

            }

        });
        // Each field becomes a separate text/plain body in the order the register call takes them:
        // name, email, mobile, password, device id.
        RequestBody name1 = RequestBody.create(MediaType.parse("text/plain"), name);
        RequestBody email1 = RequestBody.create(MediaType.parse("text/plain"), email);
        RequestBody mobile1 = RequestBody.create(MediaType.parse("text/plain"), mobile);
        RequestBody pass1 = RequestBody.create(MediaType.parse("text/plain"), pass);
        RequestBody deviceId1 = RequestBody.create(MediaType.parse("text/plain"), deviceId);

        // The base URL comes from the shared Retrofit client, so this call uses the same host as
        // the rest of the app.
        baseRequest.callAPIRegister(1, ApiClient.getClient().baseUrl().toString(), name1, email1, mobile1, pass1, deviceId1);
    }


    /**
     * Shows a message dialog in which OK only closes. Retry closes it and re-runs callApi, which
     * checks the network again and, when online, resends the stored fields.
     */
    public void successDialog(String msg, Context context) {
        final Dialog mDialog;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.notification_dailog2);
        mDialog.setCanceledOnTouchOutside(true);
        Button btnOk = (Button) mDialog.findViewById(R.id.btn_ok);
        TextView tvReTry = mDialog.findViewById(R.id.tv_retry);
        TextView tvMsg = mDialog.findViewById(R.id.tv_notification);
        tvMsg.setText(msg);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });

        tvReTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                callApi();
            }
        });
        mDialog.show();
    }

    /**
     * Checks the fields in screen order and stops at the first problem, so only one alert appears
     * per tap. Emptiness is tested on trimmed text, so an entry of only spaces counts as empty.
     */
    private boolean validate() {
        if (mName.getText().toString().trim().isEmpty()) {
            showOkAlertBox(getResources().getString(R.string.please_enter_name_error));
            return false;
        } else if (mUserEmailId.getText().toString().trim().isEmpty()) {
            showOkAlertBox(getResources().getString(R.string.please_enter_email_enter));
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(mUserEmailId.getText().toString().trim()).matches()) {
            showOkAlertBox(getResources().getString(R.string.email_error));
            return false;
        } else if (mMobile.getText().toString().trim().isEmpty()) {
            showOkAlertBox(getResources().getString(R.string.please_enter_mobile_error));
            return false;
        } else if (mPassword.getText().toString().trim().isEmpty()) {
            showOkAlertBox(getResources().getString(R.string.please_password_error));
            return false;
        } else if (mCnfPassword.getText().toString().trim().isEmpty()) {
            showOkAlertBox(getResources().getString(R.string.please_confirm_password_error));
            return false;
        }

        return true;
    }

    /**
     * Plain alert whose OK button only closes it; the form stays as it was.
     */
    private void showOkAlertBox(String message) {
        DialogBuilderUtil.createOkAlertDialog(mContext, message,
                getResources().getString(R.string.alert_text_ok), (alertDialog, which) -> {
                    alertDialog.dismiss();
                }, true);
    }

    /**
     * After the server reports an existing user, OK opens the login screen and finishes this one,
     * so back does not return to the form.
     */
    private void showUserAlreadyExistAlertBox(String message) {
        DialogBuilderUtil.createOkAlertDialog(mContext, message,
                getResources().getString(R.string.alert_text_ok), (alertDialog, which) -> {
                    alertDialog.dismiss();
                    Intent intent = new Intent(Act_SignUp.this, Act_Login.class);
                    startActivity(intent);
                    finish();
                }, true);
    }

    /**
     * The dialog cannot be closed by touching outside it and is stretched to full screen width and
     * content height. Its window attributes are copied first so the other defaults are kept.
     */
    public Dialog getProgressesDialog(Context context) {
        final Dialog mDialogProgress = new Dialog(context);
        mDialogProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogProgress.setContentView(R.layout.progress_dialog_loader);
        mDialogProgress.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = mDialogProgress.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        return mDialogProgress;
    }


    /**
     * Views are unbound after super.onDestroy, and the custom-tab service used by the policy links
     * is disconnected.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mButterKnifeUnBinder != null) {
            mButterKnifeUnBinder.unbind();
        }
          CustomChromeTabUtil.disconnectChromeService(this);
    }
}
