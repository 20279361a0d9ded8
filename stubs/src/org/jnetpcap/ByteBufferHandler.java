// Stand-in for jnetpcap 1.4: hands on to pcap4j.
package org.jnetpcap;

import java.nio.ByteBuffer;

public interface ByteBufferHandler<T>
{
	void nextPacket(PcapHeader header,ByteBuffer buffer,T user);
}
