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

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import analytics.AnalyticsTracker;

/** Jobs 9 to 15: the actions on the panel's cards. */
public class PanelActionsTest extends HostTest {
    private static final String KEYBOARD_IMAGE =
            "content://com.samsung.android.honeyboard.provider.RichcontentProvider/image/1";
    private static final String PERMISSION_SCREEN = "com.samsung.app.honeyspace.edge.CocktailBarPermissionActivity";

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private View cardView(int position) {
        return card(position).findViewById(R.id.clipboard_card_view);
    }

    private AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps a button of the latest dialog; the dialog hands the tap on through the main looper. */
    private void tap(int button) {
        latestDialog().getButton(button).performClick();
        idle();
    }

    /** Taps Share in the open detail dialog and returns the intent of the started chooser. */
    private Intent sharedIntent() {
        tap(AlertDialog.BUTTON_NEGATIVE);
        latestDialog().dismiss();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    @Test
    public void clearAllDeletesUnlockedClipsAfterConfirming() {
        addText("one");
        addClip(1, "kept", null, true, 0, 0);
        addText("two");
        openPanel();

        panelView().findViewById(R.id.clear_button).performClick();
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(latestDialog().isShowing());
        assertEquals(3, keyboardRows().size());

        panelView().findViewById(R.id.clear_button).performClick();
        tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Collections.singletonList("kept (locked)"), keyboardRows());
        assertEquals(3, list().getAdapter().getItemCount());
        idleFor(500);
        assertEquals(Collections.singletonList("kept"), cardTexts());
        assertEquals("list", layoutState());
    }

    @Test
    public void tappingACardOpensOneDetailDialogThatCloseDismisses() {
        addClip(2, "with image", "content://media/external/images/media/3", false, 0, 0);
        addText("plain");
        openPanel();

        cardView(1).performClick();
        Dialog dialog = latestDialog();
        cardView(0).performClick();
        assertSame(dialog, latestDialog());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("with image", ((TextView) dialog.findViewById(R.id.detail_text)).getText().toString());
        assertTrue(shown(dialog.findViewById(R.id.detail_image)));

        tap(AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        cardView(0).performClick();
        assertEquals("plain", ((TextView) latestDialog().findViewById(R.id.detail_text)).getText().toString());
    }

    private HttpServer server(CountDownLatch release) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page", exchange -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] page = "<html><head><meta property=\"og:image\" content=\"/preview.png\"></head><body></body></html>"
                    .getBytes();
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.createContext("/preview.png", exchange -> {
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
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
            addText("http://127.0.0.1:" + server.getAddress().getPort() + "/page");
            openPanel();
            cardView(0).performClick();
            ImageView preview = latestDialog().findViewById(R.id.preview_image);
            for (int i = 0; i < 300 && !shown(preview); i++) {
                Thread.sleep(10);
                idle();
            }
            assertTrue(shown(preview));
            assertNotNull(((BitmapDrawable) preview.getDrawable()).getBitmap());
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
            latestDialog().dismiss();
            idle();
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
        addClip(2, "", "content://media/external/images/media/5", false, 0, 0);
        addClip(2, "caption", "content://media/external/images/media/6", false, 0, 0);
        ContentValues html = new ContentValues();
        html.put("type", 4);
        html.put("text", "two images");
        html.put("html", "<p>two images</p><img src=\"content://a/1\"><img src=\"content://a/2\">");
        html.put("uri", "content://a/1");
        insert(html);
        openPanel();

        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        cardView(3).performClick();
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(PERMISSION_SCREEN, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        latestDialog().dismiss();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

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
        assertEquals(Intent.ACTION_SEND_MULTIPLE, captioned.getAction());
        assertEquals("caption", captioned.getStringExtra(Intent.EXTRA_TEXT));

        cardView(0).performClick();
        Intent list = sharedIntent();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, list.getAction());
        assertEquals(Arrays.asList(Uri.parse("content://a/1"), Uri.parse("content://a/2")),
                list.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    @Test
    public void keyboardImageIsSavedToTheMediaStoreBeforeSharing() throws Exception {
        addClip(2, "", KEYBOARD_IMAGE, false, 0, 0);
        openPanel();
        cardView(0).performClick();
        ((ImageView) latestDialog().findViewById(R.id.detail_image)).setImageDrawable(
                new BitmapDrawable(app.getResources(), Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888)));

        Intent image = sharedIntent();
        Uri saved = image.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals(MediaStore.AUTHORITY, saved.getAuthority());
        assertEquals(0, (int) mediaStore.entries.get(ContentUris.parseId(saved)).getAsInteger("is_pending"));
        try (InputStream in = app.getContentResolver().openInputStream(saved)) {
            assertEquals(3, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void lockedDeviceDefersTheChooserUntilUnlock() {
        addText("later");
        openPanel();
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceLocked(true);
        cardView(0).performClick();
        Intent shared = sharedIntent();
        assertEquals("later", shared.getStringExtra(Intent.EXTRA_TEXT));
        PendingIntent deferred = PendingIntent.getActivity(app, 0, new Intent(Intent.ACTION_CHOOSER),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertNotNull(deferred);
        assertTrue(shadowOf(deferred).isImmutable());
    }
}
