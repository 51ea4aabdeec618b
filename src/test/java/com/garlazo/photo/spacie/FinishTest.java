/*
 * Reaches the finish screen by choosing frame 1 on the edit screen, adding the text "Hi" in the
 * middle size and pressing Done (oks). It then checks the capture that Done hands over in
 * Last.originalBitmap and the file Finish writes, whose path is in savedPath. It also checks
 * sharing, rating with and without a network, and the start-over dialog. Native graphics mode
 * keeps real pixels, so colours in the capture can be counted.
 */
package com.garlazo.photo.spacie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Jobs 11 and 12: Done on the edit screen, then saving and sharing on the finish screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinishTest {

	/** Frame 1 and a text on the edit screen, then Done. */
	private static Finish finishScreen() throws Exception {
		Last last = Screens.editScreen();
		last.findViewById(R.id.frame).performClick();
		((Gallery) last.findViewById(R.id.gallery)).performItemClick(null, 1, 1);
		last.findViewById(R.id.text).performClick();
		Screens.writeText(last, "Hi", R.id.ts2);
		// Runs the work posted by the text result, so the overlay is in place before Done captures
		// the layout.
		shadowOf(Looper.getMainLooper()).idle();

		last.findViewById(R.id.oks).performClick();
		assertTrue(last.isFinishing());
		return Screens.next(last, Finish.class);
	}

	/**
	 * Counts exact colour matches over the half-open rectangle [left, right) x [top, bottom). For
	 * example, 40..200 by 40..120 covers 160 x 80 = 12,800 pixels.
	 */
	private static int countPixels(Bitmap bitmap, int colour, int left, int top, int right, int bottom) {
		int count = 0;
		for (int x = left; x < right; x++) {
			for (int y = top; y < bottom; y++) {
				count += bitmap.getPixel(x, y) == colour ? 1 : 0;
			}
		}
		return count;
	}

	@Test
	public void doneCapturesTheFramedPhotoWithItsTextAndFinishSavesIt() throws Exception {
		Finish finish = finishScreen();
		Bitmap capture = Last.originalBitmap;
		// on a 320 px screen the photo frame rl1 is 240 px square
		assertEquals(240, capture.getWidth());
		assertEquals(240, capture.getHeight());
		int ring = BitmapFactory.decodeResource(finish.getResources(), R.drawable.a1).getPixel(0, 0);
		// The frame's own corner colour at (2, 2) shows the frame was captured. More than 20 pure
		// white pixels in the middle band show that AddText's white-filled text was captured too.
		assertEquals(ring, capture.getPixel(2, 2));
		assertTrue(countPixels(capture, Color.WHITE, 40, 40, 200, 120) > 20);

		File saved = new File(finish.savedPath);
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Photo_EFX"), saved.getParentFile());
		// Saved as sketch-<digits>.jpg in the Photo_EFX folder at the root of external storage.
		assertTrue(saved.getName().matches("sketch-\\d+\\.jpg"));
		Bitmap written = BitmapFactory.decodeFile(saved.getPath());
		// The file written is 480 x 480, twice the 240 px capture in each direction.
		assertEquals(480, written.getWidth());
		assertEquals(480, written.getHeight());
		ImageView preview = (ImageView) finish.findViewById(R.id.imf);
		assertSame(capture, ((BitmapDrawable) preview.getDrawable()).getBitmap());
	}

	@Test
	public void saveThatFailsIsReportedAndLeavesNothingToShare() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "Photo_EFX");
		// A plain file named Photo_EFX stands where the folder must go. The save then fails with a
		// toast, share starts nothing, and that file is left as it was.
		Files.write(folder.toPath(), "not a folder".getBytes());
		Finish finish = finishScreen();
		assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
		finish.findViewById(R.id.ratesave).performClick();
		assertNull(shadowOf(finish).getNextStartedActivity());
		assertTrue(folder.isFile());
	}

	@Test
	public void shareRateAndStartOver() throws Exception {
		Finish finish = finishScreen();
		finish.findViewById(R.id.ratesave).performClick();
		Intent chooser = shadowOf(finish).getNextStartedActivity();
		// Share wraps an ACTION_SEND of type image/jpeg, carrying the saved file's URI, in a
		// chooser.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(new File(finish.savedPath)), send.getParcelableExtra(Intent.EXTRA_STREAM));

		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = network.getActiveNetworkInfo();
		// With no active network, the start button only shows a toast. Once the network is
		// restored, it opens the store page for the app's package.
		shadowOf(network).setActiveNetworkInfo(null);
		finish.findViewById(R.id.start).performClick();
		assertEquals("Please enable wifi or data from settings", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(finish).getNextStartedActivity());

		shadowOf(network).setActiveNetworkInfo(connected);
		finish.findViewById(R.id.start).performClick();
		Intent store = shadowOf(finish).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=com.garlazo.photo.spacie"), store.getData());

		finish.onBackPressed();
		// Back on the finish screen asks to start over, and the positive button finishes it.
		assertEquals("Do you really want to start over?", Screens.answer(DialogInterface.BUTTON_POSITIVE));
		assertTrue(finish.isFinishing());
	}
}
