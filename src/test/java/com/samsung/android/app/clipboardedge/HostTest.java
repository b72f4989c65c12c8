/*
 * Base fixture for the panel tests. Before each test it fixes the platform version property,
 * registers the keyboard clipboard, clipboard policy and media store providers, grants image
 * reading, and fetches the bar manager and the provider's component name. Helpers then seed
 * keyboard rows, change policies, load or open the panel through the host calls, and read back
 * cards and layouts. loadPanel and openPanel set cocktailId, which panelView and every helper
 * built on it reads, so one of those two must run first.
 */
package com.samsung.android.app.clipboardedge;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.clipboardedge.edgepanel.ClipboardEdgeMainPanel;
import com.samsung.android.app.clipboardedge.edgepanel.ClipboardEdgePanelProvider;
import com.samsung.android.cocktailbar.SemCocktailBarManager;
import com.samsung.android.knox.SemPersonaManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.List;

import app.version.DeviceVersion;
import providers.ClipboardPolicyProvider;
import providers.KeyboardClipboardProvider;
import providers.MediaStoreProvider;

/**
 * Plays the host's part: registers the outside providers, records clips as the keyboard does,
 * enables the panel and sends the host's update, opens the bar and reads what the panel shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    protected Application app;
    protected SemCocktailBarManager bar;
    protected ComponentName provider;
    protected MediaStoreProvider mediaStore;
    /**
     * Id of the cocktail the helpers read; set by loadPanel, or directly by a test.
     */
    protected int cocktailId;

    @Before
    public void setUpHost() {
        // Sets the value DeviceVersion.getVersion reads before any app code runs; without this
        // override getVersion would return 0.
        ShadowSystemProperties.override(DeviceVersion.PROPERTY, "140500");
        Robolectric.setupContentProvider(KeyboardClipboardProvider.class, KeyboardClipboardProvider.AUTHORITY);
        Robolectric.setupContentProvider(ClipboardPolicyProvider.class, ClipboardPolicyProvider.AUTHORITY);
        // Kept so tests can inspect the entries the panel saves into the media store.
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        app = RuntimeEnvironment.getApplication();
        // Granted by default; tests deny it to reach the permission screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        bar = SemCocktailBarManager.getInstance(app);
        provider = new ComponentName(app, ClipboardEdgePanelProvider.class);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Inserts one keyboard row. A uri also sets the mime type to image/png, and locked is stored
     * as 1 or 0. For example, addClip(2, "", uri, false, 0, 1) gives an unlocked image row with
     * origin 1.
     */
    protected long addClip(int type, String text, String uri, boolean locked, int userId, int origin) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("text", text);
        if (uri != null) {
            values.put("uri", uri);
            values.put("mime_type", "image/png");
        }
        values.put("locked", locked ? 1 : 0);
        values.put("user_id", userId);
        values.put("origin", origin);
        return insert(values);
    }

    /** Records a clip as the keyboard does; returns its id. */
    protected long insert(ContentValues values) {
        // parseId reads the new row's id from the last path segment of the uri the provider
        // returns.
        return ContentUris.parseId(app.getContentResolver().insert(KeyboardClipboardProvider.CONTENT_URI, values));
    }

    protected long addText(String text) {
        // Adds a plain text row: type 1, unlocked, user 0, origin 0.
        return addClip(1, text, null, false, 0, 0);
    }

    /** The texts of the keyboard's rows, in insertion order, with their lock state. */
    protected List<String> keyboardRows() {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(KeyboardClipboardProvider.CONTENT_URI, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // Any locked value above zero counts as locked.
                rows.add(cursor.getString(cursor.getColumnIndex("text"))
                        + (cursor.getInt(cursor.getColumnIndex("locked")) > 0 ? " (locked)" : ""));
            }
        }
        return rows;
    }

    protected void setPolicy(String policy, boolean allowed) {
        ContentValues values = new ContentValues();
        // The value is stored as the string "true" or "false" under the policy's own key, such as
        // isClipboardAllowedAsUser.
        values.put(policy, Boolean.toString(allowed));
        app.getContentResolver().update(ClipboardPolicyProvider.CONTENT_URI, values, null, null);
    }

    /** Enables the panel and sends the host's update, so the host loads it. */
    protected ClipboardEdgeMainPanel loadPanel() {
        cocktailId = bar.enableCocktail(provider);
        // The update is a broadcast, so idling runs it before the panel is read; getPanel stays
        // null if the host never loaded the panel.
        bar.sendUpdate(provider);
        idle();
        return (ClipboardEdgeMainPanel) bar.getPanel(cocktailId);
    }

    /** Loads the panel and opens the bar on it; returns the panel's view. */
    protected View openPanel() {
        ClipboardEdgeMainPanel panel = loadPanel();
        // Opening is queued as well, so idling lets the panel lay out its list before its view is
        // returned.
        bar.openCocktail(cocktailId);
        idle();
        return panel.getView();
    }

    protected View panelView() {
        return bar.getPanel(cocktailId).getView();
    }

    protected SemPersonaManager persona() {
        // Looked up through the panel view's context, so a panel must already be loaded.
        return (SemPersonaManager) panelView().getContext().getSystemService("persona");
    }

    protected RecyclerView list() {
        return panelView().findViewById(R.id.clipboard_list);
    }

    protected View card(int position) {
        // A RecyclerView keeps holders only for rows it has laid out, so an off-screen position is
        // scrolled to and laid out by idling; the second lookup then finds it.
        if (list().findViewHolderForAdapterPosition(position) == null) {
            list().scrollToPosition(position);
            idle();
        }
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    protected List<String> cardTexts() {
        List<String> texts = new ArrayList<>();
        RecyclerView list = list();
        // Walks the adapter's count rather than the list's children, so rows below the fold are
        // read too, each scrolled into view by card.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) card(i).findViewById(R.id.title)).getText().toString());
        }
        return texts;
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Which of the list, empty and restricted layouts shows, and whether Clear does. */
    protected String layoutState() {
        View view = panelView();
        // Checks the layouts in a fixed order and takes the first visible one, giving "none" if
        // none shows. For example, the list with Clear visible gives "list+clear".
        String state = shown(view.findViewById(R.id.clipboard_list)) ? "list"
                : shown(view.findViewById(R.id.no_item_layout)) ? "empty"
                : shown(view.findViewById(R.id.restrict_layout)) ? "restricted" : "none";
        return state + (shown(view.findViewById(R.id.clear_button)) ? "+clear" : "");
    }
}
