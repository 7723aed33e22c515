/*
 * Keeps one process-wide copy of the earnings payload and pushes it to registered listeners.
 * loadData checks, in order, whether the device is offline, whether the cached payload is younger
 * than ten minutes, and whether a request is already running; only after all three does it call
 * performApiCall, which reads the access token and enqueues an authorized Retrofit request. The
 * asynchronous callbacks write cachedData, lastFetchTime, lastError and isLoading, then report
 * through the notify helpers. Getters such as getWalletStats read the same cache and return null
 * until a successful fetch, and clearCache empties it without telling listeners.
 */
package com.ellarex.ntpl.PublicApi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.ResponseM.EarningsResponse;
import com.ellarex.ntpl.Utils.NetworkUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EarningsDataManager {

    private static final String TAG = "EarningsDataManager";
    /**
     * Created lazily by getInstance on its first call; every caller then shares this object and
     * all the state below.
     */
    private static EarningsDataManager instance;

    /**
     * Null until a response with status "success" arrives, and null again after clearCache; it
     * also stays null if that response's data is null.
     */
    private EarningsResponse.EarningsData cachedData;
    /**
     * Set at the start of performApiCall and cleared on every exit path of it and its callbacks;
     * loadData reads it to drop repeated non-forced loads.
     */
    private boolean isLoading = false;
    /**
     * Wall-clock millis of the last successful fetch; 0 means none, which gives getCacheAge an age
     * of the whole epoch so the cache never counts as fresh.
     */
    private long lastFetchTime = 0;
    /**
     * Ten minutes in millis: 10 * 60 * 1000 = 600,000.
     */
    private static final long CACHE_DURATION = 10 * 60 * 1000;

    /**
     * Copy-on-write, so each notify loop walks a snapshot, and a listener that adds or removes
     * itself inside a callback causes no ConcurrentModificationException.
     */
    private final List<DataListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Holds the message from the last failure, or null after a success, a new request or
     * clearCache.
     */
    private String lastError = null;
    /**
     * True only after loadData found no network; the next online loadData call or clearCache
     * resets it.
     */
    private boolean hasInternetError = false;

    private EarningsDataManager() {
    }

    /**
     * Synchronized, so two threads calling at the same time cannot each create an instance.
     */
    public static synchronized EarningsDataManager getInstance() {
        if (instance == null) {
            instance = new EarningsDataManager();
        }
        return instance;
    }

    /**
     * For a request that is sent, listeners first get onLoading(true), then onLoading(false), and
     * then onDataLoaded or onError. Being offline is reported through onInternetUnavailable, never
     * through onError.
     */
    public interface DataListener {
        void onDataLoaded(EarningsResponse.EarningsData data);
        void onLoading(boolean isLoading);
        void onError(String error);
        void onInternetUnavailable();
    }

    /**
     * Null and already-registered listeners (by equals) are ignored. A new listener receives any
     * cached payload at once, on the calling thread, with no onLoading call before it.
     */
    public void addListener(DataListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            Log.d(TAG, "Listener added, total: " + listeners.size());

            if (cachedData != null) {
                listener.onDataLoaded(cachedData);
            }
        }
    }

    /**
     * Null is ignored; removing a listener that is not registered changes nothing.
     */
    public void removeListener(DataListener listener) {
        if (listener != null) {
            listeners.remove(listener);
            Log.d(TAG, "Listener removed, total: " + listeners.size());
        }
    }

    /**
     * Returned whatever its age; only loadData applies the ten-minute limit.
     */
    public EarningsResponse.EarningsData getCachedData() {
        return cachedData;
    }

    public boolean hasData() {
        return cachedData != null;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public String getLastError() {
        return lastError;
    }

    public boolean hasInternetError() {
        return hasInternetError;
    }

    /**
     * When offline, nothing is fetched, and any cached payload stays in place for listeners to
     * show. When online, a fresh cache is replayed unless forceRefresh is set, and otherwise a
     * request is made.
     */
    public void loadData(Context context, boolean forceRefresh) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            hasInternetError = true;
            lastError = "No internet connection";
            notifyInternetUnavailable();

            // Loading is cleared and onLoading(false) sent only when a cache exists; with no
            // cache, isLoading keeps its previous value.
            if (cachedData != null) {
                isLoading = false;
                notifyLoading(false);
            }
            return;
        }

        // Cleared before the cache check, so even a cache hit ends the offline state.
        hasInternetError = false;

        // Example: data fetched 4 minutes ago has age 240,000 < 600,000, so it is replayed to
        // every listener with no request; at 11 minutes the age is 660,000 and a fetch follows.
        if (!forceRefresh && isCacheValid()) {
            Log.d(TAG, "Using cached data (age: " + getCacheAge() + "ms)");
            if (cachedData != null) {
                notifyDataLoaded(cachedData);
            }
            return;
        }

        // A forced call passes this check, so a second request can run while one is in flight, and
        // each of their callbacks writes the shared fields.
        if (isLoading && !forceRefresh) {
            Log.d(TAG, "Already loading, skipping");
            return;
        }

        performApiCall(context);
    }

    /**
     * Still goes through the offline check in loadData, so a forced refresh does nothing while the
     * device is offline.
     */
    public void refreshData(Context context) {
        loadData(context, true);
    }

    public void onSwipeRefresh(Context context) {
        Log.d(TAG, "Swipe refresh triggered");
        refreshData(context);
    }

    /**
     * Loading is announced before the token check, so an auth failure still gives listeners
     * onLoading(true) and then onLoading(false). Here onError comes before onLoading(false), the
     * reverse of the order in the response callbacks.
     */
    private void performApiCall(Context context) {
        isLoading = true;
        notifyLoading(true);
        lastError = null;

        SessionManager sessionManager = SessionManager.getInstance(context);
        String accessToken = sessionManager.getAccessToken();

        // TextUtils.isEmpty is true for both null and "", so a missing token fails here without
        // any network call.
        if (TextUtils.isEmpty(accessToken)) {
            isLoading = false;
            lastError = "Authentication error";
            notifyError(lastError);
            notifyLoading(false);
            return;
        }

        // The service is built from AuthApiClient's client on each call, and the token goes into
        // the header as "Bearer " + token.
        AuthApiInterface apiInterface = AuthApiClient.getClient().create(AuthApiInterface.class);
        // enqueue returns at once; the outcome arrives later in onResponse or onFailure.
        apiInterface.getEarnings("Bearer " + accessToken).enqueue(new Callback<EarningsResponse>() {
            @Override
            public void onResponse(Call<EarningsResponse> call, Response<EarningsResponse> response) {
                // Loading is cleared before the outcome is reported, so a listener sees
                // onLoading(false) before onDataLoaded or onError.
                isLoading = false;
                notifyLoading(false);

                // Only a 2xx response with a converted body reaches the status check; every other
                // response goes to handleApiError.
                if (response.isSuccessful() && response.body() != null) {
                    EarningsResponse earningsResponse = response.body();

                    // The status must equal "success" exactly, case included; a null status goes
                    // to the else branch.
                    if ("success".equals(earningsResponse.getStatus())) {
                        // Replaces the cache and restarts the ten-minute window from now.
                        cachedData = earningsResponse.getData();
                        lastFetchTime = System.currentTimeMillis();
                        lastError = null;

                        notifyDataLoaded(cachedData);
                        Log.d(TAG, "Data loaded and cached successfully");
                    } else {
                        lastError = "Failed to load data";
                        notifyError(lastError);
                        Log.e(TAG, "API returned error status");
                    }
                } else {
                    handleApiError(response);
                }
            }

            @Override
            public void onFailure(Call<EarningsResponse> call, Throwable t) {
                isLoading = false;
                notifyLoading(false);

                lastError = "Network error: " + t.getMessage();
                notifyError(lastError);
                Log.e(TAG, "API failure: " + t.getMessage());
            }
        });
    }

    /**
     * Sets lastError to the "message" field of a JSON error body, or to "Something went wrong"
     * when that key is missing; with no error body it sets "Error: " plus the HTTP code, e.g.
     * "Error: 500". If reading or parsing throws, for example on a non-JSON body, the generic text
     * is used. Each path ends with a single notifyError.
     */
    private void handleApiError(Response<?> response) {
        try {
            if (response.errorBody() != null) {
                // string() consumes the OkHttp body, so it can be read only once.
                String errorBody = response.errorBody().string();
                JSONObject errorObj = new JSONObject(errorBody);
                String message = errorObj.optString("message", "Something went wrong");
                lastError = message;
            } else {
                lastError = "Error: " + response.code();
            }
        } catch (Exception e) {
            lastError = "Something went wrong";
        }
        notifyError(lastError);
        Log.e(TAG, "API error: " + lastError);
    }

    /**
     * Both conditions are needed: a cleared cache keeps its old lastFetchTime of 0, and data
     * without a timestamp must not count as fresh.
     */
    private boolean isCacheValid() {
        return cachedData != null &&
                (getCacheAge() < CACHE_DURATION);
    }

    /**
     * If the system clock is moved back, the age can be negative and still passes the freshness
     * check.
     */
    private long getCacheAge() {
        return System.currentTimeMillis() - lastFetchTime;
    }

    /**
     * Each notify helper calls listeners in the order they were added, on whatever thread invoked
     * it.
     */
    private void notifyDataLoaded(EarningsResponse.EarningsData data) {
        for (DataListener listener : listeners) {
            listener.onDataLoaded(data);
        }
    }

    private void notifyLoading(boolean loading) {
        for (DataListener listener : listeners) {
            listener.onLoading(loading);
        }
    }

    private void notifyError(String error) {
        for (DataListener listener : listeners) {
            listener.onError(error);
        }
    }

    private void notifyInternetUnavailable() {
        for (DataListener listener : listeners) {
            listener.onInternetUnavailable();
        }
    }

    /**
     * Each of these accessors returns null while nothing is cached; otherwise it returns what the
     * cached payload holds.
     */
    public EarningsResponse.WalletStats getWalletStats() {
        return cachedData != null ? cachedData.getWalletStats() : null;
    }

    public EarningsResponse.TokenStats getTokenStats() {
        return cachedData != null ? cachedData.getTokenStats() : null;
    }

    public List<EarningsResponse.LoanCommissionRow> getCommissionRows() {
        return cachedData != null ? cachedData.getLoanCommissionRows() : null;
    }

    public List<EarningsResponse.TokenPurchaseHistory> getTokenHistory() {
        return cachedData != null ? cachedData.getTokenPurchaseHistory() : null;
    }

    /**
     * Leaves isLoading and the listeners alone and sends no notification; a request still in
     * flight will fill the cache again when its response arrives.
     */
    public void clearCache() {
        cachedData = null;
        lastFetchTime = 0;
        lastError = null;
        hasInternetError = false;
        Log.d(TAG, "Cache cleared");
    }
}
