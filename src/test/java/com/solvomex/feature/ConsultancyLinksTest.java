/*
 * Checks where the main screen's talk-to-us links and the sign-up screen's legal links send the
 * user, under Robolectric. Each test starts MainActivity through AppTestSupport with no stored
 * answers, taps a view, and reads the next started activity's intent from the shadow activity. On
 * two of the home pager's pages the tap goes through a dialog to a WhatsApp link, while the other
 * page and the sign-up text spans open their URLs directly.
 */
package com.solvomex.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solvomex.AppTestSupport;
import com.solvomex.R;
import com.solvomex.feature.activity.Act_SignUp;
import com.solvomex.feature.app.HomeViewPagerAdapter;
import com.solvomex.feature.app.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** The consultancy links of the main tabs and the terms and privacy links of sign-up. */
@RunWith(RobolectricTestRunner.class)
public class ConsultancyLinksTest {
    /**
     * The application context resolves the string resources that the expected texts and URLs are
     * compared with.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void startMain() throws IOException {
        main = AppTestSupport.startMainWithoutAnswers();
    }

    /**
     * Selects the page and idles the main looper so the pager attaches that page's fragment and
     * view before they are looked up. After the click, the second idle lets posted work, such as
     * showing a dialog, run before the caller inspects state.
     */
    private void tapTalkLinkOfPage(int page) {
        ViewPager pager = main.findViewById(R.id.home_view_pager);
        pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        ((HomeViewPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.talk_to_our_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void consultancyDialogsOfHomeAndQuestionsOpenWhatsApp() {
        // Pages 0 and 2 share the same dialog flow. Each pass reads the latest dialog, so the
        // second pass checks the dialog opened by its own tap.
        for (int page : new int[] {0, 2}) {
            tapTalkLinkOfPage(page);
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog.findViewById(R.id.tv_notification);
            assertEquals(context.getString(R.string.promation_text1), message.getText().toString());
            // The dialog's own talk layout must both dismiss it and start a view intent. Only the
            // URL prefix up to the text parameter is compared, so the message appended after text=
            // can vary.
            dialog.findViewById(R.id.talk_to_our_layout).performClick();
            assertFalse(dialog.isShowing());
            Intent chat = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, chat.getAction());
            assertTrue(chat.getDataString(), chat.getDataString().startsWith("http://api.whatsapp.com/send?phone=910000000000&text="));
        }
    }

    @Test
    public void pollTalkLinkAndSignUpTermsAndPrivacyOpenCustomTabs() {
        // Page 1 starts its view intent straight away, with no dialog in between.
        tapTalkLinkOfPage(1);
        Intent tab = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(context.getString(R.string.url_link), tab.getDataString());

        // The sign-up screen is started with country code and phone extras, as an intent from
        // another screen would carry them.
        Intent fromPhoneScreen = new Intent(context, Act_SignUp.class).putExtra("country_code", "91").putExtra("phone", "9876543210");
        Activity signUp = Robolectric.buildActivity(Act_SignUp.class, fromPhoneScreen).setup().get();
        TextView policy = signUp.findViewById(R.id.privacy_policy_text);
        Spanned text = (Spanned) policy.getText();
        String terms = context.getString(R.string.terms_of_service_url);
        String privacy = context.getString(R.string.privacy_policy_url);
        // The expected spans in text order, each as a label prefix paired with the URL its click
        // must open. The terms URL backs both the Terms of Use and the Terms of Service labels.
        String[][] links = {{"Terms of Use", terms}, {"Privacy Policy", privacy}, {"Terms of Service", terms}, {"Privacy Policy", privacy}};
        // The loop pairs spans with links by index, so it relies on getSpans returning the spans
        // in the order their labels appear in the text.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(links.length, spans.length);
        for (int i = 0; i < spans.length; i++) {
            assertTrue(text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])).toString().startsWith(links[i][0]));
            // Calling onClick directly skips touch dispatch. getNextStartedActivity consumes each
            // started intent, so every pass sees only the intent its own click started.
            spans[i].onClick(policy);
            assertEquals(links[i][1], shadowOf(signUp).getNextStartedActivity().getDataString());
        }
    }
}
