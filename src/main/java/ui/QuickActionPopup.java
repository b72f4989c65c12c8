package ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.popup.DropdownPopupWindow;

import res.R;

/**
 * The quick actions of a card, shown beside it as soon as they are made: Delete (index 0), then
 * Lock (1), or Unlock (2) for a locked card. A tap hands the index and the card's position to the
 * menu click listener.
 */
public class QuickActionPopup {
    public static final int INDEX_DELETE = 0;
    public static final int INDEX_LOCK = 1;
    public static final int INDEX_UNLOCK = 2;

    public interface MenuClickListener {
        boolean onMenuItemClick(View view, int index, int pos);
    }

    private final DropdownPopupWindow mPopupWindow;
    private MenuClickListener mMenuClickListener;

    public QuickActionPopup(Context context, View anchor, int position, boolean locked) {
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        // Delete always comes first; exactly one of Lock or Unlock follows, chosen by the lock
        // state at creation.
        addItem(menu, R.string.delete, INDEX_DELETE, position);
        if (locked) {
            addItem(menu, R.string.unlock, INDEX_UNLOCK, position);
        } else {
            addItem(menu, R.string.lock, INDEX_LOCK, position);
        }

        // Built and shown inside the constructor, so creating the object shows the popup; there is
        // no separate show call.
        mPopupWindow = new DropdownPopupWindow(context, null, 0, 0);
        mPopupWindow.setContentView(menu);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        // The offsets move the popup's corner to the anchor's centre: a 200 by 100 anchor gives x
        // 100 and y -50.
        mPopupWindow.showAsDropDown(anchor, anchor.getWidth() / 2, -anchor.getHeight() / 2);
    }

    private void addItem(LinearLayout menu, int textId, final int index, final int position) {
        TextView item = new TextView(menu.getContext());
        item.setText(textId);
        item.setTextColor(Color.BLACK);
        // Padding is in pixels, not dp, so it does not scale with screen density.
        item.setPadding(32, 24, 32, 24);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one set after construction still receives
                // taps.
                if (mMenuClickListener != null) {
                    mMenuClickListener.onMenuItemClick(view, index, position);
                }
            }
        });
        menu.addView(item);
    }

    public void setMenuClickListener(MenuClickListener listener) {
        mMenuClickListener = listener;
    }

    public void hide() {
        // Leaves the listener set, unlike dismiss.
        mPopupWindow.dismiss();
    }

    /**
     * Hides the popup and drops its listener, so a late tap does nothing.
     */
    public void dismiss() {
        hide();
        mMenuClickListener = null;
    }
}
