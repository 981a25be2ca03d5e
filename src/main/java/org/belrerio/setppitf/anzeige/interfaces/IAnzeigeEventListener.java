package org.belrerio.setppitf.anzeige.interfaces;

/**
 * Listener of the numbered events sent through the AnzeigeController.
 */
public interface IAnzeigeEventListener {

	public void update(int event, String message);

	public void registerPanel();

}
