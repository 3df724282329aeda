package com.alrevel.smtuc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

public class SmtucActivityTest extends AppTestBase {

	@Test
	public void startCopiesTheDatabaseAndListsEachLineAsNumberAndName() throws Exception {
		SmtucActivity activity = launch();
		settle();

		File db = activity.getDatabasePath("smtuc.sqlite");
		SQLiteDatabase copy = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(2, copy.getVersion());
		copy.close();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertFalse(progress.isShowing());
		assertEquals(Arrays.asList("3 - Portagem - Universidade", "7 - Estação Nova - Hospitais", "24 - Baixa - Tovim"),
				rows((ListView) activity.findViewById(R.id.lst)));
		assertEquals(View.GONE, activity.findViewById(R.id.banner_adview).getVisibility());
	}
}
