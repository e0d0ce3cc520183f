/*
 * Shows a full-width dialog where the user picks a photo or video, edits its title and
 * description, and starts an upload. The shared MediaType and MediaAction state decides which
 * media is handled. The chosen file's path, name, size and text live in the PhotoFileInfo or
 * VideoFileInfo singletons: the dialog reads them when it opens and writes the typed text back
 * before it closes. createDialog must run first, because it shows the dialog, wires the views and
 * fills them. Browsing hands an intent to the MediaActivityListener and closes the dialog;
 * uploading checks that a file was chosen, then closes the dialog and calls the listener's
 * UploadMedia.
 */
package com.tormetix.android.media;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetix.android.Config;
import com.tormetix.android.R;
import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.db.PhotoFileInfo;
import com.tormetix.android.db.VideoFileInfo;
import com.tormetix.android.media.code.MediaAction;
import com.tormetix.android.media.code.MediaType;
import com.tormetix.android.utils.Tools;

public class MediaUploadDialog implements View.OnClickListener{

	Button btnUpload;
	EditText etMediaFileTitle, etMediaFileDesc;
	/**
	 * The live dialog, null until createDialog runs; onClick and every view field depend on that
	 * call having happened.
	 */
	Dialog pud;
	Context context;
	Boolean showLogo = false;
	MediaActivityListener listener;
	/**
	 * Installed on the dialog in findViews, so it fires both on back-press and on the close label,
	 * which calls cancel().
	 */
	DialogInterface.OnCancelListener cancelListener;
	TextView tvMediaFile;
	TextView tvMediaTitle;
	ImageView ivThumbnail;
	TextView tvMediaFileError;


	/**
	 * Only stores the collaborators; no dialog or views exist until createDialog is called.
	 */
	public MediaUploadDialog(MediaActivityListener uploadListener, DialogInterface.OnCancelListener cancel, Context c, boolean showLogo) { 


		listener = uploadListener;
		cancelListener = cancel;
		context = c;
		this.showLogo = showLogo;

	}

	public void createDialog() {

		//Showing the dialog
		pud = new Dialog(context, R.style.FullHeightDialog);
		pud.setContentView(R.layout.media_uploader);
		pud.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		pud.setCancelable(true);
		pud.setTitle(null);

		// set dialog size
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = pud.getWindow();
		// Starts from the window's current attributes so only the size changes: width fills the
		// screen and height follows the content.
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  
		window.setAttributes(lp);
		// The dialog is shown before the lookups, and initDialog needs the fields that findViews
		// sets, so these two calls must stay in this order.
		pud.show();

		findViews(pud);
		initDialog();

	}

	private void findViews(Dialog pud) {

		tvMediaTitle = (TextView) pud.findViewById(R.id.tvMediaUploaderTitle);
		TextView tvMediaClose = (TextView) pud.findViewById(R.id.tvMediaUploaderClose);

		tvMediaFile = (TextView) pud.findViewById(R.id.tvMediaFileName);
		Button btnBrowse = (Button) pud.findViewById(R.id.btnMediaBrowse);

		etMediaFileTitle = (EditText) pud.findViewById(R.id.etMediaFileTitle);
		etMediaFileDesc = (EditText) pud.findViewById(R.id.etMeditFileDesc);

		btnUpload = (Button) pud.findViewById(R.id.btnMediaUpload);

		ImageView ivUploadLogo = (ImageView) pud.findViewById(R.id.ivUploadLogo);
		ivThumbnail = (ImageView) pud.findViewById(R.id.ivThumbnail);

		tvMediaFileError = (TextView) pud.findViewById(R.id.tvMediaFileError);
		//set clickListners
		btnBrowse.setOnClickListener(this);
		btnUpload.setOnClickListener(this);
		tvMediaClose.setOnClickListener(this);
		pud.setOnCancelListener(cancelListener);


		// The logo is picked from the current domain stored in preferences, then hidden unless
		// showLogo was passed as true.
		ivUploadLogo.setImageResource(Tools.getLogo(AffPreferences.getInstance(context).getCurrentDomain()));

		btnBrowse.setText(getMediaActionText());

		ivUploadLogo.setVisibility(showLogo? View.VISIBLE : View.GONE);

	}
	
	/**
	 * Gives the browse button label. With the camera action it is the take-photo or take-video
	 * string, depending on MediaType; any other action gives the choose-file string.
	 */
	private String getMediaActionText() {
		
		switch (MediaAction.action) {
		case camera:
			if (MediaType.getType() == MediaType.PHOTO)
				return context.getString(R.string.takepix);
			else
				return context.getString(R.string.takevideo);
		default:
			return context.getString(R.string.choosefile);
		}
		
	}

	/**
	 * Fades a view with a zero-length animation from a to a, and fill-after keeps that opacity.
	 * For example, 0.4f leaves the button at 40% opacity until another animation replaces it.
	 */
	private void setAlpha(View v, float a){
		AlphaAnimation alpha = new AlphaAnimation(a, a);
		alpha.setDuration(0); // Make animation instant
		alpha.setFillAfter(true); // Tell it to persist after the animation ends
		v.startAnimation(alpha);
	}


	/**
	 * Fills the views from the active media singleton and disables upload when the file fails a
	 * check. size stays 0 when the type is neither photo nor video, and a size of 0 skips the size
	 * check below.
	 */
	private void initDialog() {

		int size = 0;
		if (MediaType.getType() == MediaType.PHOTO){
			PhotoFileInfo pfi = PhotoFileInfo.getInstance();
			String path = pfi.getPath();
			if (path != null) {
				// An unsupported image type greys out and disables the upload button; the type is
				// checked only when a path exists.
				if(!Tools.isSupportedImageType(path)){
					tvMediaFileError.setVisibility(TextView.VISIBLE);
					btnUpload.setBackgroundResource(R.drawable.btn_blue_inactive); 
					setAlpha(btnUpload, 0.4f);
					btnUpload.setEnabled(false);
					tvMediaFileError.setText(context.getResources().getString(R.string.supportedimagetypes));
				}
			}
			size = pfi.getSize();	
			tvMediaFile.setText(pfi.getName());
			etMediaFileTitle.setText(pfi.getTitle());
			etMediaFileDesc.setText(pfi.getDescription());

			tvMediaTitle.setText(context.getResources().getString(R.string.mediaTitle_photo));

			if (path != null) {

				ivThumbnail.setImageBitmap(com.tormetix.android.media.Thumbnail.getPhotoThumbnail(path));
				// Layout params are in raw pixels, so the thumbnail is 150 by 150 pixels at any
				// screen density.
				ivThumbnail.getLayoutParams().height = 150;
				ivThumbnail.getLayoutParams().width = 150;

			}

		} else if (MediaType.getType() == MediaType.VIDEO) {
			
			VideoFileInfo vfi = VideoFileInfo.getInstance();
			String path = vfi.getPath();
			size = vfi.getSize();
			tvMediaFile.setText(vfi.getName());
			etMediaFileTitle.setText(vfi.getTitle());
			etMediaFileDesc.setText(vfi.getDescription());

			tvMediaTitle.setText(context.getResources().getString(R.string.mediaTitle_video));

			if (path != null) {

				ivThumbnail.setImageBitmap(com.tormetix.android.media.Thumbnail.getVideoThumbnail(path));
				ivThumbnail.getLayoutParams().height = 150;
				ivThumbnail.getLayoutParams().width = 150;

			}

		} 
		// photos larger than 15 MB cannot be uploaded
		if(size != 0 && Tools.getMBfromByte(size)>Config.MaxUploadSize && MediaType.getType() == MediaType.PHOTO){
			tvMediaFileError.setVisibility(TextView.VISIBLE);
			btnUpload.setBackgroundResource(R.drawable.btn_blue_inactive); 
			setAlpha(btnUpload, 0.4f);
			btnUpload.setEnabled(false);
			// The __SIZE__ placeholder in the string resource is replaced with the configured
			// limit.
			tvMediaFileError.setText(context.getResources().getString(R.string.maxfilesize).replace("__SIZE__", String.valueOf(Config.MaxUploadSize)));
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.tvMediaUploaderClose:

			// cancel() is used here so the cancel listener set in findViews runs.
			pud.cancel();

			break;

		case R.id.btnMediaBrowse:

			if (MediaType.getType() == MediaType.PHOTO) {
				// The typed text is saved to the singleton before the dialog is dismissed, so
				// initDialog can read it back on the next createDialog.
				PhotoFileInfo.getInstance().setTitleDescrip(etMediaFileTitle.getText().toString(), etMediaFileDesc.getText().toString());
				// The photo intent is sent with request code 3 and the video intent with 2.
				listener.OnMediaIntent(PhotoIntent.getInstance().createNativeAndroidPhotoIntent(), 3);
			} else if (MediaType.getType() == MediaType.VIDEO) {
				VideoFileInfo.getInstance().setTitleDescrip(etMediaFileTitle.getText().toString(), etMediaFileDesc.getText().toString());
				listener.OnMediaIntent(VideoIntent.getInstance().createVideoIntent(), 2);
			}
			pud.dismiss();
			break;

		case R.id.btnMediaUpload:

			if (MediaType.getType() == MediaType.PHOTO) {
				
				// A null path means no file was chosen, so the user gets an alert and the dialog
				// stays open.
				if (PhotoFileInfo.getInstance().getPath() == null){
					FFNAlert("Please choose a photo.");
				}
				else {	
					PhotoFileInfo.getInstance().setTitleDescrip(etMediaFileTitle.getText().toString(), etMediaFileDesc.getText().toString());
					// The text is stored before UploadMedia is called, so the singleton holds the
					// latest title and description at that point.
					pud.dismiss();
					listener.UploadMedia();
				}
				
			} else if (MediaType.getType() == MediaType.VIDEO) {
				
				if (VideoFileInfo.getInstance().getPath() == null){
					FFNAlert("Please choose a video.");
				}
				else {
					VideoFileInfo.getInstance().setTitleDescrip(etMediaFileTitle.getText().toString(), etMediaFileDesc.getText().toString());
					pud.dismiss();
					listener.UploadMedia();
				}
				
			}

			break;

		default:
			break;

		} 

	}

	/**
	 * Shows a plain message alert; the OK handler is empty because the alert's button already
	 * closes it.
	 */
	private void FFNAlert(String msg) {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

		alertDialog.setMessage(msg);

		alertDialog.setPositiveButton("OK",  new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface alert, int i) {

			}
		});

		alertDialog.show();
	}

}
