/*
 * Fills ArticleAndQuoteFragment's five view fields by id from the inflated layout, after the
 * superclass binding has done its own work. unbind clears those fields, then calls the superclass
 * unbind, and it throws if it is called a second time.
 */
package com.solvomex.feature.articleandquotes;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solvomex.R;
import com.solvomex.feature.view.LoadDataFragment_ViewBinding;

public class ArticleAndQuoteFragment_ViewBinding extends LoadDataFragment_ViewBinding {
  private ArticleAndQuoteFragment target;

  public ArticleAndQuoteFragment_ViewBinding(ArticleAndQuoteFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view has a different
    // type, naming the field in the error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.mTalkToOurLayout = Utils.findRequiredViewAsType(source, R.id.talk_to_our_layout, "field 'mTalkToOurLayout'", FrameLayout.class);
    target.mBottom_web_pannel = Utils.findRequiredViewAsType(source, R.id.bottom_web_pannel, "field 'mBottom_web_pannel'", LinearLayout.class);
    target.mTalkToText = Utils.findRequiredViewAsType(source, R.id.text_view_layout, "field 'mTalkToText'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleAndQuoteFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.mTalkToOurLayout = null;
    target.mBottom_web_pannel = null;
    target.mTalkToText = null;

    // Runs after this class's fields are cleared, so the superclass releases its part last.
    super.unbind();
  }
}
