/*
 * Binds Act_YoutubeVideo's toolbar field to the R.id.toolbar view, found under the window's decor
 * view or under a given root. unbind clears that field once and throws if it is called again.
 */
package com.solvomex.feature.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvomex.R;

public class Act_YoutubeVideo_ViewBinding implements Unbinder {
  private Act_YoutubeVideo target;

  public Act_YoutubeVideo_ViewBinding(Act_YoutubeVideo target) {
    this(target, target.getWindow().getDecorView());
  }

  public Act_YoutubeVideo_ViewBinding(Act_YoutubeVideo target, View source) {
    this.target = target;

    // Throws if no such view exists or if it is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    Act_YoutubeVideo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
