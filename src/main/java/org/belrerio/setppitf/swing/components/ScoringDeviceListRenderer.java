/*
 * A list cell renderer for referee app devices that keeps the default text and colours and adds an
 * icon.
 */
package org.belrerio.setppitf.swing.components;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/** Line of a referee app device, assigned devices with a tick */
@SuppressWarnings("serial")
public class ScoringDeviceListRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// The icon depends only on the value's string ending in "Assigned: true": a tick for that,
		// and a phone otherwise, for example for "Assigned: false". The image paths are relative
		// to the working directory.
		setIcon(new ImageIcon(("" + value).endsWith("Assigned: true") ? "images/tick.png" : "images/phone.png"));
		return this;
	}

}
