/*
 * Companion-app tab. When the view is created it checks once whether the package in mPackageName
 * is installed and labels the button from that result. A click uses the same stored result to
 * either launch the app or open its store page by package name.
 */
package com.solvomex.feature.coming_soon;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvomex.R;
import com.solvomex.constants.SolvoMexConstants;
import com.solvomex.feature.view.LoadDataFragment;
import com.solvomex.util.JavaUtil;

/**
 * Coming-soon tab for the companion app: its button opens the app when it is installed, else its
 * store page.
 */
public class ComingSoonFragmentTab extends LoadDataFragment {
    private static final String TAG = "ComingSoonFragmentTab";

    @BindView(R.id.library_title_description)
    AppCompatTextView mLibraryDescription;
    @BindView(R.id.library_image)
    AppCompatImageView mLibraryImage;
    @BindView(R.id.install_the_app_view)
    AppCompatButton mInstallTheAppButton;
    @BindString(R.string.coming_soon)
    String mInstallTheAppString;
    @BindString(R.string.coming_soon)
    String mOpenTheAppString;

    /**
     * One package name serves the install check, the launch intent and the store link.
     */
    private String mPackageName = "com.astrology.myapplication";
    private boolean mIsAppInstallOrNot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coming_soon_tab, container, false);
        ButterKnife.bind(this, view);
        // Checked only here, so installing or removing the app while the tab is shown does not
        // change the button or the click until the view is created again.
        mIsAppInstallOrNot = new JavaUtil().appInstalledOrNot(getContext(), mPackageName);
        mInstallTheAppButton.setText(mIsAppInstallOrNot ? mOpenTheAppString : mInstallTheAppString);
        return view;
    }

    @OnClick(R.id.install_the_app_view)
    void installTheAppButton() {
        if (mIsAppInstallOrNot) {
            startActivity(getContext().getPackageManager().getLaunchIntentForPackage(mPackageName));
        } else {
            // The store link is PLAY_STORE_URL followed by the package name.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SolvoMexConstants.PLAY_STORE_URL + mPackageName)));
        }
    }
}
