/*
 * Checks Option's natural ordering: names compare without regard to case, and a null name makes
 * compareTo throw IllegalArgumentException.
 */
package com.fenvero.helpers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class OptionTest {
	@Test
	public void sortsByNameIgnoringCase() {
		Option banana = new Option("Banana", "file", "/b", "");
		Option apple = new Option("apple", "file", "/a", "");
		Option cherry = new Option("cherry", "file", "/c", "");
		List<Option> options = Arrays.asList(banana, cherry, apple);
		Collections.sort(options);
		// Case-insensitive order puts apple before Banana, which a plain ordinal comparison would
		// not do, since uppercase letters sort first there.
		assertEquals(Arrays.asList(apple, banana, cherry), options);
	}

	@Test(expected = IllegalArgumentException.class)
	public void nullNameThrows() {
		new Option(null, "file", "/x", "").compareTo(new Option("a", "file", "/a", ""));
	}
}
