/*
 * Holds one score request of the referee app: device, referee number, score name, scorer, value,
 * battery level and generation text. It has only getters. printObject writes every field on one
 * line to standard output.
 */
package org.belrerio.setppitf.anzeige.beans;

/** Score request of the referee app (JSON) */
public class ScoringObject {

	private String imei;
	private int referee;
	private String scoreName;
	private String scorer;
	/**
	 * A float, so it prints with a decimal part, e.g. 1.0, in printObject and RefereePointsWindow.
	 */
	private float scoreValue;
	private String batterylevel;
	private String generated;

	public String getImei() {
		return imei;
	}

	public int getReferee() {
		return referee;
	}

	public String getScoreName() {
		return scoreName;
	}

	public String getScorer() {
		return scorer;
	}

	public float getScoreValue() {
		return scoreValue;
	}

	public String getBatterylevel() {
		return batterylevel;
	}

	public String getGenerated() {
		return generated;
	}

	public void printObject() {
		System.out.println("ScoringObject imei:" + imei + " referee:" + referee + " scoreName:" + scoreName + " scorer:"
				+ scorer + " scoreValue:" + scoreValue + " batterylevel:" + batterylevel + " generated:" + generated);
	}

}
