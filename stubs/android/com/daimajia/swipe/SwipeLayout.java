/*
 * Stand-in for the AndroidSwipeLayout library's com.daimajia.swipe.SwipeLayout, written for this app
 * from how it calls it, because the library is not served here. It is not that library.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe-to-reveal row. The last child is the surface; the view given to addDrag lies under it at
 * the right edge and is revealed by swiping the surface to the left. A release past half the
 * revealed width, or a fling to the left, opens the row; anything else closes it.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * This stub has only Right, whereas the library's DragEdge also has Left, Top and Bottom.
     */
    public enum DragEdge {
        Right
    }

    public enum Status {
        Open, Close, Middle
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private View rightView;
    /**
     * Where the surface should rest; layout passes put it back there.
     */
    private boolean open;
    private int closedLeft;
    private Status lastStatus = Status.Close;

    /**
     * Only the two-argument constructor exists here. The library also offers one-argument and
     * three-argument constructors.
     */
    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    /**
     * The edge argument is ignored and the view always goes at the right edge, whereas the library
     * places it at the edge given.
     */
    public void addDrag(DragEdge dragEdge, View child) {
        rightView = child;
        requestLayout();
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    public Status getOpenStatus() {
        int left = getSurfaceView().getLeft();
        if (left == closedLeft) {
            return Status.Close;
        }
        if (left == closedLeft - dragDistance()) {
            return Status.Open;
        }
        return Status.Middle;
    }

    public void open(boolean smooth) {
        moveTo(true, smooth);
    }

    public void close(boolean smooth) {
        moveTo(false, smooth);
    }

    private void moveTo(boolean open, boolean smooth) {
        this.open = open;
        View surface = getSurfaceView();
        int left = open ? closedLeft - dragDistance() : closedLeft;
        if (smooth) {
            if (dragHelper.smoothSlideViewTo(surface, left, surface.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            surface.offsetLeftAndRight(left - surface.getLeft());
            dispatchSwipeEvent();
        }
    }

    private int dragDistance() {
        return rightView == null ? 0 : rightView.getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (rightView != null) {
            int end = getWidth() - getPaddingRight();
            rightView.layout(end - rightView.getMeasuredWidth(), rightView.getTop(), end, rightView.getBottom());
        }
        View surface = getSurfaceView();
        closedLeft = surface.getLeft();
        if (open) {
            surface.offsetLeftAndRight(-dragDistance());
        }
        lastStatus = getOpenStatus();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = dragHelper.shouldInterceptTouchEvent(ev);
        if (intercept) {
            // A horizontal swipe has started; the list must not take it over as a scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void dispatchSwipeEvent() {
        View surface = getSurfaceView();
        Status status = getOpenStatus();
        for (SwipeListener listener : swipeListeners) {
            listener.onUpdate(this, surface.getLeft(), surface.getTop());
            if (status != lastStatus) {
                if (lastStatus == Status.Close) {
                    listener.onStartOpen(this);
                } else if (lastStatus == Status.Open) {
                    listener.onStartClose(this);
                }
                if (status == Status.Open) {
                    listener.onOpen(this);
                } else if (status == Status.Close) {
                    listener.onClose(this);
                }
            }
        }
        lastStatus = status;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getSurfaceView() && rightView != null;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return dragDistance();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(closedLeft - dragDistance(), Math.min(left, closedLeft));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            dispatchSwipeEvent();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            for (SwipeListener listener : swipeListeners) {
                listener.onHandRelease(SwipeLayout.this, xvel, yvel);
            }
            float minVelocity = dragHelper.getMinVelocity();
            if (xvel < -minVelocity) {
                open = true;
            } else if (xvel > minVelocity) {
                open = false;
            } else {
                open = closedLeft - releasedChild.getLeft() > dragDistance() / 2;
            }
            dragHelper.settleCapturedViewAt(open ? closedLeft - dragDistance() : closedLeft, releasedChild.getTop());
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
        }
    }
}
