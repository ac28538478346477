/*
 * Binds HomeViewPagerAdapter's tab icon and title views from an inflated tab view and reads the
 * two title colors from that view's context. Each ButterKnife.bind call in getTabView creates a
 * new binding. unbind nulls only the two view fields, leaving the color ints, and throws on a
 * second call.
 */
package com.solvomex.feature.app;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvomex.R;

public class HomeViewPagerAdapter_ViewBinding implements Unbinder {
  private HomeViewPagerAdapter target;

  public HomeViewPagerAdapter_ViewBinding(HomeViewPagerAdapter target, View source) {
    this.target = target;

    target.mTabIcon = Utils.findRequiredViewAsType(source, R.id.tab_icon, "field 'mTabIcon'", AppCompatImageView.class);
    target.mTabName = Utils.findRequiredViewAsType(source, R.id.tab_name, "field 'mTabName'", AppCompatTextView.class);

    // Colors come through ContextCompat from the source view's context.
    Context context = source.getContext();
    target.mSelectedTabTitleColor = ContextCompat.getColor(context, R.color.colorPrimary);
    target.mUnSelectedTabTitleColor = ContextCompat.getColor(context, R.color.home_tab_title_unselected);
  }

  @Override
  public void unbind() {
    HomeViewPagerAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabIcon = null;
    target.mTabName = null;
  }
}
