/*
 * Loads clipboard entries from a content provider into an in-memory list, walking the cursor from
 * its last row to its first, and answers questions about that list for the focused Knox user. It
 * reports which items that user may see, whether any item is unlocked, whether another item may be
 * locked, and whether the clipboard is restricted. The constructor creates the image saver,
 * fetches the persona manager and loads the list, so every query works on the snapshot from
 * construction or from the last reload. Visibility combines the focused Knox id with
 * ClipboardEdgeUtils policy lookups, and getVisibleItems and isAccessible repeat the same rule, so
 * both must change together. Image saving and cleanup are handed to ImageSaver.
 */
package clipboard;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.samsung.android.knox.SemPersonaManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import app.clipboard.logging.ClipboardEdgeUtils;

public class ClipboardHistory {
    public static final String TAG = "ClipboardHistory";

    public Context context;

    public ImageSaver imageSaver;

    public SemPersonaManager personaManager;

    /**
     * The list must exist before loadClips runs, because loadClips only appends to it. The persona
     * manager is fetched here because isSecureFolder reads the field directly instead of going
     * through the getter.
     */
    public ClipboardHistory(Context context) {
        this.context = context;
        this.imageSaver = new ImageSaver(this.context);
        personaManager = getPersonaManager();
        this.items = new ArrayList<>();
        this.loadClips();
    }

    /**
     * Returns true as soon as one unlocked item is found, and false for a null or empty list. It
     * scans every item, not only the visible ones.
     */
    public boolean hasUnlocked() {
        if (this.items != null && this.items.size() > 0) {
            Iterator<ClipItem> it = this.items.iterator();
            while (it.hasNext()) {
                if (!it.next().isLocked()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Collects the src attribute of each img element, in document order. It returns null rather
     * than an empty list when there is no img element, so callers must test for null.
     */
    public final List<Uri> extractImageUris(String html) {
        Elements elements = Jsoup.parse(html).select("img");
        if (elements.size() == 0) {
            return null;
        }
        List<Uri> uris = new ArrayList<>();
        for (Element element : elements) {
            uris.add(Uri.parse(element.attr("src")));
        }
        return uris;
    }

    /**
     * Returns the items visible to the focused user: items of that user or of an allowed user,
     * only when clipboard sharing is allowed; items of user 0 additionally need sharing into
     * the profile to be allowed.
     *
     * @return List<ClipItem>
     */
    public ArrayList<ClipItem> getVisibleItems() {
        ArrayList<ClipItem> visibleClipboardItems = new ArrayList<>();
        if(items==null)
        {
            return visibleClipboardItems;
        }
        // The three policy values are read once per call, so the whole list is filtered against
        // one set of rules. For example, with focused id 10, sharing allowed and into-profile
        // sharing not allowed, an item of user 10 is kept. An item of user 0 is dropped even when
        // 0 is in the allowed list.
        int currentUserId = getPersonaManager().getFocusedKnoxId();
        boolean allowSharing = ClipboardEdgeUtils.isClipboardShareAllowed(context,currentUserId);
        boolean intoProfileSharing = ClipboardEdgeUtils.isSharingIntoProfileAllowed(context,currentUserId);
        ArrayList<Integer> allowedUserIdsList = ClipboardEdgeUtils.getAllowedUserIds(context,currentUserId);

        for (ClipItem item : items) {
            boolean sameUser =
                    (item.getUserId() == currentUserId || allowedUserIdsList.contains(item.getUserId()));
            if (sameUser && allowSharing && (intoProfileSharing || item.getUserId() != 0)) {
                visibleClipboardItems.add(item);
            }
        }

        return visibleClipboardItems;
    }

    /**
     * Returns the MediaStore uri at once while the bytes are written on another thread, so the
     * image may not be written yet when the caller uses the uri.
     */
    public Uri saveItemImage(ClipItem clipItem, Drawable drawable) {
        return imageSaver.saveDrawableAsync(clipItem,drawable);
    }

    /**
     * Looks up the "persona" system service on first use and caches it in the field shared with
     * isSecureFolder.
     */
    public final SemPersonaManager getPersonaManager() {
        if (personaManager == null)
            personaManager = (SemPersonaManager) context.getSystemService("persona");
        return personaManager;
    }

    public Uri saveDrawable(Drawable drawable) {
        return imageSaver.saveDrawable(drawable);
    }

    /**
     * Applies the same rule as getVisibleItems to a single item, but looks the policy up again on
     * every call.
     */
    public boolean isAccessible(ClipItem item) {

        int focusedKnoxId = getPersonaManager().getFocusedKnoxId();
        ArrayList<Integer> allowedUserIdsList = ClipboardEdgeUtils.getAllowedUserIds(context,focusedKnoxId);
        boolean allowSharing = ClipboardEdgeUtils.isClipboardShareAllowed(context,focusedKnoxId);
        boolean intoProfileSharing = ClipboardEdgeUtils.isSharingIntoProfileAllowed(context,focusedKnoxId);
        return (item.getUserId() == focusedKnoxId || allowedUserIdsList.contains(item.getUserId()))
                && allowSharing && (intoProfileSharing || item.getUserId() != 0);

    }

    /**
     * Counts locked items across the whole list, visible or not. It stays true while fewer than 20
     * are locked, so once 20 items are locked it returns false.
     */
    public boolean canLockMore() {
        int count = 0;
        for (ClipItem clipItem : this.items) {
            if (clipItem.isLocked()) {
                count++;
            }
        }
        return count < 20;
    }

    public ArrayList<ClipItem> items;

    public boolean isSecureFolder() {
        // Uses the field rather than getPersonaManager, so it relies on the constructor having set
        // it.
        return SemPersonaManager.isSecureFolderId(this.personaManager.getFocusedKnoxId());
    }

    /**
     * Reloads the clips from the clipboard provider.
     */
    public void reload() {
        // Clearing first stops loadClips' appends from duplicating the entries already held.
        this.items.clear();
        loadClips();
    }

    /**
     * Deletes the images saved by the image saver.
     */
    public void clearSavedImages() {
        imageSaver.deleteSavedUris();
    }

    /**
     * Queries the provider with no projection, selection or sort order and appends one ClipItem
     * per row, starting from the last row. A null or empty cursor is only logged. An exception
     * while reading rows is logged and leaves the rows read so far in the list. The cursor is
     * closed on every path.
     */
    public final void loadClips()
    {
        Uri clipboardUri = Uri.parse("content://com.samsung.android.honeyboard.provider.RichcontentProvider/clipboard");
        Cursor cursor = context.getContentResolver().query(clipboardUri, null, null, null, null);
        try {
            if ((cursor == null) || (cursor.getCount() < 1)) {
                Log.d(TAG,
                        "Cannot read ClipData DB, cursor in invalid.");
            } else {
                if (cursor.moveToLast()) {
                    while (true) {
                        long id = cursor.getLong(cursor.getColumnIndex("id"));
                        long timeStamp = cursor.getLong(cursor.getColumnIndex("time_stamp"));
                        int type = cursor.getInt(cursor.getColumnIndex("type"));
                        String text = cursor.getString(cursor.getColumnIndex("text"));
                        String htmlText = cursor.getString(cursor.getColumnIndex("html"));
                        Uri uri = Uri.parse(cursor.getString(cursor.getColumnIndex("uri")));
                        String mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
                        int callerAppUid = cursor.getInt(cursor.getColumnIndex("caller_app_uid"));
                        int origin = cursor.getInt(cursor.getColumnIndex("origin"));
                        int userId = cursor.getInt(cursor.getColumnIndex("user_id"));
                        boolean isLocked = (cursor.getInt(cursor.getColumnIndex("locked")) > 0);
                        String extraStr1 = cursor.getString(cursor.getColumnIndex("extra_str1"));
                        String extraStr2 = cursor.getString(cursor.getColumnIndex("extra_str2"));

                        List<Uri> imageUris;
                        String mime;

                        // A uri column whose text is "null" is treated as no uri.
                        boolean isNullUri = uri.toString().equals("null");
                        Uri uriFinal = isNullUri ? null : uri;

                        // Types 1 and 4 get fixed plain-text and HTML MIME types, and any other
                        // type keeps the row's mime_type column. Image URIs are extracted from the
                        // HTML only when the row also has a uri.
                        if (type == 1)
                        {   //Plain Text Mime
                            mime = "text/plain";
                            imageUris = null;
                        } else if (type == 4) {   //Html Mime
                            mime = "text/html";
                            imageUris = uriFinal != null ? extractImageUris(htmlText) : null;
                        } else {
                            mime = mimeType;
                            imageUris = null;
                        }

                        // The constructor that takes an image list is used only when there are two
                        // or more images; none or one image uses the other constructor.
                        if (imageUris != null && imageUris.size() > 1) {
                            items.add(new ClipItem(id, timeStamp, type, text, htmlText, uriFinal, imageUris, mime, callerAppUid, origin, userId, isLocked, extraStr1, extraStr2));
                        } else {
                            items.add(new ClipItem(id, timeStamp, type, text, htmlText, uriFinal, mime, callerAppUid, origin, userId, isLocked, extraStr1, extraStr2));
                        }

                        // moveToPrevious returns false at the first row, which ends the walk.
                        if (!cursor.moveToPrevious()) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "requestAllClips fails!! : " + e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public boolean isEmpty() {
        // Means no visible items, not no items. A list that holds only other users' clips counts
        // as empty.
        return this.items == null || this.getVisibleItems().size() <= 0;
    }

    /**
     * True when ClipboardEdgeUtils reports that the clipboard is not allowed for the focused Knox
     * id.
     */
    public boolean isClipboardRestricted() {
        int focusedKnoxId = getPersonaManager().getFocusedKnoxId();
        return !ClipboardEdgeUtils.isClipboardAllowed(context,focusedKnoxId);
    }
}
