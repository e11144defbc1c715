/*
 * A process-wide singleton loads album artwork for a MusicInfo into an ImageView. It first checks
 * an in-memory LruCache keyed by the track url; on a miss, a five-thread pool fetches the artwork
 * through MediaUtil.getArtwork and posts it to the view on the UI thread. A weak map records the
 * url each view most recently asked for, and a result is applied only if the view still wants that
 * url, so reused views don't show stale art. A separate HTTP path decodes a downloaded image,
 * caches it in memory and writes it as a JPEG to the app cache directory.
 */
package com.lorralix.easythings.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.collection.LruCache;
import androidx.fragment.app.FragmentActivity;

import com.lorralix.easythings.bean.MusicInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotosUtils {

	private static PhotosUtils mPhotosUtils;
	private FragmentActivity mContext;
	private File mCacheDir;
	/**
	 * This is a byte budget because sizeOf counts bytes: a 500x500 bitmap with 4 bytes per pixel
	 * costs 500*4*500 = 1,000,000 bytes, so about 16 such images fit.
	 */
	private long maxSize = 1024 * 1024 * 16;
	private LruCache<String, Bitmap> mLruCache;
	private WeakHashMap<ImageView, String> murlTags;
	private ExecutorService threadPool;

	private PhotosUtils(FragmentActivity context) {
		mContext = context;
		murlTags = new WeakHashMap<ImageView, String>();
		mCacheDir = context.getCacheDir();
		threadPool = Executors.newFixedThreadPool(5);
		mLruCache = new LruCache<String, Bitmap>((int) maxSize) {

			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Row stride times height is the pixel buffer size, the same unit as maxSize.
				return value.getRowBytes() * value.getHeight();
			}

		};
		PrintUtils.print("maxSize = " + maxSize);
	}

	/**
	 * Later calls return the same instance, which then works for the caller's activity. Views are
	 * held weakly, so a destroyed activity is not kept.
	 */
	public static PhotosUtils getSigleTon(FragmentActivity context) {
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
		threadPool.shutdown();
		super.finalize();
	}

	/**
	 * Even on a cache hit the view's tag is updated, so a pending load for a url the view showed
	 * earlier sees a mismatch and does not overwrite this image.
	 */
	public void display(ImageView iv_pic, MusicInfo musicInfo) {
		Bitmap bitmap = mLruCache.get(musicInfo.getUrl());// 内存
		if (bitmap != null) {
			synchronized (murlTags) {
				murlTags.put(iv_pic, musicInfo.getUrl());
			}
			iv_pic.setImageBitmap(bitmap);
		} else {
			getPicBythread(iv_pic, musicInfo);
		}

	}

	/**
	 * The tag is written before the task is queued, so the task's check always sees the url it was
	 * created for.
	 */
	private void getPicBythread(ImageView iv_pic, MusicInfo musicInfo) {
		// 使用线程
		synchronized (murlTags) {
			murlTags.put(iv_pic, musicInfo.getUrl());
		}
		threadPool.submit(new LoadPic(iv_pic, musicInfo));

	}

	/**
	 * Does the same work as LoadPic but on the calling thread, with no tag check before setting
	 * the image.
	 */
	private void getPic(ImageView iv_pic, MusicInfo musicInfo) {
		synchronized (murlTags) {
			murlTags.put(iv_pic, musicInfo.getUrl());
		}
		Bitmap artwork = MediaUtil.getArtwork(mContext, musicInfo.getId(), musicInfo.getAlbumId(), true, true);
		mLruCache.put(musicInfo.getUrl(), artwork);
		iv_pic.setImageBitmap(artwork);
	}

	/**
	 * Files are named after the last url segment, so two urls ending in the same segment share one
	 * cache file. A missing file makes decodeFile return null.
	 */
	private Bitmap getBitmapFromCache(String url) {
		// 1、获取缓存文件名字 ,截取地址中最后一个 / 后边的部分
		String fileName = url.substring(url.lastIndexOf('/') + 1);
		// 2、到指定目录找文件
		File file = new File(mCacheDir, fileName);
		String path = file.getAbsolutePath();
		// 3、把这个文件转化成图片
		Bitmap decodeFile = BitmapFactory.decodeFile(path);
		return decodeFile;
	}

	/**
	 * Uses the same tag-then-submit order as getPicBythread, with DownLoadPic as the task.
	 */
	private void getPicFromNet(ImageView iv_pic, String url) {
		synchronized (murlTags) {
			murlTags.put(iv_pic, url);
		}
		threadPool.submit(new DownLoadPic(iv_pic, url));

	}

	/**
	 * Runs on a pool thread; the mBitmap field carries the result into the UI-thread runnable.
	 */
	private class LoadPic implements Runnable {
		private ImageView iv_pic;
		private String url;
		MusicInfo info;
		Bitmap mBitmap;

		public LoadPic(ImageView iv_pic, MusicInfo info) {
			this.iv_pic = iv_pic;
			this.url = info.getUrl();
			this.info = info;
		}

		@Override
		public void run() {
			try {
				mBitmap = MediaUtil.getArtwork(mContext, info.getId(), info.getAlbumId(), true, true);

				synchronized (murlTags) {
					// The url is checked again on the UI thread because the view can be rebound to
					// another track between caching and display.
					if (murlTags.get(iv_pic).equals(url)) {

						mLruCache.put(url, mBitmap);
					}
				}

				// setImageBitmap must run on the UI thread, and only if the view still wants this url.
				mContext.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						synchronized (murlTags) {
							if (murlTags.get(iv_pic).equals(url)) {
								iv_pic.setImageBitmap(mBitmap);
							}
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Only a 200 response is decoded, with an 8-second connect timeout; any other status just
	 * disconnects.
	 */
	private class DownLoadPic implements Runnable {
		private ImageView iv_pic;
		private String url;

		public DownLoadPic(ImageView iv_pic, String url) {
			this.iv_pic = iv_pic;
			this.url = url;
		}

		@Override
		public void run() {
			// 从网络获取图片
			try {
				// 1 打开这个连接
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				// 2 设置一些参数
				connection.setConnectTimeout(8000);
				connection.setRequestMethod("GET");
				// 3 判断请求的响应码
				int responseCode = connection.getResponseCode();
				if (responseCode == 200) {
					// 4 返回InputStream，图片
					InputStream inputStream = connection.getInputStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

					// Caching, the disk write and setImageBitmap all happen in this UI-thread
					// runnable, and only while the view is still tagged with this url.
					mContext.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (murlTags.get(iv_pic).equals(url)) {
								mLruCache.put(url, bitmap);
								writeBitmap2Cache(url, bitmap);
								iv_pic.setImageBitmap(bitmap);
							}
						}
					});
					// Closing the stream here is fine even though the runnable may still be
					// pending, because the bitmap is already fully decoded.
					inputStream.close();
				}
				connection.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	// 写入磁盘
	public void writeBitmap2Cache(String url, Bitmap value) {
		// 1、获取缓存文件名字 ,截取地址中最后一个 / 后边的部分
		String fileName = url.substring(url.lastIndexOf('/') + 1);
		// 2、在缓存目录中生成文件
		File file = new File(mCacheDir, fileName);
		// 3、把图片数据写入文件
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Writes at JPEG quality 100; FileOutputStream replaces any existing file with the
			// same name.
			value.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
