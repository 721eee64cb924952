package zj.sdk.charge;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Reads and presses the SMS purchase result screen that is showing, as a user would. */
public class ResultScreen {

	/**
	 * Null when no dialog has been shown since Robolectric's last reset.
	 */
	public static Dialog latest() {
		return ShadowDialog.getLatestDialog();
	}

	/** Every text on the screen, in layout order. */
	public static List<String> texts(Dialog dialog) {
		List<String> texts = new ArrayList<String>();
		// The walk starts at the decor view, so every text view in the window counts, not only the
		// content.
		collect(dialog.getWindow().getDecorView(), texts, null);
		return texts;
	}

	/** Presses the confirm button and lets the main looper deliver the result. */
	public static void confirm(Dialog dialog) {
		List<Button> buttons = new ArrayList<Button>();
		collect(dialog.getWindow().getDecorView(), new ArrayList<String>(), buttons);
		// The first button in layout order is taken as confirm. A screen with no button throws
		// IndexOutOfBoundsException.
		buttons.get(0).performClick();
		// The outcome is posted to the main looper and stays pending until it is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void collect(View view, List<String> texts, List<Button> buttons) {
		// Button is a TextView, so a button's label also lands in texts.
		if (view instanceof Button && buttons != null) {
			buttons.add((Button) view);
		}
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts, buttons);
			}
		}
	}
}
