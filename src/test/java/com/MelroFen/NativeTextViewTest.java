/*
 * Robolectric tests for NativeTextView, a text overlay the game drives by an integer id. Setup
 * points UnityPlayer.currentActivity at a fresh activity and creates one view. Each test then
 * calls the static setters and reads the TextView, and its parent box, back through the activity
 * by that id.
 */
package com.MelroFen;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class NativeTextViewTest {
    private Activity activity;
    private int id;

    @Before
    public void createTextView() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        id = NativeTextView.createTextView();
    }

    private TextView view() {
        return (TextView) activity.findViewById(id);
    }

    @Test
    public void setsUpAndDestroysATextViewOverTheGame() {
        NativeTextView.setRect(id, 10, 20, 200, 50);
        NativeTextView.setText(id, "score");
        NativeTextView.setFontSize(id, 18);
        NativeTextView.setTextColor(id, Color.RED);
        NativeTextView.setBackgroundColor(id, Color.BLUE);
        NativeTextView.setTextAlignment(id, 2);

        TextView view = view();
        View box = (View) view.getParent();
        assertEquals("score", view.getText().toString());
        // Font size is read as sp, so at a scaledDensity of 1.5 the 18 would show as 27 px.
        assertEquals(18 * activity.getResources().getDisplayMetrics().scaledDensity, view.getTextSize(), 0.01);
        assertEquals(Color.RED, view.getCurrentTextColor());
        // Alignment code 2 gives right and 1 gives centre, while an outside code such as 7 gives
        // left. Only the horizontal gravity bits are compared.
        assertEquals(Gravity.RIGHT, view.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // The rect lands on the parent box: width and height become its layout size, and x and y
        // become its left and top padding.
        assertEquals(200, box.getLayoutParams().width);
        assertEquals(50, box.getLayoutParams().height);
        assertEquals(10, box.getPaddingLeft());
        assertEquals(20, box.getPaddingTop());

        NativeTextView.destroyTextView(id);
        // Destroying removes the view from the hierarchy, so the id no longer resolves.
        assertNull(activity.findViewById(id));
    }

    @Test
    public void alignmentCodesOutOfRangeAlignLeft() {
        NativeTextView.setTextAlignment(id, 1);
        assertEquals(Gravity.CENTER_HORIZONTAL, view().getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        NativeTextView.setTextAlignment(id, 7);
        assertEquals(Gravity.LEFT, view().getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void touchScrollingTurnsOffAndTouchingKeepsTheText() {
        NativeTextView.setText(id, "line");
        NativeTextView.setTouchEnabled(id, true);
        // Turning touch on gives the view a movement method, and turning it off clears it; a down
        // event in between must leave the text unchanged.
        assertNotNull(view().getMovementMethod());
        long now = SystemClock.uptimeMillis();
        view().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("line", view().getText().toString());

        NativeTextView.setTouchEnabled(id, false);
        assertNull(view().getMovementMethod());
    }

    @Test
    public void aHiddenViewKeepsItsSpace() {
        NativeTextView.setVisibility(id, false);
        // Visibility applies to the parent box, and hiding uses INVISIBLE rather than GONE, so the
        // overlay keeps its layout space.
        assertEquals(View.INVISIBLE, ((View) view().getParent()).getVisibility());
        NativeTextView.setVisibility(id, true);
        assertEquals(View.VISIBLE, ((View) view().getParent()).getVisibility());
    }
}
