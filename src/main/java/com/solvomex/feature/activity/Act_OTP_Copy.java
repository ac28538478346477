/*
 * Signs a user in with a phone number using Firebase phone auth, then sends them to login or
 * signup depending on whether a profile exists. The user types ten digits and picks a country
 * code, and nxtBtn requests an SMS code through callApi, api_opt and requestOTP. The Firebase
 * callbacks switch the screen into verify mode, and the next press of the same button builds a
 * credential from verificationId and the typed or caught code. verifyAuth signs in, and
 * checkUserProfile looks up the uid's document in "users" to choose the next screen. phoneNum,
 * verificationId, verificationIsIProgress and the shared progress dialog carry state between these
 * steps, while permissions are requested once when the screen is created.
 */
package com.solvomex.feature.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.solvomex.MarshMallowPermission;
import com.solvomex.NetworkConnection;
import com.solvomex.R;
import com.solvomex.SessionParam;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.stfalcon.smsverifycatcher.OnSmsCatchListener;
import com.stfalcon.smsverifycatcher.SmsVerifyCatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Screen that owns the OTP request and verify flow; it finishes itself once it has handed off to
 * login or signup.
 */
public class Act_OTP_Copy extends AppCompatActivity {
    public static final String TAG = "Act_OTP_Copy";


    SessionParam sessionParam;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, so only this
     * screen's own request is handled there.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    Context mContext;
    /**
     * Full number built in api_opt as "+" plus country code plus ten digits, for example code 91
     * and 9876543210 give "+919876543210"; it is set only when an OTP is requested.
     */
    String phoneNum;
    Activity activity;
    /**
     * Started in onStart and stopped in onStop; while running it puts the code from incoming SMS
     * into codeEnter.
     */
    SmsVerifyCatcher smsVerifyCatcher;
    TextInputEditText phoneNumber, codeEnter;
    TextInputLayout layoutCodeEnter;
    ProgressBar progressBar;
    Button nxtBtn;
    TextView state,resendOtpBtn;
    MarshMallowPermission marshMallowPermission;
    public boolean datafinish = false;
    CountryCodePicker codePicker;
    /**
     * Set by onCodeSent and paired with the typed code in getCredential; it is set in the same
     * callback that turns verificationIsIProgress on.
     */
    String verificationId;
    PhoneAuthProvider.ForceResendingToken token;
    /**
     * Decides what callApi does: false requests an OTP, true verifies the typed code. onCodeSent
     * sets it to true, and the resend button sets it back to false.
     */
    Boolean verificationIsIProgress = false;
    FirebaseAuth fAuth;
    FirebaseFirestore fStore;
    /**
     * Filled only on the signup path when no phone number is typed, from the signed-in Firebase
     * user.
     */
    String mPhoneFromFirebase;
    /**
     * Progress dialog shown while sign-in and the profile lookup run; it is built by
     * getProgressesDialog.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_copy);

        mContext = Act_OTP_Copy.this;
        activity = Act_OTP_Copy.this;
        sessionParam = new SessionParam(getApplicationContext());

        fAuth = FirebaseAuth.getInstance();
        fStore = FirebaseFirestore.getInstance();

        phoneNumber = findViewById(R.id.phone);
        codeEnter = findViewById(R.id.codeEnter);
        layoutCodeEnter = findViewById(R.id.layout_codeEnter);
        progressBar = findViewById(R.id.progressBar);
        nxtBtn = findViewById(R.id.nextBtn);
        resendOtpBtn = findViewById(R.id.resendOtpBtn);
        state = findViewById(R.id.state);
        codePicker = findViewById(R.id.ccp);

        dialog = getProgressesDialog(mContext);

        marshMallowPermission = new MarshMallowPermission(activity);
        dialog = getProgressesDialog(mContext);
        // Runtime permissions are asked for as soon as the screen is created, before any OTP
        // request.
        permission();


        // Filling codeEnter does not submit anything; the user still presses the button to verify.
        smsVerifyCatcher = new SmsVerifyCatcher(this, new OnSmsCatchListener<String>() {
            @Override
            public void onSmsCatch(String message) {
                // the OTP is the first six characters of the caught SMS, when they are digits
                if (message.length() >= 6 && TextUtils.isDigitsOnly(message.substring(0, 6))) {
                    codeEnter.setText(message.substring(0, 6));
                }
            }
        });

        nxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button either requests or verifies, depending on
                // verificationIsIProgress.
                callApi();
            }
        });

        resendOtpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag makes callApi send a new code instead of verifying the old
                // one; the resend button is shown only after the timeout callback has unlocked the
                // phone field.
                verificationIsIProgress = false;
                callApi();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with smsVerifyCatcher.onStart in onStart, so SMS are caught only while the screen
        // is visible.
        smsVerifyCatcher.onStop();
    }

    /**
     * Every request or verify goes through this network check; when offline, the dialog's Retry
     * calls callApi again.
     */
    private void callApi() {
        if (NetworkConnection.checkNetworkStatus(getApplicationContext())) {
            api_opt();
        } else {
            successDialog(getResources().getString(R.string.Internet_connection), mContext);
        }
    }

    private void api_opt() {
        if (!verificationIsIProgress) {
            // Only exactly ten characters proceed: an empty field gets "Enter Mobile No" and, for
            // example, nine characters get "Phone no is not valid".
            if (!phoneNumber.getText().toString().isEmpty() && phoneNumber.getText().toString().length() == 10) {

                phoneNum = "+" + codePicker.getSelectedCountryCode() + phoneNumber.getText().toString();
                Log.d(TAG, "onClick phone no  --- > " + phoneNum);
                progressBar.setVisibility(View.VISIBLE);
                // The progress bar and status text stay visible until onCodeSent or
                // onVerificationFailed hides them.
                state.setText("Sending OTP");
                state.setVisibility(View.VISIBLE);
                requestOTP(phoneNum);
            } else if (phoneNumber.getText().toString().isEmpty()) {
                phoneNumber.setError("Enter Mobile No");
            } else {
                phoneNumber.setError("Phone no is not valid");
            }
        } else {
            String code = codeEnter.getText().toString();
            // The code must be exactly six characters, the same length the SMS catcher copies.
            if (code.isEmpty() || code.length() != 6) {
                codeEnter.setError("Valid OTP is required");
            } else {
                // This progress dialog is dismissed by the auth failure branch and by every profile
                // lookup outcome.
                dialog.show();
                // The credential pairs the id from onCodeSent with the typed code; the check
                // itself happens in signInWithCredential.
                PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
                verifyAuth(credential);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When a user is already signed in and the device is offline, the offline dialog is shown
        // on each start.
        if (fAuth.getCurrentUser() != null) {
            if (NetworkConnection.checkNetworkStatus(getApplicationContext())) {

            } else {
                successDialog(getResources().getString(R.string.Internet_connection), mContext);
            }
        }
        smsVerifyCatcher.onStart();
    }
    /*
     * check the user is Existing and this is the first time login,
     * if the user is existing we will take user to login activity !!
     * otherwise we will take user to signup activity for further info gathering .
     */


    private void verifyAuth(PhoneAuthCredential credential) {
        // Sign-in is asynchronous; on success the progress dialog stays up until checkUserProfile
        // finishes.
        fAuth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    checkUserProfile();
                } else {
                    dialog.dismiss();
                    Toast.makeText(Act_OTP_Copy.this, "Authentication Failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Runs only after a successful sign-in, so getCurrentUser is non-null here; whether the uid's
     * document exists is the only thing that decides the route.
     */
    private void checkUserProfile() {
        DocumentReference docRef = fStore.collection("users").document(fAuth.getCurrentUser().getUid());
        docRef.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.exists()) {
                    //User Exists. They have completed profile
                    // start login activity and close this one
                    dialog.dismiss();
                    // finish after startActivity takes this screen off the back stack.
                    startActivity(new Intent(getApplicationContext(), Act_Login.class));
                    Toast.makeText(mContext, "Already registered. Please login", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Intent signUp = new Intent(Act_OTP_Copy.this, Act_SignUp.class);
                    // Signup gets either country_code plus the ten digits the code was sent to, or
                    // one phone_with_country_code taken from Firebase.
                    if (!phoneNumber.getText().toString().isEmpty()) {
                        // The country code has no "+", as api_opt adds one itself; the last ten
                        // characters of phoneNum drop the prefix, so "+919876543210" gives
                        // "9876543210".
                        signUp.putExtra("country_code", codePicker.getSelectedCountryCode());
                        signUp.putExtra("phone", phoneNum.substring(phoneNum.length() - 10));
                    }else {
                        /*
                         * No phone number typed in; take it from the signed-in Firebase user.
                         */
                        mPhoneFromFirebase = fAuth.getCurrentUser().getPhoneNumber();
                        signUp.putExtra("phone_with_country_code",mPhoneFromFirebase);
                    }
                    dialog.dismiss();
                    startActivity(signUp);
                    finish();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // On failure the user stays on this screen with the lookup error shown.
                dialog.dismiss();
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Firebase sends the SMS to fullPhone and reports through the callbacks below, which are tied
     * to this activity; 60 seconds is how long auto-retrieval waits before
     * onCodeAutoRetrievalTimeOut runs.
     */
    private void requestOTP(String fullPhone) {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                fullPhone,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                Act_OTP_Copy.this,               // The Activity registering this callback
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onCodeSent(@NonNull String s, @NonNull PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                        super.onCodeSent(s, forceResendingToken);
                        progressBar.setVisibility(View.GONE);
                        state.setVisibility(View.GONE);

                        layoutCodeEnter.setVisibility(View.VISIBLE);
                        codeEnter.setVisibility(View.VISIBLE);
                        verificationId = s;
                        token = forceResendingToken;
                        nxtBtn.setText("Verify");
                        resendOtpBtn.setVisibility(View.GONE);
                        verificationIsIProgress = true;
                        phoneNumber.setEnabled(false);
                    }

                    @Override
                    public void onCodeAutoRetrievalTimeOut(@NonNull String s) {
                        super.onCodeAutoRetrievalTimeOut(s);
                        phoneNumber.setEnabled(true);
                        resendOtpBtn.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                        //This method runs when OTP is sent and Auto detected !!
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                        progressBar.setVisibility(View.GONE);
                        state.setVisibility(View.GONE);
                        successDialog(e.getMessage(), mContext);
                    }
                });
    }

    /**
     * Checks two permissions; ones that are missing and need no rationale are given labels for an
     * explanatory message, which is shown before the request, while any other missing ones are
     * requested directly. For example, if both are missing with no rationale, the message reads
     * "You need to grant access to Network state, Location".
     */
    private void permission() {
        datafinish = true;
        List<String> permissionsRequired = new ArrayList<>();
        List<String> permissionsList = new ArrayList<>();
        boolean networkstate = addPermission(permissionsList, "android.permission.ACCESS_NETWORK_STATE");
        if (!networkstate) {
            permissionsRequired.add("Network state");
        }
        boolean location = addPermission(permissionsList, "android.permission.READ_PHONE_STATE");
        if (!location) {
            permissionsRequired.add("Location");
        }
        if (permissionsList.size() > 0) {
            if (permissionsRequired.size() > 0) {
                String message = "You need to grant access to " + permissionsRequired.get(0);

                for (int i = 1; i < permissionsRequired.size(); ++i) {
                    message = message + ", " + permissionsRequired.get(i);
                }

                // The request is issued only from OK; the dialog cannot be cancelled, so OK is the
                // only way to close it.
                showMessageOKCancel(message, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                        }

                    }
                });
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                }
            }
        }

    }

    /**
     * Shows a non-cancelable dialog with a single OK button that runs okListener.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        (new AlertDialog.Builder(this)).setMessage(message).setPositiveButton("OK", okListener).setCancelable(false).create().show();
    }

    /**
     * Only REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS is handled here; other codes go to super.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                // Every entry starts as granted, so a permission missing from this result
                // counts as granted.
                Map<String, Integer> perms = new HashMap<>();
                perms.put("android.permission.ACCESS_NETWORK_STATE", PackageManager.PERMISSION_GRANTED);
                perms.put("android.permission.READ_PHONE_STATE", PackageManager.PERMISSION_GRANTED);
                perms.put("android.permission.INTERNET", PackageManager.PERMISSION_GRANTED);
                perms.put("android.permission.CAMERA", PackageManager.PERMISSION_GRANTED);
                perms.put("android.permission.WRITE_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
                perms.put("android.permission.READ_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
                // grantResults lines up with permissions by index; each result overwrites that
                // permission's default, and permissions not listed above are added too.
                for (int i = 0; i < permissions.length; ++i) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED
                        && perms.get("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED
                        && perms.get("android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED
                        && perms.get("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                        && perms.get("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    if (perms.get("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    }
                }
                break;
            default:
                // Request codes other than this screen's own go up to the parent class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Below API M nothing is checked, so the list stays unchanged and true is returned.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        // Returns false only when the permission is missing and no
        // rationale should be shown; a missing permission is added to the list either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!this.shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Used for offline and Firebase error messages. Ok or a touch outside closes it, while Retry
     * closes it and reruns callApi, repeating whichever step verificationIsIProgress selects.
     */
    public void successDialog(String messege, final Context mContext) {
        final Dialog mDialog = new Dialog(mContext);
        // Must be set before setContentView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.notification_dailog2);
        mDialog.setCanceledOnTouchOutside(true);
        Button btnOk = (Button) mDialog.findViewById(R.id.btn_ok);
        TextView tvRetry = mDialog.findViewById(R.id.tv_retry);
        TextView tvNotification = (TextView) mDialog.findViewById(R.id.tv_notification);
        tvNotification.setText(messege);
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mDialog.cancel();
            }
        });
        tvRetry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mDialog.cancel();
                callApi();

            }
        });
        mDialog.show();
    }

    /**
     * Builds a titleless, full-width dialog that outside touches cannot close; callers show and
     * dismiss it.
     */
    public Dialog getProgressesDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.progress_dialog_loader);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copying the window's current attributes first means only the width and height change.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        return dialog;
    }
}
