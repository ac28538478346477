/*
 * Populates an Act_Profile's view fields and four gender icon drawables from a view hierarchy, and
 * clears the view fields again through ButterKnife's Unbinder contract. The constructors look up
 * each required view by ID, cast it to the expected widget type, then load the drawables using the
 * same source's context. unbind() nulls the view references and marks the binding spent, so it can
 * succeed only once per instance.
 */
package com.solvomex.feature.activity;

import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvomex.R;

public class Act_Profile_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); a null value marks this binding as already cleared.
   */
  private Act_Profile target;

  /**
   * Binds against the activity window's decor view, so the activity's content view must already be
   * set or the required lookups below throw.
   */
  public Act_Profile_ViewBinding(Act_Profile target) {
    this(target, target.getWindow().getDecorView());
  }

  public Act_Profile_ViewBinding(Act_Profile target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from source or the view is not of the given class;
    // the quoted field name is used in that error message.
    target.mMaleBtn = Utils.findRequiredViewAsType(source, R.id.male_ll, "field 'mMaleBtn'", ConstraintLayout.class);
    target.mFemaleBtn = Utils.findRequiredViewAsType(source, R.id.female_ll, "field 'mFemaleBtn'", ConstraintLayout.class);
    target.mMaleTick = Utils.findRequiredViewAsType(source, R.id.iv_male_tick, "field 'mMaleTick'", AppCompatImageView.class);
    target.mFemaleTick = Utils.findRequiredViewAsType(source, R.id.iv_female_tick, "field 'mFemaleTick'", AppCompatImageView.class);
    target.mMaleImage = Utils.findRequiredViewAsType(source, R.id.male_image, "field 'mMaleImage'", AppCompatImageView.class);
    target.mFemaleImage = Utils.findRequiredViewAsType(source, R.id.female_image, "field 'mFemaleImage'", AppCompatImageView.class);
    target.mTimeOfBirth = Utils.findRequiredViewAsType(source, R.id.tv_time_of_brith, "field 'mTimeOfBirth'", AppCompatTextView.class);
    target.mDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tv_dob, "field 'mDateOfBirth'", AppCompatTextView.class);
    target.mBirthPlace = Utils.findRequiredViewAsType(source, R.id.actAll, "field 'mBirthPlace'", AutoCompleteTextView.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.actCity, "field 'mCity'", AutoCompleteTextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.actState, "field 'mState'", AutoCompleteTextView.class);
    target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'mSaveButton'", AppCompatButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

    // Drawables are resolved with the source view's context, so they follow that context's
    // resources and theme.
    Context context = source.getContext();
    target.mMaleActive = ContextCompat.getDrawable(context, R.drawable.ic_male);
    target.mMaleInActive = ContextCompat.getDrawable(context, R.drawable.ic_male_inactive);
    target.mFemaleActive = ContextCompat.getDrawable(context, R.drawable.ic_female);
    target.mFemaleInActive = ContextCompat.getDrawable(context, R.drawable.ic_female_inactive);
  }

  @Override
  public void unbind() {
    // Reading into a local and clearing the field first makes a second call throw
    // IllegalStateException instead of repeating the clearing.
    Act_Profile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled; the four drawable fields keep their values after unbind.
    target.mMaleBtn = null;
    target.mFemaleBtn = null;
    target.mMaleTick = null;
    target.mFemaleTick = null;
    target.mMaleImage = null;
    target.mFemaleImage = null;
    target.mTimeOfBirth = null;
    target.mDateOfBirth = null;
    target.mBirthPlace = null;
    target.mCity = null;
    target.mState = null;
    target.mSaveButton = null;
    target.toolbar = null;
  }
}
