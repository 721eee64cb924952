/*
 * Turns each call from Unity's scripts into a MessageWrapper subclass that carries the view id and
 * its arguments, then runs it through post on the stored activity's UI thread. createTextView sets
 * MessageWrapper.sUnityActivity from UnityPlayer.currentActivity, and post reads that field.
 * Activity.runOnUiThread runs a message at once when called on the UI thread and queues it when
 * called from other threads, so messages from one caller run in call order.
 */
package com.MelroFen;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

/**
 *
 * The static calls Unity's scripts make: each builds its message and processes it on the Unity
 * activity's UI thread. A text view is named by the id that createTextView answers.
 *
 */
public final class NativeTextView {

    public static int createTextView() {
        MessageWrapper.sUnityActivity = UnityPlayer.currentActivity;
        final MyFrameLayout layout = new MyFrameLayout(MessageWrapper.sUnityActivity);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final MyTextView textView = new MyTextView(MessageWrapper.sUnityActivity);
        // The generated id is the handle Unity keeps; MessageWrapper.process finds the view by it
        // on the activity.
        textView.setId(View.generateViewId());
        layout.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The view exists before its create message runs, so its id can be returned before the UI
        // thread has handled the message.
        post(new MessageCreateTextView(textView));
        return textView.getId();
    }

    public static void destroyTextView(int id) {
        post(new MessageDestroyTextView(id));
    }

    public static void setRect(int id, float left, float top, float right, float bottom) {
        post(new MessageSetRect(id, new RectF(left, top, right, bottom)));
    }

    public static void setText(int id, String text) {
        post(new MessageSetText(id, text));
    }

    public static void setFontSize(int id, float fontSize) {
        post(new MessageSetFontSize(id, fontSize));
    }

    public static void setTextColor(int id, int color) {
        post(new MessageSetTextColor(id, color));
    }

    public static void setBackgroundColor(int id, int color) {
        post(new MessageSetBackgroundColor(id, color));
    }

    public static void setTextAlignment(int id, int alignment) {
        post(new MessageSetTextAlignment(id, alignment));
    }

    public static void setTouchEnabled(int id, boolean touchEnabled) {
        post(new MessageSetTouchEnabled(id, touchEnabled));
    }

    public static void setVisibility(int id, boolean visible) {
        post(new MessageSetVisibility(id, visible));
    }

    private static void post(final MessageWrapper message) {
        MessageWrapper.sUnityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                message.process();
            }
        });
    }
}
