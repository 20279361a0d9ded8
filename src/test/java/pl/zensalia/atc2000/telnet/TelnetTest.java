/*
 * Checks three things about TelnetOutputStream: it doubles an IAC byte found in data, it writes
 * sendcmd as IAC, command and option with no escaping, and it passes flush on to the wrapped
 * stream. Also checks that TelnetCommands names each command byte.
 */
package pl.zensalia.atc2000.telnet;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class TelnetTest implements TelnetConstants {
	@Test
	public void strumien() throws IOException {
		// A one-element array lets the anonymous subclass set a flag that the test method can read
		// afterwards.
		boolean[] oprozniono = {false};
		ByteArrayOutputStream wyjscie = new ByteArrayOutputStream() {
			public void flush() {
				oprozniono[0] = true;
			}
		};
		TelnetOutputStream t = new TelnetOutputStream(wyjscie);
		t.write(new byte[]{1, (byte) IAC, 2});
		t.sendcmd((byte) DO, (byte) 1);
		t.flush();
		assertArrayEquals(new byte[]{1, (byte) IAC, (byte) IAC, 2, (byte) IAC, (byte) DO, 1}, wyjscie.toByteArray());
		assertTrue(oprozniono[0]);
	}

	@Test
	public void nazwy() {
		assertEquals("interpret as command", TelnetCommands.toString(IAC));
		assertEquals("will", TelnetCommands.toString(WILL));
		assertEquals("won't", TelnetCommands.toString(WONT));
		assertEquals("do", TelnetCommands.toString(DO));
		assertEquals("don't", TelnetCommands.toString(DONT));
		assertEquals("subnegotiation", TelnetCommands.toString(SB));
		assertEquals("unknown(7)", TelnetCommands.toString(7));
	}
}
