package com.solvomex.feature.view;

import android.widget.RelativeLayout;

/**
 * Base of the data screens. Its binding needs a RelativeLayout progress_bar_layout in the layout
 * of every subclass that binds with ButterKnife.
 */
public class LoadDataFragment extends BaseFragment {
    public RelativeLayout mProgressBarLayout;
}
