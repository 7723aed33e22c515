package com.ellarex.ntpl.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.LocalDB.UserSessionManager;
import com.ellarex.ntpl.PublicApi.EarningsDataManager;
import com.razorpay.PaymentData;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import standin.backend.StandInBackend;

/**
 * Test support: starts the stand-in backend on a free loopback port and points the app at it
 * (system property ntpl.base.url, read by AuthApiClient), waits for Retrofit callbacks, and plays
 * the part of the payment provider for tests that need a paid result.
 */
public final class StandIn {

    private StandIn() {
    }

    /** A fresh stand-in (state seeded anew) with the app pointed at it; tests have it from StandInRule. */
    public static StandInBackend start() {
        try {
            StandInBackend backend = StandInBackend.start(0);
            System.setProperty("ntpl.base.url", backend.baseUrl());
            resetSessions();
            return backend;
        } catch (Exception e) {
            throw new AssertionError("stand-in backend did not start", e);
        }
    }

    /**
     * A fresh process: drops the app's singletons (SessionManager, UserSessionManager and the
     * cached EarningsDataManager). They keep the preferences of the Application they were first made
     * with, or the last test's data, and Robolectric makes a new Application for each test but keeps
     * static state. start() calls this.
     */
    public static void resetSessions() {
        try {
            for (Class<?> c : new Class<?>[] {SessionManager.class, UserSessionManager.class, EarningsDataManager.class}) {
                Field instance = c.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (Retrofit posts its callbacks there). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The signature that the payment provider gives a paid order: hex HMAC-SHA256 of
     * "orderId|paymentId" with the key secret. Only tests make paid results.
     */
    public static String paymentSignature(StandInBackend backend, String orderId, String paymentId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(backend.keySecret().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] raw = mac.doFinal((orderId + "|" + paymentId).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : raw) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** What the payment provider hands the app for a paid order (signed as the stand-in checks). */
    public static PaymentData paid(StandInBackend backend, String orderId, String paymentId) {
        return paymentData(orderId, paymentId, paymentSignature(backend, orderId, paymentId));
    }

    /** A payment result as the Razorpay checkout hands it to its listener. */
    public static PaymentData paymentData(String orderId, String paymentId, String signature) {
        try {
            PaymentData data = new PaymentData();
            for (String[] field : new String[][]{{"setOrderId", orderId}, {"setPaymentId", paymentId},
                    {"setSignature", signature}}) {
                Method setter = PaymentData.class.getDeclaredMethod(field[0], String.class);
                setter.setAccessible(true);
                setter.invoke(data, field[1]);
            }
            return data;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the payment sheet (the checkout activity) that the screen starts; returns its order. */
    public static String checkoutOrderId(Activity screen) {
        Intent[] checkout = new Intent[1];
        waitFor("checkout", () -> (checkout[0] = shadowOf(screen).getNextStartedActivity()) != null);
        try {
            return new JSONObject(checkout[0].getStringExtra("OPTIONS")).getString("order_id");
        } catch (Exception e) {
            throw new AssertionError("no order in the checkout: " + checkout[0], e);
        }
    }

    /** A direct JSON call to the stand-in, for test set-up and checks (path relative to the base URL). */
    public static JsonObject call(StandInBackend backend, String method, String path, String jsonBody, String bearer) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Accept", "application/json");
            if (bearer != null) {
                c.setRequestProperty("Authorization", "Bearer " + bearer);
            }
            if (jsonBody != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(jsonBody.getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(buffer);
            }
            String text = buffer.toString(StandardCharsets.UTF_8);
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError("call " + method + " " + path + " failed", e);
        }
    }
}
