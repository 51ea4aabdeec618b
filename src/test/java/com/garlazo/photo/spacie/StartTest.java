/*
 * Robolectric tests that walk the splash screen and the help pages, checking the launch counter
 * stored under "time" in the "myPrefs" shared preferences and the screen each step opens. launch()
 * builds the splash, waits for it to finish, then hands it to Screens.next with StartActivity as
 * the expected screen; tests may launch twice in a row.
 */
package com.garlazo.photo.spacie;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 and 13: the splash screen and the help pages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
	}

	private void launch() throws InterruptedException {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// The splash does not finish at once, so it is polled before its follow-up screen is
		// checked.
		Screens.await(() -> splash.isFinishing());
		Screens.next(splash, StartActivity.class);
	}

	@Test
	public void splashCountsTheLaunchAndOpensTheStartScreenAfterTheWait() throws Exception {
		launch();
		assertEquals(1, prefs().getInt("time", 0));
	}

	@Test
	public void launchCounterStopsAtSix() throws Exception {
		// Seeding 5 means one launch reaches 6 and a second shows the cap.
		prefs().edit().putInt("time", 5).commit();
		launch();
		assertEquals(6, prefs().getInt("time", 0));
		launch();
		assertEquals(6, prefs().getInt("time", 0));
	}

	@Test
	public void helpPagesLeadToTheStartScreen() {
		// The HELP1 action must resolve to Help1 before that activity is built with the same
		// intent.
		Intent open = new Intent("com.backstone.photo.sketch.pic.HELP1");
		assertEquals(Help1.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(open, 0).activityInfo.name);
		Help1 help1 = Robolectric.buildActivity(Help1.class, open).setup().get();
		help1.findViewById(R.id.help1).performClick();
		Help2 help2 = Screens.next(help1, Help2.class);
		help2.findViewById(R.id.help2).performClick();
		Screens.next(help2, StartActivity.class);
	}
}
