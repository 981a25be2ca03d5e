package org.belrerio.setppitf.anzeige.interfaces;

/**
 * Match record of an embedding application; it is handed in through
 * AnzeigeControlPanel.updateWriteModePosition and receives the winner.
 */
public interface IDrawRecord {

	public void checkCloseOnWinner();

	public void setWinner(int x, int y, int xrel, int yrel);

	public void setWintype(int akax, int akay, int aox, int aoy, int side, int typeId);

	public void setPoints(int akax, int akay, int aox, int aoy, int pointsAka, int pointsAo);

}
