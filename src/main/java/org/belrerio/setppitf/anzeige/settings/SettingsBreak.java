/*
 * A small window edits a length in seconds as text and passes it to a setter, after which the
 * display properties are saved. The public constructor binds it to the break time. Subclasses
 * supply their own title, start value and setter through the protected constructor. The window
 * shows itself at the end of construction, so callers only create it.
 */
package org.belrerio.setppitf.anzeige.settings;

import java.awt.GridLayout;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitf.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppitf.anzeige.utils.FehlerFenster;

/** Settings window of the break length in seconds */
@SuppressWarnings("serial")
public class SettingsBreak extends JFrame {

	private JTextField tfseconds = new JTextField(5);

	public SettingsBreak() {
		this(AnzeigeResource.getResourceString("general.break"), AnzeigePropertiesHelper.getPpitfbreaktime(),
				AnzeigePropertiesHelper::setPpitfbreaktime);
	}

	/** Window to edit a length in seconds, saved with the given setter */
	protected SettingsBreak(String title, String seconds, final Consumer<String> setter) {
		super(title + " " + AnzeigeResource.getResourceString("system.settings"));
		tfseconds.setText(seconds);

		JButton bsave = new JButton(AnzeigeResource.getResourceString("general.set"));
		bsave.addActionListener(e -> {
			// Only digits, after trimming, are accepted, and the pattern also matches an empty
			// text, so an empty field is stored as "". For example, " 90 " stores "90", while
			// "1.5" opens an error message and leaves this window open.
			if (tfseconds.getText().trim().matches("\\d*")) {
				setter.accept(tfseconds.getText().trim());
				// Saving right after the setter persists the new value before the window is
				// disposed.
				AnzeigePropertiesHelper.saveAnzeigeProps();
				dispose();
			} else {
				new FehlerFenster(AnzeigeResource.getResourceString("timer.seconds") + ": " + tfseconds.getText());
			}
		});
		JButton bclose = new JButton(AnzeigeResource.getResourceString("general.close"));
		bclose.addActionListener(e -> dispose());

		JPanel pseconds = new JPanel();
		pseconds.add(new JLabel(title + " (s):"));
		pseconds.add(tfseconds);
		JPanel pbuttons = new JPanel();
		pbuttons.add(bsave);
		pbuttons.add(bclose);

		setLayout(new GridLayout(2, 1));
		add(pseconds);
		add(pbuttons);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

}
