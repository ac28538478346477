/*
 * Binds twelve views from the reset-OTP layout onto fields of Act_Reset_OTP and loads one string
 * resource into it, then clears those views again on unbind. The constructor does all lookups up
 * front, so a missing or mistyped view fails at once rather than on first use. unbind may be
 * called only once per binding object.
 */
package com.solvomex.feature.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.solvomex.R;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

/**
 * Holds the activity until unbind, and doubles as the "still bound" flag that unbind checks.
 */
public class Act_Reset_OTP_ViewBinding implements Unbinder {
  private Act_Reset_OTP target;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * window.
   */
  public Act_Reset_OTP_ViewBinding(Act_Reset_OTP target) {
    this(target, target.getWindow().getDecorView());
  }

  public Act_Reset_OTP_ViewBinding(Act_Reset_OTP target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not of the given class, and the quoted
    // text names the field in that error.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.codePicker = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'codePicker'", CountryCodePicker.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phoneText, "field 'phoneText'", EditText.class);
    target.codeText = Utils.findRequiredViewAsType(source, R.id.codeText, "field 'codeText'", EditText.class);
    target.verifyButton = Utils.findRequiredViewAsType(source, R.id.verifyButton, "field 'verifyButton'", Button.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.sendButton, "field 'sendButton'", Button.class);
    target.resendButton = Utils.findRequiredViewAsType(source, R.id.resendButton, "field 'resendButton'", Button.class);
    target.signoutButton = Utils.findRequiredViewAsType(source, R.id.signoutButton, "field 'signoutButton'", Button.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.statusText, "field 'statusText'", TextView.class);
    target.mLayoutCodeText = Utils.findRequiredViewAsType(source, R.id.layout_code_text, "field 'mLayoutCodeText'", TextInputLayout.class);
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.login_up_btn, "field 'mLoginButton'", AppCompatTextView.class);
    target.mPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.privacy_policy_text, "field 'mPrivacyPolicy'", AppCompatTextView.class);

    // The string resource is read through the source view's context, so it follows that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // This is a String, not a view, so unbind leaves it set.
    target.mPrivacyPolicyTextData = res.getString(R.string.opt_text_data);
  }

  @Override
  public void unbind() {
    Act_Reset_OTP target = this.target;
    // A second unbind on the same object throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the object counts as unbound even if a later line fails.
    this.target = null;

    // Nulling each view field lets the activity stop holding the view tree after unbind.
    target.progressBar = null;
    target.codePicker = null;
    target.phoneText = null;
    target.codeText = null;
    target.verifyButton = null;
    target.sendButton = null;
    target.resendButton = null;
    target.signoutButton = null;
    target.statusText = null;
    target.mLayoutCodeText = null;
    target.mLoginButton = null;
    target.mPrivacyPolicy = null;
  }
}
