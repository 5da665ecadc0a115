/*
 * Replacement written for this project of the library com.bm.library (PhotoView), which is not
 * served here. Only the members the app calls: an ImageView that, once enable()d, zooms with two
 * fingers; getInfo() gives its bounds on screen; animaFrom/animaTo animate between such bounds and
 * its own with scale and translation.
 */
package com.bm.library;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 可缩放的图片控件，带有从/到另一控件位置的过渡动画
 */
public class PhotoView extends ImageView {

    private static final long ANIMA_DURATION = 300;
    private static final float MAX_SCALE = 3f;

    private boolean isEnable = false;
    private ScaleGestureDetector mScaleDetector;
    /**
     * Set while animaFrom waits for the first layout; animaTo drops it.
     */
    private View.OnLayoutChangeListener mPendingLayout;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // A pinch scales the whole view about its centre, between 1 and 3. The library's
                // PhotoView also zooms on double tap and pans the zoomed image, which this stub
                // does not.
                float scale = getScaleX() * detector.getScaleFactor();
                scale = Math.max(1f, Math.min(MAX_SCALE, scale));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    /**
     * 开启双指缩放
     */
    public void enable() {
        isEnable = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnable) {
            mScaleDetector.onTouchEvent(event);
            // While two fingers zoom, the touch is not a click.
            if (mScaleDetector.isInProgress() || event.getPointerCount() > 1) {
                cancelLongPress();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 当前控件在屏幕上的位置与大小
     */
    public Info getInfo() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new Info(location[0], location[1], getWidth() * getScaleX(), getHeight() * getScaleY());
    }

    /**
     * 从 info 的位置与大小动画到自身的位置与大小
     */
    public void animaFrom(final Info info) {
        cancelPending();
        animate().cancel();
        resetTransform();
        if (info == null) {
            return;
        }
        if (isLaidOut() && getWidth() > 0 && getHeight() > 0) {
            startFrom(info);
        } else {
            // Just made visible: the own bounds are known only after the next layout.
            mPendingLayout = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (right - left <= 0 || bottom - top <= 0) {
                        return;
                    }
                    cancelPending();
                    startFrom(info);
                }
            };
            addOnLayoutChangeListener(mPendingLayout);
        }
    }

    /**
     * 从自身的位置与大小动画到 info 的位置与大小，结束后执行 completeCallBack
     */
    public void animaTo(Info info, final Runnable completeCallBack) {
        cancelPending();
        animate().cancel();
        if (info == null || getWidth() <= 0 || getHeight() <= 0) {
            resetTransform();
            if (completeCallBack != null) {
                completeCallBack.run();
            }
            return;
        }
        RectF own = ownBounds();
        RectF target = info.mRect;
        animate().scaleX(target.width() / own.width())
                .scaleY(target.height() / own.height())
                .translationX(target.centerX() - own.centerX())
                .translationY(target.centerY() - own.centerY())
                .setDuration(ANIMA_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (completeCallBack != null) {
                            completeCallBack.run();
                        }
                        // Back to the own bounds after the caller has hidden it, ready for the next
                        // animaFrom.
                        resetTransform();
                    }
                })
                .start();
    }

    private void startFrom(Info info) {
        RectF own = ownBounds();
        RectF from = info.mRect;
        // The default pivot is the centre, so scale about it and move the centres together.
        setScaleX(from.width() / own.width());
        setScaleY(from.height() / own.height());
        setTranslationX(from.centerX() - own.centerX());
        setTranslationY(from.centerY() - own.centerY());
        animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
                .setDuration(ANIMA_DURATION)
                .start();
    }

    /**
     * The view's bounds on screen without its own scale and translation.
     */
    private RectF ownBounds() {
        float scaleX = getScaleX();
        float scaleY = getScaleY();
        float translationX = getTranslationX();
        float translationY = getTranslationY();
        resetTransform();
        int[] location = new int[2];
        getLocationOnScreen(location);
        setScaleX(scaleX);
        setScaleY(scaleY);
        setTranslationX(translationX);
        setTranslationY(translationY);
        return new RectF(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
    }

    private void resetTransform() {
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0f);
        setTranslationY(0f);
    }

    private void cancelPending() {
        if (mPendingLayout != null) {
            removeOnLayoutChangeListener(mPendingLayout);
            mPendingLayout = null;
        }
    }
}
