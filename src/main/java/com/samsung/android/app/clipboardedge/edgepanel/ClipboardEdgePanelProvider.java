/*
 * Edge-panel provider that turns panel lifecycle callbacks and broadcasts into EdgePanelManager
 * refreshes, a panel close or analytics logs. Update callbacks store their Context and post the
 * refresh to a Handler, while becoming visible refreshes at once. onReceive handles three actions,
 * then passes every intent with an action to the base class.
 */
package com.samsung.android.app.clipboardedge.edgepanel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.samsung.android.cocktailbar.SemCocktailBarManager;
import com.samsung.android.cocktailbar.SemCocktailProvider;

import panel.EdgePanelManager;

import app.clipboard.logging.AnalyticsLogger;

public class ClipboardEdgePanelProvider extends SemCocktailProvider {
    public static final String TAG = ClipboardEdgePanelProvider.class.getSimpleName();
    public Context context;

    @Override
    public void onCocktailDisabled(Context context) {
        super.onCocktailDisabled(context);
        Log.d(TAG, "onCocktailDisabled");
    }

    @Override
    public void onCocktailEnabled(Context context) {
        super.onCocktailEnabled(context);
        Log.d(TAG, "onCocktailEnabled");
    }

    @Override
    public void onCocktailUpdate(Context context, SemCocktailBarManager semCocktailBarManager, int[] ids) {
        super.onCocktailUpdate(context, semCocktailBarManager, ids);
        Log.d(TAG, "onCocktailUpdate");

        // Stored so that the posted runnable reads whichever context the most recent update
        // supplied when it runs.
        this.context = context;

        // new Handler() binds to the calling thread's Looper, so the refresh runs after the
        // current callback returns.
        Handler handler = new Handler();
        Runnable updateEdgePanelCocktail = new Runnable() {
            @Override
            public void run() {
                if (ClipboardEdgePanelProvider.this.context != null) {
                    EdgePanelManager.getInstance(ClipboardEdgePanelProvider.this.context).updatePanel();
                }
            }
        };
        handler.post(updateEdgePanelCocktail);
    }

    @Override
    public void onCocktailVisibilityChanged(Context context, int id, int state) {
        super.onCocktailVisibilityChanged(context, id, state);
        // Only state 1 triggers a refresh; every other visibility state is ignored.
        if(state == 1) {
            EdgePanelManager.getInstance(context).updatePanel();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null && intent.getAction() != null) {
            String action = intent.getAction();

            // The action name is copied under "action_clipboard_key", but only the panel-update
            // branch passes these extras on.
            Bundle extras = new Bundle();
            extras.putString("action_clipboard_key", action);

            if("com.samsung.android.app.clipboardedge.action.panel.update".equals(action)) {
                EdgePanelManager.getInstance(context).updatePanel(extras);
            } else if("com.samsung.android.app.clipboardedge.action.ACTION_CLOSE_PANEL".equals(action)) {
                SemCocktailBarManager bar = SemCocktailBarManager.getInstance(context);
                ComponentName componentName = new ComponentName(context, ClipboardEdgePanelProvider.class.getName());
                // Looks up this provider's panel ids and closes the first one.
                int[] ids = bar.getCocktailIds(componentName);
                SemCocktailBarManager.getInstance(context).closeCocktail(ids[0]);
            } else if ("send_samsung_analytics_logging".equals(action)) {
                Bundle bundle = intent.getExtras();
                String eventId = bundle.getString("event_id");
                if (eventId != null) {
                    String screenId = bundle.getString("screen_id");
                    // The "long" extra is boxed only when present, so a missing key logs a null
                    // value rather than 0.
                    Long value = bundle.containsKey("long") ? bundle.getLong("long") : null;
                    AnalyticsLogger.insertEventLog(screenId, eventId, value);
                } else {
                    String screenId = bundle.getString("screen_id");
                    AnalyticsLogger.insertScreenLog(screenId);
                }
            }
            // Runs after the custom handling, for every intent with an action, including actions
            // not matched above.
            super.onReceive(context, intent);
        } else {
            Log.d(TAG, "onReceive intent is null or action is null");
        }
    }
}
