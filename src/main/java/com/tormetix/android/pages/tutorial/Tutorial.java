package com.tormetix.android.pages.tutorial;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tormetix.android.R;

// "Get tips": the tutorial sections are static content of the tutorial layout
public class Tutorial extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial);
		findViewById(R.id.btnTutorilReturn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
