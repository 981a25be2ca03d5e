/*
 * Drives the running program's control panel and checks that names, category, countries, side
 * changes, resolution and background reach both the main view and the small view. All tests share
 * one program, so resetMatch confirms a full reset before each test, and the tests turn their side
 * changes back. After a view is rebuilt, assertScoresLive checks that scoring still reaches the
 * new views, the master's referee lists and the Scores table.
 */
package org.belrerio.setppitf.anzeige;

import static org.belrerio.setppitf.TestProgram.*;
import static org.belrerio.setppitf.anzeige.ressource.AnzeigeResource.getResourceString;
import static org.junit.Assert.*;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.components.MatchScoreOverview;
import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;

/** Names, category and countries, display changes, on both views */
public class DisplayTest {

	static AnzeigeControlPanel acp;

	@BeforeClass
	public static void startProgram() throws Exception {
		acp = start();
	}

	@Before
	public void resetMatch() throws Exception {
		// Reset all asks a yes/no question, which clickAndAnswer answers with Yes, so scores from
		// earlier tests do not carry over into the next one.
		clickAndAnswer(field(acp, "bresetall"), JOptionPane.YES_OPTION);
	}

	private static String text(Anzeige anzeige, String label) throws Exception {
		return ((JLabel) field(anzeige, label)).getText();
	}

	private static boolean redOnRight(Anzeige anzeige) throws Exception {
		// A view counts as mirrored when paoside is the first component of its sides panel.
		return ((JPanel) field(anzeige, "sides")).getComponent(0) == field(anzeige, "paoside");
	}

	/** J1+ RED shows on both views, and in the Scores tab */
	private static void assertScoresLive() throws Exception {
		// A single click must give 1 in the first red entry of each view, one entry at index 1 of
		// the master's itfref1red list and 1 in the top left cell of the Scores table.
		click(acp, "bakaippon");
		assertEquals(1, (int) acp.getAnzeigeMain().getJudgePointsComponent().getAkapoints().get(0));
		assertEquals(1, (int) acp.getAnzeigeSmall().getJudgePointsComponent().getAkapoints().get(0));
		assertEquals(1, AnzeigeMaster.getInstance().getItfref1red().get(1).size());
		MatchScoreOverview scores = field(acp, "matchScoreOverview");
		assertEquals(1, find(scores, JTable.class).getModel().getValueAt(0, 0));
	}

	@Test
	public void namesCategoryAndFontSizeOnBothViews() throws Exception {
		// The fields are written, bnames is clicked and the labels are read in one task on the
		// event thread, so what is read is what the click produced.
		String[] shown = edt(() -> {
			((JTextArea) field(acp, "taaka")).setText("Kim Min\nKorea");
			((JTextArea) field(acp, "taao")).setText("Anna Berg");
			((JTextField) field(acp, "tfcategory")).setText("Juniors -54 kg");
			((JComboBox<?>) field(acp, "cbtextoption")).setSelectedIndex(1);
			((JComboBox<?>) field(acp, "fontsize")).setSelectedItem(30);
			((javax.swing.JButton) field(acp, "bnames")).doClick();
			return new String[] { text(acp.getAnzeigeMain(), "lnameaka"), text(acp.getAnzeigeSmall(), "lnameaka"),
					text(acp.getAnzeigeSmall(), "lnameao"), text(acp.getAnzeigeMain(), "lcategory") };
		});
		// The two lines of red text become an HTML label, centred, with a line break.
		assertEquals("<html><center>Kim Min<br>Korea</center></html>", shown[0]);
		assertEquals(shown[0], shown[1]);
		assertTrue(shown[2].contains("Anna Berg") && shown[3].contains("Juniors -54 kg"));
		assertEquals(30, ((JLabel) field(acp.getAnzeigeMain(), "lnameaka")).getFont().getSize());
		// The font size of 30 and text option index 1 are also stored in the settings, as "30" and
		// "true".
		assertEquals("30", AnzeigePropertiesHelper.getFontsizenames());
		assertEquals("true", AnzeigePropertiesHelper.getPpfixedtext());

		shown = edt(() -> {
			((javax.swing.JButton) field(acp, "bnamesclear")).doClick();
			return new String[] { ((JTextArea) field(acp, "taaka")).getText(), text(acp.getAnzeigeMain(), "lnameaka") };
		});
		assertEquals("", shown[0]);
		assertFalse(shown[1].contains("Kim"));
	}

	@Test
	public void countryShowsItsCodeOnBothViews() throws Exception {
		JComboBox<?> nation = field(acp, "cbnation");
		edt(() -> {
			// Choosing a country by name shows its three-letter code, and index 0 clears the code.
			nation.setSelectedItem("Germany");
			((JComboBox<?>) field(acp, "cbnation2")).setSelectedItem("Korea");
			return null;
		});
		assertEquals("GER", acp.getAnzeigeMain().getAka().getText());
		assertEquals("GER", acp.getAnzeigeSmall().getAka().getText());
		assertEquals("KOR", acp.getAnzeigeSmall().getAo().getText());
		edt(() -> {
			nation.setSelectedIndex(0);
			return null;
		});
		assertEquals("", acp.getAnzeigeMain().getAka().getText());

		click((JCheckBox) field(acp, "cbcountrycode"));
		assertEquals("true", AnzeigePropertiesHelper.getPpcountrycodenoflag());
	}

	@Test
	public void sideChangeMirrorsTheViewsItNames() throws Exception {
		// changeside mirrors only the main view and leaves isAkaRightSide false, while
		// changesidecp mirrors the small view and sets it to true; the last two clicks put both
		// back.
		click(acp, "changeside");
		assertTrue(redOnRight(acp.getAnzeigeMain()));
		assertFalse(redOnRight(acp.getAnzeigeSmall()));
		assertFalse(acp.isAkaRightSide());

		click(acp, "changesidecp");
		assertTrue(redOnRight(acp.getAnzeigeSmall()));
		assertTrue(acp.isAkaRightSide());

		click(acp, "changesidemp");
		click(acp, "changesidecp");
		assertFalse(redOnRight(acp.getAnzeigeMain()) || redOnRight(acp.getAnzeigeSmall()) || acp.isAkaRightSide());
	}

	@Test
	public void resolutionRebuildsTheMainDisplayThatStaysLive() throws Exception {
		Anzeige before = acp.getAnzeigeMain();
		// Index 1 of the resolution list becomes mode 2. The main display must be replaced by a
		// new object that shows and takes scores.
		edt(() -> {
			((JComboBox<?>) field(acp, "cresol")).setSelectedIndex(1);
			return null;
		});
		clickAndAnswer(field(acp, "bresol"), JOptionPane.YES_OPTION);
		assertNotSame(before, acp.getAnzeigeMain());
		assertEquals(2, acp.getMode());
		assertTrue(acp.getAnzeigeMain().isShowing());
		assertScoresLive();
	}

	@Test
	public void backgroundRebuildsBothViewsThatStayLive() throws Exception {
		click(menuItem(acp, getResourceString("main.menu.whitemode"))); // only with simple design
		assertEquals("black", AnzeigePropertiesHelper.getBackground());

		click(acp, "changesidecp"); // a mirrored control panel is turned back with the rebuilt views
		// The old small view is kept so the test can check that it was replaced and taken out of
		// the controller's listeners for 0.
		Anzeige small = acp.getAnzeigeSmall();
		clickAndAnswer(menuItem(acp, getResourceString("main.menu.blackmode")), JOptionPane.YES_OPTION);
		assertNotSame(small, acp.getAnzeigeSmall());
		assertFalse(acp.isAkaRightSide() || redOnRight(acp.getAnzeigeMain()) || redOnRight(acp.getAnzeigeSmall()));
		assertSame(acp.getAnzeigeSmall(), AnzeigeMaster.getInstance().getAnzeige());
		assertFalse(acp.getAcontrol().getListeners(0).contains(small));
		assertScoresLive();
	}

	@Test
	public void hiddenFrameBorderKeepsTheMainDisplayLive() throws Exception {
		// With the border hidden, the main display is undecorated but still shows and takes
		// scores; showing the border again puts it back.
		click(menuItem(acp, getResourceString("nextfight.menu.hideframeborder")));
		assertTrue(acp.getAnzeigeMain().isUndecorated() && acp.getAnzeigeMain().isShowing());
		assertScoresLive();
		click(menuItem(acp, getResourceString("nextfight.menu.showframeborder")));
		assertFalse(acp.getAnzeigeMain().isUndecorated());
	}

}
