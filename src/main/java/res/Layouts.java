package res;

/**
 * Layouts of the panel.
 */
public final class Layouts {
    /**
     * Each constant aliases the same-named R.layout field.
     */
    public static final int detail_dialog = R.layout.detail_dialog;
    public static final int edge_panel = R.layout.edge_panel;
}
