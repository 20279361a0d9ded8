/*
 * Starts a device stub on interface atc1 that answers with two descriptions, floods atc1 with
 * empty frames from a second thread, and runs ATC2000_jnetpcap.szukaj while standard output is
 * captured. It then expects exactly two devices, in the order the stub sends them, and expects the
 * printed text to hold a semicolon-separated header and both description lines.
 */
package pl.zensalia.atc2000;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Test;
import org.pcap4j.core.PcapHandle;
import org.pcap4j.core.PcapNetworkInterface.PromiscuousMode;
import org.pcap4j.core.Pcaps;

import pl.zensalia.atc2000.stub.UrzadzenieATC2000;

public class ATC2000_jnetpcapTest
{
	@Test(timeout=30000)
	public void szukaj() throws Exception
	{
		new UrzadzenieATC2000("atc1","Firma A;Brama 1;Hala 1;ATC-2000","Firma B;Brama 2;Biuro;ATC-2000").start();
		//inny ruch w sieci w czasie szukania: pusta ramka co 1 ms
		PcapHandle h=Pcaps.getDevByName("atc1").openLive(100,PromiscuousMode.NONPROMISCUOUS,10);
		Thread ruch=new Thread(()->{
			try
			{
				// Each pass sleeps at least 1 ms, so the loop runs for 20 s or more unless the
				// interrupt in the finally block ends it first.
				for (int i=0;i<20000;i++)
				{
					// An all-zero 60-byte frame has EtherType 0, so the device stub does not
					// answer it.
					h.sendPacket(new byte[60]);
					Thread.sleep(1);
				}
			}
			catch (Exception e)
			{
			}
		});
		ruch.start();
		ByteArrayOutputStream wyjscie=new ByteArrayOutputStream();
		PrintStream out=System.out;
		System.setOut(new PrintStream(wyjscie,true,"UTF-8"));
		List<ATC2000_jnetpcap> lista;
		try
		{
			lista=ATC2000_jnetpcap.szukaj();
		}
		finally
		{
			ruch.interrupt();
			System.setOut(out);
		}
		assertEquals(2,lista.size());
		ATC2000_jnetpcap a=lista.get(0),b=lista.get(1);
		assertArrayEquals(new String[]{"Firma A","Brama 1","Hala 1","ATC-2000"},new String[]{a.producent,a.nazwa,a.lokalizacja,a.model});
		assertArrayEquals(new String[]{"Firma B","Brama 2","Biuro","ATC-2000"},new String[]{b.producent,b.nazwa,b.lokalizacja,b.model});
		String s=wyjscie.toString("UTF-8");
		assertTrue(s,s.contains("Producent;Nazwa;Lokalizacja;Model")&&s.contains("Firma A;Brama 1;Hala 1;ATC-2000")&&s.contains("Firma B;Brama 2;Biuro;ATC-2000"));
	}
}
