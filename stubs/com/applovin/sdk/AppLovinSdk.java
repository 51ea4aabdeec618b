/*
 * Stand-in for the AppLovin ad service, which can't be had here: it shows no ads and does
 * nothing, so that the screens that call it can run.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

	public static void initializeSdk(Context context) {
	}
}
