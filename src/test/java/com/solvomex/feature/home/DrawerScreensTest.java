/*
 * Robolectric tests that open the drawer's screens on a fresh MainActivity and check what each one
 * shows. Each test's MainActivity comes from the @Before method. The open helper selects a drawer
 * item and returns the view of whichever fragment then sits in main_container. Some screens are
 * checked by their views. Others are checked by the intents they start, read back from the
 * activity's shadow. The last test turns the network off and on through AppTestSupport and checks
 * that the retry dialog comes and goes.
 */
package com.solvomex.feature.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.solvomex.AppTestSupport;
import com.solvomex.R;
import com.solvomex.constants.SolvoMexConstants;
import com.solvomex.feature.activity.Act_AboutUs;
import com.solvomex.feature.app.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** The drawer's own screens: dashboard, astro meter, coming soon and about. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {
    /**
     * The application context resolves the colours and strings that the views are compared
     * against.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity main;

    /**
     * Runs before each test, so no test sees screens or back stack left by another.
     */
    @Before
    public void startMain() throws IOException {
        main = AppTestSupport.startMainWithoutAnswers();
    }

    /**
     * Goes through onNavigationItemSelected directly instead of tapping the drawer. It returns
     * null when main_container holds no fragment, so chaining findViewById on the result would
     * then throw.
     */
    private View open(int itemId) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        // Any work the selection posted to the main looper, such as a fragment commit, runs here
        // before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment screen = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        return screen == null ? null : screen.getView();
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void dashboardShowsThirtyThreeTilesInTheFourColoursInTurn() {
        RecyclerView grid = open(R.id.nav_dashboard).findViewById(R.id.category_list_rv_view);
        RecyclerView.Adapter tiles = grid.getAdapter();
        assertEquals(33, tiles.getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        int[] colours = {R.color.home_blue_item, R.color.home_green_item, R.color.home_orange_item, R.color.home_purple_item};
        // Binds every position into a fresh holder and checks the title, colour and icon. For
        // example, position 5 must read "Tab 6" in colours[5 % 4], which is green. Every tile must
        // use the ic_signs icon.
        for (int i = 0; i < 33; i++) {
            // View type 0 is used for every position, so this also checks that all tiles inflate
            // the same layout.
            RecyclerView.ViewHolder tile = tiles.createViewHolder(grid, 0);
            tiles.bindViewHolder(tile, i);
            TextView title = tile.itemView.findViewById(R.id.home_title);
            assertEquals("Tab " + (i + 1), title.getText().toString());
            assertEquals(context.getColor(colours[i % 4]), title.getCurrentTextColor());
            ImageView icon = tile.itemView.findViewById(R.id.iv_home);
            assertEquals(R.drawable.ic_signs, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void astroMeterRowPaintsItselfWhiteTheOthersDarkAndSetsTheBars() {
        View screen = open(R.id.nav_astro_meter);
        int[] rows = {R.id.ll_marks, R.id.ll_correct, R.id.ll_wrong};
        int[] bars = {R.id.pv_your_progress, R.id.pv_topper, R.id.pv_average};
        // Row index is the row picked and column index is the bar. For example, picking ll_correct
        // expects your progress 20, topper 30 and average 10.
        int[][] values = {{10, 50, 30}, {20, 30, 10}, {20, 80, 40}};
        for (int picked = 0; picked < rows.length; picked++) {
            screen.findViewById(rows[picked]).performClick();
            for (int r = 0; r < rows.length; r++) {
                int colour = context.getColor(r == picked ? R.color.white : R.color.WhiteDark);
                assertEquals(colour, ((ColorDrawable) screen.findViewById(rows[r]).getBackground()).getColor());
                assertEquals(values[picked][r], ((ProgressBar) screen.findViewById(bars[r])).getProgress());
            }
        }
    }

    @Test
    public void comingSoonOpensTheStorePageOrTheInstalledApp() {
        String companion = "com.astrology.myapplication";
        TextView button = open(R.id.nav_coming_soon).findViewById(R.id.install_the_app_view);
        assertEquals(context.getString(R.string.coming_soon), button.getText().toString());
        button.performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(SolvoMexConstants.PLAY_STORE_URL + companion, store.getDataString());
        main.onBackPressed();

        ComponentName launcher = new ComponentName(companion, companion + ".Home");
        // Registering the activity alone gives it no intent filter. The MAIN/LAUNCHER filter added
        // below is what lets a lookup of the package's launcher activity resolve.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // The screen is opened again after the package is registered, and its new button is
        // clicked.
        open(R.id.nav_coming_soon).findViewById(R.id.install_the_app_view).performClick();
        assertEquals(launcher, shadowOf(main).getNextStartedActivity().getComponent());
    }

    /**
     * Static, so it reads strings from RuntimeEnvironment rather than the instance context. It
     * returns the dialog so callers can click retry or compare it with a later one.
     */
    private static Dialog assertRetryDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.tv_notification);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Internet_connection), message.getText().toString());
        return dialog;
    }

    @Test
    public void aboutShowsAndOfflineScreensShowTheRetryDialog() {
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_about));
        // The about item starts an activity rather than placing a fragment, so the test builds
        // Act_AboutUs from the captured intent itself.
        Intent about = shadowOf(main).getNextStartedActivity();
        // Clears the dialogs recorded so far, so the zero count below covers only what the about
        // screen showed online.
        ShadowDialog.reset();
        Activity aboutScreen = Robolectric.buildActivity(Act_AboutUs.class, about).setup().get();
        assertTrue(aboutScreen.findViewById(android.R.id.content).isShown());
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        AppTestSupport.setNetwork(false);
        // A second about activity is built offline; the first one stays as it was.
        Robolectric.buildActivity(Act_AboutUs.class, about).setup();
        Dialog retry = assertRetryDialog();
        retry.findViewById(R.id.tv_retry).performClick();
        // Retry while still offline must show a new dialog, not the same one.
        assertNotSame(retry, assertRetryDialog());
        AppTestSupport.setNetwork(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_retry).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Offline, the dashboard and astro meter must each show the retry dialog. After the
        // network returns, retry must hide that same dialog without showing another. Back is
        // pressed before the next screen.
        for (int screen : new int[] {R.id.nav_dashboard, R.id.nav_astro_meter}) {
            AppTestSupport.setNetwork(false);
            open(screen);
            retry = assertRetryDialog();
            AppTestSupport.setNetwork(true);
            retry.findViewById(R.id.tv_retry).performClick();
            assertFalse(retry.isShowing());
            assertSame(retry, ShadowDialog.getLatestDialog());
            main.onBackPressed();
        }
    }
}
