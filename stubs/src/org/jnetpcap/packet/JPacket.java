// Stand-in for jnetpcap 1.4: hands on to pcap4j.
package org.jnetpcap.packet;

import java.nio.ByteBuffer;

import org.jnetpcap.nio.JBuffer;
import org.jnetpcap.protocol.JProtocol;
import org.jnetpcap.protocol.network.Ip4;

public class JPacket extends JBuffer
{
	private int ip=-1;

	protected JPacket(ByteBuffer buf)
	{
		super(buf);
	}

	public void scan(int id)
	{
		// Finds IPv4 only right after a plain Ethernet header, unlike jnetpcap's full protocol
		// scan.
		ip=id==JProtocol.ETHERNET_ID&&getUShort(12)==0x800?14:-1;
	}

	public Ip4 getHeader(Ip4 h)
	{
		return ip<0?null:h.peer(b,ip);
	}
}
