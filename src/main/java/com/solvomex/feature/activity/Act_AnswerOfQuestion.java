/*
 * Lets the user write or dictate an answer to a question passed in through the intent, then posts
 * it as text parts. Posting goes through validate, then callApi, which either shows an offline
 * dialog with a retry or sends the request and shows a progress dialog. On a reply whose message
 * is not "Failed", a counter of posted answers kept in SessionParam moves forward and the screen
 * closes. Speech input fills the answer field through onActivityResult, and a text watcher keeps a
 * length counter under it.
 */
package com.solvomex.feature.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvomex.NetworkConnection;
import com.solvomex.R;
import com.solvomex.SessionParam;
import com.solvomex.feature.retrofit.ApiClient;
import com.solvomex.feature.retrofit.BaseRequest;
import com.solvomex.feature.retrofit.RequestReciever;
import com.solvomex.util.DialogBuilderUtil;
import com.solvomex.util.JavaUtil;

import java.util.ArrayList;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class Act_AnswerOfQuestion extends AppCompatActivity {
    public static final String TAG = "Act_AnswerOfQuestion";
    private Context mContext;
    private Unbinder mUnBinder;
    BaseRequest baseRequest;
    ProgressDialog pd;
    TextView question_text;
    String qus_id, question, attachment;
    AppCompatEditText mSuggestion;
    AppCompatTextView mTextCount;
    FrameLayout add_categoty_layout, add_categoty_layout_cancle, add_categoty_layout_post;
    SessionParam sessionParam;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    ActionBar mActionBar;
    LinearLayout tb_cancel, tb_home;
    /**
     * Used only in onSuccess; when SessionParam already holds a count, that stored value replaces
     * it.
     */
    int answer_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_of_question);
        mUnBinder = ButterKnife.bind(this);
        mContext = this;
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        // Relies on the toolbar that ButterKnife.bind set just above being installed as the action
        // bar; this gives the Up arrow handled in onOptionsItemSelected.
        mActionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setTitle(R.string.your_answer_text);
        pd = new ProgressDialog(mContext);
        pd.setMessage("Please wait loading...!!");
        pd.setCancelable(true);


        // Read once; qus_id and attachment are sent unchanged as request parts, while question is
        // only displayed.
        qus_id = getIntent().getStringExtra("qus_id");
        question = getIntent().getStringExtra("question");
        attachment = getIntent().getStringExtra("attachment");

        sessionParam = new SessionParam(getApplicationContext());
        mSuggestion = findViewById(R.id.et_suggestion);
        question_text = findViewById(R.id.question_text);
        add_categoty_layout = findViewById(R.id.add_categoty_layout);
        add_categoty_layout_post = findViewById(R.id.add_categoty_layout_post);
        add_categoty_layout_cancle = findViewById(R.id.add_categoty_layout_cancle);
        tb_home = findViewById(R.id.tb_home);
        tb_cancel = findViewById(R.id.tb_cancel);
        question_text.setText("Question : " + question);
        mTextCount = findViewById(R.id.text_count);
        // Starts at the trimmed length of any preset text, shown over a fixed "250" that is
        // display text only.
        mTextCount.setText(mSuggestion.getText().toString().trim().length() + "/" + "250");

        mSuggestion.addTextChangedListener(textWatcher);

        add_categoty_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSpeechInput(v);
            }
        });

        add_categoty_layout_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    // Validation comes first, so an empty or whitespace-only answer never reaches
                    // callApi.
                    JavaUtil.avoidDoubleClicks(add_categoty_layout_post);
                    callApi();
                }
            }
        });
        add_categoty_layout_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void callApi() {
        if (!NetworkConnection.checkNetworkStatus(getApplicationContext())) {
            successDialog(getResources().getString(R.string.Internet_connection), mContext);
        } else {
            // The progress dialog is dismissed when the reply lands. setCancelable(true) lets the
            // user close it in other cases.
            getAnswerAPI(sessionParam.unqId, qus_id, attachment);
            pd.show();
        }
    }

    /**
     * Sets the listener first, then sends four text/plain parts: user id, question id, the trimmed
     * answer and the attachment string. Request code 1 is passed along, but the callbacks don't
     * branch on it.
     */
    private void getAnswerAPI(String user_unq_id, String question_id, String attachment) {
        baseRequest = new BaseRequest();
        baseRequest.setBaseRequestListner(new RequestReciever() {
            @Override
            public void onSuccess(int requestCode, String result, Object caller) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean status = jsonObject.getBoolean("status");
                    String message = jsonObject.getString("message");
                    // Success is judged only by message differing from "Failed"; any other
                    // message, including an empty one, counts as posted.
                    if (!message.equals("Failed")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        Log.d(TAG, "Answer Post done  --- > " + data);
                        answer_count += 1;
                        // Trace: a stored "1" gives 2, saved as "2"; a stored "2" gives 3, which
                        // calls user_ans_question and saves "0". With nothing stored, the field
                        // value after the increment (1 on a first post) is saved. A stored value
                        // that is not a number makes parseInt throw NumberFormatException, which
                        // the JSONException catch does not handle.
                        if (!sessionParam.answercountforstatus.equals("")) {
                            String count = sessionParam.answercountforstatus;
                            int answer_count1 = Integer.parseInt(count);
                            answer_count = answer_count1 + 1;
                            sessionParam.answer_count_for_status(mContext, String.valueOf(answer_count));

                            if (answer_count == 3) {
                                sessionParam.user_ans_question(mContext);
                                answer_count = 0;
                                sessionParam.answer_count_for_status(mContext, String.valueOf(answer_count));
                            }
                        } else {
                            sessionParam.answer_count_for_status(mContext, String.valueOf(answer_count));
                        }
                        // The dialog is dismissed before finish so it is not left attached to a
                        // closing activity.
                        pd.dismiss();
                        finish();
                    } else {
                        pd.dismiss();
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    pd.dismiss();
                }
            }

            @Override
            public void onFailure(int requestCode, String response, String errorMessage) {
                // The toast shows the errorMessage argument, not response.
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                Log.e(TAG, "API Response Failure ==>>" + errorMessage);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                Log.e(TAG, "Network Failure Response ==>>" + errorMessage);

            }
        });
        RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), user_unq_id);
        RequestBody question_ids = RequestBody.create(MediaType.parse("text/plain"), question_id);
        RequestBody ans = RequestBody.create(MediaType.parse("text/plain"), mSuggestion.getText().toString().trim());
        RequestBody doc = RequestBody.create(MediaType.parse("text/plain"), attachment);
        baseRequest.callPostAnswer(1, ApiClient.getClient().baseUrl().toString(), user_id, question_ids, ans, doc);

    }

    /**
     * Retry closes this dialog and reruns callApi, which either shows a new dialog if still
     * offline or posts the answer.
     */
    public void successDialog(String messege, Context context) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.notification_dailog2);
        mDialog.setCanceledOnTouchOutside(true);

        Button btn_ok = mDialog.findViewById(R.id.btn_ok);
        TextView tv_retry = mDialog.findViewById(R.id.tv_retry);
        TextView tv_notification = mDialog.findViewById(R.id.tv_notification);
        tv_notification.setText(messege);

        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();
                callApi();
            }
        });
        mDialog.show();
    }

    public void getSpeechInput(View view) {

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        // Asks the recognizer for free-form speech in the device's default locale.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());

        // resolveActivity returns null when no installed app handles speech recognition; a toast
        // is shown instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 10);
        } else {
            Toast.makeText(this, "Your Device Don't Support Speech Input", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                // 10 matches the request code in getSpeechInput; a cancelled or empty result
                // leaves the field unchanged.
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The first entry is the recognizer's top match; it replaces any typed text,
                    // and the text watcher then updates the counter.
                    mSuggestion.setText(result.get(0));

                }
                break;
        }
    }


    private boolean validate() {

        // Trimmed so that input made only of spaces counts as empty.
        if (mSuggestion.getText().toString().trim().isEmpty()) {
            showOkAlertBox(getResources().getString(R.string.please_enter_answer_enter));
            return false;
        }

        return true;
    }

    private void showOkAlertBox(String message) {
        DialogBuilderUtil.createOkAlertDialog(mContext, message,
                getResources().getString(R.string.alert_text_ok), (dialog, which) -> dialog.dismiss(), true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // After finish the switch falls through to super, whose result is returned.
                finish();
                break;

        }


        return super.onOptionsItemSelected(item);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // charSequence here is the text before the edit, so this shows the old length;
            // afterTextChanged then overwrites it with the new one.
            mTextCount.setText(charSequence.toString().trim().length() + "/" + "250");
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The colour uses the untrimmed length while the counter shows the trimmed one, so 230
            // characters that include trailing spaces turn red even if the shown count is below
            // 225.
            if (charSequence.length() >= 225)
                mTextCount.setTextColor(getResources().getColor(android.R.color.holo_red_light));
            else
                mTextCount.setTextColor(getResources().getColor(R.color.black));
        }

        @Override
        public void afterTextChanged(Editable editable) {
            mTextCount.setText(editable.toString().trim().length() + "/" + "250");
        }
    };
}
