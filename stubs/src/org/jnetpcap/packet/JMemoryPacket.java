// Stand-in for jnetpcap 1.4: hands on to pcap4j.
package org.jnetpcap.packet;

import java.nio.ByteBuffer;

public class JMemoryPacket extends JPacket
{
	public JMemoryPacket(int id,ByteBuffer buf)
	{
		super(buf);
		scan(id);
	}

	public JMemoryPacket(ByteBuffer buf) throws PeeringException
	{
		super(buf);
	}
}
