package app.popup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Reads styled attributes through a TypedArray obtained from the context's theme.
 */
public class TypedArrayReader {
    public final TypedArray typedArray;

    public TypedArrayReader(TypedArray typedArray) {
        this.typedArray = typedArray;
    }

    public static TypedArrayReader obtain(Context context, AttributeSet attrs, int[] set,
                                          int defStyleAttr, int defStyleRes) {
        // The caller owns the returned reader and must call recycle after the last read.
        return new TypedArrayReader(context.obtainStyledAttributes(attrs, set, defStyleAttr, defStyleRes));
    }

    public boolean hasValue(int index) {
        return typedArray.hasValue(index);
    }

    public boolean getBoolean(int index, boolean defValue) {
        return typedArray.getBoolean(index, defValue);
    }

    /**
     * Gives the resource id where the attribute holds a reference (a background or a transition),
     * else its integer value.
     */
    public int getInt(int index, int defValue) {
        // Zero is never a valid resource id, so it means no reference and the plain integer is
        // read instead.
        int resourceId = typedArray.getResourceId(index, 0);
        return resourceId != 0 ? resourceId : typedArray.getInt(index, defValue);
    }

    public Drawable getDrawable(int index) {
        return typedArray.getDrawable(index);
    }

    /**
     * The TypedArray must not be read after this; call it once.
     */
    public void recycle() {
        typedArray.recycle();
    }
}
