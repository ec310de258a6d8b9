/*
 * Checks that JsonParser reads retCode, retMsg and retObj (as raw JSON text) from a server answer,
 * and gives an empty string for a missing key or non-JSON text.
 */
package com.alvalor.jsonparser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's answers are read through JsonParser: retCode, retMsg and retObj of the envelope. */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

	@Test
	public void readsTheEnvelopeAndAnswersEmptyForAMissingKeyOrBadText() {
		String answer = "{\"retCode\":\"0000\",\"retMsg\":\"ok\",\"retObj\":{\"userid\":7}}";
		assertEquals("0000", JsonParser.getRetCode(answer));
		assertEquals("ok", JsonParser.getRetMsg(answer));
		assertEquals("{\"userid\":7}", JsonParser.getRetObj(answer));
		// reCode is not retCode, so no key matches.
		assertEquals("", JsonParser.getRetCode("{\"reCode\":\"0000\"}"));
		assertEquals("", JsonParser.getRetCode("<html>502</html>"));
	}
}
