package galravel.com.ephemeris;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Puts the shipped ephemeris database, the asset ephemerisDB, at the app's database path and
 * opens it.
 */
public class DatabaseHandler {
	private static final String DATABASE_NAME = "ephemerisDB";
	private final Context context;
	private SQLiteDatabase database;

	public DatabaseHandler(Context context) throws IOException {
		this.context = context;
	}

	/** Copies the asset to the database path unless a file is there already. */
	public void createDataBase() throws IOException {
		File dbFile = context.getDatabasePath(DATABASE_NAME);
		if (!dbFile.exists()) {
			dbFile.getParentFile().mkdirs();
			InputStream input = context.getAssets().open(DATABASE_NAME);
			try {
				Files.copy(input, dbFile.toPath());
			} finally {
				input.close();
			}
		}
	}

	public void openDataBase() throws SQLException {
		database = SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_NAME).getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
	}

	public void close() {
		database.close();
	}
}
