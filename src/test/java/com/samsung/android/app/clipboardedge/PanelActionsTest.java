/*
 * Exercises the card actions of an opened panel. It covers Clear with its confirm dialog, the
 * detail dialog and its link preview, and Share with its permission check and its text, image and
 * list intents. It also covers saving keyboard images to the media store, copying back to the
 * clipboard, long-press quick actions with delete, lock and the lock limit, and the drag zone.
 * Each test seeds rows through HostTest, opens the panel, drives views and dialogs directly, and
 * idles the main looper so posted work runs before rows, cards, toasts, started activities or logs
 * are checked. Card positions count from the newest row.
 */
package com.samsung.android.app.clipboardedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerGlobal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import analytics.AnalyticsTracker;
import providers.KeyboardClipboardProvider;

/** The actions on the panel's cards. */
public class PanelActionsTest extends HostTest {
    /**
     * The panel saves an image at a keyboard content uri like this one into the media store before
     * sharing it.
     */
    private static final String KEYBOARD_IMAGE =
            "content://com.samsung.android.honeyboard.provider.RichcontentProvider/image/1";
    /**
     * Class name of the activity the panel starts when the image permission is missing.
     */
    private static final String PERMISSION_SCREEN = "com.samsung.app.honeyspace.edge.CocktailBarPermissionActivity";

    /**
     * Advances the main looper's clock, so delayed messages such as the list refresh after a
     * delete or a lock get to run.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private View cardView(int position) {
        // The clickable card inside a row, unlike the row's item view that card returns.
        return card(position).findViewById(R.id.clipboard_card_view);
    }

    private AlertDialog latestDialog() {
        // The cast throws if the latest dialog is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps a button of the latest dialog; the dialog hands the tap on through the main looper. */
    private void tap(int button) {
        latestDialog().getButton(button).performClick();
        idle();
    }

    /** Taps Share in the open detail dialog and returns the intent of the started chooser. */
    private Intent sharedIntent() {
        // In the detail dialog the negative button is Share.
        tap(AlertDialog.BUTTON_NEGATIVE);
        // Dismissing lets the next card tap open a new dialog; while one is showing, a tap keeps
        // the same dialog.
        latestDialog().dismiss();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    @Test
    public void clearAllDeletesUnlockedClipsAfterConfirming() {
        addText("one");
        addClip(1, "kept", null, true, 0, 0);
        addText("two");
        openPanel();

        panelView().findViewById(R.id.clear_button).performClick();
        // Cancelling closes the dialog and keeps all three rows.
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(latestDialog().isShowing());
        assertEquals(3, keyboardRows().size());

        panelView().findViewById(R.id.clear_button).performClick();
        tap(AlertDialog.BUTTON_POSITIVE);
        // Confirming deletes the unlocked rows at once and keeps only the locked one.
        assertEquals(Collections.singletonList("kept (locked)"), keyboardRows());
        // The adapter still holds three items until its delayed refresh; 500 ms later only the
        // locked card remains, and the state drops +clear.
        assertEquals(3, list().getAdapter().getItemCount());
        idleFor(500);
        assertEquals(Collections.singletonList("kept"), cardTexts());
        assertEquals("list", layoutState());
    }

    @Test
    public void tappingACardOpensOneDetailDialogThatCloseDismisses() {
        // Type 2 with a uri makes an image clip; since it is inserted first, it sits at position
        // 1.
        addClip(2, "with image", "content://media/external/images/media/3", false, 0, 0);
        addText("plain");
        openPanel();

        cardView(1).performClick();
        Dialog dialog = latestDialog();
        // A tap while the dialog shows opens nothing new: the same dialog stays the latest, and
        // only one is shown.
        cardView(0).performClick();
        assertSame(dialog, latestDialog());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("with image", ((TextView) dialog.findViewById(R.id.detail_text)).getText().toString());
        assertTrue(shown(dialog.findViewById(R.id.detail_image)));

        // The positive button is Close here; once closed, the next tap opens a dialog for the
        // tapped card.
        tap(AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        cardView(0).performClick();
        assertEquals("plain", ((TextView) latestDialog().findViewById(R.id.detail_text)).getText().toString());
    }

    /** Lets the main looper run, 3 s at the most, until a background load has done what the test waits for. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 10 ms so the background thread can progress, then idles so its posted
        // result runs; the loop stops early once done holds.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    private HttpServer server(CountDownLatch release) throws Exception {
        // Port 0 lets the system pick a free port, which the tests read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page", exchange -> {
            try {
                // Holds the page back until the latch opens or 5 s pass, so a test can keep the
                // preview load running; a latch of 0 never waits.
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // The og:image value is relative, so the preview only loads if the panel joins it to
            // the page's base url to fetch /preview.png.
            byte[] page = "<html><head><meta property=\"og:image\" content=\"/preview.png\"></head><body></body></html>"
                    .getBytes();
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.createContext("/preview.png", exchange -> {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // A 4x4 PNG, small but decodable, so the preview ends up holding a real bitmap.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        return server;
    }

    @Test
    public void linkClipGetsAPreviewImageFromThePage() throws Exception {
        HttpServer server = server(new CountDownLatch(0));
        try {
            // The clip's text is the page's url, which makes it a link clip with a preview.
            addText("http://127.0.0.1:" + server.getAddress().getPort() + "/page");
            openPanel();
            cardView(0).performClick();
            ImageView preview = latestDialog().findViewById(R.id.preview_image);
            // The preview loads in the background, so the test polls until the image view shows.
            idleUntil(() -> shown(preview));
            assertTrue(shown(preview));
            assertNotNull(((BitmapDrawable) preview.getDrawable()).getBitmap());
            // The progress bar hides once the image is in place.
            assertFalse(shown(latestDialog().findViewById(R.id.progress_bar)));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void dismissingTheDialogCancelsARunningPreview() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        HttpServer server = server(release);
        try {
            addText("http://127.0.0.1:" + server.getAddress().getPort() + "/page");
            openPanel();
            cardView(0).performClick();
            ImageView preview = latestDialog().findViewById(R.id.preview_image);
            // Dismissed while the server still holds the page back, so the load is still running.
            latestDialog().dismiss();
            idle();
            // The page is released only after the dismissal; 500 ms later the preview must still
            // be hidden, because dismissing cancelled the load.
            release.countDown();
            Thread.sleep(500);
            idle();
            assertFalse(shown(preview));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void shareNeedsThePermissionThenSendsTextUriOrList() {
        addText("just text");
        // An image with empty text is shared as a single stream under SEND.
        addClip(2, "", "content://media/external/images/media/5", false, 0, 0);
        addClip(2, "caption", "content://media/external/images/media/6", false, 0, 0);
        ContentValues html = new ContentValues();
        // Type 4 is an html row; its two img tags make the panel share both uris as a list.
        html.put("type", 4);
        html.put("text", "two images");
        html.put("html", "<p>two images</p><img src=\"content://a/1\"><img src=\"content://a/2\">");
        html.put("uri", "content://a/1");
        insert(html);
        openPanel();

        // With the permission denied, Share starts the permission screen instead of a chooser.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        cardView(3).performClick();
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(PERMISSION_SCREEN, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Only the permission screen was started; no chooser follows it.
        assertNull(shadowOf(app).getNextStartedActivity());
        latestDialog().dismiss();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        // Position 3 is the oldest row, the plain text one, shared as text/plain.
        cardView(3).performClick();
        Intent text = sharedIntent();
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("text/plain", text.getType());
        assertEquals("just text", text.getStringExtra(Intent.EXTRA_TEXT));

        cardView(2).performClick();
        Intent image = sharedIntent();
        assertEquals(Intent.ACTION_SEND, image.getAction());
        assertEquals("image/*", image.getType());
        assertEquals(Uri.parse("content://media/external/images/media/5"),
                image.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));

        cardView(1).performClick();
        Intent captioned = sharedIntent();
        // A captioned image goes as SEND_MULTIPLE, with the caption as text and a one-item stream
        // list.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, captioned.getAction());
        assertEquals("caption", captioned.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Collections.singletonList(Uri.parse("content://media/external/images/media/6")),
                captioned.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class));

        cardView(0).performClick();
        Intent list = sharedIntent();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, list.getAction());
        assertEquals(Arrays.asList(Uri.parse("content://a/1"), Uri.parse("content://a/2")),
                list.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    @Test
    public void keyboardImageIsSavedToTheMediaStoreBeforeSharing() throws Exception {
        // The keyboard provider maps its image 1 to this file, so the file is written first for
        // the thumbnail and the detail view to decode.
        File file = KeyboardClipboardProvider.imageFile(app, 1);
        assertTrue(file.getParentFile().mkdirs());
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A row pointing at the keyboard image, which is 30x20 pixels.
        addClip(2, "", KEYBOARD_IMAGE, false, 0, 0);
        openPanel();
        ImageView thumbnail = card(0).findViewById(R.id.thumbnail);
        // Thumbnails decode in the background, so the test waits for the drawable to arrive.
        idleUntil(() -> thumbnail.getDrawable() != null);
        assertNotNull(thumbnail.getDrawable());
        cardView(0).performClick();
        ImageView detail = latestDialog().findViewById(R.id.detail_image);
        idleUntil(() -> detail.getDrawable() != null);
        Drawable shown = detail.getDrawable();
        assertNotNull(shown);

        // Sharing a keyboard image sends a media store uri instead of the keyboard's own uri.
        Intent image = sharedIntent();
        Uri saved = image.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals(MediaStore.AUTHORITY, saved.getAuthority());
        // An is_pending value of 0 means the saved entry has been published.
        assertEquals(0, (int) mediaStore.entries.get(ContentUris.parseId(saved)).getAsInteger("is_pending"));
        try (InputStream in = app.getContentResolver().openInputStream(saved)) {
            // The saved image has the same width as the one shown in the detail dialog.
            assertEquals(shown.getIntrinsicWidth(), BitmapFactory.decodeStream(in).getWidth());
        }

        // The next resume of the panel deletes the images it saved for sharing.
        bar.closeCocktail(cocktailId);
        // No idle follows, so the saved entries are gone by the time openCocktail returns.
        bar.openCocktail(cocktailId);
        assertTrue(mediaStore.entries.isEmpty());
    }

    @Test
    public void lockedDeviceDefersTheChooserUntilUnlock() {
        addText("later");
        openPanel();
        // With the device locked, Share still yields the chooser intent, and the panel also
        // creates a PendingIntent for the chooser.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceLocked(true);
        cardView(0).performClick();
        Intent shared = sharedIntent();
        assertEquals("later", shared.getStringExtra(Intent.EXTRA_TEXT));
        // FLAG_NO_CREATE only looks up an existing PendingIntent for an equal intent, so a
        // non-null result shows the panel made one.
        PendingIntent deferred = PendingIntent.getActivity(app, 0, new Intent(Intent.ACTION_CHOOSER),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertNotNull(deferred);
        assertTrue(shadowOf(deferred).isImmutable());
    }

    @Test
    public void copyButtonPutsTheClipBackOnTheClipboard() {
        addText("plain");
        ContentValues html = new ContentValues();
        html.put("type", 4);
        html.put("text", "bold");
        html.put("html", "<b>bold</b>");
        insert(html);
        // Origin 1 marks a remote clip; copying it labels the clip edge_remote_clip.
        addClip(2, "", "content://media/external/images/media/9", false, 0, 1);
        // A type 3 row with a uri copies as a uri clip with an empty label and the png mime type.
        addClip(3, "", "content://media/external/images/media/10", false, 0, 0);
        openPanel();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);

        // Position 3 is the oldest row, so the taps go from the text row up to the newest one.
        card(3).findViewById(R.id.clipboard_paste_button).performClick();
        assertEquals("plain", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("text/plain", clipboard.getPrimaryClipDescription().getMimeType(0));

        card(2).findViewById(R.id.clipboard_paste_button).performClick();
        assertEquals("<b>bold</b>", clipboard.getPrimaryClip().getItemAt(0).getHtmlText());

        card(1).findViewById(R.id.clipboard_paste_button).performClick();
        assertEquals("edge_remote_clip", clipboard.getPrimaryClipDescription().getLabel().toString());
        assertEquals(Uri.parse("content://media/external/images/media/9"), clipboard.getPrimaryClip().getItemAt(0).getUri());

        card(0).findViewById(R.id.clipboard_paste_button).performClick();
        assertEquals("", clipboard.getPrimaryClipDescription().getLabel().toString());
        assertEquals("image/png", clipboard.getPrimaryClipDescription().getMimeType(0));
    }

    private TextView popupItem(String text) {
        ViewGroup menu = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView item = (TextView) menu.getChildAt(i);
            // contentEquals compares against the item's CharSequence without converting it to a
            // String first.
            if (text.contentEquals(item.getText())) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void longPressShowsQuickActionsAndStartsAGlobalDrag() {
        addClip(1, "locked", null, true, 0, 0);
        addText("drag me");
        openPanel();

        // A handled long press returns true; it shows the quick actions and starts the drag
        // together.
        assertTrue(cardView(0).performLongClick());
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        assertNotNull(popupItem("Delete"));
        assertNotNull(popupItem("Lock"));
        ClipData dragged = ShadowWindowManagerGlobal.getLastDragClipData();
        assertEquals("MultiWindow_DragDrop", dragged.getDescription().getLabel().toString());
        assertEquals("drag me", dragged.getItemAt(0).getText().toString());
        // The paste button hides during the drag and comes back when the drag ends, as the
        // failed-drop test checks.
        assertEquals(View.INVISIBLE, card(0).findViewById(R.id.clipboard_paste_button).getVisibility());

        // Card 1 is the locked row, so its menu offers Unlock instead of Lock.
        cardView(1).performLongClick();
        assertNotNull(popupItem("Unlock"));
        assertNull(popupItem("Lock"));
    }

    @Test
    public void longPressIsBlockedWithoutPermissionAndDoesNothingWhenLocked() {
        addText("clip");
        openPanel();
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceLocked(true);
        // On a locked device the long press is not handled, and no popup opens.
        assertFalse(cardView(0).performLongClick());
        assertNull(shadowOf(app).getLatestPopupWindow());

        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceLocked(false);
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Without the image permission the long press is refused too, and the permission screen
        // starts.
        assertFalse(cardView(0).performLongClick());
        assertNull(shadowOf(app).getLatestPopupWindow());
        assertEquals(PERMISSION_SCREEN, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quickActionsDeleteAndToggleTheLock() {
        addText("first");
        addText("second");
        openPanel();

        cardView(0).performLongClick();
        popupItem("Delete").performClick();
        // The tap closes the popup and deletes the row at once; the card list catches up after its
        // 100 ms delay.
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals(Collections.singletonList("first"), keyboardRows());
        idleFor(100);
        assertEquals(Collections.singletonList("first"), cardTexts());

        cardView(0).performLongClick();
        popupItem("Lock").performClick();
        assertEquals(Collections.singletonList("first (locked)"), keyboardRows());
        idleFor(50);
        // The card shows its pin once the 50 ms refresh has run.
        assertTrue(shown(card(0).findViewById(R.id.pin_image)));

        cardView(0).performLongClick();
        popupItem("Unlock").performClick();
        assertEquals(Collections.singletonList("first"), keyboardRows());
    }

    @Test
    public void lockingStopsAtTwentyLockedClips() {
        // 19 locked rows plus "twentieth" reach 20 locked, the most allowed; trying to lock one
        // more shows the lock_limit toast and leaves that row unlocked.
        for (int i = 0; i < 19; i++) {
            addClip(1, "locked " + i, null, true, 0, 0);
        }
        addText("twentieth");
        addText("one too many");
        openPanel();

        cardView(1).performLongClick();
        popupItem("Lock").performClick();
        idleFor(50);
        assertTrue(keyboardRows().contains("twentieth (locked)"));

        cardView(0).performLongClick();
        popupItem("Lock").performClick();
        idle();
        assertEquals(app.getString(R.string.lock_limit), ShadowToast.getTextOfLatestToast());
        assertTrue(keyboardRows().contains("one too many"));
        // The popup still closes even though the lock is refused.
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    /** Hands a drag event to the panel window's root view, as the system does during a drag. */
    private void drag(int action, float x, float y, boolean result) {
        // The result flag is read only for ACTION_DRAG_ENDED, where it tells a drop from a
        // failure.
        panelView().dispatchDragEvent(DragEvent.obtain(action, x, y, 0, 0, 0, null, null, null, null, null, result));
        idle();
    }

    /** Long-presses the first card and starts the drag; returns the card's place in the window. */
    private int[] startDrag() {
        cardView(0).performLongClick();
        // Sends the start event the system delivers once the long press has begun a drag.
        drag(DragEvent.ACTION_DRAG_STARTED, 0, 0, false);
        int[] card = new int[2];
        // Read in window coordinates, the same frame that the dispatched drag events use.
        cardView(0).getLocationInWindow(card);
        return card;
    }

    private Map<String, String> lastLog() {
        List<Map<String, String>> logs = AnalyticsTracker.getInstance().getSentLogs();
        // The newest log is the last entry in the list.
        return logs.get(logs.size() - 1);
    }

    @Test
    public void leavingTheDragZoneClosesThePanelAndAFailedDropReopensIt() {
        addText("dragged\nover\nfour lines\nof the card");
        openPanel();
        int[] card = startDrag();
        int x = card[0];
        int y = card[1];

        // The first location sets the zone [x, x + 100) x [y, y + 100); points inside change nothing.
        drag(DragEvent.ACTION_DRAG_LOCATION, x + 50, y + 50, false);
        // With the zone set by the first point, (x, y) and (x + 99, y + 99) lie on its inner
        // edges, so the popup and the panel stay.
        drag(DragEvent.ACTION_DRAG_LOCATION, x, y, false);
        drag(DragEvent.ACTION_DRAG_LOCATION, x + 99, y + 99, false);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        assertTrue(panelView().isShown());

        // x + 100 falls just outside the zone, so the popup closes and the panel hides.
        drag(DragEvent.ACTION_DRAG_LOCATION, x + 100, y + 50, false);
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        assertFalse(panelView().isShown());

        // A failed end reopens the panel, shows the drag_failed toast, brings back the paste
        // button, and logs event 2527 with value 0.
        drag(DragEvent.ACTION_DRAG_ENDED, 0, 0, false);
        assertEquals(app.getString(R.string.drag_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(panelView().isShown());
        assertTrue(shown(card(0).findViewById(R.id.clipboard_paste_button)));
        assertEquals("2527", lastLog().get("event"));
        assertEquals("0", lastLog().get("value"));
    }

    @Test
    public void successfulDropLogsSuccessAndTheNextDragGetsANewZone() {
        addText("dropped");
        openPanel();
        int[] card = startDrag();
        drag(DragEvent.ACTION_DRAG_LOCATION, card[0] + 10, card[1] + 10, false);
        // A successful drop logs value 1 and shows no toast.
        drag(DragEvent.ACTION_DRAG_ENDED, 0, 0, true);
        assertEquals("1", lastLog().get("value"));
        assertNull(ShadowToast.getTextOfLatestToast());

        card = startDrag();
        // The second drag's first location sets its own zone, so repeating that point keeps the
        // panel shown.
        drag(DragEvent.ACTION_DRAG_LOCATION, card[0] + 60, card[1] + 10, false);
        drag(DragEvent.ACTION_DRAG_LOCATION, card[0] + 60, card[1] + 10, false);
        assertTrue(panelView().isShown());
    }
}
