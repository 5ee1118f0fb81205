/*
 * Applies touch gestures to a view's translation, scale and rotation. The fields keep the previous
 * raw position, finger distance and angle. Each move applies only the change since the last event,
 * so the view's own transform builds up the whole gesture.
 */
package ralveno.newyearphotoframe.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the view; two fingers pinch-scale and turn it.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY, lastDistance, lastAngle;
    private int lastPointerCount;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int pointerCount = event.getPointerCount();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastPointerCount = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                lastAngle = angle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (pointerCount > 1) {
                    float distance = distance(event), angle = angle(event);
                    // Skips scaling when both fingers started on one point, which would divide by
                    // zero.
                    if (lastDistance > 0) {
                        view.setScaleX(view.getScaleX() * distance / lastDistance);
                        view.setScaleY(view.getScaleY() * distance / lastDistance);
                    }
                    // Example: fingers at (30,50),(50,50) and then at (30,50),(30,90) give angle 0
                    // then 90 and distance 20 then 40, so the rotation gains 90 and the scale
                    // doubles.
                    view.setRotation(view.getRotation() + angle - lastAngle);
                    lastDistance = distance;
                    lastAngle = angle;
                } else if (lastPointerCount == 1) {
                    // Raw coordinates, since the view's own ones move with it.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                }
                // After two fingers become one, lastPointerCount is still 2 for one move. That
                // move only refreshes lastX/lastY, because getRawX may now belong to a different
                // finger, and dragging from the old value would make the view jump.
                lastPointerCount = pointerCount;
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
                event.getX(1) - event.getX(0)));
    }
}
