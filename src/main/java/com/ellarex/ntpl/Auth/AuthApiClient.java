package com.ellarex.ntpl.Auth;

import android.os.Handler;
import android.os.Looper;

import com.ellarex.ntpl.Network.ApiConstants;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client every screen calls the backend through.
 */
public class AuthApiClient {

    /**
     * Java system property that points the app at another backend, such as a stand-in on this
     * machine ("http://127.0.0.1:8080/"). Empty or unset means {@link ApiConstants#BASE_URL}.
     */
    public static final String BASE_URL_PROPERTY = "ntpl.base.url";

    private static OkHttpClient httpClient;
    private static Retrofit retrofit;

    private AuthApiClient() {
    }

    /** The backend's base URL: the setting when given, else {@link ApiConstants#BASE_URL}. */
    public static String baseUrl() {
        return baseUrl(ApiConstants.BASE_URL);
    }

    /** The setting when given, else {@code fallback}. */
    public static String baseUrl(String fallback) {
        String configured = System.getProperty(BASE_URL_PROPERTY);
        return configured == null || configured.trim().isEmpty() ? fallback : configured.trim();
    }

    /** Shared HTTP client; callers may derive their own with {@code newBuilder()}. */
    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    /** Retrofit with the Gson converter on the shared client, rebuilt if the base URL changed. */
    public static synchronized Retrofit getClient() {
        String baseUrl = baseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks on the main thread, as Retrofit does by itself on a device; spelled out
                    // so that hosts that are not Dalvik (Robolectric) run them there too.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
