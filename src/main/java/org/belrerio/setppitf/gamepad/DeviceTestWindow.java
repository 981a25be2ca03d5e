/*
 * Shows a live monitor for one input controller, with one panel per controller component laid out
 * in a roughly square grid inside a scroll pane. The constructor builds the panels and records
 * each one in panelsByComponent. The caller then feeds events into poll, which looks up the
 * component's panel and calls setValue on it. setValue stores the value and calls the subclass's
 * updateDisplay. Analog components show their raw value with a dead-zone marker, a POV hat shows a
 * direction from fixed eighth steps, and every other component is shown as a button with OFF/ON.
 */
package org.belrerio.setppitf.gamepad;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.Event;

import org.belrerio.setppitf.anzeige.utils.GrafikDeviceUtils;

public class DeviceTestWindow extends JFrame {
    private Controller controller;
    /**
     * Keyed by Component instance; poll looks up event.getComponent() here, so it finds a panel
     * only when the controller reports the same Component objects it returned from getComponents.
     */
    private Map<Component, ComponentPanel> panelsByComponent = new HashMap<Component, ComponentPanel>();
    
    /**
     * Reported by disabled(); setDisabled also mirrors it in the window title.
     */
    boolean disabledState = false;
    
	/**
	 * Shared by the labels of all component panels; the constructor assigns it again before any
	 * panel is built.
	 */
	private static Font labelFont = new Font("Dialog", Font.BOLD,	12);
	
	private static final long serialVersionUID = 6088153230299555948L;

	public DeviceTestWindow(String title, Controller device) {
        super(title);
        this.setName(device.getName());
       
        this.controller = device;
        
        // hole die default Grösse des Bildschirms -> für Positionierung des Dialogs
 			Dimension dim  = GrafikDeviceUtils.getDefaultScreenSize();
 			// Centers a 600x400 window, e.g. on 1920x1080 the origin is (660, 340).
 			this.setBounds((dim.width-600) / 2, (dim.height-400) / 2, 600, 400);
 			
 			Image img = this.getToolkit().getImage("images/setlogo.png");
			MediaTracker mt = new MediaTracker(this);
			mt.addImage(img,0);
      // Waits for the icon image to load before setting it; an interruption is ignored.
      try { mt.waitForAll(); } catch (InterruptedException ie) {}
     	this.setIconImage(img);

        labelFont = new Font("Dialog", Font.BOLD,	12); 

        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        Component[] components = device.getComponents();
        System.out.println("Component count = "+components.length);
        // With no components, nothing is added and the window stays empty.
        if (components.length > 0) {
            // Rows are the ceiling of the square root of the count, and GridLayout with 0 columns
            // derives the columns: 10 components give ceil(3.16) = 4 rows and (10+3)/4 = 3
            // columns.
            int width = (int) Math.ceil(Math.sqrt(components.length));
            JPanel p = new JPanel();
            p.setLayout(new GridLayout(width, 0));
            for (int j = 0; j < components.length; j++) {
                addComponentPanel(p, components[j]);
            }
            contentPane.add(new JScrollPane(p), BorderLayout.CENTER);
        }
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close();
            }
        });
        
    }
    
    public boolean disabled() {
        return disabledState;
    }
    
    private void setDisabled(boolean disabled) {
        disabledState = disabled;
        if (!disabledState) {
            this.setTitle(controller.getName());
            System.out.println(controller.getName() + " enabled");
        } else {
            this.setTitle(controller.getName() + " DISABLED!");
            System.out.println(controller.getName() + " disabled");
        }
        this.repaint();
    }

    private void addComponentPanel(JPanel p, Component component) {
        ComponentPanel p2;
        // The analog check comes first, so only non-analog components are tested for the POV
        // identifier, which is compared by reference to the library constant.
        if (component.isAnalog()) {
            p2 = new AnalogPanel(component);
        } else if(component.getIdentifier() == Component.Identifier.Axis.POV) {
            p2 = new PovPanel(component);
        } else {
            p2 = new ButtonPanel(component);
        }
        p.add(p2);
        // Registers the panel so poll can route this component's events to it.
        panelsByComponent.put(component, p2);
    }

    public void poll(Event event) {
        ComponentPanel panel = panelsByComponent.get(event.getComponent());
        // The event's value goes to the panel built for its component, which redraws from it.
        panel.setValue(event.getValue());
    }

    /**
     * Base for the three displays: it puts a "name(identifier)" label at the top, and each
     * subclass adds its own status label in the center and redraws it in updateDisplay.
     */
    private static abstract class ComponentPanel extends JPanel {
        Component inputComponent;
        float value;

        public ComponentPanel(Component component) {
            this.inputComponent = component;
            setLayout(new BorderLayout());
            JLabel label = new JLabel(component.getName() + "(" + component.getIdentifier() + ")");
            label.setFont(labelFont); 
            label.setHorizontalAlignment(SwingConstants.CENTER);
            add(label, BorderLayout.NORTH);
        }

        public void setValue(float data) {
            // The value is stored before updateDisplay runs, because subclasses read the field
            // rather than a parameter.
            value = data;
            updateDisplay();
        }

        public Component getInputComponent() {
            return inputComponent;
        }

        protected abstract void updateDisplay();
    }

    private static class ButtonPanel extends ComponentPanel {
    
    	private static final long serialVersionUID = 2227801891329934143L;
    	
    	JLabel statusLabel = new JLabel("<unread>");

        public ButtonPanel(Component component) {
            super(component);

            statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
            add(statusLabel, BorderLayout.CENTER);
        }

        protected void updateDisplay() {
            // Exact float comparisons: 0 shows OFF, 1 shows ON, and any other value shows an error
            // with the number, e.g. 0.5 gives "ERR:0.5".
            if (value == 0.0f) {
                // Resets the label background to the panel's own background for the released
                // state.
                statusLabel.setBackground(getBackground());
                statusLabel.setText("OFF");
            } else if (value == 1.0f) {
                statusLabel.setBackground(java.awt.Color.green);
                statusLabel.setText("ON");
            } else {
                statusLabel.setBackground(java.awt.Color.red);
                statusLabel.setText("ERR:"+value);
            }
            statusLabel.repaint();
        }
    }

    private static class PovPanel extends ComponentPanel {

        JLabel statusLabel = new JLabel("<unread>");

        public PovPanel(Component component) {
            super(component);

            statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
            add(statusLabel, BorderLayout.CENTER);
        }

        protected void updateDisplay() {
            // POV values come in eighths: 0 is off, and going clockwise 0.25 is up, 0.375
            // up-right, 0.5 right and so on to 1.0 left, wrapping to 0.125 up-left; any other
            // value is shown as an error.
            if (value == 0.0f) {
                statusLabel.setBackground(getBackground());
                statusLabel.setText("OFF");
            } else if (value == 0.25f) {
                statusLabel.setBackground(java.awt.Color.green);
                statusLabel.setText("UP");
            } else if (value == 0.375f) {
                statusLabel.setBackground(java.awt.Color.green);
                statusLabel.setText("UP+RIGHT");
            } else if (value == 0.5f) {
                statusLabel.setBackground(java.awt.Color.green);
                statusLabel.setText("RIGHT");
            } else if (value == 0.625f) {
                statusLabel.setBackground(java.awt.Color.green);
                statusLabel.setText("DOWN+RIGHT");
            } else if (value == 0.75f) {
                statusLabel.setBackground(java.awt.Color.green);
                statusLabel.setText("DOWN");
            } else if (value == 0.875f) {
                statusLabel.setBackground(java.awt.Color.green);
                statusLabel.setText("DOWN+LEFT");
            } else if (value == 1f) {
                statusLabel.setBackground(java.awt.Color.green);
                statusLabel.setText("LEFT");
            } else if (value == 0.125f) {
                statusLabel.setBackground(java.awt.Color.green);
                statusLabel.setText("UP+LEFT");
            } else {
                statusLabel.setBackground(java.awt.Color.red);
                statusLabel.setText("ERR:"+value);
            }
            statusLabel.repaint();
        }
    }

    private static class AnalogPanel extends ComponentPanel {

        JLabel valueLabel = new JLabel("<unread>");

        public AnalogPanel(Component component) {
            super(component);

            valueLabel.setHorizontalAlignment(SwingConstants.CENTER);
            add(valueLabel, BorderLayout.CENTER);
        }

        protected void updateDisplay() {
            String extra = "";
            // A value inside the component's dead zone is marked, e.g. dead zone 0.05 and value
            // -0.03 give |-0.03| = 0.03 <= 0.05, shown as "-0.03 (DEADZONE)".
            if (getInputComponent().getDeadZone() >= Math.abs(value)) {
                extra = " (DEADZONE)";
            }
            valueLabel.setText(value+extra);
            valueLabel.repaint();
        }
    }

	public void close()
	{
		// GamePad forwards events only while this window is visible, so after close no more values
		// arrive.
		this.setVisible(false);
		this.dispose();
	}

}
