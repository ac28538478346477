/*
 * Robolectric tests for ShowCasePromptHelper. Each test lays out a 200 x 100 button in a bare
 * AppCompatActivity and shows a prompt on it through the static showCasePromptHelper call. It then
 * finds the prompt's view among the decor view's children. The first test checks that the shape
 * "circle" gives a circle focal and background, while "rectangle" gives a rectangle focal on a
 * full-screen background. The second test relies on a listener set on a throwaway helper instance
 * being reached by the static show call. A tap on the button's centre must deliver true to that
 * listener once and remove the prompt.
 */
package com.solvomex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.CirclePromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.FullscreenPromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.CirclePromptFocal;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

@RunWith(RobolectricTestRunner.class)
public class ShowCasePromptHelperTest {

    /**
     * Scans the decor's children from last to first, so the newest prompt is found when several
     * are attached. It fails with an AssertionError when there is none.
     */
    private static PromptOptions<?> latestPrompt(AppCompatActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof MaterialTapTargetPrompt.PromptView) {
                return ((MaterialTapTargetPrompt.PromptView) decor.getChildAt(i)).getPromptOptions();
            }
        }
        throw new AssertionError("no prompt shown");
    }

    /** A 200 x 100 button as the activity's only content, laid out. */
    private static Button targetIn(AppCompatActivity activity) {
        FrameLayout content = new FrameLayout(activity);
        Button target = new Button(activity);
        // A generated id lets the helper look the button up by id like a real screen view.
        target.setId(View.generateViewId());
        content.addView(target, 200, 100);
        activity.setContentView(content);
        // Runs the pending layout, so the button has its size and window position before a prompt
        // is placed on it.
        shadowOf(Looper.getMainLooper()).idle();
        return target;
    }

    @Test
    public void showsACirclePromptForTheCircleShapeAndARectangleOtherwise() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Button target = targetIn(activity);

        ShowCasePromptHelper.showCasePromptHelper(activity, target.getId(), "Ask", "Ask the astrologer", "circle");
        shadowOf(Looper.getMainLooper()).idle();
        PromptOptions<?> circle = latestPrompt(activity);
        assertEquals("Ask", circle.getPrimaryText().toString());
        assertEquals(target, circle.getTargetView());
        assertTrue(circle.getPromptFocal() instanceof CirclePromptFocal);
        assertTrue(circle.getPromptBackground() instanceof CirclePromptBackground);

        // The circle prompt may still be attached here; latestPrompt picks the newer one because
        // it searches from the end.
        ShowCasePromptHelper.showCasePromptHelper(activity, target.getId(), "Vote", "Vote in the poll", "rectangle");
        shadowOf(Looper.getMainLooper()).idle();
        PromptOptions<?> rectangle = latestPrompt(activity);
        assertEquals("Vote", rectangle.getPrimaryText().toString());
        assertTrue(rectangle.getPromptFocal() instanceof RectanglePromptFocal);
        assertTrue(rectangle.getPromptBackground() instanceof FullscreenPromptBackground);
    }

    @Test
    public void aTapOnTheFocalReachesTheRegisteredListenerAndFinishesThePrompt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Button target = targetIn(activity);
        List<Boolean> taps = new ArrayList<>();
        // taps records each value the listener receives, in order.
        new ShowCasePromptHelper().setShowCasePromptHelperClickListener(taps::add);

        ShowCasePromptHelper.showCasePromptHelper(activity, target.getId(), "Ask", "Ask the astrologer", "circle");
        // Advances the looper clock two seconds, so timed work started by showing the prompt has
        // finished before the touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Only one prompt is shown in this test, so the last decor child is taken as it.
        View prompt = decor.getChildAt(decor.getChildCount() - 1);
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // Offsets 100 and 50 are half of the 200 x 100 button, so the touch lands on its centre
        // inside the focal.
        prompt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 100, at[1] + 50, 0));
        // Gives the prompt time to finish and detach after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Exactly one callback with true must have arrived.
        assertEquals(Collections.singletonList(true), taps);
        assertNull(prompt.getParent());
    }
}
