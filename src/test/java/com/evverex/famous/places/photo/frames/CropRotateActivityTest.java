package com.evverex.famous.places.photo.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evverex.famous.places.photo.frames.library.MenuActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropRotateActivityTest {

	@Test
	public void rotatesClockwiseAndKeepsTheMarkedPart() throws Exception {
		// Left half red, right half blue: turned clockwise, red is on top.
		Bitmap image = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.BLUE);
		for (int x = 0; x < 20; x++) {
			for (int y = 0; y < 20; y++) {
				image.setPixel(x, y, Color.RED);
			}
		}
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		CropRotateActivity crop = Robolectric.buildActivity(CropRotateActivity.class, new Intent().setData(Uri.fromFile(file))).setup().get();
		crop.findViewById(R.id.rotateBtn).performClick();

		CropRotateActivity.CropView view = (CropRotateActivity.CropView) crop.findViewById(R.id.cropImage);
		RectF topHalf = new RectF(0, 0, 20, 20);
		view.getImageMatrix().mapRect(topHalf);
		touch(view, MotionEvent.ACTION_DOWN, topHalf.left, topHalf.top);
		touch(view, MotionEvent.ACTION_MOVE, topHalf.right, topHalf.bottom);
		touch(view, MotionEvent.ACTION_UP, topHalf.right, topHalf.bottom);
		crop.findViewById(R.id.doneBtn).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		assertTrue(crop.isFinishing());
		Bitmap kept = BitmapFactory.decodeFile(MenuActivityHelper.getCropImgPath());
		assertEquals(20, kept.getWidth());
		assertEquals(20, kept.getHeight());
		assertEquals(Color.RED, kept.getPixel(0, 0));
		assertEquals(Color.RED, kept.getPixel(19, 19));
	}

	@Test
	public void anImageThatCannotBeReadCancels() {
		Uri missing = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png"));
		CropRotateActivity crop = Robolectric.buildActivity(CropRotateActivity.class, new Intent().setData(missing)).setup().get();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
		assertTrue(crop.isFinishing());
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}
}
