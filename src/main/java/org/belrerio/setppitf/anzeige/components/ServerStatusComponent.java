/*
 * Provides a panel with no content of its own, set to BorderLayout so callers can place children
 * by region.
 */
package org.belrerio.setppitf.anzeige.components;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class ServerStatusComponent extends JPanel {

	private static final long serialVersionUID = -3543036327030311388L;

	public ServerStatusComponent() {
		super();

		initComponent();
	}

	public void initComponent() {
		setLayout(new BorderLayout());
	}
}
