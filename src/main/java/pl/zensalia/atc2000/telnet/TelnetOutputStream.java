package pl.zensalia.atc2000.telnet;

import java.io.IOException;
import java.io.OutputStream;

class TelnetOutputStream extends OutputStream implements TelnetConstants {
	OutputStream sOut;
	
	public TelnetOutputStream(OutputStream pOut){
		sOut = pOut;
	}
	
	/**
	 * Negocjacja Telneta np. sendcmd(DO,TELOPT_ECHO)
	 * @param command
	 * @param option
	 * @throws IOException
	 */
	public 	void sendcmd(byte command,byte option) throws IOException{
		byte[] msg = new byte[3];
		msg[0] = (byte) IAC;
		msg[1] = command;
		msg[2] = option;
		
		sOut.write(msg);
	}

	/**
	 * Zapisuje bajt do sOut
	 * Jeżeli na wyjściu wysyłasz dane binarne musisz
	 * wpisać wystąpienia 255 dwukrotnie
	 */
	public void write(int b) throws IOException {
		if ((b & 0xFF) == IAC){
			sOut.write(IAC);
		}
		sOut.write(b);
	}
	
	public void flush() throws IOException {
		sOut.flush();
	}
}
