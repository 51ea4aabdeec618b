/*
 * Reads the user's photo URLs from FacebookService once, in onCreate, and shows them in a grid of
 * square cells, each a third of the screen width. Each cell downloads and decodes its own
 * thumbnail. A tap downloads the full photo at that position into one fixed file in the app's
 * files directory. It then returns that file's path as "fbpath" with RESULT_OK, so each pick
 * overwrites the last one. If the copy fails, it returns RESULT_CANCELED with no intent.
 */
package com.garlazo.photo.spacie.fb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.facebook.FacebookService;
import com.garlazo.photo.spacie.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

/**
 * Facebook photo picker: shows the signed-in user's photos; a tap copies the chosen one into a
 * file of the app's own and returns its path in the extra "fbpath".
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Kept as a field so that onItemClick maps a tapped position back to the same list the adapter
	 * shows.
	 */
	List<String> photoUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allyfb_activity_fb_photo_picker);

		photoUrls = FacebookService.userPhotoUrls();
		final int thumbSize = getWindowManager().getDefaultDisplay().getWidth() / 3;
		GridView grid = (GridView) findViewById(R.id.gridView_photos);
		grid.setAdapter(new ArrayAdapter<String>(this, 0, photoUrls) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView thumb = new ImageView(getContext());
				thumb.setLayoutParams(new GridView.LayoutParams(thumbSize, thumbSize));
				thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 4 keeps every fourth pixel in each direction. For example, a
				// 960 x 720 photo decodes as 240 x 180, which is enough for a cell that
				// CENTER_CROP fills.
				options.inSampleSize = 4;
				try (InputStream in = new URL(getItem(position)).openStream()) {
					thumb.setImageBitmap(BitmapFactory.decodeStream(in, null, options));
				} catch (IOException e) {
					e.printStackTrace();
				}
				return thumb;
			}
		});
		grid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		File photo = new File(getFilesDir(), "facebook_photo");
		try (InputStream in = new URL(photoUrls.get(position)).openStream();
				OutputStream out = new FileOutputStream(photo)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			// On any download or write failure the picker closes without a path, so the caller has
			// no file to open.
			e.printStackTrace();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("fbpath", photo.getPath()));
		finish();
	}
}
