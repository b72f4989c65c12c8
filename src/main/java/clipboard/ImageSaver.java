/*
 * Writes clipboard images into MediaStore and records every entry it creates so they can be
 * removed later. Both save methods insert a pending image entry named from the current time, write
 * the drawable's bytes through a writable file descriptor, then clear the pending flag.
 * saveDrawableAsync does the write on a new thread and returns the uri at once, while saveDrawable
 * writes on the caller's thread and returns null when writing failed. Every inserted uri, written
 * or not, goes into savedUris, which deleteSavedUris walks to delete the entries and then empties.
 */
package clipboard;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public class ImageSaver {

    public static final String TAG = "ImageSaver";
    /**
     * Filled by both save methods and emptied only by deleteSavedUris.
     */
    public final ArrayList<Uri> savedUris = new ArrayList<>();
    public final Context context;
    /**
     * The larger of the display's width and height in pixels, taken at construction; for example,
     * a 1080 by 2340 display gives 2340.
     */
    public final int maxDimension;

    public ImageSaver(Context context) {
        this.context = context;
        this.maxDimension = computeMaxDimension();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Inserts the pending entry on the calling thread, then starts a thread that writes the bytes
     * and clears the pending flag. Failures in that thread are only logged and never reach the
     * caller, who already holds the uri.
     */
    public Uri saveDrawableAsync(ClipItem data, Drawable drawable) {
        if (this.context == null) {
            Log.d(TAG, "Context is null!");
            return null;
        }
        ContentValues contentValues = new ContentValues();
        // The display name comes from the millisecond timestamp, so two saves in the same
        // millisecond get the same name.
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        // A GifDrawable is stored as a .gif entry with image/gif, and every other drawable as a
        // .png entry with image/png.
        if(drawable instanceof GifDrawable){
            contentValues.put("_display_name", "Copied_Item_" + currentTimeMillis + ".gif");
            contentValues.put("mime_type", "image/gif");
        } else {
            contentValues.put("_display_name", "Copied_Item_" + currentTimeMillis + ".png");
            contentValues.put("mime_type", "image/png");
        }

        // The entry stays pending until its image data has been written.
        contentValues.put("is_pending", 1);
        ContentResolver contentResolver = this.context.getContentResolver();
        final Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "w", null);
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                        try {
                            // Bitmaps are re-encoded as PNG, where the quality value is ignored
                            // because PNG is lossless. Any other drawable is cast to GifDrawable
                            // and its raw bytes are copied unchanged; a drawable of another type
                            // ends in the generic Exception handler and is only logged.
                            if (drawable instanceof BitmapDrawable) {
                                ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            } else {
                                int capacity = ((GifDrawable) drawable).getBuffer().capacity();
                                byte[] bytes = new byte[capacity];
                                ((ByteBuffer) ((Buffer) ((GifDrawable) drawable).getBuffer().duplicate()).clear()).get(bytes);
                                fileOutputStream.write(bytes, 0, capacity);
                            }
                            // The pending flag is cleared only after the bytes are written, which
                            // makes the entry visible as complete. On any failure the entry stays
                            // pending.
                            contentValues.put("is_pending", 0);
                            contentResolver.update(uri, contentValues, null, null);
                        } catch (Throwable th2) {
                            try {
                                fileOutputStream.close();
                            } catch (Throwable th3) {
                                th2.addSuppressed(th3);
                            }
                            throw th2;
                        }
                        fileOutputStream.close();
                    } catch (Throwable th4) {
                        if (parcelFileDescriptor != null) {
                            try {
                                parcelFileDescriptor.close();
                            } catch (Throwable th5) {
                                th4.addSuppressed(th5);
                            }
                        }
                        throw th4;
                    }
                    parcelFileDescriptor.close();
                } catch (FileNotFoundException e) {
                    Log.d(ImageSaver.getTag(), "Cannot open a file descriptor from uri." + e.getMessage());
                } catch (ProtocolException | SocketTimeoutException e5) {
                    Log.e(ImageSaver.getTag(), "Cannot make a bitmap from url. " + e5.getMessage());
                } catch (NullPointerException e6) {
                    Log.e(ImageSaver.getTag(), "pdf or uri is null." + e6.getMessage());
                } catch (IOException e3) {
                    Log.e(ImageSaver.getTag(), "Cannot make a bitmap from given uri." + e3.getMessage());
                } catch (SecurityException e4) {
                    Log.e(ImageSaver.getTag(), "Cannot make a bitmap, because uri permission is not granted." + e4.getMessage());
                } catch (Exception e2) {
                    Log.d(ImageSaver.getTag(), "Failed to make content uri." + e2.getMessage());
                }
            }
        }).start();

        // The uri is recorded before the thread has written anything, and even when insert gave
        // null; deleteSavedUris skips null entries.
        this.savedUris.add(uri);
        return uri;
    }

    public final int computeMaxDimension() {
        // Taking the maximum of width and height gives the same value in either orientation.
        return Math.max(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * Same steps as saveDrawableAsync, but the write runs on the calling thread. Returns null for
     * a null context or drawable, and when writing failed; write failures are only logged.
     */
    public Uri saveDrawable(Drawable drawable) {
        if (this.context == null) {
            Log.d(TAG, "Context is null!");
            return null;
        } else if (drawable != null) {
            ContentValues contentValues = new ContentValues();
            String currentTimeMillis = String.valueOf(System.currentTimeMillis());
            if (drawable instanceof GifDrawable) {
                contentValues.put("_display_name", "Copied_Item_" + currentTimeMillis + ".gif");
                contentValues.put("mime_type", "image/gif");
            } else {
                contentValues.put("_display_name", "Copied_Item_" + currentTimeMillis + ".png");
                contentValues.put("mime_type", "image/png");
            }
            contentValues.put("is_pending", 1);
            ContentResolver contentResolver = this.context.getContentResolver();
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // Set only after the pending flag has been cleared. Any earlier failure leaves it
            // false, so the method returns null while the entry is still recorded for deletion.
            boolean written = false;
            try {
                ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "w", null);
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                    try {
                        if (drawable instanceof BitmapDrawable) {
                            ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        } else {
                            int capacity = ((GifDrawable) drawable).getBuffer().capacity();
                            byte[] bytes = new byte[capacity];
                            ((ByteBuffer) ((Buffer) ((GifDrawable) drawable).getBuffer().duplicate()).clear()).get(bytes);
                            fileOutputStream.write(bytes, 0, capacity);
                        }
                        contentValues.put("is_pending", 0);
                        contentResolver.update(uri, contentValues, null, null);
                        written = true;
                    } catch (Throwable th) {
                        try {
                            fileOutputStream.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                    fileOutputStream.close();
                } catch (Throwable th3) {
                    if (parcelFileDescriptor != null) {
                        try {
                            parcelFileDescriptor.close();
                        } catch (Throwable th4) {
                            th3.addSuppressed(th4);
                        }
                    }
                    throw th3;
                }
                parcelFileDescriptor.close();
            } catch (FileNotFoundException e) {
                Log.d(ImageSaver.TAG, "Cannot open a file descriptor from uri." + e.getMessage());
            } catch (ProtocolException | SocketTimeoutException e5) {
                Log.e(ImageSaver.TAG, "Cannot make a bitmap from url. " + e5.getMessage());
            } catch (NullPointerException e6) {
                Log.e(ImageSaver.TAG, "pdf or uri is null." + e6.getMessage());
            } catch (IOException e3) {
                Log.e(ImageSaver.TAG, "Cannot make a bitmap from given uri." + e3.getMessage());
            } catch (SecurityException e4) {
                Log.e(ImageSaver.TAG, "Cannot make a bitmap, because uri permission is not granted." + e4.getMessage());
            } catch (Exception e2) {
                Log.d(ImageSaver.TAG, "Failed to make content uri." + e2.getMessage());
            }
            // Recorded whether or not the write worked, so a failed, still-pending entry is also
            // removed by deleteSavedUris.
            this.savedUris.add(uri);
            return written ? uri : null;
        } else {
            return null;
        }
    }

    /**
     * Deletes each recorded non-null uri, then empties the list; an empty list returns at once. A
     * read descriptor is opened before each delete and closed on every path. If it cannot be
     * opened, the delete is skipped and the failure is logged at info level. Other exceptions are
     * logged and the loop goes on. A Throwable that is not an Exception is rethrown after closing,
     * which leaves the list uncleared.
     */
    public void deleteSavedUris() {
        if (this.savedUris.size() != 0) {
            ContentResolver contentResolver = this.context.getContentResolver();
            for (Uri uri : savedUris) {
                if (uri != null) {
                    ParcelFileDescriptor parcelFileDescriptor = null;
                    try {
                        parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r");
                        contentResolver.delete(uri, null, null);
                        if (parcelFileDescriptor != null) {
                            try {
                                parcelFileDescriptor.close();
                            } catch (Exception e) {
                                Log.e(ImageSaver.TAG, "Failed to close uri's file descriptor." + e.getMessage());
                            }
                        }
                    } catch (FileNotFoundException e2) {
                        Log.i(ImageSaver.TAG, "Failed to open a file descriptor from uri." + e2.getMessage());
                        if (parcelFileDescriptor != null) {
                            try {
                                parcelFileDescriptor.close();
                            } catch (Exception e3) {
                                Log.e(ImageSaver.TAG, "Failed to close uri's file descriptor." + e3.getMessage());
                            }
                        }
                    } catch (Exception e4) {
                        Log.e(ImageSaver.TAG, "Failed to delete content uri." + e4.getMessage());
                        if (parcelFileDescriptor != null) {
                            try {
                                parcelFileDescriptor.close();
                            } catch (Exception e5) {
                                Log.e(ImageSaver.TAG, "Failed to close uri's file descriptor." + e5.getMessage());
                            }
                        }
                    } catch (Throwable th) {
                        if (parcelFileDescriptor != null) {
                            try {
                                parcelFileDescriptor.close();
                            } catch (Exception e6) {
                                Log.e(ImageSaver.TAG, "Failed to close uri's file descriptor." + e6.getMessage());
                            }
                        }
                        throw th;
                    }
                }
            }
            // Cleared after the loop even when some deletes failed, so failed entries are never
            // retried.
            this.savedUris.clear();
        }
    }
}
