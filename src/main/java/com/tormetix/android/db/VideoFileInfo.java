/*
 * Holds the video the user picked, as one shared instance, with path, name, size, duration in
 * seconds, a title and description, and whether it came from a share. setVideoInfo fills path,
 * name, size and duration from the media provider, or from the file itself when the query returns
 * no cursor, and prints the provider values to standard output. reset clears every field, duration
 * included.
 */
package com.tormetix.android.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tormetix.android.exception.ExceptionHandler;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FilenameUtils;

public class VideoFileInfo {
	static VideoFileInfo _vfi;
	public static String filePath = null;
	private String path = null;
	private String name = "No file chosen";
	private String title = "";
	private String description = "";
	private int size;
	/**
	 * Whole seconds, not milliseconds; 0 when the info came from the file fallback.
	 */
	private long duration;
	private boolean fromShare = false;
	
	public static VideoFileInfo getInstance() {
		if(_vfi==null)
			_vfi = new VideoFileInfo();
		return _vfi;
	}
	
	public void reset() {
		path = null;
		name = "No file chosen";
		title = "";
		description = "";
		size = 0;
		duration = 0;
		fromShare = false;
	}
	
	public boolean isFromShare() {
		return this.fromShare;
	}
	
	public void setFromShare(boolean b) {
		this.fromShare = b;
	}
	
	public void setPathNameSizeDuration(String path, String name, int size, long duration) {
		this.path = path;
		this.name = name;
		this.size = size;
		this.duration = duration;
	}
	
	public void setTitleDescrip(String title, String descrip) {
		this.title = title;
		this.description = descrip;
	}
	public String getPath() {
		return path;
	}
	public String getTitle() {
		return title;
	} 
	public String getDescription() {
		return description;
	}
	public String getName() {
		return name;
	}
	public int getSize() {
		return size;
	}
	public long getDuration() {
		return duration;
	}
	/**
	 * Any exception, such as getString throwing on an empty cursor, goes to the handler and leaves
	 * the fields as they were, since setPathNameSizeDuration runs only after every read succeeds;
	 * this is returned either way.
	 */
	public VideoFileInfo setVideoInfo(Uri uri, Context con) {
		try {
			String[] projection = {MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.SIZE, MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.TITLE};
			Cursor cursor = con.getContentResolver().query(uri, projection, null, null, null);
			// no provider result: treat the uri as a plain file path
			if(cursor==null) {
				String uris = uri.getPath();
				File file = new File(uris);
				// File.length gives 0 for a missing file, and the int cast cannot hold sizes above
				// Integer.MAX_VALUE.
				int file_size = (int) file.length();
				// The file fallback has no duration to read, so it stores 0; the name drops the
				// extension, e.g. clip.mp4 becomes clip.
				setPathNameSizeDuration(uris,FilenameUtils.removeExtension(file.getName()),file_size,0);
			} else {
				cursor.moveToFirst();
	            // This local filePath hides the static field of the same name, which this method
	            // leaves untouched.
	            String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));
	            String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE));
	            int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
	            int fileSize = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE));
	            // The provider gives milliseconds, and the conversion truncates, e.g. 90500 ms
	            // gives 90 seconds.
	            long timeInSeconds = TimeUnit.MILLISECONDS.toSeconds(duration);
	            System.out.println("path: "+filePath);
	            System.out.println("name: "+fileName);
	            System.out.println("size: "+fileSize);
	            System.out.println("duration: "+timeInSeconds);
	            setPathNameSizeDuration(filePath, fileName, fileSize,timeInSeconds);
	            cursor.close();
			}
	    } catch (Exception e) {
	    	ExceptionHandler.handleException(e);
	    }
		return this;
	}
}
