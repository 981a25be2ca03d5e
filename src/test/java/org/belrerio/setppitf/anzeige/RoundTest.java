/*
 * Drives the control panel and checks that rounds, team mode and golden score look the same on the
 * main and the small display. The program is started once per class, and its panel and two
 * displays are kept in static fields. After each test, open timer windows are disposed and the
 * whole match is reset with the confirmation answered Yes, so every test begins in round 1 with no
 * points. Many assertions read private Swing fields by name through the field helper and compare
 * the two views, so renaming such a field breaks them.
 */
package org.belrerio.setppitf.anzeige;

import static org.belrerio.setppitf.TestProgram.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.components.Segment7;
import org.belrerio.setppitf.anzeige.components.SimpleClockComponent;

/** Rounds and team mode, golden score, on both views */
public class RoundTest {

	/**
	 * Shared by every test in the class and set only once, so each test relies on resetMatch to
	 * restore the match state.
	 */
	static AnzeigeControlPanel acp;
	static Anzeige main;
	static Anzeige small;

	@BeforeClass
	public static void startProgram() throws Exception {
		acp = start();
		main = acp.getAnzeigeMain();
		small = acp.getAnzeigeSmall();
	}

	@After
	public void resetMatch() throws Exception {
		// Break and timer windows left open by newRound or by the automatic next round are
		// disposed first, on the event thread. Otherwise a later test's wait for a
		// SimpleClockPanel would find a stale window and pass at once.
		for (Window window : Window.getWindows()) {
			if (window instanceof SimpleClockComponent || window instanceof SimpleClockPanel) {
				edt(() -> {
					window.dispose();
					return null;
				});
			}
		}
		// Reset all asks for confirmation, and only the Yes answer puts rounds, points and votes
		// back.
		clickAndAnswer(field(acp, "bresetall"), JOptionPane.YES_OPTION);
	}

	private static String round() throws Exception {
		// Reads the round label of the main view and fails unless the small view shows the same
		// text, e.g. "R 2/3" on both.
		String text = ((JLabel) field(main.getMatchroundcomp(), "roundLabel")).getText();
		assertEquals(text, ((JLabel) field(small.getMatchroundcomp(), "roundLabel")).getText());
		return text;
	}

	/** The digits that the points panel shows */
	private static String shown(JPanel points) {
		String text = "";
		// Hidden digits add nothing, so a value of 15 yields "15" from its two visible segments.
		// Every component is cast to Segment7, so the minus sign comes from a segment too, giving
		// "-12".
		for (Component digit : points.getComponents()) {
			text += digit.isVisible() ? ((Segment7) digit).getLtime().getText() : "";
		}
		return text;
	}

	/** New round: the clock question is answered with No, the break timer opens */
	private static void newRound() throws Exception {
		// The new-round button asks a question first. After No is answered, the test polls for up
		// to three seconds for the break timer window.
		click(acp, "jbrnew");
		answer(JOptionPane.NO_OPTION);
		waitFor(() -> window(SimpleClockPanel.class) != null, 3000);
	}

	@Test
	public void roundsComboNewRoundAndRemoveRound() throws Exception {
		// Three rounds are selected on the event thread, so the label reads R 1/3.
		edt(() -> {
			((JComboBox<?>) field(acp, "cbnorounds")).setSelectedItem(3);
			return null;
		});
		assertEquals("R 1/3", round());
		// A RED ippon before the new round counts as one round won by RED on both views. Removing
		// the round goes back to R 1/3.
		click(acp, "bakaippon");
		newRound();
		assertEquals("R 2/3", round());
		assertEquals(1, main.getMatchroundcomp().getRoundsWonAka());
		assertEquals(1, small.getMatchroundcomp().getRoundsWonAka());
		click(acp, "jbremove");
		assertEquals("R 1/3", round());
	}

	@Test
	public void nextRoundStartsByItselfAfterTheTime() throws Exception {
		// Turns automatic next round on. The same item is clicked again at the end to turn it off
		// in the shared program.
		click((JCheckBoxMenuItem) field(acp.getMainmenu(), "autoNextRoundItem"));
		edt(() -> {
			((JTextField) field(acp, "tfsec")).setText("1");
			return null;
		});
		clickAndAnswer(field(acp, "breset"), JOptionPane.YES_OPTION);
		click(acp, "bstart");
		waitFor(() -> !messagesShowing().isEmpty(), 5000);
		answer(JOptionPane.NO_OPTION);
		assertTrue(round().startsWith("R 2/"));
		click((JCheckBoxMenuItem) field(acp.getMainmenu(), "autoNextRoundItem"));
	}

	@Test
	public void teamModeAddsFifteenAndFillsTheTeamOverview() throws Exception {
		// Team mode is toggled on here and toggled off in finally, so the shared menu is restored
		// even when an assertion fails.
		JCheckBoxMenuItem team = field(acp.getMainmenu(), "teamModeItem");
		click(team);
		try {
			assertTrue(((javax.swing.JButton) field(acp, "baka15")).isEnabled());
			assertTrue(((java.awt.Component) field(main, "teamOverview")).isVisible());
			// In team mode the +15 button also closes the round. After its question is answered
			// No, the round is R 2 and RED has 15 total points on both views.
			click(acp, "baka15");
			answer(JOptionPane.NO_OPTION);
			assertTrue(round().startsWith("R 2/"));
			assertEquals(15, main.getMatchroundcomp().getTotalPointsAka());
			assertEquals(15, small.getMatchroundcomp().getTotalPointsAka());

			// the points panels show tens and a minus too
			edt(() -> {
				// Sets the digits directly on one view each, on the event thread, so the tens and
				// minus display is checked apart from scoring.
				small.getAkacomp().setPoints(15);
				main.getAocomp().setPoints(-12);
				return null;
			});
			assertEquals("15", shown(small.getAkacomp()));
			assertEquals("-12", shown(main.getAocomp()));
		} finally {
			click(team);
		}
	}

	@Test
	public void goldenScoreHidesTheJudgesUntilEveryJudgeHasDecided() throws Exception {
		// A RED point comes before the decision button. Decision mode then clears the judges to
		// zeros and hides the judge row and RED's points on the main view.
		click(acp, "bakaippon");
		click(acp, "bdecision");
		assertTrue(AnzeigeMaster.getInstance().isDecisionmode());
		assertEquals("[0, 0, 0, 0]", "" + small.getJudgePointsComponent().getAkapoints());
		assertFalse(main.getJudgePointsComponent().isVisible());
		assertFalse(main.getAkacomp().isVisible());

		// While three of the four judges have decided, decision mode stays on and the votes read 2
		// for RED and 1 for BLUE. The fourth judge's vote ends the mode and shows the hidden
		// components again.
		click(acp, "bakaippon");
		click(acp, "bakanihon");
		click(acp, "baosanbon");
		assertTrue(AnzeigeMaster.getInstance().isDecisionmode());
		assertEquals(2, main.getAkaPoints());
		assertEquals(1, small.getAoPoints());
		click(acp, "bakafour");
		assertFalse(AnzeigeMaster.getInstance().isDecisionmode());
		assertTrue(main.getJudgePointsComponent().isVisible());
		assertTrue(main.getAkacomp().isVisible());
	}

	@Test
	public void goldenScoreDoesNotStartWhileTheClockRuns() throws Exception {
		// The decision button is pressed while the clock runs, which is checked on the small view,
		// and decision mode must stay off. The direct stop leaves the clock stopped for the next
		// test.
		click(acp, "bstart");
		waitFor(() -> small.getClock().isRunningTrue(), 3000);
		click(acp, "bdecision");
		assertFalse(AnzeigeMaster.getInstance().isDecisionmode());
		click(acp, "bstopdirect");
	}

}
