/*
 * Lets the user get a photo from the gallery, the camera or a Facebook picker screen, then opens
 * the ADJUST screen with it. onClick launches each source with its own request code.
 * onActivityResult matches that code, decodes the returned file at reduced size into the static
 * currentBitmap, and turns gallery and camera images upright from their EXIF orientation. The
 * camera file path is created before the camera starts and is saved across instance state, so a
 * recreated activity can still find it.
 */
package com.garlazo.photo.spacie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.appflood.AppFlood;
import com.applovin.sdk.AppLovinSdk;
import com.garlazo.photo.spacie.fb.MainActivity;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StartActivity extends Activity implements View.OnClickListener  {
	/**
	 * Static, so the decoded image outlives this activity instance.
	 */
	static Bitmap currentBitmap;
	/**
	 * Decides whether onActivityResult opens ADJUST or shows the error toast.
	 */
	boolean loadSucceeded = true;
	private final int cameraRequestCode = 1888;
	/**
	 * screenWidth is used as both the target width and height for gallery and camera decodes.
	 */
	int dataColumnIndex, screenWidth, screenHeight, spareCounterA = 0;
	int spareCounterB = 0;
	Intent pickIntent = null;
	private final int galleryRequestCode = 1; 
	public static final int PICK_IMAGE_FROM_FACEBOOK=8954;

	  
	  
	
    ImageButton facebookButton;
	String pickedPath;
	String pickedUriPath;
	String pickedFilePath;
	/**
	 * Degrees from EXIF. It is reset to 0 only when the gallery or camera button is clicked.
	 */
	int rotation;
	/**
	 * Path the camera writes to; it is set in onClick before the camera starts and restored in
	 * onCreate.
	 */
	String photoPath;
	File photoFile;
	ImageButton galleryButton, cameraButton;
	private StartAppAd startAppAd;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera may return to a new instance of this screen, so its file path is kept.
		if (savedInstanceState != null) photoPath = savedInstanceState.getString("photoPath");
        StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID");

        setContentView(R.layout.activity_main);
       
                StartAppAd.showSlider(this);
                
   		 AppLovinSdk.initializeSdk(this);
   		 startAppAd = new StartAppAd(this);

		AppFlood.initialize(StartActivity.this,"YOUR_APPFLOOD_APP_KEY","YOUR_APPFLOOD_SECRET_KEY",
			    4);

		
		galleryButton = (ImageButton) findViewById(R.id.gal);
		galleryButton.setOnClickListener(this);
		
		facebookButton = (ImageButton) findViewById(R.id.fb);
		facebookButton.setOnClickListener(this);
		
		
		cameraButton = (ImageButton) findViewById(R.id.cam);
		cameraButton.setOnClickListener(this);
		
	
		
        // getWidth and getHeight give the display size in pixels at the time the screen is
        // created.
        Display dis = getWindowManager().getDefaultDisplay();
        screenWidth = dis.getWidth();
        screenHeight = dis.getHeight();

		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("CODE="+requestCode+" "+cameraRequestCode);
		// An OK result with another request code skips the three loads, but loadSucceeded still
		// holds its last value, so the ADJUST step below can run again with the old bitmap.
		if (resultCode == RESULT_OK) {
			
			if (requestCode == galleryRequestCode) {
				try {
					Log.i("picker", "trypic");
						Uri uri = data.getData();
						loadSucceeded = true;
						pickedUriPath = uri.getPath();
						String[] proj = { MediaStore.Images.Media.DATA };
						// Looks up the DATA column for the content URI to get a file path that the
						// decoder and ExifInterface can open.
						Cursor cursor = managedQuery(uri, proj, null, null, null);
						dataColumnIndex = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						pickedPath = cursor.getString(dataColumnIndex);
						pickedFilePath = cursor.getString(dataColumnIndex);
						
		                // Uses a square target of the screen width, so the decode is not larger
		                // than needed for the display.
		                currentBitmap = decodeSampled(pickedPath, screenWidth, screenWidth);                                              

						
				
						
						File f = new File(pickedFilePath);

						ExifInterface exif = null;
						try {
							exif = new ExifInterface(f.getAbsolutePath());
						} catch (IOException e2) {
							e2.printStackTrace();
						}
						
						// A missing tag reads as 1, the normal orientation. Values other than 90,
						// 180 and 270 keep the rotation set by the last click.
						int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
								1);
						switch (orientation) {
						case ExifInterface.ORIENTATION_ROTATE_90:
							rotation = 90;
							break;
						case ExifInterface.ORIENTATION_ROTATE_180:
							rotation = 180;
							break;
						case ExifInterface.ORIENTATION_ROTATE_270:
							rotation = 270;
							break;  
						}
						
						Matrix matrix = new Matrix();
	 					matrix.postRotate(rotation);

						// Makes a rotated copy; a 90-degree turn swaps width and height. The final
						// true smooths the result when it is filtered.
						currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(),
								 currentBitmap.getHeight(), matrix, true);
						
					
						
				} catch (Exception e) {
					e.printStackTrace();
					loadSucceeded = false;
					Log.i("picker", "catchpic");
			
				}
			}
			else
				if (requestCode == PICK_IMAGE_FROM_FACEBOOK) {
					try {
						Log.i("picker", "trypic");
				
							loadSucceeded = true;
							
							// The picker screen returns the file path in the "fbpath" extra.
							pickedPath = data.getExtras().getString("fbpath");
							

							// This source uses a fixed 400 by 600 target instead of the screen
							// size.
							currentBitmap = decodeSampled(pickedPath, 400, 600);                                              

						
					} catch (Exception e) {
						e.printStackTrace();
						loadSucceeded = false;
						Log.i("picker", "catchpic");
				
					}
					
				}
			
						else
							if (requestCode == cameraRequestCode) {
								try
								{
					
							     // The camera wrote the full image to photoPath because its file
							     // was passed as EXTRA_OUTPUT, so the returned intent is not read.
							     currentBitmap = decodeSampled(photoPath, screenWidth, screenWidth);                                              

								
								ExifInterface exif = null;
								try {
									exif = new ExifInterface(photoPath);
								} catch (IOException e2) {
									e2.printStackTrace();
								}
								
								int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
										1);
								switch (orientation) {
								case ExifInterface.ORIENTATION_ROTATE_90:
									rotation = 90;
									break;
								case ExifInterface.ORIENTATION_ROTATE_180:
									rotation = 180;
									break;
								case ExifInterface.ORIENTATION_ROTATE_270:
									rotation = 270;
									break;  
								}
								
								Matrix matrix = new Matrix();
			 					matrix.postRotate(rotation);

								currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(),
										 currentBitmap.getHeight(), matrix, true);
								
							
								loadSucceeded = true;	
		
    }
				catch (Exception e) {
    e.printStackTrace();
    loadSucceeded = false;
    Log.i("picker", "catchpic");

	}
								
		}
		if (loadSucceeded) {
				Intent i = new Intent("com.garlazo.photo.spacie.ADJUST");
				startActivity(i);
				overridePendingTransition(R.anim.slideinf, R.anim.slideoutf);
		}
		else
		{
			Toast.makeText(getApplicationContext() , "can't load this image please choose another image", Toast.LENGTH_LONG).show();
		}
	}
		
}


	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.gal) {
			rotation = 0;
			pickIntent = new Intent();
			pickIntent.setType("image/*");
			pickIntent.setAction(Intent.ACTION_PICK);
			startActivityForResult(android.content.Intent.createChooser(pickIntent,
					"Select Picture"), galleryRequestCode);
		} else if (v.getId() == R.id.cam) {
			rotation = 0;

			try {
				// The timestamp keeps file names in order; createTempFile adds its own unique part
				// between prefix and suffix.
				String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
						.format(new Date());
				  String path = Environment.getExternalStorageDirectory().toString();
				// mkdirs makes the folder and any missing parents, and does nothing if it already
				// exists.
				File mediaStorageDir = new File(path + "/xmasframe_Fx");		
					mediaStorageDir.mkdirs();
					// Create a media file name
					
			    String   imageFileName = "FX" + timeStamp+ "_";
				
				photoFile = File.createTempFile(imageFileName, ".jpg",mediaStorageDir);
				photoPath = photoFile.getAbsolutePath();
			} catch (IOException e2) {
				e2.printStackTrace();
				Toast.makeText(getApplicationContext(), "can't save the photo, please check the storage", Toast.LENGTH_LONG).show();
				// Returns without starting the camera, since it would have no file to write to.
				return;
			}

			// EXTRA_OUTPUT asks the camera app to save the full-size image at the file's URI
			// instead of returning a thumbnail.
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(photoFile));
			startActivityForResult(intent, cameraRequestCode);
		}
		else if (v.getId() == R.id.fb) {
				Intent i= new Intent(StartActivity.this, com.garlazo.photo.spacie.fb.MainActivity.class);
				// Opens the picker screen in pick mode, so it can return a path under
				// PICK_IMAGE_FROM_FACEBOOK.
				i.putExtra("isshareonly", false);
				startActivityForResult(i,PICK_IMAGE_FROM_FACEBOOK);  
			
		}
		
		
		
	
	
	}
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore at the top of onCreate.
		outState.putString("photoPath", photoPath);
	}

	@Override
	public void onBackPressed() { 
		// Passes Back to the ad object first, then asks before closing.
		startAppAd.onBackPressed();
		final AlertDialog alertD = new AlertDialog.Builder(this).create();

		alertD.setTitle("Do you really want to exit?");
		
		alertD.setButton("OK", new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int which) {
	    	  finish();
	    }});
		
		alertD.setButton2("Cancel", new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int which) {
	    	  alertD.cancel();
	    
	    return;
	    }});
		alertD.show();
	        
	}
	
	
	  /**
	   * Decodes twice. The first pass reads only the dimensions, and the second decodes pixels at
	   * the sample size chosen from them, so a large photo is never loaded at full size.
	   */
	  private static Bitmap decodeSampled(String filePath, int reqWidth, int reqHeight) {

	        // First decode with inJustDecodeBounds=true to check dimensions
	        final BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;
	        
	        BitmapFactory.decodeFile(filePath, options);
	        
	        // Calculate inSampleSize
	        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

	        // Decode bitmap with inSampleSize set
	        options.inJustDecodeBounds = false;
	        return BitmapFactory.decodeFile(filePath, options);
	    }
	    /**
	     * Divides the shorter side by its target. For 4000x3000 with a 1080x1080 target, width is
	     * larger, so round(3000/1080) = round(2.78) = 3. The decoder rounds that down to 2. An
	     * image no larger than the target gets 1.
	     */
	    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	        // Raw height and width of image
	        final int height = options.outHeight;
	        final int width = options.outWidth;
	        int inSampleSize = 1;

	        if (height > reqHeight || width > reqWidth) { 

	            if (width > height) {
	                inSampleSize = Math.round((float)height / (float)reqHeight);
	            } else {
	                inSampleSize = Math.round((float)width / (float)reqWidth);
	            }
	        }
	        return inSampleSize;
	    }
	    
	    
	  @Override
	    public void onResume() {
	        super.onResume();
	        // Forwards the resume to the ad object, pairing with its Back handling.
	        startAppAd.onResume();
	    }


	
	    
	    
}
