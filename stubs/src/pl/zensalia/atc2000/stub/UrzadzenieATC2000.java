// Stand-in for ATC-2000 devices: answers the search's UDP request to port 5050 on a card, through pcap4j.
package pl.zensalia.atc2000.stub;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.pcap4j.core.PcapHandle;
import org.pcap4j.core.PcapNetworkInterface;
import org.pcap4j.core.PcapNetworkInterface.PromiscuousMode;
import org.pcap4j.core.Pcaps;

public class UrzadzenieATC2000 extends Thread
{
	private final PcapHandle pcap;
	private final byte[] mac;
	private final String[] opisy;

	public UrzadzenieATC2000(String karta,String... opisy) throws Exception
	{
		PcapNetworkInterface k=Pcaps.getDevByName(karta);
		mac=k.getLinkLayerAddresses().get(0).getAddress();
		pcap=k.openLive(65536,PromiscuousMode.PROMISCUOUS,100);
		this.opisy=opisy;
		setDaemon(true);
	}

	/** Suma jedynkowa 16-bitowych słów nagłówka IPv4 od offsetu 14. */
	private static int suma(ByteBuffer r)
	{
		int s=0;
		for (int i=14;i<14+(r.get(14)&15)*4;i+=2) s+=r.getShort(i)&0xFFFF;
		while (s>0xFFFF) s=(s&0xFFFF)+(s>>16);
		return s;
	}

	private void odpowiedz(byte[] ramka)
	{
		ByteBuffer r=ByteBuffer.wrap(ramka);
		if (ramka.length<34||r.getShort(12)!=0x800||ramka[23]!=17) return;
		int udp=14+(ramka[14]&15)*4;
		if (ramka.length<udp+8||r.getShort(udp+2)!=5050||suma(r)!=0xFFFF) return;
		try
		{
			for (int i=0;i<opisy.length;i++)
			{
				byte[] dane=opisy[i].getBytes(StandardCharsets.UTF_8);
				ByteBuffer o=ByteBuffer.allocate(42+dane.length);
				o.putInt(-1).putShort((short)-1).put(mac).putShort((short)0x800);
				o.putInt(0x45000000|28+dane.length).putInt(0).putInt(0x40110000);
				o.put(ramka,26,3).put((byte)(2+i)).putInt(-1);
				o.putShort((short)5050).putShort(r.getShort(udp)).putInt(8+dane.length<<16).put(dane);
				o.putShort(24,(short)~suma(o));
				pcap.sendPacket(o.array());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void run()
	{
		try
		{
			pcap.loop(-1,(byte[] ramka)->odpowiedz(ramka));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void main(String[] args) throws Exception
	{
		UrzadzenieATC2000 u=new UrzadzenieATC2000(args[0],Arrays.copyOfRange(args,1,args.length));
		System.out.println("Nasłuch na "+args[0]);
		u.run();
	}
}
