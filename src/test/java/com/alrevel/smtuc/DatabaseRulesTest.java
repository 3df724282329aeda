/*
 * Checks the queries of DatabaseManager, and the merging done by MainStopItemAdapter, against the
 * database the app puts in place when it launches. db() launches the main screen so that the
 * manager singleton exists, then returns it. Each test starts from the host reset by AppTestBase,
 * so the singleton is new each time. numbers() reduces a route list to its line numbers so that
 * the tests can compare order.
 */
package com.alrevel.smtuc;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.alrevel.adapter.MainStopItemAdapter;
import com.alrevel.db.DatabaseManager;
import com.alrevel.db.PlainRoute;
import com.alrevel.db.SStopRoute;
import com.alrevel.db.Stop;
import com.alrevel.objects.MainStopListItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules that the jobs rest on, on the database the app puts in place. */
public class DatabaseRulesTest extends AppTestBase {

	/**
	 * Launching first matters: getInstance returns the singleton that the activity's start
	 * creates.
	 */
	private DatabaseManager db() throws Exception {
		launch();
		return DatabaseManager.getInstance();
	}

	private static List<Integer> numbers(List<PlainRoute> routes) {
		List<Integer> numbers = new ArrayList<Integer>();
		for (PlainRoute r : routes) {
			numbers.add(r.number);
		}
		return numbers;
	}

	@Test
	public void databaseIsReplacedWhenItsVersionIsNotTwoAndKeptWhenItIs() throws Exception {
		File path = RuntimeEnvironment.getApplication().getDatabasePath("smtuc.sqlite");
		path.getParentFile().mkdirs();
		// A file at the app's database path with version 1 must be replaced on launch, so the
		// three lines appear.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
		old.setVersion(1);
		old.close();
		DatabaseManager db = db();
		assertEquals(3, db.getPlainRoutes().size());

		PlainRoute line24 = db.getPlainRouteById(3);
		line24.favorite = 1;
		db.updateRouteFavorite(line24);
		resetHost();
		SmtucActivity again = launch();
		assertEquals("24 - Baixa - Tovim", rows((ListView) again.findViewById(R.id.lst)).get(0));
	}

	@Test
	public void favouriteLinesComeFirstThenByNumber() throws Exception {
		DatabaseManager db = db();
		// Numeric order, so 3 comes before 24.
		assertEquals(Arrays.asList(3, 7, 24), numbers(db.getPlainRoutes()));
		PlainRoute line24 = db.getPlainRouteById(3);
		line24.favorite = 1;
		db.updateRouteFavorite(line24);
		assertEquals(Arrays.asList(24, 3, 7), numbers(db.getPlainRoutes()));
	}

	@Test
	public void stopsOfTheSameTrimmedNameGatherTheirRoutesAndListOnlyThoseLines() throws Exception {
		// The adapter needs no database, so db() is only called in the last assertion.
		MainStopItemAdapter stops = new MainStopItemAdapter(RuntimeEnvironment.getApplication());
		stops.add(new MainStopListItem("1-2", "Portagem"));
		stops.add(new MainStopListItem("3-9", " Portagem "));
		stops.add(new MainStopListItem("2-1", "Universidade"));
		assertEquals(2, stops.getCount());
		// " Portagem " trims to the first row's name and merges with it; the part before each id's
		// dash, "1" from "1-2" and "3" from "3-9", becomes the row's route list.
		assertEquals(Arrays.asList("1", "3"), stops.getItem(0).items);
		assertEquals(Arrays.asList(7, 24), numbers(db().getStopRoutes(stops.getItem(0))));
	}

	@Test
	public void stopsOfALineComeFromTheRoutesMappedToItInIdOrder() throws Exception {
		List<String> stops = new ArrayList<String>();
		for (SStopRoute s : db().getStopRoutes(3)) {
			stops.add(s.id + " " + s.stop.name);
		}
		assertEquals(Arrays.asList("3 Baixa", "10 Tovim"), stops);
	}

	@Test
	public void frameStopsKeepStopsOnTheEdgeAndDropThoseJustOutside() throws Exception {
		DatabaseManager db = db();
		List<String> codes = new ArrayList<String>();
		// North-east corner (40.2080, -8.4240), south-west corner (40.2075, -8.4290).
		for (Stop s : db.getFrameStops(40.2080, -8.4240, 40.2075, -8.4290)) {
			codes.add(s.code);
		}
		assertEquals(Arrays.asList("PTG1", "PTG2", "UNI1"), codes);
		// Pulling each side in by 0.00001 drops all three, so each of them lies on an edge of the
		// first box and the bounds must be inclusive.
		assertEquals(0, db.getFrameStops(40.20799, -8.42401, 40.20751, -8.42899).size());
	}
}
