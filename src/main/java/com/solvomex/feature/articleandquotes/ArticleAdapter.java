/*
 * Binds ArticleData items to rows of the article list, and forwards each row tap to an
 * ArticleAdapterListener. For each row it formats the creation date and a relative time, sets the
 * post content, and shows or hides the post image. Images load through Glide from the API client's
 * base URL plus the post's image path, with no caching.
 */
package com.solvomex.feature.articleandquotes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solvomex.R;
import com.solvomex.feature.model.ArticleData;
import com.solvomex.feature.retrofit.ApiClient;
import com.solvomex.util.JavaUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.QuestionViewHolder> {

    /**
     * Set only by the three-argument constructor, which keeps the caller's list reference rather
     * than a copy.
     */
    private ArrayList<ArticleData> mQuestionList;

    private int mGloblePosition = 0;


    Context mContext;
    String mAnswer, mTitle;

    ArticleAdapterListener mArticleAdapterListener;
    public ArticleAdapter(Context mContext, String mAnswer) {
        this.mContext = mContext;
        this.mAnswer = mAnswer;
    }

    public ArticleAdapter(Context mContext, ArrayList<ArticleData> questionList, String title) {
        this.mContext = mContext;
        this.mQuestionList = questionList;
        this.mTitle = title;
    }

    /**
     * Must be set before any row is tapped, because the row click calls it directly.
     */
    public void setArticleAdapterListener(ArticleAdapterListener mArticleAdapterListener){
        this.mArticleAdapterListener = mArticleAdapterListener;
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news_artical_with_image, parent, false);
        return new QuestionViewHolder(v);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {

        String d = mQuestionList.get(position).getCreationDate();
        final String question = mQuestionList.get(position).getPostContent();
        // Creation dates are expected as "yyyy-MM-dd HH:mm:ss". If d is null or parsing fails,
        // newDate stays null and the formatted date is null.
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat spf2 = new SimpleDateFormat("dd-MM-yyyy");
        Date newDate = null;
        try {
            // Parsing is skipped for a null date, so newDate stays null both for a missing date
            // and for a date in another format.
            newDate = d != null ? spf.parse(d) : null;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String date = newDate != null ? spf2.format(newDate) : null;
        System.out.println(date);
        if (d != null) {
            // The shown date is the first ten characters of the raw string, i.e. the yyyy-MM-dd
            // part of "yyyy-MM-dd HH:mm:ss", and it replaces the dd-MM-yyyy value formatted above.
            date = d.substring(0, 10);
            holder.mCreationDate.setText("Date : " + date);
            // getTimeAgo receives the parsed date, which is null when parsing failed.
            holder.mCreationTime.setText("Time : " + JavaUtil.getTimeAgo(newDate, mContext) + "...");
        }

        holder.mDescription.setText(question);

        if (mQuestionList.get(position).getPostImage() != null) {
            // Views are recycled, so an earlier hidden state must be undone
            holder.mArticleImage.setVisibility(View.VISIBLE);
            // The URL is the retrofit client's base URL string followed by the post's image path.
            // Memory and disk caching are off, so each bind fetches the image again; bg shows
            // while loading or for a null model, and bg1 shows on error.
            Glide.with(mContext)
                    .load(ApiClient.getClient().baseUrl().toString() + mQuestionList.get(position).getPostImage())
                    .centerCrop()
                    .placeholder(R.drawable.bg)
                    .error(R.drawable.bg1)
                    .fallback(R.drawable.bg)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.mArticleImage);
        } else {
            holder.mArticleImage.setVisibility(View.GONE);
        }

        // The click reports the content captured for this bind, not a position, so it stays
        // correct after the list shifts.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mArticleAdapterListener.onItemOnClick(question);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mQuestionList.size();
    }

    /**
     * Each field is looked up by id once per holder, so onBindViewHolder only sets values.
     */
    public class QuestionViewHolder extends RecyclerView.ViewHolder {


        TextView mCreationDate;
        TextView mCreationTime;
        TextView mDescription;
        TextView mCatName;

        ImageView mImg;
        AppCompatImageView mArticleImage;


        public QuestionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mCreationDate = (TextView) view.findViewById(R.id.tv_date);
            mCreationTime = (TextView) view.findViewById(R.id.tv_time);
            mDescription = (TextView) view.findViewById(R.id.tv_description);
            mCatName = (TextView) view.findViewById(R.id.tv_title);
            mImg = (ImageView) view.findViewById(R.id.img_user);
            mArticleImage = view.findViewById(R.id.article_image);


        }
    }

    /**
     * Receives the post content string of the tapped row.
     */
    public interface ArticleAdapterListener{
        void onItemOnClick(String item);
    }
}
