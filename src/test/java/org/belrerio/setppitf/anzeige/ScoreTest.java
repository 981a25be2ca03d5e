/*
 * Checks judge scoring, minus-two mode, warnings and fouls, and undo by clicking control-panel
 * buttons and reading what both displays hold. Each test starts after a full reset answered Yes.
 * The judges and votes helpers fail unless the main and small views agree, so every score check
 * also proves that both views were updated. Judge points print as two lists of four entries, RED
 * then BLUE, one entry per judge.
 */
package org.belrerio.setppitf.anzeige;

import static org.belrerio.setppitf.TestProgram.*;
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import org.belrerio.setppitf.anzeige.components.LogComponent;
import org.belrerio.setppitf.anzeige.components.MatchScoreOverview;

/** Judges' scores, warnings and fouls, undo, on both views */
public class ScoreTest {

	static AnzeigeControlPanel acp;
	static Anzeige main;
	static Anzeige small;

	@BeforeClass
	public static void startProgram() throws Exception {
		acp = start();
		main = acp.getAnzeigeMain();
		small = acp.getAnzeigeSmall();
	}

	@Before
	public void resetMatch() throws Exception {
		clickAndAnswer(field(acp, "bresetall"), JOptionPane.YES_OPTION);
	}

	/** Points of judges 1-4 for RED and BLUE, the same on both views */
	private static String judges() {
		// Joins the two list strings. For example, "[2, 0, 0, 1][0, 1, 0, 0]" means two RED points
		// from judge 1, one RED point from judge 4 and one BLUE point from judge 2.
		String mainPoints = main.getJudgePointsComponent().getAkapoints() + "" + main.getJudgePointsComponent().getAopoints();
		assertEquals(mainPoints, small.getJudgePointsComponent().getAkapoints() + "" + small.getJudgePointsComponent().getAopoints());
		return mainPoints;
	}

	/** Votes RED:BLUE, the same on both views */
	private static String votes() {
		// Counts the judges favouring each side. With the scores above, RED leads at judges 1 and
		// 4, BLUE at judge 2, and judge 3 is tied, giving "2:1".
		assertEquals(main.getAkaPoints() + ":" + main.getAoPoints(), small.getAkaPoints() + ":" + small.getAoPoints());
		return main.getAkaPoints() + ":" + main.getAoPoints();
	}

	private static String log() throws Exception {
		// Reads the text of the log tab's private text area.
		LogComponent log = field(acp, "logcomp");
		return ((JTextArea) field(log, "textArea")).getText();
	}

	@Test
	public void directScoresGoToTheJudgeOnBothViews() throws Exception {
		// Judge 1 gives RED two ippons, judge 2 gives BLUE a nihon, and judge 4 gives RED a point.
		click(acp, "bakaippon");
		click(acp, "bakaippon");
		click(acp, "baonihon");
		click(acp, "bakafour");
		assertEquals("[2, 0, 0, 1][0, 1, 0, 0]", judges());
		assertEquals("2:1", votes());
		// The log line names the points added, the judge and that judge's new total: 1 point for
		// J1, which makes 2.
		assertTrue(log().contains("add point: 1 J1 -> 2"));
		MatchScoreOverview scores = field(acp, "matchScoreOverview");
		JTable table = find(scores, JTable.class);
		// The first cell of the score overview table holds 2. Its renderer's tooltip is read on
		// the event thread.
		assertEquals(2, table.getModel().getValueAt(0, 0));
		assertEquals("Score 1: ", edt(() -> ((JComponent) table.getCellRenderer(0, 0).getTableCellRendererComponent(table, null, false, false, 0, 0)).getToolTipText()));

		// A minus button takes one point from a judge, so judge 1 drops from 2 to 1. Judge 3 has
		// zero and stays at zero.
		click(acp, "bakaipponm");
		click(acp, "bakasanbonm"); // judge 3 has nothing to remove
		assertEquals("[1, 0, 0, 1][0, 1, 0, 0]", judges());
	}

	@Test
	public void minusTwoTakesTwoFromEveryJudgeAndPlusTwoGivesThemBack() throws Exception {
		JCheckBoxMenuItem item = field(acp.getMainmenu(), "minusTwoPointsModeItem");
		// Minus-two mode makes the minus-two buttons visible, and the item is clicked again at the
		// end to turn the mode off.
		click(item);
		assertTrue(((JButton) field(acp, "bakatwominus")).isVisible());
		// A single BLUE minus two reaches every judge, so all four favour RED and the votes read
		// 4:0.
		click(acp, "baotwominus");
		assertEquals("[0, 0, 0, 0][-2, -2, -2, -2]", judges());
		assertEquals("4:0", votes());
		click(acp, "baotwoplus");
		click(acp, "baotwoplus"); // only one -2 was given
		assertEquals("[0, 0, 0, 0][0, 0, 0, 0]", judges());
		click(item);
	}

	@Test
	public void everyThirdWarningAndTheFirstThreeFoulsCostAPoint() throws Exception {
		// Three RED warnings cost each judge one point.
		for (int i = 0; i < 3; i++) {
			click(acp, "bakawarningadd");
		}
		assertEquals(3, main.getAkawarningfoulcomp().getWarningcount());
		assertEquals(3, small.getAkawarningfoulcomp().getWarningcount());
		assertEquals("[-1, -1, -1, -1][0, 0, 0, 0]", judges());
		click(acp, "bakafoulremove"); // RED has no foul to remove, so no point back
		assertEquals("[-1, -1, -1, -1][0, 0, 0, 0]", judges());
		// Removing the third warning gives that point back.
		click(acp, "bakawarningremove");
		assertEquals("[0, 0, 0, 0][0, 0, 0, 0]", judges());

		// Four BLUE fouls cost each judge three points in total, because only the first three
		// fouls count.
		for (int i = 0; i < 4; i++) {
			click(acp, "baofouladd");
		}
		assertEquals(4, small.getAowarningfoulcomp().getFoulcount());
		assertEquals("[0, 0, 0, 0][-3, -3, -3, -3]", judges());
		assertEquals("4:0", votes());
		click(acp, "baofoulremove"); // the 4th foul took no point
		assertEquals(3, main.getAowarningfoulcomp().getFoulcount());
		assertEquals("[0, 0, 0, 0][-3, -3, -3, -3]", judges());
		// Removing the third foul returns its point, so each judge goes from -3 to -2.
		click(acp, "baofoulremove");
		assertEquals("[0, 0, 0, 0][-2, -2, -2, -2]", judges());
	}

	@Test
	public void undoRevertsTheLastScoreOrSanction() throws Exception {
		// Three actions are stacked. Each undo, confirmed with Yes, reverts the latest one, so the
		// BLUE warning goes first.
		click(acp, "bakaippon");
		click(acp, "baoippon");
		click(acp, "baowarningadd");
		clickAndAnswer(field(acp, "bundo"), JOptionPane.YES_OPTION);
		assertEquals(0, main.getAowarningfoulcomp().getWarningcount());
		assertEquals(0, small.getAowarningfoulcomp().getWarningcount());

		// F8 is the key of the undo button
		JButton undo = field(acp, "bundo");
		// The undo button binds the release of F8 in its window-wide input map to the action key
		// "released".
		assertEquals("released", undo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0, true)));
		// The second undo reverts BLUE's ippon, and the log then announces which action the next
		// undo would revert.
		clickAndAnswer(field(acp, "bundo"), JOptionPane.YES_OPTION);
		assertEquals("[1, 0, 0, 0][0, 0, 0, 0]", judges());
		assertTrue(log().contains("Next is undo action 158 1"));

		// The third undo removes RED's ippon. The fourth finds nothing left, and the log reports
		// that.
		clickAndAnswer(field(acp, "bundo"), JOptionPane.YES_OPTION);
		clickAndAnswer(field(acp, "bundo"), JOptionPane.YES_OPTION);
		assertEquals("[0, 0, 0, 0][0, 0, 0, 0]", judges());
		assertTrue(log().contains("Next is undo action nothing to undo"));
	}

}
