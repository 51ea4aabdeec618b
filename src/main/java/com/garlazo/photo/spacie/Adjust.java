package com.garlazo.photo.spacie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Lets the user drag StartActivity.currentBitmap into place in a square of screen width; Done
 * hands that square on to the edit screen in sharedBitmap.
 */
public class Adjust extends Activity implements View.OnClickListener {

	static Bitmap sharedBitmap;
	RelativeLayout frameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adjust);

		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		frameLayout = (RelativeLayout) findViewById(R.id.rel1);
		// Setting the height to the screen width makes rel1 a square that matches the photo view.
		frameLayout.getLayoutParams().height = screenWidth;

		TouchImageView photo = new TouchImageView(this);
		photo.fitBitmap(StartActivity.currentBitmap, screenWidth, screenWidth);
		frameLayout.addView(photo, new RelativeLayout.LayoutParams(screenWidth, screenWidth));

		findViewById(R.id.ok).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.ok) {
			// captured the way Last captures its result on Done
			frameLayout.setDrawingCacheEnabled(true);
			// The copy must be made while the cache is enabled, because disabling it on the next
			// line discards the cache bitmap.
			sharedBitmap = Bitmap.createBitmap(frameLayout.getDrawingCache());
			frameLayout.setDrawingCacheEnabled(false);

			// Last reads the static sharedBitmap, so it is set before Last starts.
			startActivity(new Intent(this, Last.class));
			overridePendingTransition(R.anim.slideinf, R.anim.slideoutf);
			// Adjust finishes, so back from Last does not return here.
			finish();
		} else {
			onBackPressed();
		}
	}
}
