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

/**
 * Shows four asset folders as grids, one per pager tab. The picked file is returned as the
 * activity result.
 */
public class FramePagerActivity extends Activity {

	private Vector<View> pages;
	private Context mContext;
	private GridView SadBooks, RomanticBooks, LoveBooks, FriendshipBooks;
	private ViewPager vp;
	private int width, height;
	private AdView adView;
	final Handler gMyBooks = new Handler();

	private ArrayList<String> sadArrayList, romanticArrayList, loveArrayList,
			friendArrayList;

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
		LinearLayout ll = (LinearLayout) findViewById(R.id.adlayout);
		ll.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Cell size comes from the screen. For example, 1080x1920 gives 1080/3-30 = 330 by 1920/4
		// = 480.
		width = (displaymetrics.widthPixels / 3) - 30;
		height = displaymetrics.heightPixels / 4;

		mContext = this;

		SadBooks = new GridView(mContext);
		RomanticBooks = new GridView(mContext);
		LoveBooks = new GridView(mContext);
		FriendshipBooks = new GridView(mContext);

		// Three columns match the position % 3 alignment in FrameAdapter.
		SadBooks.setNumColumns(3);
		RomanticBooks.setNumColumns(3);
		LoveBooks.setNumColumns(3);
		FriendshipBooks.setNumColumns(3);

		SadBooks.setHorizontalSpacing(0);
		SadBooks.setVerticalSpacing(0);
		SadBooks.setClickable(true);
		SadBooks.setSelector(R.drawable.main_bg);

		RomanticBooks.setHorizontalSpacing(0);
		RomanticBooks.setVerticalSpacing(0);
		RomanticBooks.setClickable(true);
		RomanticBooks.setSelector(R.drawable.main_bg);

		LoveBooks.setHorizontalSpacing(0);
		LoveBooks.setVerticalSpacing(0);
		LoveBooks.setClickable(true);
		LoveBooks.setSelector(R.drawable.main_bg);

		FriendshipBooks.setHorizontalSpacing(0);
		FriendshipBooks.setVerticalSpacing(0);
		FriendshipBooks.setClickable(true);
		FriendshipBooks.setSelector(R.drawable.main_bg);

		// Page order must match the title and icon order in CustomPagerAdapter and the folder each
		// grid's loader reads.
		pages = new Vector<View>();
		pages.add(SadBooks);
		pages.add(RomanticBooks);
		pages.add(LoveBooks);
		pages.add(FriendshipBooks);

		vp = (ViewPager) findViewById(R.id.viewpager);
		CustomPagerAdapter cpa = new CustomPagerAdapter(mContext, pages);
		vp.setAdapter(cpa);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(vp);

		// The empty lists exist before any loader runs. That means onDestroy can clear them, and a
		// failed listing leaves an empty grid.
		BookDataForList();
		// The loaders are posted to a handler created on the main thread. They run in order after
		// onCreate returns, still on the UI thread.
		readBitmap();

		SadBooks.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				// The extra keys and the folder name, including its case, must match the asset
				// folder this grid's loader lists. -1 is RESULT_OK.
				intent.putExtra("FolderNam", "building");
				// The position indexes the same list that was handed to this grid's adapter.
				intent.putExtra("ImageNam", "" + sadArrayList.get(position));
				setResult(-1, intent);
				finish();
			}
		});

		RomanticBooks.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				intent.putExtra("FolderNam", "historical");
				intent.putExtra("ImageNam", "" + romanticArrayList.get(position));
				setResult(-1, intent);
				finish();
			}
		});

		LoveBooks.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				intent.putExtra("FolderNam", "Religious");
				intent.putExtra("ImageNam", "" + loveArrayList.get(position));
				setResult(-1, intent);
				finish();
			}
		});

		FriendshipBooks.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				intent.putExtra("FolderNam", "other");
				intent.putExtra("ImageNam", "" + friendArrayList.get(position));
				setResult(-1, intent);
				finish();
			}
		});

	}

	private void BookDataForList() {

		sadArrayList = new ArrayList<String>();
		romanticArrayList = new ArrayList<String>();
		loveArrayList = new ArrayList<String>();
		friendArrayList = new ArrayList<String>();
	}

	final Runnable iMyBooksSad = new Runnable() {

		@Override
		public void run() {
			AssetManager assetManager = getAssets();

			// Each loader overwrites this shared field. The adapter keeps the value it was given,
			// so later loaders do not change earlier grids.
			imageFolderName = "building";
			try {
				String[] arrayText = assetManager.list(imageFolderName);
				// If listing throws, the empty list from BookDataForList stays in place.
				sadArrayList = new ArrayList<String>(Arrays.asList(arrayText));

			} catch (Exception e) {
			}

			FrameAdapter mAdapter = new FrameAdapter(FramePagerActivity.this,
					sadArrayList, imageFolderName, width, height);
			SadBooks.setAdapter(mAdapter);
		}
	};

	final Runnable iMyBooksRomantic = new Runnable() {

		@Override
		public void run() {
			AssetManager assetManager = getAssets();

			imageFolderName = "historical";
			try {
				String[] arrayText = assetManager.list(imageFolderName);
				romanticArrayList = new ArrayList<String>(Arrays.asList(arrayText));
			} catch (Exception e) {
			}

			FrameAdapter mAdapter = new FrameAdapter(FramePagerActivity.this,
					romanticArrayList, imageFolderName, width, height);
			RomanticBooks.setAdapter(mAdapter);

		}
	};

	final Runnable iMyBooksLove = new Runnable() {

		@Override
		public void run() {
			AssetManager assetManager = getAssets();

			imageFolderName = "Religious";
			try {
				String[] arrayText = assetManager.list(imageFolderName);
				loveArrayList = new ArrayList<String>(Arrays.asList(arrayText));
				
			} catch (Exception e) {
			}
			FrameAdapter mAdapter = new FrameAdapter(FramePagerActivity.this,
					loveArrayList, imageFolderName, width, height);
			LoveBooks.setAdapter(mAdapter);

		}
	};

	final Runnable iMyBooksFriendship = new Runnable() {

		@Override
		public void run() {
			AssetManager assetManager = getAssets();

			imageFolderName = "other";
			try {
				String[] arrayText = assetManager.list(imageFolderName);
				friendArrayList = new ArrayList<String>(Arrays.asList(arrayText));
				
			} catch (Exception e) {
			}
			
			FrameAdapter mAdapter = new FrameAdapter(FramePagerActivity.this,
					friendArrayList, imageFolderName, width, height);
			FriendshipBooks.setAdapter(mAdapter);

		}
	};

	private void readBitmap() {
		gMyBooks.post(iMyBooksSad);

		gMyBooks.post(iMyBooksRomantic);

		gMyBooks.post(iMyBooksLove);

		gMyBooks.post(iMyBooksFriendship);

	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		sadArrayList.clear();
		romanticArrayList.clear();
		loveArrayList.clear();
		friendArrayList.clear();

		SadBooks.setAdapter(null);
		RomanticBooks.setAdapter(null);
		LoveBooks.setAdapter(null);
		FriendshipBooks.setAdapter(null);
		
		vp.setAdapter(null);

		// Drops any loaders still queued, so none of them can set an adapter after teardown.
		gMyBooks.removeCallbacks(iMyBooksSad);
		gMyBooks.removeCallbacks(iMyBooksRomantic);
		gMyBooks.removeCallbacks(iMyBooksLove);
		gMyBooks.removeCallbacks(iMyBooksFriendship);
		System.gc();
	}

}
