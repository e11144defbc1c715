/*
 * Queries the device's external audio media store, sorted by title key, and turns each row into a
 * MusicInfo, keeping only files whose display name ends in "mp3". It also decodes an image file
 * path into a drawable. The cursor is closed in a finally block even if reading a row throws.
 */
package com.lorralix.easythings.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;

import com.lorralix.easythings.bean.MusicInfo;

import java.util.ArrayList;
import java.util.List;

public class MusicUtils {
	
	/**
	 * Columns are looked up by name on every row. An empty list comes back when the query returns
	 * a null cursor or no rows.
	 */
	public static List<MusicInfo> getMusicData(Context context) {

		List<MusicInfo> list = new ArrayList<MusicInfo>();
		// 媒体库查询语句
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
				MediaStore.Audio.Media.TITLE_KEY);
		try {
		while (cursor != null && cursor.moveToNext()) {
			MusicInfo musicInfo = new MusicInfo();
			musicInfo.setId(cursor.getLong(cursor
					.getColumnIndex(MediaStore.Audio.Media._ID)));
			musicInfo.setTitle(cursor.getString(cursor
					.getColumnIndex(MediaStore.Audio.Media.TITLE)));
			String singer = cursor.getString(cursor
					.getColumnIndex(MediaStore.Audio.Media.ARTIST));
			// Only the literal "<unknown>" artist is replaced; any other value, null included, is
			// stored as is.
			if ("<unknown>".equals(singer)) {
				singer = "Unknown";
			}
			musicInfo.setSinger(singer);
			musicInfo.setAlbum(cursor.getString(cursor
					.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
			musicInfo.setAlbumId(cursor.getInt(cursor
					.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
			musicInfo.setSize(cursor.getLong(cursor
					.getColumnIndex(MediaStore.Audio.Media.SIZE)));
			musicInfo.setTime(cursor.getLong(cursor
					.getColumnIndex(MediaStore.Audio.Media.DURATION)));
			musicInfo.setUrl(cursor.getString(cursor
					.getColumnIndex(MediaStore.Audio.Media.DATA)));
			String displayName = cursor.getString(cursor
					.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
			// A null display name becomes "Unknown.mp3", so it passes the suffix check below and
			// gives the name "Unknown".
			if (null == displayName) {
				displayName = "Unknown.mp3";
			}
			// The check is case-sensitive, so "song.MP3" or "a.flac" is skipped even though its
			// MusicInfo was already filled in. The length guard keeps the substring in range for
			// names shorter than 3 characters.
			if (displayName.length() < 3
					|| !displayName.substring(displayName.length() - 3,
							displayName.length()).equals("mp3")) {
				continue;
			}

			// Only the last extension is cut, so "track.01.mp3" becomes "track.01".
			int dot = displayName.lastIndexOf(".");
			musicInfo.setName(dot < 0 ? displayName : displayName.substring(0, dot));
			list.add(musicInfo);
		}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Returns null when BitmapFactory cannot decode the path.
	 */
	public static BitmapDrawable getImage(String url) {
		Bitmap bitmap = BitmapFactory.decodeFile(url);

		if (bitmap == null) {
			return null;
		} else {
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			return drawable;
		}
	}
}
