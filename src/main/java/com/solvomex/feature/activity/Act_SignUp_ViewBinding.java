package com.solvomex.feature.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.solvomex.R;

/**
 * Binds the fields of Act_SignUp to their layout views; unbind() releases them.
 */
public class Act_SignUp_ViewBinding implements Unbinder {
  private Act_SignUp target;

  /**
   * With no view given, the window's decor view is used, so setContentView must already have run.
   */
  public Act_SignUp_ViewBinding(Act_SignUp target) {
    this(target, target.getWindow().getDecorView());
  }

  public Act_SignUp_ViewBinding(Act_SignUp target, View source) {
    this.target = target;

    // Throws IllegalStateException when an id is missing or has another view type, so a layout
    // edit shows up at bind time.
    target.mName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mName'", TextInputEditText.class);
    target.mUserEmailId = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mUserEmailId'", TextInputEditText.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mMobile'", TextInputEditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", TextInputEditText.class);
    target.mCnfPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mCnfPassword'", TextInputEditText.class);
    target.mSignUpButton = Utils.findRequiredViewAsType(source, R.id.sign_up_now_btn, "field 'mSignUpButton'", AppCompatButton.class);
    target.mPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.privacy_policy_text, "field 'mPrivacyPolicy'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    Act_SignUp target = this.target;
    // Clearing target first makes a repeated unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mUserEmailId = null;
    target.mMobile = null;
    target.mPassword = null;
    target.mCnfPassword = null;
    target.mSignUpButton = null;
    target.mPrivacyPolicy = null;
  }
}
