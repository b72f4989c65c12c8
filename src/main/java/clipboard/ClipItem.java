package clipboard;

import android.net.Uri;

import java.util.List;

/**
 * One clip row of the keyboard's clipboard. A non-zero origin marks a clip that came from another
 * device; it is shown with the badge. A locked clip is shown with the pin (mode 1).
 */
public class ClipItem {
    private final long id;
    private final int type;
    private final String text;
    private final String htmlText;
    private final Uri uri;
    private final List<Uri> uriList;
    private final String mimeType;
    /**
     * Zero means the clip was made on this device; any other value is kept as the remote type.
     */
    private final int origin;
    private final int userId;
    private final boolean locked;

    public ClipItem(long id, long timeStamp, int type, String text, String htmlText, Uri uri,
                    String mimeType, int callerAppUid, int origin, int userId, boolean locked,
                    String extraStr1, String extraStr2) {
        // Single-uri form: uriList stays null, so getUriList returns null for these clips.
        this(id, timeStamp, type, text, htmlText, uri, null, mimeType, callerAppUid, origin,
                userId, locked, extraStr1, extraStr2);
    }

    public ClipItem(long id, long timeStamp, int type, String text, String htmlText, Uri uri,
                    List<Uri> uriList, String mimeType, int callerAppUid, int origin, int userId,
                    boolean locked, String extraStr1, String extraStr2) {
        this.id = id;
        this.type = type;
        this.text = text;
        this.htmlText = htmlText;
        this.uri = uri;
        // Stored as given, without copying, so the list is shared with the caller.
        this.uriList = uriList;
        this.mimeType = mimeType;
        this.origin = origin;
        this.userId = userId;
        this.locked = locked;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getHtmlText() {
        return htmlText;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * The image uris of an html clip with two or more images, else null.
     */
    public List<Uri> getUriList() {
        return uriList;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Gives the raw origin; isBadged only tells zero from non-zero.
     */
    public int getRemoteType() {
        return origin;
    }

    public boolean isBadged() {
        return origin != 0;
    }

    /**
     * 1 (pin) when locked, else 0.
     */
    public int getMode() {
        // Only 0 and 1 come from this class.
        return locked ? 1 : 0;
    }
}
