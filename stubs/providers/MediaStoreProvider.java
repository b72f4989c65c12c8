// Stand-in for the system media store (another app, not part of this project).
package providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Image entries under MediaStore.Images.Media.EXTERNAL_CONTENT_URI, each backed by a file in the
 * app's files dir: insert makes an entry, openFile opens its file for writing or reading, update
 * changes its values (such as is_pending) and delete removes the entry and its file.
 */
public class MediaStoreProvider extends ContentProvider {
    public static final String AUTHORITY = MediaStore.AUTHORITY;

    public final Map<Long, ContentValues> entries = new ConcurrentHashMap<>();
    private long mNextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    private File fileOf(Uri uri) {
        return new File(new File(getContext().getFilesDir(), "media"), Long.toString(ContentUris.parseId(uri)));
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = mNextId++;
        entries.put(id, new ContentValues(values));
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (!entries.containsKey(ContentUris.parseId(uri))) {
            throw new FileNotFoundException("No media entry " + uri);
        }
        File file = fileOf(uri);
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues entry = entries.get(ContentUris.parseId(uri));
        if (entry == null) {
            return 0;
        }
        entry.putAll(values);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (entries.remove(ContentUris.parseId(uri)) == null) {
            return 0;
        }
        fileOf(uri).delete();
        return 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Gives null in this stub; the system media store returns a cursor of matching rows.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
