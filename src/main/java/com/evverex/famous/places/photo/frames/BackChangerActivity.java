/*
 * Builds a picture from a background frame and a user photo, then saves it. onCreate picks a
 * random frame image from the assets, scales it to the screen minus the header's height, and shows
 * it in two stacked views: the draggable canvas and a plain background view. Camera and gallery
 * picks go through CropRotateActivity, and the cropped file is loaded with ImageLoader and laid
 * over the canvas as a draggable bitmap; the category screen swaps the frame instead.
 * onActivityResult routes on request codes 4, 200, 201 and 202. The views and the overlay map are
 * static, so the static toggles and the next instance share them.
 */
package com.evverex.famous.places.photo.frames;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evverex.famous.places.photo.frames.constant.SaveToStorageUtil;
import com.evverex.famous.places.photo.frames.dragView.DraggableBitmap;
import com.evverex.famous.places.photo.frames.dragView.DraggableImageView;
import com.evverex.famous.places.photo.frames.framescatory.FramePagerActivity;
import com.evverex.famous.places.photo.frames.library.MenuActivityHelper;
import com.evverex.famous.places.photo.frames.library.PhotoConstant;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public class BackChangerActivity extends Activity implements View.OnClickListener {

	private Button cameraBtn, phonegalleryBtn, categoryBtn, saveBtn, clearBtn;
	private String[] framesImg = { "building", "historical", "Religious", "other" };
	/**
	 * Static, so showvisible and showInvisible can reach it; it holds whichever activity's view
	 * onCreate set last.
	 */
	private static DraggableImageView canvasImage;
	private static ImageView bgImageView;
	public Bitmap final_bitmap;
	private static RelativeLayout canvasLayout;
	/**
	 * Scaled frame from onCreate; Clear and onDestroy restore both views to it. A frame picked
	 * from the category screen does not replace it.
	 */
	private Bitmap frameBgBitmap = null;
	private static int screenWidth;
	private static int screenHeight;
	/**
	 * Set once a frame or photo has been applied; Clear only asks for confirmation while it is
	 * true.
	 */
	private boolean anyChange = false;
	/**
	 * Camera output Uri, set before the capture intent starts and read when request 200 returns.
	 */
	private Uri mCurrentPhotoPath;
	private int counter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.back_changer);

		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.header);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		// The header drawable is decoded only for its height, e.g. a 1920 px display with a 150 px
		// header gives a 1770 px canvas.
		screenHeight = displayMetrics.heightPixels - bmp.getHeight();

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		requestNewInterstitial();
		// When a shown ad is dismissed, the next ad is requested and the save that onClick
		// deferred runs here.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				try {
					saveImage();
				} catch (IOException e) {
					e.printStackTrace();
				}
				super.onAdClosed();
			}
		});

		cameraBtn = (Button) findViewById(R.id.cameraBtn);
		phonegalleryBtn = (Button) findViewById(R.id.phonegalleryBtn);
		categoryBtn = (Button) findViewById(R.id.categoryBtn);
		saveBtn = (Button) findViewById(R.id.saveBtn);
		clearBtn = (Button) findViewById(R.id.clearBtn);
		canvasImage = (DraggableImageView) findViewById(R.id.canvasImage);
		bgImageView = (ImageView) findViewById(R.id.bgImageView);
		canvasLayout = (RelativeLayout) findViewById(R.id.canvasLayout);

		// If listing the assets throws, both views stay empty and frameBgBitmap stays null, so
		// Clear and onDestroy restore nothing.
		try {
			frameBgBitmap = initialValue();
			if (frameBgBitmap != null) {
				// Scales to the exact canvas size, so the aspect ratio is not kept.
				frameBgBitmap = Bitmap.createScaledBitmap(frameBgBitmap, screenWidth, screenHeight, true);
				canvasImage.setImageBitmap(frameBgBitmap);
				bgImageView.setImageBitmap(frameBgBitmap);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		cameraBtn.setOnClickListener(this);
		phonegalleryBtn.setOnClickListener(this);
		categoryBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		clearBtn.setOnClickListener(this);
	}

	/**
	 * Also stores the decoded bitmap in frameBgBitmap before returning it; the result is null if
	 * decoding fails.
	 */
	private Bitmap initialValue() throws IOException {
		Random rnd = new Random();
		// nextInt(3) gives 0 to 2, so the folder is one of the first three names. The file index 0
		// to 7 assumes the folder lists at least eight entries, otherwise the array read throws.
		int folderRnd = 0 + rnd.nextInt(3);
		int random = 0 + rnd.nextInt(8);
		String[] img_file = getAssets().list(framesImg[folderRnd]);
		frameBgBitmap = readImages(framesImg[folderRnd], img_file[random]);

		return frameBgBitmap;
	}

	private InterstitialAd mInterstitialAd;

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Puts the plain background view above the draggable canvas. It needs onCreate to have run,
	 * because the views are static.
	 */
	public static void showvisible(Context cons) {
		bgImageView.bringToFront();
		canvasLayout.invalidate();
	}

	public static void showInvisible(Context cons) {
		canvasImage.bringToFront();
		canvasLayout.invalidate();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cameraBtn:
			MenuActivityHelper.deleteFolder(this);
			dispatchTakePictureIntent();
			break;
		case R.id.categoryBtn:
			// The category screen returns the folder and file names as extras; request code 4 is
			// handled in onActivityResult.
			startActivityForResult(new Intent(this, FramePagerActivity.class), 4);
			break;
		case R.id.clearBtn:
			if (anyChange) {
				removeImage();
			} else {
				Toast.makeText(getApplicationContext(), "First select image", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.phonegalleryBtn:
			MenuActivityHelper.deleteFolder(this);
			MenuActivityHelper.callGalleryApp(this);
			break;
		case R.id.saveBtn:
			try {
				bgImageView.bringToFront();
				canvasLayout.invalidate();
				// If an ad is ready, saving waits for onAdClosed; otherwise it happens at once.
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					saveImage();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			String pickPhotoPath = null;
			switch (requestCode) {
			case 4:
				if (data != null) {
					final Bitmap childBitmap = readImages(data.getStringExtra("FolderNam"), data.getStringExtra("ImageNam"));
					if (childBitmap != null) {
						// Old bitmaps are detached before the new scaled one is set on both views.
						canvasImage.setImageBitmap(null);
						canvasImage.destroyDrawingCache();
						bgImageView.setImageBitmap(null);
						bgImageView.destroyDrawingCache();
						// Scaled like the startup frame, but frameBgBitmap keeps the startup
						// frame, which is what Clear goes back to.
						Bitmap btm = Bitmap.createScaledBitmap(childBitmap, screenWidth, screenHeight, true);
						canvasImage.setImageBitmap(btm);
						bgImageView.setImageBitmap(btm);
						canvasImage.bringToFront();
						anyChange = true;
					}
				}
				break;
			case 200:
				if (resultCode == 0)
					return;
				try {
					// With no stored Uri the exception is caught and logged, and the crop screen
					// is not opened.
					if (mCurrentPhotoPath == null) {
						throw new Exception();
					}
					Intent cropRotatrInten = new Intent(this, CropRotateActivity.class);
					cropRotatrInten.setData(mCurrentPhotoPath);
					startActivityForResult(cropRotatrInten, 202);
				} catch (Exception e) {
					Log.v("", e.toString());
				}
				break;
			case 201:
				if (data != null) {
					if (data.getData() != null) {
						// The gallery result intent is reused: its data Uri stays and only the
						// target changes to the crop screen.
						data.setClass(this, CropRotateActivity.class);
						startActivityForResult(data, 202);
					}
				}
				break;
			case 202:
				// The crop screen leaves its output path in MenuActivityHelper; a null path means
				// nothing is loaded.
				String cropedimagePath = MenuActivityHelper.getCropImgPath();
				if (cropedimagePath != null) {
					pickPhotoPath = Uri.parse("file:///" + cropedimagePath).toString();
				}
				if (pickPhotoPath != null) {
					ImageLoader imageLoader = ImageLoader.getInstance();
					// Loads asynchronously; the overlay is added in the callback, not before
					// loadImage returns.
					imageLoader.loadImage(pickPhotoPath, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String s, View view) {
						}

						@Override
						public void onLoadingFailed(String s, View view, FailReason failReason) {
							PhotoConstant.errorAlert(BackChangerActivity.this);
						}

						@Override
						public void onLoadingComplete(String s, View view, Bitmap bitmap) {
							DraggableBitmap yellow = new DraggableBitmap(bitmap);
							// The "UserPhoto" key records that a photo overlay exists. The first
							// photo is added, and later photos replace overlay index 0 rather than
							// stacking.
							if (!replaceMap.containsKey("UserPhoto")) {
								replaceMap.put("UserPhoto", 0);
								canvasImage.addOverlayBitmap(yellow);
							} else {
								canvasImage.replaceOverlayBitmap(yellow, 0);
							}
							anyChange = true;
						}

						@Override
						public void onLoadingCancelled(String s, View view) {
						}

					});
				}
				break;
			}
		}
	}

	/**
	 * Static, so it outlives one instance; removeImage and onDestroy reset it so the next photo is
	 * added again.
	 */
	private static HashMap<String, Integer> replaceMap = new HashMap<String, Integer>();

	/**
	 * Decodes an asset at full size. Any failure, including a missing file, is printed and yields
	 * null, and the stream is closed in finally on both paths.
	 */
	private Bitmap readImages(String folderNm, String fileNm) {
		InputStream is = null;
		Bitmap bgImage = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		// RGB_565 uses 2 bytes per pixel, e.g. 1080x1920 takes about 4.1 MB instead of about 8.3
		// MB with ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inSampleSize = 1;
		try {
			is = getAssets().open(folderNm + "/" + fileNm);
			bgImage = BitmapFactory.decodeStream(is, null, options);
		} catch (final Throwable e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bgImage;
	}

	/**
	 * On confirmation it removes all overlays, puts the startup frame back in both views and
	 * resets replaceMap. anyChange stays true, so Clear keeps working later.
	 */
	private void removeImage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(BackChangerActivity.this);
		builder.setTitle("Remove Change!");
		builder.setMessage("Are you sure to want to remove selected image?");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (frameBgBitmap != null) {
					canvasImage.removeAll();
					bgImageView.setImageBitmap(null);
					bgImageView.destroyDrawingCache();
					canvasImage.setImageBitmap(frameBgBitmap);
					bgImageView.setImageBitmap(frameBgBitmap);
					replaceMap = new HashMap<String, Integer>();
				}
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void saveImage() throws IOException {
		try {
			canvasLayout.setDrawingCacheEnabled(true);
			// The cache is copied because turning the drawing cache off on the next line discards
			// it.
			final_bitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
			canvasLayout.setDrawingCacheEnabled(false);
			SaveToStorageUtil.saveReal(final_bitmap, BackChangerActivity.this);
			Toast.makeText(getApplicationContext(), "Saved Successfully...", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Error..", Toast.LENGTH_LONG).show();
		}

	}

	private void dispatchTakePictureIntent() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Nothing happens if no camera app can handle the intent or the temp file cannot be
		// created.
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			File photoFile = null;
			try {
				photoFile = createImageFile();
			} catch (IOException ex) {
			}
			if (photoFile != null) {
				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						Uri photo = FileProvider.getUriForFile(BackChangerActivity.this, "com.evverex.famous.places.photo.frames.provider", photoFile);
						mCurrentPhotoPath = photo;
						takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photo);
						startActivityForResult(takePictureIntent, 200);
					} else {
						takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						Uri photo = Uri.fromFile(photoFile);
						mCurrentPhotoPath = photo;
						takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photo);
						startActivityForResult(takePictureIntent, 200);
					}
				} catch (Exception e) {
					e.toString();
				}
			}
		}
	}

	/**
	 * Creates an empty .jpg in the app's external Pictures folder. The yyyyMMdd_HHmmss time stamp
	 * is the prefix, and createTempFile adds digits so names stay unique.
	 */
	private File createImageFile() throws IOException {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = timeStamp;
		return File.createTempFile(imageFileName,/* prefix */
		".jpg",/* suffix */
		getExternalFilesDir(Environment.DIRECTORY_PICTURES)/* directory */
		);
	}

	/**
	 * Same reset as confirming Clear, run only if a startup frame exists; it clears the static
	 * overlay map so a new instance starts by adding a photo.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (frameBgBitmap != null) {
			canvasImage.removeAll();
			bgImageView.setImageBitmap(null);
			bgImageView.destroyDrawingCache();
			canvasImage.setImageBitmap(frameBgBitmap);
			bgImageView.setImageBitmap(frameBgBitmap);
			replaceMap = new HashMap<String, Integer>();
			System.gc();
		}
	}
}
