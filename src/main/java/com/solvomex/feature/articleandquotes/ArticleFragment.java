/*
 * Loads the server's posts of type "Article" and shows them as a tappable list. onCreateView shows
 * a progress dialog and calls callApi, which starts the request when the network check passes and
 * otherwise shows a notice whose retry link calls callApi again. The success callback turns the
 * "data" array into ArticleData items through BaseRequest and hands them to setupUIQuestion, which
 * attaches an ArticleAdapter. The progress dialog pd is shared by these paths and is dismissed on
 * success, on a "Failed" message, on a parse error, on a network failure and when the view is
 * destroyed.
 */
package com.solvomex.feature.articleandquotes;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvomex.NetworkConnection;
import com.solvomex.R;
import com.solvomex.SessionParam;
import com.solvomex.feature.activity.Act_Detail_ArticleAndQuotes;
import com.solvomex.feature.model.ArticleData;
import com.solvomex.feature.retrofit.BaseRequest;
import com.solvomex.feature.retrofit.RequestReciever;
import com.solvomex.feature.view.LoadDataFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are shared between the lifecycle methods and the request callbacks; mContext,
 * sessionParam, pd and recyclerView are set in onCreateView before callApi, and the callbacks rely
 * on them.
 */
public class ArticleFragment extends LoadDataFragment {
    private static final String TAG = "ArticleFragment";
    Context mContext;
    ArticleAdapter recyclerViewAdapter;
    RecyclerView recyclerView;
    private Unbinder mUnbinder;
    /**
     * Starts empty and is replaced as a whole, not appended to, by each successful response.
     */
    ArrayList<ArticleData> questionArrayList = new ArrayList<>();
    ProgressDialog pd;
    SessionParam sessionParam;
    BaseRequest baseRequest;

    public static ArticleFragment newInstance() {
        Bundle args = new Bundle();
        ArticleFragment fragment = new ArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.activity_recycler_view_example, container, false);
        mUnbinder = ButterKnife.bind(this, rootview);
        mContext = getContext();
        sessionParam = new SessionParam(mContext.getApplicationContext());
        pd = new ProgressDialog(mContext);
        pd.setMessage("Please wait loading...!!");
        // The dialog is dismissed when the list arrives or the load fails. setCancelable(true)
        // lets the user close it with Back while it waits.
        pd.setCancelable(true);
        pd.show();
        // Must be assigned before callApi, because setupUIQuestion uses it when the response
        // arrives.
        recyclerView = (RecyclerView) rootview.findViewById(R.id.recycler_view);

        callApi();
        return rootview;
    }

    /**
     * No network means no request: the notice dialog is shown instead, and its retry link re-runs
     * this same check.
     */
    private void callApi() {
        if (NetworkConnection.checkNetworkStatus(mContext.getApplicationContext())) {
            getQuestionAPI();

        } else {
            successDialog(getResources().getString(R.string.Internet_connection), mContext);
        }
    }
    /**
     * A fresh BaseRequest is made on each call, and the listener is registered before
     * callArticleFromUrl so the response has somewhere to go.
     */
    private void getQuestionAPI() {
        baseRequest = new BaseRequest();
        baseRequest.setBaseRequestListner(new RequestReciever() {
            @Override
            public void onSuccess(int request, String responseString, Object baseResonse) {
                try {
                    // "status" and "message" are read with getBoolean/getString, which throw if
                    // either is missing. The catch below then ignores the whole response and
                    // closes the dialog. "data" is optional; optJSONArray yields null when it is
                    // absent.
                    JSONObject jObj = new JSONObject(responseString);
                    boolean status = jObj.getBoolean("status");
                    String message = jObj.getString("message");
                    JSONArray jsonArray=jObj.optJSONArray("data");
                    // The branch depends only on the message text, compared case-sensitively:
                    // "Failed" is shown as a toast, while any other text, such as "Success",
                    // builds the list.
                    if (!message.equals("Failed")) {
                        questionArrayList = baseRequest.getArticleList(jsonArray, ArticleData.class);
                        setupUIQuestion();
                        pd.dismiss();
                    } else {
                        pd.dismiss();
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    pd.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int request, String response, String errorMessage) {
                // Only logs the error with the fragment's tag; unlike onNetworkFailure, no toast
                // is shown.
                Log.e(TAG,"API Response Failure ==>>"+errorMessage);
            }

            @Override
            public void onNetworkFailure(int request, String errorMessage) {
                pd.dismiss();
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                Log.e(TAG,"Network Failure Response ==>>"+errorMessage);
            }
        });
        // The third argument picks the post type; QuotesFragment calls the same endpoint with
        // "Quote", and the session's unqId and firebasemessagetoken go with both.
        baseRequest.callArticleFromUrl(1,"Api/ViewPosts","Article",sessionParam.unqId,sessionParam.firebasemessagetoken);
    }
    /**
     * Receives the tapped item's description and passes it to the detail screen under the extra
     * key "data", which that screen must read with the same key.
     */
    ArticleAdapter.ArticleAdapterListener articleAdapterListener=new ArticleAdapter.ArticleAdapterListener() {
        @Override
        public void onItemOnClick(String description) {
            Intent intent=new Intent(mContext, Act_Detail_ArticleAndQuotes.class);
            intent.putExtra("data",description);
            startActivity(intent);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses pd so the dialog does not outlive the view it was shown over.
        pd.dismiss();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Builds a new layout manager and adapter on each call, so a repeated load replaces the old
     * list rather than merging with it; setHasFixedSize tells RecyclerView that item changes do
     * not alter its own size.
     */
    private void setupUIQuestion() {

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerViewAdapter = new ArticleAdapter(mContext,questionArrayList, "Hello");
        recyclerViewAdapter.setArticleAdapterListener(articleAdapterListener);
        recyclerView.setAdapter(recyclerViewAdapter);
        pd.dismiss();

    }



    /**
     * Shows message in an untitled dialog. An outside touch closes it without retrying; tapping
     * tv_retry cancels it and calls callApi, which shows a new one if the network is still down.
     */
    public void successDialog(String message, Context mContext) {

        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.notification_dailog2);
        mDialog.setCanceledOnTouchOutside(true);
        Button btn_ok = mDialog.findViewById(R.id.btn_ok);
        TextView tv_retry = mDialog.findViewById(R.id.tv_retry);
        TextView tv_notification = mDialog.findViewById(R.id.tv_notification);
        tv_notification.setText(message);
        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();

                callApi();
            }
        });
        mDialog.show();
    }




}
