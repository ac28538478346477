/*
 * Connects ViewProfileFragment's annotated fields to its layout. The constructor first lets the
 * parent binding set the base fragment's fields. It then looks up each view in the inflated source
 * by id, checks its type and assigns it, and loads each bound string from the source view's
 * resources. unbind clears the view fields and the stored target, then calls the parent's unbind;
 * calling it a second time throws.
 */
package com.solvomex.feature.profile;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import com.solvomex.R;
import com.solvomex.feature.view.LoadDataFragment_ViewBinding;

public class ViewProfileFragment_ViewBinding extends LoadDataFragment_ViewBinding {
  /**
   * Kept only so unbind can reach the fragment's fields; null here marks the binding as already
   * cleared.
   */
  private ViewProfileFragment target;

  public ViewProfileFragment_ViewBinding(ViewProfileFragment target, View source) {
    // The parent runs first, so the base fragment's bindings exist before this class assigns its
    // own.
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from source or the
    // view has another type, and the quoted field name appears in that message.
    target.mProfileNameText = Utils.findRequiredViewAsType(source, R.id.profile_name_text, "field 'mProfileNameText'", AppCompatTextView.class);
    target.mProfileEmailText = Utils.findRequiredViewAsType(source, R.id.profile_user_email_text, "field 'mProfileEmailText'", AppCompatTextView.class);
    target.mProfileMobileText = Utils.findRequiredViewAsType(source, R.id.profile_user_mobile_text, "field 'mProfileMobileText'", AppCompatTextView.class);
    target.mProfileCityText = Utils.findRequiredViewAsType(source, R.id.profile_user_city_text, "field 'mProfileCityText'", AppCompatTextView.class);
    target.mProfileStateText = Utils.findRequiredViewAsType(source, R.id.profile_user_state_text, "field 'mProfileStateText'", AppCompatTextView.class);
    target.mProfileGenderText = Utils.findRequiredViewAsType(source, R.id.profile_user_gender_view, "field 'mProfileGenderText'", AppCompatTextView.class);
    target.mProfileBirthTimeText = Utils.findRequiredViewAsType(source, R.id.profile_user_birth_time_view, "field 'mProfileBirthTimeText'", AppCompatTextView.class);
    target.mProfileDateOfBirthText = Utils.findRequiredViewAsType(source, R.id.profile_user_date_of_birth_view, "field 'mProfileDateOfBirthText'", AppCompatTextView.class);
    target.mProfileBirthPlaceText = Utils.findRequiredViewAsType(source, R.id.profile_user_birth_place, "field 'mProfileBirthPlaceText'", AppCompatTextView.class);
    target.mNavigateToProfile = Utils.findRequiredViewAsType(source, R.id.edit_profile, "field 'mNavigateToProfile'", AppCompatImageView.class);
    target.mNavigateToProfileText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mNavigateToProfileText'", TextView.class);
    // Strings are resolved through the source view's context, so they follow that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are assigned once as plain values; unbind leaves them in place.
    target.mRemoveAdsText = res.getString(R.string.remove_ads_text);
    target.mRemoveAds = res.getString(R.string.remove_ads);
    target.mRestorePurchase = res.getString(R.string.restore_purchase);
    target.mAlReadyPurchased = res.getString(R.string.already_purchased);
    target.mSomeThingWentWrong = res.getString(R.string.something__went_wrong);
    target.mNetworkMessage = res.getString(R.string.network_message);
    target.mEmailAddress = res.getString(R.string.email_address);
    target.mEmailFeedbackFor = res.getString(R.string.email_us_feedback_for);
    target.mAppName = res.getString(R.string.app_name);
    target.mApplicationOnAndroid = res.getString(R.string.email_us_application_android);
    target.mSignInSignUpLabel = res.getString(R.string.sign_in_sign_up_text);
  }

  @Override
  public void unbind() {
    ViewProfileFragment target = this.target;
    // Guards against a second unbind, which would otherwise clear an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so a repeated call hits the guard
    // above.
    this.target = null;

    // Nulling the view fields lets the destroyed view hierarchy be collected while the fragment
    // object itself lives on.
    target.mProfileNameText = null;
    target.mProfileEmailText = null;
    target.mProfileMobileText = null;
    target.mProfileCityText = null;
    target.mProfileStateText = null;
    target.mProfileGenderText = null;
    target.mProfileBirthTimeText = null;
    target.mProfileDateOfBirthText = null;
    target.mProfileBirthPlaceText = null;
    target.mNavigateToProfile = null;
    target.mNavigateToProfileText = null;

    // The parent clears the base fragment's bindings last, mirroring the constructor, where it ran
    // first.
    super.unbind();
  }
}
