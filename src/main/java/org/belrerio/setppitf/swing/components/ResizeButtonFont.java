/*
 * Swing button that fits its font to its size: every resize event calls adaptLabelFont, which
 * tries growing sizes and picks one based on where the text's line height or width reaches half
 * the button's.
 */
package org.belrerio.setppitf.swing.components;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;

public class ResizeButtonFont extends JButton {

	private static final long serialVersionUID = 8642870745555129506L;
	
	public static final int MIN_FONT_SIZE = 1;
	public static final int MAX_FONT_SIZE = 30;
	
	Graphics lastGraphics;

	public ResizeButtonFont(String text) {
		
		super(text);
		
		init();
		this.setMargin(new Insets(1,1,1,1));
		this.setToolTipText(text);
		
	}
	
	protected void init() {
		
		addComponentListener(new ComponentAdapter() {
			
			@Override
			public void componentResized(ComponentEvent e) {
				adaptLabelFont(ResizeButtonFont.this);
			}
			
		});
		
	}
	
	
	protected void adaptLabelFont(JButton l) {

		int fontSize;
		
		int fontHeight = 1;
		int fontWidth = 1;
		
		Font f = l.getFont();
		
		int maxHeight = l.getHeight()/2;
		
		int maxWidth = l.getWidth()/2;

		// Stops after the first size whose metrics reach a half-size limit, leaving fontSize one
		// above it; with MAX_FONT_SIZE the result is at most 30, and a width or height under 4
		// skips the loop, giving 1.
		for (fontSize = MIN_FONT_SIZE; ((fontHeight < maxHeight) && (fontWidth < maxWidth) && (fontSize<MAX_FONT_SIZE)); fontSize++) {
			
			l.setFont(l.getFont().deriveFont((float) fontSize));
			fontHeight = l.getFontMetrics(l.getFont()).getHeight();
			fontWidth = l.getFontMetrics(l.getFont()).stringWidth(l.getText());
			
		}
		
		setFont(f.deriveFont(f.getStyle(), fontSize));		
		repaint();
		
	}
	
	@Override
	protected void paintComponent(Graphics g) {

		super.paintComponent(g);
		
		lastGraphics = g;
	
	}
	
}
