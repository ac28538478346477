/*
 * Shows the splash screen full screen and without a title bar. Each time the screen starts it
 * checks connectivity, then after a delay routes by the stored session flags. A "yes" login or
 * signup flag opens MainActivity, and anything else opens Act_OTP_Copy. Offline, a dialog offers a
 * retry that repeats the check. The pending route is kept in a shared handler that onStop clears,
 * so leaving the screen before the delay ends cancels the navigation.
 */
package com.solvomex.feature.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvomex.NetworkConnection;
import com.solvomex.R;
import com.solvomex.SessionParam;
import com.solvomex.feature.app.MainActivity;
import com.solvomex.feature.view.BaseActivity;

/**
 * Telneria Vidhya : Splash Activity
 */
public class Act_Splash extends BaseActivity {

    /**
     * Launch screen: checks connectivity, then after a delay routes to MainActivity or
     * Act_OTP_Copy.
     */
    public static final String TAG = "Act_Splash";
    private Unbinder mButterKnifeUnBinder;
    SessionParam sessionParam;
    private Context mContext;
    // The no-argument Handler posts to the looper of the creating thread, here the main thread.
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the call fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        mButterKnifeUnBinder = ButterKnife.bind(this);
        mContext = this;
        sessionParam = new SessionParam(this);

    }

    @Override
    protected void onStart() {
        // Runs on every start, not only the first. Returning to this screen repeats the check and
        // starts a new timer; onStop cancels the one pending.
        super.onStart();

        checkNetworkConnection();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A null token removes every pending callback and message on this handler, including the
        // route timer.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Shared by onStart and the retry dialog; online it only schedules the timer, offline it only
     * shows the dialog.
     */
    private void checkNetworkConnection() {
        if (NetworkConnection.checkNetworkStatus(getApplicationContext())) {
            startTimer();
        }else {
            successDialog(getResources().getString(R.string.Internet_connection),mContext);
        }
    }

    private void startTimer() {
        // The delay is 2000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                    // The session flags are read when the timer fires, not when it was scheduled.
                    // Either flag equal to "yes" counts as signed in.
                    if (sessionParam.login.equals("yes") || sessionParam.signup.equals("yes")) {
                        Intent intent = new Intent(Act_Splash.this, MainActivity.class);
                        startActivity(intent);
                        // Both branches finish this screen, so back from the next screen does not
                        // return to the splash.
                        finish();
                    } else {
                        startActivity(new Intent(getApplicationContext(), Act_OTP_Copy.class));
                        finish();
                    }
            }
        }, 2000);
    }


    /**
     * Touching outside does not close this dialog. Retry closes it and checks the network again,
     * and when online that check starts the timer.
     */
    public void successDialog(String msg, Context context) {
        final Dialog mDialog;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.notification_dailog2);
        mDialog.setCanceledOnTouchOutside(false);
        Button btnOk = (Button) mDialog.findViewById(R.id.btn_ok);
        TextView tvReTry = mDialog.findViewById(R.id.tv_retry);
        TextView tvMsg = mDialog.findViewById(R.id.tv_notification);
        tvMsg.setText(msg);
        tvReTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                checkNetworkConnection();
            }
        });
        mDialog.show();
    }

    /**
     * Any exception from creating or starting the player is printed and swallowed, so a playback
     * problem never stops the screen.
     */
    public void audioPlayer() {
        // play the bundled sound
        try {
            MediaPlayer mediaPlayer = MediaPlayer.create(mContext, R.raw.file1);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the view binding is released here; onStop has already removed any pending route.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mButterKnifeUnBinder != null) {
            mButterKnifeUnBinder.unbind();
        }

    }

}
