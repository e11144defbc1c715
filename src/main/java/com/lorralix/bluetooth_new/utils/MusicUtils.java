/*
 * Reads every audio row from the external media store, in the store's default sort order, and
 * returns a MusicInfo for each row whose display name ends in lowercase "mp3". Rows that fail that
 * test are skipped. The cursor is closed in the finally block even if reading a row throws.
 * getImage separately decodes an image file at a path into a drawable, or returns null.
 */
package com.lorralix.bluetooth_new.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore.Audio.Media;

import com.lorralix.bluetooth_new.bean.MusicInfo;

import java.util.ArrayList;
import java.util.List;

public class MusicUtils {
	
	public static List<MusicInfo> getMusicData(Context context) {
		List<MusicInfo> musics = new ArrayList<MusicInfo>();
		// A null projection requests every column. If the query itself returns null, the loop
		// guard skips the loop and an empty list comes back.
		Cursor cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, null, null, null, Media.DEFAULT_SORT_ORDER);
		try {
		while (cursor != null && cursor.moveToNext()) {  
	        	MusicInfo music = new MusicInfo();
	        	 // ID  
	        	 long id = cursor.getLong(cursor.getColumnIndex(Media._ID));  
	        	 // 标题  
	        	 String title = cursor.getString(cursor.getColumnIndex(Media.TITLE));  
	        	 // 艺术家  
	        	 String singer = cursor.getString(cursor.getColumnIndex(Media.ARTIST));  
	        	 if ("<unknown>".equals(singer)) {  
	        		 singer = "Unknown";
	        	 }  
	        	 // 专辑  
	        	 String album = cursor.getString(cursor.getColumnIndex(Media.ALBUM));  
	        	 long albumId = cursor.getInt(cursor.getColumnIndex(Media.ALBUM_ID));  
	        	 // 大小  
	        	 long size = cursor.getLong(cursor.getColumnIndex(Media.SIZE));  
	        	 // 时长  
	        	 long time = cursor.getLong(cursor.getColumnIndex(Media.DURATION)); 
	        	 String data = cursor.getString(cursor.getColumnIndex(Media.DATA));
	        	 String display_name = cursor.getString(cursor.getColumnIndex(Media.DISPLAY_NAME));
	        	 
	        	 // A missing display name becomes "Unknown.mp3", which passes the mp3 test below,
	        	 // so such rows are kept.
	        	 if(display_name == null) {
	        		 display_name = "Unknown.mp3";
	        	 }
	        	 
	        	 // Takes the last three characters, case-sensitively, so "Song.MP3" yields "MP3"
	        	 // and is dropped. A name shorter than three characters makes substring throw.
	        	 String extension = display_name.substring(display_name.length() - 3, display_name.length()); 
	        	 
	        	 if(extension.equals("mp3")) {
	        		 music.setId(id);
		        	 music.setTitle(title);
		        	 music.setSinger(singer);
		        	 music.setAlbum(album);
		        	 music.setAlbumId(albumId);
		        	 music.setSize(size);
		        	 music.setTime(time);
		        	 music.setUrl(data);
		        	 // Strips the extension, so "track.mp3" becomes "track".
		        	 int dot = display_name.lastIndexOf(".");
		        	 music.setName(dot < 0 ? display_name : display_name.substring(0, dot));
		        	 
		        	 musics.add(music); 
	        	 }
	     }
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return musics;
	}
	
	/**
	 * 获取专辑图片
	 */
	public static BitmapDrawable getImage(String path){
		BitmapDrawable bd;
		// decodeFile gives null for a missing or undecodable file, so the caller receives null.
		Bitmap bm = BitmapFactory.decodeFile(path);  
		if(bm == null) {  
		    bd = null;  
		}else {  
		    bd =new BitmapDrawable(bm);  
		}  
		return bd;
	}
}
