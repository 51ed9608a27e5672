package com.evverex.famous.places.photo.frames.dragView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evverex.famous.places.photo.frames.BackChangerActivity;
import com.evverex.famous.places.photo.frames.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DraggableImageViewTest {

	private final BackChangerActivity main = Robolectric.setupActivity(BackChangerActivity.class);
	private final ViewGroup canvasLayout = (ViewGroup) main.findViewById(R.id.canvasLayout);
	private final DraggableImageView canvas = (DraggableImageView) main.findViewById(R.id.canvasImage);

	@Test
	public void aFingerMovesThePhotoWithTheCanvasInFrontUntilTheLift() {
		DraggableBitmap photo = new DraggableBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		canvas.addOverlayBitmap(photo);
		RectF start = new RectF(photo.bounds);

		// A finger put down beside the photo moves nothing.
		touch(MotionEvent.ACTION_DOWN, start.left - 5, start.top - 5);
		touch(MotionEvent.ACTION_MOVE, start.left + 25, start.top + 45);
		touch(MotionEvent.ACTION_UP, start.left + 25, start.top + 45);
		assertEquals(start, photo.bounds);

		touch(MotionEvent.ACTION_DOWN, start.centerX(), start.centerY());
		touch(MotionEvent.ACTION_MOVE, start.centerX() + 30, start.centerY() + 50);
		assertSame(canvas, frontView());
		touch(MotionEvent.ACTION_UP, start.centerX() + 30, start.centerY() + 50);
		assertEquals(start.left + 30, photo.bounds.left, 0.01);
		assertEquals(start.top + 50, photo.bounds.top, 0.01);
		assertSame(main.findViewById(R.id.bgImageView), frontView());
	}

	@Test
	public void aPhotoLargerThanTheCanvasIsScaledToFitItCentred() {
		DraggableBitmap photo = new DraggableBitmap(Bitmap.createBitmap(canvas.getWidth() * 2, canvas.getWidth(), Bitmap.Config.ARGB_8888));
		canvas.addOverlayBitmap(photo);
		float height = canvas.getWidth() / 2f;
		float top = (canvas.getHeight() - height) / 2;
		assertEquals(new RectF(0, top, canvas.getWidth(), top + height), photo.bounds);
	}

	private View frontView() {
		return canvasLayout.getChildAt(canvasLayout.getChildCount() - 1);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		canvasLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}
}
