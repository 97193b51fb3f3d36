/*
 * An activity subclass does all the work in onCreate: it saves two Note objects through the SQLite
 * session from DaoBoss, loads each back by the id saveList returns, and prints one as JSON. The
 * test method only drives the activity's lifecycle and asserts nothing.
 */
package com.dorrira.MyDroidLib.example;

import android.os.Bundle;

import com.dorrira.MyDroidLib.activity.IDroidBaseActivity;
import com.dorrira.MyDroidLib.orm.core.session.SerenaSession;
import com.dorrira.MyDroidLib.orm.dao.DaoBoss;
import com.dorrira.MyDroidLib.util.json.DroidJsonHandler;
import com.mycomm.IProtocol.json.JSONClass;
import com.mycomm.IProtocol.json.JSONField;
import com.mycomm.IProtocol.sql.annotation.MyColumn;
import com.mycomm.IProtocol.sql.annotation.MyId;
import com.mycomm.IProtocol.sql.annotation.MyTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The library's example, not a test: an app's activity saves two notes, finds them back by id and
 * prints one as JSON. Run it with
 * mvn -B test -Dtest=LibraryExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

	@MyTable
	@JSONClass
	public static class Note {
		/**
		 * id stays 0 in both notes before saving; the example reads them back only by the ids the
		 * session returns.
		 */
		@MyId
		long id;
		@MyColumn
		@JSONField
		String title;
		/**
		 * The same name, stars, serves as both column and JSON key, so rating appears only on the
		 * Java side.
		 */
		@MyColumn(ColumnName = "stars")
		@JSONField(name = "stars")
		int rating;
	}

	public static class NotesActivity extends IDroidBaseActivity {

		@Override
		public String[] allPermissionsNeedToCheck() {
			return null;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// Calling super first lets the base activity finish its own setup before the database
			// work starts.
			super.onCreate(savedInstanceState);
			Note first = new Note();
			first.title = "groceries";
			first.rating = 3;
			Note second = new Note();
			second.title = "holidays";
			second.rating = 5;
			SerenaSession session = DaoBoss.getSqliteSession(this);
			long[] ids = session.saveList(new Object[]{first, second});
			for (long id : ids) {
				Note found = (Note) session.find(Note.class, id);
				System.out.println("found note " + found.id + ": " + found.title + ", " + found.rating + " stars");
			}
			try {
				System.out.println("as JSON: " + DroidJsonHandler.BuildJsonString(session.find(Note.class, ids[1])));
			} catch (Exception ex) {
				// BuildJsonString declares a checked exception that onCreate cannot rethrow, so it
				// is wrapped.
				throw new RuntimeException(ex);
			}
		}
	}

	@Test
	public void run() {
		Robolectric.buildActivity(NotesActivity.class).setup();
	}
}
