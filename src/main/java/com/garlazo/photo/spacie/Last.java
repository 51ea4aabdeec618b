/*
 * An Android editing screen for a photo that was already loaded into Adjust.sharedBitmap. It shows
 * the photo in a square view and uses one Gallery strip for two jobs: picking a frame, which
 * becomes the overlay layer's background, and picking an effect, which a worker thread
 * screen-blends with a scaled texture into the static currentBitmap. Text overlays arrive as
 * bitmaps from a separate text activity and are stacked as TouchImageViews in overlayLayout, which
 * holds the textViews slots and the textCount, selectedIndex and selectedId state. A double tap on
 * an overlay offers delete or edit. OK captures the whole composition into originalBitmap and
 * opens the finish screen.
 */
package com.garlazo.photo.spacie;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Arrays;

/**
 * A single onClick serves the toolbar buttons, the OK button and every overlay view. It first runs
 * overlay hit-testing and the double-tap check, and only then switches on the toolbar resource
 * ids.
 */
public class Last extends Activity implements View.OnClickListener {

	/**
	 * The three toolbar buttons and the OK button. Each one is registered with this activity as
	 * its click listener in onCreate.
	 */
	ImageView effectButton, textButton, frameButton, okButton;
	/**
	 * overlayLayout carries the frame background and the text overlays above the photo.
	 * photoLayout is the outer container; onCreate sizes it and OK captures it.
	 */
	RelativeLayout overlayLayout, photoLayout;
	/**
	 * Shows originalBitmap at start. After that it shows whatever bitmap the last effect thread
	 * produced.
	 */
	ImageView imageView;
	/**
	 * Reassigned on the UI thread each time an effect starts. The worker thread started with it
	 * dismisses it at the end of its run.
	 */
	ProgressDialog progressDialog;
	/**
	 * Every applyEffect method overwrites this canvas before drawing, so it carries nothing from
	 * one call to the next.
	 */
	Canvas canvas;
	
	/**
	 * Static, so both bitmaps outlive this activity instance. originalBitmap starts as the photo
	 * from Adjust and is replaced by the captured composition on OK. currentBitmap holds the
	 * latest effect result.
	 */
	static Bitmap originalBitmap, currentBitmap;

	/**
	 * Null until a toolbar button sets "frame" or "effect". While it is null, gallery taps match
	 * neither branch and do nothing. The == tests work because both sides are the same interned
	 * string literals.
	 */
	String mode;

	/**
	 * Screen width in pixels. It selects the container size in onCreate and the fit size of new
	 * overlays in onActivityResult.
	 */
	int screenWidth;
	/**
	 * Only bitmapWidth is used in the shown code. It sets both sides of the square that effect
	 * textures are scaled to.
	 */
	int bitmapWidth, bitmapHeight;

	/**
	 * Slots 0 to textCount - 1 hold live overlays. Each overlay's view id normally equals its slot
	 * index.
	 */
	TouchImageView[] textViews;

	/**
	 * Static, so the count survives a restart of this activity. onClick keeps it cycling 1, 2, 1,
	 * 2 to tell first taps from second taps.
	 */
	static int clickCount = 0;
	
	/**
	 * The "max" string exchanged with the text activity. Each add or edit result overwrites it,
	 * and it is sent back when an overlay is edited.
	 */
	String maxText = "Photo Sketch";
	
	/**
	 * One Gallery is shared by both strips. Which adapter is attached tells the toolbar toggles
	 * which strip is currently showing.
	 */
	Gallery gallery = null;
	GalleryAdapter frameAdapter = null;
	GalleryAdapter effectAdapter = null;
	
	/**
	 * Request code for adding a new overlay. Editing the selected overlay uses requestAdd + 244 so
	 * that onActivityResult can tell the two results apart.
	 */
	int requestAdd = 5246;

	/**
	 * Frame drawables indexed by gallery position. Position 0 clears the background instead of
	 * reading its entry, so nofrm is never applied. The 21 entries match the 21 given to
	 * frameAdapter.
	 */
	int[] frameIds = { 
			R.drawable.nofrm, 
			R.drawable.a1,
			R.drawable.a2, 
			R.drawable.a3,
			R.drawable.a4,
			R.drawable.a5,
			R.drawable.a6,
			R.drawable.a7,
			R.drawable.a8,
			R.drawable.a9,
			R.drawable.a10,
			R.drawable.a11,
			R.drawable.a12,
			R.drawable.a13,
			R.drawable.a14,
			R.drawable.a15,
			R.drawable.a16,
			R.drawable.a17,
			R.drawable.a18,
			R.drawable.a19,
			R.drawable.a20};
			
	/**
	 * textCount is the number of live overlays. selectedIndex is the slot of the selected one.
	 * selectedId is an alternative view id that the id check in onClick also accepts. hitIndex is
	 * the topmost slot under the last tap.
	 */
	int textCount = 0, selectedIndex = 0, selectedId = 5513, needsReorder = 0,
			hitIndex = 0;
	/**
	 * Millisecond timestamps from System.currentTimeMillis. firstTap and secondTap take turns
	 * recording taps, and tapDelta is the gap between them.
	 */
	long tapDelta = 0, firstTap = 0, secondTap = 0;
	/**
	 * Set to true when a tap that hit several overlays raised the topmost one. The click-count
	 * step then counts the tap without repeating the bounds test.
	 */
	boolean keepSelected = false;

	/**
	 * Built once in onCreate and reused by every effect to scale its texture.
	 */
	Matrix scaleMatrix = new Matrix();

	/**
	 * Reads the incoming photo, computes the texture scale, sizes the layouts for the screen
	 * width, wires the buttons, and installs the gallery handler that applies frames and effects.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.last);

		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		// Adjust.sharedBitmap must already be set when this screen starts, because its width is
		// read on the next line.
		originalBitmap = Adjust.sharedBitmap;		
		bitmapWidth = originalBitmap.getWidth();
		bitmapHeight = originalBitmap.getHeight();
		
		// pic1 is decoded here only to measure it. The matrix built from its size is applied to
		// every effect texture, so a texture of another size would not come out bitmapWidth
		// square.
		Bitmap b= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic1);
		
		int w=b.getWidth();
		int h=b.getHeight();
		int newWidth=bitmapWidth;
		// Both targets use bitmapWidth, which makes the result square. For example, a 640x640 pic1
		// with a 480-pixel-wide photo gives sw = sh = 480/640 = 0.75.
		int newHeight=bitmapWidth;
		float sw=(float)newWidth/(float)w;
		float sh=(float)newHeight/(float)h;
		// postScale starts from the identity matrix set at field initialisation. onCreate runs
		// once per instance, so the scale is applied only once.
		scaleMatrix.postScale(sw, sh);

		// initialise
		gallery = (Gallery) findViewById(R.id.gallery);
		// The numbers 21 and 31 equal the length of frameIds and the count of effect positions 0
		// to 30 that the listener below handles.
		frameAdapter = new GalleryAdapter(this, "gallery", 21);
		effectAdapter = new GalleryAdapter(this, "gallery2", 31);

		// retrieve layout ids and init also
		overlayLayout = (RelativeLayout) findViewById(R.id.rl2);
		photoLayout = (RelativeLayout) findViewById(R.id.rl1);

		// setup text views
		textViews = new TouchImageView[50];

		// place image view
		imageView = (ImageView) findViewById(R.id.im);

		RelativeLayout.LayoutParams imageParams;
		// Examples: width 720 gives a 720x720 container 80 px from the top. Width 400 gives
		// 350x350 below R.id.add, and width 320 gives 240x240 below R.id.add. A width of exactly
		// 480 takes the first branch.
		if (screenWidth >= 480) {
			imageParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
			imageParams.setMargins(0, 80, 0, 0);
		} else if(screenWidth < 480 && screenWidth > 320){
			imageParams = new RelativeLayout.LayoutParams(screenWidth - 50, screenWidth - 50);
			imageParams.addRule(RelativeLayout.BELOW, R.id.add);
		} else {
			imageParams = new RelativeLayout.LayoutParams(screenWidth - 80, screenWidth - 80);
			imageParams.addRule(RelativeLayout.BELOW, R.id.add);
		}
		imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		photoLayout.setLayoutParams(imageParams);

		// The image view and the overlay layer get the same screenWidth square. Frames and
		// overlays therefore cover the same area as the photo view.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				screenWidth, screenWidth);
		imageView.setLayoutParams(params);
		overlayLayout.setLayoutParams(params);

		imageView.setImageBitmap(originalBitmap);

		effectButton = (ImageView) findViewById(R.id.effect);
		effectButton.setOnClickListener(this);
		textButton = (ImageView) findViewById(R.id.text);
		textButton.setOnClickListener(this);
		frameButton = (ImageView) findViewById(R.id.frame);
		frameButton.setOnClickListener(this);

		okButton = (ImageView) findViewById(R.id.oks);
		okButton.setOnClickListener(this);

		// mode decides whether a tap applies a frame or an effect. The tapped position selects
		// which one.
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {

				// frames
				if (mode == "frame") {
					// Resource id 0 removes the background, so position 0 means no frame.
					if (pos == 0) {
						overlayLayout.setBackgroundResource(0);
					} else {
						// The position indexes frameIds directly. Frame positions must stay within
						// its 21 entries.
						overlayLayout.setBackgroundResource(frameIds[pos]);
					}
				}

				// effects
				else if (mode == "effect") {
					// Position 0 shows the unedited photo. It goes through the same dialog and
					// thread steps as the effects but does no blending.
					if (pos == 0) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						// Every effect position follows this pattern. The dialog is shown on the
						// UI thread, the worker resets the input and runs the effect, and then
						// posts the view update back to the UI thread.
						Thread loadingThread = new Thread() {
							public void run() {
								// currentBitmap now refers to the original photo again, so a later
								// save or effect starts from it.
								currentBitmap = originalBitmap;
								
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// Views may be touched only on the UI thread, so the
										// worker posts this update instead of calling it directly.
										imageView.setImageBitmap(originalBitmap);
									}
								});

								// The image update above is only queued. It can run after the
								// dialog has already closed.
								progressDialog.dismiss();
							}
						};
						
						// A daemon thread, so it does not keep the VM alive once other threads
						// finish.
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 1) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								// Each effect restarts from the original photo, so effects replace
								// each other rather than stack. Picking position 3 and then
								// position 5 shows only the fifth texture blended with the photo.
								currentBitmap = originalBitmap;
								// The decoding and blending run here on the worker thread, and
								// applyEffect1 replaces currentBitmap with the blended result.
								applyEffect1();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										// currentBitmap is read when this runnable runs on the UI
										// thread, not when it was posted.
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 2) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect2();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 3) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect3();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 4) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect4();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 5) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect5();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 6) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect6();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 7) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect7();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 8) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect8();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 9) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect9();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 10) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect10();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 11) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect11();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 12) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect12();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 13) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect13();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 14) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect14();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 15) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect15();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 16) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect16();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 17) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect17();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 18) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect18();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 19) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect19();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 20) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect20();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 21) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect21();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 22) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect22();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 23) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect23();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 24) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect24();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 25) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect25();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 26) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect26();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 27) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect27();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 28) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect28();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 29) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect29();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					} else if (pos == 30) {
						progressDialog = ProgressDialog.show(Last.this,
								"Applying", "Wait...");
						Thread loadingThread = new Thread() {
							public void run() {
								currentBitmap = originalBitmap;
								applyEffect30();

								
								runOnUiThread(new Runnable() {
									@Override
									public void run()  {
										imageView.setImageBitmap(currentBitmap);
									}
								});

								progressDialog.dismiss();
							}
						};
						loadingThread.setDaemon(true);
						loadingThread.start();
					}
				}
			}
		});
	}

	/**
	 * Handles results from the text activity. The gallery is hidden for every result, but only
	 * RESULT_OK is processed: requestAdd adds a new overlay and requestAdd + 244 replaces the
	 * image of the selected one.
	 */
	@Override
	public void onActivityResult(int reqCode, int resCode, Intent data) {

		gallery.setVisibility(View.INVISIBLE);

		if (resCode == RESULT_OK) {
			overridePendingTransition(R.anim.slidein, R.anim.slideout);
			if (reqCode == requestAdd) {

				// The returned "max" string is kept so a later edit can send it back.
				maxText = data.getStringExtra("max");

				// size must be non-null, since equalsIgnoreCase is called on it below. Values
				// other than "sml", "mid" and "lrg" skip fitBitmap, and the view is added without
				// an image.
				String size = data.getStringExtra("size");
				Bundle b = data.getExtras();
				// The "set" extra carries encoded image bytes. decodeByteArray returns null if
				// they cannot be decoded.
				byte[] bytes = b.getByteArray("set");
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

				// The new overlay goes into slot textCount; a full array is doubled first.
				if (textCount == textViews.length) textViews = Arrays.copyOf(textViews, textCount * 2);
				textViews[textCount] = new TouchImageView(this);
				// Fit sizes per width: above 320 up to 480 gives 150, 200 or 300. Above 480 gives
				// 200, 300 or 400. Up to 320 gives 75, 150 or 200. A width of exactly 480 lands in
				// this first bucket, so "mid" fits into 200x200.
				if (screenWidth <= 480 && screenWidth > 320) {
					if (size.equalsIgnoreCase("sml")) {
						textViews[textCount].fitBitmap(bitmap, 150, 150);
					} else if (size.equalsIgnoreCase("mid")) {
						textViews[textCount].fitBitmap(bitmap, 200, 200);
					} else if (size.equalsIgnoreCase("lrg")) {
						textViews[textCount].fitBitmap(bitmap, 300, 300);
					}
				} else if (screenWidth > 480) {
					if (size.equalsIgnoreCase("sml")) {
						textViews[textCount].fitBitmap(bitmap, 200, 200);
					} else if (size.equalsIgnoreCase("mid")) {
						textViews[textCount].fitBitmap(bitmap, 300, 300);
					} else if (size.equalsIgnoreCase("lrg")) {
						textViews[textCount].fitBitmap(bitmap, 400, 400);
					}
				} else if (screenWidth <= 320) {
					if (size.equalsIgnoreCase("sml")) {
						textViews[textCount].fitBitmap(bitmap, 75, 75);
					} else if (size.equalsIgnoreCase("mid")) {
						textViews[textCount].fitBitmap(bitmap, 150, 150);
					} else if (size.equalsIgnoreCase("lrg")) {
						textViews[textCount].fitBitmap(bitmap, 200, 200);
					}
				}

				// Inserting at child index textCount puts the view above the existing overlays.
				// onClick treats child index textCount - 1 as the top, which holds while
				// overlayLayout's children are exactly these overlays.
				overlayLayout.addView(textViews[textCount], textCount,
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT));

				// Clicks on the overlay go to this activity's onClick, where its id is compared
				// against selectedIndex.
				textViews[textCount].setOnClickListener(this);
				
				// Setting the id to the slot index is what lets the id check in onClick recognise
				// the overlay as selected.
				textViews[textCount].setId(textCount);				
				textViews[textCount].setFocusable(true);
				// The new overlay takes touch focus and, on the next line, becomes the selected
				// one.
				textViews[textCount].requestFocusFromTouch();

				selectedIndex = textCount;

				// textCount is incremented last because every line above uses it as the new slot's
				// index.
				textCount++;
			} else if (reqCode == requestAdd + 244) {

				Log.e("bxt", "result");
				
				overridePendingTransition(R.anim.slidein, R.anim.slideout);
				
				maxText = data.getStringExtra("max");
				Bundle b = data.getExtras();
				byte[] bytes = b.getByteArray("set");
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

				// Unlike the add path, this skips fitBitmap and only swaps the bitmap. The slot
				// written is whichever selectedIndex the last tap left.
				textViews[selectedIndex].setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Hit-tests the overlays at the shared static TouchImageView.touchPoint and raises or selects
	 * one. It then detects double taps on the selected overlay, and finally handles toolbar button
	 * ids.
	 */
	@Override
	public void onClick(View view) {

		if (textCount >= 0) {

			// Counts how many overlays contain the tap point and keeps the slot with the highest
			// child index among them. Example: slots 0 and 2 hit at child indices 1 and 3 give
			// hitIndex 2 and hits 2. Because the test uses >= from 0, a hit at child index 0 can
			// still win.
			int tempZ = 0, hits = 0;
			for (int k = 0; k < textCount; k++) {
				if (textViews[k].bounds.contains(TouchImageView.touchPoint.x, TouchImageView.touchPoint.y)) {
					if (overlayLayout.indexOfChild(textViews[k]) >= tempZ) {
						tempZ = overlayLayout.indexOfChild(textViews[k]);
						hitIndex = k;
					}
					hits++;
				}
			}

			// Decides what the tap does. A single hit that is already on top is simply selected,
			// and a single hit lower down is raised to the top. With two or more hits, hitIndex is
			// raised. Each acting branch breaks out of the loop.
			for (int k = 0; k < textCount; k++) {
				// Child index textCount - 1 is the last child, so this overlay draws above all the
				// others.
				if (overlayLayout.indexOfChild(textViews[k]) == textCount - 1
						&& textViews[k].getBounds().contains(TouchImageView.touchPoint.x, TouchImageView.touchPoint.y)
						&& hits < 2) {

					selectedIndex = k;

					textViews[k].setId(selectedIndex);
					keepSelected = false;
					break;
				} else {
					if (overlayLayout.indexOfChild(textViews[k]) != textCount - 1
							&& textViews[k].getBounds().contains(TouchImageView.touchPoint.x,
									TouchImageView.touchPoint.y) && hits < 2) {
		
						selectedIndex = k;

						// The overlay being raised takes touch focus before it is moved to the top
						// of the stack.
						textViews[k].setFocusableInTouchMode(true);
						textViews[k].requestFocusFromTouch();

						// After removeView there are textCount - 1 children, so inserting at
						// textCount - 1 appends at the end. Example: with three overlays, raising
						// child 0 leaves two children and inserts it at index 2, the top.
						overlayLayout.removeView(textViews[k]);
						overlayLayout.addView(textViews[k], textCount - 1,
								new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.FILL_PARENT,
										ViewGroup.LayoutParams.FILL_PARENT));
						// The id goes back to the slot number so that the id check below matches
						// this view.
						textViews[k].setId(selectedIndex);

						overlayLayout.invalidate();
						// Marks that the stacking order changed, and keepSelected stays false
						// because this overlay passed the bounds test itself.
						needsReorder = 1;
						keepSelected = false;
						break;
					}

					// This is reached on the first iteration whenever two or more overlays were
					// hit, because both conditions above require hits < 2.
					if (hits >= 2) {
						selectedIndex = hitIndex;
						textViews[hitIndex].setFocusableInTouchMode(true);
						textViews[hitIndex].requestFocusFromTouch();

						overlayLayout.removeView(textViews[hitIndex]);
						overlayLayout.addView(textViews[hitIndex], textCount - 1,
								new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.FILL_PARENT,
										ViewGroup.LayoutParams.FILL_PARENT));
						// After this, the raised view's id no longer equals its slot. The check
						// below therefore also accepts selectedId.
						textViews[hitIndex].setId(selectedId);

						overlayLayout.invalidate();
						needsReorder = 1;
						// Lets the click-count step count this tap even though the selected view's
						// bounds are not tested again.
						keepSelected = true;
						break;
					}
				}
			}
		}

		overlayLayout.invalidate();

		// Overlay ids are either their slot number or selectedId. Only the overlay whose id
		// matches one of these enters the double-tap logic.
		if (view.getId() == selectedIndex || view.getId() == selectedId) {

			// Requires textViews[selectedIndex] to be non-null. The tap is counted only if it lies
			// inside that overlay or if keepSelected is set.
			if (textViews[selectedIndex].getBounds().contains(TouchImageView.touchPoint.x, TouchImageView.touchPoint.y)
					|| keepSelected) {
				clickCount++;
			}

			// Keeps clickCount in the cycle 1, 2, 1, 2, so taps alternate between firstTap and
			// secondTap.
			if (clickCount > 2)
				clickCount = 1;

			// Each tap is compared with the previous one, and a gap of at most 300 ms opens the
			// dialog. Example: taps at 1000 ms and 1200 ms give a gap of 200 ms, so the dialog
			// opens. The very first tap is compared with 0 and never qualifies.
			if (clickCount == 1) {
				firstTap = System.currentTimeMillis();
				tapDelta = firstTap - secondTap;
				if (tapDelta <= 300) {
					showDeleteOrEditDialog();
				}
			}
			if (clickCount == 2) {
				secondTap = System.currentTimeMillis();
				tapDelta = secondTap - firstTap;
				if (tapDelta <= 300) {
					showDeleteOrEditDialog();
				}
			}

			overlayLayout.invalidate();
		}

		// The toolbar and OK cases. An overlay's id normally matches none of them.
		switch (view.getId()) {
		case R.id.frame:
			// Tapping the same button again hides its visible strip. Otherwise the strip switches
			// to this adapter and mode and becomes visible.
			if (gallery.getVisibility() == View.VISIBLE
					&& (gallery.getAdapter() == frameAdapter)) {
				gallery.setVisibility(View.INVISIBLE);
			} else {
				gallery.setAdapter(frameAdapter);
				mode = "frame";
				gallery.setVisibility(View.VISIBLE);
			}

			break;

		case R.id.text:
			gallery.setVisibility(View.INVISIBLE);

			// Opens the text activity through its action string. A new overlay is seeded with the
			// fixed "Photo EFX" text, whereas editing sends the stored maxText.
			Intent intent = new Intent("com.garlazo.photo.spacie.ADDTEXT");
			intent.putExtra("max", "Photo EFX");
			startActivityForResult(intent, requestAdd);
			// Called right after starting the activity so the slide animation applies to this
			// transition.
			overridePendingTransition(R.anim.slideinf, R.anim.slideoutf);
			break;

		case R.id.effect:
			if (gallery.getVisibility() == View.VISIBLE
					&& (gallery.getAdapter() == effectAdapter)) {
				gallery.setVisibility(View.INVISIBLE);
			} else {
				gallery.setAdapter(effectAdapter);
				mode = "effect";
				gallery.setVisibility(View.VISIBLE);
			}

			break;

		case R.id.oks:
			gallery.setVisibility(View.INVISIBLE);

			// capture the edited photo and open the finish screen
			// The frame layout is captured with everything stacked on it: the photo or effect, the
			// frame background, and the text overlays.
			photoLayout.setDrawingCacheEnabled(true);
			photoLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			// The cache is copied because disabling the drawing cache on the next line discards
			// the cached bitmap.
			Bitmap bitmap = Bitmap.createBitmap(photoLayout.getDrawingCache());
			photoLayout.setDrawingCacheEnabled(false);

			// Stored in the static field, so the composition stays reachable after this activity
			// finishes.
			originalBitmap = bitmap;

			Intent i = new Intent("com.garlazo.photo.spacie.FINISH");
			startActivity(i);
			overridePendingTransition(R.anim.slideinf, R.anim.slideoutf);
			// finish() removes the editor from the back stack, so Back from the finish screen does
			// not return here.
			finish();

			break;
		}
	}

	/**
	 * Clears the tap timestamps so the next tap cannot immediately reopen the dialog. It then
	 * offers Delete, which removes the selected overlay, and Edit, which reopens the text
	 * activity.
	 */
	private void showDeleteOrEditDialog() {

		firstTap = 0;
		secondTap = 0;
		tapDelta = 0;

		AlertDialog al = new AlertDialog.Builder(this).create();

		al.setTitle("Delete text");

		al.setButton("Delete", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// textCount is decremented first, so afterwards it is the index of the last filled
				// slot. Example: with three overlays, deleting slot 0 makes textCount 2, moves
				// slot 2 into slot 0 and clears slot 2. Deleting the last slot moves nothing.
				textCount--;

				overlayLayout.removeView(textViews[selectedIndex]);
				textViews[selectedIndex] = null;
				if (selectedIndex != textCount) {
					if (textCount >= 0) {
						// move the last text view into the freed slot
						textViews[selectedIndex] = textViews[textCount];
						// The moved view's id no longer equals its new slot, so it gets
						// selectedId, which the id check in onClick also accepts.
						textViews[selectedIndex].setId(selectedId);
						textViews[textCount] = null;
					}
				}
			}
		});

		// The result comes back with the edit request code and replaces the bitmap of
		// textViews[selectedIndex] in onActivityResult.
		al.setButton2("Edit", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent("com.garlazo.photo.spacie.ADDTEXT");
				intent.putExtra("max", maxText);
				startActivityForResult(intent, requestAdd + 244);
				overridePendingTransition(R.anim.slideinf, R.anim.slideoutf);
			}
		});

		al.show();
	}

	/**
	 * The first Back press hides a visible gallery. Otherwise Back asks for confirmation before
	 * leaving, since leaving discards the edits.
	 */
	@Override
	public void onBackPressed() {
		if (gallery.getVisibility() == View.VISIBLE) {
			gallery.setVisibility(View.INVISIBLE);
		} else {

			final AlertDialog al = new AlertDialog.Builder(this).create();

			al.setTitle("All changes will be lost in selected image!");

			al.setButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Calls exit() rather than onBackPressed(), because this class's own override
					// would only show the dialog again.
					exit();
					overridePendingTransition(R.anim.slidein, R.anim.slideout);
				}
			});

			al.setButton2("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					al.cancel();
				}
			});

			al.show();
		}
	}

	/**
	 * Reaches the base Activity back behaviour, skipping this class's override.
	 */
	public void exit() {
		super.onBackPressed();
	}
	
	/**
	 * Scales the pic1 texture to a bitmapWidth square, draws currentBitmap over it at the origin
	 * with SCREEN blending, and stores the result in currentBitmap. SCREEN computes s + d − s·d
	 * per channel, so 0.5 over 0.5 gives 0.75. The photo is drawn unscaled, so any part beyond the
	 * square is cut off.
	 */
	public void applyEffect1() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic1);
		// Applies scaleMatrix with filtering, so the texture comes out bitmapWidth by bitmapWidth.
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		// A Canvas can draw only into a mutable bitmap, so the drawing goes into a mutable copy.
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		// The identity Matrix draws the photo at (0, 0) at its own pixel size.
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		// Runs on the worker thread. The UI runnable posted afterwards reads this field.
		currentBitmap = b2;
	}
	/**
	 * Same steps as applyEffect1, with pic2 as the texture.
	 */
	public void applyEffect2() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic2);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	public void applyEffect3() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic3);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	public void applyEffect4() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic4);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	public void applyEffect5() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic5);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	public void applyEffect6() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic6);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	public void applyEffect7() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic7);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	/**
	 * Same steps, with pic8. Only the decoded drawable differs between these methods.
	 */
	public void applyEffect8() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic8);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	public void applyEffect9() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic9);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	public void applyEffect10() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic10);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	public void applyEffect11() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic11);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	public void applyEffect12() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic12);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	public void applyEffect13() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic13);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	public void applyEffect14() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic14);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	public void applyEffect15() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic15);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	public void applyEffect16() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic16);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	public void applyEffect17() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic17);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	/**
	 * From here on the texture number is one above the method number: this method reads pic19.
	 */
	public void applyEffect18() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic19);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	public void applyEffect19() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic20);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	public void applyEffect20() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic21);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	public void applyEffect21() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic22);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	public void applyEffect22() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic23);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	public void applyEffect23() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic24);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	/**
	 * Same steps with pic25; it serves gallery position 24.
	 */
	public void applyEffect24() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic25);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	public void applyEffect25() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic26);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	public void applyEffect26() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic27);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	public void applyEffect27() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic28);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	public void applyEffect28() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic29);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	public void applyEffect29() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic30);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
	/**
	 * The last effect, for gallery position 30, reading pic31 with the same scaling and SCREEN
	 * blend.
	 */
	public void applyEffect30() {
		Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.pic31);
		Bitmap b=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), scaleMatrix, true);
		Bitmap b2 = b.copy(b.getConfig(), true);
		canvas = new Canvas(b2);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		p.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(currentBitmap, new Matrix(), p);
		currentBitmap = b2;
	}
}
