/*
 * Resolves the launcher intent for the app's package through the package manager and starts
 * whatever activity it names. It waits until that first screen finishes on its own, builds the
 * StartActivity it started, and prints that screen's view tree. The test prints rather than
 * asserts, apart from the checks inside the Screens helpers.
 */
package com.garlazo.photo.spacie;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app in Robolectric as a launcher does and prints the screen it lands on. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		System.out.println("launcher activity: " + info.activityInfo.name);
		Activity splash = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
		// The first screen finishes on a delay. Screens.await idles the main looper up to 1000
		// times with 10 ms sleeps, so it waits about ten seconds at most.
		Screens.await(() -> splash.isFinishing());
		StartActivity start = Screens.next(splash, StartActivity.class);
		System.out.println("landed on: " + start.getClass().getName());
		print(start.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Only ids in the app's own resource package, with top byte 0x7f, are turned into names.
		// Framework ids and View.NO_ID (-1) are never looked up.
		String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
				? " id/" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		if (id.length() + text.length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + id + text);
		}
		// Depth-first walk, so children print right after their parent, in child order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
