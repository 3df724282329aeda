package com.alrevel.smtuc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrevel.db.DatabaseManager;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part for the tests: tasks run at once on the caller's thread, each test gets a new
 * database manager over its own data folder and no animation left from another test, and
 * activities start as the system starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void resetHost() throws Exception {
		// AsyncTasks run at once on the calling thread, so a load is done before the next
		// assertion runs.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// NineOldAndroids keeps its running animations per thread, and the tests share one thread.
		ValueAnimator.clearAllAnimations();
		// init only builds a manager while this field is null, so clearing it makes the next
		// launch open a new helper instead of keeping the last test's one.
		Field instance = DatabaseManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Starts the launcher activity from the manifest's launcher intent. */
	@SuppressWarnings("unchecked")
	static SmtucActivity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.alrevel.smtuc");
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return (SmtucActivity) start(launcher, intent);
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		// Runs the work that starting the activity posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	/** Runs what is due on the main thread, and the frames and animations of the next seconds. */
	static void settle() {
		// Advances the main looper's clock by three seconds and runs everything that falls due in
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	/** The text of every row a list shows. */
	static List<String> rows(ViewGroup list) {
		List<String> rows = new ArrayList<String>();
		// Only the children that are laid out are read, which for a ListView means the visible
		// rows and not every adapter item.
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(text(list.getChildAt(i)));
		}
		return rows;
	}

	/** All the text of a view and its children. */
	static String text(View view) {
		// Texts are joined without a separator, so a row reads as, for example, "Bilhete de
		// bordo1,60 €".
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(text(((ViewGroup) view).getChildAt(i)));
			}
		}
		return text.toString();
	}
}
