/*
 * Second help screen: a tap on the help2 view opens the main screen through an implicit intent and
 * plays a forward slide animation.
 */
package com.garlazo.photo.spacie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class Help2 extends Activity {
    /** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help2);
		findViewById(R.id.help2).setOnClickListener(new View.OnClickListener() 
        {		
			public void onClick(View v) 
			{
				// This screen stays on the back stack, since it does not call finish after
				// starting the main screen.
				Intent openNewActivity = new Intent("com.backstone.photo.sketch.pic.MAIN");
				startActivity(openNewActivity);
	    		overridePendingTransition(R.anim.slideinf, R.anim.slideoutf);
				
			
				
			}

			
		});
	}

}
