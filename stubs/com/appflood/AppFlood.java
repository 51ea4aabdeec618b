/*
 * Stand-in for the AppFlood ad service, which can't be had here: it shows no ads and does
 * nothing, so that the screens that call it can run.
 */
package com.appflood;

import android.content.Context;

public class AppFlood {

	public static void initialize(Context context, String appKey, String secretKey, int adType) {
	}

	public static void showFullScreen(Context context) {
	}
}
