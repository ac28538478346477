/*
 * Shows a tutorial prompt that highlights one view of an activity, using the
 * MaterialTapTargetPrompt library. The static showCasePromptHelper method stores its arguments in
 * static fields and then builds one of two prompts. It builds a circle prompt when the shape
 * equals the prompt_shape_circle string resource, and a full-screen prompt with a rectangular
 * focal otherwise. Each prompt stays open until it is touched. A touch on the focal first notifies
 * the listener held in a static field, and any touch finishes the prompt.
 */
package com.solvomex.util;

import android.app.Activity;
import android.graphics.Color;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.recyclerview.widget.RecyclerView;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.CirclePromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.FullscreenPromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.CirclePromptFocal;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;
import com.solvomex.R;
import com.solvomex.constants.SolvoMexConstants;

public class ShowCasePromptHelper {

    /**
     * These static fields hold the arguments of the latest call, and each call overwrites them.
     */
    private static Activity mActivity;
    private static String mTitle, mDescription, mShape;
    private static int mView;
    private static RecyclerView mHorizontalRecyclerView;
    private static int mFirstNextView, mSecondNextView, mThirdNextView, mFourthView;

    /**
     * This listener is static, so it is shared by every instance and by both prompt kinds.
     */
    static ShowCasePromptHelperClickListener mShowCasePromptHelperClickListener;

    /**
     * This writes the static field through an instance, so the most recent call from any instance
     * replaces the earlier listener.
     */
    public void setShowCasePromptHelperClickListener(ShowCasePromptHelperClickListener showCasePromptHelperClickListener) {
        this.mShowCasePromptHelperClickListener = showCasePromptHelperClickListener;
    }

    public interface ShowCasePromptHelperClickListener {
        /**
         * The shown prompts only ever pass true here.
         */
        void clickInSideFocal(boolean buttonpressed);
    }


    /**
     * The view argument is a view resource id passed to setTarget. Because shape is compared with
     * equals, a null shape throws NullPointerException. Any other non-matching string, empty
     * included, gets the rectangle prompt.
     */
    public static void showCasePromptHelper(Activity activity, int view, String title, String description, String shape) {

        mActivity = activity;
        mView = view;
        mTitle  = title;
        mDescription = description;
        mShape = shape;

        if (shape.equals(activity.getResources().getString(R.string.prompt_shape_circle))) {
            // With auto dismiss and auto finish off, the prompt stays on screen until the state
            // listener below calls finish. Capturing touches on the focal and outside the prompt
            // makes the prompt receive those touches as state changes.
            new MaterialTapTargetPrompt.Builder(mActivity)
                    .setTarget(mView)
                    .setPrimaryText(mTitle)
                    .setSecondaryText(mDescription)
                    .setAnimationInterpolator(new FastOutLinearInInterpolator())
                    .setPromptBackground(new CirclePromptBackground())
                    .setPromptFocal(new CirclePromptFocal())
                    .setAutoDismiss(false)
                    .setAutoFinish(false)
                    .setCaptureTouchEventOnFocal(true)
                    .setIdleAnimationEnabled(true)
                    .setFocalColour(Color.parseColor(SolvoMexConstants.PROMPT_SHAPE_INNER_SHAPE_COLOR))
                    .setBackgroundColour(Color.parseColor(SolvoMexConstants.PROMPT_SHAPE_OUTER_SHAPE_COLOR))
                    .setCaptureTouchEventOutsidePrompt(true)
                    .setPromptStateChangeListener((prompt, state) -> {
                        // Finish the prompt on either of the two touch states; a touch on the focal
                        // also goes to the registered listener.
                        if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {
                            // Without a registered listener, a focal touch still finishes the
                            // prompt.
                            if (mShowCasePromptHelperClickListener != null) {
                                mShowCasePromptHelperClickListener.clickInSideFocal(true);
                            }
                            // Finishing comes after the callback, so the listener runs while the
                            // prompt is still showing.
                            prompt.finish();

                        } else if (state == MaterialTapTargetPrompt.STATE_NON_FOCAL_PRESSED) {
                            // A touch outside the focal closes the prompt without notifying the
                            // listener.
                            prompt.finish();
                        }
                    })
                    .show();
        }

        else {
            // This matches the circle branch except for the full-screen background, the
            // rectangular focal and the white focal colour.
            new MaterialTapTargetPrompt.Builder(mActivity)
                    .setTarget(mView)
                    .setPrimaryText(mTitle)
                    .setSecondaryText(mDescription)
                    .setAnimationInterpolator(new FastOutLinearInInterpolator())
                    .setPromptBackground(new FullscreenPromptBackground())
                    .setPromptFocal(new RectanglePromptFocal())
                    .setAutoDismiss(false)
                    .setAutoFinish(false)
                    .setCaptureTouchEventOnFocal(true)
                    .setIdleAnimationEnabled(true)
                    .setFocalColour(Color.parseColor(SolvoMexConstants.PROMPT_SHAPE_INNER_SHAPE_COLOR_WHITE))
                    .setBackgroundColour(Color.parseColor(SolvoMexConstants.PROMPT_SHAPE_OUTER_SHAPE_COLOR))
                    .setCaptureTouchEventOutsidePrompt(true)
                    .setPromptStateChangeListener((prompt, state) -> {
                        // Finish the prompt on either of the two touch states; a touch on the focal
                        // also goes to the registered listener.
                        if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {
                            if (mShowCasePromptHelperClickListener != null) {
                                mShowCasePromptHelperClickListener.clickInSideFocal(true);
                            }
                            prompt.finish();

                        } else if (state == MaterialTapTargetPrompt.STATE_NON_FOCAL_PRESSED) {
                            // As in the circle branch, an outside touch only finishes the prompt.
                            prompt.finish();
                        }
                    })
                    .show();
        }

        }
}
