/*
 * Scans every pixel once to find the smallest rectangle holding all pixels with nonzero alpha, and
 * returns that part as a new bitmap.
 */
package ralveno.newyearphotoframe.SubFile;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ExifUtils {
    /**
     * Returns the bitmap cropped to the bounds of its non-transparent pixels, or the bitmap itself
     * when all of it is transparent.
     */
    public static Bitmap CropBitmapTransparency(Bitmap source) {
        int width = source.getWidth(), height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // Starts outside the image so that the first opaque pixel sets all four bounds.
        int minX = width, minY = height, maxX = -1, maxY = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Color.alpha(pixels[y * width + x]) != 0) {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        if (maxX < 0) {
            return source;
        }
        // Bounds are inclusive, hence the +1: a single opaque pixel at (3,5) gives a 1x1 bitmap.
        return Bitmap.createBitmap(source, minX, minY, maxX - minX + 1, maxY - minY + 1);
    }
}
