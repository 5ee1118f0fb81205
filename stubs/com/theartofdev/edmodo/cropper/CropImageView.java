// Stand-in for the image cropper library's CropImageView: shows an image with a crop window that
// can be dragged, and crops the bitmap's own pixels.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends ImageView {
    private final Paint paint = new Paint();
    /** The crop window, in the bitmap's own pixels. */
    private final RectF window = new RectF();
    private Bitmap original, bitmap;
    private int degrees;
    private boolean fixedAspectRatio;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
    }

    /** Decodes the image off the main thread, then shows it at the set rotation. */
    public void setImageUriAsync(final Uri uri) {
        // Decodes the full image and ignores EXIF orientation, whereas the library samples large
        // images down and applies EXIF rotation.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    final Bitmap decoded = BitmapFactory.decodeStream(in);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            original = decoded;
                            setRotatedDegrees(degrees);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /** Turns the image clockwise from upright and resets the crop window. */
    public void setRotatedDegrees(int degrees) {
        this.degrees = degrees;
        if (original != null) {
            Matrix turn = new Matrix();
            turn.setRotate(degrees);
            bitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), turn, true);
            setImageBitmap(bitmap);
            setFixedAspectRatio(fixedAspectRatio);
        }
    }

    /** true: the largest centred square; false: the whole image. */
    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        if (bitmap == null) {
            return;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight(), side = Math.min(w, h);
        if (fixed) {
            window.set(0, 0, side, side);
            window.offsetTo((w - side) / 2, (h - side) / 2);
        } else {
            window.set(0, 0, w, h);
        }
        invalidate();
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, Math.round(window.left), Math.round(window.top),
                Math.round(window.width()), Math.round(window.height()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            RectF shown = new RectF(window);
            getImageMatrix().mapRect(shown);
            canvas.drawRect(shown, paint);
        }
    }

    /** Dragging moves the window, kept inside the bitmap. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // Only moves the window, whereas the library's view can also resize it by its edges and
        // corners.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float scale = getImageMatrix().mapRadius(1);
            float left = window.left + (event.getX() - lastX) / scale;
            float top = window.top + (event.getY() - lastY) / scale;
            window.offsetTo(Math.max(0, Math.min(left, bitmap.getWidth() - window.width())),
                    Math.max(0, Math.min(top, bitmap.getHeight() - window.height())));
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
