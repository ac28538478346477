/*
 * Shows a two-option poll question and, once the user has voted, the vote split as percentages,
 * progress bars and a pie chart. onCreateView binds the views, shows a progress dialog and calls
 * callApi, which either fetches the current question or, when offline, shows a dialog with a retry
 * link. The question response picks between the answer form (not yet answered) and the results
 * layout (already answered). A tap on the finish button or the bottom layout goes through
 * callAnswerAPI, which either posts the chosen option and then fetches the totals, or fetches the
 * totals directly. The fields p_ques_id, aleradyAnswer, opt1 to opt4 and pd are shared across
 * these network callbacks, and p_ques_id stays null until a question response sets it.
 */
package com.solvomex.feature.pole;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.intrusoft.scatter.ChartData;
import com.intrusoft.scatter.PieChart;
import com.solvomex.NetworkConnection;
import com.solvomex.R;
import com.solvomex.SessionParam;
import com.solvomex.feature.model.PoleData;
import com.solvomex.feature.model.PoleQuizData;
import com.solvomex.feature.retrofit.ApiClient;
import com.solvomex.feature.retrofit.BaseRequest;
import com.solvomex.feature.retrofit.RequestReciever;
import com.solvomex.feature.view.LoadDataFragment;
import com.solvomex.util.CustomChromeTabUtil;
import com.solvomex.util.JavaUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PoleFragment extends LoadDataFragment {

    private static final String TAG = "PoleFragment";
    private Unbinder mUnbinder;
    List<ChartData> data;
    TextView question_no = null, question = null;
    RadioButton answer1 = null, answer2 = null;
    RadioGroup answers = null;
    Button finish = null;
    private Context context;

    Context mContext;
    SessionParam sessionParam;

    /**
     * These hold values read from the question response; p_count1 and p_count2 are vote counts
     * kept as strings and parsed only when the chart is built.
     */
    String p_ques_id, p_title, p_option1, p_option2, p_option4, p_answer, p_count1, p_count2;
    PieChart pieChart;
    TextView txt_score, txt_correct_ans, txt_wrong_ans, dialog_question, share_txt, txt_skip_ans, txt_skip_ans_more;
    List<ChartData> data1;
    ProgressBar correct_vprogressbar, wrong_vprogressbar, pv_your_progress, pv_topper, pv_average;
    Button attempted_button, solution_button, section_solution_btn, with_partition, without_partition, with_single_color, with_multi_color;
    ProgressDialog pd;

    ArrayList<PoleQuizData> poleQuestionArrayList = new ArrayList<>();
    /**
     * Replaced with the parsed "data" array on each successful results response.
     */
    ArrayList<PoleData> poleDataArrayList = new ArrayList<>();
    BaseRequest baseRequest;
    /**
     * validate sets these to "1" for the chosen option and "0" for the rest, and postPoleAnswerAPI
     * sends all four; opt3 and opt4 are only ever set to "0", and all four stay empty until
     * validate first succeeds.
     */
    String opt1 = "", opt2 = "", opt3 = "", opt4 = "";

    LinearLayout ll_marks, ll_correct, ll_wrong, mLinearLayouttop, mLinearLayoutBottom;
    RelativeLayout mAstrometerLayout;
    String[] months = new String[]{"Jan", "Feb", "Mar"};
    int[] earnings = new int[]{500, 200, 800};
    /**
     * Set to true when the question response says "Yes" or an answer post succeeds; nothing in
     * this class sets it back to false, so once true every answer tap fetches results instead of
     * posting.
     */
    boolean aleradyAnswer = false;
    String ScreenName;


    private static String AD_UNIT_ID = " ";


    /**
     * Filled by ButterKnife.bind in onCreateView, so it is null before that call.
     */
    @BindView(R.id.talk_to_our_layout)
    public FrameLayout mTalkToOurLayout;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        final View mView = inflater.inflate(R.layout.pole, container, false);

        // The bind has to run before the click listener is set on mTalkToOurLayout below, since
        // that field is only assigned here.
        mUnbinder = ButterKnife.bind(this, mView);

        mContext = getContext();

        sessionParam = new SessionParam(mContext.getApplicationContext());

        // This is shown before any request starts. The offline path and a failed question request
        // hide it.
        pd = new ProgressDialog(mContext);
        pd.setMessage("Please wait loading...!!");
        pd.setCancelable(true);
        pd.show();


        question_no = (TextView) mView.findViewById(R.id.question_no);
        question = (TextView) mView.findViewById(R.id.question);
        answer1 = (RadioButton) mView.findViewById(R.id.a0);
        answer2 = (RadioButton) mView.findViewById(R.id.a1);
        answers = (RadioGroup) mView.findViewById(R.id.answers);
        finish = (Button) mView.findViewById(R.id.finish);
        dialog_question = (TextView) mView.findViewById(R.id.dialog_question);
        txt_score = (TextView) mView.findViewById(R.id.txt_score);
        txt_correct_ans = (TextView) mView.findViewById(R.id.txt_correct_ans);
        txt_wrong_ans = (TextView) mView.findViewById(R.id.txt_wrong_ans);
        share_txt = (TextView) mView.findViewById(R.id.share_txt);

        correct_vprogressbar = (ProgressBar) mView.findViewById(R.id.correct_vprogressbar);
        wrong_vprogressbar = (ProgressBar) mView.findViewById(R.id.wrong_vprogressbar);

        pv_your_progress = (ProgressBar) mView.findViewById(R.id.pv_your_progress);
        pv_topper = (ProgressBar) mView.findViewById(R.id.pv_topper);
        pv_average = (ProgressBar) mView.findViewById(R.id.pv_average);


        attempted_button = (Button) mView.findViewById(R.id.attempted_button);
        solution_button = (Button) mView.findViewById(R.id.solution_button);
        section_solution_btn = (Button) mView.findViewById(R.id.section_solution_btn);

        ll_marks = (LinearLayout) mView.findViewById(R.id.ll_marks);
        ll_correct = (LinearLayout) mView.findViewById(R.id.ll_correct);
        ll_wrong = (LinearLayout) mView.findViewById(R.id.ll_wrong);

        pieChart = (PieChart) mView.findViewById(R.id.pie_chart);
        with_partition = (Button) mView.findViewById(R.id.with_partition);
        without_partition = (Button) mView.findViewById(R.id.without_partition);
        with_single_color = (Button) mView.findViewById(R.id.with_single_color);
        with_multi_color = (Button) mView.findViewById(R.id.with_multi_color);

        mAstrometerLayout = (RelativeLayout) mView.findViewById(R.id.astro_meter_layout);
        mLinearLayouttop = (LinearLayout) mView.findViewById(R.id.linearLayoutPoletop);
        mLinearLayoutBottom  = (LinearLayout)mView.findViewById(R.id.linearLayoutBottom);


        // The finish button and the bottom layout run the same three steps, so either one can
        // submit a vote or, after voting, request the results.
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This session call runs before callAnswerAPI, which reads
                // sessionParam.polequestioanswerbyuser in its option check.
                sessionParam.poleQuestionAnswerByUser(mContext);
                JavaUtil.avoidDoubleClicks(finish);
                callAnswerAPI(view, p_ques_id);
            }
        });

        mLinearLayoutBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sessionParam.poleQuestionAnswerByUser(mContext);
                JavaUtil.avoidDoubleClicks(mLinearLayoutBottom);
                callAnswerAPI(view,p_ques_id);
            }
        });

        with_partition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        without_partition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        with_single_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        with_multi_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        mTalkToOurLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the url_link string resource in a Custom Tab, then applies the enter and
                // stay-still animations to the hosting activity.
                CustomChromeTabUtil.openInChromeCustomTab(mContext, getResources().getString(R.string.url_link));
                getActivity().overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_stay_still);

            }
        });

        // The inflated view is passed down the request chain so that a retry from the offline
        // dialog can start callApi again with it.
        callApi(mView);

        return mView;
    }


    /**
     * Parses the three strings as floats, turns each count into a rounded percentage of the total
     * and hands two slices, "No" first and then "Yes", to the pie chart. For counts 3 and 1 with
     * total 4, 3/4*100 gives 75 and 1/4*100 gives 25, so the labels read "Yes :- 75%" and "No :-
     * 25%". With a total of 0 both divisions give NaN and Math.round returns 0, so both slices are
     * 0. A non-numeric string throws NumberFormatException, which is not a JSONException, so the
     * callers' catch blocks do not handle it.
     */
    private void setupPaiChart(String strTotal, String ecount, String ntCount) {

        float total = Float.parseFloat(strTotal);
        float eCount = Float.parseFloat(ecount);
        float ntCcount = Float.parseFloat(ntCount);



        int yes_per = Math.round((eCount / total) * 100);
        int no_per = Math.round((ntCcount / total) * 100);



        data = new ArrayList<>();
        data1 = new ArrayList<>();

        // The "No" slice uses the second count and the "Yes" slice the first, matching the order
        // the callers pass them in.
        data1.add(new ChartData("No :- " + no_per + "%", no_per, -1, Color.parseColor("#ffc107")));
        data1.add(new ChartData("Yes :- " + yes_per + "%", yes_per, -1, Color.parseColor("#007bff")));

        pieChart.setChartData(data1);
        pieChart.partitionWithPercent(true);
        // This dismisses the progress dialog, so every path that reaches the chart also clears
        // the loading indicator.
        pd.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mContext != null) {
            initialize();
        }
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    private void initialize() {


    }

    /**
     * Online, this starts the question request; offline, it hides the loading dialog and shows
     * successDialog, whose retry link calls this method again with the same view.
     */
    private void callApi(View view) {
        if (NetworkConnection.checkNetworkStatus(mContext.getApplicationContext())) {
            getPoleQuestionAPI(view);
        } else {
            // hide keeps the dialog object, so the same pd can be shown again later, as
            // getPollDataAPI does before it draws the results.
            pd.hide();
            successDialog(getResources().getString(R.string.Internet_connection), mContext, view);
        }
    }


    /**
     * Registers the response listener first and only then sends the request, so the listener is in
     * place before any response can arrive.
     */
    private void getPoleQuestionAPI(View mView) {

        baseRequest = new BaseRequest();
        baseRequest.setBaseRequestListner(new RequestReciever() {
            @Override
            public void onSuccess(int requestCode, String response, Object caller) {
                try {

                    JSONTokener tokener = new JSONTokener(response);
                    // The cast assumes the response body starts with a JSON object.
                    JSONObject resobj = (JSONObject) tokener.nextValue();

                    boolean status = resobj.getBoolean("status");
                    String message = resobj.getString("message");
                    JSONObject resData = resobj.getJSONObject("data");

                    // Only the message text decides success; the status value does not gate
                    // anything here. A missing "status", "message" or "data" key throws
                    // JSONException, and the catch hides the dialog.
                    if (!message.equals("Failed")) {

                        // "Answered" picks the layout: "No" shows the answer form, "Yes" shows the
                        // results; any other value changes neither layout and leaves p_ques_id as
                        // it was.
                        p_answer = (String) resData.get("Answered");

                        if (p_answer.equals("No")) {

                            mLinearLayouttop.setVisibility(View.VISIBLE);
                            mAstrometerLayout.setVisibility(View.GONE);
                            p_ques_id = (String) resData.get("id");
                            p_title = (String) resData.get("poll_title");
                            p_option1 = (String) resData.get("poll_option1");
                            p_option2 = (String) resData.get("poll_option2");

                            question.setText(p_title);
                            answer1.setText(p_option1);
                            answer2.setText(p_option2);


                        } else if (p_answer.equals("Yes")) {
                            mLinearLayouttop.setVisibility(View.GONE);
                            mAstrometerLayout.setVisibility(View.VISIBLE);
                            // The vote is already in, so a tap on the bottom layout fetches the
                            // results for this poll.
                            p_ques_id = (String) resData.get("id");
                            aleradyAnswer = true;

                            p_title = (String) resData.get("poll_title");
                            dialog_question.setText(p_title);

                            p_count1 = (String) resData.get("poll_count1");
                            p_count2 = (String) resData.get("poll_count2");

                            // With poll_count1 "7" and poll_count2 "3" the total is 10, so
                            // setupPaiChart draws 70% Yes and 30% No.
                            int total = Integer.parseInt(p_count1) + Integer.parseInt(p_count2);
                            String strTotal = String.valueOf(total);

                            setupPaiChart(strTotal,p_count1,p_count2);

                        }
                    }
                    pd.hide();
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    pd.hide();
                }
            }

            // This path only logs, so the loading dialog shown in onCreateView stays up until the
            // user cancels it, which setCancelable(true) allows.
            @Override
            public void onFailure(int requestCode, String response, String errorMessage) {
                Log.e(TAG, "API Response Failure ==>>" + errorMessage);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {
                Log.e(TAG, "Network Failure Response ==>>" + errorMessage);
                pd.hide();
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });

        // Request code 1, the question endpoint path and the user id held in sessionParam.unqId go
        // to BaseRequest.
        baseRequest.callPoleQuizFromUrl(1, "Api/PPollQuestions", sessionParam.unqId);


    }


    /**
     * The parameter p_ques_id hides the field of the same name, so the post uses whatever value
     * the caller passed. validate runs first on every tap and sets opt1 to opt4 as a side effect;
     * the toast shows only when no option is checked and the session value is not "yes". If no
     * option is checked but the value is "yes", the request goes on with whatever opt1 to opt4
     * last held.
     */
    private void callAnswerAPI(View view, String p_ques_id) {
        if (NetworkConnection.checkNetworkStatus(mContext.getApplicationContext())) {

            if (!validate() && !sessionParam.polequestioanswerbyuser.equals("yes")) {
                Toast.makeText(mContext, "Please select any option", Toast.LENGTH_SHORT).show();
            } else {
                // The flag is set when the post succeeds, so after a failed post the next tap
                // posts again; after a vote it fetches the results.
                if (aleradyAnswer) {
                    getPollDataAPI(view);
                } else {
                    postPoleAnswerAPI(view, p_ques_id);
                }
            }

        } else {
            // The retry link in this dialog calls callApi, which reloads the question rather than
            // repeating the answer tap.
            successDialog(getResources().getString(R.string.Internet_connection), mContext, view);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Builds a title-less dialog from notification_dailog2 that an outside touch cannot close; OK
     * only closes it, while retry closes it and restarts loading through callApi with the passed
     * view.
     */
    public void successDialog(String msg, Context context, View view) {
        Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.notification_dailog2);
        mDialog.setCanceledOnTouchOutside(false);
        Button dialogButton = (Button) mDialog.findViewById(R.id.btn_ok);
        TextView tv_retry = (TextView) mDialog.findViewById(R.id.tv_retry);
        TextView mMessage = (TextView) mDialog.findViewById(R.id.tv_notification);
        mMessage.setText(msg);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });

        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dialog
                mDialog.cancel();
                callApi(view);


            }
        });

        mDialog.show();
    }


    /**
     * Returns true only when one of the two radio buttons is checked; answer1 is tested first, so
     * it wins if both report checked. For answer2 checked the fields become "0", "1", "0", "0".
     * When neither is checked it returns false and leaves opt1 to opt4 unchanged.
     */
    private boolean validate() {
        boolean valid = false;

        if (answer1.isChecked()) {
            opt1 = "1";
            opt2 = "0";
            opt3 = "0";
            opt4 = "0";
            valid = true;
        } else if (answer2.isChecked()) {
            opt1 = "0";
            opt2 = "1";
            opt3 = "0";
            opt4 = "0";
            valid = true;
        }

        return valid;
    }

    /**
     * Sends the user id, the question id and the four option flags as text/plain bodies to the
     * base URL of ApiClient's client. When the message is not "Failed" the form is hidden,
     * aleradyAnswer is set and the totals are fetched; both failure callbacks only show a toast.
     */
    private void postPoleAnswerAPI(View view, String p_ques_id) {

        baseRequest = new BaseRequest();

        baseRequest.setBaseRequestListner(new RequestReciever() {
            @Override
            public void onSuccess(int requestCode, String response, Object caller) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.getBoolean("status");
                    String message = jsonObject.getString("message");

                    if (!message.equals("Failed")) {


                        // optJSONObject returns null when "data" is missing or not an object, and
                        // this value is only logged.
                        JSONObject res_data_obj = jsonObject.optJSONObject("data");

                        Log.d(TAG, "Pole Answer Post done  --- > " + res_data_obj);

                        aleradyAnswer = true;
                        mLinearLayouttop.setVisibility(View.GONE);

                        getPollDataAPI(view);
                        // This dismisses pd right after the results request starts, before its
                        // response arrives; getPollDataAPI shows pd again when that response is
                        // handled.
                        pd.dismiss();

                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void onFailure(int requestCode, String response, String errorMessage) {
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });

        RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), sessionParam.unqId);
        RequestBody poll_ques_id = RequestBody.create(MediaType.parse("text/plain"), p_ques_id);
        RequestBody opt1_body = RequestBody.create(MediaType.parse("text/plain"), opt1);
        RequestBody opt2_body = RequestBody.create(MediaType.parse("text/plain"), opt2);
        RequestBody opt3_body = RequestBody.create(MediaType.parse("text/plain"), opt3);
        RequestBody opt4_body = RequestBody.create(MediaType.parse("text/plain"), opt4);


        baseRequest.callPostPollQuiz(1, ApiClient.getClient().baseUrl().toString(), user_id, poll_ques_id, opt1_body, opt2_body, opt3_body, opt4_body);
    }

    /**
     * Fetches the vote totals for the field p_ques_id, not a parameter, so it relies on a question
     * response having set that id. The first element of the "data" array supplies pollone_total
     * and polltwo_total, which feed both the text and progress bars and the pie chart.
     */
    private void getPollDataAPI(View view) {

        baseRequest = new BaseRequest();
        baseRequest.setBaseRequestListner(new RequestReciever() {
            @Override
            public void onSuccess(int requestCode, String response, Object caller) {
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    boolean status = jsonObject.getBoolean("status");
                    String message = jsonObject.getString("message");

                    JSONArray res_data_obj = jsonObject.optJSONArray("data");

                    if (!message.equals("Failed")) {


                        // The result must be a non-empty JSON array. If "data" is absent or not an
                        // array, getJSONArray throws JSONException, which the handler below catches.
                        JSONObject pollTotals = jsonObject.getJSONArray("data").getJSONObject(0);

                        String eCount = pollTotals.getString("pollone_total");
                        String nCount = pollTotals.getString("polltwo_total");

                        // With pollone_total "12" and polltwo_total "8" the total is 20, so the
                        // labels read 60% and 40% and both bars get a max of 20 with progress 12
                        // and 8.
                        int total = Integer.parseInt(eCount) + Integer.parseInt(nCount);
                        String strTotal = String.valueOf(total);

                        poleDataArrayList = baseRequest.getPoleDataList(res_data_obj, PoleData.class);
                        // The progress dialog shows while the text, the progress bars and the
                        // chart are filled; setupPaiChart dismisses it.
                        pd.show();
                        showAlertDialogView(view, strTotal, eCount, nCount);
                        setupPaiChart(strTotal,eCount,nCount);
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            // Both failure callbacks only log, so the results layout keeps whatever it showed
            // before.
            @Override
            public void onFailure(int requestCode, String response, String errorMessage) {
                Log.e(TAG, "API Response Failure ==>>" + errorMessage);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {
                Log.e(TAG, "Network Failure Response ==>>" + errorMessage);
            }
        });

        baseRequest.callPoleData(1, "Api/PollData", p_ques_id, sessionParam.unqId);
    }


    /**
     * Fills the poll title, the two percentage labels and the two progress bars, then makes the
     * results layout visible. Percentages use float division and rounding, as in setupPaiChart,
     * while the bars use the raw counts against the total as their maximum.
     */
    private void showAlertDialogView(View view, String strTotal, String eCount, String ntCount) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        float total = Float.parseFloat(strTotal);
        float eCount_int = Float.parseFloat(eCount);
        float ntcount_int = Float.parseFloat(ntCount);

        dialog_question.setText(p_title);
        txt_correct_ans.setText(String.valueOf(Math.round((eCount_int / total) * 100)+"%"));
        txt_wrong_ans.setText(String.valueOf(Math.round((ntcount_int / total) * 100)+"%"));
        // strTotal was built from an int sum in getPollDataAPI, so parsing it back as an int keeps
        // the exact count.
        correct_vprogressbar.setMax(Integer.parseInt(strTotal));
        correct_vprogressbar.setProgress(Integer.parseInt(eCount));
        wrong_vprogressbar.setMax(Integer.parseInt(strTotal));
        wrong_vprogressbar.setProgress(Integer.parseInt(ntCount));
        mAstrometerLayout.setVisibility(View.VISIBLE);

        alertDialog.setView(view);
        AlertDialog alert = alertDialog.create();


    }
}
