package com.ellarex.ntpl.testing;

import com.google.gson.JsonObject;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

import java.util.function.Function;

import standin.backend.StandInBackend;

/**
 * Test support as a JUnit rule: around each test (and its @Before/@After) a fresh stand-in with the
 * app pointed at it and the app's singletons dropped ({@link StandIn#start()}), optionally with the
 * seeded vendor or user logged in; afterwards the app's HTTP client is put back and the stand-in
 * stopped.
 */
public final class StandInRule implements TestRule {

    private final Function<StandInBackend, String> login;
    private StandInBackend backend;
    private String token;

    private StandInRule(Function<StandInBackend, String> login) {
        this.login = login;
    }

    /** No one logged in. */
    public static StandInRule guest() {
        return new StandInRule(backend -> null);
    }

    /** The seeded vendor logged in ({@link VendorSession#login}). */
    public static StandInRule vendor() {
        return new StandInRule(VendorSession::login);
    }

    /** The seeded user logged in ({@link UserSession#login(StandInBackend)}). */
    public static StandInRule user() {
        return new StandInRule(UserSession::login);
    }

    public StandInBackend backend() {
        return backend;
    }

    /** The logged-in account's access token; null for {@link #guest()}. */
    public String token() {
        return token;
    }

    /** A direct JSON call to the stand-in as the logged-in account ({@link StandIn#call}). */
    public JsonObject call(String method, String path, String jsonBody) {
        return StandIn.call(backend, method, path, jsonBody, token);
    }

    @Override
    public Statement apply(Statement base, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                backend = StandIn.start();
                try {
                    token = login.apply(backend);
                    base.evaluate();
                } finally {
                    UserSession.stopRecording();
                    backend.stop();
                }
            }
        };
    }
}
