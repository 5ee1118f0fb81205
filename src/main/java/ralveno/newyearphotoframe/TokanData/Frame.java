/*
 * An immutable holder of one frame's drawable id, read by Frame_Adapter.
 */
package ralveno.newyearphotoframe.TokanData;

/**
 * One entry of the frame strip: the drawable id of a frame.
 */
public class Frame {
    private final int frame;

    public Frame(int frame) {
        this.frame = frame;
    }

    public int getFrame() {
        return frame;
    }
}
