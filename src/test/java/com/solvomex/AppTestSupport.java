package com.solvomex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.solvomex.feature.app.MainActivity;
import com.solvomex.feature.retrofit.ApiClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * What the tests share: the backend stand-in, the device's network, and waiting on the main
 * looper for answers that come from other threads.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * Starts the backend stand-in from its seed on a free port and points the app at it. Stop it
     * when the test ends.
     */
    public static BackendServer startBackend() throws IOException {
        BackendServer backend = BackendServer.start(0, new File("stubs/backend/seed.json"));
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + backend.getPort() + "/");
        return backend;
    }

    /**
     * Opens the main screen for a signed-up user (U1001), online, for screens that need no
     * answers: the tabs' calls go to a stopped backend, so none lands on the views.
     */
    public static MainActivity startMainWithoutAnswers() throws IOException {
        startBackend().stop();
        setNetwork(true);
        Context context = RuntimeEnvironment.getApplication();
        new SessionParam(context).signupSession(context);
        new SessionParam(context).uniqueId(context, "U1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Shows the fragment alone in an activity, so the toasts are its own. */
    public static <T extends Fragment> T alone(T fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Online means one connected Wi-Fi network, named as a device names it; offline means none.
     */
    public static void setNetwork(boolean online) {
        Context context = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        cm.clearAllNetworks();
        cm.setActiveNetworkInfo(null);
        if (online) {
            NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
            cm.addNetwork(ShadowNetwork.newInstance(1), wifi);
            cm.setActiveNetworkInfo(wifi);
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
