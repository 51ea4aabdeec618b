/*
 * First help screen: a tap on the help1 view opens the second help screen through an implicit
 * intent and plays a forward slide animation.
 */
package com.garlazo.photo.spacie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class Help1 extends Activity {
    /** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help1);
		
		findViewById(R.id.help1).setOnClickListener(new View.OnClickListener() 
        {		
			public void onClick(View v) 
			{
				
				// The action must match an intent filter in the manifest, or startActivity throws
				// ActivityNotFoundException.
				Intent openNewActivity = new Intent("com.backstone.photo.sketch.pic.HELP2");
				startActivity(openNewActivity);
				overridePendingTransition(R.anim.slideinf, R.anim.slideoutf);
			}
		});
	}

}
