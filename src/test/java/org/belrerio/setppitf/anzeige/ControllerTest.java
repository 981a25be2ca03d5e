/*
 * Checks, without the full program, the controller's listener order and delayed sending, the
 * parsing of the match time setting and Passwort's reversible encoding; the listeners write their
 * name and event number into the shared heard list.
 */
package org.belrerio.setppitf.anzeige;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitf.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setppitf.anzeige.utils.Passwort;

/** Rules the jobs rest on: the event bus, the match time setting, the password scheme */
public class ControllerTest {

	static List<String> heard = new CopyOnWriteArrayList<String>();

	static IAnzeigeEventListener listener(String name, boolean fails) {
		return new IAnzeigeEventListener() {
			public void update(int event, String message) {
				heard.add(name + event);
				if (fails) {
					throw new IllegalStateException(name);
				}
			}

			public void registerPanel() {
			}
		};
	}

	@Test
	public void eventsReachClocksFirstThenEveryModeThenTheLastOnesEvenIfOneFails() throws Exception {
		// The listeners are registered in reverse order. The expected order puts the Imp lists
		// first, then the plain lists with 0 before 3, then the Last lists, and the failing main
		// listener does not stop log.
		AnzeigeController controller = new AnzeigeController();
		controller.getListenersLast(0).add(listener("log", false));
		controller.getListeners(3).add(listener("main", true));
		controller.getListeners(0).add(listener("small", false));
		controller.getListenersImp(3).add(listener("clock", false));
		controller.notifyListeners(41, "");
		assertEquals("[clock41, small41, main41, log41]", heard.toString());

		heard.clear();
		// With a 300 ms delay nothing arrives at once, and the one second sleep leaves room for
		// the delivery.
		controller.notifyListenersDelay(191, "", 300);
		assertTrue(heard.isEmpty());
		Thread.sleep(1000);
		assertEquals("[clock191, small191, main191, log191]", heard.toString());
	}

	@Test
	public void matchTimeMayHaveDecimalsAndFallsBackToTwoMinutes() {
		Properties props = new Properties();
		// The property is set after the master is built and is still read, so the helper reads
		// this props object.
		new AnzeigeMaster(props, null, 8094, null);
		props.setProperty("matchtime", "90.5");
		assertEquals(90, MatchtimeHelper.getMatchtime());
		// 90.5 is cut to 90 seconds, and the controller's last time holds the same value in
		// milliseconds: 90 * 1000 = 90000.
		assertEquals(90000, new AnzeigeController().getLasttime());
		props.setProperty("matchtime", "1:30");
		assertEquals(120, MatchtimeHelper.getMatchtime());
	}

	@Test
	public void passwordsAreObfuscatedReversiblyAndOtherTextStaysAsItIs() {
		assertEquals("Kim Min-ji, O=Dojang", Passwort.deobfuscate(Passwort.obfuscate("Kim Min-ji, O=Dojang")));
		assertNotEquals("Dojang", Passwort.obfuscate("Dojang"));
		assertEquals("1x536ppv0t2n34o98a0h7qka0r9b", Passwort.deobfuscate("1x536ppv0t2n34o98a0h7qka0r9b"));
	}

}
