/*
 * Stores the fragment's RecyclerView from the inflated layout in mCategoryListRV, throwing if the
 * id is missing or the view has another type. Unbind nulls the field and throws if it is called a
 * second time.
 */
package com.solvomex.feature.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvomex.R;

public class LangFragment_ViewBinding implements Unbinder {
  private LangFragment target;

  @UiThread
  public LangFragment_ViewBinding(LangFragment target, View source) {
    this.target = target;

    target.mCategoryListRV = Utils.findRequiredViewAsType(source, R.id.category_list_rv_view, "field 'mCategoryListRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LangFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryListRV = null;
  }
}
