// Stand-in for jnetpcap 1.4: hands on to pcap4j.
package org.jnetpcap;

public class PcapAddr
{
	private final PcapSockAddr adr;

	PcapAddr(byte[] dane)
	{
		adr=new PcapSockAddr(dane);
	}

	public PcapSockAddr getAddr()
	{
		return adr;
	}
}
