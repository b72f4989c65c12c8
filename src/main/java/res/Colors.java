package res;

/**
 * Colours of the panel.
 */
public final class Colors {
    /**
     * Alias of the same-named R.color field; both name the same resource.
     */
    public static final int drag_image_color = R.color.drag_image_color;
}
