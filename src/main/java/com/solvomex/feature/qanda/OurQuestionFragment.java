/*
 * Loads the current user's questions and shows them in a vertical list whose rows come from
 * QuestionAdapter. callApi checks connectivity and then either sends the request or closes the
 * loader and shows a retry dialog. The request's success callback parses the JSON, builds the list
 * and attaches the adapter. callApi runs from onCreateView and again from every onResume, so the
 * list is fetched anew whenever the screen returns, for example after the answer screen opened
 * from a row. The row callbacks open that answer screen and update session state once every
 * question has an answer.
 */
package com.solvomex.feature.qanda;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvomex.NetworkConnection;
import com.solvomex.R;
import com.solvomex.SessionParam;
import com.solvomex.feature.activity.Act_AnswerOfQuestion;
import com.solvomex.feature.model.CheckAnswerData;
import com.solvomex.feature.model.QuestionData;
import com.solvomex.feature.retrofit.BaseRequest;
import com.solvomex.feature.retrofit.RequestReciever;
import com.solvomex.feature.view.LoadDataFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OurQuestionFragment extends LoadDataFragment {

    private static final String TAG = "OurQuestionFragment";

    Context mContext;
    SessionParam sessionParam;
    ProgressDialog pd;
    /**
     * Last retry dialog shown, kept so the next one can replace it.
     */
    Dialog mOfflineDialog;
    /**
     * Replaced wholesale by each successful response, not appended to.
     */
    ArrayList<QuestionData> questionArrayList = new ArrayList<QuestionData>();
    ArrayList<CheckAnswerData> checkAnswerArrayList = new ArrayList<CheckAnswerData>();
    RecyclerView recyclerView;
    QuestionAdapter recyclerViewAdapter;

    BaseRequest baseRequest;

    private Unbinder mUnbinder;

    public static OurQuestionFragment newInstance() {

        Bundle args = new Bundle();

        OurQuestionFragment fragment = new OurQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment contributes items to the options menu.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_recycler_view_example, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mContext = getContext();
        sessionParam = new SessionParam(mContext.getApplicationContext());

        // Dismissed when the list loads or fails, or when offline. Cancelable, so the user can back
        // out while it waits.
        pd = new ProgressDialog(mContext);
        pd.setMessage("Please wait loading...!!");
        pd.setCancelable(true);
        pd.show();
        // Only looked up here; the layout manager and adapter are set once data arrives, in
        // setupUIQuestion.
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        callApi();

        return view;
    }

    /**
     * call question api
     */

    private void callApi() {
        if (NetworkConnection.checkNetworkStatus(mContext.getApplicationContext())) {
            getQuestionAPI();

        } else {
            pd.dismiss();
            successDialog(getResources().getString(R.string.Internet_connection), mContext);
        }
    }

    /**
     * get question api data
     */

    private void getQuestionAPI() {

        // A new request object for each call, so the listener below and getQuestionDataList both
        // use this call's instance.
        baseRequest = new BaseRequest();
        baseRequest.setBaseRequestListner(new RequestReciever() {
            @Override
            public void onSuccess(int requestCode, String response, Object classType) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean and getString throw if the key is missing or has the wrong type,
                    // and the catch below then only closes the loader.
                    boolean status = jsonObject.getBoolean("status");

                     String message = jsonObject.getString("message");

                    // optJSONArray yields null rather than throwing when there is no array under
                    // "data".
                    JSONArray jsonArray = jsonObject.optJSONArray("data");


                    // Only the exact message "Failed" counts as an error; any other message goes
                    // on to read the data array.
                    if (message.equals("Failed")) {
                        pd.dismiss();
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

                    } else {
                        // getJSONObject(0) throws on an empty array, so an empty list ends in the
                        // catch with the loader closed and no adapter set.
                        JSONObject jsonObjectQuestionId = jsonObject.getJSONArray("data").getJSONObject(0);
                        String question_id = jsonObjectQuestionId.getString("question_id");



                        // The result is cast to ArrayList, so getQuestionDataList must return one.
                        questionArrayList =
                                (ArrayList<QuestionData>) baseRequest.getQuestionDataList(jsonArray, QuestionData.class);


                            // setupUIQuestion also dismisses the loader, and the second dismiss
                            // has no effect on an already hidden dialog.
                            setupUIQuestion();
                        pd.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pd.dismiss();
                }

            }

            @Override
            public void onFailure(int requestCode, String message, String error) {
                Log.e(TAG, "API Response Failure ==>>" + error);
            }

            @Override
            public void onNetworkFailure(int requestCode, String message) {
                Log.e(TAG, "Network Failure Response ==>>" + message);
                pd.dismiss();
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
        // Request code 1 comes back as requestCode in the callbacks above. The last argument is
        // the session's unqId.
        baseRequest.callUserQuestionForUser(1, "Api/PQuestions", sessionParam.unqId);
    }

    /**
     * set recycle view adapter
     */

    private void setupUIQuestion() {
        // Each load sets a fresh layout manager and adapter on the same view.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mCategotyManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mCategotyManager);
        // A new adapter is built for every load and holds the list just parsed. "Hello" is stored
        // as its title.
        recyclerViewAdapter = new QuestionAdapter(mContext, questionArrayList,"Hello");
        recyclerView.setAdapter(recyclerViewAdapter);
        // Set right after setAdapter and before the rows lay out, because onBindViewHolder calls
        // this listener.
        recyclerViewAdapter.setOnItemClickListener(categoryOnItemClickListener);
        recyclerViewAdapter.notifyDataSetChanged();
        pd.dismiss();
    }

    /**
     * question recycle view  click listener
     */


    QuestionAdapter.CategoryOnItemClickListener categoryOnItemClickListener = new QuestionAdapter.CategoryOnItemClickListener() {
        @Override
        public void navigateToAnswerActivity(int postion, String id, String question, String attachment) {
            // The loader is shown before leaving. It is closed by the load that onResume starts
            // when the user comes back.
            pd.show();

                Intent intent = new Intent(mContext, Act_AnswerOfQuestion.class);
                intent.putExtra("qus_id", id);
                intent.putExtra("question", question);
                intent.putExtra("attachment", attachment);
                startActivity(intent);
         }

        @Override
        public void isAllAnswerGiven(boolean isAnswerGiven) {

            if (isAnswerGiven) {
                // Runs on every bind that finds all rows answered, so these session updates can
                // repeat for the same list.
                sessionParam.user_ans_question(mContext);
                sessionParam.answer_count_for_status(mContext,"3");
            }
        }
    };

    /**
     * show retry dialog
     *
     * @param message
     * @param context
     */

    public void successDialog(String message, Context context) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //Must be called before set content//Disable window title to show any title
        mDialog.setContentView(R.layout.notification_dailog2);
        mDialog.setCanceledOnTouchOutside(true);
        Button btn = mDialog.findViewById(R.id.btn_ok);
        TextView tv = mDialog.findViewById(R.id.tv_retry);
        TextView errorText = mDialog.findViewById(R.id.tv_notification);
        errorText.setText(message);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                callApi();

            }
        });
        // A second offline check replaces the dialog of the first rather than stacking on it.
        if (mOfflineDialog != null) {
            mOfflineDialog.cancel();
        }
        // Remembered so a later call can cancel it.
        mOfflineDialog = mDialog;
        mDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, including the first, which follows the load already started in
        // onCreateView.
        callApi();

    }
}
