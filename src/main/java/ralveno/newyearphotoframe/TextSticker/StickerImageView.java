/*
 * Puts an image under the control items of DemoStickerView; the two setters simply pass their
 * argument on to that image.
 */
package ralveno.newyearphotoframe.TextSticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A sticker showing an image.
 */
public class StickerImageView extends DemoStickerView {
    private final ImageView image;

    public StickerImageView(Context context, OnTouchSticker onTouchSticker) {
        super(context, onTouchSticker);
        image = new ImageView(context);
        // Index 0 keeps the image below the delete control, which becomes child 1.
        addView(image, 0);
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }
}
