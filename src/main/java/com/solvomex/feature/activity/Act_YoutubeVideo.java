/*
 * Shows the server's list of YouTube videos as a scrolling list of embedded players. onCreate
 * binds the toolbar, opens a progress dialog and calls callApi. callApi either sends the request
 * or, when offline, shows a dialog whose retry link calls callApi again. A successful response is
 * parsed from its "data" array into detailedArrayList, and setupUI then attaches a
 * YouTubeRecyclerViewAdapter over that list. The two failure callbacks close the progress dialog
 * and show the error as a toast.
 */
package com.solvomex.feature.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvomex.NetworkConnection;
import com.solvomex.R;
import com.solvomex.feature.adapter.YouTubeRecyclerViewAdapter;
import com.solvomex.feature.model.YoutubeData;
import com.solvomex.feature.retrofit.BaseRequest;
import com.solvomex.feature.retrofit.RequestReciever;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists YouTube videos fetched from the server. The progress dialog opened in onCreate is
 * dismissed once setupUI runs, the request fails or the screen is destroyed.
 */
public class Act_YoutubeVideo extends AppCompatActivity {
    private static final String TAG = "Act_YoutubeVideo";
    RecyclerView recyclerView;
    BaseRequest baseRequest;
    ProgressDialog pd;
    private Context mContext;
    private Unbinder mUnBinder,mButterKnifeUnBinder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    ActionBar mActionBar;
    /**
     * Starts empty and is replaced, not filled, when a response is parsed; setupUI reads the field
     * at that moment, so the adapter gets the parsed list.
     */
    ArrayList<YoutubeData> detailedArrayList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view_youtube);
        mContext=this;
        // Fills toolbar through Act_YoutubeVideo_ViewBinding. It must follow setContentView, which
        // creates the views it looks up, and come before setSupportActionBar(toolbar), which would
        // otherwise receive null.
        mUnBinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setTitle(R.string.my_youtube);
        pd=new ProgressDialog(mContext);
        pd.setMessage("Please wait loading...!!");
        // Cancelable, so back closes the dialog without stopping the request; the later dismiss
        // calls on a hidden dialog have no effect.
        pd.setCancelable(true);
        pd.show();
        // Assigned before callApi so setupUI can attach the adapter once a response arrives.
        recyclerView = findViewById(R.id.recycler_view);
        callApi();
    }


    private void setupUI(){
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager( mContext );
        recyclerView.setLayoutManager( layoutManager );
        String[] videos = new String[]{
                "9xq9nlqAe-8",
                "LVq4xfHBPCk",
                "JETk2qeBh-s",
                "6JYIGclVQdw",
                "LvetJ9U_tVY",
                "6JYIGclVQdw",
                "LvetJ9U_tVY",
                "6JYIGclVQdw",
                "LvetJ9U_tVY",
                "6JYIGclVQdw",
                "LvetJ9U_tVY",
                "6JYIGclVQdw",
                "LvetJ9U_tVY",
                "6JYIGclVQdw",
                "LvetJ9U_tVY"
        };

        // The activity lifecycle is passed so that each player view the adapter inflates can
        // observe it.
        YouTubeRecyclerViewAdapter adapter = new YouTubeRecyclerViewAdapter( detailedArrayList, getLifecycle() );
        recyclerView.setAdapter( adapter );
        pd.dismiss();
    }
    private  void callApi() {
        // Connectivity is checked before every attempt, including each retry from the dialog.
        if (NetworkConnection.checkNetworkStatus(mContext.getApplicationContext())) {
            getYouTubeAPI();
        } else {
            successDialog(getResources().getString(R.string.Internet_connection), mContext);
        }
    }
    private void getYouTubeAPI() {
        // A fresh BaseRequest and listener are created on each call, and the listener is
        // registered before the request is sent.
        baseRequest=new BaseRequest();
        baseRequest.setBaseRequestListner(new RequestReciever() {
            @Override
            public void onSuccess(int requestCode, String responseString, Object objectRequest) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // optJSONArray returns null instead of throwing when "data" is absent or not
                    // an array, so only a malformed body reaches the catch block.
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    detailedArrayList = baseRequest.getDataListReverse(jsonArray, YoutubeData.class);
                    setupUI();
                } catch (JSONException e) {
                    // On a parse error the progress dialog is closed but no list is shown.
                    e.printStackTrace();
                    pd.dismiss();
                }

            }
            @Override
            public void onFailure(int requestCode, String responseString, String ErrorMessage) {
                pd.dismiss();
                Toast.makeText(mContext, ErrorMessage, Toast.LENGTH_SHORT).show();
                Log.e(TAG,"API Response Failure ==>>"+ErrorMessage);
            }
            @Override
            public void onNetworkFailure(int requestCode, String ErrorMessage) {
                pd.dismiss();
                Toast.makeText(mContext, ErrorMessage, Toast.LENGTH_SHORT).show();
                Log.e(TAG,"Network Failure Response ==>>"+ErrorMessage);
            }
        });
        baseRequest.callYouTubeFromUrl(1, "Api/PView_Youtube",1);
    }
    /**
     * Shows a title-less dialog with the given message. Tapping outside closes it, and tapping
     * tv_retry cancels it and runs callApi again, so each retry made while offline opens a new
     * dialog.
     */
    public void successDialog(String message, Context mContext) {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.notification_dailog2);
        mDialog.setCanceledOnTouchOutside(true);
        final Button btnOk = mDialog.findViewById(R.id.btn_ok);
        final TextView mSubmitTV = mDialog.findViewById(R.id.tv_retry);
        TextView textView = mDialog.findViewById(R.id.tv_notification);
        textView.setText(message);
        mSubmitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();
                callApi();
            }
        });
        mDialog.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes the activity, and the event is still passed to the
        // superclass.
        if (item.getItemId()== android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the progress dialog's window from outliving the activity when it
        // is destroyed while loading.
        pd.dismiss();
    }

}
