// Stand-in for the keyboard app's clipboard content provider (another app, not part of this project).
package providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The keyboard's clipboard history at content://AUTHORITY/clipboard: one SQLite row per copy.
 * Rows are read in insertion order, deleted by the clip_id query parameter, and their locked
 * state is written by an update with UpdateMethod=updateLocked and the row's id in the values.
 * A row without a uri keeps the text "null" there, as the panel expects. The images of
 * content://AUTHORITY/image/N are read from the files that imageFile names, written by whoever
 * records the clip, as the keyboard does.
 */
public class KeyboardClipboardProvider extends ContentProvider {
    public static final String AUTHORITY = "com.samsung.android.honeyboard.provider.RichcontentProvider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/clipboard");
    private static final String TABLE = "clipboard";

    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " time_stamp INTEGER NOT NULL DEFAULT 0, type INTEGER NOT NULL DEFAULT 1,"
                        + " text TEXT, html TEXT, uri TEXT NOT NULL DEFAULT 'null', mime_type TEXT,"
                        + " caller_app_uid INTEGER NOT NULL DEFAULT 0, origin INTEGER NOT NULL DEFAULT 0,"
                        + " user_id INTEGER NOT NULL DEFAULT 0, locked INTEGER NOT NULL DEFAULT 0,"
                        + " extra_str1 TEXT, extra_str2 TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mHelper.getReadableDatabase().query(TABLE, projection, null, null, null, null, "id ASC");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (!row.containsKey("time_stamp")) {
            row.put("time_stamp", System.currentTimeMillis());
        }
        return ContentUris.withAppendedId(CONTENT_URI, mHelper.getWritableDatabase().insert(TABLE, null, row));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String clipId = uri.getQueryParameter("clip_id");
        if (clipId == null) {
            return 0;
        }
        return mHelper.getWritableDatabase().delete(TABLE, "id = ?", new String[] {clipId});
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!"updateLocked".equals(uri.getQueryParameter("UpdateMethod"))) {
            return 0;
        }
        ContentValues row = new ContentValues();
        row.put("locked", values.getAsBoolean("locked") ? 1 : 0);
        return mHelper.getWritableDatabase().update(TABLE, row, "id = ?",
                new String[] {values.getAsString("id")});
    }

    /** The keyboard's file for content://AUTHORITY/image/N, in the app's files dir. */
    public static File imageFile(Context context, long id) {
        return new File(new File(context.getFilesDir(), "keyboard"), Long.toString(id));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (!"image".equals(uri.getPathSegments().get(0))) {
            throw new FileNotFoundException("No image " + uri);
        }
        return ParcelFileDescriptor.open(imageFile(getContext(), ContentUris.parseId(uri)),
                ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
