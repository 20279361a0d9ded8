// Stand-in for jnetpcap 1.4: hands on to pcap4j.
package org.jnetpcap.protocol.network;

import java.nio.ByteBuffer;

public class Ip4
{
	private ByteBuffer b;
	private int o;

	public Ip4 peer(ByteBuffer b,int o)
	{
		this.b=b;
		this.o=o;
		return this;
	}

	public int calculateChecksum()
	{
		int s=0;
		for (int i=0;i<(b.get(o)&15)*4;i+=2)
			if (i!=10) s+=b.getShort(o+i)&0xFFFF;
		while (s>0xFFFF) s=(s&0xFFFF)+(s>>16);
		return ~s&0xFFFF;
	}

	public void checksum(int c)
	{
		b.putShort(o+10,(short)c);
	}
}
