/*
 * Frame layout that logs touch actions passing through it at error level without changing how they
 * are routed. onInterceptTouchEvent returns false on every path, so events keep flowing to the
 * children, and onTouchEvent also returns false, so the layout never claims a gesture for itself.
 * onLayout and onMeasure only delegate to FrameLayout.
 */
package com.MelroFen;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

final class MyFrameLayout extends FrameLayout {

    /**
     * Log tag shared by both touch handlers.
     */
    private final String TAG = "LayoutView1";

    public MyFrameLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction rather than getActionMasked, so multi-touch actions such as
        // ACTION_POINTER_DOWN carry pointer-index bits, match no case and are not logged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                Log.e(TAG, "onInterceptTouchEvent action:ACTION_CANCEL");
                break;
            case MotionEvent.ACTION_DOWN:
                Log.e(TAG, "onInterceptTouchEvent action:ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e(TAG, "onInterceptTouchEvent action:ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                Log.e(TAG, "onInterceptTouchEvent action:ACTION_UP");
                break;
        }
        // Never intercepting means a child keeps receiving the whole gesture.
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                Log.e(TAG, "onTouchEvent action:ACTION_CANCEL");
                break;
            case MotionEvent.ACTION_DOWN:
                Log.e(TAG, "onTouchEvent action:ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e(TAG, "onTouchEvent action:ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                Log.e(TAG, "onTouchEvent action:ACTION_UP");
                break;
        }
        // Returning false on ACTION_DOWN tells the framework this layout does not want the
        // gesture, so the event moves up to the parent and this layout receives no later events of
        // that gesture.
        return false;
    }
}
