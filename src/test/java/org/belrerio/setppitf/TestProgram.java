package org.belrerio.setppitf;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.belrerio.setppitf.anzeige.AnzeigeControlPanel;
import org.belrerio.setppitf.anzeige.AnzeigeController;
import org.belrerio.setppitf.anzeige.interfaces.IAnzeigeEventListener;

/** Starts the program as its users do (main) and works its windows like an operator. */
public class TestProgram {

	/** Starts the program through main with fresh settings and log in the working folder */
	public static AnzeigeControlPanel start() throws Exception {
		for (String dir : new String[] { "props", "log" }) {
			if (new File(dir).exists()) {
				try (Stream<java.nio.file.Path> files = Files.walk(new File(dir).toPath())) {
					// Deepest paths come first in reverse order, so each folder is empty before it
					// is deleted and the run starts without saved settings or log.
					files.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
				}
			}
		}
		// Called as from the command line; the control panel is then looked up among all frames of
		// the JVM.
		AnzeigeControlPanel.main(new String[0]);
		AnzeigeControlPanel acp = null;
		// If several control panels exist, the last one in the frame list is taken; null when
		// there is none.
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof AnzeigeControlPanel) {
				acp = (AnzeigeControlPanel) frame;
			}
		}
		// Lets setup work already queued by main run before any test touches the panel.
		idle();
		return acp;
	}

	/** The messages of this event from now on, as a listener of the control panel's controller hears them */
	public static List<String> messages(AnzeigeControlPanel acp, int event) throws Exception {
		// Thread-safe, because listeners may be called from another thread while the test reads
		// the list.
		List<String> messages = new CopyOnWriteArrayList<String>();
		AnzeigeController acontrol = field(acp, "acontrol");
		// Registered among the listeners that hear last, so a message arrives after the displays
		// have reacted to it.
		acontrol.getListenersLast(0).add(new IAnzeigeEventListener() {
			public void update(int heard, String message) {
				if (heard == event) {
					messages.add(message);
				}
			}

			public void registerPanel() {
			}
		});
		return messages;
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object object, String name) throws Exception {
		// Looks only in the object's own class, not its superclasses; a wrong name throws
		// NoSuchFieldException. A wrong type fails only where the caller assigns the result.
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(object);
	}

	public static <T> T edt(Callable<T> call) throws Exception {
		// The FutureTask keeps any exception of call, and get rethrows it wrapped in
		// ExecutionException. Must not be called on the event thread, since invokeAndWait refuses
		// that.
		FutureTask<T> task = new FutureTask<T>(call);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	/** Waits until the event queue has run all that is queued now */
	public static void idle() throws Exception {
		// An empty task queued behind everything queued now; its return means those events ran.
		// Events they queue in turn may still be pending.
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	public static void click(AbstractButton button) throws Exception {
		// doClick runs the action listeners before it returns, so a modal dialog they open would
		// block here; use clickAndAnswer for those.
		SwingUtilities.invokeAndWait(button::doClick);
		idle();
	}

	/** Clicks the field's button of the control panel */
	public static void click(Object owner, String name) throws Exception {
		click((AbstractButton) field(owner, name));
	}

	/** Clicks a button that asks a yes/no question and answers it */
	public static void clickAndAnswer(AbstractButton button, int answer) throws Exception {
		// invokeLater, because the click opens a modal dialog and does not return until it is
		// answered.
		SwingUtilities.invokeLater(button::doClick);
		answer(answer);
	}

	/** Answers the option dialog that is open now */
	public static void answer(int answer) throws Exception {
		JOptionPane[] pane = new JOptionPane[1];
		// Polls from the test thread for up to 5 s, since the dialog shows only once the event
		// thread reaches the click.
		waitFor(() -> (pane[0] = optionPane()) != null, 5000);
		// Setting the value closes the pane's dialog and hands the answer to the code that showed
		// it.
		SwingUtilities.invokeAndWait(() -> pane[0].setValue(answer));
		idle();
	}

	private static JOptionPane optionPane() {
		// An answered pane may still be showing until its dialog closes; only an unanswered one
		// counts.
		return panesShowing().filter(pane -> pane.getValue() == JOptionPane.UNINITIALIZED_VALUE).findFirst().orElse(null);
	}

	/** Texts of the option and message dialogs that are showing */
	public static List<String> messagesShowing() {
		return panesShowing().map(pane -> "" + pane.getMessage()).collect(Collectors.toList());
	}

	/** The option panes of the dialogs that are showing */
	private static Stream<JOptionPane> panesShowing() {
		// Only the first option pane inside each showing dialog is taken.
		return Stream.of(Window.getWindows()).filter(window -> window instanceof JDialog && window.isShowing())
				.map(window -> find(window, JOptionPane.class)).filter(pane -> pane != null);
	}

	/** The menu item of the control panel's menu bar with this text */
	public static JMenuItem menuItem(AnzeigeControlPanel acp, String text) {
		// Only the items directly in each menu are searched, not those inside submenus; null when
		// nothing matches.
		for (int i = 0; i < acp.getJMenuBar().getMenuCount(); i++) {
			for (Component item : acp.getJMenuBar().getMenu(i).getMenuComponents()) {
				if (item instanceof JMenuItem && ((JMenuItem) item).getText().equals(text)) {
					return (JMenuItem) item;
				}
			}
		}
		return null;
	}

	/** The button with this text in the container */
	public static AbstractButton button(Container container, String text) {
		for (Component component : container.getComponents()) {
			if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
				return (AbstractButton) component;
			}
			// Depth first; the first match in component order wins.
			if (component instanceof Container && button((Container) component, text) != null) {
				return button((Container) component, text);
			}
		}
		return null;
	}

	/**
	 * The component itself is checked before its children; null when none matches.
	 */
	public static <T> T find(Component component, Class<T> type) {
		if (type.isInstance(component)) {
			return type.cast(component);
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				T found = find(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static <T extends Window> T window(Class<T> type) {
		for (Window window : Window.getWindows()) {
			// The class must match exactly, so subclasses are not returned; hidden windows are
			// skipped.
			if (window.getClass() == type && window.isShowing()) {
				return type.cast(window);
			}
		}
		return null;
	}

	public static void waitFor(BooleanSupplier condition, long millis) throws Exception {
		// Checked every 50 ms off the event thread, so the condition should only read state; the
		// test fails once millis have passed.
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("condition not met within " + millis + " ms");
			}
			Thread.sleep(50);
		}
		idle();
	}

}
