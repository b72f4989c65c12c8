/*
 * Gathers the view ids that the panel's code looks up, each one an alias of an R.id value, so
 * callers can use these names for the same views.
 */
package res;

/**
 * View ids of the panel's layouts, from the app's resources.
 */
public final class Ids {
    public static final int detail_text = R.id.detail_text;
    public static final int detail_image = R.id.detail_image;
    public static final int preview_image = R.id.preview_image;
    public static final int progress_bar = R.id.progress_bar;
    /**
     * Named for its role, but it aliases the thumbnail id that each card's layout uses.
     */
    public static final int clip_item_icon = R.id.thumbnail;
    public static final int clip_item_layout = R.id.clip_item_layout;
    /**
     * Aliases the id of each card's paste button.
     */
    public static final int clip_item_button = R.id.clipboard_paste_button;
    public static final int clipboard_list = R.id.clipboard_list;
    public static final int no_item_layout = R.id.no_item_layout;
    public static final int restrict_layout = R.id.restrict_layout;
    public static final int clear_button = R.id.clear_button;
}
