/*
 * Plays the host's part through the shared HostTest fixture and checks how the app responds. The
 * checks cover the application's analytics setup, one panel loaded per enabled cocktail id,
 * visibility changes, the panel update and close broadcasts, a content info that carries a package
 * key, and the analytics broadcast. After each broadcast the main looper is idled, so the receiver
 * runs before the assertions.
 */
package com.samsung.android.app.clipboardedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.samsung.android.app.clipboardedge.edgepanel.ClipboardEdgeMainPanel;
import com.samsung.android.app.clipboardedge.edgepanel.ClipboardEdgePanelProvider;
import com.samsung.android.cocktailbar.SemCocktailProvider;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import analytics.AnalyticsTracker;
import app.clipboard.logging.AnalyticsLogger;

/** The app's start and the host's callbacks to the provider. */
public class HostCallbacksTest extends HostTest {
    /**
     * The provider receives this action when the panel must redraw, and the panel sends the same
     * action back when its content info names a package.
     */
    private static final String PANEL_UPDATE = "com.samsung.android.app.clipboardedge.action.panel.update";

    @Test
    public void appStartInitialisesAnalytics() {
        assertTrue(app instanceof ClipboardEdge);
        Map<String, String> config = AnalyticsTracker.getInstance().getConfig();
        assertEquals("YOUR_TRACKING_ID", config.get("trackingId"));
        assertEquals("8.5", config.get("version"));
    }

    @Test
    public void hostUpdateLoadsThePanelForEachCocktailId() {
        addText("first");
        addText("second");
        int first = bar.enableCocktail(provider);
        int second = bar.enableCocktail(provider);
        idle();
        // Enabling alone loads no panel; a panel appears only after the host's update.
        assertNull(bar.getPanel(first));

        bar.sendUpdate(provider);
        idle();

        assertTrue(bar.getPanel(first) instanceof ClipboardEdgeMainPanel);
        assertTrue(bar.getPanel(second) instanceof ClipboardEdgeMainPanel);
        cocktailId = first;
        bar.openCocktail(first);
        idle();
        // Cards run newest first, so the clip inserted second heads the list.
        assertEquals(Arrays.asList("second", "first"), cardTexts());
    }

    @Test
    public void visibilityStateOneRefreshesThePanelOthersDoNothing() {
        cocktailId = bar.enableCocktail(provider);
        Intent visibility = new Intent(SemCocktailProvider.ACTION_COCKTAIL_VISIBILITY_CHANGED).setComponent(provider)
                .putExtra(SemCocktailProvider.EXTRA_COCKTAIL_ID, cocktailId);

        // A visibility of 2 leaves the panel unloaded, while a visibility of 1 makes the provider
        // load it, as the next broadcast shows.
        app.sendBroadcast(new Intent(visibility).putExtra(SemCocktailProvider.EXTRA_COCKTAIL_VISIBILITY, 2));
        idle();
        assertNull(bar.getPanel(cocktailId));

        app.sendBroadcast(new Intent(visibility).putExtra(SemCocktailProvider.EXTRA_COCKTAIL_VISIBILITY, 1));
        idle();
        assertNotNull(bar.getPanel(cocktailId));
    }

    @Test
    public void panelUpdateBroadcastRedrawsTheLayoutsFromTheContentInfo() {
        addText("kept");
        openPanel();
        assertEquals("list+clear", layoutState());

        // With the clipboard policy off, the update swaps the list and Clear for the restricted
        // layout alone.
        setPolicy("isClipboardAllowedAsUser", false);
        app.sendBroadcast(new Intent(PANEL_UPDATE).setComponent(provider));
        idle();
        assertEquals("restricted", layoutState());
    }

    @Test
    public void packageKeyInTheContentInfoAsksForAProviderUpdate() {
        loadPanel();
        // Drops the broadcasts sent while loading, so the count below sees only the one triggered
        // by the content info.
        shadowOf(app).clearBroadcastIntents();
        Bundle contentInfo = new Bundle();
        contentInfo.putString("package", "com.example.other");

        // No idle is needed here, because the shadow records a sent broadcast at once, before any
        // receiver runs.
        bar.updateCocktail(cocktailId, ClipboardEdgeMainPanel.class.getName(), contentInfo);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(PANEL_UPDATE, sent.get(0).getAction());
        assertEquals(provider, sent.get(0).getComponent());
    }

    @Test
    public void closePanelBroadcastClosesTheFirstCocktail() {
        addText("clip");
        View view = openPanel();
        // isShown also checks every ancestor and the window, so it turns false once the host
        // closes the cocktail.
        assertTrue(view.isShown());

        app.sendBroadcast(new Intent("com.samsung.android.app.clipboardedge.action.ACTION_CLOSE_PANEL")
                .setComponent(provider));
        idle();

        assertFalse(view.isShown());
    }

    @Test
    public void analyticsBroadcastLogsAnEventOrAScreenView() {
        // The last argument becomes the value key; passing null leaves that key out, as the second
        // log shows.
        AnalyticsLogger.sendAnalyticsBroadcast(app, "252", "2527", 1L);
        AnalyticsLogger.sendAnalyticsBroadcast(app, "252", "2531", null);
        // This carries only a screen id, so the provider logs a screen view instead of an event.
        Intent screenView = new Intent(app, ClipboardEdgePanelProvider.class)
                .setAction("send_samsung_analytics_logging").putExtra("screen_id", "252");
        app.sendBroadcast(screenView);
        idle();

        List<Map<String, String>> logs = AnalyticsTracker.getInstance().getSentLogs();
        assertEquals(3, logs.size());
        // A TreeMap sorts the keys, so the string comparison does not depend on the order of the
        // sent map.
        assertEquals("{event=2527, screen=252, type=event, value=1}", new TreeMap<>(logs.get(0)).toString());
        assertEquals("{event=2531, screen=252, type=event}", new TreeMap<>(logs.get(1)).toString());
        assertEquals("{screen=252, type=screen}", new TreeMap<>(logs.get(2)).toString());
    }
}
