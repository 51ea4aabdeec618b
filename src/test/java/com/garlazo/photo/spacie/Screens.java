package com.garlazo.photo.spacie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Steps that the tests share: the host's side of each hand-over, done as Android does it. */
final class Screens {

	/** Resolves the intent that {@code from} started last and starts the activity it names. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", intent);
		// Resolving through the package manager also checks that the manifest maps the intent to
		// this class.
		assertEquals(expected.getName(),
				from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** The intent that {@code from} started last for a result, taken off both of the host's lists. */
	static ShadowActivity.IntentForResult forResult(Activity from) {
		// Robolectric records a for-result start on both lists. Clearing the plain one keeps a
		// later next() from picking this intent up.
		shadowOf(from).getNextStartedActivity();
		return shadowOf(from).getNextStartedActivityForResult();
	}

	/** Presses a button of the dialog on top and returns that dialog's title. */
	static String answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Runs the work the click posted before the title is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(dialog).getTitle().toString();
	}

	/** Runs the text screen that {@code from} opened and hands its result back. */
	static ShadowActivity.IntentForResult writeText(Activity from, String text, int size) {
		ShadowActivity.IntentForResult request = Screens.forResult(from);
		assertEquals(AddText.class.getName(), from.getPackageManager()
				.resolveActivity(request.intent, 0).activityInfo.name);
		// A copy, so changes the screen makes to its intent don't reach the recorded request.
		AddText addText = Robolectric.buildActivity(AddText.class, new Intent(request.intent)).setup().get();
		((EditText) addText.findViewById(R.id.textfinish)).setText(text);
		addText.findViewById(size).performClick();
		addText.findViewById(R.id.ok_bt).performClick();
		// The result code and intent go back as the host would deliver them.
		shadowOf(from).receiveResult(request.intent, shadowOf(addText).getResultCode(),
				shadowOf(addText).getResultIntent());
		return request;
	}

	/** Runs the main looper until the condition holds, for work that the app does on threads. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// At most 1000 rounds of about 10 ms, roughly 10 s, before failing.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// One last idle runs whatever the final background step posted.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Writes a JPEG of one colour, as a camera or the gallery holds it. */
	static File photo(File file, int width, int height, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		return file;
	}

	/** Picks the photo from the gallery on a new start screen and opens Adjust as the app does. */
	static Adjust adjustScreen(File photo) {
		Media.picked = photo.getPath();
		StartActivity start = startScreen();
		start.findViewById(R.id.gal).performClick();
		Intent pick = forResult(start).intent;
		shadowOf(start).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		return next(start, Adjust.class);
	}

	/** The edit screen, reached from the start screen with a red photo. */
	static Last editScreen() throws Exception {
		File file = new File(Robolectric.setupActivity(Activity.class).getCacheDir(), "red.jpg");
		// 300 x 300 of rgb(200, 40, 40).
		Adjust adjust = adjustScreen(photo(file, 300, 300, Color.rgb(200, 40, 40)));
		adjust.findViewById(R.id.ok).performClick();
		return next(adjust, Last.class);
	}

	/** The start screen, with the device's media store beside it. */
	static StartActivity startScreen() {
		// Registered under the media store authority, so the app's queries and scan calls reach
		// Media.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		return Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	/**
	 * The device's media store, as far as the app meets it: every row's DATA column holds
	 * {@link #picked}, and a scanned file, recorded in {@link #scanned}, gets a content URI.
	 */
	public static class Media extends ContentProvider {
		/**
		 * Static and shared across tests, so each test that relies on picked sets it first.
		 */
		static String picked, scanned;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { picked });
			return cursor;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			scanned = arg;
			Bundle out = new Bundle();
			// Every scanned file gets the same URI.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/9"));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
