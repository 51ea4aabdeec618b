/*
 * Shows the main layout, starts an ad SDK and counts launches in private preferences, capped at 6,
 * then waits three seconds on a background thread. After the wait it opens the screen for the MAIN
 * action with a slide animation and finishes itself.
 */
package com.garlazo.photo.spacie;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.appflood.AppFlood;

public class SplashScreen extends Activity {

	int launchCount = 0;
	static SharedPreferences prefs;
	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {   
		        super.onCreate(savedInstanceState);
		      
				setContentView(R.layout.main);
				AppFlood.initialize(SplashScreen.this,"YOUR_APPFLOOD_APP_KEY","YOUR_APPFLOOD_SECRET_KEY",
					    4);	
				
 				
				prefs = getSharedPreferences("myPrefs",
    			       MODE_PRIVATE);
				launchCount = prefs.getInt("time", 0);
				// The stored count stops growing at 6: a stored 5 becomes 6, and a stored 6 stays
				// 6.
				if (launchCount < 6) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("time", launchCount+1);
					editor.commit();
				}  
   		
    
    		// The wait runs off the UI thread so the splash layout stays drawn meanwhile.
    		Thread splashThread = new Thread() {
    			
    		
    			
    			public  void run() {
    				
    		
    				try {
							sleep(3000);  
	
						} catch (InterruptedException e) {    
							// an interrupted wait still continues to the main screen below
    				}
    				finally {
    					// Both branches start the same intent and animation.
    					if (launchCount <= 5) {
    					Intent intent = new Intent("com.garlazo.photo.spacie.MAIN");
						startActivity(intent);
						overridePendingTransition(R.anim.slideinf,
								R.anim.slideoutf);
						SplashScreen.this.finishFromChild(getParent());
						}
    					else
    					{
    						Intent intent = new Intent("com.garlazo.photo.spacie.MAIN");
    						startActivity(intent);
    						overridePendingTransition(R.anim.slideinf,
    								R.anim.slideoutf);
    						SplashScreen.this.finishFromChild(getParent());

    					}
    					
    				}
    			}
    		};
    	
    		splashThread.start();
    		
    		
	}

	/**
	 * Left empty so Back does nothing while the splash is showing.
	 */
	@Override
	public void onBackPressed() {
		
	}



}
