package com.tormetix.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class VersionUpdate {

	Context ctx;

	public VersionUpdate(Context ctx) {
		this.ctx = ctx;
	}

	// opens the download of the new version (browser / store)
	public void update(String url) {
		ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
