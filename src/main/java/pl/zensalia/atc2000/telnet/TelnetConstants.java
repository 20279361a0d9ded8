/*
 * Byte values of the Telnet IAC escape and option-negotiation commands.
 */
package pl.zensalia.atc2000.telnet;

interface TelnetConstants {
	int IAC = 255;
	int DONT = 254;
	int DO = 253;
	int WONT = 252;
	int WILL = 251;
	int SB = 250;
}
