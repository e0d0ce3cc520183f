package com.tormetix.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The README's start command (not part of the test run): starts the app on the sample site and shows where it got. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Override
	protected String data() {
		return "stubs/data/sample.json";
	}

	@Test
	public void start() throws Exception {
		Activity screen = launch();
		// A fixed pause lets start-up work off the main thread finish before the screen is read.
		Thread.sleep(1000);
		waitFor("the screen to settle", () -> true);
		View root = screen.getWindow().getDecorView();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		for (String text : texts(root)) System.out.println("  " + text);
		// Uses the decor view's laid-out size. A width or height of 0 would make createBitmap
		// throw.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// Without the build.dir property, the parent is null and the file is just "start.png" in
		// the working directory.
		File png = new File(System.getProperty("build.dir"), "start.png");
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality of 100 has no effect.
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + png);
	}
}
