/*
 * Static helpers for the clipboard edge panel. Bitmaps are produced by rounding corners through a
 * shape-then-SRC_IN composite, by rendering views, or by downloading from a URL. Panel sizes and
 * scale factors are read from global settings, and per-profile restrictions and clipboard policy
 * are read from the user manager and a restriction-policy content provider. Smaller tasks delete
 * cached copied images on a background thread, post toasts to the main looper and launch the
 * launcher's permission activity.
 */
package app.clipboard.logging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.samsung.android.app.clipboardedge.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public abstract class ClipboardEdgeUtils {
    public static void applySrcInMask(Bitmap bitmap, Canvas canvas, Paint paint) {
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // SRC_IN keeps source pixels only where the destination already has alpha, so the bitmap
        // is clipped to whatever shape was drawn first. The xfermode stays set on the caller's
        // paint afterwards.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
    }

    public static void drawRoundedBackground(Bitmap bitmap, Paint paint, int color, Canvas canvas, int cornerRadius) {
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        float radius = cornerRadius;
        paint.setAntiAlias(true);
        paint.setColor(color);
        canvas.drawARGB(0, 0, 0, 0);
        // The rect is sized from the source bitmap, not from the canvas. The alpha of color sets
        // the opacity that survives the later SRC_IN pass.
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }

    public static Bitmap loadBitmapFromUrl(String url, int readTimeout) {
        // A null url returns null without connecting. Otherwise the connect timeout is fixed at
        // 1000 ms and the read timeout comes from the caller. Any exception is logged and yields
        // null, and undecodable data also leaves the result null.
        if (url == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setDoInput(true);
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(readTimeout);
            try (InputStream inputStream = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            Log.e("ClipboardEdge_Utils", "Cannot make a bitmap from given URL." + e.getMessage());
        }
        return bitmap;
    }

    public static Bitmap viewToBitmap(View view) {
        // A view that has not been laid out has width or height 0, which Bitmap.createBitmap
        // rejects.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            // With no background, fills opaque white so transparent areas do not stay clear.
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    public static int getPanelHeight(Context context) {
        // Reads 0 when the setting is absent, and the other size getters below do the same.
        return Settings.Global.getInt(context.getContentResolver(), "edge_panel_height", 0);
    }

    public static int getScaledPanelHeight(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "edge_panel_scaled_height", 0);
    }

    public static float getPanelHeightScale(Context context) {
        int panelHeight = getPanelHeight(context);
        int scaledPanelHeight = getScaledPanelHeight(context);
        // A missing scaled height means no scaling. Otherwise, for example, scaled 1200 over panel
        // 1600 gives 0.75.
        if (scaledPanelHeight == 0) {
            return 1.0f;
        }
        return (float) scaledPanelHeight / panelHeight;
    }

    public static int getScaledPanelWidth(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "edge_panel_scaled_width", 0);
    }

    public static float getPanelWidthScale(Context context) {
        int panelWidth = getPanelWidth(context);
        int scaledPanelWidth = getScaledPanelWidth(context);
        // Same rule as the height scale: scaled width 540 over panel width 720 gives 0.75.
        if (scaledPanelWidth == 0) {
            return 1.0f;
        }
        return (float) scaledPanelWidth / panelWidth;
    }

    public static int getPanelWidth(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "edge_panel_width", 0);
    }

    public static FrameLayout createBitmapLayout(Context context, Bitmap bitmap) {
        FrameLayout frameLayout = (FrameLayout) View.inflate(context, R.layout.bitmap_image_layout, null);
        ((ImageView) frameLayout.findViewById(R.id.bitmap_image)).setImageBitmap(bitmap);
        // MeasureSpec 0 is UNSPECIFIED for both axes, so the layout takes its content's natural
        // size. layout then gives it bounds, so it can be drawn to a bitmap without being attached
        // to a window.
        frameLayout.measure(0, 0);
        frameLayout.layout(0, 0, frameLayout.getMeasuredWidth(), frameLayout.getMeasuredHeight());
        return frameLayout;
    }

    public static Bitmap roundCorners(Bitmap bitmap, int color, int cornerRadius) {
        // The output matches the input's size and uses ARGB_8888 so transparent corners can hold
        // alpha.
        Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rounded);
        Paint paint = new Paint();
        // The order matters: the rounded shape must exist on the canvas before the SRC_IN pass, or
        // the mask would meet an empty destination and leave nothing visible.
        drawRoundedBackground(bitmap, paint, color, canvas, cornerRadius);
        applySrcInMask(bitmap, canvas, paint);
        return rounded;
    }

    public static ArrayList<Integer> getAllowedUserIds(Context context, int userId) {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        ArrayList<Integer> userIds = new ArrayList<>();
        // Collects the ids of the calling user's profiles that may exchange clipboard content with
        // userId. The profile whose id equals userId is always kept.
        for (UserHandle userHandle : userManager.getUserProfiles()) {
            if (isCrossProfileCopyPasteAllowed(userManager, userHandle, userId)) {
                userIds.add(userHandle.getIdentifier());
            }
        }
        return userIds;
    }

    public static boolean hasReadMediaImagesPermission(Context context) {
        return context.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isCrossProfileCopyPasteAllowed(UserManager userManager, UserHandle userHandle, int userId) {
        // A restriction key that is not set reads as false, so an unrestricted profile counts as
        // allowed.
        return userId == userHandle.getIdentifier() || !userManager.getUserRestrictions(userHandle).getBoolean("no_cross_profile_copy_paste");
    }

    public static boolean isSharingIntoProfileAllowed(Context context, int userId) {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        // Returns false when userId is not one of the calling user's profiles. Otherwise the
        // answer is whether that profile lacks the no_sharing_into_profile restriction.
        for (UserHandle userHandle : userManager.getUserProfiles()) {
            if (userId == userHandle.getIdentifier()) {
                return !userManager.getUserRestrictions(userHandle).getBoolean("no_sharing_into_profile");
            }
        }
        return false;
    }

    public static boolean isClipboardAllowed(Context context, int userId) {
        String[] selectionArgs = {"false", Integer.toString(userId)};
        Uri uri = Uri.parse("content://com.sec.knox.provider/RestrictionPolicy1");
        // The policy name goes in as the selection, with the string "false" and the user id as
        // arguments. The try-with-resources closes the cursor on every path.
        try (Cursor cursor = context.getContentResolver().query(uri, null, "isClipboardAllowedAsUser", selectionArgs, null)) {
            // With no provider result or no row, clipboard use is treated as allowed; only the
            // exact string "false" denies it.
            if (cursor == null || !cursor.moveToFirst()) {
                return true;
            }
            return !"false".equals(cursor.getString(cursor.getColumnIndex("isClipboardAllowedAsUser")));
        }
    }

    public static boolean isClipboardShareAllowed(Context context, int userId) {
        String[] selectionArgs = {Integer.toString(userId)};
        Uri uri = Uri.parse("content://com.sec.knox.provider/RestrictionPolicy1");
        // Same null-or-empty-means-allowed rule as isClipboardAllowed, but only the user id is
        // passed as an argument.
        try (Cursor cursor = context.getContentResolver().query(uri, null, "isClipboardShareAllowedAsUser", selectionArgs, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return true;
            }
            return !"false".equals(cursor.getString(cursor.getColumnIndex("isClipboardShareAllowedAsUser")));
        }
    }

    public static void deleteCopiedImageCache(final Context context) {
        // Runs on a new thread so the caller is not blocked by file I/O. The thread is not tracked
        // or joined, and delete results are ignored.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = context.getCacheDir().getPath();
                File file = new File(path);
                File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length > 0 && file.exists()) {
                    for (File cachedFile : listFiles) {
                        // Only regular files with both the prefix and the suffix go, so
                        // "copied_image_1.temp" is deleted while "copied_image_1.png" is kept.
                        if (!cachedFile.isDirectory() && cachedFile.getName().startsWith("copied_image_") && cachedFile.getName().endsWith(".temp")) {
                            cachedFile.delete();
                        }
                    }
                }
            }
        }).start();
    }

    public static void showToast(final Context context, final String message) {
        // Posting to the main looper lets this be called from background threads, such as the
        // cache-deleting thread above.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void startCocktailBarPermissionActivity(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.sec.android.app.launcher", "com.samsung.app.honeyspace.edge.CocktailBarPermissionActivity");
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException if the launcher package or activity is not installed.
        context.startActivity(intent);
    }
}
