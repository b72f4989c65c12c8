/*
 * Tests for the helpers the panel shares with the rest of the app: survey broadcasts, media-store
 * image saving, bitmap and view helpers, panel sizes from global settings, profile and policy
 * checks, toasts, the dropdown popup, Glide header-parser ordering and the suppressed-exception
 * helper. Each test drives the real helper against the Robolectric application, using app,
 * mediaStore, setPolicy and idle inherited from HostTest. The survey test sets a system property
 * and clears it in a finally block, so no other test runs in survey mode. The image test checks
 * both the stored entries and the bytes behind their Uris.
 */
package com.samsung.android.app.clipboardedge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.transition.Fade;
import android.view.View;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParsers;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.clipboard.compat.SuppressedExceptionHelper;
import app.clipboard.logging.ClipboardEdgeUtils;
import app.clipboard.logging.GcimLoggingUtils;
import app.popup.DropdownPopupWindow;
import clipboard.ImageSaver;

/** The parts the panel shares with the rest of the app. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharedPartsTest extends HostTest {
    /**
     * System property that turns survey mode on; only the survey test sets it, and only inside its
     * try block.
     */
    private static final String SURVEY_MODE = "SEC_FLOATING_FEATURE_CONTEXTSERVICE_ENABLE_SURVEY_MODE";
    /**
     * Fed to both the GIF header parser and the decoder below, then expected byte for byte in the
     * saved file, so the saver must write these source bytes rather than a re-encoded frame.
     */
    private static final byte[] GIF = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0,
            (byte) 0xff, (byte) 0xff, (byte) 0xff, 0x21, (byte) 0xf9, 4, 1, 0, 0, 0, 0, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0,
            0, 2, 2, 0x44, 1, 0, 0x3b};

    /**
     * Reads the latest broadcast the app sent, so it must be called right after the send it
     * checks; with no broadcast at all, get(-1) throws.
     */
    private ContentValues surveyData() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent survey = sent.get(sent.size() - 1);
        assertEquals("com.samsung.android.providers.context.log.action.USE_APP_FEATURE_SURVEY", survey.getAction());
        assertEquals("com.samsung.android.providers.context", survey.getPackage());
        return survey.getParcelableExtra("data", ContentValues.class);
    }

    @Test
    public void surveyIsSentOnlyInSurveyModeWithExtrasForTypeThree() {
        // Outside survey mode nothing is broadcast at all.
        GcimLoggingUtils.sendSurveyFeature(app, "CEDB", "extra_type", 3, "extra", "Close");
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        System.setProperty(SURVEY_MODE, "true");
        try {
            GcimLoggingUtils.sendSurveyFeature(app, "CEDB", "extra_type", 3, "extra", "Close");
            ContentValues data = surveyData();
            assertEquals("com.samsung.android.app.clipboardedge", data.getAsString("app_id"));
            assertEquals("CEDB", data.getAsString("feature"));
            assertEquals("Close", data.getAsString("extra"));

            // With type three, the value key is filled the same way the extra key was above.
            GcimLoggingUtils.sendSurveyFeature(app, "CEDD", "value_type", 3, "value", "Fail");
            assertEquals("Fail", surveyData().getAsString("value"));
            // Type two leaves the extra out even though a key and a value are given.
            GcimLoggingUtils.sendSurveyFeature(app, "CEDB", "extra_type", 2, "extra", "Share");
            assertFalse(surveyData().containsKey("extra"));
            // With null keys, type -1 and no values, the data holds only two entries, so no extra
            // or value key is added.
            GcimLoggingUtils.sendSurveyFeature(app, "CEOD", null, -1, null, null);
            assertEquals(2, surveyData().size());
        } finally {
            System.clearProperty(SURVEY_MODE);
        }
    }

    /**
     * Reads everything behind the Uri through the content resolver; try-with-resources closes the
     * stream even when the read fails.
     */
    private byte[] read(Uri uri) throws IOException {
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void imageSaverSavesPngAndGifEntriesAndDeletesThemAll() throws Exception {
        // saveDrawable writes synchronously, so the entry is complete when it returns; its id is
        // parsed from the returned Uri.
        ImageSaver saver = new ImageSaver(app);
        Uri png = saver.saveDrawable(new BitmapDrawable(app.getResources(), Bitmap.createBitmap(5, 4, Bitmap.Config.ARGB_8888)));
        ContentValues pngEntry = mediaStore.entries.get(ContentUris.parseId(png));
        assertEquals("image/png", pngEntry.getAsString("mime_type"));
        assertTrue(pngEntry.getAsString("_display_name").matches("Copied_Item_\\d+\\.png"));
        // An is_pending of 0 marks the entry as finished and visible.
        assertEquals(0, (int) pngEntry.getAsInteger("is_pending"));
        // Decoding the stored bytes gives width 5, the width of the saved bitmap, which shows the
        // pixels were written and not just the entry.
        assertEquals(5, BitmapFactory.decodeByteArray(read(png), 0, read(png).length).getWidth());

        // The decoder reads the GIF bytes and takes frame bitmaps from Glide's shared bitmap pool.
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(Glide.get(app).getBitmapPool()),
                new GifHeaderParser().setData(GIF).parseHeader(), ByteBuffer.wrap(GIF));
        GifDrawable gif = new GifDrawable(app, decoder, UnitTransformation.get(), 1, 1,
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // The async save returns its Uri before the write ends, so the loop polls is_pending every
        // 10 ms, at most 200 times (about two seconds); it re-reads the one ContentValues fetched
        // above.
        Uri gifUri = saver.saveDrawableAsync(null, gif);
        ContentValues gifEntry = mediaStore.entries.get(ContentUris.parseId(gifUri));
        for (int i = 0; i < 200 && gifEntry.getAsInteger("is_pending") != 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(0, (int) gifEntry.getAsInteger("is_pending"));
        assertEquals("image/gif", gifEntry.getAsString("mime_type"));
        assertArrayEquals(GIF, read(gifUri));

        // A null drawable yields a null Uri and adds no entry.
        assertNull(saver.saveDrawable(null));
        // Deleting every Uri this saver produced leaves the store empty, which covers both the PNG
        // and the GIF entry.
        saver.deleteSavedUris();
        assertTrue(mediaStore.entries.isEmpty());
    }

    @Test
    public void bitmapHelpersRoundCornersDrawViewsAndLayOutTheDragImage() {
        Bitmap square = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        // A 40x40 red square with radius 10: the corner pixel (0,0) falls outside the arc and
        // turns transparent, while the centre (20,20) stays red.
        Bitmap rounded = ClipboardEdgeUtils.roundCorners(square, Color.WHITE, 10);
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
        assertEquals(Color.RED, rounded.getPixel(20, 20));

        // A 6x3 view with no background draws as white at its last pixel (5,2), so the helper
        // paints white behind the view; a blue background then covers it.
        View plain = new View(app);
        plain.layout(0, 0, 6, 3);
        Bitmap drawn = ClipboardEdgeUtils.viewToBitmap(plain);
        assertEquals(Color.WHITE, drawn.getPixel(5, 2));
        plain.setBackground(new ColorDrawable(Color.BLUE));
        assertEquals(Color.BLUE, ClipboardEdgeUtils.viewToBitmap(plain).getPixel(5, 2));

        // The layout takes the bitmap's width of 40, and its image view holds that same Bitmap
        // instance, not a copy.
        FrameLayout layout = ClipboardEdgeUtils.createBitmapLayout(app, rounded);
        assertEquals(40, layout.getWidth());
        assertSame(rounded, ((BitmapDrawable) ((ImageView) layout.findViewById(R.id.bitmap_image))
                .getDrawable()).getBitmap());
    }

    @Test
    public void panelSizesAndScalesComeFromGlobalSettings() {
        // With no settings written, both scales default to 1.0.
        assertEquals(1.0f, ClipboardEdgeUtils.getPanelHeightScale(app), 0f);
        assertEquals(1.0f, ClipboardEdgeUtils.getPanelWidthScale(app), 0f);
        // Each scale is the scaled size over the full size: 540 / 720 = 0.75 and 300 / 400 = 0.75,
        // both exact in float, so a zero delta holds.
        Settings.Global.putInt(app.getContentResolver(), "edge_panel_height", 720);
        Settings.Global.putInt(app.getContentResolver(), "edge_panel_scaled_height", 540);
        Settings.Global.putInt(app.getContentResolver(), "edge_panel_width", 400);
        Settings.Global.putInt(app.getContentResolver(), "edge_panel_scaled_width", 300);
        assertEquals(720, ClipboardEdgeUtils.getPanelHeight(app));
        assertEquals(0.75f, ClipboardEdgeUtils.getPanelHeightScale(app), 0f);
        assertEquals(0.75f, ClipboardEdgeUtils.getPanelWidthScale(app), 0f);
    }

    @Test
    public void userAndPolicyRulesAndToast() {
        UserManager users = app.getSystemService(UserManager.class);
        // User 0 gets profiles 10 and 11, and 11 is barred from cross-profile copy and paste.
        shadowOf(users).addProfile(0, 10, "work", 0);
        shadowOf(users).addProfile(0, 11, "other", 0);
        shadowOf(users).setUserRestriction(UserHandle.of(11), UserManager.DISALLOW_CROSS_PROFILE_COPY_PASTE, true);
        // For user 0 the restricted profile 11 drops out, leaving 0 and 10 in that order; asked
        // for user 11 itself, the list still holds 11.
        assertEquals(Arrays.asList(0, 10), ClipboardEdgeUtils.getAllowedUserIds(app, 0));
        assertTrue(ClipboardEdgeUtils.getAllowedUserIds(app, 11).contains(11));
        assertTrue(ClipboardEdgeUtils.isSharingIntoProfileAllowed(app, 10));
        // An id that is no known profile, 42, is refused.
        assertFalse(ClipboardEdgeUtils.isSharingIntoProfileAllowed(app, 42));

        assertTrue(ClipboardEdgeUtils.isClipboardAllowed(app, 0));
        // Turning off both policy answers makes both clipboard checks false for user 0.
        setPolicy("isClipboardAllowedAsUser", false);
        setPolicy("isClipboardShareAllowedAsUser", false);
        assertFalse(ClipboardEdgeUtils.isClipboardAllowed(app, 0));
        assertFalse(ClipboardEdgeUtils.isClipboardShareAllowed(app, 0));

        ClipboardEdgeUtils.showToast(app, "hello");
        // The toast is posted to the main looper, so idle runs it before the latest toast text is
        // read.
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dropdownPopupReadsItsStyledAttributes() {
        // With no attribute set, the popup allows no overlap, is not above its anchor and has no
        // enter transition.
        DropdownPopupWindow plain = new DropdownPopupWindow(app, null, 0, 0);
        assertFalse(plain.isOverlapAllowed());
        assertFalse(plain.checkAboveAnchor());
        assertNull(plain.getEnterTransition());
        plain.setAboveAnchor(true);
        assertTrue(plain.checkAboveAnchor());

        // A plain colour as popupBackground becomes a red ColorDrawable, yet overlap stays off
        // because it is no resource reference.
        DropdownPopupWindow coloured = new DropdownPopupWindow(app, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.popupBackground, "#ff0000").build(), 0, 0);
        assertEquals(Color.RED, ((ColorDrawable) coloured.getBackground()).getColor());
        assertFalse(coloured.isOverlapAllowed());

        // Resource 0 and the platform's no_transition both load as null; the fade resource loads
        // as a Fade.
        assertNull(plain.loadTransition(0));
        assertNull(plain.loadTransition(android.R.transition.no_transition));
        assertTrue(plain.loadTransition(android.R.transition.fade) instanceof Fade);

        plain.setClippingEnabled(false);
        assertFalse(plain.isClippingEnabled());
    }

    @Test
    public void dropdownPopupIsRestrictedUnlessItsBackgroundIsAnAllowedReference() {
        // A background that references the first allowed resource by name turns overlap on.
        String allowed = app.getResources().getResourceName(DropdownPopupWindow.ALLOWED_VALUES[0]);
        DropdownPopupWindow listed = new DropdownPopupWindow(app, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.popupBackground, "@" + allowed).build(), 0, 0);
        assertTrue(listed.isOverlapAllowed());

        // A reference to another drawable still loads a background but keeps overlap off.
        DropdownPopupWindow drawn = new DropdownPopupWindow(app, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.popupBackground, "@drawable/badge").build(), 0, 0);
        assertNotNull(drawn.getBackground());
        assertFalse(drawn.isOverlapAllowed());
    }

    @Test
    public void dropdownMaxHeightStaysInTheAnchorsHalfAndAboveTheNavigationBar() {
        // A 320x470 overlay window at the top-left corner holds two 100x50 views, the second 300
        // pixels lower, giving one anchor in each half of the screen.
        FrameLayout root = new FrameLayout(app);
        View top = new View(app);
        View bottom = new View(app);
        root.addView(top, new FrameLayout.LayoutParams(100, 50));
        FrameLayout.LayoutParams lower = new FrameLayout.LayoutParams(100, 50);
        lower.topMargin = 300;
        root.addView(bottom, lower);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(320, 470,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, 0);
        params.gravity = Gravity.TOP | Gravity.START;
        app.getSystemService(WindowManager.class).addView(root, params);
        // Idle lets layout run, so the screen locations read below are real.
        idle();
        int[] location = new int[2];
        top.getLocationOnScreen(location);
        int topY = location[1];
        bottom.getLocationOnScreen(location);
        int bottomY = location[1];
        Rect frame = new Rect();
        // The display frame supplies the top and bottom limits used in the expected heights.
        top.getWindowDisplayFrame(frame);
        int half = app.getResources().getDisplayMetrics().heightPixels / 2;

        DropdownPopupWindow popup = new DropdownPopupWindow(app, null, 0, 0);
        // The half line is the display height divided by two.
        assertEquals(half, popup.getHalfScreenSize());
        // An anchor in the upper half may reach down to the half line only.
        assertEquals(Math.max(half - (topY + 50), topY - frame.top), popup.getMaxAvailableHeight(top, 0, true));
        // An anchor in the lower half keeps to it: its top edge is the half line.
        assertEquals(Math.max(frame.bottom - (bottomY + 50), bottomY - half), popup.getMaxAvailableHeight(bottom, 0, true));

        // The navigation bar fields are set directly; its 48 pixels come off the room below the
        // anchor.
        popup.hasNavigationBar = true;
        popup.navigationBarHeight = 48;
        assertEquals(Math.max(frame.bottom - 48 - (bottomY + 50), bottomY - half),
                popup.getMaxAvailableHeight(bottom, 0, true));
        popup.setAboveAnchor(true);
        // Above the anchor with offset 10, the room below starts at the anchor's top less the
        // offset, and the room above grows by the offset.
        assertEquals(Math.max(frame.bottom - 48 - bottomY - 10, bottomY - half + 10),
                popup.getMaxAvailableHeight(bottom, 10, true));
    }

    /** A parser with a fixed answer that reads from the stream first, as a real parser does. */
    private static class FixedParser implements ImageHeaderParser {
        /**
         * Fixed answers this parser gives no matter what it reads.
         */
        final ImageType type;
        final int orientation;
        /**
         * Log shared among the parsers of one test, recording the call order and the byte each
         * stream call read.
         */
        final List<String> calls;

        FixedParser(ImageType type, int orientation, List<String> calls) {
            this.type = type;
            this.orientation = orientation;
            this.calls = calls;
        }

        @Override
        public ImageType getType(InputStream is) throws IOException {
            calls.add("type:" + is.read());
            return type;
        }

        @Override
        public ImageType getType(ByteBuffer byteBuffer) {
            calls.add("type");
            return type;
        }

        @Override
        public int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException {
            calls.add("orientation:" + is.read());
            return orientation;
        }

        @Override
        public int getOrientation(ByteBuffer byteBuffer, ArrayPool byteArrayPool) {
            calls.add("orientation");
            return orientation;
        }
    }

    @Test
    public void parsersAreAskedInOrderUntilOneAnswers() throws Exception {
        ArrayPool pool = new LruArrayPool();
        List<String> calls = new ArrayList<>();
        // The first parser answers unknown and -1, so the search moves on; the second answers, so
        // the third is never asked.
        List<ImageHeaderParser> parsers = Arrays.asList(
                new FixedParser(ImageHeaderParser.ImageType.UNKNOWN, -1, calls),
                new FixedParser(ImageHeaderParser.ImageType.GIF, 6, calls),
                new FixedParser(ImageHeaderParser.ImageType.PNG, 3, calls));

        // A stream without mark support is wrapped, and each parser starts at its first byte.
        InputStream unmarked = new FilterInputStream(new ByteArrayInputStream(new byte[] {7, 8})) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
        // Orientation 6 comes from the second parser; both logged reads saw 7, so the stream was
        // reset between parsers.
        assertEquals(6, ImageHeaderParsers.getOrientation(parsers, unmarked, pool));
        assertEquals(Arrays.asList("orientation:7", "orientation:7"), calls);
        calls.clear();
        // The buffer path also stops at the second parser, after two calls.
        assertEquals(ImageHeaderParser.ImageType.GIF, ImageHeaderParsers.getType(parsers, ByteBuffer.allocate(1)));
        assertEquals(Arrays.asList("type", "type"), calls);

        // A null stream or buffer, or an empty parser list, yields -1; a null stream's type is
        // unknown.
        assertEquals(-1, ImageHeaderParsers.getOrientation(parsers, (InputStream) null, pool));
        assertEquals(-1, ImageHeaderParsers.getOrientation(parsers, (ByteBuffer) null, pool));
        assertEquals(-1, ImageHeaderParsers.findOrientation(Collections.emptyList(), parser -> 1));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderParsers.getType(parsers, (InputStream) null, pool));

        // A 2x2 ARGB bitmap compressed to PNG in the app's files directory.
        File png = new File(app.getFilesDir(), "image.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The JVM's FileInputStream closes a descriptor it did not open (Android's does not), so
        // the descriptor is read here by one parser at a time.
        List<ImageHeaderParser> real = Arrays.asList(
                new FixedParser(ImageHeaderParser.ImageType.UNKNOWN, -1, calls), new DefaultImageHeaderParser());
        // The default parser reports PNG_A, a PNG with alpha, after the fixed parser answers
        // unknown.
        assertEquals(ImageHeaderParser.ImageType.PNG_A, ImageHeaderParsers.getType(real, new FileInputStream(png), pool));
        assertEquals(ImageHeaderParser.ImageType.PNG_A, ImageHeaderParsers.getType(real.subList(1, 2), rewinder(png), pool));
        calls.clear();
        assertEquals(6, ImageHeaderParsers.getOrientation(parsers.subList(1, 2), rewinder(png), pool));
        // 137 is the first byte of the PNG signature, so the rewinder hands the parser the
        // descriptor from its start.
        assertEquals(Collections.singletonList("orientation:137"), calls);
    }

    /**
     * Opens a new read-only descriptor on each call, so every check starts at the file's start.
     */
    private static ParcelFileDescriptorRewinder rewinder(File file) throws IOException {
        return new ParcelFileDescriptorRewinder(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    @Test
    public void suppressedExceptionHelperAddsThroughReflection() {
        SuppressedExceptionHelper helper = new SuppressedExceptionHelper();
        IllegalStateException cause = new IllegalStateException("cause");
        IOException closing = new IOException("close");
        // The closing exception becomes the only suppressed exception of the cause; a null one
        // throws NullPointerException, as Throwable.addSuppressed does.
        helper.addSuppressed(cause, closing);
        assertArrayEquals(new Throwable[] {closing}, cause.getSuppressed());
        assertThrows(NullPointerException.class, () -> helper.addSuppressed(cause, null));
        assertNotNull(helper.createImplementation().nextInt());
    }
}
