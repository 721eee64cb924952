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
        // Any touch replaces the shown text with a fixed string before normal handling.
        this.setText("MyTextView onTouch");
        return super.onTouchEvent(event);
    }
}
