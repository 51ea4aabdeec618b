/*
 * Covers the ways a photo gets into the app: picking from the gallery through the fake media store
 * Screens.Media, taking one with the camera into a file the app names, and choosing one in the
 * Facebook picker. It also covers exiting the start screen and dragging the photo in Adjust before
 * Done. A photo that loads ends in StartActivity.currentBitmap with Adjust started. Failures end
 * with a toast and nothing started.
 */
package com.garlazo.photo.spacie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.SystemClock;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.garlazo.photo.spacie.fb.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Jobs 2 to 6: a photo from the gallery, the camera or Facebook, leaving, and Adjust. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoInTest {

	/**
	 * Every photo and every blocking file in these tests is written under the emulated external
	 * storage root.
	 */
	private final File storage = Environment.getExternalStorageDirectory();

	@Test
	public void galleryPhotoIsTurnedAsItsExifSaysAndReachesAdjust() throws Exception {
		File file = Screens.photo(new File(storage, "DCIM/wide.jpg"), 40, 20, Color.BLUE);
		ExifInterface exif = new ExifInterface(file.getPath());
		// With rotate-90 set, a 40 x 20 photo must reach Adjust as 20 x 40, so the EXIF
		// orientation is applied when loading.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
		exif.saveAttributes();

		Screens.adjustScreen(file);
		assertEquals(20, StartActivity.currentBitmap.getWidth());
		assertEquals(40, StartActivity.currentBitmap.getHeight());
	}

	@Test
	public void galleryPickThatCannotBeDecodedShowsToastAndStartsNothing() throws Exception {
		File file = new File(storage, "DCIM/broken.jpg");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), "not an image".getBytes());
		// Every query to the fake store returns this path, so the row id in the URI below does not
		// matter.
		Screens.Media.picked = file.getPath();
		StartActivity start = Screens.startScreen();
		start.findViewById(R.id.gal).performClick();
		Intent chooser = Screens.forResult(start).intent;
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());

		shadowOf(start).receiveResult(chooser, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/2")));
		assertEquals("can't load this image please choose another image", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void cameraPhotoWrittenToTheNamedFileReachesAdjust() throws Exception {
		StartActivity start = Screens.startScreen();
		start.findViewById(R.id.cam).performClick();
		Intent capture = Screens.forResult(start).intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// the host hands the camera the media store's URI for the file that the app named
		File file = new File(Screens.Media.scanned);
		assertEquals(new File(storage, "xmasframe_Fx"), file.getParentFile());

		Screens.photo(file, 30, 20, Color.GREEN);
		// The camera result carries no intent, so the app must find the photo through the file it
		// named itself.
		shadowOf(start).receiveResult(capture, Activity.RESULT_OK, null);
		Screens.next(start, Adjust.class);
		assertEquals(30, StartActivity.currentBitmap.getWidth());
	}

	@Test
	public void cameraPhotoLoadsAfterTheStartScreenWasRecreated() throws Exception {
		Robolectric.setupContentProvider(Screens.Media.class, MediaStore.AUTHORITY);
		ActivityController<StartActivity> screen = Robolectric.buildActivity(StartActivity.class).setup();
		screen.get().findViewById(R.id.cam).performClick();
		ShadowActivity.IntentForResult capture = Screens.forResult(screen.get());
		Screens.photo(new File(Screens.Media.scanned), 30, 20, Color.GREEN);
		// the system ends the start screen while the camera is in front, and makes it again
		StartActivity start = screen.recreate().get();
		// Called directly with the first request's code, the way the system delivers the result to
		// the recreated screen.
		start.onActivityResult(capture.requestCode, Activity.RESULT_OK, null);
		Screens.next(start, Adjust.class);
		assertEquals(30, StartActivity.currentBitmap.getWidth());
	}

	@Test
	public void cameraWithoutAFolderForThePhotoShowsToastAndStartsNothing() throws Exception {
		// A plain file named xmasframe_Fx prevents making the photo folder, so pressing the camera
		// button only shows a toast.
		Files.write(new File(storage, "xmasframe_Fx").toPath(), "not a folder".getBytes());
		StartActivity start = Screens.startScreen();
		start.findViewById(R.id.cam).performClick();
		assertEquals("can't save the photo, please check the storage", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void facebookPickerHandsTheChosenPhotoToTheStartScreen() throws Exception {
		Screens.photo(new File(storage, "facebook_photos/1.jpg"), 10, 10, Color.RED);
		File second = Screens.photo(new File(storage, "facebook_photos/2.jpg"), 24, 12, Color.YELLOW);
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		start.findViewById(R.id.fb).performClick();
		Intent open = Screens.forResult(start).intent;
		// The default here is true, so this only passes when the extra is explicitly false.
		assertFalse(open.getBooleanExtra("isshareonly", true));

		MainActivity picker = Robolectric.buildActivity(MainActivity.class, open).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.gridView_photos);
		assertEquals(2, grid.getAdapter().getCount());
		// Position 1 is the second photo. Its copy must match the source byte for byte, and the
		// start screen must decode it at its 24 px width.
		grid.performItemClick(null, 1, 1);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		File copy = new File(result.getStringExtra("fbpath"));
		assertArrayEquals(Files.readAllBytes(second.toPath()), Files.readAllBytes(copy.toPath()));

		shadowOf(start).receiveResult(open, Activity.RESULT_OK, result);
		Screens.next(start, Adjust.class);
		assertEquals(24, StartActivity.currentBitmap.getWidth());
	}

	@Test
	public void backOnTheStartScreenAsksBeforeExiting() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		start.onBackPressed();
		assertEquals("Do you really want to exit?", Screens.answer(DialogInterface.BUTTON_NEGATIVE));
		// The negative button keeps the start screen open, and the positive button finishes it.
		assertFalse(start.isFinishing());
		start.onBackPressed();
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(start.isFinishing());
	}

	@Test
	public void adjustDragThenDoneHandsOnTheMovedPhoto() throws Exception {
		// a 200 x 100 photo fits the 320 px square as 320 x 160, from y = 80 to 240
		File file = Screens.photo(new File(storage, "DCIM/band.jpg"), 200, 100, Color.WHITE);
		Adjust adjust = Screens.adjustScreen(file);
		View photo = ((ViewGroup) adjust.findViewById(R.id.rel1)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// Dragging 60 px down moves the band from y 80..240 to 140..300. Pixel (160, 110) above it
		// shows the black background, and (160, 290) inside it shows white.
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 160, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 160, 220, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 160, 220, 0));

		adjust.findViewById(R.id.ok).performClick();
		Bitmap shared = Adjust.sharedBitmap;
		// The shared bitmap is the whole 320 px square frame, not just the photo inside it.
		assertEquals(320, shared.getWidth());
		assertEquals(320, shared.getHeight());
		assertEquals(Color.BLACK, shared.getPixel(160, 110));
		assertEquals(Color.WHITE, shared.getPixel(160, 290));
		Screens.next(adjust, Last.class);
		assertTrue(adjust.isFinishing());
	}
}
