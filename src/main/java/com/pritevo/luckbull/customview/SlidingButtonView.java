/*
 * A HorizontalScrollView that turns a horizontal drag into a two-state swipe: closed at scrollX 0,
 * or open at the delete button's width. The button is found once the view is measured, and its
 * width is read again on each layout. On release, changeScrollX snaps to one of the two positions.
 * The listener gets onDownOrMove for every down and move, and onMenuIsOpen when a release snaps
 * open; canTouch switches all of this off.
 */
package com.pritevo.luckbull.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.pritevo.luckbull.R;

/**
 * 侧滑删除的列表行：行布局的根视图。
 * 里面是一个横向 LinearLayout，先放内容 layout_content（由适配器设为屏幕宽），再放删除按钮 tv_delete。
 * 滑过删除按钮一半宽度松手就展开菜单，否则收回。
 */
public class SlidingButtonView extends HorizontalScrollView {

    /**
     * 侧滑菜单的回调
     */
    public interface IonSlidingButtonListener {
        //菜单已展开
        void onMenuIsOpen(SlidingButtonView slidingButtonView);

        //按下或滑动
        void onDownOrMove(SlidingButtonView slidingButtonView);
    }

    //删除按钮
    private View mDeleteButton;
    //可以滑动的距离，即删除按钮的宽度
    private int mScrollWidth;
    private IonSlidingButtonListener mIonSlidingButtonListener;
    //是否允许滑动
    private boolean canTouch = true;

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 不显示滚动条和越界效果，滑动看起来像是把内容推开
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Looked up on the first measure, once inflation has added the children. A layout without
        // tv_delete leaves it null, and that row can never open.
        if (mDeleteButton == null) {
            mDeleteButton = findViewById(R.id.tv_delete);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The width is known only after layout, so it is refreshed on every pass; it is 0 when
        // there is no button.
        mScrollWidth = mDeleteButton == null ? 0 : mDeleteButton.getWidth();
        if (changed) {
            // 重新布局（如行被复用）时收起菜单
            scrollTo(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不允许滑动时不拦截，子控件（内容、删除按钮）仍能收到点击
        if (!canTouch) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canTouch) {
            // Returns false so this view neither scrolls nor consumes the touch.
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // 告诉适配器：别的行展开着的菜单要收起
                if (mIonSlidingButtonListener != null) {
                    mIonSlidingButtonListener.onDownOrMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 先让父类结束拖动，再按滑动距离决定展开还是收起（会取代父类的惯性滑动）
                super.onTouchEvent(ev);
                changeScrollX();
                // Returning here keeps the super call at the end from running a second time for
                // the same event.
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 松手时：滑过删除按钮一半宽度就展开，否则收起
     */
    private void changeScrollX() {
        // With a 160 px button, releasing at scrollX 80 or more opens to 160, and at 79 it closes.
        // The mScrollWidth > 0 check keeps a row without a button always closed.
        if (mScrollWidth > 0 && getScrollX() >= mScrollWidth / 2) {
            smoothScrollTo(mScrollWidth, 0);
            if (mIonSlidingButtonListener != null) {
                mIonSlidingButtonListener.onMenuIsOpen(this);
            }
        } else {
            smoothScrollTo(0, 0);
        }
    }

    /**
     * 收起菜单
     */
    public void closeMenu() {
        // Animated, and it does not notify the listener.
        smoothScrollTo(0, 0);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        mIonSlidingButtonListener = listener;
    }

    /**
     * false 时这一行不能侧滑，触摸只交给子控件和列表
     */
    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }
}
