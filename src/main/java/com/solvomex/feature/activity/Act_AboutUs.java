/*
 * Shows the about-us layout full screen with no title bar and, each time the screen starts, checks
 * connectivity and shows a notice dialog when offline. The dialog's retry text closes it and runs
 * the same check again, so the notice comes back while the device stays offline. A separate
 * count-down timer posts toasts of the remaining time, but the timer exists only after timerToast
 * builds it.
 */
package com.solvomex.feature.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solvomex.NetworkConnection;
import com.solvomex.R;

public class Act_AboutUs extends AppCompatActivity {

    public static final String TAG = "Act_AboutUs";
    private Context mContext;
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // For activity full Screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.about_us);
        mContext = this;

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the background, so the offline notice can
        // show again each time.
        callApi();
    }

    /**
     * Has an effect only when there is no connection; with a connection nothing happens.
     */
    private void callApi() {
        if (!NetworkConnection.checkNetworkStatus(getApplicationContext()))
            successDialog(getResources().getString(R.string.Internet_connection), mContext);
    }

    public void successDialog(String messege, Context context) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.notification_dailog2);
        mDialog.setCanceledOnTouchOutside(true);

        Button btn_ok = mDialog.findViewById(R.id.btn_ok);
        TextView tv_retry = mDialog.findViewById(R.id.tv_retry);
        TextView tv_notification = mDialog.findViewById(R.id.tv_notification);
        tv_notification.setText(messege);

        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();
                callApi();
            }
        });
        mDialog.show();
    }

    public void timerToast() {
        // With 60000 ms in total and a tick every 3000 ms, this gives about twenty toasts, each
        // showing the remaining milliseconds, then "Finish".
        countDownTimer = new CountDownTimer(60000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Toast.makeText(mContext, millisUntilFinished + "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                Toast.makeText(mContext, "Finish", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * timerToast must run first, since until then countDownTimer is null; the same holds for
     * stopTimerToast.
     */
    public void startTimerToast() {
        countDownTimer.start();
    }

    public void stopTimerToast() {
        countDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
