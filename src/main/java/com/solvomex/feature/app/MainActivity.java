/*
 * Signed-in home screen. onCreate binds the views, wires the toolbar to the drawer and builds five
 * tab fragments in a ViewPager, whose custom tab views are redrawn on every selection change.
 * Drawer items either start another activity, put one fragment into main_container over the tabs,
 * or run the share, rate, feedback and log-out actions. Back closes the drawer first, then removes
 * the shown fragment and hides the container, and only then leaves the activity. Log-out clears
 * the stored session and restarts the task at Act_OTP_Copy.
 */
package com.solvomex.feature.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.solvomex.NetworkConnection;
import com.solvomex.R;
import com.solvomex.SessionParam;
import com.solvomex.constants.SolvoMexConstants;
import com.solvomex.feature.activity.Act_AboutUs;
import com.solvomex.feature.activity.Act_OTP_Copy;
import com.solvomex.feature.activity.Act_Profile;
import com.solvomex.feature.activity.Act_YoutubeVideo;
import com.solvomex.feature.articleandquotes.AllFragment;
import com.solvomex.feature.articleandquotes.ArticleAndQuoteFragment;
import com.solvomex.feature.astro_meter.AstroMeterFragment;
import com.solvomex.feature.coming_soon.ComingSoonFragmentTab;
import com.solvomex.feature.home.LangFragment;
import com.solvomex.feature.pole.PoleFragment;
import com.solvomex.feature.profile.ViewProfileFragment;
import com.solvomex.feature.qanda.MyQuestionYourQuestionFragment;
import com.solvomex.feature.view.BaseActivity;
import com.solvomex.feature.view_quaries.ViewQueriesFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: five tabs in a pager, and a drawer with the other screens, which open in one
 * container over the tabs until Back.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static final String TAG = "MainActivity";

    /**
     * Filled by ButterKnife.bind in onCreate, which must run after setContentView so that the
     * views exist.
     */
    @BindView(R.id.home_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.home_tab)
    TabLayout mTabLayout;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Resource strings injected by the same bind call; they are used for the toasts, the share and
     * feedback text, and the title reset on Back.
     */
    @BindString(R.string.something__went_wrong)
    String mSomeThingWentWrong;
    @BindString(R.string.network_message)
    String mNetworkMessage;
    @BindString(R.string.email_address)
    String mEmailAddress;
    @BindString(R.string.email_us_feedback_for)
    String mEmailFeedbackFor;
    @BindString(R.string.app_name)
    String mAppName;
    @BindString(R.string.email_us_application_android)
    String mApplicationOnAndroid;
    @BindString(R.string.sign_in_sign_up_text)
    String mSignInSignUpLabel;
    @BindString(R.string.promation_text2)
    String mPromationLabel;
    @BindString(R.string.rate_the_app_title)
    String mRateTitle;
    @BindString(R.string.rate_the_app_message)
    String mRateMessage;

    private Unbinder mButterKnifeUnBinder;
    private HomeViewPagerAdapter mHomeViewPagerAdapter;
    /**
     * Visible exactly while a drawer screen is shown; onBackPressed uses that visibility to decide
     * whether Back closes the screen or the activity.
     */
    private View mScreenContainer;
    SessionParam sessionParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mButterKnifeUnBinder = ButterKnife.bind(this);
        sessionParam = new SessionParam(getApplicationContext());
        mScreenContainer = findViewById(R.id.main_container);

        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        // The toggle links the toolbar's navigation button to the drawer; syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        setupTabs();
    }

    /**
     * Tab order follows the list: articles and quotes, poll, questions, queries, profile.
     */
    private void setupTabs() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new ArticleAndQuoteFragment());
        fragmentList.add(new PoleFragment());
        fragmentList.add(new MyQuestionYourQuestionFragment());
        fragmentList.add(new ViewQueriesFragment());
        fragmentList.add(new ViewProfileFragment());
        // The primary colour is passed as a hex string: an int such as 0xFF3F51B5 becomes
        // "#ff3f51b5", lowercase with the alpha byte first.
        mHomeViewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragmentList, this,
                "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.colorPrimary)));
        mViewPager.setAdapter(mHomeViewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Each tab gets a custom view from the adapter; only position 0 is drawn as selected,
        // matching the pager's first page.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            mTabLayout.getTabAt(i).setCustomView(mHomeViewPagerAdapter.getTabView(i, null, i == 0));
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                redrawTab(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                redrawTab(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The old custom view is removed before the adapter builds a new one for the same position in
     * the new state.
     */
    private void redrawTab(TabLayout.Tab tab, boolean isSelected) {
        tab.setCustomView(null);
        tab.setCustomView(mHomeViewPagerAdapter.getTabView(tab.getPosition(), null, isSelected));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Three items open separate activities, four show a fragment in the container and four run
        // actions. The drawer closes after any item, and returning true marks the item as
        // selected.
        int id = item.getItemId();
        if (id == R.id.nav_about) {
            startActivity(new Intent(this, Act_AboutUs.class));
        } else if (id == R.id.nav_videos) {
            startActivity(new Intent(this, Act_YoutubeVideo.class));
        } else if (id == R.id.nav_edit_profile) {
            startActivity(new Intent(this, Act_Profile.class));
        } else if (id == R.id.nav_all_posts) {
            showScreen(AllFragment.newInstance(), item);
        } else if (id == R.id.nav_astro_meter) {
            showScreen(new AstroMeterFragment(), item);
        } else if (id == R.id.nav_dashboard) {
            showScreen(LangFragment.newInstance(), item);
        } else if (id == R.id.nav_coming_soon) {
            showScreen(new ComingSoonFragmentTab(), item);
        } else if (id == R.id.nav_share) {
            shareTheApp();
        } else if (id == R.id.nav_rate) {
            rateTheApp();
        } else if (id == R.id.nav_feedback) {
            sendFeedback();
        } else if (id == R.id.nav_logout) {
            logOut();
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    private void showScreen(Fragment fragment, MenuItem item) {
        mScreenContainer.setVisibility(View.VISIBLE);
        // replace keeps a single fragment in the container. commitAllowingStateLoss lets the
        // change go through even after the activity state was saved, though the change can then be
        // lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commitAllowingStateLoss();
        toolbar.setTitle(item.getTitle());
    }

    @Override
    public void onBackPressed() {
        // The order matters: an open drawer takes the first Back, a shown drawer screen the
        // second, and only then does the activity close.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (mScreenContainer.getVisibility() == View.VISIBLE) {
            // The fragment is removed rather than hidden, so a later drawer choice starts fresh;
            // the toolbar title goes back to the app name.
            Fragment screen = getSupportFragmentManager().findFragmentById(R.id.main_container);
            if (screen != null) {
                getSupportFragmentManager().beginTransaction().remove(screen).commitAllowingStateLoss();
            }
            mScreenContainer.setVisibility(View.GONE);
            toolbar.setTitle(mAppName);
        } else {
            super.onBackPressed();
        }
    }

    private void shareTheApp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, mAppName);
        // The shared text is the promotion line, a space, then the store URL with this app's
        // package name appended.
        share.putExtra(Intent.EXTRA_TEXT, mPromationLabel + " " + SolvoMexConstants.PLAY_STORE_URL + getPackageName());
        startActivity(Intent.createChooser(share, mAppName));
    }

    private void rateTheApp() {
        // Offline, only a toast appears and no dialog opens.
        if (!NetworkConnection.checkNetworkStatus(getApplicationContext())) {
            Toast.makeText(this, mNetworkMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only "rate it now" opens the store page; the other two buttons just close the dialog,
        // and nothing records which was chosen.
        new AlertDialog.Builder(this)
                .setTitle(mRateTitle)
                .setMessage(mRateMessage)
                .setPositiveButton(SolvoMexConstants.RATE_IT_NOW, (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(SolvoMexConstants.PLAY_STORE_URL + getPackageName()))))
                .setNeutralButton(SolvoMexConstants.RATE_REMIND_ME_LATER, (dialog, which) -> dialog.dismiss())
                .setNegativeButton(SolvoMexConstants.RATE_NO_THANKS, (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void sendFeedback() {
        // SENDTO with a mailto URI reaches mail apps only; when none is installed startActivity
        // throws, and a toast appears instead.
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mEmailAddress));
        email.putExtra(Intent.EXTRA_SUBJECT, mEmailFeedbackFor + " " + mAppName + " " + mApplicationOnAndroid);
        try {
            startActivity(email);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, mSomeThingWentWrong, Toast.LENGTH_SHORT).show();
        }
    }

    private void logOut() {
        // The two flags clear every activity in the task, so Back cannot return to this screen
        // after log-out.
        sessionParam.clearPreferences(getApplicationContext());
        Toast.makeText(this, mSignInSignUpLabel, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, Act_OTP_Copy.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        if (mButterKnifeUnBinder != null) {
            mButterKnifeUnBinder.unbind();
        }
    }
}
