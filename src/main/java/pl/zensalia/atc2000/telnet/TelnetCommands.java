/*
 * Maps Telnet negotiation codes from TelnetConstants to readable names for logging.
 */
package pl.zensalia.atc2000.telnet;

class TelnetCommands implements TelnetConstants {

     public static String toString(int pnState) {
          switch (pnState) {
               case IAC:
                    return "interpret as command";
               case WILL:
                    return "will";
               case WONT:
                    return "won't";
               case DO:
                    return "do";
               case DONT:
                    return "don't";
               case SB:
                    return "subnegotiation";
               // Any code other than IAC, WILL, WONT, DO, DONT or SB yields "unknown(n)" with its
               // number.
               default:
                    return "unknown(" + pnState + ")";
          }
     }
}
