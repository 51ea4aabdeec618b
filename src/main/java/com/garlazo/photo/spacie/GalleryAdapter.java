/*
 * Backs a Gallery whose item count is fixed by the caller. Item N loads assets/<folder>/N.png, so
 * the folder must hold 0.png up to (count - 1).png. getItem and getItemId both return the position
 * itself, which is what the click handlers receive. A recycled view is reused and given the new
 * thumbnail.
 */
package com.garlazo.photo.spacie;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Thumbnails for the edit screen's Gallery: item N shows assets/<folder>/N.png.
 */
public class GalleryAdapter extends BaseAdapter {

	Context context;
	String folder;
	int count;

	public GalleryAdapter(Context context, String folder, int count) {
		this.context = context;
		this.folder = folder;
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView thumb = (ImageView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.each_image_gallery, parent, false));
		// try-with-resources closes the asset stream after decoding, and also when opening or
		// decoding throws.
		try (InputStream in = context.getAssets().open(folder + "/" + position + ".png")) {
			thumb.setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return thumb;
	}
}
