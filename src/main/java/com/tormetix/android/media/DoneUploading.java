/*
 * Builds the dialog shown when an upload ends, using the success or failure layout, with photo or
 * video wording chosen from MediaType. create() inflates the layout, sizes the window and attaches
 * this object to the close icon and the upload-another button. onClick either reopens
 * MediaActionPicker on the same activity or just dismisses the dialog.
 */
package com.tormetix.android.media;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetix.android.R;
import com.tormetix.android.media.code.MediaType;
import com.tormetix.android.pages.FFNFragActivity;

public class DoneUploading implements View.OnClickListener {
	boolean isSuccess = false;
	Context context;
	FFNFragActivity stdFragBase;
	Dialog dialDoneUpload;

	public DoneUploading(boolean isSuccess, Context context, FFNFragActivity stdFragBase ) {
		this.isSuccess = isSuccess;
		this.context = context;
		this.stdFragBase = stdFragBase;

	}

	public void create() {

		dialDoneUpload = new Dialog(context, R.style.FullHeightDialog);

		ImageView ivClose;
		Button btnUploadAnother;

		// Each branch looks up its own close and button ids, so ivClose and btnUploadAnother are
		// set on both paths before the listeners are attached below.
		if (isSuccess) {
			dialDoneUpload.setContentView(R.layout.media_upload_success);
			ivClose = (ImageView) dialDoneUpload
					.findViewById(R.id.ivMedia_success_close);
			btnUploadAnother = (Button) dialDoneUpload
					.findViewById(R.id.btnMedia_success_uploadAnother);

			TextView tvMediaUploadCompleteDesc = (TextView) dialDoneUpload.findViewById(R.id.tvMediaUploadCompleteDesc);
            // Only PHOTO and VIDEO set text; any other type keeps the layout's own strings.
            if (MediaType.getType() == MediaType.PHOTO) {
            	tvMediaUploadCompleteDesc.setText(context.getResources().getString(R.string.mediaUploadCompleteDesc_photo));
            	btnUploadAnother.setText(context.getResources().getString(R.string.mediaUploadCompleteBtn_photo));
            } else if (MediaType.getType() == MediaType.VIDEO) {
            	tvMediaUploadCompleteDesc.setText(context.getResources().getString(R.string.mediaUploadCompleteDesc_video));
            	btnUploadAnother.setText(context.getResources().getString(R.string.mediaUploadCompleteBtn_video));
            }
            
		} else {
			dialDoneUpload.setContentView(R.layout.media_upload_fail);
			ivClose = (ImageView) dialDoneUpload
					.findViewById(R.id.ivMedia_fail_close);
			btnUploadAnother = (Button) dialDoneUpload
					.findViewById(R.id.btnMedia_fail_uploadAnother);
			if (MediaType.getType() == MediaType.PHOTO) {
            	btnUploadAnother.setText(context.getResources().getString(R.string.mediaUploadCompleteBtn_photo));
            } else if (MediaType.getType() == MediaType.VIDEO) {
            	btnUploadAnother.setText(context.getResources().getString(R.string.mediaUploadCompleteBtn_video));
            }
		}

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialDoneUpload.getWindow();
		lp.copyFrom(window.getAttributes());

		// Full width, with height fitted to the content; the window's existing attributes are
		// copied first, so its other settings stay.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		window.setAttributes(lp);

		dialDoneUpload.setCancelable(true);
		dialDoneUpload.setTitle(null);

		// The dialog is shown only for a failed upload, and only while the activity is not
		// finishing, so nothing is put on a closing activity.
		if (!stdFragBase.isFinishing() && !isSuccess)
			dialDoneUpload.show();

		ivClose.setOnClickListener(this);
		btnUploadAnother.setOnClickListener(this);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Both upload-another buttons open a new picker with the activity as its
		// MediaActivityListener. They then fall through, so this dialog is dismissed too.
		case R.id.btnMedia_success_uploadAnother:
		case R.id.btnMedia_fail_uploadAnother:
			MediaActionPicker map = new MediaActionPicker(stdFragBase, context);
			map.createDialog();
			// falls through to dismiss this dialog
		case R.id.ivMedia_success_close:
		case R.id.ivMedia_fail_close:
			dialDoneUpload.dismiss();
			break;
		}
	}
}
