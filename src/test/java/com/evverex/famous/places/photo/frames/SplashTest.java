package com.evverex.famous.places.photo.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void splashOpensTheMainScreenWithAFrame() throws Exception {
		Splash splash = Robolectric.setupActivity(Splash.class);
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull("nothing started after the splash", next);
		assertTrue(splash.isFinishing());
		assertEquals(BackChangerActivity.class.getName(), next.getComponent().getClassName());

		BackChangerActivity main = Robolectric.buildActivity(BackChangerActivity.class, next).setup().get();
		ImageView frame = (ImageView) main.findViewById(R.id.bgImageView);
		assertTrue(frame.getDrawable() instanceof BitmapDrawable);
	}
}
