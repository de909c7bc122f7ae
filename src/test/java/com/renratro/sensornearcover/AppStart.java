package com.renratro.sensornearcover;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part only: Robolectric stands in for the phone. Creates the activity named by the
 * system property "activity" (default InitIntent), runs it to the front and writes a picture of
 * its screen to target/screen-<activity>.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// -Dactivity=BasicTabIntent loads com.renratro.sensornearcover.BasicTabIntent. The name
		// must be a class in that package.
		String name = System.getProperty("activity", "InitIntent");
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName("com.renratro.sensornearcover." + name);
		PhoneHost.install();
		Activity activity = Robolectric.buildActivity(type).setup().get();
		View screen = activity.getWindow().getDecorView();
		// setup() has laid out the decor view, so it has a size; a width or height of 0 would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// The first frame starts the rows' animations. Robolectric gives a hand-made draw no frame
		// time to run them on, so they are ended, as a person would see the screen a moment later.
		screen.draw(new Canvas(bitmap));
		endAnimations(screen);
		// Clears the first frame so the second draw is not painted over it.
		bitmap.eraseColor(0);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/screen-" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote " + file.getAbsolutePath());
	}

	/**
	 * clearAnimation ends only the view's own animation, so the whole tree is walked.
	 */
	private static void endAnimations(View view) {
		view.clearAnimation();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				endAnimations(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
