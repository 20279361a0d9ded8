// Stand-in for jnetpcap 1.4: hands on to pcap4j.
package org.jnetpcap.nio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class JBuffer
{
	protected final ByteBuffer b;

	protected JBuffer(ByteBuffer buf)
	{
		b=ByteBuffer.allocate(buf.remaining()).put(buf);
	}

	public int size()
	{
		return b.capacity();
	}

	public void order(ByteOrder o)
	{
		b.order(o);
	}

	public int getUShort(int i)
	{
		return b.getShort(i)&0xFFFF;
	}

	public byte[] getByteArray(int i,int n)
	{
		byte[] t=new byte[n];
		b.get(i,t);
		return t;
	}

	public String getUTF8String(int i,int n)
	{
		return new String(getByteArray(i,n),StandardCharsets.UTF_8);
	}
}
