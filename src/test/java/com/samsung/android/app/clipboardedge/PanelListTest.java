/*
 * Checks what the clipboard edge panel lists and how it reacts to clips, users, policies,
 * broadcasts, configuration and the bar's lifecycle. Each test seeds clips or policies through the
 * shared host helpers, opens the panel through the bar, drains the main looper with idle(), then
 * reads the cards, the layout state or the views. Two provider subclasses record every cursor they
 * return in one static list, so one test can check afterwards that each cursor was closed.
 */
package com.samsung.android.app.clipboardedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.UserHandle;
import android.os.UserManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import providers.ClipboardPolicyProvider;
import providers.KeyboardClipboardProvider;

/** What the panel shows and how it follows the clipboard and the host. */
public class PanelListTest extends HostTest {
    /**
     * Static because the providers are built by Robolectric from their classes, so the list is the
     * only place both subclasses and the test share; it is never cleared automatically, so a test
     * that reads it must clear it first.
     */
    private static final List<Cursor> handedOut = new ArrayList<>();

    /** The keyboard's provider, keeping each cursor it hands out. */
    public static class KeptKeyboardCursors extends KeyboardClipboardProvider {
        /**
         * Passes the call through unchanged and records the cursor, so the panel receives exactly
         * what the real provider returned.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return keep(super.query(uri, projection, selection, selectionArgs, sortOrder));
        }
    }

    /** The policy provider, keeping each cursor it hands out. */
    public static class KeptPolicyCursors extends ClipboardPolicyProvider {
        /**
         * Same pass-through as the keyboard subclass, for the policy lookups.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return keep(super.query(uri, projection, selection, selectionArgs, sortOrder));
        }
    }

    /**
     * Returns the same cursor it stores, so recording adds no wrapper the panel could notice.
     */
    private static Cursor keep(Cursor cursor) {
        handedOut.add(cursor);
        return cursor;
    }

    @Test
    public void historyListShowsVisibleClipsNewestFirstWithClearForUnlocked() {
        // Cleared here because earlier tests may have filled the shared list.
        handedOut.clear();
        // Registering the recording subclasses under the real authorities makes the panel's own
        // queries go through them.
        Robolectric.setupContentProvider(KeptKeyboardCursors.class, KeyboardClipboardProvider.AUTHORITY);
        Robolectric.setupContentProvider(KeptPolicyCursors.class, ClipboardPolicyProvider.AUTHORITY);
        addText("oldest");
        addClip(1, "locked", null, true, 0, 0);
        addText("newest");
        openPanel();
        // Cards come newest first, so the middle clip added sits second; a locked clip is still
        // listed.
        assertEquals(Arrays.asList("newest", "locked", "oldest"), cardTexts());
        assertEquals("list+clear", layoutState());

        // Loading the clips and reading the policies close every cursor they open.
        assertTrue(handedOut.size() > 2);
        for (Cursor cursor : handedOut) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void layoutsFollowEmptyLockedAndRestrictedStates() {
        openPanel();
        assertEquals("empty", layoutState());

        addClip(1, "only locked", null, true, 0, 0);
        // Closing and reopening the bar is what makes the panel reload after the store or a policy
        // changes.
        bar.closeCocktail(cocktailId);
        bar.openCocktail(cocktailId);
        idle();
        assertEquals("list", layoutState());

        // With clipboard use disallowed, the restricted layout wins even though a clip is stored.
        setPolicy("isClipboardAllowedAsUser", false);
        bar.closeCocktail(cocktailId);
        bar.openCocktail(cocktailId);
        idle();
        assertEquals("restricted", layoutState());
    }

    @Test
    public void visibilityFollowsUsersProfilesAndSharingRestrictions() {
        UserManager users = app.getSystemService(UserManager.class);
        // User 10 becomes a profile of user 0; user 11 stays unrelated, which is why the
        // "stranger" clip never appears.
        shadowOf(users).addProfile(0, 10, "work", 0);
        addClip(1, "owner", null, false, 0, 0);
        addClip(1, "work", null, false, 10, 0);
        addClip(1, "stranger", null, false, 11, 0);
        openPanel();
        assertEquals(Arrays.asList("work", "owner"), cardTexts());

        // A profile that forbids cross-profile copy and paste hides its clips from the owner.
        shadowOf(users).setUserRestriction(UserHandle.of(10), UserManager.DISALLOW_CROSS_PROFILE_COPY_PASTE, true);
        reopen();
        assertEquals(Collections.singletonList("owner"), cardTexts());

        // Focused on the work profile, which may not receive shared content: user 0's clip is dropped.
        shadowOf(users).setUserRestriction(UserHandle.of(10), UserManager.DISALLOW_CROSS_PROFILE_COPY_PASTE, false);
        shadowOf(users).setUserRestriction(UserHandle.of(10), UserManager.DISALLOW_SHARE_INTO_MANAGED_PROFILE, true);
        persona().setFocusedKnoxId(10);
        reopen();
        assertEquals(Collections.singletonList("work"), cardTexts());

        // No clipboard sharing at all: nothing is visible, and the panel shows the empty layout.
        setPolicy("isClipboardShareAllowedAsUser", false);
        reopen();
        assertEquals("empty", layoutState());
    }

    /**
     * Close, open, then drain the looper, so the reload has finished before cards are read.
     */
    private void reopen() {
        bar.closeCocktail(cocktailId);
        bar.openCocktail(cocktailId);
        idle();
    }

    @Test
    public void cardBindingSetsTextThumbnailMarkerAndButton() {
        // Card order is the reverse of insertion, so below card 0 is the last clip added, card 1
        // the pinned one and card 2 the one with a content URI.
        addClip(2, "", "content://media/external/images/media/7", false, 0, 0);
        addClip(1, "pinned", null, true, 0, 0);
        addClip(1, "remote locked", null, true, 0, 1);
        openPanel();

        View remote = card(0);
        // Only the clip whose last argument is 1 shows the star-mode marker instead of the pin
        // image.
        assertTrue(shown(remote.findViewById(R.id.pin_star_mode)));
        assertFalse(shown(remote.findViewById(R.id.pin_image)));
        View pinned = card(1);
        assertFalse(shown(pinned.findViewById(R.id.pin_star_mode)));
        assertTrue(shown(pinned.findViewById(R.id.pin_image)));
        assertFalse(shown(pinned.findViewById(R.id.thumbnail)));
        View image = card(2);
        assertTrue(shown(image.findViewById(R.id.thumbnail)));
        // The clip with a URI and empty text shows its thumbnail and hides the title.
        assertFalse(shown(image.findViewById(R.id.title)));
        for (int i = 0; i < 3; i++) {
            assertFalse(shown(card(i).findViewById(R.id.star_image)));
            assertTrue(card(i).findViewById(R.id.clipboard_paste_button).isEnabled());
        }
    }

    @Test
    public void pasteButtonIsDisabledInASecureFolder() {
        // User 150 is the focus set below; the panel is loaded before the focus changes and opened
        // after, so binding sees the secure folder.
        addClip(1, "secret", null, false, 150, 0);
        loadPanel();
        persona().setFocusedKnoxId(150);
        bar.openCocktail(cocktailId);
        idle();
        assertEquals(Collections.singletonList("secret"), cardTexts());
        assertFalse(card(0).findViewById(R.id.clipboard_paste_button).isEnabled());
    }

    @Test
    public void textSizeAndMaxLinesFollowTheLineCount() {
        // Added oldest first, so cards 0 to 3 hold 5, 6, 7 and 9 lines.
        addText("a\nb\nc\nd\ne\nf\ng\nh\ni");
        addText("a\nb\nc\nd\ne\nf\ng");
        addText("a\nb\nc\nd\ne\nf");
        addText("a\nb\nc\nd\ne");
        openPanel();
        // Five lines give size 18 with five lines allowed, six and seven give 15 with six and
        // seven, and nine gives 13 capped at eight; sizes are compared with the title's pixel
        // value.
        assertTitle(0, 18, 5);
        assertTitle(1, 15, 6);
        assertTitle(2, 15, 7);
        assertTitle(3, 13, 8);
    }

    private void assertTitle(int position, float textSize, int maxLines) {
        TextView title = card(position).findViewById(R.id.title);
        assertEquals(textSize, title.getTextSize(), 0f);
        assertEquals(maxLines, title.getMaxLines());
    }

    @Test
    public void textColourFollowsTheLengthModuloSix() {
        // Indexed by text length modulo six, so position 0 holds the colour for lengths divisible
        // by six.
        int[] colours = {R.color.black, R.color.grey_613301, R.color.grey_116604, R.color.grey_ff5d00,
                R.color.grey_17a008, R.color.grey_4d78ef};
        // Lengths 13 down to 7 are added, so card i, newest first, holds length 7 + i; for example
        // length 7 gives 7 % 6 = 1, grey_613301, and length 12 gives 0, black.
        for (int length = 13; length > 6; length--) {
            addText("abcdefghijklm".substring(0, length));
        }
        openPanel();
        for (int i = 0; i < 7; i++) {
            int length = 7 + i;
            TextView title = card(i).findViewById(R.id.title);
            assertEquals("length " + length, app.getColor(colours[length % 6]), title.getCurrentTextColor());
        }
    }

    @Test
    public void pasteAndClearTextSizesAreClampedByTheFontScale() {
        addText("clip");
        // Above 1.3 the scaled size is brought down to 1.3 times, below 1 the shrink is undone.
        assertTextSizes(2.0f, 1.3f / 2.0f);
        assertTextSizes(0.5f, 1 / 0.5f);
        // 1.2 lies inside the 1 to 1.3 band, so factor 1 means the size is left as read.
        assertTextSizes(1.2f, 1);
    }

    /**
     * Opens the panel at the given font scale and compares both buttons against the dimension
     * times the factor, floored, or rounded when untouched.
     */
    private void assertTextSizes(float fontScale, float factor) {
        RuntimeEnvironment.setFontScale(fontScale);
        openPanel();
        Button pasteButton = card(0).findViewById(R.id.clipboard_paste_button);
        Button clearButton = panelView().findViewById(R.id.clear_button);
        float paste = app.getResources().getDimension(R.dimen.paste_button_text_size);
        float clear = app.getResources().getDimension(R.dimen.clear_button_text_size);
        // Left alone, the layout's size applies (whole pixels).
        assertEquals(factor == 1 ? Math.round(paste) : Math.floor(paste * factor), pasteButton.getTextSize(), 0.01f);
        assertEquals(factor == 1 ? Math.round(clear) : Math.floor(clear * factor), clearButton.getTextSize(), 0.01f);
        // Closing the bar after each check lets the next call open a fresh panel at the new scale.
        bar.closeCocktail(cocktailId);
    }

    @Test
    public void clipAddedEventReloadsClosesThePopupAndScrollsToTheTop() {
        // Six three-line clips are enough cards that the list can be scrolled away from the top.
        for (int i = 0; i < 6; i++) {
            addText("clip " + i + "\nsecond line\nthird line");
        }
        openPanel();
        card(5).findViewById(R.id.clipboard_card_view).performLongClick();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());

        // The clip is stored first and the clipboard changed afterwards, so the panel's reload on
        // the clipboard event already finds the new clip.
        addText("copied now");
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", "copied now"));
        idle();
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        // A first visible position of 0 shows the list was scrolled back to the top after the
        // reload.
        assertEquals(0, ((StaggeredGridLayoutManager) list().getLayoutManager()).findFirstVisibleItemPositions(null)[0]);
        assertEquals("copied now", cardTexts().get(0));
    }

    @Test
    public void barOpenedReloadsAndLowersMemoryClosedDeletesCopiedImageCache() throws Exception {
        // The panel is loaded before the clip is added, so only the reload on opening can show it.
        loadPanel();
        addText("added while closed");
        File copied = new File(app.getCacheDir(), "copied_image_1.temp");
        File other = new File(app.getCacheDir(), "other.temp");
        // Only the file named like a copied image should be removed when the bar closes; the other
        // file proves the deletion is selective.
        assertTrue(copied.createNewFile() && other.createNewFile());

        bar.openCocktail(cocktailId);
        idle();
        assertEquals(Collections.singletonList("added while closed"), cardTexts());
        // setMemoryCategory returns the previous category, so getting LOW back proves the panel
        // had set it on opening.
        assertEquals(MemoryCategory.LOW, Glide.get(app).setMemoryCategory(MemoryCategory.LOW));

        bar.closeCocktail(cocktailId);
        // Deletion is not finished when closeCocktail returns, so this polls for up to 100 × 20 ms
        // = 2 s.
        for (int i = 0; i < 100 && copied.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(copied.exists());
        assertTrue(other.exists());
    }

    @Test
    public void systemBroadcastsClosePopupAndScreenEventsAskForAnUpdate() {
        addText("clip");
        openPanel();
        card(0).findViewById(R.id.clipboard_card_view).performLongClick();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());

        // A close-system-dialogs broadcast with reason "homekey" must dismiss the card's popup.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());

        card(0).findViewById(R.id.clipboard_card_view).performLongClick();
        // Cleared so that only broadcasts sent in answer to the screen-off event are checked.
        shadowOf(app).clearBroadcastIntents();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(
                i -> "com.samsung.android.app.clipboardedge.action.panel.update".equals(i.getAction())));
    }

    /** Hands the changed configuration to the application, as Android does; returns the panel's view. */
    private View handOnConfiguration() {
        // Passing the current configuration, whether changed or not, lets each caller test whether
        // the panel rebuilt its view.
        app.onConfigurationChanged(app.getResources().getConfiguration());
        idle();
        return panelView();
    }

    @Test
    public void configurationChangesRebuildTheViewTreeTheOpenBarShows() {
        addText("clip");
        View before = openPanel();
        // An unchanged configuration keeps the same view tree.
        assertSame(before, handOnConfiguration());

        RuntimeEnvironment.setQualifiers("+fr");
        View afterLocale = handOnConfiguration();
        // A locale change replaces the tree, detaches the old one and shows the new one with the
        // same clips.
        assertNotSame(before, afterLocale);
        assertFalse(before.isAttachedToWindow());
        assertTrue(afterLocale.isShown());
        assertEquals(Collections.singletonList("clip"), cardTexts());

        RuntimeEnvironment.setQualifiers("+night");
        View afterNight = handOnConfiguration();
        assertNotSame(afterLocale, afterNight);
        assertTrue(afterNight.isShown());

        // A font scale change also forces a rebuild.
        RuntimeEnvironment.setFontScale(1.5f);
        View afterFontScale = handOnConfiguration();
        assertNotSame(afterNight, afterFontScale);
        assertTrue(afterFontScale.isShown());
    }

    @Test
    public void lifecycleDismissesOnPauseReloadsOnResumeAndUnregistersOnDestroy() {
        addText("first");
        openPanel();
        // A plain click on a card opens a dialog, which closing the bar must dismiss.
        card(0).findViewById(R.id.clipboard_card_view).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        bar.closeCocktail(cocktailId);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        addText("second");
        bar.openCocktail(cocktailId);
        idle();
        assertEquals(Arrays.asList("second", "first"), cardTexts());

        View destroyed = panelView();
        // Disabling the provider destroys the panel, so the bar no longer holds one for this id.
        bar.disableCocktail(provider);
        idle();
        assertNull(bar.getPanel(cocktailId));
        assertFalse(destroyed.isAttachedToWindow());
        addText("third");
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", "third"));
        // Cleared so the check below only sees broadcasts caused by screen-on; none must be sent
        // once the panel is gone.
        shadowOf(app).clearBroadcastIntents();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertTrue(shadowOf(app).getBroadcastIntents().stream().noneMatch(
                i -> "com.samsung.android.app.clipboardedge.action.panel.update".equals(i.getAction())));
        // A new panel reads all three clips, while the destroyed one still holds the two it
        // loaded.
        openPanel();
        assertEquals(Arrays.asList("third", "second", "first"), cardTexts());
        // The destroyed panel hears neither the clip, the screen nor the bar that opened again.
        assertEquals(2, ((RecyclerView) destroyed.findViewById(R.id.clipboard_list)).getAdapter().getItemCount());
    }
}
