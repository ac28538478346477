/*
 * Runs a two-option poll screen: it loads the current poll question, posts the option the user
 * picks, then loads vote totals and shows them as percentages, progress bars and a pie chart.
 * onCreateView binds the views, shows a progress dialog and calls callApi, which picks the
 * question or result layout from the session flag polequestioanswerbyuser and fetches the
 * question. That fetch stores p_ques_id and p_title, which the answer post and the poll-data fetch
 * read later. Taps on the finish button or the bottom layout go through callAnswerAPI, which posts
 * through postPoleAnswerAPI until one post succeeds and afterwards only refreshes results through
 * getPollDataAPI.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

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
import com.solvomex.util.JavaUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoleFragmentNew extends LoadDataFragment {

    private static final String TAG = "PoleFragment";
    private static String AD_UNIT_ID = " ";

    // button Names
    Button with_partition, without_partition, with_single_color, with_multi_color;
    /**
     * Supplies unqId, sent with every request here, and the polequestioanswerbyuser flag that
     * decides which layout shows and whether a selection is required.
     */
    SessionParam sessionParam;
    // initializing layout
    RelativeLayout mAstrometerLayout;
    LinearLayout mLinearLayouttop, mLinearLayoutBottom;

    private Unbinder mUnbinder;

    private Context context;
    // initilize question and options
    TextView question_no = null;
    TextView question = null;
    RadioButton answer1, answer2;
    RadioGroup answers = null;
    Button finish = null;
    BaseRequest baseRequest;
    /**
     * Replaced by the list parsed from the question response's data array.
     */
    ArrayList<PoleQuizData> poleQuestionArrayList = new ArrayList<PoleQuizData>();
    ArrayList<PoleData> poleDataArrayList = new ArrayList<PoleData>();

    ProgressDialog pd;
    /**
     * Filled from the first question in the question response; p_ques_id and p_title are read
     * again when answers are posted and results are shown.
     */
    String p_ques_id, p_title, p_option1, p_option2, p_option3,
            p_option4;

    // MCQ options Format
    String opt1 = "", opt2 = "", opt3 = "", opt4 = "";

    // Pi-Chart
    List<ChartData> data, data1;
    PieChart pieChart;

    // TextView
    TextView share_txt, dialog_question;

    // stored Current Data
    String ScreenName;

    // Completed
    TextView txt_score, txt_correct_ans, txt_wrong_ans, txt_skip_ans, txt_skip_ans_more;
    ProgressBar correct_vprogressbar, wrong_vprogressbar, pv_your_progress, pv_topper, pv_average;
    Button attempted_button, solution_button, section_solution_btn;

    // Analysis
    LinearLayout ll_marks, ll_correct, ll_wrong;

    String[] months = {"Jan", "Feb", "Mar"};
    int[] earnings = {500, 200, 800};

    // check weather already answer selected or not
    boolean aleradyAnswer = false;


    /**
     * Set in onCreateView and used for the session, network checks, toasts and dialogs, so the
     * callbacks below rely on onCreateView having run first.
     */
    Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pole, container, false);
        // Must run after inflation because it binds fields of this fragment against the inflated
        // view.
        mUnbinder = ButterKnife.bind(this, view);
        mContext = getContext();
        sessionParam = new SessionParam(mContext.getApplicationContext());
        // The progress dialog is shown before any request starts. It is hidden when the question
        // arrives, fails or the device is offline, and dismissed when the pie chart is built.
        // Being cancelable, back can close it earlier.
        pd = new ProgressDialog(mContext);
        pd.setMessage("Please wait loading...!!");
        pd.setCancelable(true);
        pd.show();

        /*----------For Pole Screen MCQ Option--------------*/
        question_no = (TextView) view.findViewById(R.id.question_no);
        question = (TextView) view.findViewById(R.id.question);
        answer1 = (RadioButton) view.findViewById(R.id.a0);
        answer2 = (RadioButton) view.findViewById(R.id.a1);
        answers = (RadioGroup) view.findViewById(R.id.answers);
        finish = (Button) view.findViewById(R.id.finish);

        /*-----------For DialogBox-------------------------*/
        dialog_question = (TextView) view.findViewById(R.id.dialog_question);
        txt_score = (TextView) view.findViewById(R.id.txt_score);
        txt_correct_ans = (TextView) view.findViewById(R.id.txt_correct_ans);
        txt_wrong_ans = (TextView) view.findViewById(R.id.txt_wrong_ans);
        share_txt = (TextView) view.findViewById(R.id.share_txt);
        correct_vprogressbar = (ProgressBar) view.findViewById(R.id.correct_vprogressbar);
        wrong_vprogressbar = (ProgressBar) view.findViewById(R.id.wrong_vprogressbar);
        pv_your_progress = (ProgressBar) view.findViewById(R.id.pv_your_progress);
        pv_topper = (ProgressBar) view.findViewById(R.id.pv_topper);
        pv_average = (ProgressBar) view.findViewById(R.id.pv_average);

        attempted_button = (Button) view.findViewById(R.id.attempted_button);
        solution_button = (Button) view.findViewById(R.id.solution_button);
        section_solution_btn = (Button) view.findViewById(R.id.section_solution_btn);

        /** @ll_marks linear layout which holds your Marks,Qautile Marks and Topper Marks rank */
        ll_marks = (LinearLayout) view.findViewById(R.id.ll_marks);

        /** @ll_correct linear layout which holds question Attempted,Correct Answer,Wrong Answer,Skipped rank */
        ll_correct = (LinearLayout) view.findViewById(R.id.ll_correct);

        /** @ll_wrong linear layout holds questions Attempted,Correct Answers,Wrong answer, Skip Answer */
        ll_wrong = (LinearLayout) view.findViewById(R.id.ll_wrong);

        /* -----------For IntruSoft  Library ------------------- */
        pieChart = (PieChart) view.findViewById(R.id.pie_chart);

        /* Button with OR without partation, single or multicolor pi chart --------*/
        with_partition = (Button) view.findViewById(R.id.with_partition);
        without_partition = (Button) view.findViewById(R.id.without_partition);
        with_single_color = (Button) view.findViewById(R.id.with_single_color);
        with_multi_color = (Button) view.findViewById(R.id.with_multi_color);


        mAstrometerLayout = view.findViewById(R.id.astro_meter_layout);
        mLinearLayouttop = view.findViewById(R.id.linearLayoutPoletop);
        mLinearLayoutBottom = view.findViewById(R.id.linearLayoutBottom);
        // Default state is the question layout shown and the result layout hidden; callApi may
        // swap them once the network check passes.
        mLinearLayouttop.setVisibility(View.VISIBLE);
        mAstrometerLayout.setVisibility(View.GONE);


        // The finish button and the bottom layout run the same three steps, so either one can
        // submit the answer or refresh the results.
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sessionParam.poleQuestionAnswerByUser(mContext);
                JavaUtil.avoidDoubleClicks(finish);

                // Passes the p_ques_id field, which is only set once the question response has
                // been parsed.
                callAnswerAPI(view, p_ques_id);
            }
        });

        /** @mLinearLayoutBottom linear layout which is Bottom when Click the option and get the astrometer screen **/
        mLinearLayoutBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sessionParam.poleQuestionAnswerByUser(mContext);
                JavaUtil.avoidDoubleClicks(mLinearLayoutBottom);
                callAnswerAPI(view, p_ques_id);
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

        // Started last so that every view the response callbacks write to is already bound.
        callApi(view);
        return view;

    }



    /**
     * Turns the two vote counts into rounded whole percentages for the pie chart, using the same
     * formula as showAlertDialogView, then dismisses the progress dialog that getPollDataAPI
     * showed.
     */
    private void setupPaiChart(String totalcount, String pollonetotal, String polltwototal) {
        float total = Float.parseFloat(totalcount);
        float pollOne = Float.parseFloat(pollonetotal);
        float pollTwo = Float.parseFloat(polltwototal);

        // Float division before rounding keeps fractions, e.g. counts 1 and 7 of 8 give 12.5 and
        // 87.5, which Math.round makes 13 and 88, so the two slices can add up to 101. With a
        // total of 0 both divisions give NaN and Math.round returns 0.
        int pollOneper = Math.round((pollOne / total) * 100);
        int pollTwoper = Math.round((pollTwo / total) * 100);

        data = new ArrayList<>();
        data1 = new ArrayList<>();

        // The No slice is added before the Yes slice, each with its own fixed colour and a label
        // that carries its percentage.
        data1.add(new ChartData("No :- " + pollTwoper + "%", pollTwoper, -1, Color.parseColor("#ffc107")));
        data1.add(new ChartData("Yes :- " + pollOneper + "%", pollOneper, -1, Color.parseColor("#007bff")));

        pieChart.setChartData(data1);
        pieChart.partitionWithPercent(true);
        pd.dismiss();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView sets mContext, so this guard keeps initialize from running when the view
        // was never created.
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
     * Checks connectivity first; offline, it hides the progress dialog and offers a retry dialog
     * that calls this method again with the same view.
     */
    private void callApi(View view) {
        if (NetworkConnection.checkNetworkStatus(mContext.getApplicationContext())) {
            // A "yes" session flag shows the result layout at once instead of the question.
            if (sessionParam.polequestioanswerbyuser.equals("yes")) {
                mLinearLayouttop.setVisibility(View.GONE);
                mAstrometerLayout.setVisibility(View.VISIBLE);
            } else {
                mLinearLayouttop.setVisibility(View.VISIBLE);
                mAstrometerLayout.setVisibility(View.GONE);
            }
            // The question is fetched in both branches because its id is needed for the poll-data
            // request.
            getPoleQuestionAPI(view);
        } else {
            pd.hide();
            successDialog(getResources().getString(R.string.Internet_connection), mContext, view);
        }
    }

    /**
     * Fetches the current poll question and fills the question text and both radio button labels
     * from the first element of the data array.
     */
    private void getPoleQuestionAPI(View v) {
        baseRequest = new BaseRequest();
        baseRequest.setBaseRequestListner(new RequestReciever() {
            @Override
            public void onSuccess(int requestCode, String response, Object object) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("status");
                    String message = jsonObject.getString("message");
                    JSONArray jsonArray = jsonObject.optJSONArray("data");

                    // Only the message text decides success: any message other than "Failed" is
                    // treated as a valid response, whatever the status field holds.
                    if (!message.equals("Failed")) {

                        // A missing or empty array throws JSONException here. The catch then
                        // hides the progress dialog.
                        JSONObject json = jsonObject.getJSONArray("data").getJSONObject(0);
                        // The parsed list is stored, but the displayed fields are read directly
                        // from the first JSON object.
                        poleQuestionArrayList = baseRequest.getPoleQuestionDataList(jsonArray, PoleQuizData.class);
                        p_ques_id = json.getString("id");
                        p_title = json.getString("poll_title");
                        p_option1 = json.getString("poll_option1");
                        p_option2 = json.getString("poll_option2");
                        Log.d(TAG, "Pole data fatch done  --- > " + json);
                        question.setText(p_title);
                        answer1.setText(p_option1);
                        answer2.setText(p_option2);

                        // When the session says the user has already answered, results are loaded
                        // right away so the result layout shown by callApi is filled.
                        if (sessionParam.polequestioanswerbyuser.equals("yes")) {
                            getPollDataAPI(v);
                        }

                    }
                    // Runs after both a success and a "Failed" message, so the dialog never stays
                    // up after a parsed response.
                    pd.hide();
                } catch (JSONException e) {
                    e.printStackTrace();
                    pd.hide();
                }
            }

            @Override
            public void onFailure(int requestCode, String data, String error) {
                // Only logs; the progress dialog is left as it is.
                Log.e(TAG, "API Response Failure ==>>" + error);

            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {
                Log.e(TAG, "Network Failure Response ==>>" + errorMessage);
                pd.hide();
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
        // Request code 1 is passed back to the listener callbacks above.
        baseRequest.callPoleQuizFromUrl(1, "Api/PPollQuestions", sessionParam.unqId);
    }

    /**
     * Posts the answer until a post succeeds. Later taps only refresh the results.
     */
    private void callAnswerAPI(View view, String p_ques_id) {
        if (NetworkConnection.checkNetworkStatus(mContext.getApplicationContext())) {
            // validate() runs first so a checked option always refreshes opt1 to opt4. When
            // nothing is checked but the session flag is "yes", the post still proceeds with
            // whatever option values remain from an earlier call or their initial values.
            if (validate() || sessionParam.polequestioanswerbyuser.equals("yes")) {
                if (aleradyAnswer) {
                    getPollDataAPI(view);
                } else {
                    // postPoleAnswerAPI sets the flag on success, so a failed post is sent
                    // again on the next tap.
                    postPoleAnswerAPI(view, p_ques_id);
                }

            } else {
                Toast.makeText(mContext, "Please select any option", Toast.LENGTH_SHORT).show();
            }
        } else {

            // The retry in this dialog re-runs callApi, reloading the question, rather than
            // repeating the answer post.
            successDialog(getResources().getString(R.string.Internet_connection), mContext, view);
        }
    }

    /**
     * Maps the checked radio button to the one-hot strings the post sends, e.g. answer2 checked
     * gives "0", "1", "0", "0". Options three and four are always "0" here. With nothing checked
     * it returns false and leaves the previous values untouched.
     */
    private boolean validate() {
        if (answer1.isChecked()) {
            opt1 = "1";
            opt2 = "0";
            opt3 = "0";
            opt4 = "0";
            return true;
        } else if (answer2.isChecked()) {
            opt1 = "0";
            opt2 = "1";
            opt3 = "0";
            opt4 = "0";
            return true;
        }
        return false;
    }

    /**
     * Sends the user's choice as multipart text fields: user id, question id and the four option
     * flags set by validate().
     */
    private void postPoleAnswerAPI(View v, String p_ques_id) {
        baseRequest = new BaseRequest();
        baseRequest.setBaseRequestListner(new RequestReciever() {
            @Override
            public void onSuccess(int requestCode, String response, Object object) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("status");
                    String message = jsonObject.getString("message");

                    // As in the question fetch, the status field is read but success depends on
                    // the message text alone.
                    if (!message.equals("Failed")) {

                        JSONObject jsonObjectvalue = jsonObject.optJSONObject("data");
                        Log.d(TAG, "Pole Answer Post done  --- > " + jsonObjectvalue);

                        // Setting the flag only here means any failure below or in onFailure
                        // leaves it false, so the next tap tries the post again.
                        aleradyAnswer = true;
                        // Hides the question layout; getPollDataAPI makes the result layout
                        // visible once the totals arrive.
                        mLinearLayouttop.setVisibility(View.GONE);
                        getPollDataAPI(v);
                        pd.dismiss();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int requestCode, String data, String error) {
                // Shows the server error; aleradyAnswer stays false.
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();

            }
        });
        // Each value is wrapped as a text/plain body, so the option flags go out as the strings
        // "0" or "1".
        RequestBody unqid = RequestBody.create(MediaType.parse("text/plain"), sessionParam.unqId);
        RequestBody question_id = RequestBody.create(MediaType.parse("text/plain"), p_ques_id);
        RequestBody pollone = RequestBody.create(MediaType.parse("text/plain"), opt1);
        RequestBody polltwo = RequestBody.create(MediaType.parse("text/plain"), opt2);
        RequestBody pollthree = RequestBody.create(MediaType.parse("text/plain"), opt3);
        RequestBody pollfour = RequestBody.create(MediaType.parse("text/plain"), opt4);

        // The URL handed over is the base URL of the shared ApiClient client.
        baseRequest.callPostPollQuiz(1, ApiClient.getClient().baseUrl().toString(), unqid, question_id, pollone, polltwo, pollthree, pollfour);
    }

    /**
     * Loads the vote totals for the question in the p_ques_id field, not for any id passed in, so
     * the question must already be loaded.
     */
    private void getPollDataAPI(View view) {
        baseRequest = new BaseRequest();
        baseRequest.setBaseRequestListner(new RequestReciever() {
            @Override
            public void onSuccess(int requestCode, String response, Object object) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("status");
                    String message = jsonObject.getString("message");
                    JSONArray jsonArray = jsonObject.optJSONArray("data");

                    if (!message.equals("Failed")) {

                        JSONObject json = jsonObject.getJSONArray("data").getJSONObject(0);
                        String pollone_total = json.getString("pollone_total");
                        String polltwo_total = json.getString("polltwo_total");

                        // The two counts are summed as integers and passed on as a string, e.g.
                        // "3" and "1" give "4", which both display methods parse again.
                        int total = Integer.parseInt(pollone_total) + Integer.parseInt(polltwo_total);
                       String totalcount=String.valueOf(total);
                        poleDataArrayList = baseRequest.getPoleDataList(jsonArray, PoleData.class);

                        // The progress dialog shows while the result layout and the chart are
                        // filled, and setupPaiChart then dismisses it.
                        pd.show();
                        // The result views are filled before the chart; setupPaiChart is the step
                        // that dismisses the dialog shown just above.
                        showAlertDialogView(view,totalcount, pollone_total,polltwo_total);
                        setupPaiChart(totalcount, pollone_total,polltwo_total);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int requestCode, String data, String error) {
                Log.e(TAG, "API Response Failure ==>>" + error);

            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {
                Log.e(TAG, "Network Failure Response ==>>" + errorMessage);

            }
        });
        baseRequest.callPoleData(1, "Api/PollData", p_ques_id, sessionParam.unqId);
    }

    /**
     * Fills the result views inside the fragment layout with the question title, both percentages
     * and two progress bars, then makes the result layout visible.
     */
    private void showAlertDialogView(View v,String totalcount, String pollone_total,String polltwo_total) {

        /* ------------Alert Box -------------*/
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        float total = Float.parseFloat(totalcount);
        float pollOne = Float.parseFloat(pollone_total);
        float pollTwo = Float.parseFloat(polltwo_total);
        dialog_question.setText(p_title);
        // Percentages round the same way as the chart, e.g. 3 of 4 gives 75% and 1 of 4 gives 25%;
        // a total of 0 gives 0% for both.
        int yesper= Math.round((pollOne/total)*100);
        String yesText = String.valueOf(yesper + "%");
        txt_correct_ans.setText(yesText);
        int noper= Math.round((pollTwo/total)*100);
        String noText = String.valueOf(noper+ "%");
        txt_wrong_ans.setText(noText);

        // Each bar uses the raw counts with the total as its maximum, so its fill follows the
        // exact share rather than the rounded percentage.
        correct_vprogressbar.setMax(Integer.parseInt(totalcount));
        correct_vprogressbar.setProgress(Integer.parseInt(pollone_total));
        wrong_vprogressbar.setMax(Integer.parseInt(totalcount));
        wrong_vprogressbar.setProgress(Integer.parseInt(polltwo_total));

        // show the poll result layout
        mAstrometerLayout.setVisibility(View.VISIBLE);


        builder.setView(v);
        builder.create();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    //Alert Dialog shown when there is no network connection, with a retry option
    public void successDialog(String msg, Context context, View v) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.notification_dailog2);
        // Touches outside the dialog do not close it.
        mDialog.setCanceledOnTouchOutside(false);
        Button btn_ok = (Button) mDialog.findViewById(R.id.btn_ok);
        TextView tv_retry = (TextView) mDialog.findViewById(R.id.tv_retry);
        TextView tv_notification = (TextView) mDialog.findViewById(R.id.tv_notification);
        tv_notification.setText(msg);
        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();
                callApi(v);
            }
        });
        mDialog.show();
    }


}
