/*
 * Dispatches numbered events to listeners kept per display mode in three maps, notified in the
 * order important, normal, last. Within each map the modes come in ascending order, because
 * ConcurrentSkipListMap keeps its keys sorted. A listener that sends an event itself starts a
 * nested dispatch, which finishes before the outer one goes on. The controller also holds the
 * remaining match time that the clocks share.
 */
package org.belrerio.setppitf.anzeige;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Timer;

import org.belrerio.setppitf.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitf.anzeige.matchtime.MatchtimeHelper;

/**
 * Event bus of the displays: every event reaches the listeners of every display
 * mode, first the important ones (clocks), then the normal ones, then the last ones.
 */
public class AnzeigeController {

	/**
	 * The lists are CopyOnWriteArrayList, so listeners can add or remove themselves during a
	 * dispatch; a running dispatch keeps iterating over its snapshot.
	 */
	private Map<Integer, List<IAnzeigeEventListener>> listeners = new ConcurrentSkipListMap<Integer, List<IAnzeigeEventListener>>();
	private Map<Integer, List<IAnzeigeEventListener>> listenersImp = new ConcurrentSkipListMap<Integer, List<IAnzeigeEventListener>>();
	private Map<Integer, List<IAnzeigeEventListener>> listenersLast = new ConcurrentSkipListMap<Integer, List<IAnzeigeEventListener>>();

	/** remaining match time in ms, shared by the clocks */
	private volatile long lasttime = MatchtimeHelper.getMatchtime() * 1000L;

	public AnzeigeController() {
		// Creates the log folder in the working directory; an existing folder is kept.
		new File("log").mkdirs();
	}

	private static List<IAnzeigeEventListener> getList(Map<Integer, List<IAnzeigeEventListener>> lists, int mode) {
		// Creates the list of a mode on first access, so the three getters never return null.
		return lists.computeIfAbsent(mode, k -> new CopyOnWriteArrayList<IAnzeigeEventListener>());
	}

	public List<IAnzeigeEventListener> getListeners(int mode) {
		return getList(listeners, mode);
	}

	public List<IAnzeigeEventListener> getListenersImp(int mode) {
		return getList(listenersImp, mode);
	}

	public List<IAnzeigeEventListener> getListenersLast(int mode) {
		return getList(listenersLast, mode);
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public Map<Integer, List<IAnzeigeEventListener>> getAllLists() {
		return listeners;
	}

	public Map<Integer, List<IAnzeigeEventListener>> getAllListsImp() {
		return listenersImp;
	}

	public void removeFromListenersLast(int mode, IAnzeigeEventListener listener) {
		getListenersLast(mode).remove(listener);
	}

	public void notifyListeners(int event, String message) {
		notifyListeners(listenersImp, event, message);
		notifyListeners(listeners, event, message);
		notifyListeners(listenersLast, event, message);
	}

	private void notifyListeners(Map<Integer, List<IAnzeigeEventListener>> lists, int event, String message) {
		for (List<IAnzeigeEventListener> list : lists.values()) {
			for (IAnzeigeEventListener listener : list) {
				try {
					// A RuntimeException from one listener is printed, and the remaining listeners
					// still receive the event.
					listener.update(event, message);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** Sends the event once, after the given delay in ms. */
	public void notifyListenersDelay(final int event, final String message, int delay) {
		// The Swing Timer fires once on the event dispatch thread, so the delayed dispatch runs
		// there and not on the caller's thread.
		Timer timer = new Timer(delay, e -> notifyListeners(event, message));
		timer.setRepeats(false);
		timer.start();
	}

	public long getLasttime() {
		return lasttime;
	}

	public void setLasttime(long lasttime) {
		this.lasttime = lasttime;
	}

}
