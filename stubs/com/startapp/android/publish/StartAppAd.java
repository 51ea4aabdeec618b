/*
 * Stand-in for the StartApp ad service, which can't be had here: it shows no ads and does
 * nothing, so that the screens that call it can run.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public static void showSlider(Activity activity) {
	}

	public void onBackPressed() {
	}

	public void onResume() {
	}
}
