/*
 * Loads the full list of posts from the "Api/ViewPosts" endpoint and shows it in a vertical
 * RecyclerView, where tapping a row opens the detail screen with that post's content. onCreateView
 * shows a cancelable progress dialog and then calls callApi. callApi runs the request only when
 * the network check passes; otherwise it shows a retry dialog that calls callApi again. The
 * request callback parses the JSON reply, replaces questionArrayList and binds it through
 * setupUIQuestion, closing the progress dialog on each path except onFailure.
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

public class AllFragment extends LoadDataFragment {

    private static final String TAG = "AllFragment";
    private Unbinder mUnbinder;
    RecyclerView recyclerView;
    /**
     * Replaced as a whole by each successful reply, not appended to, and handed to a new adapter
     * in setupUIQuestion.
     */
    ArrayList<ArticleData> questionArrayList = new ArrayList<>();
    ArticleAdapter recyclerViewAdapter;
    Context mContext;
    BaseRequest baseRequest;
    ProgressDialog pd;

    /**
     * Passes an empty argument bundle, so the fragment reads no arguments.
     */
    public static AllFragment newInstance() {
        Bundle args = new Bundle();
        AllFragment fragment = new AllFragment();
        fragment.setArguments(args);
        return fragment;
    }
    SessionParam sessionParam;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The progress dialog appears before the request starts and is dismissed once a list has
        // been bound or the load has failed. It is cancelable, so the user can close it sooner.
        final View layout = inflater.inflate(R.layout.activity_recycler_view_example, container, false);
        mUnbinder = ButterKnife.bind(this, layout);
        this.mContext = getContext();
        // Built from the application context; unqId and firebasemessagetoken are read from it when
        // the request is sent.
        sessionParam = new SessionParam(mContext.getApplicationContext());
        pd = new ProgressDialog(mContext);
        pd.setMessage("Please wait loading...!!");
        pd.setCancelable(true);
        pd.show();

        // Looked up before callApi because setupUIQuestion uses this field when the reply arrives.
        recyclerView = (RecyclerView) layout.findViewById(R.id.recycler_view);
        callApi();

        return layout;
    }

    private void callApi() {
        // Offline, the progress dialog stays open behind the retry dialog until it is cancelled or
        // the view is destroyed.
        if (NetworkConnection.checkNetworkStatus(mContext.getApplicationContext())) {
            getQuestionAPI();
        } else {
            successDialog(getResources().getString(R.string.Internet_connection), mContext);
        }
    }


    private void getQuestionAPI() {
        // A new BaseRequest is made on every call, and its listener is registered before the call
        // is sent.
        baseRequest = new BaseRequest();

        baseRequest.setBaseRequestListner(new RequestReciever() {
            @Override
            public void onSuccess(int requestCode, String response, Object object) {
                try {
                    // A missing "status" or "message" key throws JSONException, which is logged.
                    // The list is then left unchanged and the progress dialog closed.
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean mStatus = jsonObject.getBoolean("status");
                    String message = jsonObject.getString("message");
                    // optJSONArray yields null when "data" is absent or is not an array, and that
                    // null is passed on as is.
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    // Only the message picks the branch: status must be present to parse, but it
                    // is not compared, so a reply whose message is anything other than "Failed" is
                    // bound as a list.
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
            public void onFailure(int requestCode, String responseDic, String errorMsg) {
                Log.e(TAG, "API Response Failure ==>>" + errorMsg);
            }

            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {
                // Closes the progress dialog and shows the error text as a short toast before
                // logging it.
                pd.dismiss();
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                Log.e(TAG, "Network Failure Response ==>>" + errorMessage);
            }
        });
        // Request code 1 is passed here and comes back as requestCode in each callback above;
        // "ALL" and the two session values are sent along with the path.
        baseRequest.callArticleFromUrl(1, "Api/ViewPosts", "ALL", sessionParam.unqId, sessionParam.firebasemessagetoken);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the progress dialog from staying on screen after the fragment's
        // view is gone; dismissing a dialog that is not showing does nothing.
        pd.dismiss();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Each call creates a new layout manager and adapter. The listener is set before the adapter
     * is attached so rows can be clicked as soon as they appear.
     */
    private void setupUIQuestion() {
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager MyLayout = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(MyLayout);
        // "Hello" goes into the adapter's title field.
        recyclerViewAdapter = new ArticleAdapter(mContext, questionArrayList, "Hello");
        recyclerViewAdapter.setArticleAdapterListener(articleAdapterListener);
        recyclerView.setAdapter(recyclerViewAdapter);
        pd.dismiss();
    }

    /**
     * Opens the detail activity with the tapped post's content as the "data" extra.
     */
    ArticleAdapter.ArticleAdapterListener articleAdapterListener = new ArticleAdapter.ArticleAdapterListener() {
        @Override
        public void onItemOnClick(String item) {
            Intent i = new Intent(mContext, Act_Detail_ArticleAndQuotes.class);
            i.putExtra("data",item);
            startActivity(i);
        }
    };
    /**
     * The retry text cancels this dialog and calls callApi again, which repeats the network check.
     * Touching outside the dialog closes it without retrying.
     */
    public void successDialog(String mMsg, final Context mContext){
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.notification_dailog2);
        mDialog.setCanceledOnTouchOutside(true);
        final Button btnOk = mDialog.findViewById(R.id.btn_ok);
        final TextView tvRetry = mDialog.findViewById(R.id.tv_retry);
        TextView mText = mDialog.findViewById(R.id.tv_notification);
        mText.setText(mMsg);
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                callApi();
            }
        });


        mDialog.show();
    }
}
