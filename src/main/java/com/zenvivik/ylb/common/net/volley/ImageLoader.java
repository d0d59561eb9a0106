/*
 * Loads remote images into ImageView widgets through Volley's image loader, sharing one request
 * queue that a static initializer creates once for the process. Each instance wraps Volley's
 * loader with a BitmapCache, which uses the application's bitmap cache when the context is an
 * Activity and otherwise builds its own in-memory LRU cache, and which also writes newly stored
 * bitmaps to a file cache. downLoadImage shows a placeholder, cancels any listener still pending
 * for the same view, registers a new listener in mImageMaps and starts the fetch. A listener
 * ignores its result once cancelled, and removes its view's entry when it finishes.
 */
package com.zenvivik.ylb.common.net.volley;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.common.utils.FileCache;

import java.util.HashMap;
import java.util.Map;

public class ImageLoader {
	
	private FileCache fileCache;
	private Context ctx;
	public static boolean isOk = true;
	private static RequestQueue mQueue=null; 
	
	/**
	 * Holds the listener of each view's latest request, so a newer request or
	 * removeImgViewListener can flag the older one cancelled; an entry is removed when its
	 * listener finishes.
	 */
	private Map<ImageView, com.android.volley.toolbox.ImageLoader.ImageListener> mImageMaps = new HashMap<ImageView, com.android.volley.toolbox.ImageLoader.ImageListener>();
	private com.android.volley.toolbox.ImageLoader mImageLoader;

	static{
		mQueue  = Volley.newRequestQueue(MyApplication.getInstance());
	}

	public ImageLoader(Context _ctx) {
		this.ctx = _ctx;
		mImageLoader = new com.android.volley.toolbox.ImageLoader(mQueue, new BitmapCache());
		fileCache = new FileCache(ctx, "/jrj/ylb/cache/image");
	}
	
	public class BitmapCache implements com.android.volley.toolbox.ImageLoader.ImageCache {

		private  LruCache<String, Bitmap> mCache;
		
		public BitmapCache() {
			mCache=null;
			if (ctx instanceof Activity) {
				mCache = ((MyApplication)(((Activity) ctx).getApplication())).getImageCache();
			}
			
			if(mCache == null){
				// The limit is 10 MB in bytes, because sizeOf below returns each bitmap's byte
				// count rather than 1 per entry.
				int maxSize = 10 * 1024 * 1024;
				mCache = new LruCache<String, Bitmap>(maxSize) {
					@Override
					protected int sizeOf(String key, Bitmap bitmap) {
						// Bytes per row times rows; for example, a 100x100 ARGB_8888 bitmap counts
						// 400 * 100 = 40,000.
						return bitmap.getRowBytes() * bitmap.getHeight();
					}
				};
			}
			
		}

		@Override
		public Bitmap getBitmap(String url) {
			return mCache.get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			
			// Only the first bitmap stored for a URL is kept, so a later put for the same URL
			// changes neither cache.
			Bitmap oldBmp = mCache.get(url);
			if (oldBmp == null) {
				if (fileCache!=null &&  !isBitmapFileCached(url)) { //如果文件缓存没有
					fileCache.addBitmapToFileCache(url, bitmap);
				}
				mCache.put(url, bitmap);
			}
		}
		
		public boolean isBitmapFileCached(String url) {
			if (fileCache!=null) {
				return fileCache.isBitmapExist(url);
			}
			return false;
		}
		
		public Bitmap getBitmapFromFileCache(String url) {
			return fileCache.getBitmapFromFileCache(url);
		}
		
	}

	public void downLoadImage(String url, ImageView imgView) {
		downLoadImage(url, imgView, R.drawable.default_transparent_img,R.drawable.default_transparent_img);
	}
	
	public void downLoadImage(String url, ImageView imgView, int defaultImageResId, int errorImageResId) {
		downLoadImage(url, imgView, defaultImageResId, errorImageResId, 0, 0);
	}
	
	public void downLoadImage(String url, ImageView imgView, int defaultImageResId, int errorImageResId, int maxWidth, int maxHeight) {
		
		// The placeholder is set before the null check, so a null url leaves the view showing the
		// default image.
		imgView.setImageResource(defaultImageResId);
		
		if (url == null )
			return ;
		
		com.android.volley.toolbox.ImageLoader.ImageListener listener;
		try {
			listener = new MyImageListener(imgView, defaultImageResId, errorImageResId);
			
			//图片回调接口 - 判断是否取消
			com.android.volley.toolbox.ImageLoader.ImageListener lis = (com.android.volley.toolbox.ImageLoader.ImageListener)mImageMaps.get(imgView);
			// A listener still registered for this view belongs to an older request, and flagging
			// it cancelled keeps its late result from overwriting this one.
			if (lis != null) {
				((MyImageListener) lis).isCancel = true;
				Logger.info("imageloader ", "set isCancel");
				mImageMaps.remove(imgView);
			}
			mImageMaps.put(imgView, listener);
			// A maxWidth and maxHeight of 0 ask Volley for the full-size bitmap.
			mImageLoader.get(com.zenvivik.ylb.common.net.NetManager.routeUrl(url), listener, maxWidth, maxHeight);
		} catch (OutOfMemoryError e) {
		}
		
	}
	
	private class MyImageListener implements com.android.volley.toolbox.ImageLoader.ImageListener{
		
		private ImageView imgView;
		private int defaultImageResId;
		private int errorImageResId;
		public boolean isCancel = false;
		
		public MyImageListener(ImageView _imgView, int _defaultImageResId, int _errorImageResId) {
			imgView = _imgView;
			defaultImageResId = _defaultImageResId;
			errorImageResId = _errorImageResId;
		}
		
		@Override
		public void onErrorResponse(VolleyError error) {
			if (isCancel) return;
			
			// A 0 error id means no error image, so the placeholder stays.
			if (errorImageResId!= 0) {
				imgView.setImageResource(errorImageResId);
			}
			mImageMaps.remove(imgView);
		}

		@SuppressLint("NewApi")
		@Override
		public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer imageCont, boolean isImmediate) {
			if (isCancel) return;
			if (isImmediate && imageCont.getBitmap() ==null) //立即回调且无图片时，等待异步加载结果
				return ;
			
			// A null bitmap falls back to the placeholder unless its id is 0.
			if (imageCont.getBitmap() != null) {
				imgView.setImageBitmap(imageCont.getBitmap());
			} else if (defaultImageResId!= 0) {
				imgView.setImageResource(defaultImageResId);
			}
			mImageMaps.remove(imgView);
		}
		
	}
	
	/**
	 * Detaches a view, so a pending request for it no longer updates it.
	 */
	public void removeImgViewListener(ImageView _imgView) {
		com.android.volley.toolbox.ImageLoader.ImageListener listener = (com.android.volley.toolbox.ImageLoader.ImageListener)mImageMaps.get(_imgView);
		if (listener != null) {
			((MyImageListener)listener).isCancel = true;
			mImageMaps.remove(_imgView);
		}
	}

}
