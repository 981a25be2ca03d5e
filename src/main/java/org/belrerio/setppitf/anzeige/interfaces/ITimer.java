package org.belrerio.setppitf.anzeige.interfaces;

/**
 * Receives the seconds left of a running SimpleClockComponent.
 */
public interface ITimer {

	public void updateTimerLabel(String secondsLeft);

}
