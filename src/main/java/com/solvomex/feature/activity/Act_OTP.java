/*
 * Phone verification in two steps that share verificationId. Send or Resend checks the number,
 * asks Firebase to text a code, stores the returned verification ID and shows the code views.
 * Verify signs in with that ID and the six-character code, then passes the country code and number
 * to the screen from nextActivity and finishes. Every step first goes through callApi's network
 * check. Sign out clears the Firebase user and the stored ID and returns the screen to number
 * entry, so a new code must be sent before verifying; Act_Reset_OTP overrides only nextActivity.
 */
package com.solvomex.feature.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.solvomex.NetworkConnection;
import com.solvomex.R;

import java.util.concurrent.TimeUnit;

/**
 * Sign-up verification: send a code to the number, verify it, then go on to Act_SignUp with the
 * number. Resend asks for a new code; sign out drops the verified number.
 */
public class Act_OTP extends AppCompatActivity {
    public static final String TAG = "Act_OTP";

    ProgressBar progressBar;
    CountryCodePicker codePicker;
    EditText phoneText;
    EditText codeText;
    Button verifyButton;
    Button sendButton;
    Button resendButton;
    Button signoutButton;
    TextView statusText;
    TextInputLayout mLayoutCodeText;
    AppCompatTextView mLoginButton;
    AppCompatTextView mPrivacyPolicy;
    String mPrivacyPolicyTextData;

    private Unbinder mButterKnifeUnBinder;
    Context mContext;
    FirebaseAuth fAuth;
    /**
     * Set in onCodeSent and cleared on sign out; verifyCode builds its credential from it, and the
     * verify button is shown by showCodeViews(true) once a code has been sent.
     */
    String verificationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        mButterKnifeUnBinder = ButterKnife.bind(this);
        mContext = this;
        fAuth = FirebaseAuth.getInstance();
        mPrivacyPolicy.setText(mPrivacyPolicyTextData);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callApi(false);
            }
        });
        // Resend runs the same path as Send; a new verifyPhoneNumber call replaces verificationId
        // when its code arrives.
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callApi(false);
            }
        });
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callApi(true);
            }
        });
        signoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fAuth.signOut();
                // With the ID cleared, any later verify needs a fresh code from Send.
                verificationId = null;
                codeText.setText("");
                phoneText.setEnabled(true);
                showCodeViews(false);
                statusText.setText("Signed out");
            }
        });
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, Act_Login.class));
            }
        });
    }

    /**
     * The network is checked before any call; offline, the retry dialog repeats the same step.
     */
    private void callApi(boolean verify) {
        // Example: Verify is tapped offline, the dialog opens, and its retry calls callApi(true),
        // which reaches verifyCode once the network is back.
        if (!NetworkConnection.checkNetworkStatus(getApplicationContext())) {
            successDialog(getResources().getString(R.string.Internet_connection), mContext, verify);
        } else if (verify) {
            verifyCode();
        } else {
            sendCode();
        }
    }

    private void sendCode() {
        String phone = phoneText.getText().toString();
        // Only the length is checked: an empty field gets one message, and anything other than 10
        // characters gets another. The number is typed without the country code.
        if (phone.isEmpty()) {
            phoneText.setError("Enter Mobile No");
        } else if (phone.length() != 10) {
            phoneText.setError("Phone no is not valid");
        } else {
            progressBar.setVisibility(View.VISIBLE);
            statusText.setText("Sending OTP");
            // The full number is "+" plus the picker's code plus the typed number, e.g. 91 and
            // 9876543210 give +919876543210. The 60-second timeout and this activity are handed to
            // Firebase, which ties the callbacks to the activity.
            PhoneAuthProvider.getInstance().verifyPhoneNumber("+" + codePicker.getSelectedCountryCode() + phone,
                    60, TimeUnit.SECONDS, this, new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                        @Override
                        public void onCodeSent(@NonNull String s, @NonNull PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                            super.onCodeSent(s, forceResendingToken);
                            // The ID is kept for verifyCode, and the number field is locked so the
                            // code belongs to the number it was sent to, until timeout or sign out
                            // unlocks it.
                            verificationId = s;
                            progressBar.setVisibility(View.GONE);
                            statusText.setText("OTP sent to +" + codePicker.getSelectedCountryCode() + " " + phoneText.getText());
                            phoneText.setEnabled(false);
                            showCodeViews(true);
                        }

                        // After auto-retrieval times out the number can be edited again, but the
                        // code views stay visible and the earlier ID stays stored.
                        @Override
                        public void onCodeAutoRetrievalTimeOut(@NonNull String s) {
                            super.onCodeAutoRetrievalTimeOut(s);
                            phoneText.setEnabled(true);
                        }

                        // No action on automatic verification; the flow goes on only when the user
                        // types the code and taps Verify.
                        @Override
                        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                        }

                        // On failure the progress bar hides and Firebase's message appears in the
                        // status line.
                        @Override
                        public void onVerificationFailed(FirebaseException e) {
                            progressBar.setVisibility(View.GONE);
                            statusText.setText(e.getMessage());
                        }
                    });
        }
    }

    private void verifyCode() {
        String code = codeText.getText().toString();
        // Exactly six characters are needed before any network call; the credential pairs the
        // stored verification ID with this code.
        if (code.length() != 6) {
            codeText.setError("Valid OTP is required");
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        fAuth.signInWithCredential(PhoneAuthProvider.getCredential(verificationId, code))
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        progressBar.setVisibility(View.GONE);
                        if (task.isSuccessful()) {
                            // On success the number is passed without the country code, which
                            // travels separately as "country_code". finish takes this screen off
                            // the back stack.
                            Intent next = new Intent(mContext, nextActivity());
                            next.putExtra("country_code", codePicker.getSelectedCountryCode());
                            next.putExtra("phone", phoneText.getText().toString());
                            startActivity(next);
                            finish();
                        } else {
                            Toast.makeText(mContext, "Authentication Failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The screen that follows a verified number.
     */
    protected Class<?> nextActivity() {
        // Act_Reset_OTP overrides this to send a verified number to the password-change screen
        // instead.
        return Act_SignUp.class;
    }

    /**
     * Switches between two states: with a code sent, the code field, verify, resend and sign out
     * are shown and send is hidden; otherwise the reverse.
     */
    private void showCodeViews(boolean codeSent) {
        int codeViews = codeSent ? View.VISIBLE : View.GONE;
        mLayoutCodeText.setVisibility(codeViews);
        verifyButton.setVisibility(codeViews);
        resendButton.setVisibility(codeViews);
        signoutButton.setVisibility(codeViews);
        sendButton.setVisibility(codeSent ? View.GONE : View.VISIBLE);
    }

    /**
     * Touching outside closes the dialog without retrying; only the retry link repeats the step.
     */
    public void successDialog(String message, Context context, final boolean verify) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.notification_dailog2);
        mDialog.setCanceledOnTouchOutside(true);
        Button btnOk = mDialog.findViewById(R.id.btn_ok);
        TextView tvRetry = mDialog.findViewById(R.id.tv_retry);
        TextView tvNotification = mDialog.findViewById(R.id.tv_notification);
        tvNotification.setText(message);
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();
                callApi(verify);
            }
        });
        mDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings; the null check skips this if bind never ran.
        if (mButterKnifeUnBinder != null) {
            mButterKnifeUnBinder.unbind();
        }
    }
}
