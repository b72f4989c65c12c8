package res;

/**
 * Clip types of the keyboard's clipboard rows that have no literal in the code.
 */
public final class ClipTypes {
    /**
     * Must match the type value the keyboard writes for uri rows; this is not a resource id.
     */
    public static final int TYPE_URI = 3;
}
