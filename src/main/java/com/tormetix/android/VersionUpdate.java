package com.tormetix.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class VersionUpdate {

	Context ctx;

	public VersionUpdate(Context ctx) {
		this.ctx = ctx;
	}

	// opens the download of the new version (browser / store); ctx may be a Service
	public void update(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
}
