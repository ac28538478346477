/*
 * Recycler adapter that lists question entries, each row inflated from the news item layout with
 * the question in the title view and the answer in the description view. The list is kept by
 * reference, so the row count follows whatever the caller's list holds. The context is used only
 * for the fallback text shown for an unanswered entry.
 */
package com.solvomex.feature.view_quaries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.solvomex.R;
import com.solvomex.feature.model.ViewQuariesData;

import java.util.ArrayList;

class ViewQueriesAdapter extends RecyclerView.Adapter<ViewQueriesAdapter.QuestionViewHolder> {

    Context mContext;
    String mTitle;

    private ArrayList<ViewQuariesData> mQuestionList;

    public ViewQueriesAdapter(Context context, ArrayList<ViewQuariesData> mQuestionList, String title) {
        this.mContext = context;
        this.mQuestionList = mQuestionList;
        this.mTitle = title;
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {

        String userQuestionId = mQuestionList.get(position).getUserqueId();
        String userQuestion = mQuestionList.get(position).getUserQues();
        String answer_desc = mQuestionList.get(position).getAnswerDesc();

        holder.mUserQuestion.setText("Qus : " + userQuestion);

        // A null answer shows the no-data string and makes the row container visible, while the
        // else branch leaves the container's visibility as it was; an entry with answer "Yes"
        // shows "Ans : Yes". The arrow view is hidden in both branches.
        if (answer_desc == null) {
            holder.mRelativeLayout.setVisibility(View.VISIBLE);
            holder.mArrowImage.setVisibility(View.GONE);
            holder.mUserAnswer.setText(mContext.getResources().getString(R.string.no_data_1));
        } else {
            holder.mUserAnswer.setText("Ans : " + mQuestionList.get(position).getAnswerDesc());
            holder.mArrowImage.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size on each call, so an empty list shows no rows.
        return mQuestionList.size();
    }


    /**
     * ButterKnife.bind runs first, then the four fields are set by explicit findViewById lookups;
     * the date id fills the image field and the container id fills the layout field.
     */
    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        ImageView mArrowImage;
        TextView mUserQuestion, mUserAnswer;
        RelativeLayout mRelativeLayout;

        public QuestionViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            mUserQuestion = (TextView) itemView.findViewById(R.id.tv_title);
            mUserAnswer = (TextView) itemView.findViewById(R.id.tv_description);
            mArrowImage = (ImageView) itemView.findViewById(R.id.tv_date);
            mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.container);
        }
    }
}
