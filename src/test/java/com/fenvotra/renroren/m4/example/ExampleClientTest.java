/*
 * Runs ExampleClient.main with System.out redirected into a buffer. The original stream is
 * restored in finally even if main throws. Each printed line is then matched by regex, with \d+
 * for generated ids and (?s) so a pattern can match across the whole multi-line text.
 */
package com.fenvotra.renroren.m4.example;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ExampleClientTest {

	@Test
	public void startPrintsTheRecordsItCreated() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			ExampleClient.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String text = printed.toString();
		assertTrue(text, text.matches("(?s).*case +\\d+ name=Churn mode=TEST valid=false.*"));
		assertTrue(text, text.matches("(?s).*concept +\\d+ name=Customer case=\\d+ \\(Churn\\) type=DB.*"));
		assertTrue(text, text.matches("(?s).*operator +\\d+ name=Scaling loopable=true realizes=scale.*"));
	}

}
