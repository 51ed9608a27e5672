package com.evverex.famous.places.photo.frames;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evverex.famous.places.photo.frames.library.MenuActivityHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the image of the intent's data Uri. Rotate turns it 90 degrees clockwise, a drag marks the
 * part to keep, and Done writes that part (the whole image where nothing is marked) to
 * MenuActivityHelper's crop file with RESULT_OK. An image that cannot be read ends the screen with
 * RESULT_CANCELED, as Back does.
 */
public class CropRotateActivity extends Activity implements View.OnClickListener {

	private Bitmap image;
	private CropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.crop_rotate);

		try (InputStream is = getContentResolver().openInputStream(getIntent().getData())) {
			image = BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (image == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		cropView = (CropView) findViewById(R.id.cropImage);
		cropView.setImageBitmap(image);
		findViewById(R.id.rotateBtn).setOnClickListener(this);
		findViewById(R.id.doneBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rotateBtn:
			Matrix rotation = new Matrix();
			rotation.postRotate(90);
			image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), rotation, true);
			cropView.setImageBitmap(image);
			break;
		case R.id.doneBtn:
			Rect keep = cropView.getSelection(image);
			Bitmap cropped = keep == null ? image : Bitmap.createBitmap(image, keep.left, keep.top, keep.width(), keep.height());
			try (FileOutputStream out = new FileOutputStream(MenuActivityHelper.newCropImgFile(this))) {
				cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
				setResult(RESULT_OK);
			} catch (IOException e) {
				e.printStackTrace();
				setResult(RESULT_CANCELED);
			}
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The image, with the rectangle that a drag marks drawn over it.
	 */
	public static class CropView extends ImageView {

		private final RectF selection = new RectF();
		private final Paint paint = new Paint();
		private float startX, startY;

		public CropView(Context context, AttributeSet attrs) {
			super(context, attrs);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3);
			paint.setColor(Color.YELLOW);
		}

		@Override
		public void setImageBitmap(Bitmap bm) {
			selection.setEmpty();
			super.setImageBitmap(bm);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				startX = event.getX();
				startY = event.getY();
			}
			selection.set(Math.min(startX, event.getX()), Math.min(startY, event.getY()), Math.max(startX, event.getX()), Math.max(startY, event.getY()));
			invalidate();
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (!selection.isEmpty()) {
				canvas.drawRect(selection, paint);
			}
		}

		/** The marked part in the image's pixels, within the image; null where none is marked. */
		Rect getSelection(Bitmap image) {
			Matrix toImage = new Matrix();
			if (selection.isEmpty() || !getImageMatrix().invert(toImage)) {
				return null;
			}
			RectF marked = new RectF(selection);
			toImage.mapRect(marked);
			Rect keep = new Rect();
			marked.round(keep);
			return keep.intersect(0, 0, image.getWidth(), image.getHeight()) ? keep : null;
		}
	}
}
