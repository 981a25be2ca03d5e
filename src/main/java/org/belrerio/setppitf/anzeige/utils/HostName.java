/*
 * Looks up this machine's network address and host name, each with a fallback value when the
 * lookup fails.
 */
package org.belrerio.setppitf.anzeige.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class HostName {

	/** Site local IPv4 address of this machine, as the referee apps reach it */
	public static String getIP() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				// The first site-local IPv4 address on an interface that is up and not loopback
				// wins, in the order the interfaces are listed; IPv6 and public addresses are
				// skipped.
				if (ni.isUp() && !ni.isLoopback()) {
					for (InetAddress address : Collections.list(ni.getInetAddresses())) {
						if (address instanceof Inet4Address && address.isSiteLocalAddress()) {
							return address.getHostAddress();
						}
					}
				}
			}
		} catch (Exception e) {
		}
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {
			return "127.0.0.1";
		}
	}

	public static String getHostname() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			return "localhost";
		}
	}

}
