/*
 * Robolectric tests of shared helpers, each reading back what the app's code stores or computes.
 * The session test writes a SessionParam built from a JSON object plus setter calls, then reads
 * every field through a fresh instance. The network test sets connectivity through AppTestSupport
 * and the ConnectivityManager shadow and compares the two network checks. The last two tests cover
 * JavaUtilClass's percentage and permission checks.
 */
package com.solvomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solvomex.constants.JavaUtilClass;
import com.solvomex.feature.activity.Act_AboutUs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The public helpers: session store, network checks, the percentage and permission checks. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sessionFromJsonIsReadBackAndClearingEmptiesIt() throws Exception {
        // These are the keys the JSON-taking SessionParam constructor reads; their values open the
        // expected array below.
        JSONObject data = new JSONObject().put("user_id", "5").put("u_unique_id", "U1001").put("u_active_status", "1")
                .put("u_payment_status", "0").put("u_name", "Asha").put("u_mobile", "9876543210");
        SessionParam written = new SessionParam(context, data);
        // loginSession is what makes read.login come back as "yes".
        written.loginSession(context);
        written.userEmail(context, "asha@mail.com");
        written.userDateOfBirth(context, "01-02-1990");
        written.userPlaceOfBirth(context, "Pune");
        written.userBirthTime(context, "10:30 AM");
        written.userCity(context, "Pune");
        written.userState(context, "Maharashtra");
        written.userGender(context, "Female");
        written.userDeviceId(context, "d1");
        SessionParam read = new SessionParam(context);
        // Paired by index with the actual array below, so a new field needs an entry at the same
        // position in both.
        String[] expected = {"5", "U1001", "1", "0", "Asha", "9876543210", "yes",
                "asha@mail.com", "01-02-1990", "Pune", "10:30 AM", "Pune", "Maharashtra", "Female", "d1"};
        String[] actual = {read.userId, read.unqId, read.status, read.paymentStatus, read.name, read.mobile, read.login,
                read.email, read.dateOfBirth, read.placeOfBirth, read.birthTime, read.city, read.state, read.gender, read.deviceId};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], actual[i]);
        }
        // After clearing, a fresh instance reads "" for each checked field, so an absent value
        // comes back as an empty string rather than null.
        read.clearPreferences(context);
        SessionParam cleared = new SessionParam(context);
        for (String value : new String[] {cleared.userId, cleared.unqId, cleared.name, cleared.mobile, cleared.login}) {
            assertEquals("", value);
        }
    }

    /**
     * Builds a Wi-Fi NetworkInfo in either the connected or the connecting state; the type name is
     * set by reflection so it reads "WIFI", as on a device.
     */
    private static NetworkInfo wifi(boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.CONNECTING);
        ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        return info;
    }

    @Test
    public void networkChecksSeeOnlineAndOffline() {
        AppTestSupport.setNetwork(true);
        assertTrue(NetworkConnection.checkNetworkStatus(context));
        AppTestSupport.setNetwork(false);
        assertFalse(NetworkConnection.checkNetworkStatus(context));
        // A Wi-Fi entry that is still connecting does not count as online for checkNetworkStatus.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi(false));
        assertFalse(NetworkConnection.checkNetworkStatus(context));

        ConnectivityManager first = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(first).setActiveNetworkInfo(wifi(true));
        assertTrue(MyApplication.hasNetwork());
        shadowOf(first).setActiveNetworkInfo(wifi(false));
        // Unlike checkNetworkStatus, hasNetwork accepts a connecting network and is false only
        // when there is no active network info.
        assertTrue(MyApplication.hasNetwork());
        shadowOf(first).setActiveNetworkInfo(null);
        assertFalse(MyApplication.hasNetwork());
    }

    @Test
    public void percentageIsZeroForNoTotalTruncatedAndNotCapped() {
        // The expected values fit the second argument times 100 over the first, truncated. 2 × 100
        // / 3 gives 66, 3 × 100 / 2 gives 150 with no cap at 100, and a total of "0" gives "0"
        // rather than an error.
        assertEquals("0", JavaUtilClass.calculatePercentage("0", "5"));
        assertEquals("66", JavaUtilClass.calculatePercentage("3", "2"));
        assertEquals("150", JavaUtilClass.calculatePercentage("2", "3"));
    }

    @Test
    public void permissionChecksFollowTheGrants() {
        // The activity is only created, which is enough for these checks to run.
        Act_AboutUs activity = Robolectric.buildActivity(Act_AboutUs.class).create().get();
        assertFalse(JavaUtilClass.checkPermissionForCamera(activity));
        // Grants go to the shadow application, and the next check sees them at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(JavaUtilClass.checkPermissionForCamera(activity));
        assertFalse(JavaUtilClass.checkPermissionForExternalStorage(activity));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(JavaUtilClass.checkPermissionForExternalStorage(activity));
    }
}
