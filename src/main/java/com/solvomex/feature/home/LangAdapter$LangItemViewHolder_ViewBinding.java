/*
 * Looks up the icon, title and container views of one language tile by id and stores them in a
 * LangItemViewHolder. Unbind nulls those fields and throws if it is called again after the target
 * has been cleared.
 */
package com.solvomex.feature.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvomex.R;

public class LangAdapter$LangItemViewHolder_ViewBinding implements Unbinder {
  private LangAdapter.LangItemViewHolder target;

  @UiThread
  public LangAdapter$LangItemViewHolder_ViewBinding(LangAdapter.LangItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the row layout or the view has another type,
    // so a layout change fails at bind time.
    target.mHomeIcon = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'mHomeIcon'", AppCompatImageView.class);
    target.mHomeTitleView = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'mHomeTitleView'", AppCompatTextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.home_container, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LangAdapter.LangItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeIcon = null;
    target.mHomeTitleView = null;
    target.constraintLayout = null;
  }
}
