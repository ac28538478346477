/*
 * Hosts a two-page tab screen for questions. The nested adapter fills the pager with an
 * OurQuestionFragment at position 0 and a YourQuestionFragment at position 1, and the tab strip is
 * bound to that pager. A progress dialog opens while the view is built, and callApi closes it once
 * the network check passes; when offline it shows a retry dialog instead, whose retry link runs
 * the same check again. A tappable banner opens a consultation dialog, and that dialog's button
 * launches a view intent for a prefilled chat link.
 */
package com.solvomex.feature.qanda;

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
import android.widget.TextView;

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

import java.util.ArrayList;

public class MyQuestionYourQuestionFragment extends LoadDataFragment {

    private static final String TAG = "ArticleAndQuoteFragment";

    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    @BindView(R.id.tabs)
    public TabLayout tabLayout;
    @BindView(R.id.talk_to_our_layout)
    public FrameLayout mTalkToOurLayout;
    @BindView(R.id.text_view_layout)
    public TextView mTalkToText;

    Context mContext;
    SessionParam sessionParam;
    ProgressDialog pd;
    /**
     * Page count returned by getCount. getItem and getPageTitle handle only positions 0 and 1, so
     * this must stay at 2 unless those switches grow with it.
     */
    public static int int_items = 2;

    BaseRequest baseRequest;
    ArrayList<ProfileData> profileArrayList = new ArrayList<>();

    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.artical_quotes, container, false);
        // Fills the annotated view fields from the inflated layout, so it must run before any of
        // them is used below.
        mUnbinder = ButterKnife.bind(this, rootView);
        mContext = getContext();
        sessionParam = new SessionParam(mContext.getApplicationContext());
        // The loader opens before callApi, which dismisses it only when the network check passes.
        // When offline it stays up under the retry dialog, and being cancelable lets the user
        // close it.
        pd = new ProgressDialog(mContext);
        pd.setMessage("Please wait loading...!!");
        pd.setCancelable(true);
        pd.show();

        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        // Tab setup is posted to the tab strip's queue, so it runs after the view has been
        // attached and the pager already has its adapter.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });
        mTalkToText.setText("व्यक्तिगत परामर्श के लिए");
        mTalkToOurLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog text comes from resources, and the fragment's context hosts the
                // dialog.
                successDialogConsultancy (getResources().getString(R.string.promation_text1),mContext);
            }
        });
             callApi();
        return rootView;
    }

    /**
     * Builds a title-less dialog from the consultancy layout that shows the given message. Tapping
     * the dialog's own banner closes the dialog and hands the prefilled link to whatever app
     * handles view intents.
     */
    public void successDialogConsultancy(String message, Context context) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //Must be called before set content//Disable window title to show any title
        mDialog.setContentView(R.layout.consultancy_dailog);
        mDialog.setCanceledOnTouchOutside(true);
        // This local view belongs to the dialog's layout and hides the bound field of the same
        // name.
        FrameLayout mTalkToOurLayout = mDialog.findViewById(R.id.talk_to_our_layout);
        TextView errorText = mDialog.findViewById(R.id.tv_notification);
        errorText.setText(message);
        mTalkToOurLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelled first, so the dialog is gone whether or not the link can be opened.
                mDialog.cancel();

                try {
                    // opens a WhatsApp chat with a prefilled consultation message
                    final String url = "http://api.whatsapp.com/send?phone="+"910000000000"+"&text="+"Jai Shri Krishna (जय श्री कृष्णा) , \uD83D\uDE4F Namaskaram (नमस्कार), \n" +
                            "\n" +
                            "व्यक्तिगत परामर्श में आप अपनी जन्म पत्रिका में मौजूद विभिन्न योगो के साथ मौजूद दशा महादशा अंतर्दशा का ज्ञान एवं विभिन्न प्रकार के फलित प्राप्त कर सकते हैं, \n" +
                            "\n" +
                            "व्यक्तिगत रूप से जानकारी और कॉल पर फलित जानने के लिए ₹300 रू शुल्क है।";


                    // Implicit view intent for the URL. If no installed app can handle it,
                    // startActivity throws and the catch only prints the trace.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mDialog.show();
    }

    /**
     * check network and hide the loader
     */
    private void callApi() {

        // Only connectivity is checked here and no request is sent, so passing the check just
        // closes the loader.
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
        // mContext is set in onCreateView, which runs before this callback, so the guard skips
        // initialize only when no view was created.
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

    /**
     * Retry dialog built from the notification layout. Each call creates a separate dialog, and
     * only the retry link and taps outside close it, because the OK button gets no listener here.
     */
    public void successDialog(String message, Context context) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //Must be called before set content//Disable window title to show any title
        mDialog.setContentView(R.layout.notification_dailog2);
        mDialog.setCanceledOnTouchOutside(true);
        Button btn = mDialog.findViewById(R.id.btn_ok);
        TextView tv = mDialog.findViewById(R.id.tv_retry);
        TextView errorText = mDialog.findViewById(R.id.tv_notification);
        errorText.setText(message);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                // Reruns the network check, which opens another dialog if the device is still
                // offline.
                callApi();

            }
        });
        mDialog.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initialize() {

    }


    /**
     * FragmentPagerAdapter keeps the pages it creates in the child fragment manager and calls
     * getItem only the first time a position is needed.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new OurQuestionFragment();
                case 1:
                    return new YourQuestionFragment() ;
            }
            // Reached only for positions other than 0 and 1, which the pager does not request
            // while int_items is 2.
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
                    return "हमारे प्रश्न";
                case 1:
                    return "आपके प्रश्न";
            }
            return null;
        }
    }

}
