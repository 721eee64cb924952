/*
 * Runs both plug-ins inside Robolectric, with a bare Activity as Unity's activity. The activity
 * goes into UnityPlayer.currentActivity first, because createTextView copies it into the field
 * that every later message is posted through. The text view's state is then read back from the
 * activity's own view tree instead of from the plug-in. The analytics calls are read back from the
 * messages Robolectric's ShadowLog captured under the tracker's tag.
 */
package com.MelroFen;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.SelbeZo.GoogleAnalyticsPlugin;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part: sets the game's activity, then makes the calls its scripts make into the
 * two plug-ins, and prints what the player would see and what the analytics server would get.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityRun {

    @Test
    public void play() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Must come before createTextView, which copies this into MessageWrapper.sUnityActivity;
        // post dereferences that field on every call.
        UnityPlayer.currentActivity = activity;

        // Ids come from View.generateViewId, so the two views get distinct handles.
        int score = NativeTextView.createTextView();
        int title = NativeTextView.createTextView();
        NativeTextView.setRect(score, 10, 20, 300, 80);
        NativeTextView.setText(score, "Score: 1200");
        NativeTextView.setFontSize(score, 24);
        NativeTextView.setTextColor(score, Color.YELLOW);
        NativeTextView.setBackgroundColor(score, Color.DKGRAY);
        NativeTextView.setTextAlignment(score, 1);
        NativeTextView.setTouchEnabled(score, true);
        NativeTextView.setVisibility(score, true);
        NativeTextView.setText(title, "Fanta Shooting");
        NativeTextView.destroyTextView(title);

        TextView view = (TextView) activity.findViewById(score);
        // The parent is the frame layout createTextView wrapped the text view in; the print reads
        // position as its padding and size as its layout params.
        View box = (View) view.getParent();
        // getTextSize is in pixels, and dividing by scaledDensity gives sp again, so 36px at a
        // scaledDensity of 1.5 prints as 24.0.
        float scaled = activity.getResources().getDisplayMetrics().scaledDensity;
        System.out.println("== text view " + score + ": \"" + view.getText() + "\", " + view.getTextSize() / scaled
                + "sp, text #" + Integer.toHexString(view.getCurrentTextColor()) + " on #"
                + Integer.toHexString(((ColorDrawable) view.getBackground()).getColor())
                + ", gravity 0x" + Integer.toHexString(view.getGravity()) + ", container padding "
                + box.getPaddingLeft() + "," + box.getPaddingTop() + " size " + box.getLayoutParams().width + "x"
                + box.getLayoutParams().height + ", visible " + (box.getVisibility() == View.VISIBLE)
                + ", touch scrolling " + (view.getMovementMethod() != null));
        System.out.println("== text view " + title + " after destroy: " + activity.findViewById(title));

        GoogleAnalyticsPlugin.StartTrackerWithAccountID("UA-0000-1", "MainMenu");
        GoogleAnalyticsPlugin.TrackeEvent("Game", "Start", "Level 1", 1);
        GoogleAnalyticsPlugin.TrackeEvent("Game", "Score", "Level 1", 1200);
        GoogleAnalyticsPlugin.StopTracker();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GoogleAnalyticsTracker.TAG)) {
            System.out.println("== analytics: " + item.msg);
        }
    }
}
