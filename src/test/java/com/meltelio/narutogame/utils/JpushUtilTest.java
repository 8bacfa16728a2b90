/*
 * Checks the tag rule on one string holding every allowed kind of character, then on null, empty,
 * space, hyphen, comma, percent and full-width input.
 */
package com.meltelio.narutogame.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JpushUtilTest {

	@Test
	public void tagRuleAcceptsOnlyThePushServiceCharacters() {
		assertTrue(JpushUtil.isValidTagAndAlias("Ninja_12@!#$&*+=.|忍者"));
		for (String bad : new String[] {null, "", "a b", "a-b", "a,b", "a%b", "ｂ"}) {
			assertFalse(bad, JpushUtil.isValidTagAndAlias(bad));
		}
	}
}
