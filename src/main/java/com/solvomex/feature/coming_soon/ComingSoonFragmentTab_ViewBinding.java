/*
 * Fills a ComingSoonFragmentTab's view fields from an inflated layout, routes clicks on the
 * install view to the fragment's installTheAppButton method, and loads two string fields from
 * resources. Unbind undoes the view and listener wiring before letting the parent binding clear
 * its own fields.
 */
package com.solvomex.feature.coming_soon;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvomex.R;
import com.solvomex.feature.view.LoadDataFragment_ViewBinding;

public class ComingSoonFragmentTab_ViewBinding extends LoadDataFragment_ViewBinding {
  private ComingSoonFragmentTab target;

  /**
   * Keeps the install view so unbind can still remove its click listener after the typed field on
   * the target has been cleared.
   */
  private View view7f0900f5;

  @UiThread
  public ComingSoonFragmentTab_ViewBinding(final ComingSoonFragmentTab target, View source) {
    // The parent binding runs first and fills the fields the fragment inherits.
    super(target, source);

    this.target = target;

    View view;
    target.mLibraryDescription = Utils.findRequiredViewAsType(source, R.id.library_title_description, "field 'mLibraryDescription'", AppCompatTextView.class);
    target.mLibraryImage = Utils.findRequiredViewAsType(source, R.id.library_image, "field 'mLibraryImage'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.install_the_app_view, "field 'mInstallTheAppButton' and method 'installTheAppButton'");
    target.mInstallTheAppButton = Utils.castView(view, R.id.install_the_app_view, "field 'mInstallTheAppButton'", AppCompatButton.class);
    view7f0900f5 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // one tap calls installTheAppButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.installTheAppButton();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mInstallTheAppString = res.getString(R.string.coming_soon);
    target.mOpenTheAppString = res.getString(R.string.coming_soon);
  }

  @Override
  public void unbind() {
    ComingSoonFragmentTab target = this.target;
    // A second call to unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLibraryDescription = null;
    target.mLibraryImage = null;
    target.mInstallTheAppButton = null;

    // Removing the listener stops the view from holding the anonymous class, which captures the
    // target fragment.
    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;

    super.unbind();
  }
}
