/*
 * A panel for the V-Scoring serial port, with a port combo, Open and Close buttons and a status
 * label. The opened port goes into AnzeigeMaster's separate V-Scoring slot. This panel sets no
 * line parameters and adds no data listener, so the port opens with jSerialComm's default
 * settings. openPort always closes the current V-Scoring port first.
 */
package org.belrerio.setppitf.serialinterfacevscoring;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.fazecast.jSerialComm.SerialPort;

import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.utils.FehlerFenster;

/** Port of the V-Scoring serial interface: open and close */
@SuppressWarnings("serial")
public class JSSCConnectorPanel extends JPanel {

	/**
	 * The empty name matches no port, so the first port found is preselected.
	 */
	private JComboBox<String> cbport = org.belrerio.setppitf.serialinterface.JSSCConnectorPanel.createPortCombo("");
	private JLabel lstatus = new JLabel();

	public JSSCConnectorPanel() {
		JButton bopen = new JButton("Open");
		bopen.addActionListener(e -> openPort());
		JButton bclose = new JButton("Close");
		bclose.addActionListener(e -> closePort());
		add(new JLabel("Port:"));
		add(cbport);
		add(bopen);
		add(bclose);
		add(lstatus);
		updateStatus();
	}

	private void openPort() {
		closePort();
		try {
			SerialPort port = SerialPort.getCommPort((String) cbport.getSelectedItem());
			if (port.openPort()) {
				// The port is stored only on success. The closePort call above has already cleared
				// the slot.
				AnzeigeMaster.getInstance().setSerialPortVscoring(port);
			} else {
				new FehlerFenster("Serial port " + cbport.getSelectedItem() + " could not be opened!");
			}
		} catch (Exception e) {
			new FehlerFenster("Serial port " + cbport.getSelectedItem() + ": " + e.getMessage());
		}
		updateStatus();
	}

	private void closePort() {
		SerialPort port = AnzeigeMaster.getInstance().getSerialPortVscoring();
		if (port != null) {
			// No data listener is removed here, because this panel never adds one.
			port.closePort();
			AnzeigeMaster.getInstance().setSerialPortVscoring(null);
		}
		updateStatus();
	}

	private void updateStatus() {
		lstatus.setText(AnzeigeMaster.getInstance().isSerialPortOpenVscoring() ? "Status: open" : "Status: closed");
	}

}
