/*
 * Shows a list of asset image file names as a grid of downsampled thumbnails, one cell per name.
 * getView reuses or inflates a cell, then sizes and aligns it by its column in a three-column
 * grid. It then asks getBitmapFromAsset for the image, which reads the file from the given asset
 * folder and keeps the result in a per-adapter cache. Context, width and height sit in static
 * fields, so the values from the most recently built adapter apply to every instance.
 */
package com.evverex.famous.places.photo.frames.framescatory;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evverex.famous.places.photo.frames.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class FrameAdapter extends ArrayAdapter<String> {
	private ArrayList<String> arrayList;

	private static Context context;
	private RelativeLayout bookLayout;
	private String imageFolderName;
	private ImageView imglesson;

	private static int imageWidth = 0;

	private static int imageHeight = 0;

	/**
	 * Keyed by folder name joined with the list position rather than the file name, so an entry is
	 * only valid while the list order stays the same.
	 */
	private final HashMap<String, Bitmap> thumbnailCache = new HashMap<String, Bitmap>();

	public FrameAdapter(Context context, ArrayList<String> arrayList,
			String ImageFolderName, int imagewidth, int imageheight) {
		super(context, R.layout.bg_frame_adapter, arrayList);

		FrameAdapter.context = context;
		this.arrayList = arrayList;
		this.imageFolderName = ImageFolderName;
		FrameAdapter.imageWidth = imagewidth;
		FrameAdapter.imageHeight = imageheight;

	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.bg_frame_adapter, null);
		}

		bookLayout = (RelativeLayout) convertView
				.findViewById(R.id.bookLayout);
		imglesson = (ImageView) convertView.findViewById(R.id.imglesson);

		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				imageWidth, imageHeight);
		param.addRule(RelativeLayout.RIGHT_OF);

		// Align each cell according to its column in the three-column grid
		if (position % 3 == 0) {

			// Positions 0, 3 and 6 land here; position 7 gives 7 % 3 = 1 and takes the centred
			// branch below.
			param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			param.setMargins(20, 0, 0, 0);

		} else if ((position - 1) % 3 == 0) {
			param.addRule(RelativeLayout.CENTER_HORIZONTAL);
			param.setMargins(12, 0, 12, 0);

		} else if ((position - 2) % 3 == 0) {
			param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			param.setMargins(0, 0, 24, 0);

		}

		try {

			// If opening or closing the asset throws an IOException, the exception is printed and
			// the cell keeps whatever image the reused view last showed.
			imglesson.setImageBitmap(getBitmapFromAsset(
					arrayList.get(position), imageFolderName, position));

		} catch (IOException e) {
			e.printStackTrace();
		}

		bookLayout.setLayoutParams(param);

		return convertView;
	}

	private Bitmap getBitmapFromAsset(String strName, String imageFolderName,
			int position) throws IOException {
		AssetManager assetManager = context.getAssets();
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			// A cache hit returns before any asset is opened, so there is no stream to close.
			if (thumbnailCache.containsKey(imageFolderName + position)) {
				return thumbnailCache.get(imageFolderName + position);

			}
			is = assetManager.open(imageFolderName + "/" + strName);

			BitmapFactory.Options dbo = new BitmapFactory.Options();
			dbo.inJustDecodeBounds = false;
			dbo.inPreferredConfig = Bitmap.Config.RGB_565;
			// Sampling halves each side while decoding and the scale below halves it again, so an
			// 800x1200 asset ends up as a 200x300 thumbnail stored as 16-bit RGB_565.
			dbo.inSampleSize = 2;
			bitmap = BitmapFactory.decodeStream(is, null, dbo);
			bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2,
					bitmap.getHeight() / 2, true);
			thumbnailCache.put(imageFolderName + position, bitmap);
		} catch (OutOfMemoryError e) {
			// When memory runs out, every cached thumbnail is dropped and the method returns
			// whatever bitmap was assigned before the error, which may be null.
			thumbnailCache.clear();
		} finally {
			if (is != null)
				is.close();
		}

		return bitmap;
	}

}
