/*
 * Butter Knife view binding for Act_OTP. The constructor looks up each required view by id in the
 * source view and stores it in the matching field of the target; it also loads one string
 * resource. unbind releases the target and clears the view fields, so it can run only once per
 * binding.
 */
package com.solvomex.feature.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.solvomex.R;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

public class Act_OTP_ViewBinding implements Unbinder {
  private Act_OTP target;

  @UiThread
  public Act_OTP_ViewBinding(Act_OTP target) {
    // Binds against the activity's decor view, so it must run after the content view is set, or
    // the ids cannot be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Act_OTP_ViewBinding(Act_OTP target, View source) {
    this.target = target;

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

    // resources
    target.mPrivacyPolicyTextData = source.getContext().getResources().getString(R.string.opt_text_data);

  }

  @Override
  @CallSuper
  public void unbind() {
    Act_OTP target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; mPrivacyPolicyTextData keeps its value.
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
