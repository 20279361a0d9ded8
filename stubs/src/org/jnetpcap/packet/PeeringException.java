// Stand-in for jnetpcap 1.4: hands on to pcap4j.
package org.jnetpcap.packet;

public class PeeringException extends Exception
{
}
