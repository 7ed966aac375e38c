/*
 * A JUnit TestCase whose one test compares a local int with an expected constant.
 */
package com.talronex.test;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.junit.Test;

public class MyTest extends TestCase{
	
	@Test
	public void testSave() throws Throwable {
		int a = 12;
		Assert.assertEquals(5, a);
	}

}
