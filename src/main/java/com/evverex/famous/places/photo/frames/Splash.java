/*
 * Shows a full-screen splash layout and then opens BackChangerActivity. A background thread sleeps
 * in 100 ms steps until 2000 ms have passed, then finishes the splash and starts the main screen.
 */
package com.evverex.famous.places.photo.frames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

public class Splash extends Activity {

	protected boolean _active = true;
	protected int _splashTime = 1500;
	final Splash splashScreen = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);

		Thread splashTread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					// Twenty 100 ms sleeps make 2000 ms in total.
					while (waited < 2000) {
						sleep(100);
						waited += 100;
					}
				} catch (InterruptedException e) {
					// do nothing
				} finally {
					// Runs from finally, so the hand-off happens even when the sleep is
					// interrupted.
					splashScreen.finish();
					Intent i = new Intent(splashScreen, BackChangerActivity.class);
					startActivity(i);
				}
			}
		};
		splashTread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
}
