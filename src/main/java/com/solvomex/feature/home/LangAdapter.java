/*
 * Shows a list of LangSelectionItem entries as tiles in a RecyclerView. onCreateViewHolder
 * inflates a tile layout, and its holder fills its view fields through ButterKnife.
 * onBindViewHolder then sets the icon, name and text colour from the item's resource ids and
 * forwards taps to the registered LangAdapterListener.
 */
package com.solvomex.feature.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvomex.R;

import java.util.List;

public class LangAdapter extends RecyclerView.Adapter<LangAdapter.LangItemViewHolder> {
  private Context mContext;
  private LayoutInflater mLayoutInflater;
  /**
   * The list is held by reference, not copied, so any change the caller makes to it is what
   * getItemCount and binding read.
   */
  List<LangSelectionItem> homeItems;

  private RecyclerView mRecyclerView;
  LinearLayoutManager mLinearLayoutManager;

  LangAdapterListener mLangAdapterListener;

  public LangAdapter(Context context, RecyclerView recyclerView, List<LangSelectionItem> homeItemList) {

    homeItems = homeItemList;
    mContext = context;
    mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mRecyclerView = recyclerView;
    // GridLayoutManager extends LinearLayoutManager, so a grid set on the view before this
    // constructor runs is kept here too.
    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
      mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

    }
  }

  /**
   * Must be set before any tile is tapped, because the click handler calls the listener without a
   * null check.
   */
  public void setLangAdapterListener(LangAdapterListener listener) {
    mLangAdapterListener = listener;
  }

  public interface LangAdapterListener {
    void ItemClickListener(LangSelectionItem item);
  }

  @Override
  public LangItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView adds the row to its parent itself.
    View view = mLayoutInflater.inflate(R.layout.home_screen_layout_grid, parent, false);
    return new LangItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull LangItemViewHolder holder, final int position) {

    final String itemName = homeItems.get(position).itemName;
    // itemIcon and itemColor hold resource ids, which are resolved to a drawable and a colour on
    // every bind.
    final Drawable itemIcon = mContext.getDrawable(homeItems.get(position).itemIcon);
    holder.mHomeIcon.setImageDrawable(itemIcon);
    holder.mHomeTitleView.setText(itemName);
    final int color = mContext.getResources().getColor(homeItems.get(position).itemColor);
    holder.mHomeTitleView.setTextColor(color);
    // The click looks up the item at the position captured when this holder was bound.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mLangAdapterListener.ItemClickListener(homeItems.get(position));
      }
    });
  }

  @Override
  public int getItemCount() {
    return homeItems.size();
  }

  public class LangItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_home)
    AppCompatImageView mHomeIcon;
    @BindView(R.id.home_title)
    AppCompatTextView mHomeTitleView;

    @BindView(R.id.home_container)
    ConstraintLayout constraintLayout;

    public LangItemViewHolder(View itemView) {
      super(itemView);
      // Fills the three annotated fields through LangAdapter$LangItemViewHolder_ViewBinding, which
      // throws if a view is missing.
      ButterKnife.bind(this, itemView);
    }

  }

}
