/*
 * Lets the user pick one of two winner-point options, persists it to the display properties and
 * returns it as a number, or 0 if nothing was picked.
 */
package org.belrerio.setppitf.anzeige.utils;

import javax.swing.JOptionPane;

import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitf.anzeige.ressource.AnzeigeResource;

public class WinnerPointQuestionDialog {

	public static int showWinnerPointQuestionDialog() {
		// Given a selection list, the dialog returns "1" or "2", preselecting the stored option,
		// or null on cancel.
		String s = (String)JOptionPane.showInputDialog(
                    null,
                    AnzeigeResource.getResourceString("winner.points.question.text") + ":" +
					"\n\n" + AnzeigeResource.getResourceString("winner.points.rounds.won") +
					"\n" + AnzeigeResource.getResourceString("winner.points.total.points") +
					"\n",
		                    AnzeigeResource.getResourceString("winner.points.question"),
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    new Object[] {"1", "2"},
                    AnzeigePropertiesHelper.getWinnerpointoption());
		// On cancel nothing is saved and 0 is returned.
		if (s!=null && s.length()>0) {
    	   AnzeigePropertiesHelper.setWinnerpointoption(s);
    	   AnzeigePropertiesHelper.saveAnzeigeProps();
   		   return Integer.parseInt(s);
    	  }
		return 0;
	}
}
