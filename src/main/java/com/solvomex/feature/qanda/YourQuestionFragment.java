/*
 * Lets the user type or dictate a question and submit it, but only once the profile holds birth
 * details. Posting runs validate, a network check and a profile fetch from Api/PViewUser. Only
 * when the refreshed session says both profile and useransquestion are "yes" does it post the user
 * id and trimmed question as text/plain parts, and each request step replaces the shared
 * baseRequest with a new listener. A text watcher keeps a trimmed-length "n/150" counter, and
 * speech input fills the field through onActivityResult under request code 10.
 */
package com.solvomex.feature.qanda;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvomex.NetworkConnection;
import com.solvomex.R;
import com.solvomex.SessionParam;
import com.solvomex.feature.retrofit.ApiClient;
import com.solvomex.feature.retrofit.BaseRequest;
import com.solvomex.feature.retrofit.RequestReciever;
import com.solvomex.feature.view.LoadDataFragment;
import com.solvomex.util.DialogBuilderUtil;
import com.solvomex.util.JavaUtil;

import java.util.ArrayList;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose cancel button finishes the hosting activity; mContext is taken from getActivity
 * in onCreateView, so every click handler and network callback below depends on onCreateView
 * having run first.
 */
public class YourQuestionFragment extends LoadDataFragment {
    public static final String TAG = "YourQuestionFragment";

    private Context mContext;
    private Unbinder mUnBinder;
    SessionParam sessionParam;
    /**
     * Progress dialog built in onCreateView; the profile callback hides it after a parsed response
     * and the question callbacks dismiss it on failure.
     */
    ProgressDialog pd;
    FrameLayout add_categoty_layout,add_categoty_layout_post,add_categoty_layout_cancle;
    AppCompatEditText mSuggestion;
    AppCompatTextView mTextCount;
    BaseRequest baseRequest;

    String question, qus_id, attachment;

    /**
     * Factory that attaches an empty argument bundle; the fragment reads no arguments back.
     */
    public static YourQuestionFragment newInstance() {
        Bundle args = new Bundle();
        YourQuestionFragment fragment = new YourQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    LinearLayout tb_home,tb_cancel;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.your_question, container, false);
        mUnBinder = ButterKnife.bind(this, view);

        mContext = getActivity();
        // First session snapshot; getViewProfile and api_your_question read unqId from whichever
        // SessionParam is current when they run.
        sessionParam = new SessionParam(mContext.getApplicationContext());

        pd = new ProgressDialog(mContext);
        pd.setMessage("Please wait loading...!!");
        pd.setCancelable(true);

        mSuggestion = view.findViewById(R.id.et_suggestion);
        add_categoty_layout = view.findViewById(R.id.add_categoty_layout);
        add_categoty_layout_post = view.findViewById(R.id.add_categoty_layout_post);
        add_categoty_layout_cancle = view.findViewById(R.id.add_categoty_layout_cancle);
        tb_home = view.findViewById(R.id.tb_home);
        tb_cancel = view.findViewById(R.id.tb_cancel);

        mTextCount = view.findViewById(R.id.text_count);
        // Shows the starting counter as trimmed length over the fixed 150, e.g. "0/150" for an
        // empty field; the watcher keeps it current after this.
        mTextCount.setText("" + mSuggestion.getText().toString().trim().length() + "/" + 150);
        mSuggestion.addTextChangedListener(textWatcher);


        add_categoty_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Free-form recognition in the device's default language tag, e.g. "en-US"; the
                // spoken text comes back through onActivityResult under request code 10.
                Intent intent=new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());

                // resolveActivity returns null when no installed app handles the intent, so the
                // toast is shown instead of starting an activity that would not resolve.
                if(intent.resolveActivity(mContext.getPackageManager())!=null){
                    startActivityForResult(intent,10);

                }
                else{
                    Toast.makeText(mContext,"Your Device Don't Support Speech Input",Toast.LENGTH_SHORT).show();
                }
            }
        });
        add_categoty_layout_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate alerts and returns false on a blank trimmed question, so only non-blank
                // text reaches callApi; a length over 150 is not checked on this path.
                if (validate()) {
                    if (mSuggestion.getText().toString().trim().length()>0) {
                        JavaUtil.avoidDoubleClicks(add_categoty_layout_post);
                        callApi();
                    }
                    else {
                        Toast.makeText(mContext, "Enter your Question ..", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        add_categoty_layout_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Cancel ends the hosting activity rather than popping this fragment.
               getActivity().finish();
            }
        });

        return view;
    }



    /**
     * Entry point of the post chain and of the offline dialog's retry: with a connection it starts
     * the profile check, otherwise it shows the dialog whose retry button calls back here.
     */
    private void callApi(){
        if (NetworkConnection.checkNetworkStatus(mContext.getApplicationContext())) {

            getViewProfile();

        } else {
            successDialog(getResources().getString(R.string.Internet_connection), mContext);
        }
    }

    /**
     * Fetches the profile by unqId and decides whether the question may be posted: a reply whose
     * message isn't "Failed" must have non-null u_dob, u_birth_place, u_birth_time and u_gender
     * before the session is refreshed and its flags checked. Each getString throws if its key is
     * absent, so a reply missing any listed key ends in the catch, and pd.hide is skipped.
     */
    private void getViewProfile() {
        baseRequest = new BaseRequest();
        baseRequest.setBaseRequestListner(new RequestReciever() {
            @Override
            public void onSuccess(int requestCode, String response, Object payload) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws when status is missing or not a boolean, sending the reply
                    // to the catch even though the value itself is discarded.
                    jsonObject.getBoolean("status");
                    String message = jsonObject.getString("message");
                    if (!message.equals("Failed")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        data.getString("u_unique_id");
                        data.getString("u_name");
                        data.getString("u_email");
                        data.getString("u_mobile");
                        data.getString("u_city");
                        data.getString("u_state");
                        String uGender = data.getString("u_gender");
                        data.getString("u_device_id");
                        data.getString("u_active_status");
                        data.getString("u_payment_status");
                        String birth_date = data.getString("u_dob");
                        String birth_place = data.getString("u_birth_place");
                        String birth_time = data.getString("u_birth_time");

                        Log.d(TAG, "profile update done  --- > " + data);
                        // isNull is true both for a missing key and for JSON null, so any blank
                        // birth detail or gender leads to the ask_question_msg alert instead.
                        if (!data.isNull("u_dob") && !data.isNull("u_birth_place") && !data.isNull("u_birth_time") && !data.isNull("u_gender")) {
                            // The fresh SessionParam built right after profileSession is the one
                            // whose profile and useransquestion flags are compared next.
                            sessionParam.profileSession(mContext);
                            sessionParam = new SessionParam(mContext.getApplicationContext());

                            // Both flags must equal exactly "yes"; any other value, e.g. "no",
                            // shows ask_question_msg1 and posts nothing.
                            if (sessionParam.profile.equals("yes")&&sessionParam.useransquestion.equals("yes")){
                                api_your_question();
                            }else{
                                successAlert(getResources().getString(R.string.ask_question_msg1), mContext);
                            }


                        } else {
                            successAlert(getResources().getString(R.string.ask_question_msg), mContext);
                        }
                    }
                    // Reached for "Failed" messages too, but not when parsing throws.
                    pd.hide();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int requestCode, String response, String error) {
                // Profile failures are only logged; the user sees nothing here.
                Log.e(TAG, "API Response Failure ==>>" + error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {
                Log.e(TAG, "Network Failure Response ==>>" + errorMessage);
            }
        });
        baseRequest.callUserProfile(1, "Api/PViewUser", sessionParam.unqId);
    }

    /**
     * Posts the trimmed question with the user id to the ApiClient base URL. A reply whose message
     * isn't "Failed" shows the server message in an OK dialog and clears the field, which the
     * watcher then shows as "0/150"; failures dismiss pd and toast the error text.
     */
    private void api_your_question() {
        baseRequest = new BaseRequest();
        baseRequest.setBaseRequestListner(new RequestReciever() {
            @Override
            public void onSuccess(int requestCode, String response, Object payload) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject.getBoolean("status");
                    String message = jsonObject.getString("message");
                    if (!message.equals("Failed")) {
                        // optJSONObject returns null instead of throwing when data is absent, so a
                        // reply without data still counts as success and is only logged.
                        JSONObject data = jsonObject.optJSONObject("data");
                        Log.d(TAG, "You have ask question successfully  --- > " + data);
                        showOkAlertBox(message);
                        mSuggestion.setText("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int requestCode, String response, String error) {
                pd.dismiss();
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                Log.e(TAG, "API Response Failure ==>>" + error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {
                pd.dismiss();
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                Log.e(TAG, "Network Failure Response ==>>" + errorMessage);
            }
        });

        // The same trimmed text validate checked, so leading and trailing spaces are not sent.
        String question_data = mSuggestion.getText().toString().trim();

        RequestBody req_u_id = RequestBody.create(MediaType.parse("text/plain"), sessionParam.unqId);
        RequestBody req_ask_question = RequestBody.create(MediaType.parse("text/plain"), question_data);


        baseRequest.callPostAskQuestion(1, ApiClient.getClient().baseUrl().toString(), req_u_id, req_ask_question);

    }

    /**
     * Offline dialog from notification_dailog2; its retry view closes the dialog and reruns
     * callApi, so the user can repeat until a connection is found. Touches outside also close it.
     */
    public void successDialog(String txt_msg, Context mContext) {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.notification_dailog2);
        mDialog.setCanceledOnTouchOutside(true);

        Button btn_ok = mDialog.findViewById(R.id.btn_ok);
        TextView tv_retry = mDialog.findViewById(R.id.tv_retry);
        TextView tv_notification = mDialog.findViewById(R.id.tv_notification);

        tv_notification.setText(txt_msg);

        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
               callApi();
            }
        });

        mDialog.show();
    }

    /**
     * Message dialog from notification_dailog3, used for the profile-incomplete texts; its retry
     * view only closes the dialog and starts no request.
     */
    public void successAlert(String txt_msg, Context mContext) {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.notification_dailog3);
        mDialog.setCanceledOnTouchOutside(true);

        Button btn_ok = mDialog.findViewById(R.id.btn_ok);
        TextView tv_retry = mDialog.findViewById(R.id.tv_retry);
        TextView tv_notification = mDialog.findViewById(R.id.tv_notification);

        tv_notification.setText(txt_msg);

        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();

            }
        });

        mDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10 is the speech input request started from add_categoty_layout
        if(requestCode==10){
            if(resultCode==Activity.RESULT_OK && null!=data){
                // EXTRA_RESULTS lists recognition hypotheses best first; the first replaces the
                // whole field text, which fires the watcher and updates the counter.
                ArrayList<String> resultlist=data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                mSuggestion.setText(resultlist.get(0));
            }
        }
    }
    /**
     * Rejects only a blank trimmed question, showing the please_enter text in an OK dialog.
     */
    private boolean validate() {

        if (mSuggestion.getText().toString().trim().isEmpty()) {
            showOkAlertBox(getResources().getString(R.string.please_enter_your_question_enter));
            return false;
        }

        return true;
    }

    /**
     * Counter watcher attached in onCreateView. beforeTextChanged writes the count of the old text
     * and afterTextChanged overwrites it with the new one, so the label settles on the current
     * trimmed length, e.g. "  hi " gives "2/150".
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            mTextCount.setText("" + s.toString().trim().length() + "/" + 150);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The colour uses the trimmed length the counter shows and turns red above its 150.
            if (s.toString().trim().length() > 150) {
                mTextCount.setTextColor(getResources().getColor(android.R.color.holo_red_light));
            } else {
                mTextCount.setTextColor(getResources().getColor(R.color.black));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            mTextCount.setText("" + s.toString().trim().length() + "/" + 150);
        }
    };

    /**
     * Alert with one OK button that only dismisses it; used for the validation message and the
     * server's success message.
     */
    private void showOkAlertBox(String message) {
        DialogBuilderUtil.createOkAlertDialog(mContext, message, getResources().getString(R.string.alert_text_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start swaps in a new SessionParam, so the next profile request reads unqId from an
        // instance built at that start; mContext is already set because onCreateView runs before
        // onStart.
        sessionParam = new SessionParam(mContext.getApplicationContext());
    }
}
