/*
 * Builds a control panel the way an embedding application does, hands in an IDrawRecord that
 * records its calls, and checks which calls each winner path makes and in what order. A direct
 * winner click sends points, the winner position and the win type, and saves two images named
 * after the match id. With the winner question turned on, the win type goes out only on Yes. A tie
 * followed by closing the panel sends the points and the close call.
 */
package org.belrerio.setppitf.anzeige;

import static org.belrerio.setppitf.TestProgram.*;
import static org.junit.Assert.*;

import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.interfaces.IDrawRecord;
import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;

/** An embedding application hands in its IDrawRecord and receives the winner */
public class EmbeddedTest {

	/** The embedding application's match record */
	static class Record implements IDrawRecord {
		List<String> calls = new ArrayList<String>();

		public void checkCloseOnWinner() {
			calls.add("close");
		}

		public void setWinner(int x, int y, int xrel, int yrel) {
			calls.add("winner " + x + "," + y);
		}

		public void setWintype(int akax, int akay, int aox, int aoy, int side, int typeId) {
			calls.add("wintype " + side + "," + typeId);
		}

		public void setPoints(int akax, int akay, int aox, int aoy, int pointsAka, int pointsAo) {
			calls.add("points " + pointsAka + ":" + pointsAo);
		}
	}

	@Test
	public void winnersReachTheRecordWithPointsAndTheImageIsSaved() throws Exception {
		new AnzeigeMaster(new Properties(), null, 8093, null);
		// Type 7 is added so that index 1 of the win type list gives type id 7.
		AnzeigeMaster.getInstance().getWintypes().put(7, "Points");
		AnzeigeControlPanel acp = edt(() -> new AnzeigeControlPanel(true, 3));
		Record record = new Record();
		// Only the first two coordinates, 10 and 20, are checked when they come back in setWinner.
		acp.updateWriteModePosition(record, 10, 20, 30, 40, 5, 6);
		acp.setMatchInformation(1, 2, "M17");

		// Two clicks for red and one for blue give the points 2:1 in the record.
		click(acp, "bakaippon");
		click(acp, "bakanihon");
		click(acp, "baosanbon");
		edt(() -> {
			((JComboBox<?>) field(acp, "cbwintypes")).setSelectedIndex(1);
			return null;
		});
		click(acp, "jbwinner1");
		assertEquals("[points 2:1, winner 10,20, wintype 0,7]", record.calls.toString());
		assertTrue(new File("log/pp_itf/M17.jpg").length() > 0);
		assertTrue(new File("log/pp_itf/M17_detail.jpg").length() > 0);

		// the win type question takes the type chosen in it on Yes only, starting from the panel's choice
		AnzeigePropertiesHelper.setPpautowinnerpopup("true");
		JComboBox<?> wintypes = field(acp, "cbwintypes");
		record.calls.clear();
		// invokeLater keeps the event thread free, so the question dialog can open while the test
		// waits for it.
		SwingUtilities.invokeLater(((JButton) field(acp, "jbwinner1"))::doClick);
		waitFor(() -> !messagesShowing().isEmpty(), 5000);
		edt(() -> {
			find(window(JDialog.class), JComboBox.class).setSelectedIndex(1);
			return null;
		});
		// Even with index 1 chosen in the dialog, No leaves out setWintype.
		answer(JOptionPane.NO_OPTION);
		waitFor(() -> record.calls.size() == 2, 5000);
		assertEquals("[points 2:1, winner 10,20]", record.calls.toString());

		record.calls.clear();
		edt(() -> {
			wintypes.setSelectedIndex(1);
			return null;
		});
		((AnzeigeController) field(acp, "acontrol")).notifyListeners(189, "");
		// Event 189, sent just before, is expected to open the same question, and Yes passes on
		// the panel's choice, type 7.
		answer(JOptionPane.YES_OPTION);
		waitFor(() -> record.calls.size() == 3, 5000);
		assertEquals("[points 2:1, winner 10,20, wintype 0,7]", record.calls.toString());

		record.calls.clear();
		click(acp, "jbwinnertie");
		edt(() -> {
			acp.dispatchEvent(new WindowEvent(acp, WindowEvent.WINDOW_CLOSING));
			return null;
		});
		// The tie sends the points only, and closing the window adds the record's close call.
		assertEquals("[points 2:1, close]", record.calls.toString());
		assertNull(AnzeigeMaster.getInstance().getLicenseContent());
	}

}
