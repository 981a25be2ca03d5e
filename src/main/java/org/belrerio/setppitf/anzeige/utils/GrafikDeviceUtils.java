package org.belrerio.setppitf.anzeige.utils;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

import org.belrerio.setppitf.anzeige.constants.MainConstants;

public class GrafikDeviceUtils {

	public static Dimension getDefaultScreenSize() {
		try {
			return Toolkit.getDefaultToolkit().getScreenSize();
		} catch (Exception e) {
			return new Dimension(1024, 768);
		}
	}

	/** The first screen that is not the default one, else the default screen */
	private static GraphicsDevice getExternalDevice() {
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice defaultDevice = env.getDefaultScreenDevice();
		for (GraphicsDevice device : env.getScreenDevices()) {
			if (device != defaultDevice) {
				return device;
			}
		}
		return defaultDevice;
	}

	/** Display mode (1..DISPLAY_LABELS.length) of the largest resolution that fits the external screen */
	public static int getModeForExternalDevice() {
		int mode = 3;
		try {
			Rectangle bounds = getExternalDevice().getDefaultConfiguration().getBounds();
			for (int i = 0; i < MainConstants.DISPLAY_LABELS.length; i++) {
				String[] size = MainConstants.DISPLAY_LABELS[i].split("x");
				if (Integer.parseInt(size[0].trim()) <= bounds.width && Integer.parseInt(size[1].trim()) <= bounds.height) {
					mode = i + 1;
				}
			}
		} catch (Exception e) {
		}
		return mode;
	}

	/** Puts the window on the external screen (else the default one) and maximises it */
	public static void setExternalDeviceBounds(Window window) {
		try {
			window.setBounds(getExternalDevice().getDefaultConfiguration().getBounds());
			if (window instanceof Frame) {
				((Frame) window).setExtendedState(Frame.MAXIMIZED_BOTH);
			}
		} catch (Exception e) {
		}
	}

}
