/*
 * Screen that fetches the queries for the session's unqId and lists them, or shows a placeholder
 * layout when the server reports no records. onCreateView builds the progress dialog and finds the
 * views, then callApi checks connectivity: online it sends the request through BaseRequest, whose
 * listener parses the reply and builds the adapter; offline it opens a dialog whose retry text
 * calls callApi again. onResume also calls callApi, so each return to the screen repeats the check
 * and the request. The progress dialog is shared state that the success, parse-error,
 * network-failure and offline paths dismiss.
 */
package com.solvomex.feature.view_quaries;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvomex.NetworkConnection;
import com.solvomex.R;
import com.solvomex.SessionParam;
import com.solvomex.feature.model.ViewQuariesData;
import com.solvomex.feature.retrofit.BaseRequest;
import com.solvomex.feature.retrofit.RequestReciever;
import com.solvomex.feature.view.LoadDataFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewQueriesFragment extends LoadDataFragment {

    private static final String TAG = "OurQuestionFragment";

    SessionParam sessionParam;
    BaseRequest baseRequest;
    /**
     * Replaced as a whole by each successful reply rather than appended to.
     */
    ArrayList<ViewQuariesData> questionArrayList = new ArrayList<>();
    ViewQueriesAdapter recyclerViewAdapter;
    String answer_desc;
    Context mContext;

    ProgressDialog pd;
    Dialog mOfflineDialog;
    private Unbinder mUnbinder;

    RecyclerView recyclerView;

    RelativeLayout coming_soon_layout;


    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static ViewQueriesFragment newInstance() {
        Bundle args = new Bundle();
        ViewQueriesFragment fragment = new ViewQueriesFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_recycler_view_example, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // callApi, both dialogs and the adapter all use mContext, so they need onCreateView to
        // have run first.
        mContext = getContext();

        //********** Session holding the user id
        sessionParam = new SessionParam(mContext.getApplicationContext());

        //********** progress dialog
        pd = new ProgressDialog(mContext);
        pd.setMessage("Please wait loading...!!");
        // No cancel listener is set, so a back press closes the dialog without touching the
        // request in flight.
        pd.setCancelable(true);
        // Shown before the request; its answer, a failure or the offline path dismisses it.
        pd.show();

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        coming_soon_layout = (RelativeLayout) view.findViewById(R.id.coming_soon_layout);

        // The views must be found before this call, since the response handler writes to them.
        callApi();

        return view;
    }

    private void callApi() {
        if (NetworkConnection.checkNetworkStatus(mContext.getApplicationContext())) {
            //********* Get Question List
            getQuestionAPI();
        } else {
            pd.dismiss();
            successDialog(getResources().getString(R.string.Internet_connection), mContext);
        }
    }

    //************ Get Our Question List
    private void getQuestionAPI() {

        baseRequest = new BaseRequest();
        baseRequest.setBaseRequestListner(new RequestReciever() {
            @Override
            public void onSuccess(int requestCode, String response, Object extra) {
                try {
                    // The reply must carry a boolean status and a string message, or JSONException
                    // is thrown and the catch only dismisses the dialog; data is read with
                    // optJSONArray, so a missing array gives null.
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.getBoolean("status");
                    String message = jsonObject.getString("message");
                    JSONArray jsonArray = jsonObject.optJSONArray("data");

                    // The message text picks the branch: "No Records Found!" shows the placeholder
                    // and hides the list, "Failed" changes nothing on screen, and any other
                    // message counts as success, with its data array turned into ViewQuariesData
                    // items.
                    if (message.equals("No Records Found!")) {
                        coming_soon_layout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else if (message.equals("Failed")) {

                    } else {
                        coming_soon_layout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Each success swaps in a new list, and setupUIQuestion then builds a new
                        // adapter around it.
                        questionArrayList = baseRequest.getViewQueriesDataList(jsonArray, ViewQuariesData.class);
                        setupUIQuestion();

                    }
                    // Reached on every branch of a parsed reply, including the one where
                    // setupUIQuestion has already dismissed the dialog.
                    pd.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    pd.dismiss();
                }
            }

            @Override
            public void onFailure(int requestCode, String jsonResponse, String message) {
                Log.e(TAG, "API Response Failure ==>>" + message);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {
                Log.e(TAG, "Network Failure Response ==>>" + errorMessage);
                // Dismisses the dialog, then shows a short toast with the error text passed in by
                // BaseRequest.
                pd.dismiss();
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });

        // Request code 1 comes back to each callback as requestCode; the endpoint path and the
        // session's unqId go to BaseRequest.
        baseRequest.callViewQueriesData(1, "Api/ViewQueries", sessionParam.unqId);
    }

    //*********** Setup Our Question UI
    private void setupUIQuestion() {
        // Tells the RecyclerView that item changes will not alter its own size, so it can skip a
        // relayout of itself.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the list by reference; notifyDataSetChanged right after setAdapter just
        // asks for a full redraw.
        recyclerViewAdapter = new ViewQueriesAdapter(mContext, questionArrayList, "Hello");
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.notifyDataSetChanged();

        pd.dismiss();
    }


    /**
     * Builds a title-less dialog from the notification layout with msg as its text. Tapping
     * outside closes it, and the retry text cancels it and runs callApi again, which can open a
     * fresh dialog if still offline.
     */
    public void successDialog(String msg, Context context) {

        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.notification_dailog2);
        mDialog.setCanceledOnTouchOutside(true);

        Button btn_ok = (Button) mDialog.findViewById(R.id.btn_ok);
        TextView tv_retry = (TextView) mDialog.findViewById(R.id.tv_retry);
        TextView tv_title = (TextView) mDialog.findViewById(R.id.tv_notification);
        tv_title.setText(msg);


        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();
                callApi();
            }
        });

        // A second offline check replaces the dialog of the first rather than stacking on it.
        if (mOfflineDialog != null) {
            mOfflineDialog.cancel();
        }
        mOfflineDialog = mDialog;
        mDialog.show();
    }

    @Override
    public void onResume() {
        // Runs after onCreateView on first show, so the connectivity check and request run once
        // more here; later resumes send the request without showing the progress dialog again.
        super.onResume();
        callApi();
    }
}
