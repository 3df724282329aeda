/*
 * Stand-in for the Mobclix ad SDK (an ad service, not served by the registries): it serves no ad,
 * so the banner stays as the layout leaves it and no listener is ever called.
 */
package com.mobclix.android.sdk;

import android.app.Activity;

public class Mobclix {
	public static void onCreate(Activity activity) {
	}
}
