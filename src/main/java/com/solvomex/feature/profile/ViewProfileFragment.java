/*
 * Shows the signed-in user's profile. onCreateView inflates the layout, binds the views and
 * strings, shows a cancelable progress dialog and then calls callApi. With a connection, callApi
 * hands off to getViewProfile, which requests the profile for the session's unique id. Without
 * one, it shows successDialog, whose retry text runs callApi again. The success callback parses
 * the JSON reply, fills each text view, and records the profile in the session when the checked
 * fields are present. The edit icon and the edit label both open Act_Profile.
 */
package com.solvomex.feature.profile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvomex.NetworkConnection;
import com.solvomex.R;
import com.solvomex.SessionParam;
import com.solvomex.feature.activity.Act_Profile;
import com.solvomex.feature.model.ProfileData;
import com.solvomex.feature.retrofit.BaseRequest;
import com.solvomex.feature.retrofit.RequestReciever;
import com.solvomex.feature.view.LoadDataFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its annotated fields are filled by ViewProfileFragment_ViewBinding when ButterKnife.bind runs in
 * onCreateView, and that class's unbind clears the view fields.
 */
public class ViewProfileFragment extends LoadDataFragment {


    private static final String TAG = "ViewProfileFragment";
    private Unbinder mUnbinder;
    /**
     * Created in onCreateView from the application context; it supplies unqId for the profile
     * request and records the profile after a complete reply.
     */
    SessionParam sessionParam;
    @BindView(R.id.profile_name_text)
    AppCompatTextView mProfileNameText;
    @BindView(R.id.profile_user_email_text)
    AppCompatTextView mProfileEmailText;
    @BindView(R.id.profile_user_mobile_text)
    AppCompatTextView mProfileMobileText;
    @BindView(R.id.profile_user_city_text)
    AppCompatTextView mProfileCityText;
    @BindView(R.id.profile_user_state_text)
    AppCompatTextView mProfileStateText;
    @BindView(R.id.profile_user_gender_view)
    AppCompatTextView mProfileGenderText;
    @BindView(R.id.profile_user_birth_time_view)
    AppCompatTextView mProfileBirthTimeText;
    @BindView(R.id.profile_user_date_of_birth_view)
    AppCompatTextView mProfileDateOfBirthText;
    @BindView(R.id.profile_user_birth_place)
    AppCompatTextView mProfileBirthPlaceText;
    RemoveAdsFragmentInterface mRemoveAdsFragmentInterface;
    private int mVersionCode;
    private String mVersionName;
    private String mPackageName = "com.astrology.myapplication";
    @BindView(R.id.edit_profile)
    AppCompatImageView mNavigateToProfile;

    @BindView(R.id.edit_text)
    TextView mNavigateToProfileText;

    private boolean mIsAppInstallOrNot;
    @BindString(R.string.remove_ads_text)
    String mRemoveAdsText;
    @BindString(R.string.remove_ads)
    String mRemoveAds;
    @BindString(R.string.restore_purchase)
    String mRestorePurchase;
    @BindString(R.string.already_purchased)
    String mAlReadyPurchased;
    @BindString(R.string.something__went_wrong)
    String mSomeThingWentWrong;
    @BindString(R.string.network_message)
    String mNetworkMessage;
    @BindString(R.string.email_address)
    String mEmailAddress;
    @BindString(R.string.email_us_feedback_for)
    String mEmailFeedbackFor;
    @BindString(R.string.app_name)
    String mAppName;
    @BindString(R.string.email_us_application_android)
    String mApplicationOnAndroid;
    @BindString(R.string.sign_in_sign_up_text)
    String mSignInSignUpLabel;
    Context mContext;

    /**
     * Created and shown in onCreateView before any request, hidden by the success, parse-error and
     * network-failure paths, and dismissed in onDestroyView.
     */
    ProgressDialog pd;
    ArrayList<ProfileData> profileArrayList = new ArrayList<>();
    /**
     * Each getViewProfile call replaces this with a new request and a new listener, so a retry
     * starts from fresh state.
     */
    BaseRequest baseRequest;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the view is returned and the fragment framework attaches
        // it to the container.
        View view = inflater.inflate(R.layout.view_profile, container, false);
        // Binding must come before the click listeners below and before callApi, because every
        // @BindView field is null until this call.
        mUnbinder = ButterKnife.bind(this, view);
        // Captured once here; the callbacks, toasts and dialogs below all use this context.
        mContext = getContext();
        sessionParam = new SessionParam(mContext.getApplicationContext());
        pd = new ProgressDialog(mContext);
        pd.setMessage("Please wait loading...!!");
        pd.setCancelable(true);
        // The dialog is shown before callApi so it is already up while the request runs; being
        // cancelable, the user can dismiss it with back.
        pd.show();
        // The icon and the text label open the same activity, so either can be tapped.
        mNavigateToProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, Act_Profile.class);
                startActivity(i);
            }
        });
        mNavigateToProfileText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, Act_Profile.class);
                startActivity(i);
            }
        });
        // Runs last, after the views are bound, since the response handler writes straight into
        // them.
        callApi();
        return view;

    }

    private void callApi() {
        // Only the connectivity check decides the branch; with no network the request is never
        // sent.
        if (NetworkConnection.checkNetworkStatus(mContext.getApplicationContext())){
            getViewProfile();
        }else {
            successDialog(getResources().getString(R.string.Internet_connection),mContext);
        }
    }

    /**
     * Builds the request and its callbacks, then sends it; the reply arrives in onSuccess,
     * onFailure or onNetworkFailure.
     */
    private void getViewProfile() {
        baseRequest = new BaseRequest();
        baseRequest.setBaseRequestListner(new RequestReciever() {
            @Override
            public void onSuccess(int code, String response, Object caller) {
                try {
                    // Malformed reply text throws JSONException here and goes to the catch below.
                    JSONObject jsonObject = new JSONObject(response);

                    // getBoolean throws if "status" is missing, which also lands in the catch; the
                    // branch below depends on the message text instead.
                    boolean status = jsonObject.getBoolean("status");
                    String message = jsonObject.getString("message");
                    // Any message other than exactly "Failed" counts as success; for example
                    // "Success" fills the views, while "Failed" is shown as a toast.
                    if (!message.equals("Failed")) {

                        // Each getString below throws JSONException on a missing key, so one
                        // absent field skips every view update and goes to the catch.
                        JSONObject data = jsonObject.optJSONObject("data");
                        String u_unique_id = data.getString("u_unique_id");
                        String u_name = data.getString("u_name");
                        String u_email = data.getString("u_email");
                        String u_mobile = data.getString("u_mobile");
                        String u_city = data.getString("u_city");
                        String u_state = data.getString("u_state");
                        String u_gender = data.getString("u_gender");
                        String u_device_id = data.getString("u_device_id");
                        String u_active_status = data.getString("u_active_status");
                        String u_payment_status = data.getString("u_payment_status");
                        String u_dob = data.getString("u_dob");
                        String u_birth_place = data.getString("u_birth_place");
                        String u_birth_time = data.getString("u_birth_time");

                        Log.d(TAG, "profile update done  --- > " + data);
                        // A JSON null comes back as the text "null", so a null name clears the
                        // view rather than showing the word.
                        if (u_name.equals("null")) {
                            mProfileNameText.setText("");

                        } else {
                            mProfileNameText.setText(u_name);
                        }
                        if (u_email.equals("null")) {
                            // Labelled fields keep their label with an empty value, while
                            // unlabelled ones such as name, gender, birth time and birth date are
                            // set to empty.
                            mProfileEmailText.setText("Email Id : " );
                        } else {
                            mProfileEmailText.setText("Email Id : " + u_email);
                        }
                        if (u_mobile.equals("null")) {
                            mProfileMobileText.setText("Mobile No : ");
                        } else {
                            mProfileMobileText.setText("Mobile No : " + u_mobile);
                        }
                        if (u_city.equals("null")) {
                            mProfileCityText.setText("City : ");
                        } else {
                            mProfileCityText.setText("City : " + u_city);
                        }
                        if (u_state.equals("null")) {
                            mProfileStateText.setText("State : ");
                        } else {
                            mProfileStateText.setText("State : " + u_state);
                        }
                        if (u_gender.equals("null")) {
                            mProfileGenderText.setText("");
                        } else {
                            mProfileGenderText.setText(u_gender);
                        }
                        if (u_birth_time.equals("null")) {
                            mProfileBirthTimeText.setText("");
                        } else {
                            mProfileBirthTimeText.setText(u_birth_time);
                        }
                        if (u_dob.equals("null")) {
                            mProfileDateOfBirthText.setText("");
                        } else {
                            mProfileDateOfBirthText.setText(u_dob);
                        }
                        if (u_birth_place.equals("null")) {
                            mProfileBirthPlaceText.setText("Place of Birth : ");
                        } else {
                            mProfileBirthPlaceText.setText("Place of Birth : " + u_birth_place);
                        }

                        // Records the profile in the session only when none of these fields is a
                        // JSON null, which getString gives as the text "null".
                        if(!u_dob.equals("null") && !u_birth_place.equals("null") && !u_birth_time.equals("null") && !u_gender.equals("null") && !u_state.equals("null")
                         && !u_city.equals("null") ){
                         // Name, email and mobile take no part in this condition, so a profile
                         // lacking them is still recorded.
                         sessionParam.profileSession(mContext);
                        }

                    } else {
                        // Shows the server's message, which on this path is "Failed".
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                    // The loading dialog is hidden here once the response was parsed, and also in
                    // the catch below and on a network failure.
                    pd.hide();
                } catch (JSONException e) {
                    // On a parse error the views keep whatever text the layout gave them.
                    pd.hide();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String response, String errorMessage) {
                // Logs the error message; nothing is shown to the user here.
                Log.e(TAG, "API Response Failure ==>>" + errorMessage);
            }

            @Override
            public void onNetworkFailure(int code, String errorMessage) {
                // Hides the progress dialog first, then shows the error text in a toast.
                pd.hide();
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                Log.e(TAG, "Network Failure Response ==>>" + errorMessage);
            }
        });
        // The listener has to be set before this call, since the reply is delivered to it; the id
        // comes from the session.
        baseRequest.callUserProfile(1, "Api/PViewUser",sessionParam.unqId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext is set in onCreateView, which runs before this callback, so the check only
        // skips initialize if that never happened.
        if (mContext != null) {
            initialize();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here removes the progress dialog along with the view, whichever callback last
        // touched it.
        pd.dismiss();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initialize() {

    }


    /**
     * Builds a title-less dialog from notification_dailog2, puts the message into tv_notification,
     * and makes tv_retry cancel the dialog and call callApi again.
     */
    public void successDialog(String message,Context context) {

        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.notification_dailog2);
        // Tapping outside closes the dialog without retrying.
        mDialog.setCanceledOnTouchOutside(true);
        Button okButton = (Button) mDialog.findViewById(R.id.btn_ok);
        TextView paraText=(TextView) mDialog.findViewById(R.id.tv_retry);

        TextView tv_paragraph_msg = (TextView) mDialog.findViewById(R.id.tv_notification);
        tv_paragraph_msg.setText(message);

        paraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelled before retrying, so if the device is still offline, callApi opens a
                // new dialog rather than stacking on this one.
                mDialog.cancel();
                callApi();

            }
        });

        mDialog.show();
    }


    /**
     * Interface used to buy now button event notification
     */
    public interface RemoveAdsFragmentInterface {
        void buyNowButtonEvent();
    }
}
