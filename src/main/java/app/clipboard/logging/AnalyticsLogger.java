/*
 * Routes usage logging for the clipboard panel. Event and screen-view logs are built and sent
 * through the analytics tracker singleton, after initAnalytics has configured it with a tracking
 * id and version. Events can also be relayed as a broadcast to the edge panel provider. A platform
 * floating-feature flag reports whether survey mode is on.
 */
package app.clipboard.logging;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.app.clipboardedge.edgepanel.ClipboardEdgePanelProvider;
import com.samsung.android.feature.SemFloatingFeature;

import analytics.AnalyticsConfigBuilder;
import analytics.AnalyticsTracker;
import analytics.EventLogBuilder;
import analytics.ScreenViewLogBuilder;

public abstract class AnalyticsLogger {
    public static final String TAG = "AnalyticsLogger";

    /**
     * Null arguments leave that builder field unset rather than failing, so insertEventLog("main",
     * null, null) sends a log carrying only the screen id.
     */
    public static void insertEventLog(String screenId, String eventId, Long value) {
        Log.i(TAG, "insertEventLog... screenID:" + screenId + ", eventID:" + eventId + ", value:" + value);
        EventLogBuilder builder = new EventLogBuilder();
        if (screenId != null) {
            builder.setScreenId(screenId);
        }
        if (eventId != null) {
            builder.setEventId(eventId);
        }
        if (value != null) {
            builder.setEventValue(value);
        }
        AnalyticsTracker.getInstance().sendLog(builder.build());
    }

    public static void insertScreenLog(String screenId) {
        Log.i(TAG, "insertScreenLog... screenID : " + screenId);
        ScreenViewLogBuilder builder = new ScreenViewLogBuilder();
        // Unlike insertEventLog, the screen id is passed to the builder without a null check.
        builder.setScreenId(screenId);
        AnalyticsTracker.getInstance().sendLog(builder.build());
    }

    public static boolean isSurveyModeEnabled() {
        // Returns false when the device does not define this feature key.
        return SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_CONTEXTSERVICE_ENABLE_SURVEY_MODE", false);
    }

    public static void sendAnalyticsBroadcast(Context context, String screenId, String eventId, Long value) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_id", screenId);
        bundle.putString("event_id", eventId);
        // Both ids are stored even when null, but the "long" extra is added only for a non-null
        // value, so a receiver can tell that no value was given.
        if (value != null) {
            bundle.putLong("long", value.longValue());
        }
        // An explicit component plus an action targets this broadcast at the edge panel provider
        // class.
        Intent intent = new Intent(context, ClipboardEdgePanelProvider.class);
        intent.setAction("send_samsung_analytics_logging");
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    public static void initAnalytics(Application application) {
        AnalyticsTracker.init(application, new AnalyticsConfigBuilder().setTrackingId("YOUR_TRACKING_ID").setVersion("8.5").build());
    }
}
