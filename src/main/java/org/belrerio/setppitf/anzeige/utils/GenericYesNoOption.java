package org.belrerio.setppitf.anzeige.utils;

public class GenericYesNoOption {

	/** Yes/No question, returns JOptionPane.YES_OPTION (0) for yes */
	public static int option(String text) {
		return OptionWindow.optionShow(text, null);
	}

}
