/*
 * One Robolectric test that starts MainActivity and checks it has one content child, builds an
 * options menu and leaves ResultScreen.latest() showing.
 */
package com.example.sdk_iap_dx;

import android.view.ViewGroup;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import zj.sdk.charge.ResultScreen;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsWithItsLayoutMenuAndTheOrderForActivation() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		// The PopupMenu only supplies a Menu to pass to onCreateOptionsMenu.
		PopupMenu menu = new PopupMenu(activity, content);
		assertTrue(activity.onCreateOptionsMenu(menu.getMenu()));
		assertTrue(ResultScreen.latest().isShowing());
	}
}
