/*
 * Makes sure the app's SQLite database file exists with the expected version, and otherwise
 * replaces it with the copy bundled in the assets. The check and copy run off the main thread
 * while a progress dialog is shown. The dialog is created in onPreExecute, and once the work ends
 * the listener is called with null before the dialog is dismissed. The listener has to be set
 * before execute for it to be called.
 */
package com.alrevel.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.alrevel.smtuc.R;
import com.alrevel.utils.ASyncTaskListener;
import com.alrevel.utils.Consts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DbInitTask extends AsyncTask<Integer, Integer, Integer> {
	private static final String TAG = "DBINIT";
	Context ctx;
	ProgressDialog progressDialog;
	ASyncTaskListener listener;

	public DbInitTask(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (listener != null) {
			listener.onThreadFinished(null);
		}
		progressDialog.dismiss();
	}

	public void setOnThreadFinishedListener(ASyncTaskListener listener) {
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		// The result is not used; finishing alone is the signal.
		checkDB();
		return null;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(ctx, ctx.getString(R.string.title_wait), ctx.getString(R.string.lbl_loading));
	}

	private void checkDB() {
		try {
			String myPath = ctx.getDatabasePath(Consts.DATABASE_NAME).toString();
			Log.i("DB", ctx.getDatabasePath(Consts.DATABASE_NAME).toString());
			File database = new File(myPath);

			if (database.exists()) {
				Log.i(TAG, "Database exists");
				// The file is opened read-only just long enough to read its stored version number,
				// and is closed before any copy replaces it.
				SQLiteDatabase checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
				int version = checkDB.getVersion();
				checkDB.close();
				// Any difference, older or newer, triggers a fresh copy from the assets.
				if (version != Consts.DATABASE_VERSION) {
					Log.i(TAG, "Not the right version");
					copyDatabase();
				}
			} else {
				Log.i(TAG, "Database does not exist");
				copyDatabase();
			}

		} catch (IOException e) {
			// A failed copy is only logged; the task still finishes normally, so the listener is
			// still called.
			e.printStackTrace();
		}
	}

	private void copyDatabase() throws IOException {
		Log.i(TAG, "Begining copy database");
		InputStream myInput = ctx.getAssets().open(Consts.DATABASE_NAME);
		String outFileName = ctx.getDatabasePath(Consts.DATABASE_NAME).toString();
		File database = new File(outFileName);
		OutputStream myOutput = null;
		try {
			if (database.exists()) {
				// Any existing file is deleted before the new copy is written.
				database.delete();
			}

			// On a fresh install the databases folder does not exist yet.
			database.getParentFile().mkdirs();
			myOutput = new FileOutputStream(outFileName);
			byte[] buffer = new byte[1024];
			int length;

			// read returns -1 at the end of the asset, which ends the loop; data is copied in
			// 1024-byte chunks.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			myOutput.flush();
		} catch (IOException e) {
			// A partly written copy is removed, and the error goes on to checkDB.
			database.delete();
			throw e;
		} finally {
			if (myOutput != null) {
				myOutput.close();
			}
			myInput.close();
		}
		Log.i(TAG, "Finished copying db");
	}
}
