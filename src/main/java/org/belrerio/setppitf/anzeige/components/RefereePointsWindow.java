/*
 * Text window listing the scorer and score value for each referee number in AnzeigeMaster's points
 * map; checkPoints rebuilds the whole text on each call.
 */
package org.belrerio.setppitf.anzeige.components;

import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.beans.ScoringObject;

/** Lists the points of the referee apps */
public class RefereePointsWindow extends JFrame {

	private static final long serialVersionUID = 2339105378145125853L;

	private JTextArea text = new JTextArea(10, 30);

	public RefereePointsWindow() {
		super("Referee points");
		text.setEditable(false);
		add(new JScrollPane(text));
		// pack sizes the window for the 10 x 30 text area.
		pack();
	}

	public void checkPoints() {
		StringBuilder lines = new StringBuilder();
		// One line per entry in map order: key 2 with value 1.0 gives "Referee 2: ", the scorer,
		// then " 1.0". An empty map shows "no points".
		for (Map.Entry<Integer, ScoringObject> entry : AnzeigeMaster.getInstance().getRefereesPoints().entrySet()) {
			lines.append("Referee " + entry.getKey() + ": " + entry.getValue().getScorer() + " "
					+ entry.getValue().getScoreValue() + "\n");
		}
		text.setText(lines.length() == 0 ? "no points" : lines.toString());
	}

	public void close() {
		setVisible(false);
		dispose();
	}

}
