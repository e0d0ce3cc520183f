/*
 * Shows a full-width dialog that offers to take a new photo or video or to pick one from storage,
 * worded by MediaType. A tap records the choice in MediaAction.action, passes an intent and
 * request code to the MediaActivityListener, and dismisses the dialog.
 */
package com.tormetix.android.media;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tormetix.android.R;
import com.tormetix.android.media.code.MediaAction;
import com.tormetix.android.media.code.MediaType;

public class MediaActionPicker implements View.OnClickListener {
	TextView tvMediaActionCamera, tvMediaActionStorage;
	Dialog pud;
	MediaActivityListener listener;
	Context context;

	public MediaActionPicker(MediaActivityListener uploadListener,
			Context context) {
		listener = uploadListener;
		this.context = context;

	}

	/**
	 * setContentView must come before findViews, since the text views are looked up in that
	 * layout; the listeners are attached last, once the views exist.
	 */
	public void createDialog() {
		pud = new Dialog(context, R.style.FullHeightDialog);
		pud.setContentView(R.layout.media_action_picker);
		pud.setCancelable(true);
		pud.setTitle(null);
		setFullWidth();
		pud.show();
		findViews();
		initView();
		setListeners();
	}

	/**
	 * Copies the window's current attributes and changes only width and height, so the dialog
	 * spans the screen width and fits its content's height.
	 */
	private void setFullWidth() {
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = pud.getWindow();
		lp.copyFrom(window.getAttributes());

		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		window.setAttributes(lp);

	}

	private void findViews() {
		tvMediaActionCamera = (TextView) pud
				.findViewById(R.id.tvMediaActionCamera);
		tvMediaActionStorage = (TextView) pud
				.findViewById(R.id.tvMediaActionStorage);
	}

	private void initView() {
		if (MediaType.getType() == MediaType.PHOTO) {
			tvMediaActionCamera.setText(context.getResources().getString(R.string.takepix));
		} else {
			tvMediaActionCamera.setText(context.getResources().getString(R.string.takevideo));
		}
	}

	private void setListeners() {
		tvMediaActionCamera.setOnClickListener(this);
		tvMediaActionStorage.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Camera and storage hand over the same intent for a media type: photo with code 3, video
		// with code 2. Only the value written to MediaAction.action tells them apart.
		case R.id.tvMediaActionCamera:
			MediaAction.action = MediaAction.MediaActions.camera;
			if (MediaType.getType() == MediaType.PHOTO) {
				listener.OnMediaIntent(PhotoIntent.getInstance()
						.createNativeAndroidPhotoIntent(),
						3);
			} else {
				listener.OnMediaIntent(VideoIntent.getInstance()
						.createVideoIntent(), 2);
			}
			break;
		case R.id.tvMediaActionStorage:
			MediaAction.action = MediaAction.MediaActions.storage;
			if (MediaType.getType() == MediaType.PHOTO) {
				listener.OnMediaIntent(PhotoIntent.getInstance()
						.createNativeAndroidPhotoIntent(),
						3);
			} else {
				listener.OnMediaIntent(VideoIntent.getInstance()
						.createVideoIntent(), 2);
			}
			break;
		}
		// Reached for any click on this listener, so the picker closes after either choice.
		pud.dismiss();
	}
}
