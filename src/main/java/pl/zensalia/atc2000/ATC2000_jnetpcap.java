/*
 * Finds devices on local networks by broadcasting a hand-built UDP probe to port 5050 from every
 * capture interface and collecting the replies. szukaj() first makes sure the native jnetpcap
 * library and its Java classes are loadable, then lists interfaces. Each interface that has
 * addresses is opened in promiscuous mode, and one probe is sent per interface address. Captured
 * replies from source port 5050 are parsed into ATC2000_jnetpcap objects and appended to one
 * shared list, which is returned after all interfaces are done.
 */
package pl.zensalia.atc2000;

import java.io.File;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jnetpcap.ByteBufferHandler;
import org.jnetpcap.Pcap;
import org.jnetpcap.PcapAddr;
import org.jnetpcap.PcapHeader;
import org.jnetpcap.PcapIf;
import org.jnetpcap.packet.JMemoryPacket;
import org.jnetpcap.packet.JPacket;
import org.jnetpcap.packet.PeeringException;
import org.jnetpcap.protocol.JProtocol;
import org.jnetpcap.protocol.network.Ip4;

/**
 * Wyszukiwanie urządzeń przez rozgłoszenie wysyłane z użyciem biblioteki jnetpcap.
 */

public class ATC2000_jnetpcap
{
	/**
	 * Six 0xFF bytes: all six form the broadcast MAC destination, and the first four form the IPv4
	 * destination 255.255.255.255.
	 */
	private final static byte[] JEDYNKI=new byte[]{(byte)255,(byte)255,(byte)255,(byte)255,(byte)255,(byte)255};
	
	/**
	 * These four fields are filled from the first four ';'-separated fields of a reply payload, in
	 * the order producent, nazwa, lokalizacja, model.
	 */
	public String producent;
	public String nazwa;
	public String lokalizacja;
	public String model;

	/**
	 * Returns true or throws. It tries the system loader first, then a platform-specific file
	 * under bin, e.g. bin/x64/libjnetpcap.so on a 64-bit non-Windows system.
	 */
	private static boolean laduj() throws Exception
	{
		boolean lib;
		
		try
		{
			Runtime.getRuntime().loadLibrary("jnetpcap");
			System.out.println("Załadowano biblioteke jnetpcap");
			lib=true;
		}
		catch (UnsatisfiedLinkError ulE)
		{
			lib=false;
		}

		if (!lib)
		{
			String nazwa="jnetpcap.dll";
			
			String sys=System.getProperty("os.name");
			if (sys!=null)
			if (!sys.contains("indows"))
				nazwa="libjnetpcap.so";
			
			
			String kat="bin";
			String arch=System.getProperty("os.arch");
			// x86 gets bin/x86, any arch containing "64" gets bin/x64, and anything else stays in
			// bin.
			if (arch!=null&&"x86".equals(arch)) kat+=File.separator+arch;
			else
				if (arch!=null&&arch.contains("64")) kat+=File.separator+"x64";
				
			Path plik_lib=Paths.get(kat,nazwa);
			
			try
			{
				String lib_path=System.getProperty("java.library.path");
				if (lib_path!=null)
				{
					String[] tab=lib_path.split(File.pathSeparator);
					// The first listed directory decides the result: if the file is there, or
					// copying it there from bin succeeds, true is returned, and any exception
					// returns false.
					for (String dir:tab)
					{
						Path p=Paths.get(dir,nazwa);
						if (Files.exists(p))
						{
							System.out.println("Znaleziono biblioteke jnetpcap w "+p);
							return true;
						}
						else
						{
							p=Files.copy(plik_lib, p);
							System.out.println("Skopiowano plik bib do "+p);
							return true;
						}
					}
				}
			}
			catch (Exception E)
			{
				return false;
			}
			
			if (!Files.exists(plik_lib)) throw new Exception("Nie można odnaleźć z pliku "+plik_lib);
			
			try
			{
				Runtime.getRuntime().load(plik_lib.toString());
				System.out.println("Załadowano biblioteke jnetpcap z pliku "+plik_lib);
				lib=true;
			}
			catch (UnsatisfiedLinkError ulE)
			{
				lib=false;
			}
		}
		if (!lib) throw new Exception("Nie można załadować biblioteki jnetpcap");
		
		boolean jar=false;
		
		try
		{
			// Checks that the jnetpcap Java classes are on the classpath as well as the native
			// code.
			Class.forName("org.jnetpcap.Pcap");
			jar=true;
		}
		catch (Exception e)
		{
			throw new IllegalStateException("Wymagana biblioteka jnetpcap");
		}
		
		return lib&&jar;
	}
	
	public static List<ATC2000_jnetpcap> szukaj() throws Exception
	{
		laduj();
		
		List<ATC2000_jnetpcap> lista=new ArrayList<>();
		
        List<PcapIf> alldevs = new ArrayList<PcapIf>();
        StringBuilder errbuf=new StringBuilder();

        // On failure, or when no interfaces are found, an empty list is returned instead of an
        // exception.
        int r = Pcap.findAllDevs(alldevs, errbuf);
        if (r == Pcap.NOT_OK || alldevs.isEmpty())
        {
            System.err.printf("Can't read list of devices, error is %s", errbuf.toString());
            return lista;
        }

        for (PcapIf device : alldevs)
        {
            szukaj(device,lista);
        }
        
		return lista;  
	}
    
    private static void szukaj(PcapIf karta,List<ATC2000_jnetpcap> lista)
    {
    	System.out.println("Karta: "+karta);
    	List<PcapAddr> adresy=karta.getAddresses();
    	// Interfaces without addresses are skipped, since the probe needs a source IP.
    	if (adresy.isEmpty()) return;
    	
    	StringBuilder errbuf=new StringBuilder();
    	int snaplen=65536;
    	// Promiscuous mode with a 10 s read timeout; the handle is shared by every address probe
    	// of this interface and closed in finally.
    	int flags=Pcap.MODE_PROMISCUOUS;
    	int timeout=10*1000;
        Pcap pcap=null;
        try
        {
	    	pcap = Pcap.openLive(karta.getName(), snaplen, flags, timeout, errbuf);
	        if (pcap == null) {
	            System.err.printf("Error while opening device for capture: %s\n",
	                errbuf.toString());
	            return ;
	        }
	    	for (PcapAddr adr:adresy)
	    	{
	    		szukaj(adr,karta,pcap,lista);
	    	}
        }
        finally
        {
        	if (pcap!=null) pcap.close();
        }
    }
    
    private static void szukaj(
    	PcapAddr adres,
    	PcapIf karta,
    	Pcap pcap,
    	List<ATC2000_jnetpcap> lista)
    {
    	Socket sc=null;
    	try
    	{
    		sc=new Socket();
    		
    		// The frame totals 61 bytes: 14 Ethernet + 20 IPv4 + 8 UDP + 19 zero payload bytes.
    		ByteBuffer buf=ByteBuffer.allocate(61);
  		//Cel w nagłówku ETHER
        	buf.put(JEDYNKI,0,6);
        	//Źródło - adres sprzętowy karty
        	buf.put(karta.getHardwareAddress());
        	// EtherType 0x0800, then an IPv4 header: version 4 with 5 words (20 bytes), total
        	// length 0x2F = 47 = 20 + 27, TTL 64, protocol 17 (UDP), and a zero checksum until it
        	// is computed below.
        	buf.put(new byte[]{0x08,0x00,0x45,0x00,0x00,0x2F,0,0,0,0,0x40,0x11,0,0});
        	//IP
        	buf.put(adres.getAddr().getData());
        	//mask
        	buf.put(JEDYNKI,0,4);
        	
        	buf.putShort((short)sc.getLocalPort());
        	buf.putShort((short)5050);
        	
        	// The high half fills the UDP length field, 0x1B = 27 = 8 header + 19 payload bytes;
        	// the low half fills the UDP checksum field.
        	buf.putInt(0x1B4425);
        	
			buf.put(new byte[15]);
        	
        	buf.putInt(0);
        	buf.rewind();
        	//1 - identyfikator protokołu Ethernet
        	JPacket packet=new JMemoryPacket(JProtocol.ETHERNET_ID, buf);
        	
        			// The IP checksum is computed over the header already in the buffer and
        			// written back, then the packet is rescanned so its decoded headers match the
        			// bytes.
        			Ip4 ip=packet.getHeader(new Ip4());
        			int ipchk=ip.calculateChecksum();
        			ip.checksum(ipchk);
        			
        			packet.scan(JProtocol.ETHERNET_ID);

        	ByteBufferHandler bbh=new ByteBufferHandler() {
				
				@Override
				public void nextPacket(PcapHeader header, ByteBuffer buffer, Object user) {
					System.out.println("Odebtano pakiet [b] "+buffer.limit());
					try {
						JPacket p=new JMemoryPacket(buffer);
						System.out.println("PcapH: "+header);
						// Network byte order; offset 34 is the UDP source port field.
						p.order(ByteOrder.BIG_ENDIAN); // Apply endianness of the packet
						System.out.println("port źr: "+p.getUShort(34));
						if (p.getUShort(34)==5050)
						{
							System.out.println("Producent;Nazwa;Lokalizacja;Model");//nagłówek
							System.out.println(p.getUTF8String(0, p.size()));
							// The UDP length at offset 38 minus the 8-byte header gives the
							// payload length, read from offset 42 (14 + 20 + 8).
							String[] pola=p.getUTF8String(42, p.getUShort(38)-8).split(";");
							ATC2000_jnetpcap urzadzenie=new ATC2000_jnetpcap();
							urzadzenie.producent=pola[0];
							urzadzenie.nazwa=pola[1];
							urzadzenie.lokalizacja=pola[2];
							urzadzenie.model=pola[3];
							lista.add(urzadzenie);
						}
					} catch (PeeringException ex) {
						Logger.getLogger(ATC2000_jnetpcap.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
			};
            int i=pcap.sendPacket(packet);


            if (i != Pcap.OK) {
                System.err.println(pcap.getErr());
            }
            else
            {
            	System.out.println("Wysłano pakiet rozgl.");
            }
            
			// Hands captured packets to bbh, which appends replies to lista from inside the
			// callback.
			pcap.dispatch(-1, bbh, null);
    	}
    	catch (Exception E)
    	{
    		// A failure for one address is printed, and the remaining addresses and interfaces are
    		// still probed.
    		E.printStackTrace();
    	}
    }
	
	public static void main(String[] args) throws Exception
	{
		szukaj();
	}

}
