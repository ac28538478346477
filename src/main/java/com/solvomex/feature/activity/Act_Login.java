/*
 * Log-in flow: the button checks that both fields are filled, copies them into mobile and pass,
 * checks the network and sends a multipart login with an empty email part. A message other than
 * "Failed" starts the session and replaces this screen with MainActivity. "Failed" shows an alert,
 * and request or network failures show their message as a toast. Offline, a dialog appears whose
 * retry link repeats the network check and the call.
 */
package com.solvomex.feature.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;
import com.solvomex.NetworkConnection;
import com.solvomex.R;
import com.solvomex.SessionParam;
import com.solvomex.feature.app.MainActivity;
import com.solvomex.feature.retrofit.ApiClient;
import com.solvomex.feature.retrofit.BaseRequest;
import com.solvomex.feature.retrofit.RequestReciever;
import com.solvomex.feature.view.BaseActivity;
import com.solvomex.util.DialogBuilderUtil;
import com.solvomex.util.JavaUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log-in screen: mobile and password. Success writes the session and opens MainActivity; the links
 * lead to a new account (Act_OTP) or a password reset (Act_Reset_OTP).
 */
public class Act_Login extends BaseActivity {
    public static final String TAG = "Act_Login";
    Context mContext;
    TextInputEditText mMobile;
    TextInputEditText mPassword;
    AppCompatButton mLoginButton;
    TextView mNewAccount;
    TextView mForgotPassword;
    SessionParam sessionParam;
    /**
     * A fresh BaseRequest is made on every login attempt, so each call carries its own listener.
     */
    private BaseRequest baseRequest;
    /**
     * Filled from the fields only after validation passes; api_login reads these rather than the
     * views, so a retry from the offline dialog sends the values captured at the last tap.
     */
    String mobile = "", pass = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        sessionParam = new SessionParam(getApplicationContext());
        mMobile = findViewById(R.id.et_mobile);
        mPassword = findViewById(R.id.et_password);
        mLoginButton = findViewById(R.id.login_btn);
        mNewAccount = findViewById(R.id.tv_new_account);
        mForgotPassword = findViewById(R.id.tv_forgot_password);

        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    JavaUtil.avoidDoubleClicks(mLoginButton);
                    // The mobile is trimmed but the password is sent as typed. Validation trims
                    // both, so a password of only spaces is refused, while spaces inside a real
                    // password are kept.
                    mobile = mMobile.getText().toString().trim();
                    pass = mPassword.getText().toString();
                    callApi();
                }
            }
        });
        mNewAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, Act_OTP.class));
            }
        });
        mForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, Act_Reset_OTP.class));
            }
        });
    }

    /**
     * Gate before any request: online goes straight to the login call, offline opens the retry
     * dialog instead. The dialog's retry link comes back here, so nothing is sent until a check
     * passes.
     */
    private void callApi() {
        if (NetworkConnection.checkNetworkStatus(getApplicationContext())) {
            api_login();
        } else {
            successDialog(getResources().getString(R.string.Internet_connection), mContext);
        }
    }

    private void api_login() {
        // With a context, BaseRequest shows its own loader until the answer comes.
        baseRequest = new BaseRequest(mContext);
        baseRequest.setBaseRequestListner(new RequestReciever() {
            @Override
            public void onSuccess(int requestCode, String response, Object tag) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // A missing or non-boolean "status" throws here and lands in the catch, so
                    // nothing is shown; the outcome below depends on the message alone.
                    obj.getBoolean("status");
                    String responseMessage = obj.getString("message");
                    // Any message except exactly "Failed" counts as success, e.g. "Success"; a
                    // missing "message" throws before this test is reached.
                    if (!responseMessage.equals("Failed")) {
                        // The session is marked as logged in first, then a new SessionParam is
                        // built from the "data" object, which is null when the answer has none;
                        // the field then holds that new instance.
                        sessionParam.loginSession(mContext);
                        sessionParam = new SessionParam(mContext, obj.optJSONObject("data"));
                        Toast.makeText(getApplicationContext(), "Login Successfully", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        // finish removes the log-in screen, so Back from MainActivity does not
                        // return to it.
                        finish();
                    } else {
                        showOkAlertBox(getResources().getString(R.string.login_error));
                    }
                } catch (JSONException e) {
                    // A malformed answer is only printed; the user sees no message and stays on
                    // this screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String response, String msg) {
                // Request and network failures both just toast and log, leaving the fields as they
                // are for another tap.
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                Log.e(TAG, "API Response Failure ==>>" + msg);
            }

            @Override
            public void onNetworkFailure(int requestCode, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                Log.e(TAG, "Network Failure Response ==>>" + msg);
            }
        });
        // Each value goes as a text/plain part, and the email part is always sent empty.
        RequestBody mobile1 = RequestBody.create(MediaType.parse("text/plain"), mobile);
        RequestBody email1 = RequestBody.create(MediaType.parse("text/plain"), "");
        RequestBody pass1 = RequestBody.create(MediaType.parse("text/plain"), pass);
        // The base URL comes from ApiClient, so its system-property override applies to log-in
        // too.
        baseRequest.callAPILogin(1, ApiClient.getClient().baseUrl().toString(), mobile1, email1, pass1);
    }

    /**
     * Offline notice; touching outside closes it without retrying, while the retry link cancels it
     * and runs callApi again.
     */
    public void successDialog(String msg, Context context) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.notification_dailog2);
        mDialog.setCanceledOnTouchOutside(true);
        Button btnOk = mDialog.findViewById(R.id.btn_ok);
        TextView tvReTry = mDialog.findViewById(R.id.tv_retry);
        TextView tvMsg = mDialog.findViewById(R.id.tv_notification);
        tvMsg.setText(msg);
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
     * The mobile is checked before the password and only the first empty one is reported; both are
     * trimmed here, so blank input counts as empty.
     */
    private boolean validate() {
        if (mMobile.getText().toString().trim().isEmpty()) {
            showOkAlertBox(getResources().getString(R.string.please_enter_mobile_error));
            return false;
        } else if (mPassword.getText().toString().trim().isEmpty()) {
            showOkAlertBox(getResources().getString(R.string.please_password_error));
            return false;
        }
        return true;
    }

    /**
     * Every alert on this screen has a single OK button that only dismisses it.
     */
    private void showOkAlertBox(String message) {
        DialogBuilderUtil.createOkAlertDialog(mContext, message,
                getResources().getString(R.string.alert_text_ok), (alertDialog, which) -> alertDialog.dismiss(), true);
    }
}
