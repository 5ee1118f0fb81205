/*
 * Static values shared between screens: the save folder name, the last saved bitmap and the frame
 * list.
 */
package ralveno.newyearphotoframe.TokanData;

import android.graphics.Bitmap;

import java.util.ArrayList;

import ralveno.newyearphotoframe.R;

public class Glob {
    /** Folder under external storage that saved pictures go to. */
    public static String Edit_Folder_name = "PhotoFrame";
    /** The last saved picture, shown by ShareActivity. */
    public static Bitmap finalBitmap;
    public static ArrayList<Frame> frames = new ArrayList<>();

    /** Fills frames anew on each call. */
    public static void setArraylistforframes() {
        // Builds a new list rather than clearing the old one, so repeated calls never duplicate
        // entries.
        frames = new ArrayList<>();
        frames.add(new Frame(R.drawable.frame1));
        frames.add(new Frame(R.drawable.frame2));
        frames.add(new Frame(R.drawable.frame3));
    }
}
