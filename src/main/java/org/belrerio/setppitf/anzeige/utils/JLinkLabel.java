/*
 * A label rendered as an HTML link with a hand cursor; a click hands the URL to the desktop
 * browser.
 */
package org.belrerio.setppitf.anzeige.utils;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;

/** Label that opens its URL in the browser when clicked */
public class JLinkLabel extends JLabel {

	private static final long serialVersionUID = 4815238510722340119L;

	public JLinkLabel(String text, final String url) {
		super("<html><a href=\"" + url + "\">" + text + "</a></html>");
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				try {
					// The browser is tried only where the desktop API supports browsing.
					// Otherwise, or when the URL cannot be parsed or the browser fails to start,
					// the click does nothing.
					if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
						Desktop.getDesktop().browse(new URI(url));
					}
				} catch (Exception ex) {
				}
			}
		});
	}

}
