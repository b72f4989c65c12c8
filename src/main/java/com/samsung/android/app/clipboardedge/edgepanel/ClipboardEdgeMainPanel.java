/*
 * Shows the clipboard history in a side panel as a one-column list of cards, and lets the user
 * open, copy, share, drag, lock, unlock, delete or clear items. A ClipboardHistory holds the
 * items; each refresh reloads it and hands its visible items to the adapter, and updateLayout then
 * chooses between the list, an empty view and a restricted view. Clipboard events, system
 * broadcasts, panel state changes and host lifecycle calls all lead into that same
 * refresh-and-layout pair. Deletes and lock changes go through a content provider and are followed
 * by a delayed refresh. A change in locale, night mode or font scale rebuilds the whole view tree.
 */
package com.samsung.android.app.clipboardedge.edgepanel;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.samsung.android.cocktailbar.SemAbsCocktailLoadablePanel;
import com.samsung.android.cocktailbar.SemCocktailBarManager;
import com.samsung.android.cocktailbar.SemCocktailBarStateInfo;
import com.samsung.android.content.clipboard.SemClipboardEventListener;
import com.samsung.android.content.clipboard.SemClipboardManager;
import com.samsung.android.content.clipboard.data.SemClipData;

import res.ClipTypes;
import res.Colors;
import res.Dimens;
import res.Ids;
import res.Layouts;
import res.Strings;

import clipboard.ClipItem;
import clipboard.ClipboardHistory;

import ui.ItemSpacingDecoration;
import ui.QuickActionPopup;

import link.LinkParser;

import app.clipboard.logging.AnalyticsLogger;
import app.clipboard.logging.ClipboardEdgeUtils;
import app.clipboard.logging.GcimLoggingUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The host supplies two contexts. mContext is used for resources, strings, the keyguard and
 * clipboard-event services, broadcasts and the receiver. mCocktailContext is used for the system
 * clipboard, the content resolver, Glide, permission checks, toasts and the dialogs.
 */
public class ClipboardEdgeMainPanel extends SemAbsCocktailLoadablePanel {


    /**
     * Holds the list's data. initView creates it and each rebuild replaces it. The handler and
     * updateLayout check it for null before use.
     */
    private ClipboardHistory mEdgeClipDataManager;
    private SemClipboardManager mSemClipboardManager;

    private RelativeLayout mRootView;
    /**
     * Kept so that onPause can dismiss the clear dialog if it is still showing.
     */
    private AlertDialog mClearConfirmDialog;
    /**
     * While this is non-null a detail dialog is open, and card taps are ignored. Its dismiss
     * listener sets it back to null, so only one detail dialog exists at a time.
     */
    private AlertDialog mDetailDialog;
    private StaggeredGridLayoutManager mLayoutManager;
    private LinearLayout mClipboardNoItemLayout;
    private LinearLayout mClipboardRestrictLayout;
    private RecyclerView mClipboardView;
    private Button mClearButton;

    private ClipboardEdgeAdapter mClipboardPanelAdapter;
    private QuickActionPopup mQuickActionPopup;
    private Context mContext;
    private Context mCocktailContext;
    /**
     * These three views belong to the detail dialog that is currently open. PreviewTask writes
     * into them from its UI-thread callbacks, and the dismiss listener nulls the two image views.
     */
    private ImageView mDetailImage;
    private ImageView mPreviewImage;
    private ProgressBar mProgressBar;

    /**
     * These three values are a snapshot of the configuration taken in the constructor.
     * onConfigurationChanged compares against them and updates them whenever it rebuilds.
     * mCurrentNightMode keeps only the UI_MODE_NIGHT_MASK bits.
     */
    private int mCurrentNightMode;
    private String mCurrentLocale;
    private float mCurrentFontScale;
    private final String TAG = ClipboardEdgeMainPanel.class.getSimpleName();

    /**
     * A box around the first drag location of the current drag, or null when no drag is being
     * tracked. makeDragNDropThresHold sets it, checkDragNDropThresHold tests against it, and
     * ACTION_DRAG_ENDED clears it.
     */
    private Rect mThresHoldRect = null;
    /**
     * The half-width of that box in event pixels, so the box spans 100 by 100 pixels around the
     * first location.
     */
    private final int DRAG_N_DROP_THRESHOLD_BOUND = 50;

    /**
     * Reacts to the panel bar's window state. Going by the log text, type 2 means the bar opened:
     * Glide is set to a low memory category and the list is reloaded. Type 1 means it closed:
     * Glide's memory cache is cleared and the copied-image cache is deleted. Any other type is
     * ignored.
     */
    private SemCocktailBarManager.CocktailBarStateChangedListener mCocktailBarStateChangedListener =
            new SemCocktailBarManager.CocktailBarStateChangedListener() {
                @Override
                public void onCocktailBarStateChanged(SemCocktailBarStateInfo info) {
                    int windowType = info.windowType;
                    if (windowType == 2) {
                        Glide.get(mCocktailContext).setMemoryCategory(MemoryCategory.LOW);
                        refreshClipDataList();
                        Log.d(TAG, "Cocktailbar opened!");
                    } else if (windowType == 1) {
                        Glide.get(mCocktailContext).clearMemory();
                        ClipboardEdgeUtils.deleteCopiedImageCache(mCocktailContext);
                        Log.d(TAG, "Cocktailbar closed!");
                    }
                }
            };

    /**
     * Takes the configuration snapshot, registers the clipboard listener, builds the views, then
     * registers the broadcast receiver and the bar state listener. onDestroy undoes each of these
     * registrations. Java runs field initialisers after super() and before this body, so the
     * listener fields are already set when they are registered here.
     */
    public ClipboardEdgeMainPanel(Context context, Context cocktailBarContext) {
        super(context, cocktailBarContext);

        mContext = context;
        mCocktailContext = cocktailBarContext;

        Configuration config = mContext.getResources().getConfiguration();
        mCurrentLocale = config.locale.getDisplayLanguage();
        mCurrentNightMode = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        mCurrentFontScale = config.fontScale;

        mSemClipboardManager =
                (SemClipboardManager) mContext.getSystemService("semclipboard");
        mSemClipboardManager.registerClipboardEventListener(mClipboardEventListener);

        initView();
        registerReceiver();

        SemCocktailBarManager barManager = SemCocktailBarManager.getInstance(mContext);
        barManager.registerStateListener(mCocktailBarStateChangedListener);
    }

    /**
     * A card tap opens a detail dialog for that item. If the item has a uri, Glide loads it into
     * the image view. If it has text, the text is shown and a PreviewTask is started. The Share
     * button is added only when isAccessible allows the item.
     */
    private ClipboardEdgeAdapter.OnCardClickListener mItemClickListener =
            new ClipboardEdgeAdapter.OnCardClickListener() {
        @Override
        public void onCardClick(View view, int position) {
            final ClipItem clipItem = mClipboardPanelAdapter.getItem(position);

            if (mDetailDialog == null && clipItem != null) {
                LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                        mContext, getCurrentThemeResId()));
                View v = inflater.inflate(Layouts.detail_dialog, null);
                final TextView clipText = v.findViewById(Ids.detail_text);
                mDetailImage = v.findViewById(Ids.detail_image);
                mPreviewImage = v.findViewById(Ids.preview_image);
                mProgressBar = v.findViewById(Ids.progress_bar);

                final Uri uri = clipItem.getUri();
                final String text = clipItem.getText();
                final String url;
                final PreviewTask previewTask = new PreviewTask();
                if (uri != null) {
                    Glide.with(mCocktailContext).load(uri).into(mDetailImage);
                    mDetailImage.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(text)) {
                    clipText.setText(text);
                    clipText.setVisibility(View.VISIBLE);
                    if (text.startsWith("http://") || text.startsWith("https://")) {
                        url = text;
                    } else if (text.startsWith("www.")) {
                        url = "http://" + text;
                    } else {
                        url = "";
                    }

                    // An AsyncTask can execute only once, which is why a new PreviewTask is built
                    // for each dialog.
                    previewTask.execute(url);
                }

                // The builder uses the panel context, themed by getCurrentThemeResId. The layout
                // was inflated from mContext with the same theme.
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                        mCocktailContext, getCurrentThemeResId()));
                builder.setTitle(mContext.getResources().getString(Strings.detail_title))
                        .setView(v)
                        .setPositiveButton(mContext.getResources().getString(Strings.close),
                                new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                GcimLoggingUtils.sendSurveyFeature(mContext,
                                        "CEDB",
                                        "extra_type",
                                        3,
                                        "extra",
                                        "Close");
                                AnalyticsLogger.sendAnalyticsBroadcast(mContext,
                                        "252",
                                        "2529", null);
                            }
                        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    // A running preview task is cancelled here. After cancel, AsyncTask calls
                    // onCancelled instead of onPostExecute, so showPreview never touches views
                    // that are being released. The bitmaps are then cleared, and resetting
                    // mDetailDialog lets the next card tap open a dialog.
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (previewTask.getStatus() == AsyncTask.Status.RUNNING) {
                            previewTask.cancel(true);
                        }

                        if (mDetailImage != null) {
                            mDetailImage.setImageBitmap(null);
                            mDetailImage = null;
                        }

                        if (mPreviewImage != null) {
                            mPreviewImage.setImageBitmap(null);
                            mPreviewImage = null;
                        }

                        mDetailDialog = null;
                    }
                });
                if (mEdgeClipDataManager.isAccessible(clipItem)) {
                    builder.setNegativeButton(mContext.getResources().getString(Strings.share),
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Share checks the same action gate as drag. When it is blocked, the
                            // host's permission screen opens and nothing is sent.
                            if (!ClipboardEdgeUtils.hasReadMediaImagesPermission(mCocktailContext)) {
                                ClipboardEdgeUtils.startCocktailBarPermissionActivity(mCocktailContext);
                                return;
                            }
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            Uri itemUri = clipItem.getUri();
                            // honeyboard image
                            if (mDetailImage != null && itemUri != null &&
                                    isHoneyboardUri(itemUri.toString())) {
                                Drawable drawable = mDetailImage.getDrawable();
                                if (drawable != null) {
                                    itemUri = mEdgeClipDataManager.saveDrawable(drawable);
                                }
                            }

                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            List<Uri> itemUriList = clipItem.getUriList();

                            if (itemUriList != null) {
                                if (!TextUtils.isEmpty(text)) {
                                    shareIntent.setType("*/*");
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                                    shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                                } else {
                                    shareIntent.setType("image/*");
                                }

                                // The list is cast to ArrayList because
                                // putParcelableArrayListExtra takes that type.
                                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
                                        (ArrayList<Uri>) itemUriList);
                                shareIntent.putExtra("more_actions_quick_connect", 1);
                            } else if (itemUri != null) {
                                if (!TextUtils.isEmpty(text)) {
                                    shareIntent.setType("*/*");
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                                    shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                                    // A multiple send carries its stream as a list, even of one.
                                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
                                            new ArrayList<>(Collections.singletonList(itemUri)));
                                } else {
                                    shareIntent.setType("image/*");
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, itemUri);
                                }
                                shareIntent.putExtra("more_actions_quick_connect", 1);
                            } else {
                                if (TextUtils.isEmpty(text)) {
                                    return;
                                }
                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                            }

                            final KeyguardManager km = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
                            Intent chooser = Intent.createChooser(shareIntent,
                                    mContext.getResources().getString(Strings.share_chooser_title));
                            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            chooser.putExtra("com.android.internal.app.ChooserActivity.EXTRA_PRIVATE_RETAIN_IN_ON_STOP", true);
                            // On a locked device the chooser is sent as an immutable
                            // PendingIntent, which Android starts behind the keyguard, so it shows
                            // after unlock. Otherwise the chooser starts at once.
                            // FLAG_ACTIVITY_NEW_TASK is needed because the context is not an
                            // activity.
                            if (km.isDeviceLocked()) {
                                try {
                                    PendingIntent.getActivity(
                                        mCocktailContext, 0, chooser,
                                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT).send();
                                } catch (PendingIntent.CanceledException e) {
                                    Log.d(TAG, "share chooser canceled: " + e);
                                }
                            } else {
                                mContext.startActivity(chooser);
                            }

                            GcimLoggingUtils.sendSurveyFeature(mContext,
                                    "CEDB",
                                    "extra_type",
                                    3,
                                    "extra",
                                    "Share");

                            AnalyticsLogger.sendAnalyticsBroadcast(mContext,
                                    "252",
                                    "2530", null);
                        }
                    });
                }

                // The window type and the outside-touch flag are set before show, because a
                // window's type cannot be changed once the window is added.
                mDetailDialog = builder.create();
                Window window = mDetailDialog.getWindow();
                window.setType(2226);
                window.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
                mDetailDialog.onWindowFocusChanged(false);
                mDetailDialog.show();

                GcimLoggingUtils.sendSurveyFeature(mContext,
                        "CEOD",
                        null, -1, null, null);

                AnalyticsLogger.sendAnalyticsBroadcast(mContext,
                        "252",
                        "2522", null);
            }
        }
    };

    /**
     * Puts the tapped item back on the system clipboard as the primary clip, built according to
     * its type. Type 1 becomes plain text, type 4 becomes HTML with its plain text, and type 2 or
     * TYPE_URI becomes a uri item carrying the item's mime type. Any other type copies nothing,
     * but the analytics event is still sent.
     */
    private ClipboardEdgeAdapter.OnButtonClickListener mCopyButtonClickListener =
            new ClipboardEdgeAdapter.OnButtonClickListener() {
        @Override
        public void onButtonClick(View view, int position) {
            ClipItem clipItem = mClipboardPanelAdapter.getItem(position);

            if (clipItem == null) {
                Log.d(TAG, "onCopyButtonClick: data at position (" + position + ") is null!");
                return;
            }

            ClipboardManager clipboard =
                (ClipboardManager) mCocktailContext.getSystemService(Context.CLIPBOARD_SERVICE);

            if (clipItem.getType() == 1) {
                clipboard.setPrimaryClip(ClipData.newPlainText("", clipItem.getText()));
            } else if (clipItem.getType() == 4) {
                clipboard.setPrimaryClip(ClipData.newHtmlText("", clipItem.getText(),
                            clipItem.getHtmlText()));
            } else if (clipItem.getType() == 2 ||
                    clipItem.getType() == ClipTypes.TYPE_URI) {
                ClipData.Item item = new ClipData.Item(clipItem.getUri());
                String[] mimeType = {clipItem.getMimeType()};
                String clipDataLabel = "";
                // A non-zero remote type marks the clip with the "edge_remote_clip" label. Every
                // other copy uses an empty label.
                if (clipItem.getRemoteType() != 0) {
                    clipDataLabel = "edge_remote_clip";
                }
                ClipData clip = new ClipData(clipDataLabel, mimeType, item);
                clipboard.setPrimaryClip(clip);
            }

            AnalyticsLogger.sendAnalyticsBroadcast(mContext,
                    "252",
                    "2532", null);
        }
    };

    /**
     * A long press needs the media permission first. If it is missing, the permission screen opens
     * and false is returned, so the press is not consumed. Otherwise the quick action popup is
     * created and a global drag is started in the same call, and the popup stays up until the drag
     * ends or leaves the threshold box.
     */
    private ClipboardEdgeAdapter.OnCardLongClickListener mLongClickListener =
            new ClipboardEdgeAdapter.OnCardLongClickListener() {
        @Override
        public boolean onCardLongClick(View view, int position) {
            if (!ClipboardEdgeUtils.hasReadMediaImagesPermission(mCocktailContext)) {
                ClipboardEdgeUtils.startCocktailBarPermissionActivity(mCocktailContext);
                return false;
            }

            ClipItem clipItem = mClipboardPanelAdapter.getItem(position);

            if (clipItem == null) {
                Log.d(TAG, "onClipItemLongClick: data at position (" + position + ") is null!");
                return false;
            }

            mQuickActionPopup = new QuickActionPopup(mContext,
                    view, position, clipItem.isLocked());
            mQuickActionPopup.setMenuClickListener(mQuickActionMenuClickListener);

            ImageView clipItemIconImageView = view.findViewById(Ids.clip_item_icon);
            Drawable dr = clipItemIconImageView.getDrawable();
            Uri uri = clipItem.getUri();
            // Save the temporary drawable to uri for honeyboard
            if (dr != null && uri != null &&
                    isHoneyboardUri(uri.toString())) {
                uri = mEdgeClipDataManager.saveItemImage(clipItem, dr);
            }

            String htmlText = clipItem.getHtmlText();
            SpannableString text = new SpannableString(clipItem.getText());

            // One ClipData item carries the text, HTML and uri together, with a null intent, so a
            // drop target can take whichever form it accepts.
            ClipData.Item item = new ClipData.Item(text, htmlText, null, uri);
            String[] mimeType = {clipItem.getMimeType()};
            String clipDescription = "MultiWindow_DragDrop";
            ClipData clip = new ClipData(clipDescription, mimeType, item);

            LinearLayout targetLayout = view.findViewById(Ids.clip_item_layout);
            Bitmap bitmap = ClipboardEdgeUtils.viewToBitmap(targetLayout);

            final int bitmapColor = mContext.getResources().getColor(
                    Colors.drag_image_color, null);
            final int bitmapSize = mContext.getResources().getDimensionPixelSize(
                    Dimens.drag_image_size);

            // The card's bitmap is given rounded corners with the drag colour and size, then
            // wrapped in a FrameLayout that the shadow builder draws.
            bitmap = ClipboardEdgeUtils.roundCorners(bitmap, bitmapColor, bitmapSize);
            FrameLayout dragImageLayout = ClipboardEdgeUtils.createBitmapLayout(mContext, bitmap);
            final Button pasteButton = view.findViewById(Ids.clip_item_button);
            // The paste button is hidden for the drag shadow and brought back if the drag does
            // not start. When the drag does start, ACTION_DRAG_ENDED brings it back.
            pasteButton.setVisibility(View.INVISIBLE);
            // DRAG_FLAG_GLOBAL lets the drag cross into other windows, and
            // DRAG_FLAG_GLOBAL_URI_READ grants the recipient read access to the uri in the clip.
            // Once the permission gate passes, true is returned whether or not the drag started.
            if (!view.startDragAndDrop(clip, new View.DragShadowBuilder(dragImageLayout),
                        view, View.DRAG_FLAG_GLOBAL | View.DRAG_FLAG_GLOBAL_URI_READ)) {
                pasteButton.setVisibility(View.VISIBLE);
            }

            return true;
        }
    };

    /**
     * Handles drag events on a card. Location events drive the threshold box, and
     * ACTION_DRAG_ENDED undoes what the long press set up. A null view is ignored but still
     * reported as handled.
     */
    private ClipboardEdgeAdapter.OnCardDragListener mDragListener =
            new ClipboardEdgeAdapter.OnCardDragListener() {
        @Override
        public boolean onCardDrag(View v, int position, DragEvent event) {
            if (v == null) {
                return true;
            }
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_LOCATION:
                    // The first location event of a drag seeds the box, and every later one is
                    // tested against it.
                    if (mThresHoldRect == null) {
                        makeDragNDropThresHold(event);
                    } else {
                        checkDragNDropThresHold(event);
                    }
                    break;
                // The paste button hidden by the long press is restored, and the popup is hidden.
                // The threshold is reset so the next drag seeds a new box, and this view's drag
                // listener is removed.
                case DragEvent.ACTION_DRAG_ENDED:
                    Button pasteButton = v.findViewById(Ids.clip_item_button);
                    pasteButton.setVisibility(View.VISIBLE);
                    if (mQuickActionPopup != null) {
                        mQuickActionPopup.hide();
                    }
                    mThresHoldRect = null;
                    v.setOnDragListener(null);

                    String eventResultValue;
                    long eventResultCount;

                    // A failed drop shows a toast and asks for the panel bar to open again. The
                    // result is logged as "Fail" with count 0, or "Success" with count 1.
                    if (!event.getResult()) {
                        ClipboardEdgeUtils.showToast(mCocktailContext,
                                mContext.getResources().getString(Strings.drag_failed));
                        requestCocktailBarOpen();
                        eventResultValue = "Fail";
                        eventResultCount = 0L;
                    } else {
                        eventResultValue = "Success";
                        eventResultCount = 1L;
                    }
                    GcimLoggingUtils.sendSurveyFeature(mContext,
                            "CEDD",
                            "value_type",
                            3,
                            "value",
                            eventResultValue);
                    AnalyticsLogger.sendAnalyticsBroadcast(mContext,
                            "252",
                            "2527", eventResultCount);
                    break;
                default:
                    break;
            }

            return true;
        }
    };

    /**
     * Closes the quick popup when the user leaves for home or recents. On screen on or off it also
     * asks the provider for a panel update.
     */
    private BroadcastReceiver mBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
           String action = intent.getAction();
           String reason = intent.getStringExtra("reason");

           Log.d(TAG, "action : " + action + ", reason : " + reason);

           // Only the "homekey" and "recentapps" reasons count here. ACTION_CLOSE_SYSTEM_DIALOGS
           // with any other reason, or with no reason, does nothing.
           if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action) &&
                   ("homekey".equals(reason) || "recentapps".equals(reason))) {
               dismissQuickPopup();

           } else if (Intent.ACTION_SCREEN_OFF.equals(action) ||
                      Intent.ACTION_SCREEN_ON.equals(action)) {
               dismissQuickPopup();
               requestPanelUpdate();
           }
        }
    };

    /**
     * Event types 1 and 7 are turned into a what=1 message on mHandler, so the refresh runs on the
     * handler's looper and not inside the callback. All other event types, and filter updates, are
     * ignored.
     */
    private SemClipboardEventListener mClipboardEventListener = new SemClipboardEventListener() {
        public int clipAddedEvent = 7;
        @Override
        public void onClipboardUpdated(int eventType, SemClipData clipData) {
            if (eventType == 1 ||
                    eventType == clipAddedEvent) {
                Message msg = new Message();
                msg.what = 1;
                mHandler.removeCallbacksAndMessages(msg);
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onFilterUpdated(int eventType) {
        }
    };

    /**
     * A Handler built with no looper binds to the looper of the thread that constructs the panel.
     * For what=1 it reloads the list, closes the popup, updates the layout and scrolls to position
     * 0. It does nothing until initView has created the history manager.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (mEdgeClipDataManager == null) {
                return;
            }

            if (msg.what == 1) {
                Log.d(TAG, "ClipboardEvent : Clip added.");
                refreshClipDataList();
                dismissQuickPopup();
                updateLayout();

                if (mClipboardView != null) {
                    mClipboardView.scrollToPosition(0);
                }
            }
        }
    };

    /**
     * Handles both buttons of the clear dialog. Positive deletes every unlocked visible item, and
     * negative only dismisses the dialog.
     */
    private DialogInterface.OnClickListener mClearConfirmDialogClickListener =
            new DialogInterface.OnClickListener() {
        private void refreshAfterDelete() {
            refreshClipDataList();
            updateLayout();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // Each unlocked item is deleted through the provider by its clip_id, with a
                    // new uri built for each item. Locked items stay, which is why updateLayout
                    // hides the Clear button when hasUnlocked is false.
                    for (ClipItem clipItem : mEdgeClipDataManager.getVisibleItems()) {
                        if (!clipItem.isLocked()) {
                            Uri.Builder builder = new Uri.Builder()
                                .scheme("content")
                                .authority("com.samsung.android.honeyboard.provider.RichcontentProvider")
                                .appendPath("clipboard");
                            builder.appendQueryParameter("clip_id", Long.toString(clipItem.getId()));
                            mCocktailContext.getContentResolver().delete(
                                    builder.build(), null, null);
                        }
                    }
                    // The refresh is posted 500 ms later on the current thread's looper instead of
                    // running right after the deletes.
                    new Handler().postDelayed(() -> refreshAfterDelete(), 500);

                    AnalyticsLogger.sendAnalyticsBroadcast(mContext,
                            "252",
                            "2534", null);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();

                    AnalyticsLogger.sendAnalyticsBroadcast(mContext,
                            "252",
                            "2533", null);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles the quick action popup's menu. Delete removes the item through the provider, and
     * lock or unlock writes the new locked flag. Each action is followed by a short delayed
     * refresh.
     */
    private QuickActionPopup.MenuClickListener mQuickActionMenuClickListener =
            new QuickActionPopup.MenuClickListener() {
        private void refreshAfterRemove() {
            refreshClipDataList();
            updateLayout();
        }

        private void refreshAfterLockChange() {
            refreshClipDataList();
            updateLayout();
        }

        @Override
        public boolean onMenuItemClick(View view, int index, int pos) {
            // pos is the adapter position captured when the popup was built. The item is looked up
            // again here, so if the list changed since then the lookup can give null, and the
            // method returns early.
            ClipItem targetClip = mClipboardPanelAdapter.getItem(pos);

            if (targetClip == null) {
                Log.d(TAG, "OnItemClick: EdgeClipData at position (" + pos + ") is null!");
                return false;
            }

            // The base uri is shared by both actions. Delete adds clip_id to it, and the lock
            // change adds UpdateMethod.
            long id = targetClip.getId();
            Uri.Builder builder = new Uri.Builder();
            builder.scheme("content")
                .authority("com.samsung.android.honeyboard.provider.RichcontentProvider")
                .appendPath("clipboard");

            switch (index) {
                case QuickActionPopup.INDEX_DELETE:
                    Log.d(TAG, "onMenuItemClick: delete menu");
                    builder.appendQueryParameter("clip_id", Long.toString(targetClip.getId()));
                    mCocktailContext.getContentResolver().delete(builder.build(), null, null);
                    new Handler().postDelayed(() -> refreshAfterRemove(), 100);

                    GcimLoggingUtils.sendSurveyFeature(mContext,
                            "CEAP",
                            "extra_type",
                            3,
                            "extra",
                            "Remove");
                    AnalyticsLogger.sendAnalyticsBroadcast(mContext,
                            "252",
                            "2525", null);
                    break;
                case QuickActionPopup.INDEX_LOCK:
                case QuickActionPopup.INDEX_UNLOCK:
                    Log.d(TAG, "onMenuItemClick: lock/unlock menu, index : " +
                            pos + ", id : " + id);

                    // Locking stops here once canLockMore is false, and a toast is shown;
                    // unlocking is never limited. The break still reaches dismissQuickPopup.
                    if (!targetClip.isLocked() &&
                            !mEdgeClipDataManager.canLockMore()) {
                        ClipboardEdgeUtils.showToast(mCocktailContext,
                                mContext.getResources().getString(Strings.lock_limit));
                        break;
                    }
                    boolean updatedLockState;

                    if (!targetClip.isLocked()) {
                        updatedLockState = true;

                        GcimLoggingUtils.sendSurveyFeature(mContext,
                                "CEAP",
                                "extra_type",
                                3,
                                "extra",
                                "Lock");
                        AnalyticsLogger.sendAnalyticsBroadcast(mContext,
                                "252",
                                "2523", null);
                    } else {
                        updatedLockState = false;

                        GcimLoggingUtils.sendSurveyFeature(mContext,
                                "CEAP",
                                "extra_type",
                                3,
                                "extra",
                                "Unlock");
                        AnalyticsLogger.sendAnalyticsBroadcast(mContext,
                                "252",
                                "2524", null);
                    }
                    // The update sends the item id and the new locked value as ContentValues to
                    // the updateLocked method uri, and the list is refreshed 50 ms later. A delete
                    // waits 100 ms before its refresh.
                    builder.appendQueryParameter("UpdateMethod", "updateLocked");
                    ContentValues values = new ContentValues();
                    values.put("id", targetClip.getId());
                    values.put("locked", updatedLockState);
                    mCocktailContext.getContentResolver().update(builder.build(), values, null, null);
                    new Handler().postDelayed(() -> refreshAfterLockChange(), 50);
                    break;
                default:
                    break;
            }

            // The popup is closed after every index, including the lock-limit case. false is
            // always returned.
            dismissQuickPopup();

            return false;
        }
    };

    /**
     * Can be called any number of times. It does nothing when no popup is open, and it nulls the
     * field so the next long press builds a new popup.
     */
    private void dismissQuickPopup() {
        if (mQuickActionPopup != null) {
            mQuickActionPopup.dismiss();
            mQuickActionPopup = null;
        }
    }

    /**
     * Picks the dark alert theme when the stored night bits equal UI_MODE_NIGHT_YES, and the light
     * alert theme otherwise. Both dialogs use it.
     */
    private int getCurrentThemeResId() {
        if ((mCurrentNightMode & Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES) {
            return android.R.style.Theme_DeviceDefault_Dialog_Alert;
        } else {
            return android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
        }
    }

    /**
     * Builds the view tree only when mRootView is null. updatePanelLayout clears it first to force
     * a rebuild, and each rebuild creates a new history manager, adapter and layout manager.
     */
    private void initView() {
        Log.d(TAG, "initView is called");

        int spanCount = 1;
        int orientation = StaggeredGridLayoutManager.VERTICAL;
        if (mRootView == null) {
            mRootView = new RelativeLayout(mContext);
            LayoutInflater.from(mContext).inflate(Layouts.edge_panel, mRootView);

            mEdgeClipDataManager = new ClipboardHistory(mCocktailContext);

            mLayoutManager = new StaggeredGridLayoutManager(spanCount, orientation);
            mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
            mLayoutManager.setItemPrefetchEnabled(true);
            mLayoutManager.setMeasurementCacheEnabled(true);

            mClipboardPanelAdapter = new ClipboardEdgeAdapter(mContext, mCocktailContext);
            mClipboardPanelAdapter.setOnCardClickListener(mItemClickListener);
            mClipboardPanelAdapter.setOnButtonClickListener(mCopyButtonClickListener);
            mClipboardPanelAdapter.setOnCardLongClickListener(mLongClickListener);
            mClipboardPanelAdapter.setOnCardDragListener(mDragListener);
            // setHasStableIds must be called before setAdapter, because RecyclerView throws if it
            // changes while the adapter has observers.
            mClipboardPanelAdapter.setHasStableIds(true);
            mClipboardPanelAdapter.setItems(mEdgeClipDataManager.getVisibleItems());

            mClipboardView = mRootView.findViewById(Ids.clipboard_list);

            mClipboardView.setItemViewCacheSize(40);
            mClipboardView.addItemDecoration(new ItemSpacingDecoration(mContext.getResources().
                        getDimensionPixelSize(Dimens.item_spacing)));
            mClipboardView.setDrawingCacheEnabled(true);
            mClipboardView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            mClipboardView.setLayoutManager(mLayoutManager);
            mClipboardView.setAdapter(mClipboardPanelAdapter);

            mClipboardNoItemLayout = mRootView.findViewById(Ids.no_item_layout);
            mClipboardRestrictLayout = mRootView.findViewById(Ids.restrict_layout);
            mClearButton = mRootView.findViewById(Ids.clear_button);
            mClearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showClearConfirmDialog();
                }
            });
            float clearButtonTextSize = mContext.getResources().
                        getDimension(Dimens.clear_button_text_size);
            // The clear button text size is adjusted only outside the range 1 to 1.3. For example,
            // 42 px at scale 1.5 gives floor(42 / 1.5 × 1.3) = 36 px, and 30 px at scale 0.85
            // gives floor(30 / 0.85) = 35 px. Scales from 1 to 1.3 keep the resource size.
            if (mCurrentFontScale > 1.3f) {
                clearButtonTextSize = (float) Math.floor(clearButtonTextSize /
                        mCurrentFontScale * 1.3f);
                mClearButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, clearButtonTextSize);
            } else if (mCurrentFontScale < 1f) {
                clearButtonTextSize = (float) Math.floor(clearButtonTextSize / mCurrentFontScale);
                mClearButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, clearButtonTextSize);
            }
            // updateLayout runs last, so the first visibility state matches the data that was just
            // loaded.
            updateLayout();
        }
    }

    /**
     * Matches by string prefix only, so any authority that begins with that prefix also counts.
     */
    private boolean isHoneyboardUri(String uri) {
        if (uri.startsWith("content://com.samsung.android.honeyboard.provider")) {
            return true;
        }
        return false;
    }

    /**
     * Centres the box on the first location. A first location of (200, 300) gives left 150, top
     * 250, right 250 and bottom 350.
     */
    private void makeDragNDropThresHold(DragEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        if (mThresHoldRect == null) {
            mThresHoldRect = new Rect();
            mThresHoldRect.set(x - DRAG_N_DROP_THRESHOLD_BOUND,
                    y - DRAG_N_DROP_THRESHOLD_BOUND,
                    x + DRAG_N_DROP_THRESHOLD_BOUND,
                    y + DRAG_N_DROP_THRESHOLD_BOUND);
        }
    }
    /**
     * Rect.contains excludes the right and bottom edges, so with that box x = 249 is inside and x
     * = 250 is outside. Once outside, the popup is closed and the panel is asked to close. The box
     * is kept, so each later location outside it repeats both calls until the drag ends.
     */
    private void checkDragNDropThresHold(DragEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();

        if (mThresHoldRect != null) {
            if (mThresHoldRect.contains(x, y)) {
                return;
            } else {
                dismissQuickPopup();
                closePanel();
            }
        }
    }

    /**
     * Sends an explicit broadcast to the panel provider component. FLAG_RECEIVER_REPLACE_PENDING
     * replaces a matching broadcast that has not been delivered yet instead of queueing a second
     * one.
     */
    private void closePanel() {
        Intent intent = new Intent("com.samsung.android.app.clipboardedge.action.ACTION_CLOSE_PANEL");
        intent.setComponent(new ComponentName("com.samsung.android.app.clipboardedge",
                    "com.samsung.android.app.clipboardedge.edgepanel.ClipboardEdgePanelProvider"));
        intent.setFlags(Intent.FLAG_RECEIVER_REPLACE_PENDING);
        mContext.sendBroadcast(intent);
    }

    /**
     * The order matters: reload has to run before getVisibleItems is read, and the adapter is
     * cleared before it is given the new list.
     */
    private void refreshClipDataList() {
        mEdgeClipDataManager.reload();
        mClipboardPanelAdapter.clearItems();
        mClipboardPanelAdapter.setItems(mEdgeClipDataManager.getVisibleItems());
    }

    /**
     * Registered in the constructor and unregistered in onDestroy. It listens for
     * close-system-dialogs and screen on or off.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        mContext.registerReceiver(mBroadCastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    /**
     * Sends the update action as an explicit broadcast to the panel provider component.
     * onReceiveContentInfo checks for the same action string.
     */
    private void requestPanelUpdate() {
        Log.d(TAG, "requestPanelUpdate");
        Intent intent = new Intent("com.samsung.android.app.clipboardedge.action.panel.update");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("com.samsung.android.app.clipboardedge",
                    "com.samsung.android.app.clipboardedge.edgepanel.ClipboardEdgePanelProvider"));
        mContext.sendBroadcast(intent);
    }

    /**
     * Both buttons share mClearConfirmDialogClickListener, which switches on the button id. The
     * window setup matches the detail dialog's.
     */
    private void showClearConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mCocktailContext,
                getCurrentThemeResId());

        builder.setMessage(mContext.getString(Strings.clear_confirm_message))
                .setPositiveButton(mContext.getString(
                        Strings.clear),
                        mClearConfirmDialogClickListener)
                .setNegativeButton(mContext.getString(
                        android.R.string.cancel),
                        mClearConfirmDialogClickListener)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                }
        });

        mClearConfirmDialog = builder.create();
        Window window = mClearConfirmDialog.getWindow();
        window.setType(2226);
        window.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        mClearConfirmDialog.onWindowFocusChanged(false);
        mClearConfirmDialog.show();

        AnalyticsLogger.sendAnalyticsBroadcast(mContext,
                "252",
                "2531", null);
    }

    /**
     * The states are checked in a fixed order: no data or an empty list, then restricted, then the
     * list. When the list is shown, the Clear button is visible only if at least one item is
     * unlocked.
     */
    private void updateLayout() {
        if (mClipboardView == null || mClipboardNoItemLayout == null ||
                mClipboardRestrictLayout == null) {
            Log.d(TAG, "update layout failed : Layout has null value");
            return;
        }

        if (mEdgeClipDataManager == null || mEdgeClipDataManager.isEmpty()) {
            mClipboardNoItemLayout.setVisibility(View.VISIBLE);
            mClipboardRestrictLayout.setVisibility(View.GONE);
            mClipboardView.setVisibility(View.GONE);
            mClearButton.setVisibility(View.GONE);
        } else if (mEdgeClipDataManager.isClipboardRestricted()) {
            mClipboardRestrictLayout.setVisibility(View.VISIBLE);
            mClipboardNoItemLayout.setVisibility(View.GONE);
            mClipboardView.setVisibility(View.GONE);
            mClearButton.setVisibility(View.GONE);
        } else {
            mClipboardView.setVisibility(View.VISIBLE);
            mClipboardNoItemLayout.setVisibility(View.GONE);
            mClipboardRestrictLayout.setVisibility(View.GONE);
            mClearButton.setVisibility(mEdgeClipDataManager.hasUnlocked() ? View.VISIBLE :
                View.GONE);
        }
    }

    /**
     * Drops the old view tree and builds a new one. getView then returns the new root.
     */
    private void updatePanelLayout() {
        if (mRootView != null) {
            mRootView.removeAllViews();
            mRootView = null;
        }

        initView();
    }

    /**
     * onPreExecute shows the progress bar on the UI thread. doInBackground runs loadPreview on a
     * worker thread, and onPostExecute hands its bitmap to showPreview on the UI thread. It relies
     * on the progress bar and preview view of the dialog that started it.
     */
    public class PreviewTask extends AsyncTask<String, String, Bitmap> {
        public final String tag = PreviewTask.class.getSimpleName();

        public Bitmap loadPreview(String... urls) {
            String url = urls[0];
            String imageUrl;
            LinkParser.LinkInfo previewInfo;

            // The link is parsed for a preview image. If there is none, null is returned, and
            // onPostExecute still runs and hides the progress bar.
            previewInfo = new LinkParser(url).parse();

            imageUrl = previewInfo.imageUrl;

            if (imageUrl == null) {
                 return null;
            }

            if (TextUtils.isEmpty(Uri.parse(imageUrl).getScheme())) {
                if (!TextUtils.isEmpty(previewInfo.baseUrl)) {
                    previewInfo.imageUrl = previewInfo.baseUrl +
                        previewInfo.imageUrl;
                }
            }

            Bitmap previewImage = ClipboardEdgeUtils.loadBitmapFromUrl(previewInfo.imageUrl,
                    3000);

            return previewImage;
        }

        /**
         * Hides the progress bar in every case, and shows the preview view only when a bitmap
         * arrived.
         */
        public void showPreview(Bitmap previewImage) {
            super.onPostExecute(previewImage);

            mProgressBar.setVisibility(View.GONE);
            if (previewImage != null) {
                Log.d(tag, "get preview success!");
                mPreviewImage.setImageBitmap(previewImage);
                mPreviewImage.setVisibility(View.VISIBLE);
            } else {
                Log.d(tag, "bitmap is null!");
            }
        }

        @Override
        public Bitmap doInBackground(String... url) {
            return loadPreview(url);
        }
        @Override
        public void onPostExecute(Bitmap previewImage) {
            showPreview(previewImage);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing to do here, because all setup happens in the constructor.
     */
    @Override
    public void onCreate() {
    }

    /**
     * Clears the saved images and undoes the three registrations made in the constructor.
     */
    @Override
    public void onDestroy() {
        mEdgeClipDataManager.clearSavedImages();

        mSemClipboardManager.unregisterClipboardEventListener(mClipboardEventListener);
        mContext.unregisterReceiver(mBroadCastReceiver);

        SemCocktailBarManager barManager = SemCocktailBarManager.getInstance(mContext);
        barManager.unregisterStateListener(mCocktailBarStateChangedListener);
    }

    /**
     * Closes both dialogs and the quick popup when the host pauses the panel, so none of them is
     * left over the paused panel.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mDetailDialog != null && mDetailDialog.isShowing()) {
            mDetailDialog.dismiss();
        }

        if (mClearConfirmDialog != null && mClearConfirmDialog.isShowing()) {
            mClearConfirmDialog.dismiss();
        }

        dismissQuickPopup();
    }

    /**
     * Clears the images saved through the history manager each time the panel resumes.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();

        mEdgeClipDataManager.clearSavedImages();
    }

    /**
     * A "package" entry in the bundle triggers an update broadcast to the provider. The update
     * action under "action_clipboard_key" only re-runs updateLayout. A null bundle is ignored.
     */
    @Override
    public void onReceiveContentInfo(Bundle contentInfo) {
        super.onReceiveContentInfo(contentInfo);

        if (contentInfo == null) {
            return;
        }

        String requestedPackageName = contentInfo.getString("package");
        if (requestedPackageName != null) {
            requestPanelUpdate();
        }

        final String action = contentInfo.getString("action_clipboard_key");
        Log.i(TAG, "onReceiveContentInfo action=" + action + ", " + hashCode());

        if ("com.samsung.android.app.clipboardedge.action.panel.update".equals(action)) {
            updateLayout();
        }
    }

    /**
     * Reloads the data and reapplies the layout state each time the panel resumes.
     */
    @Override
    public void onResume() {
        super.onResume();

        refreshClipDataList();
        updateLayout();
    }

    /**
     * Returns the current root, which is replaced after each rebuild by updatePanelLayout.
     */
    @Override
    public View getView() {
        return mRootView;
    }

    /**
     * The locale is read from mContext's resources, while night mode and font scale come from the
     * config passed in. Each change rebuilds on its own, so two changes at once rebuild twice.
     * Locales are compared by display language name, so two locales with the same language name do
     * not trigger a rebuild.
     */
    @Override
    public void onConfigurationChanged(Configuration config, Bundle extraInfo) {
        super.onConfigurationChanged(config, extraInfo);

        Locale locale = mContext.getResources().getConfiguration().locale;
        String curLocale = "";
        if (locale != null) {
            curLocale = locale.getDisplayLanguage();
            if (!curLocale.equals(mCurrentLocale)) {
                mCurrentLocale = curLocale;
                updatePanelLayout();
            }
        }

        int curNightMode = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (mCurrentNightMode != curNightMode) {
            mCurrentNightMode = curNightMode;
            updatePanelLayout();
        }

        float curFontScale = config.fontScale;
        if (mCurrentFontScale != curFontScale) {
            mCurrentFontScale = curFontScale;
            updatePanelLayout();
        }
    }
}
