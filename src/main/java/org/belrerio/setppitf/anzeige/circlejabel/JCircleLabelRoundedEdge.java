/*
 * Label drawn as a pill filled with its background colour, with the text centred over it.
 */
package org.belrerio.setppitf.anzeige.circlejabel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** Label painted as a filled pill in its background colour, text centred */
public class JCircleLabelRoundedEdge extends JLabel {

	private static final long serialVersionUID = -2817423961838273740L;

	public JCircleLabelRoundedEdge(String text) {
		super(text);
		// Not opaque, so JLabel does not fill a rectangle over the pill.
		setOpaque(false);
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(getBackground());
		// Arc width and height equal the height, so both ends are half circles. The fill uses a
		// copy of g, so the antialiasing hint does not carry over to the text painted afterwards.
		g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, getHeight(), getHeight());
		g2.dispose();
		super.paintComponent(g);
	}

}
