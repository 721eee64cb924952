package com.belnedex.tools.common.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps listeners in the order they were added; each listener is kept once.
 */
public class ListenerRegistry {
	private final List listeners = new ArrayList();

	public synchronized boolean addListener(Object listener) {
		// Null and equal listeners are refused with false.
		if (listener == null || listeners.contains(listener)) {
			return false;
		}
		return listeners.add(listener);
	}

	/**
	 * A copy, so a listener may add another while the copy is walked.
	 */
	public synchronized List getListeners() {
		// Callers walk the copy outside the lock.
		return new ArrayList(listeners);
	}
}
