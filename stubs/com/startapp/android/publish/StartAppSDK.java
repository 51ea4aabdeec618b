/*
 * Stand-in for the StartApp ad service, which can't be had here: it shows no ads and does
 * nothing, so that the screens that call it can run.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String developerId, String appId) {
	}
}
