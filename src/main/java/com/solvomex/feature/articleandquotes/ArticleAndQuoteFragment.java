/*
 * Hosts a three-tab screen in which a ViewPager holds articles, videos and predictions, and a
 * TabLayout is linked to it. It also shows a consultancy banner whose dialog opens a messaging
 * send link with a preset phone number and text. On view creation it shows a progress dialog, and
 * callApi closes it when the network check passes or else shows a retry dialog. The ButterKnife
 * fields below are filled by the binding created in onCreateView, so they can be used only after
 * that call.
 */
package com.solvomex.feature.articleandquotes;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.solvomex.NetworkConnection;
import com.solvomex.R;
import com.solvomex.SessionParam;
import com.solvomex.feature.model.ProfileData;
import com.solvomex.feature.retrofit.BaseRequest;
import com.solvomex.feature.view.LoadDataFragment;
import com.solvomex.feature.youtube_video.YoutubeVideoFragment;
import com.solvomex.util.JavaUtil;

import java.util.ArrayList;

public class ArticleAndQuoteFragment extends LoadDataFragment {

    private static final String TAG = "ArticleAndQuoteFragment";
    @BindView(R.id.tabs)
    public TabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    /**
     * Page count returned by getCount; changing it requires matching cases in getItem and
     * getPageTitle.
     */
    public static int int_items = 3;
    BaseRequest baseRequest;
    Context mContext;
    SessionParam sessionParam;

    ArrayList<ProfileData> profileArrayList = new ArrayList<>();
    ProgressDialog pd;
    /**
     * Set in onCreateView from appInstalledOrNot for the package named by mPackageName.
     */
    private boolean mIsAppInstallOrNot;
    private String mPackageName = "com.whatsapp";
    @BindView(R.id.talk_to_our_layout)
    public FrameLayout mTalkToOurLayout;

    @BindView(R.id.bottom_web_pannel)
    LinearLayout mBottom_web_pannel;

    @BindView(R.id.text_view_layout)
    public TextView mTalkToText;
    private Unbinder mUnbinder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.artical_quotes, container, false);
        // Fills the @BindView fields; viewPager, tabLayout and the banner views are used only
        // after this line.
        mUnbinder = ButterKnife.bind(this, layout);
        this.mContext = getContext();
        sessionParam = new SessionParam(mContext.getApplicationContext());
        // Shown on every view creation. callApi dismisses it only when the network check passes;
        // otherwise it stays behind the offline dialog until cancelled or the view is destroyed.
        pd = new ProgressDialog(mContext);
        pd.setMessage("Please wait loading...!!");
        pd.setCancelable(true);
        pd.show();
        JavaUtil mJavaUtil = new JavaUtil();
        mIsAppInstallOrNot = mJavaUtil.appInstalledOrNot(mContext, mPackageName);

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        // Posted to the tab layout's queue, so the tabs are linked to the pager after onCreateView
        // returns and the view is attached.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });
        mTalkToText.setText("For Personal Consultancy");
        mTalkToOurLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialogConsultancy(getResources().getString(R.string.promation_text1), mContext);
            }
        });

        callApi();


        return layout;
    }

    /**
     * Taps on the dialog's talk_to_our_layout close the dialog, then open the send link with
     * ACTION_VIEW. Any exception from startActivity, such as when no app handles the link, is
     * printed rather than thrown.
     */
    public void successDialogConsultancy(String mMsg, final Context mContext) {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.consultancy_dailog);
        mDialog.setCanceledOnTouchOutside(true);
        FrameLayout tvRetry = mDialog.findViewById(R.id.talk_to_our_layout);
        TextView mText = mDialog.findViewById(R.id.tv_notification);
        mText.setText(mMsg);
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                try {
                    String url = "http://api.whatsapp.com/send?phone=" + "910000000000" + "&text=" + " Jai Shri Krishna (जय श्री कृष्णा) , \uD83D\uDE4F Namaskaram (नमस्कार), गुरुजी मैं आपसे व्यक्तिगत रूप से अपनी जन्म पत्रिका पर परामर्श प्राप्त करना चाहता हूं |";

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        mDialog.show();
    }

    /**
     * FragmentPagerAdapter calls getItem once per position and keeps the page. Positions 0, 1 and
     * 2 map to the article, video and quotes fragments, and any other position returns null.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        // overriden method
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new ArticleFragment();
                case 1:
                    return new YoutubeVideoFragment();
                case 2:
                    return new QuotesFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return int_items;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Articles";
                case 1:
                    return "Video";
                case 2:
                    return "Prediction";
            }
            return null;
        }

    }
    /**
     * Same flow as successDialogConsultancy, but with its own layout and a shorter preset message.
     */
    public void successDialogAstroTalentHunt(String mMsg, final Context mContext) {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.astro_talent_hunt_dailog);
        mDialog.setCanceledOnTouchOutside(true);
        FrameLayout tvRetry = mDialog.findViewById(R.id.talk_to_our_layout);
        TextView mText = mDialog.findViewById(R.id.tv_notification);
        mText.setText(mMsg);
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                try {
                    String url = "http://api.whatsapp.com/send?phone=" + "910000000000" + "&text=" + "Jai Shri Krishna (जय श्री कृष्णा) , \uD83D\uDE4F Namaskaram (नमस्कार)";

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        mDialog.show();
    }

    /**
     * Runs no request, only the network check. Online it closes the progress dialog; offline it
     * shows the retry dialog, whose retry calls this method again.
     */
    private void callApi() {
        if (NetworkConnection.checkNetworkStatus(mContext.getApplicationContext())) {
            pd.dismiss();
        } else {
            successDialog(getResources().getString(R.string.Internet_connection), mContext);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext is set only in onCreateView, so initialize runs only after a view has been
        // created.
        if (mContext != null) {
            initialize();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the progress dialog with the view, since it may still be showing when callApi
        // went down the offline branch.
        pd.dismiss();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initialize() {


    }
    /**
     * Offline notice whose retry text cancels the dialog and reruns callApi; touching outside the
     * dialog only closes it.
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
