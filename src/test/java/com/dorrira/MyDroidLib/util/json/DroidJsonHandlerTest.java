/*
 * Tests DroidJsonHandler's three entry points: ReadMap fills fields from a string map, ReadJson
 * fills them from a JSONObject, and BuildJsonString writes an object out. Each field is keyed by
 * its @JSONField name, or by the field name when none is given. Profile covers the primitives,
 * String and char, and Boxed the wrapper types. Unmarked lacks @JSONClass and WithByte holds a
 * byte field, so both serve to check what gets refused.
 */
package com.dorrira.MyDroidLib.util.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mycomm.IProtocol.json.JSONClass;
import com.mycomm.IProtocol.json.JSONField;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DroidJsonHandlerTest {

	@JSONClass
	public static class Profile {
		@JSONField
		short floor;
		@JSONField(name = "ratio")
		float scale;
		@JSONField
		double balance;
		@JSONField(name = "age")
		int years;
		@JSONField
		long visits;
		@JSONField
		boolean member;
		/**
		 * Keyed as nick, so the map and JSON inputs use nick, not name.
		 */
		@JSONField(name = "nick")
		String name;
		/**
		 * Not checked by assertFilled; only the write test uses it.
		 */
		@JSONField
		char initial;
	}

	@JSONClass
	public static class Boxed {
		@JSONField
		Integer age;
		@JSONField
		Long visits;
		@JSONField
		Boolean member;
		@JSONField
		Float ratio;
	}

	public static class Unmarked {
		/**
		 * Starts at 5 so the test can tell whether ReadJson wrote the field.
		 */
		@JSONField
		int years = 5;
	}

	@JSONClass
	public static class WithByte {
		@JSONField
		byte flags;
	}

	private static void assertFilled(Profile profile) {
		assertEquals(3, profile.floor);
		assertEquals(1.5f, profile.scale, 0);
		assertEquals(-2.25, profile.balance, 0);
		assertEquals(41, profile.years);
		assertEquals(9000000000L, profile.visits);
		assertTrue(profile.member);
		assertEquals("ann", profile.name);
	}

	@Test
	public void readMapFillsTheFieldsByTheirNames() throws Exception {
		Map<String, String> data = new HashMap<>();
		data.put("floor", "3");
		data.put("ratio", "1.5");
		data.put("balance", "-2.25");
		data.put("age", "41");
		// 9000000000 is beyond int range, so visits has to be parsed as a long.
		data.put("visits", "9000000000");
		// The text yes is expected to read as true.
		data.put("member", "yes");
		data.put("nick", "ann");
		Profile profile = new Profile();
		DroidJsonHandler.ReadMap(profile, data);
		assertFilled(profile);
	}

	@Test
	public void readJsonFillsTheFieldsByTheirNames() throws Exception {
		Profile profile = new Profile();
		DroidJsonHandler.ReadJson(profile, new JSONObject(
				"{\"floor\":3,\"ratio\":1.5,\"balance\":-2.25,\"age\":41,\"visits\":9000000000,\"member\":true,\"nick\":\"ann\"}"));
		assertFilled(profile);
	}

	@Test
	public void buildJsonStringWritesEachFieldAndTheCharAsACharacter() throws Exception {
		Profile profile = new Profile();
		profile.floor = 3;
		profile.scale = 1.5f;
		profile.balance = -2.25;
		profile.years = 41;
		profile.visits = 9000000000L;
		profile.member = true;
		profile.initial = 'A';
		JSONObject json = new JSONObject(DroidJsonHandler.BuildJsonString(profile));
		assertEquals(3, json.getInt("floor"));
		assertEquals(1.5, json.getDouble("ratio"), 0);
		assertEquals(-2.25, json.getDouble("balance"), 0);
		assertEquals(41, json.getInt("age"));
		assertEquals(9000000000L, json.getLong("visits"));
		assertTrue(json.getBoolean("member"));
		// The char is written as the one-character string A.
		assertEquals("A", json.get("initial"));
		// name was left null, and a null field is left out rather than written as null.
		assertFalse(json.has("nick"));
	}

	@Test
	public void boxedFieldsAreReadAndWritten() throws Exception {
		Boxed boxed = new Boxed();
		Map<String, String> data = new HashMap<>();
		data.put("age", "41");
		data.put("member", "yes");
		DroidJsonHandler.ReadMap(boxed, data);
		// The two readers split the keys: the map sets age and member, the JSON sets visits and
		// ratio, and the asserts need both.
		DroidJsonHandler.ReadJson(boxed, new JSONObject("{\"visits\":9000000000,\"ratio\":1.5}"));
		assertEquals(Integer.valueOf(41), boxed.age);
		assertEquals(Long.valueOf(9000000000L), boxed.visits);
		assertTrue(boxed.member);
		assertEquals(1.5f, boxed.ratio, 0);

		// Clearing member shows that a null wrapper is left out of the output, as with the null
		// String in Profile.
		boxed.member = null;
		JSONObject json = new JSONObject(DroidJsonHandler.BuildJsonString(boxed));
		assertEquals(41, json.getInt("age"));
		assertEquals(9000000000L, json.getLong("visits"));
		assertEquals(1.5, json.getDouble("ratio"), 0);
		assertFalse(json.has("member"));
	}

	@Test
	public void aJsonNullIsSkippedAndANumberIsReadAsText() throws Exception {
		Profile profile = new Profile();
		profile.name = "ann";
		profile.member = true;
		// A JSON null skips the field and keeps its earlier value, for both the String and the
		// boolean, while age is still read.
		DroidJsonHandler.ReadJson(profile, new JSONObject("{\"nick\":null,\"member\":null,\"age\":5}"));
		assertEquals("ann", profile.name);
		assertTrue(profile.member);
		assertEquals(5, profile.years);
		// A number given for a String field is stored as its text, 12.
		DroidJsonHandler.ReadJson(profile, new JSONObject("{\"nick\":12}"));
		assertEquals("12", profile.name);
	}

	@Test
	public void aValueThatIsNotANumberLeavesTheFieldAsItWas() throws Exception {
		Profile profile = new Profile();
		profile.years = 7;
		Map<String, String> data = new HashMap<>();
		data.put("age", "old");
		DroidJsonHandler.ReadMap(profile, data);
		// old is not a number; neither reader throws, and years keeps 7.
		DroidJsonHandler.ReadJson(profile, new JSONObject("{\"age\":\"old\"}"));
		assertEquals(7, profile.years);
	}

	@Test
	public void unsupportedInputIsRefused() throws Exception {
		Map<String, String> data = new HashMap<>();
		data.put("years", "9");
		data.put("flags", "1");
		Unmarked unmarked = new Unmarked();
		// Without @JSONClass, ReadMap and BuildJsonString throw, while ReadJson returns quietly
		// and leaves years at 5.
		assertThrows(RuntimeException.class, () -> DroidJsonHandler.ReadMap(unmarked, data));
		assertThrows(RuntimeException.class, () -> DroidJsonHandler.BuildJsonString(unmarked));
		DroidJsonHandler.ReadJson(unmarked, new JSONObject("{\"years\":9}"));
		assertEquals(5, unmarked.years);

		// A byte field is refused by ReadMap and by BuildJsonString; the map also carries a flags
		// key.
		assertThrows(RuntimeException.class, () -> DroidJsonHandler.ReadMap(new WithByte(), data));
		assertThrows(RuntimeException.class, () -> DroidJsonHandler.BuildJsonString(new WithByte()));

		// A null target gives IllegalArgumentException from each entry point.
		assertThrows(IllegalArgumentException.class, () -> DroidJsonHandler.ReadMap(null, data));
		assertThrows(IllegalArgumentException.class, () -> DroidJsonHandler.ReadJson(null, new JSONObject()));
		assertThrows(IllegalArgumentException.class, () -> DroidJsonHandler.BuildJsonString(null));
	}
}
