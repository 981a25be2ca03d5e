/*
 * STAND-IN for USB gamepads (JInput has no natives for this machine): a JInput controller
 * environment with two virtual gamepads of eight buttons (identifiers _0.._7), loaded by
 * -Djinput.plugins=gamepad.VirtualGamepadEnvironment -Djinput.useDefaultPlugin=false.
 * Commands are read as lines from the FIFO or file named by -Dvgamepad.input:
 *   press B [P]   press button B (0..7) of pad P (default 0); it is held until the next poll
 *   unplug [P]    pad P is lost (its poll fails from then on)
 */
package gamepad;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;

import net.java.games.input.AbstractComponent;
import net.java.games.input.AbstractController;
import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;
import net.java.games.input.Event;
import net.java.games.input.Rumbler;

public class VirtualGamepadEnvironment extends ControllerEnvironment {

	private final VirtualPad[] pads = { new VirtualPad("Virtual Gamepad 0"), new VirtualPad("Virtual Gamepad 1") };

	public VirtualGamepadEnvironment() {
		final String input = System.getProperty("vgamepad.input");
		if (input != null) {
			Thread reader = new Thread(() -> readCommands(input), "Virtual gamepad input");
			reader.setDaemon(true);
			reader.start();
		}
	}

	/** Reads the commands; of a regular file only the lines written after the start */
	private void readCommands(String input) {
		long skip = Files.isRegularFile(Paths.get(input)) ? new java.io.File(input).length() : 0;
		while (true) {
			try (BufferedReader in = new BufferedReader(new FileReader(input))) {
				in.skip(skip);
				skip = 0;
				while (true) {
					String line = in.readLine();
					if (line == null) {
						if (!Files.isRegularFile(Paths.get(input))) {
							break; // FIFO: writer closed, open again
						}
						Thread.sleep(20);
						continue;
					}
					String[] words = line.trim().split("\\s+");
					if (words[0].equals("press") && words.length > 1) {
						pads[words.length > 2 ? Integer.parseInt(words[2]) : 0].press(Integer.parseInt(words[1]));
					} else if (words[0].equals("unplug")) {
						pads[words.length > 1 ? Integer.parseInt(words[1]) : 0].unplugged = true;
					}
				}
			} catch (Exception e) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException ie) {
					return;
				}
			}
		}
	}

	@Override
	public Controller[] getControllers() {
		return pads;
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	static class VirtualButton extends AbstractComponent {
		volatile float value = 0;

		VirtualButton(int number) {
			super("Button " + number, buttonIdentifier(number));
		}

		private static Component.Identifier buttonIdentifier(int number) {
			try {
				return (Component.Identifier) Component.Identifier.Button.class.getField("_" + number).get(null);
			} catch (Exception e) {
				throw new IllegalArgumentException(e);
			}
		}

		@Override
		protected float poll() {
			return value;
		}

		@Override
		public boolean isRelative() {
			return false;
		}
	}

	static class VirtualPad extends AbstractController {
		private final boolean[] pending = new boolean[8];
		private final ArrayDeque<Object[]> events = new ArrayDeque<Object[]>();
		volatile boolean unplugged = false;

		VirtualPad(String name) {
			super(name, buttons(), new Controller[0], new Rumbler[0]);
		}

		private static Component[] buttons() {
			Component[] buttons = new Component[8];
			for (int i = 0; i < buttons.length; i++) {
				buttons[i] = new VirtualButton(i);
			}
			return buttons;
		}

		synchronized void press(int button) {
			pending[button] = true;
		}

		@Override
		public Type getType() {
			return Controller.Type.GAMEPAD;
		}

		/** a pending press becomes 1 for one poll, a held button is released */
		@Override
		protected synchronized void pollDevice() throws IOException {
			if (unplugged) {
				throw new IOException("Virtual gamepad unplugged");
			}
			for (int i = 0; i < pending.length; i++) {
				VirtualButton button = (VirtualButton) getComponents()[i];
				float value = pending[i] ? 1 : 0;
				pending[i] = false;
				if (value != button.value) {
					button.value = value;
					events.add(new Object[] { button, value });
				}
			}
		}

		@Override
		protected synchronized boolean getNextDeviceEvent(Event event) {
			Object[] next = events.poll();
			if (next == null) {
				return false;
			}
			event.set((Component) next[0], (Float) next[1], System.nanoTime());
			return true;
		}
	}

}
