/*
 * Stand-in for the Facebook service (sign-in and the signed-in user's photos), which can't be
 * reached here: the user counts as signed in, and the user's photos are the image files of the
 * folder facebook_photos on external storage, handed out as URLs in name order.
 */
package com.facebook;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FacebookService {

	public static List<String> userPhotoUrls() {
		List<String> urls = new ArrayList<String>();
		File[] files = new File(Environment.getExternalStorageDirectory(), "facebook_photos").listFiles();
		if (files == null) {
			return urls;
		}
		Arrays.sort(files);
		for (File file : files) {
			urls.add(file.toURI().toString());
		}
		return urls;
	}
}
