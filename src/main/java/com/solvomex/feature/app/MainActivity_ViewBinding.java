/*
 * Binds MainActivity's pager, tab layout, drawer, navigation view and toolbar from the window's
 * decor view or a given root. It also copies ten string resources into the activity's fields at
 * bind time. unbind nulls only the five view fields, leaving the strings, and throws if the
 * bindings were already cleared.
 */
package com.solvomex.feature.app;

import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.solvomex.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * With no root given, ids are searched across the whole window content.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type, so the
    // layout must contain all five views.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'mTabLayout'", TabLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

    // Strings are read once from the source view's resources; as plain values they are not cleared
    // by unbind.
    Resources res = source.getContext().getResources();
    target.mSomeThingWentWrong = res.getString(R.string.something__went_wrong);
    target.mNetworkMessage = res.getString(R.string.network_message);
    target.mEmailAddress = res.getString(R.string.email_address);
    target.mEmailFeedbackFor = res.getString(R.string.email_us_feedback_for);
    target.mAppName = res.getString(R.string.app_name);
    target.mApplicationOnAndroid = res.getString(R.string.email_us_application_android);
    target.mSignInSignUpLabel = res.getString(R.string.sign_in_sign_up_text);
    target.mPromationLabel = res.getString(R.string.promation_text2);
    target.mRateTitle = res.getString(R.string.rate_the_app_title);
    target.mRateMessage = res.getString(R.string.rate_the_app_message);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The target is captured and nulled first, so any later unbind call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.drawerLayout = null;
    target.navigationView = null;
    target.toolbar = null;
  }
}
