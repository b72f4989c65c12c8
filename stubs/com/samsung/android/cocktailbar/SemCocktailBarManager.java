// Stand-in for the edge-panel host's bar manager (the host is not part of this project).
package com.samsung.android.cocktailbar;

import android.content.ComponentCallbacks;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;

import com.samsung.android.content.clipboard.SemClipboardManager;
import com.samsung.android.knox.SemPersonaManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The host's side of the edge bar: it keeps the cocktail ids of each enabled provider, loads a
 * panel class once per id and hands it the content info of each update and each configuration
 * change of the application, and opens and closes the bar. Open shows the panel's view in a window
 * of the panel's size (attached on the first open or when the panel's view has changed), resumes
 * the panel and reports window type 2 to the state listeners; close pauses it, hides the window
 * (the view stays attached) and reports 1. Disable closes, destroys and forgets a provider's panels.
 */
public class SemCocktailBarManager {
    public static final int PANEL_WIDTH = 320;
    public static final int PANEL_HEIGHT = 470;

    public interface CocktailBarStateChangedListener {
        void onCocktailBarStateChanged(SemCocktailBarStateInfo info);
    }

    private static SemCocktailBarManager sInstance;

    private final Context mContext;
    private final Map<ComponentName, int[]> mCocktailIds = new HashMap<>();
    private final SparseArray<SemAbsCocktailLoadablePanel> mPanels = new SparseArray<>();
    private final ArrayList<CocktailBarStateChangedListener> mStateListeners = new ArrayList<>();
    private final SemClipboardManager mClipboardManager;
    private final SemPersonaManager mPersonaManager = new SemPersonaManager();
    private int mNextId = 1;
    private int mOpenId;
    private int mShownId;
    private View mShownView;

    private SemCocktailBarManager(Context context) {
        mContext = context;
        mClipboardManager = new SemClipboardManager(context);
        context.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration config) {
                for (int i = 0; i < mPanels.size(); i++) {
                    mPanels.valueAt(i).onConfigurationChanged(config, null);
                    if (mPanels.keyAt(i) == mOpenId) {
                        show(mOpenId, mPanels.valueAt(i).getView());
                    }
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * One host per application.
     */
    public static synchronized SemCocktailBarManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new SemCocktailBarManager(appContext);
        }
        return sInstance;
    }

    public int[] getCocktailIds(ComponentName provider) {
        int[] ids = mCocktailIds.get(provider);
        return ids == null ? new int[0] : ids.clone();
    }

    /**
     * The host enables a provider's panel: it gives it a new cocktail id and sends the provider the
     * enabled broadcast. Returns the new id.
     */
    public int enableCocktail(ComponentName provider) {
        int[] old = getCocktailIds(provider);
        int[] ids = Arrays.copyOf(old, old.length + 1);
        ids[old.length] = mNextId++;
        mCocktailIds.put(provider, ids);
        mContext.sendBroadcast(new Intent(SemCocktailProvider.ACTION_COCKTAIL_ENABLED).setComponent(provider));
        return ids[old.length];
    }

    /**
     * The host disables a provider's panel: it closes the bar if it shows one of the provider's
     * panels, destroys them, forgets its ids and panels and sends it the disabled broadcast.
     */
    public void disableCocktail(ComponentName provider) {
        for (int id : getCocktailIds(provider)) {
            closeCocktail(id);
            if (id == mShownId) {
                mContext.getSystemService(WindowManager.class).removeView(mShownView);
                mShownId = 0;
                mShownView = null;
            }
            SemAbsCocktailLoadablePanel panel = mPanels.get(id);
            if (panel != null) {
                panel.onDestroy();
                mPanels.remove(id);
            }
        }
        mCocktailIds.remove(provider);
        mContext.sendBroadcast(new Intent(SemCocktailProvider.ACTION_COCKTAIL_DISABLED).setComponent(provider));
    }

    /**
     * The host's update: the update broadcast to the provider with all its cocktail ids.
     */
    public void sendUpdate(ComponentName provider) {
        mContext.sendBroadcast(new Intent(SemCocktailProvider.ACTION_COCKTAIL_UPDATE).setComponent(provider)
                .putExtra(SemCocktailProvider.EXTRA_COCKTAIL_IDS, getCocktailIds(provider)));
    }

    /**
     * Loads the panel class for the id on the first call, then hands it the content info.
     */
    public void updateCocktail(int cocktailId, String panelClassName, Bundle contentInfo) {
        SemAbsCocktailLoadablePanel panel = mPanels.get(cocktailId);
        if (panel == null) {
            try {
                panel = (SemAbsCocktailLoadablePanel) Class.forName(panelClassName, true, mContext.getClassLoader())
                        .getConstructor(Context.class, Context.class)
                        .newInstance(new PanelContext(mContext), new PanelContext(mContext));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load panel " + panelClassName, e);
            }
            panel.mCocktailId = cocktailId;
            mPanels.put(cocktailId, panel);
            panel.onCreate();
        }
        panel.onReceiveContentInfo(contentInfo);
    }

    public SemAbsCocktailLoadablePanel getPanel(int cocktailId) {
        return mPanels.get(cocktailId);
    }

    public void openCocktail(int cocktailId) {
        SemAbsCocktailLoadablePanel panel = mPanels.get(cocktailId);
        if (panel == null || mOpenId != 0) {
            return;
        }
        mOpenId = cocktailId;
        show(cocktailId, panel.getView());
        panel.onResume();
        panel.onPostResume();
        reportState(2);
    }

    /**
     * Shows the view in the bar's window, attaching it in place of the attached one when it differs.
     */
    private void show(int cocktailId, View view) {
        if (view != mShownView) {
            WindowManager windowManager = mContext.getSystemService(WindowManager.class);
            if (mShownView != null) {
                windowManager.removeView(mShownView);
            }
            windowManager.addView(view, new WindowManager.LayoutParams(PANEL_WIDTH, PANEL_HEIGHT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, PixelFormat.TRANSLUCENT));
            mShownId = cocktailId;
            mShownView = view;
        }
        view.setVisibility(View.VISIBLE);
    }

    public void closeCocktail(int cocktailId) {
        SemAbsCocktailLoadablePanel panel = mPanels.get(cocktailId);
        if (panel == null || mOpenId != cocktailId) {
            return;
        }
        panel.onPause();
        mShownView.setVisibility(View.GONE);
        mOpenId = 0;
        reportState(1);
    }

    public void registerStateListener(CocktailBarStateChangedListener listener) {
        mStateListeners.add(listener);
    }

    public void unregisterStateListener(CocktailBarStateChangedListener listener) {
        mStateListeners.remove(listener);
    }

    private void reportState(int windowType) {
        SemCocktailBarStateInfo info = new SemCocktailBarStateInfo(windowType);
        for (CocktailBarStateChangedListener listener : new ArrayList<>(mStateListeners)) {
            listener.onCocktailBarStateChanged(info);
        }
    }

    /**
     * The contexts the host gives a panel: they answer the host's own system services.
     */
    private class PanelContext extends ContextWrapper {
        PanelContext(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            if ("semclipboard".equals(name)) {
                return mClipboardManager;
            } else if ("persona".equals(name)) {
                return mPersonaManager;
            }
            return super.getSystemService(name);
        }
    }
}
