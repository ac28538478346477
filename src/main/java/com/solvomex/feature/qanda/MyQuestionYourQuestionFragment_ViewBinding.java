/*
 * Fills the fragment's four bound view fields from the root view on construction and clears them
 * on unbind. The superclass binding handles LoadDataFragment's own fields first on the way in and
 * last on the way out.
 */
package com.solvomex.feature.qanda;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solvomex.R;
import com.solvomex.feature.view.LoadDataFragment_ViewBinding;

public class MyQuestionYourQuestionFragment_ViewBinding extends LoadDataFragment_ViewBinding {
  private MyQuestionYourQuestionFragment target;

  public MyQuestionYourQuestionFragment_ViewBinding(MyQuestionYourQuestionFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout mismatch fails at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.mTalkToOurLayout = Utils.findRequiredViewAsType(source, R.id.talk_to_our_layout, "field 'mTalkToOurLayout'", FrameLayout.class);
    target.mTalkToText = Utils.findRequiredViewAsType(source, R.id.text_view_layout, "field 'mTalkToText'", TextView.class);
  }

  @Override
  public void unbind() {
    MyQuestionYourQuestionFragment target = this.target;
    // target is nulled below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.mTalkToOurLayout = null;
    target.mTalkToText = null;

    // Superclass fields are cleared only after this class's own.
    super.unbind();
  }
}
