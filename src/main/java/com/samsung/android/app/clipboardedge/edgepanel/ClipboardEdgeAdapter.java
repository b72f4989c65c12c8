/*
 * Shows clipboard items as cards in a RecyclerView. setItems copies a new list, rereads whether
 * buttons may be enabled and rebinds every row. bindItem then fills a reused holder: wrapped text
 * with a size, line cap and color derived from the text, an optional Glide thumbnail, at most one
 * badge, pin or star marker, and the paste button. Touch input flows from each holder through
 * static listener fields, so listeners set on any adapter instance serve the holders of every
 * instance. Dragging only becomes possible after a long press on an unlocked device, and the
 * following touch-up turns it off again.
 */
package com.samsung.android.app.clipboardedge.edgepanel;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import clipboard.ClipItem;
import clipboard.ClipboardHistory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import res.R;

public class ClipboardEdgeAdapter extends RecyclerView.Adapter<ClipboardEdgeAdapter.ClipboardEdgeViewHolder> {
    public static final String TAG = "ClipboardEdgeAdapter";
    public Context context;
    public Context glideContext;
    /**
     * Created with room for 40 entries and refilled in place by setItems, so the list object
     * itself is never replaced.
     */
    public ArrayList<ClipItem> items;
    /**
     * Cached value that bindItem applies; it changes only when updateEnabledState runs.
     */
    public boolean enableButtons;

    /**
     * portraitSpan is the line cap used for texts of five lines or fewer.
     */
    public final int portraitSpan = 5;
    public final int landscapeSpan = 6;

    /**
     * maxTextLines caps the counted lines at 8. textLinesLimit (6) is both the modulus for the
     * text color and the point where the line cap starts to follow the text.
     */
    public final int maxTextLines = 8;
    public final int textLinesLimit = 6;

    public Resources resources;

    /**
     * Queried only for whether the secure folder is active; it is built from glideContext, not
     * from context.
     */
    public ClipboardHistory history;

    public ClipboardEdgeAdapter(Context context, Context glideContext) {
        this.context = context;
        this.glideContext = glideContext;
        resources = context.getResources();
        history = new ClipboardHistory(this.glideContext);

        items = new ArrayList<>(40);
    }

    /**
     * Each setter is an instance method, but it writes a static field, so the last listener set by
     * any adapter wins for all holders.
     */
    public void setOnCardClickListener(OnCardClickListener onCardClickListener) {
        this.onCardClickListener = onCardClickListener;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.buttonClickListener = onButtonClickListener;
    }

    public void setOnCardLongClickListener(OnCardLongClickListener onCardLongClickListener) {
        this.cardLongClickListener = onCardLongClickListener;
    }

    public void setOnCardDragListener(OnCardDragListener onCardDragListener) {
        this.cardDragListener = onCardDragListener;
    }

    public static OnButtonClickListener getButtonClickListener() {
        return buttonClickListener;
    }

    public static OnCardLongClickListener getCardLongClickListener() {
        return cardLongClickListener;
    }

    public static OnCardDragListener getCardDragListener() {
        return cardDragListener;
    }

    public static OnCardClickListener getCardClickListener() {
        return onCardClickListener;
    }

    /**
     * The holders read these static fields when an event arrives, so a listener set after binding
     * still receives later events.
     */
    public static OnButtonClickListener buttonClickListener;
    public static OnCardDragListener cardDragListener;
    public static OnCardLongClickListener cardLongClickListener;
    public static OnCardClickListener onCardClickListener;

    /**
     * Returns null for a negative or out-of-range position, or when items is null, instead of
     * throwing.
     */
    public ClipItem getItem(int pos) {
        if(null != items && pos < items.size() && pos >= 0) {
            return items.get(pos);
        } else {
            return null;
        }
    }

    /**
     * Has no range check, unlike getItem, so it must only be called with a position that is
     * currently bound.
     */
    @Override
    public long getItemId(int position) {
        return this.items.get(position).getId();
    }

    /**
     * A null list leaves the current items untouched. Otherwise the list is replaced in order, the
     * buttons' enabled state is read again and every row rebinds.
     */
    public void setItems(List<ClipItem> clipItems) {
        Log.d(TAG, "setDataList");
        if(clipItems == null) {
            return;
        }

        this.items.clear();

        int index = 0;
        Iterator<ClipItem> iterator = clipItems.iterator();

        while(iterator.hasNext()) {
            ClipItem item = iterator.next();
            this.items.add(index++, item);
        }

        this.updateEnabledState();
        this.notifyDataSetChanged();
    }

    /**
     * Empties the list but leaves enableButtons as it was.
     */
    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Buttons are disabled while history.isSecureFolder() is true; the change shows on the next
     * bind.
     */
    public void updateEnabledState() {
        this.enableButtons = !this.history.isSecureFolder();
    }

    @Override
    public int getItemCount() {
        return this.items == null?0:this.items.size();
    }

    @Override
    public ClipboardEdgeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inf = LayoutInflater.from(this.context);
        View view = inf.inflate(R.layout.clipboard_edge_item, parent, false);
        return new ClipboardEdgeViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull ClipboardEdgeViewHolder holder) {
        recycleViewHolder(holder);
    }

    /**
     * Does nothing beyond the base class; holders are reused without clearing their views here.
     */
    public void recycleViewHolder(ClipboardEdgeViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull ClipboardEdgeViewHolder holder, int position) {
        this.bindItem(holder, position);
    }

    /**
     * Reads the item at position and sets every view on the holder, showing or hiding each one.
     */
    public void bindItem(ClipboardEdgeViewHolder holder, int position) {
        ClipItem item = this.items.get(position);
        String title = item.getText();
        Uri thumbnail = item.getUri();

        // Each view is set both ways because holders are reused.
        if(!TextUtils.isEmpty(title)) {
            ClipboardEdgeViewHolder.getTitleText(holder).setText(title);
            this.applyTextSizeAndLines(ClipboardEdgeViewHolder.getTitleText(holder), title);
            this.applyTextColor(ClipboardEdgeViewHolder.getTitleText(holder), title);
            ClipboardEdgeViewHolder.getTitleText(holder).setVisibility(View.VISIBLE);
        } else {
            ClipboardEdgeViewHolder.getTitleText(holder).setVisibility(View.GONE);
        }

        // A Uri whose text is the literal "null" is treated like a missing thumbnail.
        if(thumbnail != null && !"null".equals(thumbnail.toString())) {
            ClipboardEdgeViewHolder.getThumbnail(holder).setVisibility(View.VISIBLE);
            // Glide loads the image at a fixed 600x800 request size and center-crops it into the
            // view.
            Glide.with(this.glideContext).load(thumbnail).override(600, 800).centerCrop().into(ClipboardEdgeViewHolder.getThumbnail(holder));
        } else {
            ClipboardEdgeViewHolder.getThumbnail(holder).setVisibility(View.GONE);
        }

        // All three markers are hidden first, so a reused holder keeps none from its previous
        // item. At most one is then shown, in priority badge, then mode 1 (pin), then mode 2
        // (star).
        ClipboardEdgeViewHolder.getBadgeImage(holder).setVisibility(View.GONE);
        ClipboardEdgeViewHolder.getPinImage(holder).setVisibility(View.GONE);
        ClipboardEdgeViewHolder.getStarImage(holder).setVisibility(View.GONE);
        if(item.isBadged()) {
            ClipboardEdgeViewHolder.getBadgeImage(holder).setVisibility(View.VISIBLE);
        } else if(item.getMode() == 1){
            ClipboardEdgeViewHolder.getPinImage(holder).setVisibility(View.VISIBLE);
        } else if (item.getMode() == 2) {
            ClipboardEdgeViewHolder.getStarImage(holder).setVisibility(View.VISIBLE);
        }

        // Above a 1.3 font scale the paste text is shrunk so it grows only as far as 1.3x. For
        // example, a 39 px dimension at scale 1.5 gives floor(39 / 1.5 * 1.3) = floor(33.8) = 33
        // px.
        float fontScale = resources.getConfiguration().fontScale;
        float pasteButtonTextSize = resources.getDimension(R.dimen.paste_button_text_size);
        if (fontScale > 1.3f) {
            float newFontSize = (float)Math.floor(pasteButtonTextSize / fontScale * 1.3F);
            ClipboardEdgeViewHolder.getActionButton(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, newFontSize);
        } else if (fontScale < 1) {
            float newFontSize = (float)Math.floor(pasteButtonTextSize / fontScale * 1.0F);
            ClipboardEdgeViewHolder.getActionButton(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, newFontSize);
        }

        // onDrag hides the overlay when a drag starts; this brings it back on rebind in case the
        // drag-ended event never reached this holder.
        if(ClipboardEdgeViewHolder.getDragOverlay(holder).getVisibility() == View.INVISIBLE) {
            ClipboardEdgeViewHolder.getDragOverlay(holder).setVisibility(View.VISIBLE);
        }

        // The button state is applied on every bind, so a change to enableButtons shows only after
        // the rows rebind.
        ClipboardEdgeViewHolder.getActionButton(holder).setEnabled(this.enableButtons);
    }

    /**
     * Chooses one of six colors from the text length modulo 6. For example, "hello" has length 5,
     * giving index 5 and the last color; a 12-character text gives index 0 and black. Empty text
     * leaves the color unchanged.
     */
    public final void applyTextColor(TextView textView, String text) {
        if(!TextUtils.isEmpty(text)) {
            int colorIndex = text.length() % textLinesLimit;
            switch(colorIndex) {
                case 0:
                    textView.setTextColor(resources.getColor(R.color.black, null));
                    break;
                case 1:
                    textView.setTextColor(resources.getColor(R.color.grey_613301, null));
                    break;
                case 2:
                    textView.setTextColor(resources.getColor(R.color.grey_116604, null));
                    break;
                case 3:
                    textView.setTextColor(resources.getColor(R.color.grey_ff5d00, null));
                    break;
                case 4:
                    textView.setTextColor(resources.getColor(R.color.grey_17a008, null));
                    break;
                case 5:
                    textView.setTextColor(resources.getColor(R.color.grey_4d78ef, null));
            }

        }
    }

    /**
     * Counts how many lines the text needs, then picks a font size and a maximum line count from
     * that count. Empty text leaves the view as it was.
     */
    public final void applyTextSizeAndLines(TextView textView, String text) {
        if(!TextUtils.isEmpty(text)) {
            int lines = 0;
            int precut = 0;
            int TEXT_SIZE = (int)resources.getDimension(R.dimen.text_card_size_title);
            // The usable width is the card width minus its padding on both sides; both values are
            // truncated to whole pixels.
            final int TEXT_CARD_SIZE_WIDTH = (int)resources.getDimension(R.dimen.clipboard_edge_card_width) - (int)resources.getDimension(R.dimen.clipboard_edge_card_padding) * 2;

            int maxLines = maxTextLines;
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(TEXT_SIZE);

            // Count the wrapped lines, up to the maximum
            int i;
            // Each pass advances precut by the number of characters breakText fits in one card
            // width. Because lines++ runs only while characters remain, text that fits in 3 widths
            // ends with lines = 3. Text needing more than 8 widths ends with lines = 9, from the
            // final failed increment.
            for(i = 0; precut < text.length() && lines++ < maxLines; precut += textPaint.breakText(text, precut, text.length(), true, TEXT_CARD_SIZE_WIDTH, null)) {
                ;
            }

            int newLineIdx;
            // Each newline adds one more line until the cap of 8 is reached. Only the local copy
            // of text is cut here, not the shown text. For example, 2 wrapped lines plus 3
            // newlines give 5.
            while(lines < maxLines && (newLineIdx = text.indexOf("\n")) != -1) {
                text = text.substring(newLineIdx + 1);
                ++lines;
            }
            int fontSize;
            // With 5 or fewer lines: portrait size and max 5 lines. With 8 or more: landscape size
            // and max 8 lines. Counts of 6 or 7 reach the last branch, which keeps the counted
            // lines and uses the title size.
            if(lines <= 5) {
                fontSize = resources.getDimensionPixelSize(R.dimen.clipboard_portrait);
                i = portraitSpan;
            } else if(lines < textLinesLimit || lines >= maxLines) {
                fontSize = resources.getDimensionPixelSize(R.dimen.clipboard_landscape);
                i = maxLines;
            } else {
                i = lines;
                fontSize = resources.getDimensionPixelSize(R.dimen.text_card_size_title);
            }

            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            textView.setMaxLines(i);
        }
    }

    /**
     * Forwards card click, long click and drag, and button click, to the static listeners, passing
     * getAdapterPosition() as the position argument.
     */
    public static class ClipboardEdgeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnDragListener, View.OnTouchListener {
        /**
         * Views are looked up once per holder and reused for every item bound to it.
         */
        public final CardView clippedCardView;
        public final RelativeLayout dragOverlay;
        public final TextView titleText;
        public final ImageView thumbnail;
        public final ImageView badgeImage;
        public final ImageView pinImage;
        public final ImageView starImage;
        public final Button actionButton;

        public ClipboardEdgeViewHolder(View itemView) {
            super(itemView);
            this.clippedCardView = itemView.findViewById(R.id.clipboard_card_view);
            this.dragOverlay = itemView.findViewById(R.id.drag_overlay);
            this.titleText = itemView.findViewById(R.id.title);
            this.thumbnail = itemView.findViewById(R.id.thumbnail);

            this.badgeImage = itemView.findViewById(R.id.pin_star_mode);
            this.pinImage = itemView.findViewById(R.id.pin_image);
            this.starImage = itemView.findViewById(R.id.star_image);
            this.actionButton = itemView.findViewById(R.id.clipboard_paste_button);

            // The card gets click, long-click and touch handling, and the button gets click only;
            // the drag listener is attached later, in onLongClick.
            this.clippedCardView.setOnLongClickListener(this);
            this.clippedCardView.setOnClickListener(this);
            this.clippedCardView.setOnTouchListener(this);
            this.actionButton.setOnClickListener(this);
        }

        public static RelativeLayout getDragOverlay(@NonNull ClipboardEdgeViewHolder holder) {
            return holder.dragOverlay;
        }

        public static TextView getTitleText(@NonNull ClipboardEdgeViewHolder holder) {
            return holder.titleText;
        }

        public static ImageView getThumbnail(@NonNull ClipboardEdgeViewHolder holder) {
            return holder.thumbnail;
        }

        public static ImageView getBadgeImage(@NonNull ClipboardEdgeViewHolder holder) {
            return holder.badgeImage;
        }

        public static ImageView getPinImage(@NonNull ClipboardEdgeViewHolder holder) {
            return holder.pinImage;
        }

        public static ImageView getStarImage(@NonNull ClipboardEdgeViewHolder holder) {
            return holder.starImage;
        }

        public static Button getActionButton(@NonNull ClipboardEdgeViewHolder holder) {
            return holder.actionButton;
        }

        /**
         * Dispatches by view id to the card or button listener. getAdapterPosition can return
         * RecyclerView.NO_POSITION (-1) when the holder is not bound to a current position, and
         * that value is passed on as is.
         */
        @Override
        public void onClick(View view) {
            int viewId = view.getId();

            if(viewId == this.clippedCardView.getId() && ClipboardEdgeAdapter.getCardClickListener() != null) {
                ClipboardEdgeAdapter.getCardClickListener().onCardClick(view, this.getAdapterPosition());
            } else if(viewId == this.actionButton.getId() && null != getButtonClickListener()) {
                ClipboardEdgeAdapter.getButtonClickListener().onButtonClick(view, this.getAdapterPosition());
            }

        }

        /**
         * Toggles the overlay on drag start and end, then returns the listener's answer to the
         * drag system; with no listener it returns false.
         */
        @Override
        public boolean onDrag(View view, DragEvent dragEvent) {
            switch(dragEvent.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    this.dragOverlay.setVisibility(View.INVISIBLE);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    this.dragOverlay.setVisibility(View.VISIBLE);
                    break;
            }

            if(ClipboardEdgeAdapter.getCardDragListener() != null) {
                return ClipboardEdgeAdapter.getCardDragListener().onCardDrag(view, this.getAdapterPosition(), dragEvent);
            }

            return false;
        }

        /**
         * On a locked device nothing happens and false is returned. Otherwise the card becomes a
         * drag target, and the result comes from the long-click listener, or false if none is set.
         */
        @Override
        public boolean onLongClick(View view) {
            boolean result = false;
            KeyguardManager keyguardMgr = (KeyguardManager)view.getContext().getSystemService(Context.KEYGUARD_SERVICE);
            if(!keyguardMgr.isDeviceLocked()) {
                view.setOnDragListener(this);
                if(ClipboardEdgeAdapter.getCardLongClickListener() != null) {
                    result = ClipboardEdgeAdapter.getCardLongClickListener().onCardLongClick(view, this.getAdapterPosition());
                }
            }
            return result;
        }

        /**
         * Touch-up removes the drag listener added by onLongClick. Returning false lets the click
         * and long-click handling run normally.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.setOnDragListener(null);
            }

            return false;
        }
    }

    /**
     * The boolean is returned to the drag system unchanged by onDrag.
     */
    public interface OnCardDragListener {
        boolean onCardDrag(View view, int position, DragEvent event);
    }

    public interface OnCardLongClickListener {
        boolean onCardLongClick(View view, int position);
    }

    public interface OnButtonClickListener {
        void onButtonClick(View view, int position);
    }

    public interface OnCardClickListener {
        void onCardClick(View view, int position);
    }

}
