/*
 * Holds dimension resource ids, not pixel sizes; a caller still resolves each one through
 * Resources.
 */
package res;

/**
 * Dimensions of the panel.
 */
public final class Dimens {
    public static final int drag_image_size = R.dimen.drag_image_size;
    public static final int item_spacing = R.dimen.item_spacing;
    public static final int clear_button_text_size = R.dimen.clear_button_text_size;
}
