/*
 * Holds the photo the user picked, as one shared instance, with its path, name, size, a title and
 * description, and whether it came from a share. setPhotoInfo fills path, name and size from the
 * media provider, or from the file itself when the query returns no cursor. reset puts every field
 * back to its starting value before a new choice.
 */
package com.tormetix.android.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tormetix.android.exception.ExceptionHandler;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

public class PhotoFileInfo {
	static PhotoFileInfo _pfi;
	public static String filePath = null;
	private String path = null;
	private String name = "No file chosen";
	private String title = "";
	private String description = "";
	private int size;
	private boolean fromShare = false;
	
	public static PhotoFileInfo getInstance() {
		if(_pfi==null)
			_pfi = new PhotoFileInfo();
		return _pfi;
	}
	
	public void reset() {
		path = null;
		name = "No file chosen";
		title = "";
		description = "";
		size = 0;
		fromShare = false;
	}
	
	public boolean isFromShare() {
		return this.fromShare;
	}
	
	public void setFromShare(boolean b) {
		this.fromShare = b;
	}
	
	public void setPathNameSize(String path, String name, int size) {
		this.path = path;
		this.name = name;
		this.size = size;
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
	/**
	 * Any exception, such as getString throwing on an empty cursor, goes to the handler and leaves
	 * the fields as they were, since setPathNameSize runs only after every read succeeds; this is
	 * returned either way for chaining.
	 */
	public PhotoFileInfo setPhotoInfo(Uri uri, Context con) {
		try {
			String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.ImageColumns.TITLE};
			Cursor cursor = con.getContentResolver().query(uri, projection, null, null, null);
			// no provider result: treat the uri as a plain file path
			if(cursor==null) {
				String uris = uri.getPath();
				File file = new File(uris);
				// File.length gives 0 for a missing file, and the int cast cannot hold sizes above
				// Integer.MAX_VALUE.
				int file_size = (int) file.length();
				// The name drops the extension, e.g. IMG_7.jpg becomes IMG_7.
				setPathNameSize(uris,FilenameUtils.removeExtension(file.getName()),file_size);
			} else {
				cursor.moveToFirst();
	            // This local filePath hides the static field of the same name, which this method
	            // leaves untouched.
	            String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
	            String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.TITLE));
	            int fileSize = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE));
	            setPathNameSize(filePath, fileName, fileSize);
	            cursor.close();
			}
	    } catch (Exception e) {
	    	ExceptionHandler.handleException(e);
	    }
		return this;
	}
}
