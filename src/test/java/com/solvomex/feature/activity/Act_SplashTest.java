/*
 * Drives the launch screen under Robolectric and checks where it routes. A run with no session
 * goes to the phone screen, and a signed-up session goes to the main screen with its five titled
 * tabs. An offline run shows the retry dialog and starts nothing, and a run stopped before its
 * delay ends routes once after it resumes. Time is advanced by idling the main looper, so the
 * delayed route fires without real waiting, and started intents are read through the activity's
 * shadow.
 */
package com.solvomex.feature.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;
import com.solvomex.AppTestSupport;
import com.solvomex.R;
import com.solvomex.SessionParam;
import com.solvomex.feature.app.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Act_SplashTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each test starts online, so only the offline test sees the connection lost; that test flips
     * the flag itself before building the screen.
     */
    @Before
    public void online() {
        AppTestSupport.setNetwork(true);
    }

    /**
     * Builds the splash through setup, then idles two seconds of looper time so its delayed
     * routing runs. The splash must be finishing by then, and the intent it started is popped from
     * the shadow's queue and returned.
     */
    private Intent routeFromSplash() {
        Act_Splash splash = Robolectric.buildActivity(Act_Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void emptySessionLandsOnPhoneVerification() {
        assertEquals(Act_OTP_Copy.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void signedUpSessionLandsOnMainScreenWithFiveTabs() {
        // Writing the signed-up session before the splash is built is what selects the main screen
        // over the phone screen.
        new SessionParam(context).signupSession(context);
        Intent next = routeFromSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The routed intent is replayed into a real main screen to check its tab strip; titles are
        // read from each tab's custom view.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.home_tab);
        String[] titles = {"Home", "Poll", "Q & A", "My Questions", "Profile"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            TextView name = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_name);
            assertEquals(titles[i], name.getText().toString());
        }
    }

    @Test
    public void offlineShowsRetryDialogAndStays() {
        AppTestSupport.setNetwork(false);
        Act_Splash splash = Robolectric.buildActivity(Act_Splash.class).setup().get();
        // Three seconds is past the two seconds that routing takes online, so a null next activity
        // means the splash held the route back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.tv_notification);
        assertEquals(context.getString(R.string.Internet_connection), message.getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void leavingTheSplashDropsItsRouteAndReturningRoutesOnce() {
        ActivityController<Act_Splash> controller = Robolectric.buildActivity(Act_Splash.class).setup();
        // Stopping before the delay elapses must drop the pending route; restart and resume then
        // route anew, and the second null read shows it fired just once.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Act_OTP_Copy.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
