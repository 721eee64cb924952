/*
 * Stand-in for the SMS purchase SDK (billing service): it shows one screen at a time and keeps no
 * reference to it, so clearing has nothing to drop.
 */
package mm.sms.purchasesdk.ui;

public class DialogManager {
	private static final DialogManager instance = new DialogManager();

	public static DialogManager getInstance() {
		return instance;
	}

	public void clear() {
	}
}
