package panel;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import com.samsung.android.app.clipboardedge.edgepanel.ClipboardEdgeMainPanel;
import com.samsung.android.app.clipboardedge.edgepanel.ClipboardEdgePanelProvider;
import com.samsung.android.cocktailbar.SemCocktailBarManager;

/**
 * Asks the host to (re)load the clipboard panel for every cocktail id of the provider. The host
 * creates the panel once per id and hands it the content info on every update.
 */
public class EdgePanelManager {
    private static EdgePanelManager sInstance;

    private final Context mContext;

    private EdgePanelManager(Context context) {
        mContext = context;
    }

    /**
     * One manager per application.
     */
    public static synchronized EdgePanelManager getInstance(Context context) {
        // Only the application context is kept, so the static field holds no activity or view
        // context.
        Context appContext = context.getApplicationContext();
        // Rebuilt when called with a different application context; the old instance is dropped.
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new EdgePanelManager(appContext);
        }
        return sInstance;
    }

    public void updatePanel() {
        // A null bundle still reloads every panel, just without content info.
        updatePanel(null);
    }

    public void updatePanel(Bundle contentInfo) {
        SemCocktailBarManager barManager = SemCocktailBarManager.getInstance(mContext);
        int[] ids = barManager.getCocktailIds(new ComponentName(mContext, ClipboardEdgePanelProvider.class));
        // With no ids the loop does nothing and no panel is updated.
        for (int id : ids) {
            barManager.updateCocktail(id, ClipboardEdgeMainPanel.class.getName(), contentInfo);
        }
    }
}
