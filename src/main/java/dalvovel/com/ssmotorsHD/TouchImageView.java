/*
 * Scales the view itself with setScaleX and setScaleY as a pinch progresses, keeping the
 * accumulated factor in olcek. Each touch event goes first to the scale detector; while a pinch
 * runs the event is consumed, otherwise ImageView handles it, so clicks keep working.
 */
package dalvovel.com.ssmotorsHD;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms between 1x and 3x on a pinch. A tap still reaches its click listener.
 */
public class TouchImageView extends ImageView {

    private float olcek = 1f;
    private final ScaleGestureDetector olcekAlgilayici;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        olcekAlgilayici = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The product is clamped to 1..3: at olcek 2.5, a factor of 1.5 gives 3.75, kept
                // at 3.
                olcek = Math.max(1f, Math.min(olcek * detector.getScaleFactor(), 3f));
                setScaleX(olcek);
                setScaleY(olcek);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        olcekAlgilayici.onTouchEvent(event);
        if (olcekAlgilayici.isInProgress()) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
