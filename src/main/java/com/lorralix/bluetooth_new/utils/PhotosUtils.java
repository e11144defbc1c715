/*
 * Shows album artwork for MusicInfo entries in ImageViews, loading it on a five-thread pool and
 * caching decoded bitmaps in memory, keyed by the entry's URL. One process-wide instance comes
 * from getSigleTon. display serves cache hits directly. Otherwise it records the view's wanted URL
 * in murlTags and queues a LoadPic task, which caches and shows its bitmap only if the view still
 * wants that URL, so a recycled view does not show a stale picture. DownLoadPic, writeBitmap2Cache
 * and getBitmapFromCache fetch a bitmap over HTTP and store or read it as a file in the app cache
 * directory.
 */
package com.lorralix.bluetooth_new.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.lorralix.bluetooth_new.bean.MusicInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 加载图片类
 */
@SuppressWarnings("deprecation")
public class PhotosUtils {
	private FragmentActivity mContext;
	private static PhotosUtils mPhotosUtils;
	private WeakHashMap<ImageView, String> murlTags; // 给图片设置唯一标记，解决显示错乱的问题
	private LruCache<String, Bitmap> mLruCache;
	private ExecutorService threadPool;
	private File mCacheDir; // 缓存文件夹
	
	/** 
     * 设置内存缓存的上限，16MB 
     */
	private long maxSize = 16777216L;
	
	private PhotosUtils(FragmentActivity context) {
		mContext = context;
		murlTags = new WeakHashMap<ImageView, String>();
		mCacheDir = mContext.getCacheDir();
		// sizeOf counts bytes, so the cap is 16 MB of pixel data. A 500x500 bitmap with 4-byte
		// pixels has 2000 row bytes times 500 rows, which is 1,000,000 bytes, so about sixteen fit
		// before the least recently used are evicted.
		mLruCache = new LruCache<String, Bitmap>((int) maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// 以字节为单位
				return value.getRowBytes() * value.getHeight();
			}
		};
		// 线程池最多只能有5个
		threadPool = Executors.newFixedThreadPool(5);
		PrintUtils.print("maxSize = "+maxSize);
	}

	/**
	 * Later calls return the same instance, which then works for the caller's activity. Views are
	 * held weakly, so a destroyed activity is not kept.
	 */
	public static PhotosUtils getSigleTon(FragmentActivity context) {
		// The first call builds the instance under the class lock. The second null check stops two
		// threads that both passed the first check from creating two instances.
		if (mPhotosUtils == null) {
			synchronized (PhotosUtils.class) {
				if (mPhotosUtils == null) {
					mPhotosUtils = new PhotosUtils(context);
				}
			}
		}
		mPhotosUtils.mContext = context;
		return mPhotosUtils;
	}
	
	@Override
	protected void finalize() throws Throwable {
		// shutdown lets queued loads finish but accepts no new tasks.
		threadPool.shutdown();
		super.finalize();
	}

	public void display(ImageView iv_pic, MusicInfo info) {
		Bitmap bm = mLruCache.get(info.getUrl());
		if(bm != null) {
			// A cache hit still updates the tag, so a pending load for an older URL on this view
			// will not overwrite this picture.
			synchronized (murlTags) {
				murlTags.put(iv_pic, info.getUrl());
			}
			iv_pic.setImageBitmap(bm);
		} else {
			getPicBythread(iv_pic, info);
		}
	}

	private void getPicBythread(ImageView iv_pic, MusicInfo info) {
		// The tag is set before submitting, so the task's check compares against this URL.
		synchronized (murlTags) {
			murlTags.put(iv_pic, info.getUrl());
		}
			threadPool.submit(new LoadPic(iv_pic, info));
	}
	
private class LoadPic implements Runnable {
		
		private String url;
		private ImageView iv_pic;
		Bitmap mBitmap;
		MusicInfo info;
		public LoadPic(ImageView iv_pic, MusicInfo info) {
			this.iv_pic = iv_pic;
			this.url = info.getUrl();
			this.info = info;
		}

		@Override
		public void run() {
			try {
					// Runs on a pool thread. Any exception is printed and leaves the view
					// unchanged.
					mBitmap = MediaUtil.getArtwork(mContext, info.getId() , info.getAlbumId(), true, true);
				synchronized (murlTags) {
					// Only a result the view still wants enters the cache.
					if(murlTags.get(iv_pic).equals(url)){
						mLruCache.put(url, mBitmap);
					}
				}
				mContext.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// The result is shown only if this view still wants the same URL.
						boolean current;
						synchronized (murlTags) {
							current = murlTags.get(iv_pic).equals(url);
						}
						if(current){
							iv_pic.setImageBitmap(mBitmap);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private Bitmap getBitmapFromCache(String url) {
		// The file name is the last path segment, so "covers/a/b.jpg" gives "b.jpg".
		String name = url.substring(url.lastIndexOf('/') + 1);
		String path = new File(mCacheDir, name).getAbsolutePath();
		return BitmapFactory.decodeFile(path);
	}
	
	private void getPic(ImageView iv_pic, MusicInfo info) {
		murlTags.put(iv_pic, info.getUrl()); 
		Bitmap bm = MediaUtil.getArtwork(mContext, info.getId() , info.getAlbumId(), true, true);
		mLruCache.put(info.getUrl(), bm);
		iv_pic.setImageBitmap(bm);
	}
	
	private class DownLoadPic implements Runnable {
		private ImageView iv_pic;
		private String url;

		public DownLoadPic(ImageView iv_pic, String url) {
			this.iv_pic = iv_pic;
			this.url = url;
		}

		@Override
		public void run() {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setConnectTimeout(8000);
				connection.setRequestMethod("GET");
				// Only a 200 response is decoded. Any other code just disconnects.
				if (connection.getResponseCode() == 200) {
					InputStream in = connection.getInputStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					mContext.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Runs on the UI thread, so the tag check, memory cache, disk write
							// and display happen together and only for the view's current URL.
							if (murlTags.get(iv_pic).equals(url)) {
								mLruCache.put(url, bitmap);
								writeBitmap2Cache(url, bitmap);
								iv_pic.setImageBitmap(bitmap);
							}
						}
					});
					in.close();
				}
				connection.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}	
	
	private void getPicFromNet(ImageView iv_pic, String url) {
		murlTags.put(iv_pic, url);              
		threadPool.submit(new DownLoadPic(iv_pic, url));
	}

	
	/**
     * 写图片到缓存文件夹
     */
	public void writeBitmap2Cache(String url, Bitmap mBitmap) {
		String name = url.substring(url.lastIndexOf('/') + 1);
		//要保存的文件
		File pic = new File(mCacheDir, name);
		OutputStream os = null;
		try {
			// 建立输出字节流
			os = new FileOutputStream(pic);
			// Saved as JPEG at quality 100. Two URLs ending in the same name share one file.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
