/*
 * Shows the text passed in the data intent extra under a toolbar with an up arrow. Each time the
 * screen starts without a network connection, it warns with a retry dialog. The most recently
 * shown offline dialog is kept so onDestroy can dismiss it. timerToast builds a countdown that
 * toasts its remaining time, and it must run before startTimerToast or stopTimerToast.
 */
package com.solvomex.feature.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvomex.NetworkConnection;
import com.solvomex.R;

public class Act_Detail_ArticleAndQuotes extends AppCompatActivity{

    public static final String TAG = "Act_Detail_ArticleAndQuotes";

    private Unbinder mUnBinder;
    private Context mContext;

    ActionBar mActionBar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    TextView content;

    CountDownTimer countDownTimer;
    Dialog mOfflineDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_details_layout);
        mUnBinder = ButterKnife.bind(this);
        mContext = this;

        // Installs the toolbar as the action bar, so getSupportActionBar below returns it rather
        // than null.
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setTitle("Article/आर्टिकल-(विस्तृत रूप)");


        // A missing extra gives null, which the TextView shows as empty text.
        String data= getIntent().getStringExtra("data");
        content = (TextView) findViewById(R.id.profile_user_date_of_birth_view);
        content.setText(data);

    }

    /**
     * Runs on every start, including a return from another screen, so the offline check repeats
     * each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        callApi();
    }

    /**
     * Only reports: when offline it shows the retry dialog, and when online it does nothing.
     */
    private void callApi() {
        if (!NetworkConnection.checkNetworkStatus(getApplicationContext())) {
            successDialog(getResources().getString(R.string.Internet_connection), mContext);
        }
    }

    /**
     * Retry closes the dialog and re-runs the check, which opens a new dialog if the device is
     * still offline.
     */
    public void successDialog(String message, Context mContext) {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.notification_dailog2);
        mDialog.setCanceledOnTouchOutside(true);

        Button Ok = mDialog.findViewById(R.id.btn_ok);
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
        Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });

        // Only the latest dialog is remembered, because each new one replaces the reference.
        mOfflineDialog = mDialog;
        mDialog.show();
    }

    public void timerToast(){
         // Ticks every 3000 ms over 60000 ms. The first tick comes right after start with about
         // 60000 left, then about 57000, 54000 and so on: roughly 20 toasts before Finish.
         countDownTimer = new CountDownTimer(60000,3000){

            @Override
            public void onTick(long millisUntilFinished) {
                Toast.makeText(mContext, ""+millisUntilFinished,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                Toast.makeText(mContext, "Finish",Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Needs timerToast first; otherwise countDownTimer is null and this throws
     * NullPointerException.
     */
    public void startTimerToast(){
        countDownTimer.start();
    }

    public void stopTimerToast(){
        countDownTimer.cancel();
    }

    /**
     * Dismisses the remembered offline dialog so it does not stay attached to a destroyed window,
     * then clears the binding.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mOfflineDialog != null)
            mOfflineDialog.dismiss();
        mUnBinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow closes this screen, and the call still passes on to the
        // superclass.
        if(item.getItemId() == android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
