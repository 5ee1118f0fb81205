/*
 * Backs a strip of thumbnails from a list of drawable resource ids. getCount and getItem read the
 * list as given, and getView builds a fixed-size ImageView for each position.
 */
package ralveno.newyearphotoframe.TextSticker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each drawable as a square thumbnail in a strip.
 */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> drawables;

    public StickerAdapter(Context context, ArrayList<Integer> drawables) {
        this.context = context;
        // The list is held as given, and position i shows its i-th id.
        this.drawables = drawables;
    }

    @Override
    public int getCount() {
        return drawables.size();
    }

    @Override
    public Object getItem(int position) {
        return drawables.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 64dp in pixels, e.g. 128 at density 2.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(context);
        // Gallery.LayoutParams, since Frame_Adapter puts these views in a Gallery-based strip.
        imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
        imageView.setImageResource(drawables.get(position));
        return imageView;
    }
}
