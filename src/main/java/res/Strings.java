/*
 * Gathers the string resource ids for the panel's dialogs, toasts and share chooser, each one an
 * alias of an R.string value.
 */
package res;

/**
 * Strings of the panel.
 */
public final class Strings {
    public static final int detail_title = R.string.detail_title;
    public static final int close = R.string.close;
    public static final int share = R.string.share;
    public static final int share_chooser_title = R.string.share_chooser_title;
    /**
     * Text of the toast shown when a drag ends without a drop.
     */
    public static final int drag_failed = R.string.drag_failed;
    /**
     * Text of the toast shown when a lock is refused because the limit is reached.
     */
    public static final int lock_limit = R.string.lock_limit;
    public static final int clear_confirm_message = R.string.clear_confirm_message;
    public static final int clear = R.string.clear;
}
