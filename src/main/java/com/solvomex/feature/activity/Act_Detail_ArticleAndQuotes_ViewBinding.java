/*
 * ButterKnife binding that fills the activity's toolbar field from the given view, or from the
 * decor view by default, and clears it on unbind. Binding fails if R.id.toolbar is absent, and a
 * second unbind throws IllegalStateException.
 */
package com.solvomex.feature.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvomex.R;

public class Act_Detail_ArticleAndQuotes_ViewBinding implements Unbinder {
  private Act_Detail_ArticleAndQuotes target;

  public Act_Detail_ArticleAndQuotes_ViewBinding(Act_Detail_ArticleAndQuotes target) {
    this(target, target.getWindow().getDecorView());
  }

  public Act_Detail_ArticleAndQuotes_ViewBinding(Act_Detail_ArticleAndQuotes target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    Act_Detail_ArticleAndQuotes target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
