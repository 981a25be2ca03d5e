package org.belrerio.setppitf.anzeige.beans;

/** Registration of a referee app device (JSON of the app, persisted without the pin) */
public class ScoringAuthObject {

	private String imei;
	private String refnr;
	private boolean isassigned;
	private int pin;

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getRefnr() {
		return refnr;
	}

	public void setRefnr(String refnr) {
		this.refnr = refnr;
	}

	public boolean isIsassigned() {
		return isassigned;
	}

	public void setIsassigned(boolean isassigned) {
		this.isassigned = isassigned;
	}

	public int getPin() {
		return pin;
	}

}
