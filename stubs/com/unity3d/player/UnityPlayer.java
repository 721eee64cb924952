/*
 * Stand-in for Unity, the host program that loads the plug-ins; it is not rebuilt here. Only the
 * game's activity, which Unity sets when it starts, is kept.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	public static Activity currentActivity;
}
