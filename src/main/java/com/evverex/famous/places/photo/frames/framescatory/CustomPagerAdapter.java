/*
 * Supplies a ViewPager with a fixed set of pre-built page views and gives a tab indicator a title
 * and icon for each page. instantiateItem attaches the view at that index of the shared vector and
 * returns the view itself as the page key, which isViewFromObject and destroyItem then rely on.
 */
package com.evverex.famous.places.photo.frames.framescatory;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evverex.famous.places.photo.frames.R;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.Vector;

public class CustomPagerAdapter extends PagerAdapter implements
		IconPagerAdapter {

	/**
	 * Owned by the caller; its size is the page count, and its order fixes which view sits at each
	 * position.
	 */
	private Vector<View> pages;
	private static final String[] CONTENT = new String[] { " Building ",
			"Historical", "Religious ", "  Other   ", "CCCCCCC" };
	private static final int[] ICONS = new int[] { R.drawable.building,
			R.drawable.historical, R.drawable.religious, R.drawable.other, };

	public CustomPagerAdapter(Context mContext, Vector<View> pages) {
		this.pages = pages;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = pages.get(position);
		container.addView(v);
		return v;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo wraps any position onto the title table, so position 6 with five titles gives
		// index 1.
		return CONTENT[position % CONTENT.length];
	}

	@Override
	public int getIconResId(int index) {
		return ICONS[index];
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
