/*
 * Formats audio playback times and loads album artwork from the Android media store as downsampled
 * bitmaps. getArtwork is the main entry. It reads the album-art URI when an album id is given, and
 * otherwise uses the per-song URI through getArtworkFromFile. When decoding fails and the caller
 * allows it, it falls back to the bundled default image. Each decode path first reads only the
 * image bounds, then computeSampleSize picks an integer divisor, then the pixels are decoded.
 */
package com.lorralix.easythings.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.lorralix.easyhome.ble.R;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class MediaUtil {
    private final static Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

    /**
     * 音频时间格式化
     */
    public static String formatTime(long time) {
        // The time is in milliseconds and the second part is the remaining milliseconds. That part
        // is padded to five digits and its first two are the whole seconds. For 125500: minute 2
        // gives "02", and 5500 gives "05500", then "05", so the result is "02:05". Minutes of 100
        // or more keep all their digits.
        long minute = time / 60000;
        String str_min = minute + "";
        long second = time % 60000;
        String str_second = second + "";
        if (str_min.length() < 2) {
            str_min = "0" + minute;
        } else {
            str_min = minute + "";
        }
        if (str_second.length() == 4) {
            str_second = "0" + second;
        } else if (str_second.length() == 3) {
            str_second = "00" + second;
        } else if (str_second.length() == 2) {
            str_second = "000" + second;
        } else if (str_second.length() == 1) {
            str_second = "0000" + second;
        }
        return str_min + ":" + str_second.trim().substring(0, 2);
    }


    /**
     * Decoded as RGB_565, which uses less memory than ARGB_8888.
     */
    public static Bitmap getDefaultArtwork(Context context) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.music_default, opts);
    }

    /**
     * Throws only when both ids are negative. A negative album id selects the per-song albumart
     * URI; otherwise the album id is appended to the album-art URI.
     */
    private static Bitmap getArtworkFromFile(Context context, long songid, long albumid) {
        Bitmap bm = null;
        if (albumid < 0 && songid < 0) {
            throw new IllegalArgumentException(
                    "Must specify an album or a song id");
        }
        ParcelFileDescriptor pfd = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            FileDescriptor fd = null;
            if (albumid < 0) {
                Uri uri = Uri.parse("content://media/external/audio/media/"
                        + songid + "/albumart");
                pfd = context.getContentResolver()
                        .openFileDescriptor(uri, "r");
                if (pfd != null) {
                    fd = pfd.getFileDescriptor();
                }
            } else {
                Uri uri = ContentUris.withAppendedId(albumArtUri, albumid);
                pfd = context.getContentResolver()
                        .openFileDescriptor(uri, "r");
                if (pfd != null) {
                    fd = pfd.getFileDescriptor();
                }
            }
            options.inSampleSize = 1;
            // 只进行大小判断
            options.inJustDecodeBounds = true;
            // 调用此方法得到options得到图片的大小
            BitmapFactory.decodeFileDescriptor(fd, null, options);
            // Aims for roughly 600 pixels on the larger side.
            options.inSampleSize = computeSampleSize(options, 600);
            // 我们得到了缩放的比例，现在开始正式读入Bitmap数据
            options.inJustDecodeBounds = false;
            options.inDither = false;
            // The final decode uses full ARGB_8888 colour.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            // 根据options参数，减少所需要的内存
            bm = BitmapFactory.decodeFileDescriptor(fd, null, options);
        } catch (FileNotFoundException e) {
            // A missing file leaves bm null, so the caller gets null. The descriptor is still
            // closed in finally.
            e.printStackTrace();
        } finally {
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bm;
    }

    public static Bitmap getArtwork(Context context, long song_id, long album_id,
                                    boolean allowdefalut, boolean small) {
        Bitmap mbitmap = null;
        // Without an album id, only the per-song lookup is tried, and only for a non-negative song
        // id. After that it returns the default image or null.
        if (album_id < 0) {
            if (song_id >= 0) {
                mbitmap = getArtworkFromFile(context, song_id, -1);
                if (mbitmap != null) {
                    return mbitmap;
                }
            }
            if (allowdefalut) {
                return getDefaultArtwork(context);
            }
            return null;
        }
        ContentResolver res = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(albumArtUri, album_id);
        if (uri != null) {
            InputStream in = null;
            Bitmap bt = null;
            try {
                in = res.openInputStream(uri);
                BitmapFactory.Options test = new BitmapFactory.Options();
                test.inSampleSize = 1;
                test.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, test);
                int size = 0;
                // Small requests decode toward 40 pixels, for thumbnails; others decode toward
                // 600.
                if (small) {
                    size = 40;
                } else {
                    size = 600;
                }
                test.inSampleSize = computeSampleSize(test, size);
                test.inJustDecodeBounds = false;
                test.inDither = false;
                test.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // The bounds pass has already read the stream, so it is closed and reopened before
                // the real decode.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                in = res.openInputStream(uri);
                bt = BitmapFactory.decodeStream(in, null, test);
                return bt;
            } catch (FileNotFoundException e) {
                // A FileNotFoundException from either open falls back to descriptor-based loading
                // with both ids. Because album_id is non-negative here, that retries the album-art
                // URI.
                mbitmap = getArtworkFromFile(context, song_id, album_id);
                if (mbitmap != null) {
                    // A bitmap whose config is null is copied to RGB_565. If the copy fails, the
                    // default image is used when allowed.
                    if (mbitmap.getConfig() == null) {
                        Bitmap rgb565Bitmap = mbitmap.copy(
                                Bitmap.Config.RGB_565, false);
                        mbitmap = rgb565Bitmap;
                        if (mbitmap == null && allowdefalut) {
                            return getDefaultArtwork(context);
                        }
                    }
                } else if (allowdefalut) {
                    mbitmap = getDefaultArtwork(context);
                }
                return mbitmap;
            } finally {
                // Closes the second stream even after a successful return.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }


    /**
     * 计算图片得缩放值。
     *
     * @param target  目标尺寸
     */
    public static int computeSampleSize(BitmapFactory.Options options, int target) {
        // The divisor is the larger of w/target and h/target, reduced by one whenever dividing
        // would take a side already above target below it. For 2000x1500 at 600: the candidates 3
        // and 2 give 3, and 1500/3=500<600 drops it to 2. An image under target on both sides
        // gives 0, which returns 1.
        int w = options.outWidth;
        int h = options.outHeight;
        int candidateW = w / target;
        int candidateH = h / target;
        int candidate = Math.max(candidateW, candidateH);
        if (candidate == 0) {
            return 1;
        }
        if (candidate > 1) {
            if ((w > target) && (w / candidate) < target) {
                candidate -= 1;
            }
        }
        if (candidate > 1) {
            if ((h > target) && (h / candidate) < target) {
                candidate -= 1;
            }
        }
        return candidate;
    }
}
