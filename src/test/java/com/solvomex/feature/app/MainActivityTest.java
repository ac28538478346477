/*
 * Exercises the main screen's tab strip and navigation drawer after the shared support starts it.
 * Tests cover which page each tab holds, how tab icons and colors follow the selection from either
 * side, what each drawer item starts or shows, and how back and log out behave. Drawer items are
 * fired by calling the screen's selection handler directly with the menu item, then idling the
 * main looper so posted work runs before asserting.
 */
package com.solvomex.feature.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.solvomex.AppTestSupport;
import com.solvomex.R;
import com.solvomex.SessionParam;
import com.solvomex.constants.SolvoMexConstants;
import com.solvomex.feature.activity.Act_AboutUs;
import com.solvomex.feature.activity.Act_OTP_Copy;
import com.solvomex.feature.activity.Act_Profile;
import com.solvomex.feature.activity.Act_Splash;
import com.solvomex.feature.activity.Act_YoutubeVideo;
import com.solvomex.feature.articleandquotes.AllFragment;
import com.solvomex.feature.articleandquotes.ArticleAndQuoteFragment;
import com.solvomex.feature.astro_meter.AstroMeterFragment;
import com.solvomex.feature.coming_soon.ComingSoonFragmentTab;
import com.solvomex.feature.home.LangFragment;
import com.solvomex.feature.pole.PoleFragment;
import com.solvomex.feature.profile.ViewProfileFragment;
import com.solvomex.feature.qanda.MyQuestionYourQuestionFragment;
import com.solvomex.feature.view_quaries.ViewQueriesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt before every test, so no selection, fragment or started intent carries over.
     */
    private MainActivity main;

    @Before
    public void startMain() throws IOException {
        main = AppTestSupport.startMainWithoutAnswers();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void select(int itemId) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        idle();
    }

    /**
     * The selected tab must show its title, selected icon and primary color, and the others the
     * plain icon and unselected color; icons are compared by the resource id the background
     * drawable was created from.
     */
    private void assertTabs(TabLayout tabs, int selected) {
        int[] icons = {R.drawable.ic_home, R.drawable.ic_pie_chart, R.drawable.library_icon_new,
                R.drawable.ic_favorite_new, R.drawable.ic_gear};
        int[] selectedIcons = {R.drawable.ic_home_selected, R.drawable.ic_pie_chart_selected,
                R.drawable.library_icon_new_selected, R.drawable.ic_favorite_selected, R.drawable.ic_gear_setected};
        int[] titles = {R.string.my_home, R.string.my_pole, R.string.my_qus_and_ans, R.string.my_answer, R.string.profile};
        for (int i = 0; i < 5; i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            TextView name = tab.findViewById(R.id.tab_name);
            boolean on = i == selected;
            assertEquals(context.getString(titles[i]), name.getText().toString());
            assertEquals(on ? selectedIcons[i] : icons[i],
                    shadowOf(tab.findViewById(R.id.tab_icon).getBackground()).getCreatedFromResId());
            assertEquals(context.getColor(on ? R.color.colorPrimary : R.color.home_tab_title_unselected), name.getCurrentTextColor());
        }
    }

    @Test
    public void tabsHoldTheFivePagesAndFollowTheSelection() {
        ViewPager pager = main.findViewById(R.id.home_view_pager);
        Class<?>[] pages = {ArticleAndQuoteFragment.class, PoleFragment.class, MyQuestionYourQuestionFragment.class,
                ViewQueriesFragment.class, ViewProfileFragment.class};
        for (int i = 0; i < pages.length; i++) {
            // getItem is called directly, so this checks which fragment class each position
            // builds, not what the pager has attached.
            assertEquals(pages[i], ((HomeViewPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        TabLayout tabs = main.findViewById(R.id.home_tab);
        assertTabs(tabs, 0);
        // Selection is driven from both ends: picking tab 3 must move the pager, and moving the
        // pager to page 1 must move the highlight.
        tabs.getTabAt(3).select();
        idle();
        assertEquals(3, pager.getCurrentItem());
        assertTabs(tabs, 3);
        pager.setCurrentItem(1);
        idle();
        assertTabs(tabs, 1);
    }

    @Test
    public void drawerItemsOpenTheirScreensAndBackReturnsToTheTabs() {
        // These three items start separate screens, checked in order by popping each started
        // intent.
        int[] starts = {R.id.nav_about, R.id.nav_videos, R.id.nav_edit_profile};
        Class<?>[] activities = {Act_AboutUs.class, Act_YoutubeVideo.class, Act_Profile.class};
        for (int i = 0; i < starts.length; i++) {
            select(starts[i]);
            assertEquals(activities[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The other four put a fragment into the main container and title the toolbar after the
        // menu item.
        int[] screens = {R.id.nav_all_posts, R.id.nav_astro_meter, R.id.nav_dashboard, R.id.nav_coming_soon};
        Class<?>[] fragments = {AllFragment.class, AstroMeterFragment.class, LangFragment.class, ComingSoonFragmentTab.class};
        View container = main.findViewById(R.id.main_container);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        NavigationView nav = main.findViewById(R.id.nav_view);
        for (int i = 0; i < screens.length; i++) {
            select(screens[i]);
            assertEquals(View.VISIBLE, container.getVisibility());
            assertEquals(fragments[i], main.getSupportFragmentManager().findFragmentById(R.id.main_container).getClass());
            assertEquals(nav.getMenu().findItem(screens[i]).getTitle(), toolbar.getTitle());
            // Back with a fragment open must remove it, hide the container and restore the app
            // name rather than finish, so each loop pass starts again from the tabs.
            main.onBackPressed();
            idle();
            assertEquals(View.GONE, container.getVisibility());
            assertNull(main.getSupportFragmentManager().findFragmentById(R.id.main_container));
            assertEquals(context.getString(R.string.app_name), toolbar.getTitle());
            assertFalse(main.isFinishing());
        }
    }

    @Test
    public void shareRateAndFeedbackFireTheirIntents() {
        String storeUrl = SolvoMexConstants.PLAY_STORE_URL + "com.solvomex";
        select(R.id.nav_share);
        // Share starts a chooser, so the send intent is read from its wrapped extra; its text is
        // the promotion string, a space and the store address with the package name appended.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(context.getString(R.string.promation_text2) + " " + storeUrl, share.getStringExtra(Intent.EXTRA_TEXT));

        AppTestSupport.setNetwork(false);
        // Offline, rate only toasts; the latest dialog not being an AlertDialog shows no rate
        // prompt was built.
        select(R.id.nav_rate);
        assertEquals(context.getString(R.string.network_message), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AppTestSupport.setNetwork(true);
        select(R.id.nav_rate);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.rate_the_app_title), ((TextView) rate.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(context.getString(R.string.rate_the_app_message), ((TextView) rate.findViewById(android.R.id.message)).getText().toString());
        // The three buttons carry their constant labels, and the positive one opens the store
        // address.
        assertEquals(SolvoMexConstants.RATE_REMIND_ME_LATER, rate.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals(SolvoMexConstants.RATE_NO_THANKS, rate.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals(SolvoMexConstants.RATE_IT_NOW, rate.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the click lets posted work finish before the store intent is read.
        idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(storeUrl, store.getDataString());

        // Feedback opens a mailto intent to the configured address, with a subject of three
        // strings joined by spaces.
        select(R.id.nav_feedback);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + context.getString(R.string.email_address), mail.getDataString());
        assertEquals(context.getString(R.string.email_us_feedback_for) + " " + context.getString(R.string.app_name) + " "
                + context.getString(R.string.email_us_application_android), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void logOutClearsTheSessionAndTheSplashThenRoutesToThePhoneScreen() {
        select(R.id.nav_logout);
        assertEquals(Act_OTP_Copy.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals(context.getString(R.string.sign_in_sign_up_text), ShadowToast.getTextOfLatestToast());
        // A fresh session object reads what log out left behind: the signup and id fields are both
        // empty strings.
        SessionParam session = new SessionParam(context);
        assertEquals("", session.signup);
        assertEquals("", session.unqId);

        // A new splash after log out must route to the phone screen, the same path as a first run.
        Act_Splash splash = Robolectric.buildActivity(Act_Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Act_OTP_Copy.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
