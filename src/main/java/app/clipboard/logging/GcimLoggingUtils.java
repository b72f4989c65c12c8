/*
 * Reports app feature usage to a context provider's survey channel. sendSurveyFeature checks for a
 * context and for survey mode, packs an optional type and value into a Bundle, and
 * buildSurveyValues turns that into ContentValues. createSurveyIntent wraps the result in a
 * broadcast limited to the provider package.
 */
package app.clipboard.logging;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public abstract class GcimLoggingUtils {
    public static ContentValues buildSurveyValues(String feature, Bundle bundle) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("app_id", "com.samsung.android.app.clipboardedge");
        contentValues.put("feature", feature);
        if (bundle != null) {
            // Extra and value columns are copied only when their type is 3. For example,
            // sendSurveyFeature(ctx, "F", "value_type", 3, "value", "x") yields value "x", because
            // the type and string must use matching keys.
            if (bundle.getInt("extra_type", -1) == 3) {
                contentValues.put("extra", bundle.getString("extra", ""));
            }
            if (bundle.getInt("value_type", -1) == 3) {
                contentValues.put("value", bundle.getString("value", ""));
            }
        }
        return contentValues;
    }

    public static boolean isSurveyModeEnabled() {
        return AnalyticsLogger.isSurveyModeEnabled();
    }

    public static Intent createSurveyIntent(ContentValues contentValues) {
        Intent intent = new Intent("com.samsung.android.providers.context.log.action.USE_APP_FEATURE_SURVEY");
        // setPackage limits delivery to receivers in that one package.
        intent.setPackage("com.samsung.android.providers.context");
        if (contentValues != null) {
            intent.putExtra("data", contentValues);
        }
        return intent;
    }

    public static void sendSurveyFeature(Context context, String feature, String typeKey, int type, String valueKey, String value) {
        if (context == null) {
            Log.d("GCIMLoggingUtils", "No context for logging!");
        } else if (!isSurveyModeEnabled()) {
            Log.d("GCIMLoggingUtils", "Survey mode is not enabled!");
        } else {
            // A null typeKey sends no bundle, so only app_id and feature reach the provider.
            Bundle bundle = typeKey != null ? new Bundle() : null;
            if (bundle != null) {
                bundle.putInt(typeKey, type);
                bundle.putString(valueKey, value);
            }
            context.sendBroadcast(createSurveyIntent(buildSurveyValues(feature, bundle)));
        }
    }
}
