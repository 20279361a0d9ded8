// Stand-in for jnetpcap 1.4: hands on to pcap4j.
package org.jnetpcap;

import java.util.ArrayList;
import java.util.List;

import org.pcap4j.core.PcapAddress;
import org.pcap4j.core.PcapNetworkInterface;

public class PcapIf
{
	private final PcapNetworkInterface k;

	PcapIf(PcapNetworkInterface k)
	{
		this.k=k;
	}

	public String getName()
	{
		return k.getName();
	}

	public String getDescription()
	{
		return k.getDescription();
	}

	/**
	 * Keeps only the raw address bytes, unlike jnetpcap's PcapAddr, which also has netmask and
	 * broadcast.
	 */
	public List<PcapAddr> getAddresses()
	{
		List<PcapAddr> l=new ArrayList<>();
		for (PcapAddress a:k.getAddresses()) l.add(new PcapAddr(a.getAddress().getAddress()));
		return l;
	}

	public byte[] getHardwareAddress()
	{
		return k.getLinkLayerAddresses().get(0).getAddress();
	}

	@Override
	public String toString()
	{
		return k.getName()+" "+k.getAddresses();
	}
}
