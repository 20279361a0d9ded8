// Stand-in for jnetpcap 1.4: hands on to pcap4j.
package org.jnetpcap.protocol;

public enum JProtocol
{
	;
	public final static int ETHERNET_ID=1;
}
