/*
 * Binding that looks up the progress bar layout in the fragment's view and writes it into the
 * fragment's field, then nulls that field on unbind; a second unbind throws because the target
 * reference has already been cleared.
 */
package com.solvomex.feature.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvomex.R;

public class LoadDataFragment_ViewBinding implements Unbinder {
  private LoadDataFragment target;

  public LoadDataFragment_ViewBinding(LoadDataFragment target, View source) {
    this.target = target;

    target.mProgressBarLayout = Utils.findRequiredViewAsType(source, R.id.progress_bar_layout, "field 'mProgressBarLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LoadDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBarLayout = null;
  }
}
