/*
 * Covers the main screen: the first-run database copy, switching between the lines list and the
 * stops list, a stops load still pending, opening the side menu from home or by a swipe, and the
 * one-time tutorial overlay. Events go to the decor view through touch(), and left() reads a
 * view's x on screen, which is above 0 while the menu pushes the content aside.
 */
package com.alrevel.smtuc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmtucActivityTest extends AppTestBase {

	@Test
	public void startCopiesTheDatabaseAndListsEachLineAsNumberAndName() throws Exception {
		SmtucActivity activity = launch();
		settle();

		File db = activity.getDatabasePath("smtuc.sqlite");
		SQLiteDatabase copy = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// The copied database must carry version 2, the version a later launch keeps.
		assertEquals(2, copy.getVersion());
		copy.close();
		// The latest dialog is the progress shown during the copy; it must be gone by now.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertFalse(progress.isShowing());
		assertEquals(Arrays.asList("3 - Portagem - Universidade", "7 - Estação Nova - Hospitais", "24 - Baixa - Tovim"),
				rows((ListView) activity.findViewById(R.id.lst)));
		assertEquals(View.GONE, activity.findViewById(R.id.banner_adview).getVisibility());
	}

	@Test
	public void stopsMenuListsEachStopNameOnceAndRoutesMenuBringsTheLinesBack() throws Exception {
		SmtucActivity activity = launch();
		ListView lst = (ListView) activity.findViewById(R.id.lst);

		shadowOf(activity).clickMenuItem(R.id.mi_stops);
		settle();
		// Each stop name appears once, in alphabetical order.
		assertEquals(Arrays.asList("Baixa", "Estação Nova", "Hospitais", "Portagem", "Tovim", "Universidade"), rows(lst));

		shadowOf(activity).clickMenuItem(R.id.mi_routes);
		settle();
		assertEquals("3 - Portagem - Universidade", rows(lst).get(0));
	}

	@Test
	public void whileTheStopsLoadATapOpensTheLineShownAndTheRoutesMenuDropsTheLoad() throws Exception {
		SmtucActivity activity = launch();
		settle();
		ListView lst = (ListView) activity.findViewById(R.id.lst);
		List<Runnable> pending = new ArrayList<Runnable>();
		// From here task bodies are queued rather than run, so the stops load stays pending while
		// the test acts.
		ShadowPausedAsyncTask.overrideExecutor(pending::add);

		shadowOf(activity).clickMenuItem(R.id.mi_stops);
		shadowOf(lst).performItemClick(0);
		// The list still shows lines, so row 0 opens a line, carried as the extra "line" with 2.
		assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("line", 0));

		shadowOf(activity).clickMenuItem(R.id.mi_routes);
		// The queued load runs only after the routes menu was chosen, yet the list must still show
		// lines.
		for (Runnable task : pending) {
			task.run();
		}
		settle();
		assertEquals("3 - Portagem - Universidade", rows(lst).get(0));
	}

	@Test
	public void tappingAStopListsTheLinesThatServeIt() throws Exception {
		SmtucActivity activity = launch();
		shadowOf(activity).clickMenuItem(R.id.mi_stops);
		settle();

		// Row 3 of the alphabetical stop list is Portagem.
		shadowOf((ListView) activity.findViewById(R.id.lst)).performItemClick(3);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		RouteStopsActivity routes = start(RouteStopsActivity.class, intent);
		settle();

		assertEquals(Arrays.asList("3 - Portagem - Universidade", "7 - Estação Nova - Hospitais"),
				rows(routes.getListView()));
		shadowOf(routes).clickMenuItem(android.R.id.home);
		assertTrue(routes.isFinishing());
	}

	@Test
	public void homeOpensTheSideMenuWhoseEntriesOpenTheirScreensAndExit() throws Exception {
		SmtucActivity activity = launch();
		View lst = activity.findViewById(R.id.lst);
		ListView menu = (ListView) activity.findViewById(R.id.listMenu);

		shadowOf(activity).clickMenuItem(android.R.id.home);
		settle();
		assertTrue(menu.isShown());
		// The open menu pushes the list to the right.
		assertTrue(left(lst) > 0);
		assertEquals(Arrays.asList("Mapa", "Preços dos bilhetes", "Sobre", "Sair"), rows(menu));

		Class<?>[] screens = { MapActivity.class, TicketPriceActivity.class, AboutActivity.class };
		for (int i = 0; i < screens.length; i++) {
			// The menu closes after each entry, so home reopens it before every click.
			shadowOf(activity).clickMenuItem(android.R.id.home);
			settle();
			shadowOf(menu).performItemClick(i);
			settle();
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			// The entry's click also closes the menu, bringing the list back to x 0.
			assertEquals(0, left(lst));
		}

		// Entry 3 is exit, which finishes the main screen.
		shadowOf(menu).performItemClick(3);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aSwipeAcrossTheContentOpensAndClosesTheSideMenu() throws Exception {
		SmtucActivity activity = launch();
		// Hiding the tutorial overlay lets the swipes reach the content.
		activity.sv.setVisibility(View.GONE);
		View lst = activity.findViewById(R.id.lst);

		// A drag from x 20 to 250 opens the menu.
		swipe(activity, 20, 250);
		assertTrue(left(lst) > 0);
		swipe(activity, 300, 280);
		// Together with the previous short swipe, this leftward drag leaves the menu closed.
		swipe(activity, 280, 20);
		assertEquals(0, left(lst));
	}

	@Test
	public void tutorialMarksTheListWithTheHandSlidingAcrossAndShowsOnce() throws Exception {
		SmtucActivity activity = launch();
		// On first launch the overlay shows the tutorial's title followed by its message.
		assertTrue(activity.sv.isShown());
		assertEquals(activity.getString(R.string.showcase_title) + activity.getString(R.string.showcase_msg), text(activity.sv));
		assertEquals(0, activity.mHandy.getX(), 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		// Eight seconds on, the hand has moved from x 0 to the list's width.
		assertEquals(activity.findViewById(R.id.lst).getWidth(), activity.mHandy.getX(), 0);

		View decor = activity.getWindow().getDecorView();
		touch(decor, MotionEvent.ACTION_DOWN, 100, 10);
		// A tap at (100, 10) dismisses the overlay.
		touch(decor, MotionEvent.ACTION_UP, 100, 10);
		assertFalse(activity.sv.isShown());

		// A new launch in the same test no longer shows the tutorial.
		assertFalse(launch().sv.isShown());
	}

	private static int left(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return location[0];
	}

	/**
	 * Down, a move to the midpoint, a move to the end and up, all at y 200; settle then runs the
	 * menu's animation.
	 */
	private static void swipe(SmtucActivity activity, float fromX, float toX) {
		View decor = activity.getWindow().getDecorView();
		touch(decor, MotionEvent.ACTION_DOWN, fromX, 200);
		touch(decor, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200);
		touch(decor, MotionEvent.ACTION_MOVE, toX, 200);
		touch(decor, MotionEvent.ACTION_UP, toX, 200);
		settle();
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, so each event stands alone.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
