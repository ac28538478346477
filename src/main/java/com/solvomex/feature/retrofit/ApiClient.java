package com.solvomex.feature.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.solvomex.MyApplication;
import com.solvomex.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients. The default base URL is the base_url string resource; the system
 * property below overrides it, e.g. for a backend on another local port.
 */
public class ApiClient {
    public static final String BASE_URL_PROPERTY = "solvomex.base_url";

    private static final OkHttpClient okHttpClient = new OkHttpClient();
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY,
                MyApplication.getInstance().getString(R.string.base_url));
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = getCustomClient(baseUrl);
        }
        return retrofit;
    }

    public static Retrofit getCustomClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                // Answers reach the callers on the main thread, as the screens need, on any host.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
