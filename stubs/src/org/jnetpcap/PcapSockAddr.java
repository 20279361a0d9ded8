// Stand-in for jnetpcap 1.4: hands on to pcap4j.
package org.jnetpcap;

public class PcapSockAddr
{
	private final byte[] dane;

	PcapSockAddr(byte[] dane)
	{
		this.dane=dane;
	}

	public byte[] getData()
	{
		return dane;
	}
}
