/*
 * Turns serial frames from the slaves into listener events on the Acontrol object of AnzeigeMaster
 * and sends text frames out through one queued writer thread. handleInputMessage decodes one
 * action per frame in V1 or V2 layout. handleInputMessageScoreTable reads a whole table of
 * per-referee counts, compares them with the lists held by AnzeigeMaster and replays synthetic V2
 * frames through handleInputMessage to close the gap. sendScoreTable writes that same table layout
 * from those lists, and sendSerialMessageNewFight schedules a timed start sequence with Swing
 * timers. Apart from the AnzeigeMaster singleton, the only shared state is the writer executor,
 * and every outgoing message passes through it.
 */
package org.belrerio.setppitf.serialinterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.Timer;

import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitf.anzeige.utils.FehlerFenster;

public class SerialInterface {

	/** One writer thread, so the messages reach the port in the order they are sent */
	private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "Write Thread");
		// A daemon thread does not keep the JVM alive, so messages still queued when the
		// application exits are never written.
		thread.setDaemon(true);
		return thread;
	});

	/**
	 * method to handle incoming Messages from serial Interface
	 * 
	 * @param buffer incoming Message
	 */
	public static void handleInputMessage(byte[] buffer) {
		// Any exception during decoding is caught at the end and printed, so the caller never sees
		// it; one example is an index past the end of a frame that is too short. Steps already
		// taken before the exception stay done.
		try {
			// Every frame is logged before any check, including frames that are rejected later;
			// new String decodes the bytes with the platform default charset.
			System.out.println("Serial Interface: Received " + buffer.length + " bytes. Content: "
					+ new String(buffer));

			// Point changes from slaves 1 to 4 are accepted only while the clock runs or decision
			// mode is on; slave 5 is handled further down, outside this gate.
			if (AnzeigeMaster.getInstance().getAnzeige().getClock().isRunningTrue() == true
					|| AnzeigeMaster.getInstance().isDecisionmode() == true) {

				// In V1, byte 1 is a frame type. A failure frame gets a popup here. Unless its
				// type also equals the data type, it then falls into the else branch below and is
				// logged as a transmission failure.
				if (SerialConstants.isV1()) {
					// check if failure bit is set
					if (Byte.valueOf(buffer[1]) == SerialConstants.getB1_FAILURE()) {
						AnzeigeMaster.getInstance().showFadeMessagePopupGeneral(
								"Error on Serial Interface! " + new String(buffer));
					}

				}

				// only handle data request
				if (SerialConstants.isV1() == false || Byte.valueOf(buffer[1]) == SerialConstants.getB1_DATEN()) {

					// Slave
					int indexslave = 2;
					// V1 frames carry the type byte at index 1, so slave and action sit at 2 and
					// 3; V2 frames have no type byte, which shifts both down by one. Example: the
					// V2 frame {V2_B0, slave, action, 0} has the slave at buffer[1] and the action
					// at buffer[2].
					if (!SerialConstants.isV1()) {
						indexslave = 1;
					}
					// action
					int indexaction = 3;
					if (!SerialConstants.isV1()) {
						indexaction = 2;
					}

					// send freetext message to GUI
					if (SerialConstants.isV1() == false
							&& Byte.valueOf(buffer[indexaction]) == SerialConstants.V2_B3_MESSAGE) {
						// referee stays 0 when the slave byte matches none of the five slave
						// constants; the popup is still shown in that case and names clicker 0.
						int referee = 0;
						if (Byte.valueOf(buffer[indexslave]) == SerialConstants.getB2_SLAVE1()) {
							referee = 1;
						}
						if (Byte.valueOf(buffer[indexslave]) == SerialConstants.getB2_SLAVE2()) {
							referee = 2;
						}
						if (Byte.valueOf(buffer[indexslave]) == SerialConstants.getB2_SLAVE3()) {
							referee = 3;
						}
						if (Byte.valueOf(buffer[indexslave]) == SerialConstants.getB2_SLAVE4()) {
							referee = 4;
						}
						if (Byte.valueOf(buffer[indexslave]) == SerialConstants.getB2_SLAVE5()) {
							referee = 5;
						}

						// Only the popup is produced for a message frame; no byte beyond the slave
						// and action positions is read for it.
						AnzeigeMaster.getInstance()
								.showFadeMessagePopupGeneral("Message from Clicker " + referee);
					}

					// SLAVE 1
					if (Byte.valueOf(buffer[indexslave]) == SerialConstants.getB2_SLAVE1()) {
						// red point 1
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED1_ADD()) {
							// Each slave has one event code for red and one for blue, and the
							// value is 1, 2 or 3 as text; every change is followed by event 41
							// with an empty value. For slave 1 the codes are 157 for red and 158
							// for blue, so RED2_ADD yields 157 with "2". The checks are separate
							// ifs rather than else-ifs, so every action constant equal to the byte
							// fires its own branch.
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(157, "1");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // red point 2
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED2_ADD()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(157, "2");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // red point 3
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED3_ADD()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(157, "3");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // blue point 1
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE1_ADD()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(158, "1");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // blue point 2
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE2_ADD()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(158, "2");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // blue point 3
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE3_ADD()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(158, "3");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // red point 1 remove
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED1_REMOVE()) {
							// Removals reuse the add code with a negated value, here 157 with
							// "-1", rather than a separate event code.
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(157, "-1");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // red point 2 remove
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED2_REMOVE()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(157, "-2");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // red point 3 remove
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED3_REMOVE()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(157, "-3");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // blue point 1 remove
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE1_REMOVE()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(158, "-1");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // blue point 2 remove
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE2_REMOVE()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(158, "-2");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // blue point 3 remove
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE3_REMOVE()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(158, "-3");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						}
					}

					// SLAVE 2
					if (Byte.valueOf(buffer[indexslave]) == SerialConstants.getB2_SLAVE2()) {
						// red point 1
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED1_ADD()) {
							// Slave 2 uses 161 for red and 162 for blue, four above the slave 1
							// codes; a blue 3 removal here gives 162 with "-3".
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(161, "1");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // red point 2
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED2_ADD()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(161, "2");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // red point 3
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED3_ADD()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(161, "3");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // blue point 1
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE1_ADD()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(162, "1");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // blue point 2
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE2_ADD()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(162, "2");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // blue point 3
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE3_ADD()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(162, "3");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // red point 1 remove
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED1_REMOVE()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(161, "-1");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // red point 2 remove
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED2_REMOVE()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(161, "-2");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // red point 3 remove
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED3_REMOVE()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(161, "-3");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // blue point 1 remove
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE1_REMOVE()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(162, "-1");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // blue point 2 remove
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE2_REMOVE()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(162, "-2");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // blue point 3 remove
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE3_REMOVE()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(162, "-3");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						}
					}

					// SLAVE 3
					if (Byte.valueOf(buffer[indexslave]) == SerialConstants.getB2_SLAVE3()) {
						// red point 1
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED1_ADD()) {
							// Slave 3 uses 165 for red and 166 for blue.
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(165, "1");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // red point 2
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED2_ADD()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(165, "2");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // red point 3
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED3_ADD()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(165, "3");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // blue point 1
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE1_ADD()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(166, "1");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // blue point 2
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE2_ADD()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(166, "2");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // blue point 3
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE3_ADD()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(166, "3");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // red point 1 remove
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED1_REMOVE()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(165, "-1");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // red point 2 remove
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED2_REMOVE()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(165, "-2");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // red point 3 remove
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED3_REMOVE()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(165, "-3");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // blue point 1 remove
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE1_REMOVE()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(166, "-1");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // blue point 2 remove
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE2_REMOVE()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(166, "-2");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // blue point 3 remove
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE3_REMOVE()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(166, "-3");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						}
					}

					// SLAVE 4
					if (Byte.valueOf(buffer[indexslave]) == SerialConstants.getB2_SLAVE4()) {
						// red point 1
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED1_ADD()) {
							// Slave 4 does not continue the step of four: its codes are 214 for
							// red and 215 for blue.
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(214, "1");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // red point 2
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED2_ADD()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(214, "2");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // red point 3
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED3_ADD()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(214, "3");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // blue point 1
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE1_ADD()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(215, "1");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // blue point 2
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE2_ADD()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(215, "2");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // blue point 3
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE3_ADD()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(215, "3");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // red point 1 remove
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED1_REMOVE()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(214, "-1");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // red point 2 remove
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED2_REMOVE()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(214, "-2");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // red point 3 remove
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED3_REMOVE()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(214, "-3");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // blue point 1 remove
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE1_REMOVE()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(215, "-1");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // blue point 2 remove
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE2_REMOVE()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(215, "-2");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						} // blue point 3 remove
						if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE3_REMOVE()) {
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(215, "-3");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
						}
					}
				} else {
					// Reached in V1 when byte 1 is not the data type, failure frames included;
					// none of the slave blocks above runs for such a frame.
					System.out.println("\nERROR: Transmission failure. Source message: "
							+ new String(buffer));
				}

			} else {
				// Frames that arrive while the clock is stopped and decision mode is off end up
				// here, but the slave 5 block below still runs for them.
				System.out.println("\nNo valid request: Clock not running!");
			}

			// commands from slave 5 are handled regardless of the clock state
			if (SerialConstants.isV1() == false || Byte.valueOf(buffer[1]) == SerialConstants.getB1_DATEN()) {
				// Slave
				int indexslave = 2;
				// The index variables of the block above are out of scope here, so the same V1 and
				// V2 offsets are worked out again.
				if (!SerialConstants.isV1()) {
					indexslave = 1;
				}
				// action
				int indexaction = 3;
				if (!SerialConstants.isV1()) {
					indexaction = 2;
				}

				// Slave 5 sends control actions rather than points, and its action bytes reuse the
				// point constants. This block runs whatever the clock state, so the start and stop
				// checks below test the clock themselves.
				if (Byte.valueOf(buffer[indexslave]) == SerialConstants.getB2_SLAVE5()) {
					// BLUE2_ADD sends event 0 only while the clock is stopped, and BLUE3_ADD sends
					// event 1 only while it runs, so pressing either button in the other state
					// does nothing.
					if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE2_ADD()
							&& AnzeigeMaster.getInstance().getAnzeige().getClock().isRunningTrue() == false) {
						AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(0, "");
					}
					if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE3_ADD()
							&& AnzeigeMaster.getInstance().getAnzeige().getClock().isRunningTrue() == true) {
						AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(1, "");
					}
					// Each of the four remaining actions sends a pair of events: RED1_ADD gives
					// 128 then 149, RED2_ADD gives 130 then 149, RED3_ADD gives 132 then 144, and
					// BLUE1_ADD gives 134 then 144.
					if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED1_ADD()) {
						AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(128, "");
						AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(149, "");
					}
					if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED3_ADD()) {
						AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(132, "");
						AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(144, "");
					}
					if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_RED2_ADD()) {
						AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(130, "");
						AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(149, "");
					}
					if (Byte.valueOf(buffer[indexaction]) == SerialConstants.getB3_BLUE1_ADD()) {
						AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(134, "");
						AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(144, "");
					}
				}
			}
		} catch (Exception e) {
			// Only the exception message is printed, without a stack trace; for a frame shorter
			// than the needed index, this is the array index error.
			System.out.println("\nERROR: " + e.getMessage());
		}
	}

	/**
	 * Replays the same frame diff times through the full handleInputMessage path, so each replay
	 * is logged and still goes through the clock gate; a diff of zero or less sends nothing.
	 */
	public static void checkMoreScore(int diff, byte[] newbyte) {		
		for (int i = 0; i < diff; i++) {
			handleInputMessage(newbyte);
		}
		
	}

	/**
	 * method to handle incoming message from Score Table
	 * 
	 * @param buffer incoming Message
	 */
	public static void handleInputMessageScoreTable(byte[] buffer) {
		// The table uses the layout that sendScoreTable writes. Bytes 0 and 1 start it, and the
		// block for referee n begins at index 2 + 8·(n−1) with a marker byte; red fields 1 to 3
		// follow at +1 to +3, blue fields 1 to 3 at +4 to +6, and a separator at +7. Referee 1
		// therefore has red at 3–5 and blue at 6–8. Only referees 1 to 4 are read.
		System.out.println("Serial Interface: Received Scoretable " + buffer.length
				+ " bytes. Content: " + new String(buffer));

		// extract information from ScoreTable and forward to handleInputMessage
		try {
			// SLAVE 1
			// red point 1
			int ref1red1 = buffer[3] & 0xff;
			// & 0xff reads the byte as unsigned, 0 to 255, before the offset of 64 that
			// sendScoreTable adds is subtracted: 'C' (67) gives 3 and '@' (64) gives 0. A byte
			// below 64 gives a negative count, and the > -1 test then skips the field.
			ref1red1 = ref1red1 - 64;
			//check difference
			if ((ref1red1 != AnzeigeMaster.getInstance().getItfref1red().get(1).size()) && ref1red1 > -1) {
				// adding score
				if (ref1red1 > AnzeigeMaster.getInstance().getItfref1red().get(1).size()) {
					// Builds a synthetic frame in V2 positions: marker at 0, slave at 1, action at
					// 2. Index 3 stays zero and is not read by the V2 path of handleInputMessage.
					// The frame therefore goes through the same clock gate and listener events as
					// a real button press.
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE1;
					newbyte[2] = SerialConstants.V2_B3_RED1_ADD;
					handleInputMessage(newbyte);
					// diff is read after the first call, so it counts what remains if that call
					// has already raised the list size. Example: table 3, list size 1. If the
					// first call brings the size to 2, diff is 1 and checkMoreScore sends one more
					// frame; if the size has not changed yet, diff is 2 and three frames go out in
					// total.
					int diff = ref1red1 - AnzeigeMaster.getInstance().getItfref1red().get(1).size();
					checkMoreScore(diff, newbyte);
				} else {
					// removing score
					byte newbyte[] = new byte[4];
					// A lower table value removes only one step per received table, whatever the
					// gap: a table value of 1 against a list size of 3 sends a single RED1_REMOVE
					// frame, and the rest of the difference waits for later tables.
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE1;
					newbyte[2] = SerialConstants.V2_B3_RED1_REMOVE;
					handleInputMessage(newbyte);
				}
			}

			// red point 2
			int ref1red2 = buffer[4] & 0xff;
			ref1red2 = ref1red2 - 64;
			// Red field 2 of referee 1 is buffer[4], compared with list 2 of getItfref1red().
			if ((ref1red2 != AnzeigeMaster.getInstance().getItfref1red().get(2).size()) && ref1red2 > -1) {
				// adding score
				if (ref1red2 > AnzeigeMaster.getInstance().getItfref1red().get(2).size()) {
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE1;
					newbyte[2] = SerialConstants.V2_B3_RED2_ADD;
					handleInputMessage(newbyte);
					int diff = ref1red2 - AnzeigeMaster.getInstance().getItfref1red().get(2).size();
					checkMoreScore(diff, newbyte);
				} else {
					// removing score
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE1;
					newbyte[2] = SerialConstants.V2_B3_RED2_REMOVE;
					handleInputMessage(newbyte);
				}
			}

			// red point 3
			int ref1red3 = buffer[5] & 0xff;
			ref1red3 = ref1red3 - 64;
			// Red field 3 of referee 1 is buffer[5], the last red byte of the first block.
			if ((ref1red3 != AnzeigeMaster.getInstance().getItfref1red().get(3).size()) && ref1red3 > -1) {
				// adding score
				if (ref1red3 > AnzeigeMaster.getInstance().getItfref1red().get(3).size()) {
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE1;
					newbyte[2] = SerialConstants.V2_B3_RED3_ADD;
					handleInputMessage(newbyte);
					int diff = ref1red3 - AnzeigeMaster.getInstance().getItfref1red().get(3).size();
					checkMoreScore(diff, newbyte);
				} else {
					// removing score
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE1;
					newbyte[2] = SerialConstants.V2_B3_RED3_REMOVE;
					handleInputMessage(newbyte);
				}
			}

			// SLAVE 2
			// red point 1
			int ref2red1 = buffer[11] & 0xff;
			// The block for referee 2 starts at index 10 with its marker, so its red fields are 11
			// to 13; these frames name SLAVE2, which handleInputMessage maps to event code 161.
			ref2red1 = ref2red1 - 64;
			if ((ref2red1 != AnzeigeMaster.getInstance().getItfref2red().get(1).size()) && ref2red1 > -1) {
				// adding score
				if (ref2red1 > AnzeigeMaster.getInstance().getItfref2red().get(1).size()) {
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE2;
					newbyte[2] = SerialConstants.V2_B3_RED1_ADD;
					handleInputMessage(newbyte);
					int diff = ref2red1 - AnzeigeMaster.getInstance().getItfref2red().get(1).size();
					checkMoreScore(diff, newbyte);
				} else {
					// removing score
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE2;
					newbyte[2] = SerialConstants.V2_B3_RED1_REMOVE;
					handleInputMessage(newbyte);
				}
			}

			// red point 2
			int ref2red2 = buffer[12] & 0xff;
			ref2red2 = ref2red2 - 64;
			if ((ref2red2 != AnzeigeMaster.getInstance().getItfref2red().get(2).size()) && ref2red2 > -1) {
				// adding score
				if (ref2red2 > AnzeigeMaster.getInstance().getItfref2red().get(2).size()) {
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE2;
					newbyte[2] = SerialConstants.V2_B3_RED2_ADD;
					handleInputMessage(newbyte);
					int diff = ref2red2 - AnzeigeMaster.getInstance().getItfref2red().get(2).size();
					checkMoreScore(diff, newbyte);
				} else {
					// removing score
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE2;
					newbyte[2] = SerialConstants.V2_B3_RED2_REMOVE;
					handleInputMessage(newbyte);
				}
			}

			// red point 3
			int ref2red3 = buffer[13] & 0xff;
			ref2red3 = ref2red3 - 64;
			if ((ref2red3 != AnzeigeMaster.getInstance().getItfref2red().get(3).size()) && ref2red3 > -1) {
				// adding score
				if (ref2red3 > AnzeigeMaster.getInstance().getItfref2red().get(3).size()) {
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE2;
					newbyte[2] = SerialConstants.V2_B3_RED3_ADD;
					handleInputMessage(newbyte);
					int diff = ref2red3 - AnzeigeMaster.getInstance().getItfref2red().get(3).size();
					checkMoreScore(diff, newbyte);
				} else {
					// removing score
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE2;
					newbyte[2] = SerialConstants.V2_B3_RED3_REMOVE;
					handleInputMessage(newbyte);
				}
			}

			// SLAVE 3
			// red point 1
			int ref3red1 = buffer[19] & 0xff;
			// The block for referee 3 starts at 18; its red fields are 19 to 21, and its frames
			// name SLAVE3, which maps to event code 165.
			ref3red1 = ref3red1 - 64;
			if ((ref3red1 != AnzeigeMaster.getInstance().getItfref3red().get(1).size()) && ref3red1 > -1) {
				// adding score
				if (ref3red1 > AnzeigeMaster.getInstance().getItfref3red().get(1).size()) {
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE3;
					newbyte[2] = SerialConstants.V2_B3_RED1_ADD;
					handleInputMessage(newbyte);
					int diff = ref3red1 - AnzeigeMaster.getInstance().getItfref3red().get(1).size();
					checkMoreScore(diff, newbyte);
				} else {
					// removing score
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE3;
					newbyte[2] = SerialConstants.V2_B3_RED1_REMOVE;
					handleInputMessage(newbyte);
				}
			}

			// red point 2
			int ref3red2 = buffer[20] & 0xff;
			ref3red2 = ref3red2 - 64;
			if ((ref3red2 != AnzeigeMaster.getInstance().getItfref3red().get(2).size()) && ref3red2 > -1) {
				// adding score
				if (ref3red2 > AnzeigeMaster.getInstance().getItfref3red().get(2).size()) {
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE3;
					newbyte[2] = SerialConstants.V2_B3_RED2_ADD;
					handleInputMessage(newbyte);
					int diff = ref3red2 - AnzeigeMaster.getInstance().getItfref3red().get(2).size();
					checkMoreScore(diff, newbyte);
				} else {
					// removing score
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE3;
					newbyte[2] = SerialConstants.V2_B3_RED2_REMOVE;
					handleInputMessage(newbyte);
				}
			}

			// red point 3
			int ref3red3 = buffer[21] & 0xff;
			ref3red3 = ref3red3 - 64;
			if ((ref3red3 != AnzeigeMaster.getInstance().getItfref3red().get(3).size()) && ref3red3 > -1) {
				// adding score
				if (ref3red3 > AnzeigeMaster.getInstance().getItfref3red().get(3).size()) {
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE3;
					newbyte[2] = SerialConstants.V2_B3_RED3_ADD;
					handleInputMessage(newbyte);
					int diff = ref3red3 - AnzeigeMaster.getInstance().getItfref3red().get(3).size();
					checkMoreScore(diff, newbyte);
				} else {
					// removing score
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE3;
					newbyte[2] = SerialConstants.V2_B3_RED3_REMOVE;
					handleInputMessage(newbyte);
				}
			}

			// SLAVE 4
			// red point 1
			int ref4red1 = buffer[27] & 0xff;
			// The block for referee 4 starts at 26; its red fields are 27 to 29, and its frames
			// name SLAVE4, which maps to event code 214.
			ref4red1 = ref4red1 - 64;
			if ((ref4red1 != AnzeigeMaster.getInstance().getItfref4red().get(1).size()) && ref4red1 > -1) {
				// adding score
				if (ref4red1 > AnzeigeMaster.getInstance().getItfref4red().get(1).size()) {
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE4;
					newbyte[2] = SerialConstants.V2_B3_RED1_ADD;
					handleInputMessage(newbyte);
					int diff = ref4red1 - AnzeigeMaster.getInstance().getItfref4red().get(1).size();
					checkMoreScore(diff, newbyte);
				} else {
					// removing score
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE4;
					newbyte[2] = SerialConstants.V2_B3_RED1_REMOVE;
					handleInputMessage(newbyte);
				}
			}

			// red point 2
			int ref4red2 = buffer[28] & 0xff;
			ref4red2 = ref4red2 - 64;
			if ((ref4red2 != AnzeigeMaster.getInstance().getItfref4red().get(2).size()) && ref4red2 > -1) {
				// adding score
				if (ref4red2 > AnzeigeMaster.getInstance().getItfref4red().get(2).size()) {
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE4;
					newbyte[2] = SerialConstants.V2_B3_RED2_ADD;
					handleInputMessage(newbyte);
					int diff = ref4red2 - AnzeigeMaster.getInstance().getItfref4red().get(2).size();
					checkMoreScore(diff, newbyte);
				} else {
					// removing score
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE4;
					newbyte[2] = SerialConstants.V2_B3_RED2_REMOVE;
					handleInputMessage(newbyte);
				}
			}

			// red point 3
			int ref4red3 = buffer[29] & 0xff;
			ref4red3 = ref4red3 - 64;
			if ((ref4red3 != AnzeigeMaster.getInstance().getItfref4red().get(3).size()) && ref4red3 > -1) {
				// adding score
				if (ref4red3 > AnzeigeMaster.getInstance().getItfref4red().get(3).size()) {
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE4;
					newbyte[2] = SerialConstants.V2_B3_RED3_ADD;
					handleInputMessage(newbyte);
					int diff = ref4red3 - AnzeigeMaster.getInstance().getItfref4red().get(3).size();
					checkMoreScore(diff, newbyte);
				} else {
					// removing score
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE4;
					newbyte[2] = SerialConstants.V2_B3_RED3_REMOVE;
					handleInputMessage(newbyte);
				}
			}

			// SLAVE 1
			// blue point 1
			int ref1blue1 = buffer[6] & 0xff;
			// Blue fields are handled only after all red fields of referees 1 to 4. Referee 1 has
			// its blue fields at 6 to 8, right after its reds, and they are compared with
			// getItfref1blue().
			ref1blue1 = ref1blue1 - 64;
			if ((ref1blue1 != AnzeigeMaster.getInstance().getItfref1blue().get(1).size()) && ref1blue1 > -1) {
				// adding score
				if (ref1blue1 > AnzeigeMaster.getInstance().getItfref1blue().get(1).size()) {
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE1;
					newbyte[2] = SerialConstants.V2_B3_BLUE1_ADD;
					handleInputMessage(newbyte);
					int diff = ref1blue1 - AnzeigeMaster.getInstance().getItfref1blue().get(1).size();
					checkMoreScore(diff, newbyte);
				} else {
					// removing score
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE1;
					newbyte[2] = SerialConstants.V2_B3_BLUE1_REMOVE;
					handleInputMessage(newbyte);
				}
			}

			// blue point 2
			int ref1blue2 = buffer[7] & 0xff;
			ref1blue2 = ref1blue2 - 64;
			if ((ref1blue2 != AnzeigeMaster.getInstance().getItfref1blue().get(2).size()) && ref1blue2 > -1) {
				// adding score
				if (ref1blue2 > AnzeigeMaster.getInstance().getItfref1blue().get(2).size()) {
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE1;
					newbyte[2] = SerialConstants.V2_B3_BLUE2_ADD;
					handleInputMessage(newbyte);
					int diff = ref1blue2 - AnzeigeMaster.getInstance().getItfref1blue().get(2).size();
					checkMoreScore(diff, newbyte);
				} else {
					// removing score
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE1;
					newbyte[2] = SerialConstants.V2_B3_BLUE2_REMOVE;
					handleInputMessage(newbyte);
				}
			}

			// blue point 3
			int ref1blue3 = buffer[8] & 0xff;
			ref1blue3 = ref1blue3 - 64;
			// buffer[8] is the last data byte of the block for referee 1; index 9 holds its
			// separator and is not read.
			if ((ref1blue3 != AnzeigeMaster.getInstance().getItfref1blue().get(3).size()) && ref1blue3 > -1) {
				// adding score
				if (ref1blue3 > AnzeigeMaster.getInstance().getItfref1blue().get(3).size()) {
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE1;
					newbyte[2] = SerialConstants.V2_B3_BLUE3_ADD;
					handleInputMessage(newbyte);
					int diff = ref1blue3 - AnzeigeMaster.getInstance().getItfref1blue().get(3).size();
					checkMoreScore(diff, newbyte);
				} else {
					// removing score
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE1;
					newbyte[2] = SerialConstants.V2_B3_BLUE3_REMOVE;
					handleInputMessage(newbyte);
				}
			}

			// SLAVE 2
			// blue point 1
			int ref2blue1 = buffer[14] & 0xff;
			// The blue fields of referee 2 are 14 to 16, and these frames reach event code 162.
			ref2blue1 = ref2blue1 - 64;
			if ((ref2blue1 != AnzeigeMaster.getInstance().getItfref2blue().get(1).size()) && ref2blue1 > -1) {
				// adding score
				if (ref2blue1 > AnzeigeMaster.getInstance().getItfref2blue().get(1).size()) {
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE2;
					newbyte[2] = SerialConstants.V2_B3_BLUE1_ADD;
					handleInputMessage(newbyte);
					int diff = ref2blue1 - AnzeigeMaster.getInstance().getItfref2blue().get(1).size();
					checkMoreScore(diff, newbyte);
				} else {
					// removing score
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE2;
					newbyte[2] = SerialConstants.V2_B3_BLUE1_REMOVE;
					handleInputMessage(newbyte);
				}
			}

			// blue point 2
			int ref2blue2 = buffer[15] & 0xff;
			ref2blue2 = ref2blue2 - 64;
			if ((ref2blue2 != AnzeigeMaster.getInstance().getItfref2blue().get(2).size()) && ref2blue2 > -1) {
				// adding score
				if (ref2blue2 > AnzeigeMaster.getInstance().getItfref2blue().get(2).size()) {
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE2;
					newbyte[2] = SerialConstants.V2_B3_BLUE2_ADD;
					handleInputMessage(newbyte);
					int diff = ref2blue2 - AnzeigeMaster.getInstance().getItfref2blue().get(2).size();
					checkMoreScore(diff, newbyte);
				} else {
					// removing score
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE2;
					newbyte[2] = SerialConstants.V2_B3_BLUE2_REMOVE;
					handleInputMessage(newbyte);
				}
			}

			// blue point 3
			int ref2blue3 = buffer[16] & 0xff;
			ref2blue3 = ref2blue3 - 64;
			if ((ref2blue3 != AnzeigeMaster.getInstance().getItfref2blue().get(3).size()) && ref2blue3 > -1) {
				// adding score
				if (ref2blue3 > AnzeigeMaster.getInstance().getItfref2blue().get(3).size()) {
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE2;
					newbyte[2] = SerialConstants.V2_B3_BLUE3_ADD;
					handleInputMessage(newbyte);
					int diff = ref2blue3 - AnzeigeMaster.getInstance().getItfref2blue().get(3).size();
					checkMoreScore(diff, newbyte);
				} else {
					// removing score
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE2;
					newbyte[2] = SerialConstants.V2_B3_BLUE3_REMOVE;
					handleInputMessage(newbyte);
				}
			}

			// SLAVE 3
			// blue point 1
			int ref3blue1 = buffer[22] & 0xff;
			// The blue fields of referee 3 are 22 to 24, and these frames reach event code 166.
			ref3blue1 = ref3blue1 - 64;
			if ((ref3blue1 != AnzeigeMaster.getInstance().getItfref3blue().get(1).size()) && ref3blue1 > -1) {
				// adding score
				if (ref3blue1 > AnzeigeMaster.getInstance().getItfref3blue().get(1).size()) {
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE3;
					newbyte[2] = SerialConstants.V2_B3_BLUE1_ADD;
					handleInputMessage(newbyte);
					int diff = ref3blue1 - AnzeigeMaster.getInstance().getItfref3blue().get(1).size();
					checkMoreScore(diff, newbyte);
				} else {
					// removing score
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE3;
					newbyte[2] = SerialConstants.V2_B3_BLUE1_REMOVE;
					handleInputMessage(newbyte);
				}
			}

			// blue point 2
			int ref3blue2 = buffer[23] & 0xff;
			ref3blue2 = ref3blue2 - 64;
			if ((ref3blue2 != AnzeigeMaster.getInstance().getItfref3blue().get(2).size()) && ref3blue2 > -1) {
				// adding score
				if (ref3blue2 > AnzeigeMaster.getInstance().getItfref3blue().get(2).size()) {
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE3;
					newbyte[2] = SerialConstants.V2_B3_BLUE2_ADD;
					handleInputMessage(newbyte);
					int diff = ref3blue2 - AnzeigeMaster.getInstance().getItfref3blue().get(2).size();
					checkMoreScore(diff, newbyte);
				} else {
					// removing score
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE3;
					newbyte[2] = SerialConstants.V2_B3_BLUE2_REMOVE;
					handleInputMessage(newbyte);
				}
			}

			// blue point 3
			int ref3blue3 = buffer[24] & 0xff;
			ref3blue3 = ref3blue3 - 64;
			if ((ref3blue3 != AnzeigeMaster.getInstance().getItfref3blue().get(3).size()) && ref3blue3 > -1) {
				// adding score
				if (ref3blue3 > AnzeigeMaster.getInstance().getItfref3blue().get(3).size()) {
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE3;
					newbyte[2] = SerialConstants.V2_B3_BLUE3_ADD;
					handleInputMessage(newbyte);
					int diff = ref3blue3 - AnzeigeMaster.getInstance().getItfref3blue().get(3).size();
					checkMoreScore(diff, newbyte);
				} else {
					// removing score
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE3;
					newbyte[2] = SerialConstants.V2_B3_BLUE3_REMOVE;
					handleInputMessage(newbyte);
				}
			}

			// SLAVE 4
			// blue point 1
			int ref4blue1 = buffer[30] & 0xff;
			// The blue fields of referee 4 are 30 to 32, the highest indexes read, so a table of
			// fewer than 33 bytes fails here or at an earlier field.
			ref4blue1 = ref4blue1 - 64;
			if ((ref4blue1 != AnzeigeMaster.getInstance().getItfref4blue().get(1).size()) && ref4blue1 > -1) {
				// adding score
				if (ref4blue1 > AnzeigeMaster.getInstance().getItfref4blue().get(1).size()) {
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE4;
					newbyte[2] = SerialConstants.V2_B3_BLUE1_ADD;
					handleInputMessage(newbyte);
					int diff = ref4blue1 - AnzeigeMaster.getInstance().getItfref4blue().get(1).size();
					checkMoreScore(diff, newbyte);
				} else {
					// removing score
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE4;
					newbyte[2] = SerialConstants.V2_B3_BLUE1_REMOVE;
					handleInputMessage(newbyte);
				}
			}

			// blue point 2
			int ref4blue2 = buffer[31] & 0xff;
			ref4blue2 = ref4blue2 - 64;
			if ((ref4blue2 != AnzeigeMaster.getInstance().getItfref4blue().get(2).size()) && ref4blue2 > -1) {
				// adding score
				if (ref4blue2 > AnzeigeMaster.getInstance().getItfref4blue().get(2).size()) {
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE4;
					newbyte[2] = SerialConstants.V2_B3_BLUE2_ADD;
					handleInputMessage(newbyte);
					int diff = ref4blue2 - AnzeigeMaster.getInstance().getItfref4blue().get(2).size();
					checkMoreScore(diff, newbyte);
				} else {
					// removing score
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE4;
					newbyte[2] = SerialConstants.V2_B3_BLUE2_REMOVE;
					handleInputMessage(newbyte);
				}
			}

			// blue point 3
			int ref4blue3 = buffer[32] & 0xff;
			ref4blue3 = ref4blue3 - 64;
			// buffer[32] is the last byte read. Index 33, the separator of referee 4, and
			// everything after it, including referees 5 to 7, are ignored.
			if ((ref4blue3 != AnzeigeMaster.getInstance().getItfref4blue().get(3).size()) && ref4blue3 > -1) {
				// adding score
				if (ref4blue3 > AnzeigeMaster.getInstance().getItfref4blue().get(3).size()) {
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE4;
					newbyte[2] = SerialConstants.V2_B3_BLUE3_ADD;
					handleInputMessage(newbyte);
					int diff = ref4blue3 - AnzeigeMaster.getInstance().getItfref4blue().get(3).size();
					checkMoreScore(diff, newbyte);
				} else {
					// removing score
					byte newbyte[] = new byte[4];
					newbyte[0] = SerialConstants.V2_B0;
					newbyte[1] = SerialConstants.V2_B2_SLAVE4;
					newbyte[2] = SerialConstants.V2_B3_BLUE3_REMOVE;
					handleInputMessage(newbyte);
				}
			}
		} catch (Exception e) {
			// A short or malformed table ends processing at the failing field with a stack trace;
			// updates already made for earlier fields are kept.
			e.printStackTrace();
		}
	}

	/**
	 * send Scoretable
	 */
	public static void sendScoreTable() {
		// Any exception while building or queuing is swallowed without a message, and nothing is
		// sent in that case.
		try {
			// With the port closed, the method returns without building or sending anything.
			if (AnzeigeMaster.getInstance().isSerialPortOpen()) {
				// start = <=
				String scoretable = "<=";
				// score referee 1
				scoretable = scoretable + "!";
				// Each count is sent as the character count + 64, the reverse of the decoding in
				// handleInputMessageScoreTable: a list size of 0 becomes '@' and a size of 2
				// becomes 'B'. Red lists 1 to 3 come first, then blue lists 1 to 3.
				scoretable = scoretable
						+ Character.toString((char) (AnzeigeMaster.getInstance().getItfref1red()
								.get(1).size() + 64));
				scoretable = scoretable
						+ Character.toString((char) (AnzeigeMaster.getInstance().getItfref1red()
								.get(2).size() + 64));
				scoretable = scoretable
						+ Character.toString((char) (AnzeigeMaster.getInstance().getItfref1red()
								.get(3).size() + 64));
				scoretable = scoretable
						+ Character.toString((char) (AnzeigeMaster.getInstance()
								.getItfref1blue().get(1).size() + 64));
				scoretable = scoretable
						+ Character.toString((char) (AnzeigeMaster.getInstance()
								.getItfref1blue().get(2).size() + 64));
				scoretable = scoretable
						+ Character.toString((char) (AnzeigeMaster.getInstance()
								.getItfref1blue().get(3).size() + 64));
				// referee; seperator
				scoretable = scoretable + ";";

				// score referee 2
				scoretable = scoretable + "\"";
				// The marker for referee 2 is '"'. The markers go up by one per referee, from '!'
				// (33) for referee 1 to the apostrophe (39) for referee 7.
				scoretable = scoretable
						+ Character.toString((char) (AnzeigeMaster.getInstance().getItfref2red()
								.get(1).size() + 64));
				scoretable = scoretable
						+ Character.toString((char) (AnzeigeMaster.getInstance().getItfref2red()
								.get(2).size() + 64));
				scoretable = scoretable
						+ Character.toString((char) (AnzeigeMaster.getInstance().getItfref2red()
								.get(3).size() + 64));
				scoretable = scoretable
						+ Character.toString((char) (AnzeigeMaster.getInstance()
								.getItfref2blue().get(1).size() + 64));
				scoretable = scoretable
						+ Character.toString((char) (AnzeigeMaster.getInstance()
								.getItfref2blue().get(2).size() + 64));
				scoretable = scoretable
						+ Character.toString((char) (AnzeigeMaster.getInstance()
								.getItfref2blue().get(3).size() + 64));
				// referee; seperator
				scoretable = scoretable + ";";

				// score referee 3
				scoretable = scoretable + "#";
				scoretable = scoretable
						+ Character.toString((char) (AnzeigeMaster.getInstance().getItfref3red()
								.get(1).size() + 64));
				scoretable = scoretable
						+ Character.toString((char) (AnzeigeMaster.getInstance().getItfref3red()
								.get(2).size() + 64));
				scoretable = scoretable
						+ Character.toString((char) (AnzeigeMaster.getInstance().getItfref3red()
								.get(3).size() + 64));
				scoretable = scoretable
						+ Character.toString((char) (AnzeigeMaster.getInstance()
								.getItfref3blue().get(1).size() + 64));
				scoretable = scoretable
						+ Character.toString((char) (AnzeigeMaster.getInstance()
								.getItfref3blue().get(2).size() + 64));
				scoretable = scoretable
						+ Character.toString((char) (AnzeigeMaster.getInstance()
								.getItfref3blue().get(3).size() + 64));
				// referee; seperator
				scoretable = scoretable + ";";

				// score referee 4
				scoretable = scoretable + "$";
				// Referee 4 is the last block built from real lists; the blocks after it are
				// constant.
				scoretable = scoretable
						+ Character.toString((char) (AnzeigeMaster.getInstance().getItfref4red()
								.get(1).size() + 64));
				scoretable = scoretable
						+ Character.toString((char) (AnzeigeMaster.getInstance().getItfref4red()
								.get(2).size() + 64));
				scoretable = scoretable
						+ Character.toString((char) (AnzeigeMaster.getInstance().getItfref4red()
								.get(3).size() + 64));
				scoretable = scoretable
						+ Character.toString((char) (AnzeigeMaster.getInstance()
								.getItfref4blue().get(1).size() + 64));
				scoretable = scoretable
						+ Character.toString((char) (AnzeigeMaster.getInstance()
								.getItfref4blue().get(2).size() + 64));
				scoretable = scoretable
						+ Character.toString((char) (AnzeigeMaster.getInstance()
								.getItfref4blue().get(3).size() + 64));
				// referee; seperator
				scoretable = scoretable + ";";

				// score referee 5 (always zero)
				scoretable = scoretable + "%";
				// Referees 5 to 7 are filled with six '@' each, a count of zero, so the table
				// always has seven blocks of eight characters.
				scoretable = scoretable + Character.toString((char) (0 + 64));
				scoretable = scoretable + Character.toString((char) (0 + 64));
				scoretable = scoretable + Character.toString((char) (0 + 64));
				scoretable = scoretable + Character.toString((char) (0 + 64));
				scoretable = scoretable + Character.toString((char) (0 + 64));
				scoretable = scoretable + Character.toString((char) (0 + 64));
				scoretable = scoretable + ";"; // referee; seperator

				// score referee 6 (always zero)
				scoretable = scoretable + "&";
				scoretable = scoretable + Character.toString((char) (0 + 64));
				scoretable = scoretable + Character.toString((char) (0 + 64));
				scoretable = scoretable + Character.toString((char) (0 + 64));
				scoretable = scoretable + Character.toString((char) (0 + 64));
				scoretable = scoretable + Character.toString((char) (0 + 64));
				scoretable = scoretable + Character.toString((char) (0 + 64));
				scoretable = scoretable + ";"; // referee; seperator

				// score referee 7 (always zero)
				scoretable = scoretable + "'";
				scoretable = scoretable + Character.toString((char) (0 + 64));
				scoretable = scoretable + Character.toString((char) (0 + 64));
				scoretable = scoretable + Character.toString((char) (0 + 64));
				scoretable = scoretable + Character.toString((char) (0 + 64));
				scoretable = scoretable + Character.toString((char) (0 + 64));
				scoretable = scoretable + Character.toString((char) (0 + 64));
				scoretable = scoretable + ";"; // referee; seperator

				// ending = >
				scoretable = scoretable + ">";

				// The finished table is 59 characters long: 2 for the start, 7 blocks of 8, and 1
				// for the end. It is queued for the writer thread rather than written here.
				sendSerialMessage(scoretable);
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * method to send message to serial interface
	 * 
	 * @param str message to send
	 */
	public static synchronized void sendSerialMessage(final String str)
    {
        // An empty string is dropped without queuing anything or reporting an error.
        if (str.length() > 0)
        {
            // This catch covers only the submission to the executor; write errors happen later on
            // the writer thread and are caught inside run.
            try {
            	// The method returns as soon as the task is queued, before the bytes are written.
            	// The single writer thread runs tasks in submission order, and the synchronized
            	// modifier makes concurrent callers submit one at a time.
            	WRITER.execute(new Runnable() {
                    @Override
                    public void run() {
                    	try {			
                    		// A negative return from writeBytes is treated as a failed write.
                    		// str.getBytes() encodes with the platform default charset, so for
                    		// characters above 127 the byte count can differ from str.length().
                    		if (AnzeigeMaster.getInstance().getSerialPort().writeBytes(str.getBytes(), str.getBytes().length) < 0) {
                    			throw new IOException("Serial port write failed");
                    		}
                    		// The log line is written only after a successful write.
                    		System.out.println("Serial Interface: " + str.getBytes().length + " bytes sent. Content: " + str);
                    	} catch (Exception ex) {
                    		// The error is shown and the task ends, but the writer thread keeps
                    		// running, so messages queued later are still attempted.
                    		new FehlerFenster("Error occurred while writing data.");
                    	}
                    }
                  });
            } catch (Exception ex)
            {
            	new FehlerFenster("Error occurred while writing data.");
            }
        }
    }
	
	/**
	 * New Fight Function
	 */
	public static synchronized void sendSerialMessageNewFight(boolean v2usetimeout)
    {
		// The V1 delays in milliseconds start at 3000 and 6000, and the V1 properties can override
		// them. The synchronized modifier covers only this scheduling; the timer actions run
		// later, outside the lock.
		int timeout1 = 3000;
		int timeout2 = 6000;
		// An empty property keeps the default. A value that is not an integer is ignored by the
		// empty catch, so the default stays as well.
		if (!AnzeigePropertiesHelper.getItfv1timeout1().equals("")) {
			try
			{
				timeout1 = Integer.parseInt(AnzeigePropertiesHelper.getItfv1timeout1());				
			} catch (NumberFormatException e1) { }
		}
		if (!AnzeigePropertiesHelper.getItfv1timeout2().equals("")) {
			try
			{
				timeout2 = Integer.parseInt(AnzeigePropertiesHelper.getItfv1timeout2());				
			} catch (NumberFormatException e1) { }
		}
		// V2: set sparring mode, then enable display
		// V1: reset, then sparring mode and reset again, then enable display
		if (SerialConstants.isV1() == false) {
			// In V2 the V1 values read above are discarded. With v2usetimeout the pair defaults to
			// 3000 and 5000 ms and is taken from the open-port properties.
			if (v2usetimeout) {
				timeout1 = 3000;
				timeout2 = 5000;
				if (!AnzeigePropertiesHelper.getItfv2timeout1openport().equals("")) {
					try
					{
						timeout1 = Integer.parseInt(AnzeigePropertiesHelper.getItfv2timeout1openport());				
					} catch (NumberFormatException e1) { }
				}
				if (!AnzeigePropertiesHelper.getItfv2timeout2openport().equals("")) {
					try
					{
						timeout2 = Integer.parseInt(AnzeigePropertiesHelper.getItfv2timeout2openport());				
					} catch (NumberFormatException e1) { }
				}		
			} else {
				// Without v2usetimeout the delays are short, 100 and 500 ms by default, and the
				// plain V2 properties can override them.
				timeout1 = 100;
				timeout2 = 500;
				if (!AnzeigePropertiesHelper.getItfv2timeout1().equals("")) {
					try
					{
						timeout1 = Integer.parseInt(AnzeigePropertiesHelper.getItfv2timeout1());				
					} catch (NumberFormatException e1) { }
				}
				if (!AnzeigePropertiesHelper.getItfv2timeout2().equals("")) {
					try
					{
						timeout2 = Integer.parseInt(AnzeigePropertiesHelper.getItfv2timeout2());				
					} catch (NumberFormatException e1) { }
				}		
			}
			
		    // Timer actions run on the Swing event thread. The popup is hidden right after
		    // sendSerialMessage returns, which is when the message is queued, not when it has been
		    // written.
		    ActionListener taskPerformer = new ActionListener() {
		        @Override
		        public void actionPerformed(ActionEvent e) {
		        	AnzeigeMaster.getInstance().showFadeMessagePopupGeneral("Serial Interface: set Sparring mode");
		            sendSerialMessage(SerialConstants.getSPARRING());
		            AnzeigeMaster.getInstance().hideFadeMessagePopupGeneral();
		        }
		    };
		    // Both timers start now, so each delay is counted from this call and not from the
		    // other timer. With the defaults of 100 and 500 ms, the sparring message is queued at
		    // 100 ms and the display message at 500 ms. If timeout2 is not larger than timeout1,
		    // the display message can be queued first.
		    Timer timer = new Timer(timeout1, taskPerformer);
		    // setRepeats(false) makes each timer fire once and then stop.
		    timer.setRepeats(false);
		    timer.start();

		    ActionListener taskPerformer2 = new ActionListener() {
		        @Override
		        public void actionPerformed(ActionEvent e) {
		        	AnzeigeMaster.getInstance().showFadeMessagePopupGeneral("Serial Interface: enable Display");
		            sendSerialMessage(SerialConstants.getDISPLAY_SHOW());
		            AnzeigeMaster.getInstance().hideFadeMessagePopupGeneral();
		        }
		    };
		    Timer timer2 = new Timer(timeout2, taskPerformer2);
		    timer2.setRepeats(false);
		    timer2.start();
		    
		} else {
			// reset
        	AnzeigeMaster.getInstance().showFadeMessagePopupGeneral("Serial Interface: Reset Controllers");
            // V1 sends the reset at once from the calling thread. No hide call follows this popup
            // here; the next hide call is in the first timer action.
            sendSerialMessage(SerialConstants.getRESET());   
            
		    // At timeout1, sparring mode and a second reset are queued back to back, and the
		    // single writer thread keeps them in that order.
		    ActionListener taskPerformer = new ActionListener() {
		        @Override
		        public void actionPerformed(ActionEvent e) {
		        	// set Sparring
		        	AnzeigeMaster.getInstance().showFadeMessagePopupGeneral("Serial Interface: set Sparring mode");
		            sendSerialMessage(SerialConstants.getSPARRING());
		            
		            // reset
		        	AnzeigeMaster.getInstance().showFadeMessagePopupGeneral("Serial Interface: Reset Controllers");
		            sendSerialMessage(SerialConstants.getRESET());
		            AnzeigeMaster.getInstance().hideFadeMessagePopupGeneral();
		        }
		    };
		    // This fires 3000 ms after the call by default, unless the V1 property overrides it.
		    Timer timer = new Timer(timeout1, taskPerformer);
		    timer.setRepeats(false);
		    timer.start();

		    ActionListener taskPerformer2 = new ActionListener() {
		        @Override
		        public void actionPerformed(ActionEvent e) {
		        	AnzeigeMaster.getInstance().showFadeMessagePopupGeneral("Serial Interface: enable Display");
		            sendSerialMessage(SerialConstants.getDISPLAY_SHOW());
		            AnzeigeMaster.getInstance().hideFadeMessagePopupGeneral();
		        }
		    };
		    // This fires 6000 ms after the call by default, three seconds after the first timer
		    // when both defaults apply.
		    Timer timer2 = new Timer(timeout2, taskPerformer2);
		    timer2.setRepeats(false);
		    timer2.start();
		}	
    }
}
