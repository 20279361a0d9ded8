// Stand-in for jnetpcap 1.4: hands on to pcap4j.
package org.jnetpcap;

import java.nio.ByteBuffer;
import java.util.List;

import org.jnetpcap.nio.JBuffer;
import org.pcap4j.core.PcapHandle;
import org.pcap4j.core.PcapNetworkInterface;
import org.pcap4j.core.PcapNetworkInterface.PromiscuousMode;
import org.pcap4j.core.Pcaps;

public class Pcap
{
	public final static int OK=0;
	public final static int NOT_OK=-1;
	public final static int MODE_PROMISCUOUS=1;

	private final PcapHandle h;
	private String err;

	private Pcap(PcapHandle h)
	{
		this.h=h;
	}

	public static int findAllDevs(List<PcapIf> lista,StringBuilder errbuf)
	{
		try
		{
			for (PcapNetworkInterface k:Pcaps.findAllDevs()) lista.add(new PcapIf(k));
			return OK;
		}
		catch (Exception e)
		{
			errbuf.append(e.getMessage());
			return NOT_OK;
		}
	}

	public static Pcap openLive(String karta,int snaplen,int flags,int timeout,StringBuilder errbuf)
	{
		try
		{
			PromiscuousMode tryb=flags==MODE_PROMISCUOUS?PromiscuousMode.PROMISCUOUS:PromiscuousMode.NONPROMISCUOUS;
			return new Pcap(Pcaps.getDevByName(karta).openLive(snaplen,tryb,timeout));
		}
		catch (Exception e)
		{
			// errbuf gets the exception's toString here, not the libpcap error text that jnetpcap
			// gives.
			errbuf.append(e);
			return null;
		}
	}

	public int sendPacket(JBuffer buf)
	{
		try
		{
			h.sendPacket(buf.getByteArray(0,buf.size()));
			return OK;
		}
		catch (Exception e)
		{
			err=e.getMessage();
			return NOT_OK;
		}
	}

	public String getErr()
	{
		return err;
	}

	public <T> int dispatch(int cnt,ByteBufferHandler<T> handler,T user)
	{
		try
		{
			// Unlike jnetpcap's PcapHeader, this one offers no caplen() or wirelen(), only
			// toString.
			return h.dispatch(cnt,(byte[] d)->handler.nextPacket(new PcapHeader(h.getTimestamp(),d.length,h.getOriginalLength()),ByteBuffer.wrap(d),user));
		}
		catch (Exception e)
		{
			err=e.getMessage();
			return NOT_OK;
		}
	}

	public void close()
	{
		h.close();
	}
}
