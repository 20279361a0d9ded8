// Stand-in for jnetpcap 1.4: hands on to pcap4j.
package org.jnetpcap;

public class PcapHeader
{
	private final String opis;

	PcapHeader(Object czas,int caplen,int wirelen)
	{
		opis="czas="+czas+" caplen="+caplen+" wirelen="+wirelen;
	}

	@Override
	public String toString()
	{
		return opis;
	}
}
