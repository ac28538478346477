/*
 * Supplies the home screen's fragments to a ViewPager and builds the custom view for each tab. The
 * constructor fills three parallel five-entry arrays, indexed by tab position: unselected icons,
 * selected icons and titles. getTabView inflates the tab layout and binds it with ButterKnife to
 * set mTabIcon, mTabName and the two title colors. It then styles the tab as selected or not. Tab
 * positions must stay within 0 to 4, even though the page count comes from the fragment list.
 */
package com.solvomex.feature.app;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvomex.R;

import java.util.List;

public class HomeViewPagerAdapter extends FragmentPagerAdapter {

    Context mContext;
    /**
     * Both colors are set by HomeViewPagerAdapter_ViewBinding on each getTabView call, and they
     * are 0 before the first call.
     */
    @BindColor(R.color.colorPrimary)
    int mSelectedTabTitleColor;
    @BindColor(R.color.home_tab_title_unselected)
    int mUnSelectedTabTitleColor;
    List<Fragment> mfragmentList;
    private String[] mTitle;

    int mImageId[] = new int[5];
    int mSelectedImageId[] = new int[5];
    private String mSelectedTabColor;

    /**
     * Rebound to the newest tab view on every getTabView call, so these fields point only at the
     * last tab built.
     */
    @BindView(R.id.tab_icon)
    AppCompatImageView mTabIcon;

    @BindView(R.id.tab_name)
    AppCompatTextView mTabName;

    public HomeViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, Context mContext, String selectedTabColor) {
        super(fm);
        this.mfragmentList = fragmentList;
        this.mContext = mContext;
        this.mTitle = new String[5];
        mImageId[0] = R.drawable.ic_home;
        mImageId[1] = R.drawable.ic_pie_chart;
        mImageId[2] = R.drawable.library_icon_new;
        mImageId[3] = R.drawable.ic_favorite_new;
        mImageId[4] = R.drawable.ic_gear;

        mSelectedImageId[0] = R.drawable.ic_home_selected;
        mSelectedImageId[1] = R.drawable.ic_pie_chart_selected;
        mSelectedImageId[2] = R.drawable.library_icon_new_selected;
        mSelectedImageId[3] = R.drawable.ic_favorite_selected;
        mSelectedImageId[4] = R.drawable.ic_gear_setected;


        // Titles are resolved from the context once, at construction.
        mTitle[0] = mContext.getString(R.string.my_home);
        mTitle[1] = mContext.getString(R.string.my_pole);
        mTitle[2] = mContext.getString(R.string.my_qus_and_ans);
        mTitle[3] = mContext.getString(R.string.my_answer);
        mTitle[4] = mContext.getString(R.string.profile);
        mSelectedTabColor = selectedTabColor;
    }

    @Override
    public Fragment getItem(int position) {
        return mfragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list, not the five-entry icon and title arrays.
        return mfragmentList.size();
    }

    public View getTabView(int position, ViewGroup viewGroup, boolean isSelected) {
        // Because a root is passed, the layout is attached to viewGroup and viewGroup itself is
        // returned, so the binding searches the whole group for tab_icon and tab_name.
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_home_tab_view, viewGroup);
        ButterKnife.bind(this, view);
        if (isSelected) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mTabIcon.setBackgroundResource(mSelectedImageId[position]);
            } else {
                mTabIcon.setBackgroundResource(mSelectedImageId[position]);
            }
            mTabName.setText(mTitle[position]);
            mTabName.setTextColor(mSelectedTabTitleColor);
        } else {
            mTabIcon.setBackgroundResource(mImageId[position]);
            mTabName.setText(mTitle[position]);
            mTabName.setTextColor(mUnSelectedTabTitleColor);
        }
        return view;
    }
}
