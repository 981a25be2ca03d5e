/*
 * Records score and sanction events on a stack and, on event 94, reverts the newest one by sending
 * its inverse. It sits in the last listener list, so it sees each event after the displays have
 * applied it. Events 44, 145 and 232 empty the stack. While an undo runs, the undoing flag keeps
 * the replayed events, which reach this component again through the controller, from being
 * recorded.
 */
package org.belrerio.setppitf.anzeige.components;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;

import org.belrerio.setppitf.anzeige.AnzeigeController;
import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitf.serialinterface.SerialInterface;

/**
 * Remembers the scores and sanctions and reverts the last one on event 94.
 */
public class UndoComponent implements IAnzeigeEventListener {

	/**
	 * Index i matches list i in getScores: 157 and 158 are referee 1 red and blue, 161 and 162
	 * referee 2, 165 and 166 referee 3, 214 and 215 referee 4.
	 */
	private static final int[] SCORES = { 157, 158, 161, 162, 165, 166, 214, 215 };
	/** sanction event and its inverse, with the marker sent after it */
	private static final int[][] SANCTIONS = { { 128, 129, 149 }, { 130, 131, 149 }, { 132, 133, 144 },
			{ 134, 135, 144 }, { 244, 243, 0 }, { 246, 245, 0 } };

	private AnzeigeController controller;
	private int mode;
	/**
	 * Each entry is the event number as text plus its message; push and poll both work at the
	 * head, so the newest is undone first.
	 */
	private Deque<String[]> actions = new ArrayDeque<String[]>();
	private boolean undoing = false;

	public UndoComponent(AnzeigeController controller, int mode) {
		this.controller = controller;
		this.mode = mode;
		registerPanel();
	}

	@Override
	public void registerPanel() {
		controller.getListenersLast(mode).add(this);
	}

	@Override
	public void update(int event, String message) {
		// The clear check runs first, and the clear events are not recorded, so the stack is empty
		// after them.
		if (event == 44 || event == 145 || event == 232) {
			actions.clear();
		}
		if (event == 94) {
			undo();
		} else if (!undoing && (isScore(event) || getSanction(event) != null)) {
			actions.push(new String[] { "" + event, message });
		}
	}

	private void undo() {
		String[] action = actions.poll();
		if (action == null) {
			controller.notifyListeners(95, "nothing to undo");
			return;
		}
		int event = Integer.parseInt(action[0]);
		// Event 95 reports the undone event and message before the reverse is sent, or "nothing to
		// undo" on an empty stack.
		controller.notifyListeners(95, event + " " + action[1]);
		undoing = true;
		try {
			if (isScore(event)) {
				// The stored message must be an integer; a NumberFormatException reaches the
				// controller, which prints it, and finally still resets undoing.
				int points = Integer.parseInt(action[1].trim());
				ArrayList<Integer> scores = getScores(event).get(points);
				// A negative score is reversed without a check; a zero or positive one only if the
				// referee's stored list for that value is non-empty. Example: 157 with "2" sends
				// 157 with "-2", then 41, then the score table over the serial interface.
				if (points < 0 || (scores != null && scores.size() > 0)) {
					controller.notifyListeners(event, "" + (-points));
					controller.notifyListeners(41, "");
					SerialInterface.sendScoreTable();
				}
			} else {
				int[] sanction = getSanction(event);
				// Either event of a pair maps to the other: a stored 128 sends 129 and a stored
				// 129 sends 128, each followed by marker 149. A marker of 0 is not sent.
				controller.notifyListeners(sanction[0] == event ? sanction[1] : sanction[0], "");
				if (sanction[2] > 0) {
					controller.notifyListeners(sanction[2], "");
				}
			}
		} finally {
			undoing = false;
		}
	}

	private static boolean isScore(int event) {
		for (int score : SCORES) {
			if (score == event) {
				return true;
			}
		}
		return false;
	}

	private static int[] getSanction(int event) {
		for (int[] sanction : SANCTIONS) {
			if (sanction[0] == event || sanction[1] == event) {
				return sanction;
			}
		}
		return null;
	}

	/** The stored ITF scores of the referee and side of a score event */
	private static HashMap<Integer, ArrayList<Integer>> getScores(int event) {
		AnzeigeMaster am = AnzeigeMaster.getInstance();
		List<HashMap<Integer, ArrayList<Integer>>> lists = List.of(am.getItfref1red(), am.getItfref1blue(),
				am.getItfref2red(), am.getItfref2blue(), am.getItfref3red(), am.getItfref3blue(), am.getItfref4red(),
				am.getItfref4blue());
		for (int i = 0; i < SCORES.length; i++) {
			if (SCORES[i] == event) {
				return lists.get(i);
			}
		}
		return null;
	}

}
