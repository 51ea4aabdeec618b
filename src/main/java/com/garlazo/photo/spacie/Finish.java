/*
 * Shows the finished image, saves a square, resized JPEG copy to external storage and offers three
 * button actions. onCreate reads the bitmap held in Last.originalBitmap, sizes the preview to the
 * screen, writes the copy under Photo_EFX and asks the media scanner to index it. onClick then
 * shares savedFile, opens the app's store page when a network is up, or leaves through the default
 * back handling. The back key instead shows a full-screen ad and a confirmation dialog, whose OK
 * goes through startOver.
 */
package com.garlazo.photo.spacie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.appflood.AppFlood;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Finish extends Activity implements View.OnClickListener
{

	String savedPath;
	int screenWidth;
	int screenHeight;
	/**
	 * Target of the JPEG write; onClick checks exists() on it because a failed write deletes the
	 * file.
	 */
	File savedFile;
	ImageButton rateSaveButton, startButton, shareButton;

	Bitmap sourceBitmap = null;
	ImageView imageView;
	File outputDir;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finish);

		imageView = (ImageView)findViewById(R.id.imf);

		//click listners
		shareButton = (ImageButton) findViewById(R.id.share);
		shareButton.setOnClickListener(this);

		rateSaveButton = (ImageButton) findViewById(R.id.ratesave);
		rateSaveButton.setOnClickListener(this);
		
		startButton = (ImageButton) findViewById(R.id.start);
		startButton.setOnClickListener(this);

		
		//adapting to screen size
		Display display = getWindowManager().getDefaultDisplay();
		this.screenWidth = display.getWidth();
		this.screenHeight = display.getHeight();
		
		// The preview is a square 50 px narrower than the screen, e.g. 670 x 670 on a 720 px wide
		// screen; screens at least 800 px tall center it, shorter ones put it above the fg view
		// with a 10 px bottom gap.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth - 50, screenWidth-50);
		if(screenHeight >=800) { lp.addRule(RelativeLayout.CENTER_IN_PARENT); }
		else
		{
		lp.addRule(RelativeLayout.ABOVE, R.id.fg);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.setMargins(0,0,0,10);
		}
		imageView.setLayoutParams(lp);

		sourceBitmap = Last.originalBitmap;

		// Last.originalBitmap must be non-null by this point, or these calls throw.
		int width = sourceBitmap.getWidth();
		int height = sourceBitmap.getHeight();

		// Both target sides come from the screen width, so the copy is always square and drops the
		// source aspect ratio: a 720 px screen and a 2000 x 1000 source give scales 1080/2000 =
		// 0.54 and 1080/1000 = 1.08, so the result is 1080 x 1080.
		int newWidth = (int)(screenWidth * 1.5);
		int newHeight = (int)(screenWidth * 1.5);

		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		Matrix matrix = new Matrix();

		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap resizedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix, true);

		//saving to default path
		String root = Environment.getExternalStorageDirectory().toString();

		outputDir = new File(root+"/Photo_EFX");

		// The result of mkdirs is not checked; if the folder cannot be made, the FileOutputStream
		// below throws and the catch reports it.
		outputDir.mkdirs();

		// The millisecond timestamp gives each run a new name, so the exists check below only acts
		// on a clash.
		String imgName = "sketch-" + System.currentTimeMillis() + ".jpg";
		savedFile = new File(outputDir, imgName);
		savedPath = savedFile.toString();

		if (savedFile.exists ()) {savedFile.delete();}
		// try-with-resources closes the stream on both paths, and on any failure the partial file
		// is deleted so later exists() checks treat the save as failed.
		try (OutputStream out = new FileOutputStream(savedFile))
		{
			// compress reports a write that fails, such as on full storage, by returning false
			if (!resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) throw new IOException("Image not written");
			
			out.flush();
			Toast.makeText(getApplicationContext(),"Image is saved in /sdcard/ Photo_EFX", Toast.LENGTH_LONG).show();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			savedFile.delete();
			Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_LONG).show();
		}
	
		//scanning
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri contentUri = Uri.fromFile(savedFile);
				mediaScanIntent.setData(contentUri);
				sendBroadcast(mediaScanIntent);

		// The preview shows the unscaled source, not the resized copy that was saved.
		imageView.setImageBitmap(sourceBitmap);


	} 

	//listening to clicks
	public void onClick(View view)
	{
		
		switch (view.getId()) 
		{
		case R.id.share: 
			// Goes straight to the default back handling, skipping the ad and confirmation in this
			// class's onBackPressed.
			super.onBackPressed();
			overridePendingTransition(R.anim.slidein, R.anim.slideout);
			break;

		case R.id.ratesave: 
			// Stops a share of a file that the failed save in onCreate removed.
			if (!savedFile.exists()) {
				Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_LONG).show();
				break;
			}
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sharingIntent.setType("image/jpeg");
			sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(savedFile));

			startActivity(Intent.createChooser(sharingIntent, "Share Image"));
			break;

		
		case R.id.start:

			Context context = getApplicationContext();
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			@SuppressWarnings("deprecation")
			boolean isConnected = (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected());


			if(isConnected)
			{
				// The market scheme opens this package's store page; if no installed app handles
				// it, startActivity throws ActivityNotFoundException.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) );	
			}

			else
			{
				Toast.makeText(context, "Please enable wifi or data from settings", Toast.LENGTH_LONG).show();
			}	
			break;
		}
	}

	
	 public void onBackPressed() 
      {
        // The ad is requested before the dialog, so it appears on each back press even when the
        // user then cancels.
        AppFlood.showFullScreen(this);
         final AlertDialog alertDialog = new AlertDialog.Builder(Finish.this).create();

         // set the ok listener
         alertDialog.setTitle("Do you really want to start over?");

         // OK leaves through startOver, while Cancel only dismisses the dialog and keeps the user
         // here.
         alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
              public void onClick(  DialogInterface dialog,   int which) {
                   startOver();
                   overridePendingTransition(R.anim.slidein, R.anim.slideout);
              }});

         // set the cancel listener
         alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
              public void onClick(  DialogInterface dialog,   int which) {
                   alertDialog.cancel();
              }});

         alertDialog.show();
         }

    public final void startOver()
    {
    	// Calls the Activity's own back handling rather than the override above, which would open
    	// the dialog again.
    	super.onBackPressed();
    }
}
