package com.alrevel.smtuc;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Not a test: starts the app as the launcher does, prints the rows of its main list and saves a
 * picture of its window, with the tutorial's hand in view, as target/smtuc.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {
	@Test
	public void run() throws Exception {
		SmtucActivity activity = launch();
		// 1.5 seconds of looper time lets the list load and brings the hand into view.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		for (String row : rows((ListView) activity.findViewById(R.id.lst))) {
			System.out.println(row);
		}
		View window = activity.getWindow().getDecorView();
		// The window must have been laid out, since a zero width or height cannot make a bitmap.
		// NATIVE graphics mode is what makes draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		// The path is relative to the working folder, and the target folder must already exist.
		try (FileOutputStream out = new FileOutputStream("target/smtuc.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
