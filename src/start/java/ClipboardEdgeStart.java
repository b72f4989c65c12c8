/*
 * Runs as a single Robolectric test with native graphics, so the panel draws into a real bitmap.
 * Clips come from the clips system property, and the PNG path comes from the screenshot property,
 * which defaults to target/panel.png under the working directory. The main looper is idled after
 * the update and again after opening, so the broadcast and the panel's layout have run before any
 * view is read.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.clipboardedge.R;
import com.samsung.android.app.clipboardedge.edgepanel.ClipboardEdgePanelProvider;
import com.samsung.android.cocktailbar.SemCocktailBarManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import providers.ClipboardPolicyProvider;
import providers.KeyboardClipboardProvider;
import providers.MediaStoreProvider;

/**
 * The start: does the host's part under Robolectric (the Android host here). It registers the
 * outside providers, records the clips of -Dclips="a|b|c" as the keyboard would, enables the panel
 * and sends the host's update broadcast to the provider, opens the bar, prints what the panel
 * shows and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipboardEdgeStart {
    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(KeyboardClipboardProvider.class, KeyboardClipboardProvider.AUTHORITY);
        Robolectric.setupContentProvider(ClipboardPolicyProvider.class, ClipboardPolicyProvider.AUTHORITY);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();

        // split takes a regex, so the bar is escaped. An absent property gives one empty piece,
        // which the isEmpty check skips, as it also skips the middle piece of "a||b".
        for (String clip : System.getProperty("clips", "").split("\\|")) {
            if (!clip.isEmpty()) {
                ContentValues values = new ContentValues();
                // Type 1 is a plain text row, the same value HostTest.addText uses.
                values.put("type", 1);
                values.put("text", clip);
                app.getContentResolver().insert(KeyboardClipboardProvider.CONTENT_URI, values);
            }
        }

        SemCocktailBarManager bar = SemCocktailBarManager.getInstance(app);
        ComponentName provider = new ComponentName(app, ClipboardEdgePanelProvider.class);
        int id = bar.enableCocktail(provider);
        // The update goes out as a broadcast, so the idle below lets the provider handle it before
        // the bar is opened.
        bar.sendUpdate(provider);
        shadowOf(Looper.getMainLooper()).idle();
        bar.openCocktail(id);
        shadowOf(Looper.getMainLooper()).idle();

        View panel = bar.getPanel(id).getView();
        RecyclerView list = panel.findViewById(R.id.clipboard_list);
        // Only the cards the RecyclerView has laid out are its children, so a long list prints
        // just the ones in view.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            System.out.println("card " + (i + 1) + ": " + title.getText());
        }
        System.out.println("list visible: " + shown(list));
        System.out.println("empty layout visible: " + shown(panel.findViewById(R.id.no_item_layout)));
        System.out.println("restricted layout visible: " + shown(panel.findViewById(R.id.restrict_layout)));
        System.out.println("Clear shown: " + shown(panel.findViewById(R.id.clear_button)));

        // The bitmap takes the panel's laid-out size; if the panel had never been laid out, its
        // width would be 0 and createBitmap would throw.
        Bitmap bitmap = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(bitmap));
        // The parent folder must already exist, or the stream fails to open; getAbsoluteFile makes
        // the printed path absolute.
        File png = new File(System.getProperty("screenshot", "target/panel.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
