package com.example.sdk_iap_dx;

import android.app.Dialog;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import zj.sdk.ZJSDK;
import zj.sdk.charge.FeeInterface;
import zj.sdk.charge.ResultScreen;

/**
 * The app's start: Android (here Robolectric) starts MainActivity, which orders 激活 at once; the
 * run presses the result screen's confirm button and prints what the app logged.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityRun {

	@Test
	public void start() {
		// Set before the activity is built, so the log lines from onCreate are printed too.
		ShadowLog.stream = System.out;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The PopupMenu only supplies a Menu to inflate into.
		PopupMenu menu = new PopupMenu(activity, activity.getWindow().getDecorView());
		System.out.println("== options menu inflated: " + activity.onCreateOptionsMenu(menu.getMenu()));
		// Reads the code of the 激活 charge ordered in onCreate.
		System.out.println("== APPID " + ZJSDK.APPID + ", 激活 -> " + FeeInterface.getChargeInfo("激活").getCode());
		Dialog result = ResultScreen.latest();
		System.out.println("== result screen shown: " + result.isShowing() + " " + ResultScreen.texts(result));
		// Presses the confirm button; the next line shows whether the screen closed.
		ResultScreen.confirm(result);
		System.out.println("== result screen shown after confirm: " + result.isShowing());
	}
}
