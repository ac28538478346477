/*
 * Binds each QuestionData to a row showing the question, plus the answer when there is one;
 * unanswered rows show an arrow instead. Tapping the arrow passes the row's id and question to the
 * listener. Binding an answered row checks the whole list and reports to the listener whether
 * every question is answered. The listener must be set before rows bind, since both paths call it
 * without a null check.
 */
package com.solvomex.feature.qanda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.solvomex.R;
import com.solvomex.SessionParam;
import com.solvomex.feature.model.QuestionData;

import java.util.ArrayList;

class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder> {

    private static final String TAG = "QuestionAdapter";
    String mTitle;
    private CategoryOnItemClickListener mListener;
    Context mContext;
    private ArrayList<QuestionData> mQuestionList;
    SessionParam sessionParam;

    /**
     * Keeps the caller's list by reference, so later changes to that list show after
     * notifyDataSetChanged.
     */
    public QuestionAdapter(Context context, ArrayList<QuestionData> questionArrayList, String title) {
        mContext = context;
        mQuestionList = questionArrayList;
        mTitle = title;
    }

    public void setOnItemClickListener(CategoryOnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        sessionParam = new SessionParam(mContext.getApplicationContext());
        return new QuestionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final QuestionViewHolder holder, final int position) {

        // getAnswer must not return null, because an empty string marks an unanswered question and
        // equals is called on it directly.
        final String qus_id = mQuestionList.get(position).getQuestionId();
        final String question = mQuestionList.get(position).getQuestion();
        String answer = mQuestionList.get(position).getAnswer();

        holder.mUserQuestion.setText("Qus : "+question);
        if (answer.equals("")) {
            // Rows are recycled, so both branches set the answer's and the arrow's visibility
            // explicitly.
            holder.mUserAnswer.setVisibility(View.GONE);
            holder.mArrowImage.setVisibility(View.VISIBLE);
        } else {
            holder.mUserAnswer.setText("Ans : "+mQuestionList.get(position).getAnswer());
            holder.mUserAnswer.setVisibility(View.VISIBLE);
            holder.mArrowImage.setVisibility(View.GONE);
       }

        // With answers "a", "", "b", binding row 0 or row 2 reports false, while binding row 1
        // reports nothing, because the check runs only for answered rows. Each such bind walks the
        // whole list.
        if (!mQuestionList.get(position).getAnswer().equals("")) {
            boolean allAnswered = true;
            for (int i = 0; i < mQuestionList.size(); i++) {
                allAnswered &= !mQuestionList.get(i).getAnswer().equals("");
            }
            mListener.isAllAnswerGiven(allAnswered);
        }
        holder.mArrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // The attachment is always passed empty from this adapter. notifyDataSetChanged
                 // then rebinds every visible row, which reruns the all-answered check.
                 mListener.navigateToAnswerActivity(position, qus_id, question, "");
                 notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list directly.
        return mQuestionList.size();
    }


    public interface CategoryOnItemClickListener {
        void navigateToAnswerActivity(int position,String id, String title, String attachment);
        void isAllAnswerGiven(boolean isAnswerGiven);
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder {


        TextView mUserQuestion;
        TextView mUserAnswer;
        ImageView mArrowImage;


        public QuestionViewHolder(View itemView) {
            super(itemView);
            // The three fields are filled by findViewById below. The arrow image is the view with
            // id tv_date in the row layout.
            ButterKnife.bind(this, itemView);
            mUserQuestion = (TextView) itemView.findViewById(R.id.tv_title);
            mUserAnswer = (TextView) itemView.findViewById(R.id.tv_description);
            mArrowImage = (ImageView) itemView.findViewById(R.id.tv_date);
        }
    }

}
