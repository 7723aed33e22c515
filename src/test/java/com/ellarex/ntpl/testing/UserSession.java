package com.ellarex.ntpl.testing;

import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.LocalDB.UserSessionManager;
import com.ellarex.ntpl.ResponseM.UserLoginResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import standin.backend.StandInBackend;

/**
 * Test support for the user screens: the stand-in's seeded user logged in through the app's own
 * session store, and a record of the paths the app called.
 */
public final class UserSession {

    public static final String EMAIL = "user@standin.test";
    public static final String PASSWORD = "User@123";

    private UserSession() {
    }

    /** Logs the account in at the stand-in and saves the answer as LoginPage does; returns the token. */
    public static String login(StandInBackend backend, String email, String password) {
        JsonObject answer = StandIn.call(backend, "POST", "api/mobile/user/auth/login",
                "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}", null);
        UserSessionManager session = UserSessionManager.getInstance(RuntimeEnvironment.getApplication());
        session.saveFromLoginResponse(new Gson().fromJson(answer, UserLoginResponse.class));
        if (!session.isLoggedIn() || session.getAccessToken().isEmpty()) {
            throw new AssertionError("user session not saved: " + answer);
        }
        return session.getAccessToken();
    }

    public static String login(StandInBackend backend) {
        return login(backend, EMAIL, PASSWORD);
    }

    /** From now on, every request path the app sends through AuthApiClient is added to the list. */
    public static List<String> recordRequests() {
        List<String> paths = new CopyOnWriteArrayList<>();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            paths.add(chain.request().url().encodedPath());
            return chain.proceed(chain.request());
        }).build();
        useHttpClient(client);
        return paths;
    }

    /** Puts AuthApiClient's shared client back to a plain one (call in @After after recording). */
    public static void stopRecording() {
        useHttpClient(null);
    }

    private static void useHttpClient(OkHttpClient client) {
        try {
            for (String name : new String[]{"httpClient", "retrofit"}) {
                Field f = AuthApiClient.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(null, name.equals("httpClient") ? client : null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
