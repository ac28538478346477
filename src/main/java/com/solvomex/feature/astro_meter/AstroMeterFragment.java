/*
 * Shows a score analysis screen filled with fixed numbers rather than data from the server.
 * onCreateView inflates the layout, fills the score texts and three bars with constants, then
 * calls callApi and sectionAnalysis. sectionAnalysis hides the progress dialog and gives the
 * marks, correct and wrong rows click listeners; each tap highlights that row and sets three
 * comparison bars to its constants. callApi runs sectionAnalysis when the network check passes and
 * otherwise opens a notice whose retry link calls callApi again.
 */
package com.solvomex.feature.astro_meter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvomex.NetworkConnection;
import com.solvomex.R;
import com.solvomex.SessionParam;
import com.solvomex.feature.retrofit.BaseRequest;
import com.solvomex.feature.view.LoadDataFragment;

/**
 * Views are filled in onCreateView from the inflated layout; the listeners set in sectionAnalysis
 * read ll_marks, ll_correct, ll_wrong and the three pv_ bars, so those must be assigned before it
 * runs.
 */
public class AstroMeterFragment extends LoadDataFragment {

    private static final String TAG = "AstroMeterFragment";
    private static String AD_UNIT_ID = " ";
    Context mContext;
    private Unbinder mUnbinder;
    Button section_solution_btn;
    Button attempted_button;
    Button solution_button;
    private Context context;
    TextView txt_score;
    TextView txt_correct_ans;
    TextView txt_wrong_ans;
    TextView txt_skip_ans;
    ProgressDialog pd;
    String ScreenName;
    TextView share_txt;
    ProgressBar  correct_vprogressbar;
    ProgressBar  wrong_vprogressbar;
    ProgressBar  skip_vprogressbar;
    ProgressBar pv_your_progress;
    ProgressBar pv_topper;
    ProgressBar pv_average;
    LinearLayout ll_marks;
    LinearLayout ll_correct;
    LinearLayout ll_wrong;
    BaseRequest baseRequest;
    SessionParam sessionParam;

    public AstroMeterFragment() {

    }

    /**
     * Stores each count as a String under its own key; totalquestion is stored as
     * "total_question", so a reader must use that key rather than the parameter name.
     */
    public static AstroMeterFragment newInstance(String total_score, String correct_ans, String wrong_ans, String totalquestion, String unAnsCount) {
        AstroMeterFragment fragment = new AstroMeterFragment();
        Bundle args = new Bundle();
        args.putString("total_score", total_score);
        args.putString("correct_ans", correct_ans);
        args.putString("wrong_ans", wrong_ans);
        args.putString("total_question", totalquestion);
        args.putString("unAnsCount", unAnsCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }




    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initialize() {



    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

       final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater1 = getActivity().getLayoutInflater();
        // Inflated with a null parent, so layout parameters on the layout's root element are not
        // applied; this view is returned as the fragment's own view.
        View dialoglayout = inflater1.inflate(R.layout.activity_main_new_dialog, null);


        mUnbinder = ButterKnife.bind(this, dialoglayout);
        mContext = getContext();
        sessionParam = new SessionParam(mContext.getApplicationContext());
        pd = new ProgressDialog(mContext);
        pd.setMessage("Please wait loading...!!");
        pd.setCancelable(true);
        // Shown here, then hidden by the sectionAnalysis call later in this method, so it is gone
        // before the view is returned; hide keeps the dialog for onDestroyView to dismiss.
        pd.show();
        txt_score = dialoglayout.findViewById(R.id.txt_score);
        txt_correct_ans =dialoglayout. findViewById(R.id.txt_correct_ans);
        txt_wrong_ans = dialoglayout.findViewById(R.id.txt_wrong_ans);
        txt_skip_ans = dialoglayout.findViewById(R.id.txt_skip_ans);
        share_txt =  dialoglayout.findViewById(R.id.share_txt);
        correct_vprogressbar = dialoglayout.findViewById(R.id.correct_vprogressbar);
        wrong_vprogressbar = dialoglayout.findViewById(R.id.wrong_vprogressbar);
        skip_vprogressbar = dialoglayout.findViewById(R.id.skip_vprogressbar);
        pv_your_progress = dialoglayout.findViewById(R.id.pv_your_progress);
        pv_topper = dialoglayout.findViewById(R.id.pv_topper);
        pv_average =  dialoglayout.findViewById(R.id.pv_average);
        attempted_button =dialoglayout. findViewById(R.id.attempted_button);
        solution_button =  dialoglayout.findViewById(R.id.solution_button);
        section_solution_btn =dialoglayout. findViewById(R.id.section_solution_btn);
        ll_marks = dialoglayout.findViewById(R.id.ll_marks);
        ll_correct =dialoglayout. findViewById(R.id.ll_correct);
        ll_wrong = dialoglayout.findViewById(R.id.ll_wrong);
        txt_score.setText("10");
        txt_correct_ans.setText("50");
        txt_wrong_ans.setText("20");
        txt_skip_ans.setText("10");
        // Integer.parseInt of a literal gives the plain number, here a maximum of 100, so
        // correct's 50 and skip's 50 fill half of each bar and wrong's 20 fills a fifth.
        correct_vprogressbar.setMax(Integer.parseInt("100"));
        correct_vprogressbar.setProgress(Integer.parseInt("50"));
        wrong_vprogressbar.setMax(Integer.parseInt("100"));
        wrong_vprogressbar.setProgress(Integer.parseInt("20"));
        skip_vprogressbar.setMax(Integer.parseInt("100"));
        skip_vprogressbar.setProgress(Integer.parseInt("50"));
        // When online, callApi already runs sectionAnalysis and the next line runs it again; each
        // second setOnClickListener replaces the first. When offline, only the next line sets them
        // up, behind the notice dialog.
        callApi();
        sectionAnalysis();

        dialogBuilder.setView(dialoglayout);
        return dialoglayout;
    }
    /**
     * Unlike the list fragments, a passing network check sends no request; it only runs
     * sectionAnalysis.
     */
    private void callApi() {
        if (NetworkConnection.checkNetworkStatus(mContext.getApplicationContext())) {
            sectionAnalysis();

        } else {
            successDialog(getResources().getString(R.string.Internet_connection), mContext);
        }
    }


    /**
     * Hides pd and installs one listener per row. Each sets the tapped row to white and the other
     * two to WhiteDark, so one row looks selected after a tap, then sets the three bars to that
     * row's constants against each bar's maximum, 100 unless the layout changes it.
     */
    public void sectionAnalysis(){
        pd.hide();
        ll_marks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                ll_marks.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                ll_wrong.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.WhiteDark));
                ll_correct.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.WhiteDark));
                // Marks row: the user at 10, topper at 50 and average at 30, so on a 100 maximum
                // the topper bar is five times the user's.
                int marks=10;
                int topper=50;
                int average=30;
                pv_your_progress.setProgress(marks);
                pv_topper.setProgress(topper);
                pv_average.setProgress(average);
            }
        });
        ll_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                ll_correct.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                ll_marks.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.WhiteDark));
                ll_wrong.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.WhiteDark));
                // Correct row: 20, 30 and 10, leaving the average below the user's bar.
                int correct=20;
                int topper=30;
                int average=10;
                pv_your_progress.setProgress(correct);
                pv_topper.setProgress(topper);
                pv_average.setProgress(average);
            }
        });
        ll_wrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                ll_wrong.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                ll_marks.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.WhiteDark));
                ll_correct.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.WhiteDark));
                // Wrong row: 20, 80 and 40, the topper bar the longest of the three.
                int wrong=20;
                int topper=80;
                int average=40;
                pv_your_progress.setProgress(wrong);
                pv_topper.setProgress(topper);
                pv_average.setProgress(average);
            }
        });

    }

    private void getAPIEng() {
        pd.hide();

    }




    /**
     * onCreateView runs before this callback, so mContext has normally been set by then; the check
     * only guards the call to initialize.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
        // sectionAnalysis only hid pd, so the dialog still exists; dismissing it here releases it
        // together with the view.
        pd.dismiss();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Shows message in an untitled dialog; an outside touch closes it, and the retry link cancels
     * it before calling callApi, which reruns sectionAnalysis or shows this dialog again.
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
