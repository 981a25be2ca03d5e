/*
 * Asks a remote version service whether a newer release exists and returns false only when one
 * does. The request sends one form field through PhpPostConnect, built from the local version, IP,
 * host name, country, language and license and passed through Passwort.encrypt4php. The reply is
 * expected to hold the online version between square brackets.
 */
package org.belrerio.setppitf.anzeige.version;

import java.net.URL;
import java.net.URLEncoder;

import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitf.anzeige.utils.HostName;
import org.belrerio.setppitf.anzeige.utils.License;
import org.belrerio.setppitf.anzeige.utils.Passwort;
import org.belrerio.setppitf.anzeige.utils.PhpPostConnect;

public class VersionChecker {
	public static boolean updateCheckSet() {
		// Starts as true, so any failure, from the network to a malformed reply, counts as up to
		// date.
		boolean isversion = true;

		try {
			// Construct data
			URL url = new URL("http://setopen.vendor.example/setversion/setppitfversion.php");
			String data = URLEncoder.encode("info", "UTF-8") + "=" + Passwort.encrypt4php("VERSION_"
					+ URLEncoder.encode(AnzeigePropertiesHelper.getSetppitfversion(),"UTF-8") + " IP_"+ URLEncoder.encode(HostName.getIP(),"UTF-8")+ " HOST_"
					+ URLEncoder.encode(HostName.getHostname(),"UTF-8")+ " COUNTRY_"
					+ URLEncoder.encode(System.getProperty("user.country", ""),"UTF-8")+ " LANGUAGE_"
					+ URLEncoder.encode(System.getProperty("user.language"),"UTF-8")+ " LICENCE_"
					+ URLEncoder.encode(License.getLicense(),"UTF-8"));
			// Send data
			PhpPostConnect con = new PhpPostConnect(url);
			con.send(data);
			// Read results
			String setversion = con.read().trim();
			// Takes the text between the first '[' and the first ']'; if ']' is missing, substring
			// throws and the result stays true.
			setversion = setversion.substring(setversion.indexOf("[")+1,setversion.indexOf("]"));

			// A reply is compared only if it is exactly 8 characters long and a local version is
			// configured.
			if (!setversion.equals("") && setversion.length()==8 && !AnzeigePropertiesHelper.getSetppitfversion().equals(""))
			{
				try {
					// Numeric case: local 10000001 against online 10000002 gives false, while an
					// equal or lower online number keeps true.
					int thissetversion=Integer.parseInt(AnzeigePropertiesHelper.getSetppitfversion());
					int onlinesetversion=Integer.parseInt(setversion);
					if (onlinesetversion>thissetversion) isversion=false;
				} catch (Exception e3)
				{
					// If either value is not a number, any difference at all counts as a newer
					// version.
					if (!AnzeigePropertiesHelper.getSetppitfversion().equals(setversion)) isversion=false;
				}
			}
		} catch (Exception e6) {
			System.out.println("Error searching for software updates...");
		}
		return isversion;
	}
	
	
}
