/*
 * Lets the user pick a frame image from four asset folders shown as swipeable tabbed grids, then
 * returns the choice to the caller and closes. onCreate adds the banner ad and builds four
 * three-column GridViews, which it hands to CustomPagerAdapter in a page vector. It then queues
 * four loader runnables on a handler. Each loader lists its asset folder, stores the names in the
 * matching list field and attaches a FrameAdapter. The click listeners read that same field, so a
 * clicked position maps to the name the grid shows. onDestroy detaches the adapters and cancels
 * any loaders that have not yet run.
 */
package com.evverex.famous.places.photo.frames.framescatory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evverex.famous.places.photo.frames.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

public class FramePagerActivity extends Activity {

	private Vector<View> pages;
	private Context mContext;
	private GridView buildingGrid, historicalGrid, religiousGrid, otherGrid;
	private ViewPager vp;
	private int width, height;
	private AdView adView;
	/**
	 * Created with the no-argument constructor while the activity is built, so it posts to that
	 * thread's looper and the loaders run one at a time after onCreate returns.
	 */
	final Handler loaderHandler = new Handler();

	private ArrayList<String> buildingList, historicalList, religiousList,
			otherList;

	/**
	 * Shared by all four loaders; each one sets it and reads it within its own run, which stays
	 * consistent only because the loaders never run at the same time.
	 */
	private String imageFolderName;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.frame_pager);

		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// The banner goes into the adlayout container from the inflated layout, so setContentView
		// must come first.
		LinearLayout ll = (LinearLayout) findViewById(R.id.adlayout);
		ll.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Cell size comes from the screen: on a 1080x1920 display each cell is 1080 / 3 - 30 = 330
		// pixels wide and 1920 / 4 = 480 pixels tall.
		width = (displaymetrics.widthPixels / 3) - 30;
		height = displaymetrics.heightPixels / 4;

		mContext = this;

		buildingGrid = new GridView(mContext);
		historicalGrid = new GridView(mContext);
		religiousGrid = new GridView(mContext);
		otherGrid = new GridView(mContext);

		buildingGrid.setNumColumns(3);
		historicalGrid.setNumColumns(3);
		religiousGrid.setNumColumns(3);
		otherGrid.setNumColumns(3);

		buildingGrid.setHorizontalSpacing(0);
		buildingGrid.setVerticalSpacing(0);
		buildingGrid.setClickable(true);
		buildingGrid.setSelector(R.drawable.main_bg);

		historicalGrid.setHorizontalSpacing(0);
		historicalGrid.setVerticalSpacing(0);
		historicalGrid.setClickable(true);
		historicalGrid.setSelector(R.drawable.main_bg);

		religiousGrid.setHorizontalSpacing(0);
		religiousGrid.setVerticalSpacing(0);
		religiousGrid.setClickable(true);
		religiousGrid.setSelector(R.drawable.main_bg);

		otherGrid.setHorizontalSpacing(0);
		otherGrid.setVerticalSpacing(0);
		otherGrid.setClickable(true);
		otherGrid.setSelector(R.drawable.main_bg);

		// Insertion order sets the tab order, which must match the order of titles and icons in
		// CustomPagerAdapter.
		pages = new Vector<View>();
		pages.add(buildingGrid);
		pages.add(historicalGrid);
		pages.add(religiousGrid);
		pages.add(otherGrid);

		vp = (ViewPager) findViewById(R.id.viewpager);
		CustomPagerAdapter cpa = new CustomPagerAdapter(mContext, pages);
		vp.setAdapter(cpa);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(vp);

		// The lists must exist before the loaders are posted, so that onDestroy, and any loader
		// whose folder listing fails, find an empty list rather than null.
		createEmptyLists();
		postFrameLoaders();

		buildingGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				intent.putExtra("FolderNam", "building");
				intent.putExtra("ImageNam", "" + buildingList.get(position));
				// -1 is Activity.RESULT_OK; the caller gets the asset folder in "FolderNam" and
				// the file name in "ImageNam".
				setResult(-1, intent);
				finish();
			}
		});

		historicalGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				intent.putExtra("FolderNam", "historical");
				intent.putExtra("ImageNam", "" + historicalList.get(position));
				setResult(-1, intent);
				finish();
			}
		});

		religiousGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				// The capitalised name matches the asset folder listed by loadReligiousFrames,
				// since asset paths are case-sensitive.
				intent.putExtra("FolderNam", "Religious");
				intent.putExtra("ImageNam", "" + religiousList.get(position));
				setResult(-1, intent);
				finish();
			}
		});

		otherGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				intent.putExtra("FolderNam", "other");
				intent.putExtra("ImageNam", "" + otherList.get(position));
				setResult(-1, intent);
				finish();
			}
		});

	}

	private void createEmptyLists() {

		buildingList = new ArrayList<String>();
		historicalList = new ArrayList<String>();
		religiousList = new ArrayList<String>();
		otherList = new ArrayList<String>();
	}

	final Runnable loadBuildingFrames = new Runnable() {

		@Override
		public void run() {
			AssetManager assetManager = getAssets();

			imageFolderName = "building";
			try {
				String[] arrayText = assetManager.list(imageFolderName);
				// If listing throws, the empty list from createEmptyLists stays in place.
				buildingList = new ArrayList<String>(Arrays.asList(arrayText));

			} catch (Exception e) {
			}

			// The adapter keeps this same list object, so clearing the field's list in onDestroy
			// also empties the grid's data.
			FrameAdapter mAdapter = new FrameAdapter(FramePagerActivity.this,
					buildingList, imageFolderName, width, height);
			buildingGrid.setAdapter(mAdapter);
		}
	};

	final Runnable loadHistoricalFrames = new Runnable() {

		@Override
		public void run() {
			AssetManager assetManager = getAssets();

			imageFolderName = "historical";
			try {
				String[] arrayText = assetManager.list(imageFolderName);
				historicalList = new ArrayList<String>(Arrays.asList(arrayText));
			} catch (Exception e) {
			}

			FrameAdapter mAdapter = new FrameAdapter(FramePagerActivity.this,
					historicalList, imageFolderName, width, height);
			historicalGrid.setAdapter(mAdapter);

		}
	};

	final Runnable loadReligiousFrames = new Runnable() {

		@Override
		public void run() {
			AssetManager assetManager = getAssets();

			imageFolderName = "Religious";
			try {
				String[] arrayText = assetManager.list(imageFolderName);
				religiousList = new ArrayList<String>(Arrays.asList(arrayText));
				
			} catch (Exception e) {
			}
			FrameAdapter mAdapter = new FrameAdapter(FramePagerActivity.this,
					religiousList, imageFolderName, width, height);
			religiousGrid.setAdapter(mAdapter);

		}
	};

	final Runnable loadOtherFrames = new Runnable() {

		@Override
		public void run() {
			AssetManager assetManager = getAssets();

			imageFolderName = "other";
			try {
				String[] arrayText = assetManager.list(imageFolderName);
				otherList = new ArrayList<String>(Arrays.asList(arrayText));
				
			} catch (Exception e) {
			}
			
			FrameAdapter mAdapter = new FrameAdapter(FramePagerActivity.this,
					otherList, imageFolderName, width, height);
			otherGrid.setAdapter(mAdapter);

		}
	};

	/**
	 * The posts run in the order they are queued, so the building grid is filled first and the
	 * other grid last.
	 */
	private void postFrameLoaders() {
		loaderHandler.post(loadBuildingFrames);

		loaderHandler.post(loadHistoricalFrames);

		loaderHandler.post(loadReligiousFrames);

		loaderHandler.post(loadOtherFrames);

	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		buildingList.clear();
		historicalList.clear();
		religiousList.clear();
		otherList.clear();

		buildingGrid.setAdapter(null);
		historicalGrid.setAdapter(null);
		religiousGrid.setAdapter(null);
		otherGrid.setAdapter(null);
		
		vp.setAdapter(null);

		// Removing the callbacks drops any loader still queued, so none of them attaches an
		// adapter to a grid after the activity is destroyed.
		loaderHandler.removeCallbacks(loadBuildingFrames);
		loaderHandler.removeCallbacks(loadHistoricalFrames);
		loaderHandler.removeCallbacks(loadReligiousFrames);
		loaderHandler.removeCallbacks(loadOtherFrames);
		// This only asks the runtime to collect; a collection is not guaranteed to run.
		System.gc();
	}

}
