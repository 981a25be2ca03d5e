/*
 * A Swing panel for the ITF serial clickers, where the operator picks a port, a clicker version
 * and line parameters, then opens or closes the port held by the AnzeigeMaster singleton. The
 * fields start from the values stored in AnzeigeMaster. openPort writes the edited values back
 * there, converts them for jSerialComm and, if the port opens, attaches a SerialReader and sends a
 * new-fight message. closePort runs before every open, and both end by refreshing the status label
 * from AnzeigeMaster. createPortCombo is also used by the V-Scoring panel.
 */
package org.belrerio.setppitf.serialinterface;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.fazecast.jSerialComm.SerialPort;

import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.utils.FehlerFenster;

/**
 * Connection of the ITF serial clickers (V1/V2): port, version and parameters, open and close.
 */
@SuppressWarnings("serial")
public class JSSCConnectorPanel extends JPanel {

	/**
	 * The port list is read once, when the panel is built, so a port plugged in later only shows
	 * up in a new panel.
	 */
	private JComboBox<String> cbport = createPortCombo(AnzeigeMaster.getInstance().getSerialPortName());
	private JComboBox<String> cbversion = new JComboBox<String>(new String[] { "V1", "V2" });
	private JTextField tfbaud = new JTextField(AnzeigeMaster.getInstance().getSerialBaudRate(), 8);
	private JTextField tfdata = new JTextField(AnzeigeMaster.getInstance().getSerialDataBits(), 3);
	private JTextField tfstop = new JTextField(AnzeigeMaster.getInstance().getSerialStopBits(), 3);
	private JTextField tfparity = new JTextField(AnzeigeMaster.getInstance().getSerialParity(), 3);
	private JLabel lstatus = new JLabel();

	public JSSCConnectorPanel() {
		// A stored version other than "V1" or "V2" matches no item, so the first item, "V1", stays
		// selected.
		cbversion.setSelectedItem(AnzeigeMaster.getInstance().getSerialClickerVersion());

		JButton bopen = new JButton("Open");
		bopen.addActionListener(e -> openPort());
		JButton bclose = new JButton("Close");
		bclose.addActionListener(e -> closePort());

		JPanel pport = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
		pport.add(new JLabel("Port:"));
		pport.add(cbport);
		pport.add(new JLabel("Version:"));
		pport.add(cbversion);
		pport.add(bopen);
		pport.add(bclose);

		JPanel pparams = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
		pparams.add(new JLabel("Baud:"));
		pparams.add(tfbaud);
		pparams.add(new JLabel("Data bits:"));
		pparams.add(tfdata);
		pparams.add(new JLabel("Stop bits:"));
		pparams.add(tfstop);
		tfstop.setToolTipText("1, 1.5, 2");

		JPanel pparity = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
		pparity.add(new JLabel("Parity:"));
		pparity.add(tfparity);
		tfparity.setToolTipText("0 none, 1 odd, 2 even, 3 mark, 4 space");
		pparity.add(lstatus);

		// There are three rows: port and buttons, line parameters, then parity with the status
		// label.
		setLayout(new GridLayout(3, 1));
		add(pport);
		add(pparams);
		add(pparity);
		// Sets the label at once, so a port that is already open in AnzeigeMaster shows as open.
		updateStatus();
	}

	/** Combo of the serial ports of this machine with the given one selected */
	public static JComboBox<String> createPortCombo(String selected) {
		JComboBox<String> combo = new JComboBox<String>();
		for (SerialPort port : SerialPort.getCommPorts()) {
			combo.addItem(port.getSystemPortName());
		}
		// A name that is not in the list, such as a stored port that is now absent, leaves the
		// first port selected, or nothing if there are no ports.
		combo.setSelectedItem(selected);
		return combo;
	}

	private void openPort() {
		AnzeigeMaster am = AnzeigeMaster.getInstance();
		String name = (String) cbport.getSelectedItem();
		// Removes the listener from the old port, closes it and clears it from AnzeigeMaster
		// before a new one takes its place; if the open below fails, no port is stored.
		closePort();
		try {
			// The texts are stored before they are parsed, so invalid input stays in AnzeigeMaster
			// even when parsing then fails.
			am.setSerialBaudRate(tfbaud.getText().trim());
			am.setSerialDataBits(tfdata.getText().trim());
			am.setSerialStopBits(tfstop.getText().trim());
			am.setSerialParity(tfparity.getText().trim());
			am.setSerialClickerVersion((String) cbversion.getSelectedItem());

			SerialPort port = SerialPort.getCommPort(name);
			// "2" maps to two stop bits and "1.5" to one and a half; any other text, for example
			// "1" or "3", falls back to one stop bit.
			int stopbits = am.getSerialStopBits().equals("2") ? SerialPort.TWO_STOP_BITS
					: am.getSerialStopBits().equals("1.5") ? SerialPort.ONE_POINT_FIVE_STOP_BITS : SerialPort.ONE_STOP_BIT;
			// Non-numeric baud, data-bit or parity text makes parseInt throw, and the catch shows
			// the message. The parity number goes through unchanged, matching the tooltip's 0 to
			// 4.
			port.setComPortParameters(Integer.parseInt(am.getSerialBaudRate()), Integer.parseInt(am.getSerialDataBits()),
					stopbits, Integer.parseInt(am.getSerialParity()));
			if (port.openPort()) {
				// The listener, port and name are stored only after a successful open.
				port.addDataListener(new SerialReader());
				am.setSerialPort(port);
				am.setSerialPortName(name);
				SerialInterface.sendSerialMessageNewFight(true);
			} else {
				new FehlerFenster("Serial port " + name + " could not be opened!");
			}
		} catch (Exception e) {
			new FehlerFenster("Serial port " + name + ": " + e.getMessage());
		}
		updateStatus();
	}

	private void closePort() {
		SerialPort port = AnzeigeMaster.getInstance().getSerialPort();
		if (port != null) {
			// The data listener is removed before the port is closed.
			port.removeDataListener();
			port.closePort();
			AnzeigeMaster.getInstance().setSerialPort(null);
		}
		updateStatus();
	}

	private void updateStatus() {
		// For example, an open port might show "Status: open COM3 (V2)".
		lstatus.setText(AnzeigeMaster.getInstance().isSerialPortOpen()
				? "Status: open " + AnzeigeMaster.getInstance().getSerialPortName() + " ("
						+ AnzeigeMaster.getInstance().getSerialClickerVersion() + ")"
				: "Status: closed");
	}

}
