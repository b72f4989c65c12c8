// Stand-in for the device-policy service's restriction provider (not part of this project).
package providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Clipboard policies at content://AUTHORITY/RestrictionPolicy1. A query names the policy in its
 * selection and gets one row whose column of that name holds "true" or "false". Policies are
 * stored through update (policy name to value) and are allowed until told otherwise.
 */
public class ClipboardPolicyProvider extends ContentProvider {
    public static final String AUTHORITY = "com.sec.knox.provider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/RestrictionPolicy1");

    private final Map<String, String> mPolicies = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {selection});
        String value = mPolicies.get(selection);
        cursor.addRow(new Object[] {value == null ? "true" : value});
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        for (String key : values.keySet()) {
            mPolicies.put(key, values.getAsString(key));
        }
        return values.size();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
