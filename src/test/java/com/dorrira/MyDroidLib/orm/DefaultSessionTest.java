/*
 * Runs the SerenaSession from DaoBoss.getSqliteSession, fetched before each test, against
 * Robolectric's SQLite. Gadget covers every mapped Java type plus a renamed column and a unique
 * one. Part adds a boxed id, a non-null column with a default, and a field of entity type. The
 * tests expect an empty Gadget table at the start: getCount gives 0 and the second save gets id 2.
 * saveThree stores a, b and c with amounts 1, 2 and 3 around a null entry.
 */
package com.dorrira.MyDroidLib.orm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteConstraintException;

import com.dorrira.MyDroidLib.orm.core.session.SerenaSession;
import com.dorrira.MyDroidLib.orm.dao.DaoBoss;
import com.dorrira.MyDroidLib.orm.dao.MyQueryCondition;
import com.dorrira.MyDroidLib.orm.dao.ResultHelp;
import com.mycomm.IProtocol.sql.annotation.MyColumn;
import com.mycomm.IProtocol.sql.annotation.MyId;
import com.mycomm.IProtocol.sql.annotation.MyTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DefaultSessionTest {

	@MyTable
	public static class Gadget {
		@MyId
		long id;
		@MyColumn
		boolean active;
		@MyColumn
		byte level;
		@MyColumn
		char grade;
		@MyColumn
		Date made;
		@MyColumn
		double price;
		@MyColumn
		float weight;
		/**
		 * Stored as column amount, so conditions, ordering and halfUpdate use amount, not count.
		 */
		@MyColumn(ColumnName = "amount")
		int count;
		@MyColumn
		long serial;
		@MyColumn
		short size;
		/**
		 * Saving a second row with the same name throws SQLiteConstraintException.
		 */
		@MyColumn(isColumnUnique = true)
		String name;
	}

	@MyTable
	public static class Part {
		@MyId
		Long id;
		/**
		 * The last test shows that an explicit null here is refused, not replaced by the default.
		 */
		@MyColumn(isColumnNullable = false, ColumnDefaultValue = "none")
		String label;
		/**
		 * Never set; the test only checks that an entity with such a field still saves, loads and
		 * updates.
		 */
		@MyColumn
		Gadget spare;
		@MyColumn
		int amount;
	}

	private SerenaSession session;

	@Before
	public void openSession() {
		session = DaoBoss.getSqliteSession(RuntimeEnvironment.getApplication());
	}

	private static Gadget gadget(String name, int count) {
		Gadget gadget = new Gadget();
		gadget.active = true;
		gadget.level = 7;
		gadget.grade = 'B';
		// A fixed time that includes milliseconds, so the round trip can be compared exactly.
		gadget.made = new Date(1700000000123L);
		gadget.price = 12.75;
		gadget.weight = 2.5f;
		gadget.count = count;
		gadget.serial = 9876543210L;
		gadget.size = 300;
		gadget.name = name;
		return gadget;
	}

	private long[] saveThree() {
		// The null entry is skipped: three ids come back, for a, b and c in that order.
		return session.saveList(new Object[]{gadget("a", 1), null, gadget("b", 2), gadget("c", 3)});
	}

	private List<String> names(List<Object> gadgets) {
		List<String> names = new ArrayList<>();
		for (Object gadget : gadgets) {
			names.add(((Gadget) gadget).name);
		}
		return names;
	}

	@Test
	public void saveGivesTheIdAndFindGivesEveryFieldBack() {
		session.save(gadget("first", 1));
		long id = session.save(gadget("second", 2));
		// In an empty table the second save returns 2, so ids start at 1.
		assertEquals(2, id);

		Gadget found = (Gadget) session.find(Gadget.class, id);
		assertEquals(id, found.id);
		assertTrue(found.active);
		assertEquals(7, found.level);
		assertEquals('B', found.grade);
		assertEquals(new Date(1700000000123L), found.made);
		assertEquals(12.75, found.price, 0);
		assertEquals(2.5f, found.weight, 0);
		assertEquals(2, found.count);
		assertEquals(9876543210L, found.serial);
		assertEquals(300, found.size);
		assertEquals("second", found.name);
		// An id with no row gives null, not an exception.
		assertNull(session.find(Gadget.class, 99));
	}

	@Test
	public void findByConditionFiltersOrdersAndPages() {
		saveThree();
		Map<String, String> orderby = new LinkedHashMap<>();
		orderby.put("Gadget.amount", "desc");
		// The arguments are first row 0, page size 2, no projection, the where clause, its two
		// values and their type codes, then the ordering. amount > 0 and name <> 'b' keeps a (1)
		// and c (3); descending by amount gives c, a, and the total counts both matches.
		ResultHelp<Object> page = session.find(Gadget.class,
				new MyQueryCondition(0, 2, null, "amount > ? and name <> ?", new String[]{"0", "b"}, new int[]{4, 12}, orderby));
		assertEquals(List.of("c", "a"), names(page.getResultlist()));
		assertEquals(2, page.getTotalrecord());
		// Only name is loaded, with -1 for no paging, so the unloaded count keeps its default of
		// 0.
		ResultHelp<Object> named = session.find(Gadget.class, new MyQueryCondition(-1, -1, new String[]{"name"}, null, null, null, null));
		assertEquals(List.of("a", "b", "c"), names(named.getResultlist()));
		assertEquals(0, ((Gadget) named.getResultlist().get(0)).count);

		// A null condition returns every row, in the order the rows were saved.
		assertEquals(List.of("a", "b", "c"), names(session.find(Gadget.class, (MyQueryCondition) null).getResultlist()));
		// parameter types without their values run no query
		assertNull(session.find(Gadget.class, new MyQueryCondition(-1, -1, null, "amount > 0", null, new int[]{4}, null)));
	}

	@Test
	public void findByIdsAndFindIDs() {
		long[] ids = saveThree();
		// Asked for c then a, the result comes back a then c.
		Object[] found = session.findByIds(Gadget.class, new long[]{ids[2], ids[0]});
		assertEquals("a", ((Gadget) found[0]).name);
		assertEquals("c", ((Gadget) found[1]).name);

		// amount >= 2 matches b and c, whose ids come back in that order.
		assertArrayEquals(new long[]{ids[1], ids[2]}, session.findIDs(Gadget.class,
				new MyQueryCondition(0, 5, null, "amount >= ?", new String[]{"2"}, new int[]{4}, null)));
		// No match gives null rather than an empty array, with or without parameter values.
		assertNull(session.findIDs(Gadget.class, new MyQueryCondition(-1, -1, null, "amount > 5", null, null, null)));
		assertNull(session.findIDs(Gadget.class, new MyQueryCondition(-1, -1, null, "amount > ?", new String[]{"5"}, null, null)));
	}

	@Test
	public void getCountCountsTheRows() {
		assertEquals(0, session.getCount(Gadget.class));
		saveThree();
		assertEquals(3, session.getCount(Gadget.class));
	}

	@Test
	public void updateAndUpdatesRewriteEveryColumn() {
		long[] ids = saveThree();
		Gadget first = (Gadget) session.find(Gadget.class, ids[0]);
		first.name = "renamed";
		first.active = false;
		assertEquals(1, session.update(first));
		Gadget second = (Gadget) session.find(Gadget.class, ids[1]);
		Gadget third = (Gadget) session.find(Gadget.class, ids[2]);
		second.count = 20;
		third.count = 30;
		// The null entry is skipped, so three entries give two results, each changing one row.
		assertArrayEquals(new long[]{1, 1}, session.updates(new Object[]{second, null, third}));

		Gadget found = (Gadget) session.find(Gadget.class, ids[0]);
		assertEquals("renamed", found.name);
		assertEquals(false, found.active);
		assertEquals(20, ((Gadget) session.find(Gadget.class, ids[1])).count);
		assertEquals(30, ((Gadget) session.find(Gadget.class, ids[2])).count);
	}

	@Test
	public void halfUpdatesChangeOnlyTheListedColumns() {
		long[] ids = saveThree();
		Gadget first = (Gadget) session.find(Gadget.class, ids[0]);
		first.count = 10;
		first.price = 1.5;
		first.name = "ignored";
		// Only the listed columns are written, named by column and separated by commas, so name
		// stays a even though the object says ignored.
		assertEquals(1, session.halfUpdate(first, "amount,price"));
		Gadget found = (Gadget) session.find(Gadget.class, ids[0]);
		assertEquals(10, found.count);
		assertEquals(1.5, found.price, 0);
		assertEquals("a", found.name);

		Gadget second = (Gadget) session.find(Gadget.class, ids[1]);
		second.name = "bee";
		second.count = 99;
		// With only name listed, the name change is written and count 99 is not, leaving it at 2.
		assertArrayEquals(new long[]{1}, session.halfUpdates(new Object[]{second}, new String[]{"name"}));
		found = (Gadget) session.find(Gadget.class, ids[1]);
		assertEquals("bee", found.name);
		assertEquals(2, found.count);
	}

	@Test
	public void deleteAndDeleteListRemoveTheRows() {
		long[] ids = saveThree();
		// After delete, find on that id gives null.
		session.delete(Gadget.class, ids[0]);
		assertNull(session.find(Gadget.class, ids[0]));
		session.deleteList(Gadget.class, new long[]{ids[1], ids[2]});
		assertEquals(0, session.getCount(Gadget.class));
	}

	@Test
	public void aSecondEntityWithTheSameUniqueValueIsRefused() {
		session.save(gadget("same", 1));
		assertThrows(SQLiteConstraintException.class, () -> session.save(gadget("same", 2)));
		long id = session.save(gadget("other", 2));
		Gadget other = (Gadget) session.find(Gadget.class, id);
		other.name = "same";
		// Renaming another row to a name already taken is refused the same way.
		assertThrows(SQLiteConstraintException.class, () -> session.update(other));
		other.name = "kept";
		session.update(other);
		// Reads back through a second getSqliteSession call, so the check goes through the
		// database rather than the object in hand.
		assertEquals("kept", ((Gadget) DaoBoss.getSqliteSession(RuntimeEnvironment.getApplication()).find(Gadget.class, id)).name);
	}

	@Test
	public void anEntityWithABoxedIdAndABeanFieldIsSavedFoundAndUpdated() {
		Part part = new Part();
		part.label = "bolt";
		part.amount = 5;
		long id = session.save(part);
		Part found = (Part) session.find(Part.class, id);
		assertEquals("bolt", found.label);
		found.amount = 6;
		assertEquals(1, session.update(found));
		found.label = "nut";
		assertEquals(1, session.halfUpdate(found, "label"));
		found = (Part) session.find(Part.class, id);
		assertEquals("nut", found.label);
		assertEquals(6, found.amount);

		// a null in a column that may not be null is refused, not bound to the next column
		part.label = null;
		assertThrows(SQLiteConstraintException.class, () -> session.save(part));
	}

	@Test
	public void nullAndEmptyInputIsRejected() {
		// Single-object calls report bad input as -1, array calls as null, and getCount as 0.
		assertEquals(-1, session.save(null));
		assertNull(session.saveList(null));
		assertNull(session.saveList(new Object[0]));
		assertEquals(-1, session.update(null));
		assertNull(session.updates(new Object[0]));
		assertEquals(-1, session.halfUpdate(null, "amount"));
		assertEquals(-1, session.halfUpdate(gadget("a", 1), ""));
		// Unlike updates, halfUpdates throws on an empty object array rather than returning null.
		assertThrows(RuntimeException.class, () -> session.halfUpdates(new Object[0], new String[]{"amount"}));
		assertEquals(0, session.getCount(null));
		assertNull(session.find(null, new MyQueryCondition()));
		assertNull(session.findIDs(null, new MyQueryCondition()));
		// An empty id array or a null class is expected to return without throwing.
		session.deleteList(Gadget.class, new long[0]);
		session.deleteList(null, new long[]{1});
	}
}
