/*
 * Robolectric tests of the sign-up, log-in, change-of-password and profile screens against a local
 * backend server loaded from its seed. Each test builds a screen, types straight into its views
 * and clicks. It then waits on the main looper for the screen to finish or for an alert, a toast
 * or a dismissed progress dialog. Finally it checks the started activity, the texts on screen and
 * the session that SessionParam reads back. Before every test, start brings up a fresh server,
 * points the base URL system property at it, turns the network on and grants phone state; after
 * it, stop shuts the server.
 */
package com.solvomex.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AlertDialog;

import com.solvomex.AppTestSupport;
import com.solvomex.R;
import com.solvomex.SessionParam;
import com.solvomex.feature.activity.Act_Change_Password;
import com.solvomex.feature.activity.Act_Login;
import com.solvomex.feature.activity.Act_Profile;
import com.solvomex.feature.activity.Act_SignUp;
import com.solvomex.feature.app.MainActivity;
import com.solvomex.feature.profile.ViewProfileFragment;
import com.solvomex.feature.retrofit.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/** Sign-up, log-in, change of password and the profile, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Created in start and stopped in stop, so each test talks to a server it started itself.
     */
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = AppTestSupport.startBackend();
        AppTestSupport.setNetwork(true);
        // Granted by default; two tests deny it again to show that their screens work without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Gives Settings.Secure.ANDROID_ID a fixed value, so any screen that reads the device id
        // sees the same one on every run.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Sets the text directly, with no key events, which is enough for screens that read the
     * field's text on submit.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the activity the screen started, or null when it showed an alert instead; waitFor
     * fails the test if neither happens within ten seconds.
     */
    private static Intent submit(Activity activity, int button) {
        activity.findViewById(button).performClick();
        AppTestSupport.waitFor(() -> activity.isFinishing() || alert() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The message of the alert on screen, or null. */
    private static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts, and only an androidx AlertDialog that is still showing. A
        // ProgressDialog is an android.app.AlertDialog, not this class, so a loader never reads as
        // an alert.
        return dialog instanceof AlertDialog && dialog.isShowing()
                ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    private Act_SignUp signUpForm(String name, String email, String mobile, String password, String confirm) {
        // The number arrives as the "phone" extra rather than being typed; the form is filled but
        // not submitted.
        Act_SignUp signUp = Robolectric.buildActivity(Act_SignUp.class,
                new Intent(context, Act_SignUp.class).putExtra("phone", mobile)).setup().get();
        type(signUp, R.id.et_name, name);
        type(signUp, R.id.et_username, email);
        type(signUp, R.id.et_password, password);
        type(signUp, R.id.et_confirm_password, confirm);
        return signUp;
    }

    private Intent logIn(String mobile, String password) {
        // A fresh login screen is built on each call, so a second call in the same test does not
        // see the first one's state.
        Act_Login login = Robolectric.buildActivity(Act_Login.class).setup().get();
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_password, password);
        return submit(login, R.id.login_btn);
    }

    @Test
    public void signUpWritesTheSessionAndOpensTheMainScreen() {
        Intent next = submit(signUpForm("Asha", "asha@example.com", "9123456780", "pw1", "pw1"), R.id.sign_up_now_btn);
        // Sign-up ends by starting the main screen and leaves the server's unique id, the name,
        // the number and the sign-up flag in the session.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SessionParam session = new SessionParam(context);
        assertEquals("U1002", session.unqId);
        assertEquals("Asha", session.name);
        assertEquals("9123456780", session.mobile);
        assertEquals("yes", session.signup);
    }

    @Test
    public void signUpOfAKnownNumberLeadsToLogIn() {
        // This number already belongs to an account in the seed, so the server refuses it.
        Act_SignUp signUp = signUpForm("Rahul", "rahul@example.com", "9876543210", "x", "x");
        assertNull(submit(signUp, R.id.sign_up_now_btn));
        assertEquals("User already Exists!", alert());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the button click lets its listener start the login screen; the session's
        // unique id stays empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Act_Login.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", new SessionParam(context).unqId);
    }

    @Test
    public void signUpFormChecksShowTheirMessages() {
        // The form checks run before any request. An empty name and an email with no top-level
        // domain each give their own alert.
        assertNull(submit(signUpForm("", "a@example.com", "9123456780", "p", "p"), R.id.sign_up_now_btn));
        assertEquals(context.getString(R.string.please_enter_name_error), alert());
        assertNull(submit(signUpForm("Asha", "asha@example", "9123456780", "p", "p"), R.id.sign_up_now_btn));
        assertEquals(context.getString(R.string.email_error), alert());

        Act_SignUp mismatch = signUpForm("Asha", "asha@example.com", "9123456780", "p1", "p2");
        // A password mismatch shows a toast, not an alert. It is checked right after the click
        // with no wait, since no request is sent.
        mismatch.findViewById(R.id.sign_up_now_btn).performClick();
        assertEquals("Password and Confirm Password Doesn't match", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mismatch).getNextStartedActivity());
    }

    @Test
    public void signUpNeedsNoPhoneStateGrantAndTakesASubdomainEmail() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // The address has a dot and capitals before the at sign, a hyphen and a digit in a domain
        // label, and several domain levels, and it is still accepted.
        Intent next = submit(signUpForm("Asha", "Asha.K@mail.example-1.co.in", "9123456780", "pw1", "pw1"), R.id.sign_up_now_btn);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signUpThatTheServerRefusesDropsTheLoaderAndSaysSo() {
        // Points the base URL under the server's /closed/ path, which the server refuses; start
        // sets the property again before the next test.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + backend.getPort() + "/closed/");
        Act_SignUp signUp = signUpForm("Asha", "asha@example.com", "9123456780", "pw1", "pw1");
        signUp.findViewById(R.id.sign_up_now_btn).performClick();
        AppTestSupport.waitFor(() -> "Failed".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog here is the loader the click opened, which the failure path has to
        // dismiss.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void logInWithTheRightPasswordOpensTheMainScreen() {
        // The seed account's number and password.
        Intent next = logIn("9876543210", "secret123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SessionParam session = new SessionParam(context);
        assertEquals("U1001", session.unqId);
        assertEquals("yes", session.login);
    }

    @Test
    public void logInWithAWrongOrNoPasswordStaysWithItsMessage() {
        // A wrong password reaches the server and comes back as the login error. An empty one is
        // caught by the form check before any request.
        assertNull(logIn("9876543210", "wrong"));
        assertEquals(context.getString(R.string.login_error), alert());
        assertNull(logIn("9876543210", ""));
        assertEquals(context.getString(R.string.please_password_error), alert());
        // Neither attempt writes the login flag.
        assertEquals("", new SessionParam(context).login);
    }

    @Test
    public void changedPasswordLogsIn() {
        Act_Change_Password change = Robolectric.buildActivity(Act_Change_Password.class,
                new Intent(context, Act_Change_Password.class).putExtra("phone", "9876543210")).setup().get();
        // The number from the "phone" extra is prefilled in the mobile field.
        assertEquals("9876543210", ((TextView) change.findViewById(R.id.et_mobile)).getText().toString());
        type(change, R.id.et_password, "newpass7");
        type(change, R.id.et_confirm_password, "newpass7");
        Intent next = submit(change, R.id.sign_up_now_btn);
        assertEquals(Act_Login.class.getName(), next.getComponent().getClassName());

        // Logging in again shows that the server now accepts only the new password; the old one
        // gets no next screen.
        assertNull(logIn("9876543210", "secret123"));
        assertEquals(MainActivity.class.getName(), logIn("9876543210", "newpass7").getComponent().getClassName());
    }

    private static void pick(View field) {
        // Clicking the field opens a date or a time picker as the latest dialog.
        field.performClick();
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 10 shows as 11 in the field. Hour 14 and minute 5
        // show as "2:5:00 PM", with the minute not padded.
        if (picker instanceof DatePickerDialog) {
            ((DatePickerDialog) picker).updateDate(1992, 10, 5);
        } else {
            ((TimePickerDialog) picker).updateTime(14, 5);
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the looper so that anything the button's listener posted has run before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the Profile tab of the main screen and waits for the profile to show. */
    private static MainActivity profileTab(Intent main) {
        // Builds the main screen from the intent, moves its pager to page index 4, the profile
        // tab, and waits for the name text that the profile answer fills.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ((ViewPager) activity.findViewById(R.id.home_view_pager)).setCurrentItem(4);
        AppTestSupport.waitFor(() -> !text(activity, R.id.profile_name_text).isEmpty());
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Act_Profile editProfile(MainActivity profileTab) {
        // The edit button starts Act_Profile; building it from that intent keeps the extras the
        // tab sent.
        profileTab.findViewById(R.id.edit_profile).performClick();
        Intent edit = shadowOf(profileTab).getNextStartedActivity();
        return Robolectric.buildActivity(Act_Profile.class, edit).setup().get();
    }

    @Test
    public void editedProfileShowsOnTheProfileTabAndPrefillsTheForm() {
        // A fresh sign-up has no profile yet, so the session's profile is empty and each form
        // field opens blank.
        MainActivity fresh = profileTab(submit(signUpForm("Asha", "asha@example.com", "9123456780", "p", "p"), R.id.sign_up_now_btn));
        assertEquals("", new SessionParam(context).profile);
        Act_Profile blank = editProfile(fresh);
        for (int id : new int[] {R.id.tv_dob, R.id.tv_time_of_brith, R.id.actAll, R.id.actCity, R.id.actState}) {
            assertEquals("", text(blank, id));
        }

        MainActivity tab = profileTab(logIn("9876543210", "secret123"));
        // The seed account has a profile, and the form fills it in after opening, hence the wait
        // on the date field.
        assertEquals("Male", text(tab, R.id.profile_user_gender_view));
        Act_Profile form = editProfile(tab);
        AppTestSupport.waitFor(() -> text(form, R.id.tv_dob).equals("1990-3-7"));
        assertEquals("Nashik", text(form, R.id.actAll));

        // This choice of female is checked at the end through the tick's visibility.
        form.findViewById(R.id.female_ll).performClick();
        pick(form.findViewById(R.id.tv_dob));
        pick(form.findViewById(R.id.tv_time_of_brith));
        type(form, R.id.actAll, "Indore");
        type(form, R.id.actCity, "Bhopal");
        type(form, R.id.actState, "Madhya Pradesh");
        // Saving returns to the main screen, which is built from that intent with its profile tab
        // opened.
        MainActivity shown = profileTab(submit(form, R.id.save_btn));

        // Paired by index with the ids below; place, city and state show with a label before the
        // value.
        String[] texts = {"Female", "1992-11-5", "2:5:00 PM", "Place of Birth : Indore", "City : Bhopal", "State : Madhya Pradesh"};
        int[] ids = {R.id.profile_user_gender_view, R.id.profile_user_date_of_birth_view, R.id.profile_user_birth_time_view,
            R.id.profile_user_birth_place, R.id.profile_user_city_text, R.id.profile_user_state_text};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], text(shown, ids[i]));
        }
        // Reopening the form shows that it reads back the saved values, not the earlier ones.
        Act_Profile again = editProfile(shown);
        AppTestSupport.waitFor(() -> text(again, R.id.tv_dob).equals("1992-11-5"));
        assertEquals("2:5:00 PM", text(again, R.id.tv_time_of_brith));
        assertEquals("Indore", text(again, R.id.actAll));
        assertEquals("Bhopal", text(again, R.id.actCity));
        assertEquals("Madhya Pradesh", text(again, R.id.actState));
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_female_tick).getVisibility());
    }

    @Test
    public void profileWithAnEmptyFieldShowsItsAlert() {
        logIn("9876543210", "secret123");
        // Built without an intent after the log-in; with every field empty, the alert is the
        // time-of-birth message.
        Act_Profile form = Robolectric.buildActivity(Act_Profile.class).setup().get();
        assertNull(submit(form, R.id.save_btn));
        assertEquals(context.getString(R.string.time_error), alert());
    }

    @Test
    public void offlineLogInOffersRetry() {
        AppTestSupport.setNetwork(false);
        Act_Login login = Robolectric.buildActivity(Act_Login.class).setup().get();
        type(login, R.id.et_mobile, "9876543210");
        type(login, R.id.et_password, "secret123");
        login.findViewById(R.id.login_btn).performClick();
        // When offline, the click opens the retry dialog at once, so no wait is needed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.Internet_connection),
                ((TextView) dialog.findViewById(R.id.tv_notification)).getText().toString());

        AppTestSupport.setNetwork(true);
        // Retry checks the network again, now online; the login goes through to the main screen
        // and the dialog closes.
        dialog.findViewById(R.id.tv_retry).performClick();
        AppTestSupport.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    /**
     * Fills both passwords and clicks, returning without waiting so the caller can grab the
     * progress dialog first.
     */
    private Act_Change_Password changePasswordForm(String mobile) {
        Act_Change_Password change = Robolectric.buildActivity(Act_Change_Password.class,
                new Intent(context, Act_Change_Password.class).putExtra("phone", mobile)).setup().get();
        type(change, R.id.et_password, "newpass7");
        type(change, R.id.et_confirm_password, "newpass7");
        change.findViewById(R.id.sign_up_now_btn).performClick();
        return change;
    }

    @Test
    public void changeOfPasswordNeedsNoPhoneStateGrantAndARefusalSaysWhyAndStays() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // The server does not know this number and refuses it; the screen toasts "Failed",
        // dismisses its loader and stays open.
        Act_Change_Password unknown = changePasswordForm("9000000001");
        Dialog progress = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor(() -> "Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        assertFalse(unknown.isFinishing());
    }

    @Test
    public void profileSaveRefusedByTheServerSaysWhyAndStays() {
        // A session whose account the server does not know: the save gets "Failed".
        new SessionParam(context).uniqueId(context, "U9999");
        // Fields are typed straight into the text views, including the date and time ones, so no
        // picker is needed.
        Act_Profile form = Robolectric.buildActivity(Act_Profile.class).setup().get();
        type(form, R.id.tv_time_of_brith, "2:5:00 PM");
        type(form, R.id.tv_dob, "1992-11-5");
        type(form, R.id.actAll, "Indore");
        type(form, R.id.actCity, "Bhopal");
        type(form, R.id.actState, "Madhya Pradesh");
        form.findViewById(R.id.save_btn).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor(() -> "Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aProfileThatFailsToLoadSaysWhy() {
        new SessionParam(context).uniqueId(context, "U9999");
        // Hosts the fragment alone and reads its progress dialog from the "pd" field by
        // reflection; the unknown id makes the server answer with a failure.
        Dialog unknown = ReflectionHelpers.getField(AppTestSupport.alone(new ViewProfileFragment()), "pd");
        AppTestSupport.waitFor(() -> "Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unknown.isShowing());

        // Built while the server still runs; once it stops, the connection is refused and the
        // toast carries this message with the port.
        String refused = "Failed to connect to /127.0.0.1:" + backend.getPort();
        backend.stop();
        Dialog offline = ReflectionHelpers.getField(AppTestSupport.alone(new ViewProfileFragment()), "pd");
        // Waits for the loader to close before reading the toast.
        AppTestSupport.waitFor(() -> !offline.isShowing());
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
    }
}
