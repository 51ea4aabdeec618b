/*
 * Drives the edit screen (Last), reached through Screens.editScreen with a 300 x 300 red photo.
 * Frame items set or clear rl2's background. Effect items replace the shown bitmap with a SCREEN
 * blend computed off the main thread. Text from AddText becomes a draggable TouchImageView in rl2,
 * and a double tap on it opens an edit-or-delete dialog. Back closes an open gallery before asking
 * to leave. QuadBounds and TouchImageView.fitBitmap are also tested directly. Native graphics mode
 * makes bitmaps hold real pixels, so colours can be compared.
 */
package com.garlazo.photo.spacie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7 to 10 on the edit screen: frames, effects, text overlays and leaving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {

	/**
	 * Effect tests compare this bitmap by identity, so a different object means an effect has been
	 * applied.
	 */
	private static Bitmap shown(Last last) {
		return ((BitmapDrawable) ((ImageView) last.findViewById(R.id.im)).getDrawable()).getBitmap();
	}

	/**
	 * The expected colour of an overlay resource is taken from its top-left pixel.
	 */
	private static int colourOf(Last last, int drawable) {
		return BitmapFactory.decodeResource(last.getResources(), drawable).getPixel(0, 0);
	}

	/** SCREEN blend of one channel: 1 - (1 - a)(1 - b). */
	private static int screen(int a, int b) {
		// Integer form on 0..255. For example, a = 200 and b = 100 give 255 - 55 * 155 / 255 = 255
		// - 33 = 222, since 8525 / 255 truncates to 33.
		return 255 - (255 - a) * (255 - b) / 255;
	}

	/**
	 * A tolerance of 2 per channel absorbs the rounding gap between this integer formula and the
	 * platform's blend.
	 */
	private static void assertScreenBlend(int photo, int overlay, int actual) {
		assertEquals(screen(Color.red(photo), Color.red(overlay)), Color.red(actual), 2);
		assertEquals(screen(Color.green(photo), Color.green(overlay)), Color.green(actual), 2);
		assertEquals(screen(Color.blue(photo), Color.blue(overlay)), Color.blue(actual), 2);
	}

	/**
	 * Single-pointer event dispatched through dispatchTouchEvent, so the view's own touch handling
	 * runs as it would on a device.
	 */
	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/**
	 * Two of these in a row form the double tap that the text overlay answers with its dialog.
	 */
	private static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	@Test
	public void frameItemsSetAndClearTheOverlayBackground() throws Exception {
		Last last = Screens.editScreen();
		Gallery gallery = (Gallery) last.findViewById(R.id.gallery);
		View overlay = last.findViewById(R.id.rl2);
		last.findViewById(R.id.frame).performClick();
		assertEquals(View.VISIBLE, gallery.getVisibility());
		assertEquals(21, gallery.getAdapter().getCount());

		// Frame item 3 is expected to bring drawable a3: its corner colour appears at (0, 0),
		// while (32, 32) stays transparent so the photo shows through.
		gallery.performItemClick(null, 3, 3);
		Bitmap frame = ((BitmapDrawable) overlay.getBackground()).getBitmap();
		assertEquals(colourOf(last, R.drawable.a3), frame.getPixel(0, 0));
		assertEquals(Color.TRANSPARENT, frame.getPixel(32, 32));

		// Item 0 is the no-frame choice and removes the background instead of setting one.
		gallery.performItemClick(null, 0, 0);
		assertNull(overlay.getBackground());
		last.findViewById(R.id.frame).performClick();
		assertEquals(View.INVISIBLE, gallery.getVisibility());
	}

	@Test
	public void effectItemsBlendTheirOverlayAndItemZeroRestoresThePhoto() throws Exception {
		Last last = Screens.editScreen();
		Bitmap photo = shown(last);
		int photoColour = photo.getPixel(100, 100);
		Gallery gallery = (Gallery) last.findViewById(R.id.gallery);
		last.findViewById(R.id.effect).performClick();
		assertEquals(31, gallery.getAdapter().getCount());

		gallery.performItemClick(null, 1, 1);
		// The blend runs on another thread, so the test pumps the looper until a new bitmap object
		// is shown; its width must match the photo's.
		Screens.await(() -> shown(last) != photo);
		assertEquals(photo.getWidth(), shown(last).getWidth());
		assertScreenBlend(photoColour, colourOf(last, R.drawable.pic1), shown(last).getPixel(100, 100));

		Bitmap first = shown(last);
		gallery.performItemClick(null, 18, 18);
		Screens.await(() -> shown(last) != first);
		assertScreenBlend(photoColour, colourOf(last, R.drawable.pic19), shown(last).getPixel(100, 100));

		gallery.performItemClick(null, 0, 0);
		// Item 0 must bring back the very bitmap shown first, not a re-decoded copy.
		Screens.await(() -> shown(last) == photo);
	}

	@Test
	public void textBecomesADraggableOverlayThatADoubleTapEditsOrDeletes() throws Exception {
		Last last = Screens.editScreen();
		RelativeLayout overlays = (RelativeLayout) last.findViewById(R.id.rl2);
		last.findViewById(R.id.text).performClick();
		Screens.writeText(last, "Hello", R.id.ts3);

		// on a 320 px screen a large text is fitted into 200 x 200
		TouchImageView text = (TouchImageView) overlays.getChildAt(0);
		assertEquals(200, text.imageWidth, 0.5);
		// Dragging from (100, 100) to (100, 160) moves the overlay 60 px down. Afterwards its
		// bounds hold the new point and no longer reach y = 90.
		touch(text, MotionEvent.ACTION_DOWN, 100, 100);
		touch(text, MotionEvent.ACTION_MOVE, 100, 160);
		touch(text, MotionEvent.ACTION_UP, 100, 160);
		assertTrue(text.getBounds().contains(100, 160));
		assertFalse(text.getBounds().contains(100, 90));

		tap(text, 100, 160);
		tap(text, 100, 160);
		// The negative button of the "Delete text" dialog edits the text instead of deleting it.
		// It reopens AddText, pre-filled through "max" with the old text.
		assertEquals("Delete text", Screens.answer(DialogInterface.BUTTON_NEGATIVE));
		Bitmap before = ((BitmapDrawable) text.getDrawable()).getBitmap();
		ShadowActivity.IntentForResult edit = Screens.writeText(last, "Hello again", R.id.ts3);
		assertEquals(last.requestAdd + 244, edit.requestCode);
		assertEquals("Hello", edit.intent.getStringExtra("max"));
		// Editing replaces the bitmap of the same overlay view rather than adding a second view,
		// so the longer text gives a different width.
		assertSame(text, overlays.getChildAt(0));
		assertNotEquals(before.getWidth(), ((BitmapDrawable) text.getDrawable()).getBitmap().getWidth());

		tap(text, 100, 160);
		tap(text, 100, 160);
		// The positive button deletes, leaving rl2 with no children.
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, overlays.getChildCount());
	}

	@Test
	public void emptyTextReturnsNothing() {
		AddText addText = Robolectric.buildActivity(AddText.class,
				new Intent("com.garlazo.photo.spacie.ADDTEXT").putExtra("max", "Photo EFX")).setup().get();
		EditText box = (EditText) addText.findViewById(R.id.textfinish);
		assertEquals("Photo EFX", box.getText().toString());
		box.setText("");
		addText.findViewById(R.id.ok_bt).performClick();
		// Empty text keeps AddText open with a toast and sets no result.
		assertFalse(addText.isFinishing());
		assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void quadBoundsTellInsideFromOutsideWhereverTheQuadIs() {
		// corners in TouchImageView's order: top-left, bottom-left, bottom-right, top-right
		QuadBounds square = new QuadBounds(new float[] { 10, 10, 10, 50, 50, 50, 50, 10 });
		assertTrue(square.contains(30, 30));
		assertFalse(square.contains(60, 30));
		assertFalse(square.contains(30, 5));
		// A diamond with corners (130, 100), (100, 130), (130, 160) and (160, 130). Its centre
		// lies inside. Point (105, 105) has x + y = 210, below the 230 of the edge from (130, 100)
		// to (100, 130), so it lies outside.
		QuadBounds turned = new QuadBounds(new float[] { 130, 100, 100, 130, 130, 160, 160, 130 });
		assertTrue(turned.contains(130, 130));
		assertFalse(turned.contains(105, 105));
	}

	@Test
	public void fittingAgainAfterADragPlacesTheNewBitmapAsOnANewView() {
		Activity host = Robolectric.setupActivity(Activity.class);
		TouchImageView view = new TouchImageView(host);
		view.fitBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), 200, 200);
		touch(view, MotionEvent.ACTION_DOWN, 100, 100);
		touch(view, MotionEvent.ACTION_MOVE, 150, 130);
		touch(view, MotionEvent.ACTION_UP, 150, 130);
		Bitmap next = Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888);
		// Refitting after a drag must give the same matrix that a fresh view gets for this 50 x
		// 100 bitmap, so the drag's offset does not carry over.
		view.fitBitmap(next, 200, 200);

		TouchImageView fresh = new TouchImageView(host);
		fresh.fitBitmap(next, 200, 200);
		assertEquals(fresh.imageMatrix, view.imageMatrix);
	}

	@Test
	public void backClosesAnOpenGalleryBeforeAskingToLeave() throws Exception {
		Last last = Screens.editScreen();
		last.findViewById(R.id.effect).performClick();
		// First Back only hides the effect gallery. The second Back shows the leave dialog, and
		// its positive button finishes the screen.
		last.onBackPressed();
		assertEquals(View.INVISIBLE, last.findViewById(R.id.gallery).getVisibility());
		assertFalse(last.isFinishing());
		last.onBackPressed();
		assertEquals("All changes will be lost in selected image!",
				Screens.answer(DialogInterface.BUTTON_POSITIVE));
		assertTrue(last.isFinishing());
	}
}
