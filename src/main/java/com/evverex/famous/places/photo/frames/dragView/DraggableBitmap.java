package com.evverex.famous.places.photo.frames.dragView;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * One photo on the canvas and where it stands there, in the view's pixels.
 */
public class DraggableBitmap {

	final Bitmap bitmap;
	final RectF bounds = new RectF();

	public DraggableBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
