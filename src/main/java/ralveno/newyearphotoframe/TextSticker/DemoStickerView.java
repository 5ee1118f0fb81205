/*
 * Builds a movable sticker container. Padding leaves room around the content, and a delete control
 * in the top-end corner and a white border background are toggled together by
 * setControlItemsHidden. Touches go to a MultiTouchListener that moves the whole sticker, and
 * every touch-down is first reported to the host through OnTouchSticker, so the host can choose
 * which sticker shows its controls.
 */
package ralveno.newyearphotoframe.TextSticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ralveno.newyearphotoframe.MyTouch.MultiTouchListener;
import ralveno.newyearphotoframe.R;

/**
 * A sticker that can be dragged, pinched and turned, with control items (a border and a delete
 * control) shown until setControlItemsHidden(true).
 */
public class DemoStickerView extends FrameLayout {

    /**
     * Called at the start of every touch on the sticker, before it moves.
     */
    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    private final OnTouchSticker onTouchSticker;
    private final MultiTouchListener multiTouchListener = new MultiTouchListener();
    private final GradientDrawable border = new GradientDrawable();
    private final ImageView delete;

    public DemoStickerView(Context context, OnTouchSticker onTouchSticker) {
        super(context);
        this.onTouchSticker = onTouchSticker;
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        // 12dp in pixels, e.g. 24 at density 2; the delete control gets twice this on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // Stroke width is in pixels and is not scaled by density.
        border.setStroke(3, Color.WHITE);

        delete = new ImageView(context);
        delete.setImageResource(R.drawable.ic_delete);
        addView(delete, new LayoutParams(2 * padding, 2 * padding, Gravity.TOP | Gravity.END));
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(DemoStickerView.this);
            }
        });
        setControlItemsHidden(false);
    }

    public void setControlItemsHidden(boolean hidden) {
        delete.setVisibility(hidden ? GONE : VISIBLE);
        setBackground(hidden ? null : border);
    }

    /** A touch is reported and moves the sticker; a tap still reaches the click listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onTouchSticker.onTouchedSticker();
        }
        multiTouchListener.onTouch(this, event);
        super.onTouchEvent(event);
        // Always true, so the sticker keeps getting the rest of the gesture.
        return true;
    }
}
