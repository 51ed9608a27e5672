/*
 * Sets up the shared ImageLoader once when the process starts, before any activity calls
 * ImageLoader.getInstance(). Images default to a disk cache of 100 * 1024 * 1024 = 104,857,600
 * bytes, no memory caching, exact scaling and a 300 ms fade-in. Five loader threads run at one
 * step below normal priority.
 */
package com.evverex.famous.places.photo.frames;

import android.app.Application;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class MyAplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		DisplayImageOptions imgoptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(false).imageScaleType(ImageScaleType.EXACTLY).displayer(new FadeInBitmapDisplayer(300)).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).threadPoolSize(5).threadPriority(Thread.NORM_PRIORITY - 1).denyCacheImageMultipleSizesInMemory().memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(imgoptions).diskCacheSize(100 * 1024 * 1024).build();
		ImageLoader imgloader = ImageLoader.getInstance();
		imgloader.init(config);
	}

}
