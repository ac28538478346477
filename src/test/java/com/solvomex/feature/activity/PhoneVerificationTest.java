/*
 * Walks the three phone-code screens through their flows: entering a number, reading the code the
 * auth provider logs, typing or receiving it by SMS, and checking which screen starts next with
 * which extras. Helpers take view ids as arguments, so the same send, verify and refusal steps run
 * against screens whose fields have different ids. Every code is taken from the latest line under
 * the PhoneAuthProvider tag, so counts of those lines also show how many codes were requested.
 */
package com.solvomex.feature.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.solvomex.AppTestSupport;
import com.solvomex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.List;

/**
 * Phone verification (Act_OTP_Copy, the splash's phone screen), sign-up verification (Act_OTP) and
 * password reset (Act_Reset_OTP), the last two reached through Act_Login's links.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerificationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Signing out before each test means no test begins with a user that an earlier test
        // signed in.
        AppTestSupport.setNetwork(true);
        FirebaseAuth.getInstance().signOut();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE);
    }

    // --- Act_OTP_Copy ---

    @Test
    public void newNumberIsVerifiedAndOpensSignUpWithItsMobile() {
        Act_OTP_Copy otp = start(Act_OTP_Copy.class, new Intent(context, Act_OTP_Copy.class));
        String code = sendCode(otp, R.id.phone, R.id.nextBtn, "9876543210", R.id.layout_codeEnter);
        // The number typed without a prefix is sent with the 91 country code, as the logged line
        // shows; the button label switching to Verify marks the second step.
        assertTrue(lastLog().startsWith("Verification code for +919876543210: "));
        assertEquals("Verify", text(otp, R.id.nextBtn));

        Intent next = verify(otp, R.id.codeEnter, R.id.nextBtn, code);
        assertEquals(Act_SignUp.class.getName(), next.getComponent().getClassName());
        assertEquals("91", next.getStringExtra("country_code"));
        assertTrue(otp.isFinishing());
        // Building sign-up from the routed intent proves the number reaches its mobile field,
        // while the country code travels as a separate extra.
        assertEquals("9876543210", text(start(Act_SignUp.class, next), R.id.et_mobile));
    }

    @Test
    public void knownNumberWithUserDocumentOpensLogin() throws Exception {
        // An empty JSON object at this path under the files directory stands for a user document
        // for +919876543210; with it present, verifying must open login with the
        // already-registered toast instead of sign-up.
        File doc = new File(context.getFilesDir(), "firestore/users/uid919876543210.json");
        doc.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(doc)) {
            w.write("{}");
        }
        Act_OTP_Copy otp = start(Act_OTP_Copy.class, new Intent(context, Act_OTP_Copy.class));
        String code = sendCode(otp, R.id.phone, R.id.nextBtn, "9876543210", R.id.layout_codeEnter);
        Intent next = verify(otp, R.id.codeEnter, R.id.nextBtn, code);
        assertEquals(Act_Login.class.getName(), next.getComponent().getClassName());
        assertEquals("Already registered. Please login", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyScreenRefusesBadNumbersAndCodesAndRetriesOffline() {
        Act_OTP_Copy otp = start(Act_OTP_Copy.class, new Intent(context, Act_OTP_Copy.class));
        refusesNumbers(otp, R.id.phone, R.id.nextBtn);

        // Offline, the send press shows the retry dialog instead of sending; retryOnline restores
        // the network and presses retry, and the code layout appearing shows the send was
        // repeated.
        AppTestSupport.setNetwork(false);
        edit(otp, R.id.phone).setText("9876543210");
        click(otp, R.id.nextBtn);
        retryOnline();
        AppTestSupport.waitFor(() -> visible(otp, R.id.layout_codeEnter));

        refusesCodes(otp, R.id.codeEnter, R.id.nextBtn, lastCode());
    }

    @Test
    public void incomingSmsFillsTheCodeWhileTheScreenIsStarted() {
        ActivityController<Act_OTP_Copy> controller =
                Robolectric.buildActivity(Act_OTP_Copy.class, new Intent(context, Act_OTP_Copy.class)).setup();
        Act_OTP_Copy otp = controller.get();
        sendCode(otp, R.id.phone, R.id.nextBtn, "9876543210", R.id.layout_codeEnter);

        // One message has no digits, one ends with a code and one starts with it; only the last
        // fills the field.
        receiveSms("Hi");
        receiveSms("Your code is 987654");
        assertEquals("", text(otp, R.id.codeEnter));
        receiveSms("123456 is your code");
        assertEquals("123456", text(otp, R.id.codeEnter));

        // Once stopped, the screen no longer takes codes from incoming messages, so the earlier
        // code stays.
        controller.pause().stop();
        receiveSms("654321 is your code");
        assertEquals("123456", text(otp, R.id.codeEnter));
    }

    @Test
    public void afterTheTimeoutResendSendsANewCodeAndSignUpGetsTheNumberItWasSentTo() {
        Act_OTP_Copy otp = start(Act_OTP_Copy.class, new Intent(context, Act_OTP_Copy.class));
        sendCode(otp, R.id.phone, R.id.nextBtn, "9876543210", R.id.layout_codeEnter);
        // The resend button stays hidden for sixty seconds of looper time after a send, and hides
        // again once resend has asked for a second code.
        assertFalse(visible(otp, R.id.resendOtpBtn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(visible(otp, R.id.resendOtpBtn));
        click(otp, R.id.resendOtpBtn);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowLog.getLogsForTag("PhoneAuthProvider").size());
        assertFalse(visible(otp, R.id.resendOtpBtn));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Editing the phone field after sending must not change the route: the extra carries the
        // number the code went to, not what the field now holds.
        edit(otp, R.id.phone).setText("9123456780");
        Intent next = verify(otp, R.id.codeEnter, R.id.nextBtn, lastCode());
        assertEquals("9876543210", next.getStringExtra("phone"));
    }

    @Test
    public void profileLookupFailingAfterSignInDropsTheLoaderAndSaysWhy() {
        Act_OTP_Copy otp = start(Act_OTP_Copy.class, new Intent(context, Act_OTP_Copy.class));
        String code = sendCode(otp, R.id.phone, R.id.nextBtn, "9876543210", R.id.layout_codeEnter);
        edit(otp, R.id.codeEnter).setText(code);
        click(otp, R.id.nextBtn);
        // The network goes off after the verify press but before the looper runs, so the profile
        // lookup after sign-in fails. Its error text is toasted, the loader dialog is dismissed
        // and no screen starts.
        AppTestSupport.setNetwork(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Failed to get document because the client is offline.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    // --- Act_OTP, Act_Reset_OTP, Act_Login's links ---

    @Test
    public void newAccountLinkVerifiesTheNumberAndOpensSignUp() {
        // The sign-up screen is reached through the login link, so the intent under test is the
        // one login builds.
        Act_OTP otp = start(Act_OTP.class, clickLink(R.id.tv_new_account, Act_OTP.class));
        assertEquals(context.getString(R.string.opt_text_data), text(otp, R.id.privacy_policy_text));
        // The login button leads back to login; that intent is popped here so the later verify
        // read sees only the sign-up route.
        click(otp, R.id.login_up_btn);
        assertEquals(Act_Login.class.getName(),
                shadowOf(otp).getNextStartedActivity().getComponent().getClassName());

        String code = sendCode(otp, R.id.phoneText, R.id.sendButton, "9876543210", R.id.layout_code_text);
        // Once a code is sent, the number is shown with a space after the country code, and the
        // send button and phone field are locked so the number cannot change mid-flow.
        assertEquals("OTP sent to +91 9876543210", text(otp, R.id.statusText));
        assertFalse(visible(otp, R.id.sendButton));
        assertFalse(otp.findViewById(R.id.phoneText).isEnabled());

        Intent next = verify(otp, R.id.codeText, R.id.verifyButton, code);
        assertEquals(Act_SignUp.class.getName(), next.getComponent().getClassName());
        assertEquals("91", next.getStringExtra("country_code"));
        assertEquals("9876543210", text(start(Act_SignUp.class, next), R.id.et_mobile));
    }

    @Test
    public void forgotPasswordLinkVerifiesTheNumberAndOpensChangePassword() {
        Act_Reset_OTP otp = start(Act_Reset_OTP.class, clickLink(R.id.tv_forgot_password, Act_Reset_OTP.class));
        String code = sendCode(otp, R.id.phoneText, R.id.sendButton, "9876543210", R.id.layout_code_text);
        Intent next = verify(otp, R.id.codeText, R.id.verifyButton, code);
        assertEquals(Act_Change_Password.class.getName(), next.getComponent().getClassName());
        assertEquals("9876543210", text(start(Act_Change_Password.class, next), R.id.et_mobile));
    }

    @Test
    public void resendReplacesTheCodeAndSignOutStartsOver() {
        Act_OTP otp = start(Act_OTP.class, new Intent(context, Act_OTP.class));
        String first = sendCode(otp, R.id.phoneText, R.id.sendButton, "9876543210", R.id.layout_code_text);
        click(otp, R.id.resendButton);
        shadowOf(Looper.getMainLooper()).idle();
        // A second log line means resend asked for a new code, and the first code must now be
        // rejected.
        assertEquals(2, ShadowLog.getLogsForTag("PhoneAuthProvider").size());
        String second = lastCode();

        // If resend yielded the same six digits, typing first would be accepted, so wrong(first)
        // keeps this a rejected code; e.g. both 123456 gives 123457.
        edit(otp, R.id.codeText).setText(first.equals(second) ? wrong(first) : first);
        click(otp, R.id.verifyButton);
        AppTestSupport.waitFor(() -> "Authentication Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(otp).getNextStartedActivity());

        // Sign out resets the screen to its first step: code field and verify hidden, send shown
        // and the phone field editable again.
        click(otp, R.id.signoutButton);
        assertEquals("Signed out", text(otp, R.id.statusText));
        assertFalse(visible(otp, R.id.layout_code_text) || visible(otp, R.id.verifyButton));
        assertTrue(visible(otp, R.id.sendButton) && otp.findViewById(R.id.phoneText).isEnabled());
    }

    @Test
    public void signUpScreenRefusesBadNumbersAndCodesAndRetriesOffline() {
        Act_OTP otp = start(Act_OTP.class, new Intent(context, Act_OTP.class));
        refusesNumbers(otp, R.id.phoneText, R.id.sendButton);

        AppTestSupport.setNetwork(false);
        edit(otp, R.id.phoneText).setText("9876543210");
        click(otp, R.id.sendButton);
        retryOnline();
        AppTestSupport.waitFor(() -> visible(otp, R.id.layout_code_text));

        // The verify step has its own offline path: the retry dialog appears again, and once
        // retried online the next screen starts.
        AppTestSupport.setNetwork(false);
        edit(otp, R.id.codeText).setText(lastCode());
        click(otp, R.id.verifyButton);
        retryOnline();
        AppTestSupport.waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);
    }

    // --- helpers ---

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume, so the returned screen is visible and its click
        // handlers are live.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Act_Login as Act_OTP_Copy starts it; the link's click must start the given screen. */
    private Intent clickLink(int link, Class<?> expected) {
        Act_Login login = start(Act_Login.class, new Intent(context, Act_Login.class));
        click(login, link);
        // The started intent is popped so it can be fed to the target screen; a wrong target class
        // fails here before that screen is built.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String sendCode(Activity a, int phone, int send, String number, int codeLayout) {
        edit(a, phone).setText(number);
        click(a, send);
        // The code layout becoming visible is the signal that the provider has answered, so the
        // log line read right after belongs to this send.
        AppTestSupport.waitFor(() -> visible(a, codeLayout));
        return lastCode();
    }

    private static Intent verify(Activity a, int codeField, int verifyButton, String code) {
        edit(a, codeField).setText(code);
        click(a, verifyButton);
        // peek waits without consuming the queued intent, then get pops it, leaving the queue
        // empty for later asserts.
        AppTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void refusesNumbers(Activity a, int phone, int send) {
        // Pressing send with the field empty and then with five digits must each set an error; an
        // empty PhoneAuthProvider log afterwards shows neither press requested a code.
        click(a, send);
        assertEquals("Enter Mobile No", String.valueOf(edit(a, phone).getError()));
        edit(a, phone).setText("98765");
        click(a, send);
        assertEquals("Phone no is not valid", String.valueOf(edit(a, phone).getError()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("PhoneAuthProvider").isEmpty());
    }

    private static void refusesCodes(Activity a, int codeField, int verifyButton, String code) {
        // Five digits fail the length check before any sign-in is tried; a six-digit wrong code
        // reaches the provider and is rejected with a toast.
        edit(a, codeField).setText("12345");
        click(a, verifyButton);
        assertEquals("Valid OTP is required", String.valueOf(edit(a, codeField).getError()));
        edit(a, codeField).setText(wrong(code));
        click(a, verifyButton);
        AppTestSupport.waitFor(() -> "Authentication Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** The retry dialog names the lost connection; its retry, once online, repeats the step. */
    private void retryOnline() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.Internet_connection),
                ((TextView) dialog.findViewById(R.id.tv_notification)).getText().toString());
        // The network is restored before retry is pressed, so the repeated step runs online.
        AppTestSupport.setNetwork(true);
        dialog.findViewById(R.id.tv_retry).performClick();
    }

    private static String wrong(String code) {
        // Adds one and wraps at a million, keeping six zero-padded digits so it passes the length
        // check yet differs from code: 123456 gives 123457, 999999 gives 000000.
        return String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
    }

    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneAuthProvider");
        // Reads the newest line; it throws if no code has been logged yet.
        return logs.get(logs.size() - 1).msg;
    }

    private static String lastCode() {
        String log = lastLog();
        // The code is the line's last six characters, e.g. a line ending in ": 482913" gives
        // 482913.
        return log.substring(log.length() - 6);
    }

    /** Delivers an SMS as the system does: one 3GPP SMS-DELIVER PDU, GSM 7-bit packed body. */
    private void receiveSms(String body) {
        byte[] head = {0x00, 0x04, 0x04, (byte) 0x81, 0x21, 0x43, 0x00, 0x00, 0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00};
        // After the header come one byte with the body length in characters, then the characters
        // packed seven bits each into length*7 bits rounded up to whole bytes, e.g. 2 characters
        // need (14+7)/8 = 2 bytes.
        byte[] pdu = new byte[head.length + 1 + (body.length() * 7 + 7) / 8];
        System.arraycopy(head, 0, pdu, 0, head.length);
        pdu[head.length] = (byte) body.length();
        for (int i = 0; i < body.length(); i++) {
            // Character i starts at bit i*7 of the body; its low bits go into the byte at bit/8,
            // shifted left by bit%8.
            int bit = i * 7, at = head.length + 1 + bit / 8, c = body.charAt(i) & 0x7f;
            pdu[at] |= (byte) (c << (bit % 8));
            // When bit%8 is 0 or 1 the seven bits fit in one byte; past that the high bits spill
            // into the next, e.g. i=1 starts at bit 7, so one bit lands in the first byte and six
            // in the second.
            if (bit % 8 > 1) {
                pdu[at + 1] |= (byte) (c >> (8 - bit % 8));
            }
        }
        // The broadcast carries the PDU array and the 3gpp format the platform's SMS parsing
        // reads; idling the looper delivers it before the caller checks the field.
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        sms.putExtra("pdus", new Object[]{pdu});
        sms.putExtra("format", "3gpp");
        context.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText edit(Activity a, int id) {
        return a.findViewById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }
}
