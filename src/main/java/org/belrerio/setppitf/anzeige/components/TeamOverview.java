/*
 * Displays a titled "Team" panel with two HTML-table labels: per-entry scores in the center and
 * the latest running totals on the east side. addScores replaces the score vectors, builds
 * column-wise running sums with createPoints and redraws both tables with paintTablesRedLeft. Each
 * table shows indexes 0 and 2 of an entry, colored red or blue by which is larger. Text and border
 * colors follow the background property, and the font follows the mode.
 */
package org.belrerio.setppitf.anzeige.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.belrerio.setppitf.anzeige.constants.MainConstants;
import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;

public class TeamOverview extends JPanel {

	private static final long serialVersionUID = -3361420224923765661L;

	/**
	 * One inner vector per entry, drawn as one table column; each needs at least three elements
	 * because indexes 0 and 2 are read, and index 1 is never shown.
	 */
	private Vector<Vector<Integer>> scores = new Vector<Vector<Integer>>();
	/**
	 * Running totals: element j of entry i holds the sum of element j over scores 0 through i.
	 */
	private Vector<Vector<Integer>> cumulativePoints = new Vector<Vector<Integer>>();

	private Color backColor;

	private JLabel scoreLabel = new JLabel("");
	private JLabel pointsLabel = new JLabel("");

	private int mode;

	public TeamOverview(Color colorb, int anzeigemode) {
		super();
		setOpaque(true);

		backColor = colorb;
		mode = anzeigemode;

		if (AnzeigePropertiesHelper.getBackground().equals("black")) {

			this.scoreLabel.setForeground(MainConstants.NAME_COLOR);
			this.pointsLabel.setForeground(MainConstants.NAME_COLOR);

			TitledBorder tb = new TitledBorder(null, "Team", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", Font.BOLD, 16), MainConstants.NAME_COLOR);

			tb.setBorder(BorderFactory.createLineBorder(MainConstants.NAME_COLOR));
			setBorder(tb);

		} else {

			this.scoreLabel.setForeground(MainConstants.NAME_COLOR_WHITE);
			this.pointsLabel.setForeground(MainConstants.NAME_COLOR_WHITE);

			TitledBorder tb = new TitledBorder(null, "Team", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", Font.BOLD, 16), MainConstants.NAME_COLOR_WHITE);

			tb.setBorder(BorderFactory.createLineBorder(MainConstants.NAME_COLOR_WHITE));

			setBorder(tb);

		}

		this.scoreLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		this.pointsLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);

		scoreLabel.setHorizontalAlignment(SwingConstants.CENTER);
		pointsLabel.setHorizontalAlignment(SwingConstants.CENTER);

		setLayout(new BorderLayout());

		add(scoreLabel, BorderLayout.CENTER);
		add(pointsLabel, BorderLayout.EAST);

		setBackground(backColor);

	}

	/**
	 * Empties every inner vector before clearing the outer ones, so the lists themselves are
	 * wiped, not just dropped.
	 */
	public void clearVectors() {

		if (scores.size() > 0) {
			for (int i = 0; i < scores.size(); i++) {
				scores.get(i).clear();
			}
		}

		scores.clear();

		if (cumulativePoints.size() > 0) {
			for (int i = 0; i < cumulativePoints.size(); i++) {
				cumulativePoints.get(i).clear();
			}
		}

		cumulativePoints.clear();
	}

	public void addScores(Vector<Vector<Integer>> umphiresVotes) {
		clearVectors();

		// The passed vector itself is kept, so the next clearVectors empties the caller's inner
		// vectors as well.
		scores = umphiresVotes;
		createPoints();

		paintTablesRedLeft();
	}

	public void reset() {

		clearVectors();

		paintTablesRedLeft();
	}

	/**
	 * Appends to cumulativePoints, so it must follow a clear or totals are duplicated; e.g. scores
	 * [1,0,2] then [3,0,1] give totals [1,0,2] then [4,0,3], and a later entry longer than the one
	 * before fails with an index error.
	 */
	public void createPoints() {

		if (scores.size() > 0) {

			// Berechne die Punkte

			for (int i = 0; i < scores.size(); i++) {

				Vector<Integer> pv = new Vector<Integer>();

				if (i == 0) {

					for (int j = 0; j < scores.get(i).size(); j++) {
						pv.add(scores.get(i).get(j));
					}
					cumulativePoints.addElement(pv);

				} else {
					for (int j = 0; j < scores.get(i).size(); j++) {
						pv.add(scores.get(i).get(j) + cumulativePoints.get(i - 1).get(j));
					}
					cumulativePoints.addElement(pv);
				}
			}

		}

	}

	public void paintTablesRedLeft() {

		String padding = "1";

		// Mode 0 uses one-pixel cell padding, every other mode five.
		if (mode != 0) {
			padding = "5";
		}

		if (this.scores.size() > 0) {

			String strt1 = "<html><table border=0 width=\"100%\" height=\"100%\" cellpadding=\"" + padding + "\" cellspacing=\"1\">";

			// rows 0 and 2 are shown, row 1 is skipped
			for (int row = 0; row < 3; row++) {

				// The top row shows index 0 in red when it beats index 2, the bottom row shows
				// index 2 in blue when it beats index 0, grey otherwise; e.g. [3,0,1] gives red 3
				// above grey 1, and a tie gives two grey cells.
				if (row != 1) {

					strt1 += "<tr>";

					for (int i = 0; i < this.scores.size(); i++) {

						String winnercolor = "style=\"background:#808080;\"";

						if (row == 0 && this.scores.get(i).get(row) > this.scores.get(i).get(2)) {
							winnercolor = "style=\"background:#ff0000;\"";
						}
						if (row == 2 && this.scores.get(i).get(row) > this.scores.get(i).get(0)) {
							winnercolor = "style=\"background:#0000ff;\"";
						}

						strt1 += "<td align=\"center\" " + winnercolor + ">&nbsp;";
						strt1 += String.valueOf(this.scores.get(i).get(row));
						strt1 += "&nbsp;</td>";

					}

					strt1 += "</tr>";
				}
			}

			this.scoreLabel.setText(strt1);

		} else {

			// No scores leaves the center label empty.
			this.scoreLabel.setText("");

		}

		if (cumulativePoints.size() > 0) {

			String strt2 = "<html><table border=0 width=\"100%\" cellpadding=\"" + padding + "\" cellspacing=\"1\">";

			for (int row = 0; row < 3; row++) {

				if (row != 1) {

					strt2 += "<tr>";
					// only the latest running totals are shown
					for (int i = cumulativePoints.size() - 1; i < cumulativePoints.size(); i++) {

						String winnercolor = "style=\"background:#808080;\"";

						if (row == 0 && cumulativePoints.get(i).get(row) > cumulativePoints.get(i).get(2)) {
							winnercolor = "style=\"background:#ff0000;\"";
						}
						if (row == 2 && cumulativePoints.get(i).get(row) > cumulativePoints.get(i).get(0)) {
							winnercolor = "style=\"background:#0000ff;\"";
						}

						strt2 += "<td align=\"center\" " + winnercolor + ">&nbsp;";
						strt2 += String.valueOf(cumulativePoints.get(i).get(row));
						strt2 += "&nbsp;</td>";

					}
					strt2 += "</tr>";
				}
			}

			this.pointsLabel.setText(strt2);

		} else {
			this.pointsLabel.setText("");
		}

	}
}
