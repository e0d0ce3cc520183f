/*
 * Passes bytes through to the wrapped stream and turns the running byte count into a percentage of
 * the current media file's size for the progress listener.
 */
package com.tormetix.android.media;

import com.tormetix.android.db.PhotoFileInfo;
import com.tormetix.android.db.VideoFileInfo;
import com.tormetix.android.media.code.MediaType;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class FFNCountingOutputStream extends FilterOutputStream {
	double uploadPercent = 0, uploadProgress = 0;
	UpdateProgress listener;
	DecimalFormat df = new DecimalFormat("##0");

	public FFNCountingOutputStream(OutputStream out, UpdateProgress listener) {
		super(out);

		this.listener = listener;

	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);
		uploadProgress += len;

		double size = 0;

		if (MediaType.getType() == MediaType.PHOTO)
			size = PhotoFileInfo.getInstance().getSize();
		else if (MediaType.getType() == MediaType.VIDEO)
			size = VideoFileInfo.getInstance().getSize();

		// E.g. 512000 bytes sent of a 2048000-byte file gives 25. Multipart headers push the count
		// past the file size, and a size of 0 gives infinity, so the value is capped at 100 and
		// truncated to an int.
		uploadPercent = uploadProgress / (size);

		uploadPercent = uploadPercent * 100;
		if (uploadPercent >= 100)
			uploadPercent = 100;

		listener.UpdateProgress((int) uploadPercent);

	}
}
