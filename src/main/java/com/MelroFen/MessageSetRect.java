/*
 * Sizes and places a text view by changing its parent container rather than the view itself.
 */
package com.MelroFen;

import android.graphics.RectF;
import android.view.ViewGroup;

/*
    Replace the existing position/size, in pixels
*/
final class MessageSetRect extends MessageWrapper {

    private final RectF mRect;

    public MessageSetRect(int nativeViewId, RectF rect) {
        super(nativeViewId);
        mRect = rect;
    }
    @Override
    protected final void doProcess(final MyTextView view) {
        final ViewGroup parent = (ViewGroup)view.getParent();
        // Right and bottom are used as width and height, not edges: rect (10,20,200,50) gives a
        // 200x50 container with text inset 10 across and 20 down; fractions are truncated.
        parent.getLayoutParams().width = (int)mRect.right;
        parent.getLayoutParams().height = (int)mRect.bottom;
        parent.setPadding((int)mRect.left,(int)mRect.top,0,0);
    }
}
