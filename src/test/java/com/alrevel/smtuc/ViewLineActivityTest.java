/*
 * Opens a line from the main list as a tap does and checks its timetable screen. The screen has
 * two season tabs, stop and day spinners, a grid of times whose note letters are bold, the
 * selected season's observations dialog, a favourite toggle whose result reorders the main list,
 * and a stops screen with indicator shapes. openLine keeps the main screen in main so that tests
 * can deliver results to it or read its database path. items() reads a spinner's entries and
 * select() waits for the grid to reload.
 */
package com.alrevel.smtuc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class ViewLineActivityTest extends AppTestBase {

	private SmtucActivity main;

	/** Opens the line of the main list's given row as a tap does; the main screen stays in main. */
	private ViewLineActivity openLine(int row) throws Exception {
		main = launch();
		settle();
		shadowOf((ListView) main.findViewById(R.id.lst)).performItemClick(row);
		Intent intent = shadowOf(main).getNextStartedActivity();
		ViewLineActivity line = start(ViewLineActivity.class, intent);
		settle();
		return line;
	}

	private static void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		settle();
	}

	@Test
	public void timetableShowsTheTimesOfTheSelectedSeasonStopAndDay() throws Exception {
		ViewLineActivity line = openLine(1);
		GridView grid = (GridView) line.findViewById(R.id.grd_hours);
		assertEquals(2, line.getSupportActionBar().getTabCount());
		assertEquals(Arrays.asList("Estação Nova", "Portagem", "Hospitais"), items(line.sp_stop));
		assertEquals(Arrays.asList("Dias úteis", "Sábados", "Domingos e feriados"), items(line.sp_days));
		// A trailing note letter such as "a)" marks a departure with an observation.
		assertEquals(Arrays.asList("07:00", "08:20", "09:40 a)"), rows(grid));
		Spanned last = (Spanned) ((TextView) grid.getChildAt(2).findViewById(R.id.lbl_time)).getText();
		StyleSpan bold = last.getSpans(0, last.length(), StyleSpan.class)[0];
		assertEquals(Typeface.BOLD, bold.getStyle());
		// Only the note letter is bold, not the time.
		assertEquals("a)", last.subSequence(last.getSpanStart(bold), last.getSpanEnd(bold)).toString());

		select(line.sp_days, 1);
		// Day 1 is Saturdays, with times of their own.
		assertEquals(Arrays.asList("08:00", "09:20", "10:40"), rows(grid));
		select(line.sp_stop, 1);
		select(line.sp_days, 0);
		// At Portagem every weekday time is five minutes after the matching one at Estação Nova.
		assertEquals(Arrays.asList("07:05", "08:25", "09:45 a)"), rows(grid));
		line.getSupportActionBar().getTabAt(1).select();
		select(line.sp_stop, 0);
		// The second tab's stop spinner is rebuilt without Portagem.
		assertEquals(Arrays.asList("Estação Nova", "Hospitais"), items(line.sp_stop));
		assertEquals(Arrays.asList("08:15", "09:35", "10:55 a)"), rows(grid));

		shadowOf(line).clickMenuItem(android.R.id.home);
		assertTrue(line.isFinishing());
	}

	@Test
	public void aStopOffersOnlyTheDaysItHasEachWithItsOwnTimes() throws Exception {
		ViewLineActivity line = openLine(2);
		assertEquals(Arrays.asList("Dias úteis"), items(line.sp_days));

		SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("smtuc.sqlite").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		// Removes rows straight from the installed file; the next launch keeps that file because
		// its version is still 2.
		db.execSQL("DELETE FROM PlainPeriod WHERE plainStopId = '2-2' AND type = 0");
		db.close();
		line = openLine(0);
		GridView grid = (GridView) line.findViewById(R.id.grd_hours);
		select(line.sp_stop, 1);
		// The day spinner now offers only the days still left for that stop.
		assertEquals(Arrays.asList("Sábados", "Domingos e feriados"), items(line.sp_days));
		assertEquals(Arrays.asList("10:30", "11:50", "12:10"), rows(grid));
		select(line.sp_days, 1);
		assertEquals(Arrays.asList("11:30 b)", "12:50", "13:10"), rows(grid));
	}

	@Test
	public void seasonNotesShowTheSelectedSeasonsObservations() throws Exception {
		ViewLineActivity line = openLine(1);
		line.getSupportActionBar().getTabAt(1).select();
		settle();
		shadowOf(line).clickMenuItem(R.id.mobservations);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The second tab's season text, so the dialog follows the selected tab.
		assertEquals("Horário de 15 de Julho a 15 de Setembro.", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void favouriteTogglesTheStoredFlagAndPutsTheLineFirstOnTheMainScreen() throws Exception {
		ViewLineActivity line = openLine(1);
		shadowOf(line).clickMenuItem(R.id.mi_favorite);
		assertEquals("Linha adicionada aos favoritos", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.ic_action_favorite, shadowOf(line.mi_favorite.getIcon()).getCreatedFromResId());
		// RESULT_OK tells the main screen that a favourite changed.
		assertEquals(Activity.RESULT_OK, shadowOf(line).getResultCode());

		shadowOf(main).receiveResult(shadowOf(main).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		settle();
		assertEquals("7 - Estação Nova - Hospitais", rows((ListView) main.findViewById(R.id.lst)).get(0));

		ViewLineActivity again = start(ViewLineActivity.class, line.getIntent());
		// A fresh screen for the same line reads the stored flag, so the filled icon returns.
		assertEquals(R.drawable.ic_action_favorite, shadowOf(again.mi_favorite.getIcon()).getCreatedFromResId());
		shadowOf(again).clickMenuItem(R.id.mi_favorite);
		assertEquals("Linha removida dos favoritos", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.ic_action_nofavorite, shadowOf(again.mi_favorite.getIcon()).getCreatedFromResId());
		// Reads the database directly to confirm the flag went back to 0.
		assertEquals(0, again.db.getPlainRouteById(again.line).favorite);
	}

	@Test
	public void stopsMenuListsTheLinesStopsInOrderWithTheirIndicators() throws Exception {
		ViewLineActivity line = openLine(1);
		shadowOf(line).clickMenuItem(R.id.mi_stops);
		StopActivity stops = start(StopActivity.class, shadowOf(line).getNextStartedActivity());
		ListView list = (ListView) stops.findViewById(R.id.list);
		// The stops run out along the line and back again.
		assertEquals(Arrays.asList("Estação Nova", "Portagem", "Hospitais", "Hospitais", "Portagem", "Estação Nova"), rows(list));
		// Both ends of the first direction use shape_main, and the stop between them uses
		// shape_normal.
		int[] shapes = { R.drawable.shape_main, R.drawable.shape_normal, R.drawable.shape_main };
		for (int i = 0; i < shapes.length; i++) {
			View indicator = list.getChildAt(i).findViewById(R.id.indicatorLayout);
			assertEquals(shapes[i], shadowOf(indicator.getBackground()).getCreatedFromResId());
		}

		shadowOf(stops).clickMenuItem(android.R.id.home);
		assertTrue(stops.isFinishing());
	}

	private static List<String> items(Spinner spinner) {
		String[] items = new String[spinner.getCount()];
		for (int i = 0; i < items.length; i++) {
			items[i] = (String) spinner.getItemAtPosition(i);
		}
		return Arrays.asList(items);
	}
}
