/*
 * Fetches the server's posts of type "Quote" and lists them with the same adapter and item type as
 * the article list. After onCreateView shows the progress dialog, callApi either sends the request
 * or, when offline, opens a notice whose retry link tries again. A response whose message is not
 * "Failed" is converted by BaseRequest into ArticleData items and handed to setupUIQuestion;
 * tapping an item starts the detail activity with its description. The fields set up in
 * onCreateView are read later by the asynchronous callbacks.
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
 * Holds the same state as ArticleFragment; the code differs only in the post type sent and in the
 * log tag.
 */
public class QuotesFragment extends LoadDataFragment {
    private static final String TAG ="QuotesFragment" ;
    Context mContext;
    ArticleAdapter recyclerViewAdapter;
    RecyclerView recyclerView;
    private Unbinder mUnbinder;
    /**
     * Replaced by a new list on each successful response, not appended to.
     */
    ArrayList<ArticleData> questionArrayList = new ArrayList<>();
    ProgressDialog pd;
    SessionParam sessionParam;
    BaseRequest baseRequest;

    public static QuotesFragment newInstance() {
        Bundle args = new Bundle();
        QuotesFragment fragment = new QuotesFragment();
        // Even with no arguments, a Bundle is set so getArguments() returns it rather than null.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Fields are assigned before callApi() because the success callback uses recyclerView and pd.
     * The progress dialog can be cancelled with Back while the load runs.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.activity_recycler_view_example, container, false);
        mUnbinder = ButterKnife.bind(this, rootview);
        mContext = getContext();
        sessionParam = new SessionParam(mContext.getApplicationContext());
        pd = new ProgressDialog(mContext);
        pd.setMessage("Please wait loading...!!");
        pd.setCancelable(true);
        pd.show();
        recyclerView = (RecyclerView) rootview.findViewById(R.id.recycler_view);
        callApi();
        return rootview;
    }
    /**
     * The connectivity check is repeated on every call, including each retry from the notice
     * dialog.
     */
    private void callApi() {
        if (NetworkConnection.checkNetworkStatus(mContext.getApplicationContext())) {
            getQuestionAPI();

        } else {
            successDialog(getResources().getString(R.string.Internet_connection), mContext);
        }
    }
    /**
     * Creates a new BaseRequest per call and registers its listener before sending, so a retry
     * does not reuse the previous request object.
     */
    private void getQuestionAPI() {
        baseRequest = new BaseRequest();
        baseRequest.setBaseRequestListner(new RequestReciever() {
            @Override
            public void onSuccess(int request, String responseString, Object baseResonse) {
                try {
                    // A missing "status" or "message" throws, and the catch drops the response and
                    // closes the dialog. A missing "data" array gives null instead of throwing.
                    JSONObject jObj = new JSONObject(responseString);
                    boolean status = jObj.getBoolean("status");
                    String message = jObj.getString("message");
                    JSONArray jsonArray=jObj.optJSONArray("data");
                    // Only the exact text "Failed" counts as failure; an empty message or "failed"
                    // in lower case still builds the list.
                    if (!message.equals("Failed")) {
                        questionArrayList = baseRequest.getArticleList(jsonArray, ArticleData.class);
                        setupUIQuestion();
                        // setupUIQuestion has already dismissed pd; dismissing a dialog that is
                        // not showing has no effect.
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
                // Logs the error message only; no toast is shown on this path.
                Log.e(TAG,"API Response Failure ==>>"+errorMessage);
            }

            @Override
            public void onNetworkFailure(int request, String errorMessage) {
                // Closes pd, then shows the request layer's error text as a short toast and logs
                // it.
                pd.dismiss();
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                Log.e(TAG,"Network Failure Response ==>>"+errorMessage);
            }
        });
        // Same endpoint and request id as ArticleFragment; "Quote" selects the post type, and the
        // session's unqId and firebasemessagetoken are sent with it.
        baseRequest.callArticleFromUrl(1,"Api/ViewPosts","Quote",sessionParam.unqId,sessionParam.firebasemessagetoken);

    }
    /**
     * Opens Act_Detail_ArticleAndQuotes with the tapped item's description in the "data" extra.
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
        // Closes pd with the view so the dialog does not stay attached after the fragment's view
        // is destroyed.
        pd.dismiss();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Rebuilds the layout manager and adapter on every successful load, so the list shows only the
     * latest response; the adapter gets articleAdapterListener before it is set on the
     * RecyclerView.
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
     * Shows message in an untitled dialog that closes on an outside touch; its retry link cancels
     * the dialog first, then calls callApi, which may open a fresh one.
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
