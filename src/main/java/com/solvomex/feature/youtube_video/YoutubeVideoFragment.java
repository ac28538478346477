/*
 * Shows a list of video rows fetched from the server, with a progress dialog over the screen until
 * the list is bound. onCreateView shows the dialog, finds the RecyclerView and calls callApi.
 * callApi either sends the request or, when offline, opens a dialog whose retry button calls
 * callApi again. The success callback parses the "data" array into detailedArrayList and hands it
 * to setupUI, which binds the adapter and dismisses the dialog. The failure callbacks only log.
 */
package com.solvomex.feature.youtube_video;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvomex.NetworkConnection;
import com.solvomex.R;
import com.solvomex.feature.adapter.YouTubeRecyclerViewAdapter;
import com.solvomex.feature.model.YoutubeData;
import com.solvomex.feature.retrofit.BaseRequest;
import com.solvomex.feature.retrofit.RequestReciever;
import com.solvomex.feature.view.LoadDataFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The video tab: one player row per video from the server, as Act_YoutubeVideo lists them.
 */
public class YoutubeVideoFragment extends LoadDataFragment {
    private static final String TAG = "YoutubeVideoFragment";
    Context mContext;
    RecyclerView recyclerView;
    BaseRequest baseRequest;
    ProgressDialog pd;
    /**
     * Replaced as a whole by each successful answer; the adapter is built from whatever list this
     * field holds when setupUI runs.
     */
    ArrayList<YoutubeData> detailedArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootview = inflater.inflate(R.layout.activity_recycler_view_example, container, false);
        mContext = getContext();
        pd = new ProgressDialog(mContext);
        pd.setMessage("Please wait loading...!!");
        // Cancelable, so the back key closes the dialog even while no answer has come.
        pd.setCancelable(true);
        pd.show();
        recyclerView = rootview.findViewById(R.id.recycler_view);
        // Runs after recyclerView is assigned, so the answer's callback always finds the field
        // set.
        callApi();
        return rootview;
    }

    private void callApi() {
        if (NetworkConnection.checkNetworkStatus(mContext.getApplicationContext())) {
            getYouTubeAPI();
        } else {
            successDialog(getResources().getString(R.string.Internet_connection), mContext);
        }
    }

    private void getYouTubeAPI() {
        // A fresh BaseRequest is made for each call, so a retry does not reuse the earlier
        // listener; the callback reads this field, which holds the latest request.
        baseRequest = new BaseRequest();
        baseRequest.setBaseRequestListner(new RequestReciever() {
            @Override
            public void onSuccess(int requestCode, String responseString, Object objectRequest) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // optJSONArray gives null instead of throwing when "data" is absent or is not
                    // an array.
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    detailedArrayList = baseRequest.getDataListReverse(jsonArray, YoutubeData.class);
                    setupUI();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int requestCode, String responseString, String ErrorMessage) {
                Log.e(TAG, "API Response Failure ==>>" + ErrorMessage);
            }

            @Override
            public void onNetworkFailure(int requestCode, String ErrorMessage) {
                Log.e(TAG, "Network Failure Response ==>>" + ErrorMessage);
            }
        });
        // The first argument is the request code that each callback receives back as requestCode.
        baseRequest.callYouTubeFromUrl(1, "Api/PView_Youtube", 1);
    }

    private void setupUI() {
        // The answer may come after the view is gone.
        if (getView() == null) {
            return;
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // getViewLifecycleOwner throws while the fragment has no view, which the check above rules
        // out; the adapter gets the view's lifecycle, so it follows the view and not the fragment.
        recyclerView.setAdapter(new YouTubeRecyclerViewAdapter(detailedArrayList, getViewLifecycleOwner().getLifecycle()));
        pd.dismiss();
    }

    /**
     * Builds a dialog from notification_dailog2 with no title, showing the message; tapping
     * outside closes it. Retry closes it and calls callApi, which checks the network again and may
     * open a new dialog.
     */
    public void successDialog(String message, Context mContext) {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.notification_dailog2);
        mDialog.setCanceledOnTouchOutside(true);
        TextView tvRetry = mDialog.findViewById(R.id.tv_retry);
        TextView tvNotification = mDialog.findViewById(R.id.tv_notification);
        tvNotification.setText(message);
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();
                callApi();
            }
        });
        mDialog.show();
    }
}
