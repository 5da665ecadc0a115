/*
 * Replacement written for this project of the library com.bm.library (PhotoView), which is not
 * served here. Info: the bounds of a PhotoView on screen, taken by PhotoView.getInfo() and used by
 * animaFrom/animaTo.
 */
package com.bm.library;

import android.graphics.RectF;

/**
 * 控件在屏幕上的位置与大小
 */
public class Info {

    /**
     * Left, top, right and bottom in screen pixels.
     */
    final RectF mRect;

    Info(float left, float top, float width, float height) {
        mRect = new RectF(left, top, left + width, top + height);
    }
}
