/*
 * Paints a component tree into an RGB image off screen and writes it as a JPEG file, laying the
 * tree out first so that hidden components have sizes.
 */
package org.belrerio.setppitf.anzeige.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class ImageUtils {

	/** Saves the whole component as JPEG, also when it is not shown (e.g. in another tab). */
	public static void saveComponentAsImageFull(Component comp, String dir, String file) {
		try {
			// A component that was never shown has size 0, and a zero width or height would make
			// the BufferedImage constructor throw.
			if (comp.getWidth() <= 0 || comp.getHeight() <= 0) {
				comp.setSize(comp.getPreferredSize());
			}
			layout(comp);
			BufferedImage image = new BufferedImage(comp.getWidth(), comp.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			comp.printAll(g);
			g.dispose();
			// Missing parent directories are created; any failure only prints a stack trace and
			// leaves no file.
			new File(dir).mkdirs();
			ImageIO.write(image, "jpg", new File(dir, file));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Recursion is needed because doLayout of a container only places its direct children.
	 */
	private static void layout(Component comp) {
		if (comp instanceof Container) {
			((Container) comp).doLayout();
			for (Component child : ((Container) comp).getComponents()) {
				layout(child);
			}
		}
	}

}
