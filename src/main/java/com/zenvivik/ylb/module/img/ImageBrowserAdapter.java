/*
 * Pages through a list of image paths with a PagerAdapter. When there is more than one photo,
 * getCount reports Integer.MAX_VALUE, and instantiateItem maps each position back into the list by
 * modulo, so swiping appears endless. Each page is a new PhotoView filled by ImageLoader with a
 * placeholder drawable, added to the container and used as its own key. destroyItem removes that
 * same view.
 */
package com.zenvivik.ylb.module.img;

import android.app.Application;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.net.volley.ImageLoader;
import com.zenvivik.ylb.module.img.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览adapter
 */
public class ImageBrowserAdapter extends PagerAdapter {

	protected ImageLoader imageLoader;
	/**
	 * Starts empty so getCount works when the constructor receives null photos.
	 */
	private List<String> mPhotos = new ArrayList<String>();
	/**
	 * Kept as a field, so it holds the path chosen by the most recent instantiateItem call.
	 */
	private String path;
	private String mType;

	public ImageBrowserAdapter(Application app, List<String> photos, String type) {
		if (photos != null)
			this.mPhotos = photos;
		this.mType = type;
		imageLoader = new ImageLoader(app);
	}

	@Override
	public int getCount() {
		if (mPhotos.size() > 1) {
			// With several photos the count is effectively unbounded, and positions are wrapped
			// with modulo. With 0 or 1 photo the real size is returned.
			return Integer.MAX_VALUE;
		}
		return mPhotos.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the PhotoView itself as the page key, so identity comparison is
		// enough.
		return arg0 == arg1;
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(container.getContext());
		// Both "image_album" and "image_photo" wrap the position back into the list size.
		if ("image_album".equals(mType)) {
			// For example, with 3 photos, position 7 maps to 7 % 3 = 1.
			int dst = position % mPhotos.size();
			path = mPhotos.get(dst);
		} else if ("image_photo".equals(mType)) {
			path = mPhotos.get(position % mPhotos.size());
		}
		
		if (path.startsWith("/")) {
			path = "file://" + path;
		}

		imageLoader.downLoadImage(path, photoView, R.drawable.defualt, R.drawable.defualt);
		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
