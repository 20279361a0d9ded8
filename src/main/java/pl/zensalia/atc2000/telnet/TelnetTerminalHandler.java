/*
 * Callback contract for a Telnet terminal: each control character has its own method, and other
 * command bytes go to OtherCommands.
 */
package pl.zensalia.atc2000.telnet;

public interface TelnetTerminalHandler {
	void LineFeed(); 
	void CarriageReturn(); 
	void BackSpace(); 
	void Null(); 
	void FormFeed(); 
	void ClearScreen(); 
	void Bell(); 
	void VerticalTab(); 
	void HorizontalTab(); 
	void OtherCommands(int pnCommand);
	/**
	 * Option state and the wanted and not-wanted option sets are addressed by Telnet option code.
	 */
	public boolean getOption( int option);
	public void setOption(int option,boolean value);
	public void removeWantedOption(int option);
	public void removeNotWantedOption(int option);
	public boolean isWantedOption(int option);
	public boolean isNotWantedOption(int option);
	public  int[] getWantedOptions();
	public  int[] getNotWantedOptions();
}
