/*
 * Text view whose touch handler only defers to TextView, giving the message classes one concrete
 * view type.
 */
package com.MelroFen;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

final class MyTextView extends TextView  {

    public MyTextView(final Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
