// Stand-in for an analytics service's client (the service is not part of this project).
package analytics;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Keeps the configuration given at init and records each log it is sent, in order, where a run
 * can read it (getSentLogs), and writes it to the log. Nothing leaves the machine.
 */
public class AnalyticsTracker {
    public static final String TAG = "AnalyticsTracker";

    private static AnalyticsTracker sInstance;

    private final Map<String, String> mConfig;
    private final List<Map<String, String>> mSentLogs = Collections.synchronizedList(new ArrayList<>());

    private AnalyticsTracker(Map<String, String> config) {
        mConfig = config;
    }

    public static synchronized void init(Application application, Map<String, String> config) {
        sInstance = new AnalyticsTracker(config);
    }

    /**
     * Throws before init.
     */
    public static synchronized AnalyticsTracker getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("AnalyticsTracker.init was not called");
        }
        return sInstance;
    }

    public Map<String, String> getConfig() {
        return mConfig;
    }

    public void sendLog(Map<String, String> log) {
        Log.i(TAG, "sendLog " + log);
        mSentLogs.add(log);
    }

    public List<Map<String, String>> getSentLogs() {
        return new ArrayList<>(mSentLogs);
    }
}
