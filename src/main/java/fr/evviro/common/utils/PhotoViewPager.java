/*
 * Lets a ViewPager host zoomable photos without crashing when its touch interception throws.
 */
package fr.evviro.common.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable photos. PhotoView's multi-touch handling can make ViewPager throw
 * IllegalArgumentException ("pointerIndex out of range") while intercepting; such events are
 * simply not intercepted.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event to the child, so the photo's gesture goes on and
            // only this one event is not used for paging.
            return false;
        }
    }
}
