/*
 * Shows a list of frames in the thumbnail strip by turning each Frame into its drawable id, in the
 * same order, before handing the ids to StickerAdapter.
 */
package ralveno.newyearphotoframe.Adapter;

import android.content.Context;

import java.util.ArrayList;

import ralveno.newyearphotoframe.TextSticker.StickerAdapter;
import ralveno.newyearphotoframe.TokanData.Frame;

public class Frame_Adapter extends StickerAdapter {

    public Frame_Adapter(Context context, ArrayList<Frame> frames) {
        super(context, drawables(frames));
    }

    private static ArrayList<Integer> drawables(ArrayList<Frame> frames) {
        ArrayList<Integer> drawables = new ArrayList<>();
        for (Frame frame : frames) {
            drawables.add(frame.getFrame());
        }
        return drawables;
    }
}
