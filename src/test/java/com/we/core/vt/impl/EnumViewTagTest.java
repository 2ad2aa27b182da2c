/*
 * Feeds EnumViewTag tags of varied validity and checks that only the enum tags get results, with
 * valid Color keys resolved to text.
 */
package com.we.core.vt.impl;

import static org.junit.Assert.assertEquals;

import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.MapUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class EnumViewTagTest {

	@Test
	public void change() {
		List<String> tags = CollectionUtil.list("<vt:enum type=\"com.we.core.vt.Color\" key=\"1\"/>",
				"<vt:enum type=\"com.we.core.vt.Color\" key=\"2\"/>", "<vt:enum key=\"1\"/>",
				"<vt:enum type=\"com.we.core.vt.Color\"/>", "<vt:enum type=\"no.Such\" key=\"1\"/>",
				"<vt:enum type=\"java.time.DayOfWeek\" key=\"1\"/>",
				"<vt:enum type=\"java.lang.String\" key=\"1\"/>", "<vt:news uid=\"5\"/>");
		Map<String, String> result = MapUtil.map();
		new EnumViewTag().change(null, new HashSet<>(tags), result);
		// Seven of the eight tags are enum tags; the news tag is left out.
		assertEquals(7, result.size());
		assertEquals("红", result.get(tags.get(0)));
		assertEquals("绿", result.get(tags.get(1)));
		// Indices 2 to 6 (missing type, missing key, unknown class, DayOfWeek, String) must all
		// map to empty strings.
		for (String empty : tags.subList(2, 7)) {
			assertEquals(empty, "", result.get(empty));
		}
	}
}
