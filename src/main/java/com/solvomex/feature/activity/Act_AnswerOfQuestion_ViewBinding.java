/*
 * Binds the toolbar of Act_AnswerOfQuestion by id for ButterKnife and clears it on unbind; the
 * one-argument constructor searches the activity's decor view.
 */
package com.solvomex.feature.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvomex.R;

public class Act_AnswerOfQuestion_ViewBinding implements Unbinder {
  private Act_AnswerOfQuestion target;

  @UiThread
  public Act_AnswerOfQuestion_ViewBinding(Act_AnswerOfQuestion target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Act_AnswerOfQuestion_ViewBinding(Act_AnswerOfQuestion target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when source holds no view with this id and type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Act_AnswerOfQuestion target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
