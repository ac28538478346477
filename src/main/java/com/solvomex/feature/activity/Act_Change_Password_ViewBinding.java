/*
 * ButterKnife binding for Act_Change_Password. The constructor looks up five views in the source
 * view and writes them straight into the activity's package-visible fields, and unbind clears them
 * again. The one-argument constructor searches the activity's decor view.
 */
package com.solvomex.feature.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.solvomex.R;

public class Act_Change_Password_ViewBinding implements Unbinder {
  private Act_Change_Password target;

  public Act_Change_Password_ViewBinding(Act_Change_Password target) {
    this(target, target.getWindow().getDecorView());
  }

  public Act_Change_Password_ViewBinding(Act_Change_Password target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the field if the id is absent from
    // the layout or the view is not of the given type.
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mMobile'", TextInputEditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", TextInputEditText.class);
    target.mCnfPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mCnfPassword'", TextInputEditText.class);
    target.mSignUpButton = Utils.findRequiredViewAsType(source, R.id.sign_up_now_btn, "field 'mSignUpButton'", AppCompatButton.class);
    target.mPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.privacy_policy_text, "field 'mPrivacyPolicy'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    Act_Change_Password target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobile = null;
    target.mPassword = null;
    target.mCnfPassword = null;
    target.mSignUpButton = null;
    target.mPrivacyPolicy = null;
  }
}
