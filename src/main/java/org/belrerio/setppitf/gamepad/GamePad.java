/*
 * Wraps one input controller for one referee slot. A background thread calls poll about every 10
 * ms; poll reports status changes, forwards events to an optional test window, and turns button
 * presses into either a red/blue button assignment or score notifications. The red and blue score
 * buttons are learned through a GamePadControls window opened from update on event 193. While that
 * window is visible, the next pressed non-analog component becomes the red or blue button and the
 * window closes. Scoring needs a referee above zero and both buttons set, and it happens only in
 * decision mode or while the clock runs. When the device poll fails or keepRunning is false, poll
 * deregisters this listener and returns false, which ends the thread.
 */
package org.belrerio.setppitf.gamepad;

import javax.swing.SwingUtilities;

import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.Event;
import net.java.games.input.EventQueue;

import org.belrerio.setppitf.anzeige.AnzeigeController;
import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitf.gamepad.component.GamePadPanel;

public class GamePad implements IAnzeigeEventListener{

	private Controller controller;
	private boolean keepRunning = true;
	/**
	 * 0 means no referee; 1 to 4 select the score event codes in notifyScoreEvent.
	 */
	private int referee = 0;
	/**
	 * Status values form the last field of the status message built by statusMessage.
	 */
	private static final int STATUS_IDLE = 1;
	private static final int STATUS_POLLING = 2;
	private static final int STATUS_ACTIVE = 3;
	private static final int STATUS_LOST = 4;
	private AnzeigeController anzeigeController;
	/**
	 * Selects which listener list registerPanel and unregisterPanel use.
	 */
	private int mode;
	private Component redScoreComponent;
	private Component blueScoreComponent;
	private int status;
	/**
	 * Compared with the first number of incoming messages, so only the addressed pad reacts to
	 * update.
	 */
	private int index = 0;
	private GamePadControls controls ;
	private DeviceTestWindow testWindow ;
	 
	/**
	 * Konstruktor
	 * @param controller
	 * @param acontrol
	 * @param mode
	 * @param index 
	 */
	public GamePad(Controller controller, AnzeigeController acontrol, int mode, int index){
		this.controller = controller;
		this.anzeigeController = acontrol;
		this.mode = mode;
		this.status = STATUS_IDLE;
		this.index = index;
		registerPanel();
	}
	
	/**
	 * Gamepad für eine Endlosschleife aktivieren zum Daten abholen
	 */
	public boolean poll(){
		// controller.poll() is evaluated first, so the device is polled even when keepRunning is
		// false; a false from either takes the shutdown branch.
		if(controller.poll() == true && keepRunning == true){
			// Statusänderung melden
			if (referee > 0) {
				// Status is reported only when it changes, e.g. index 0 with referee 2 becomes
				// active and sends "0_2_3" once.
				if (status != STATUS_ACTIVE){
					status = STATUS_ACTIVE;
					anzeigeController.notifyListeners(192, statusMessage());
				}
			}else{
				if (status != STATUS_POLLING){
					status = STATUS_POLLING;
					anzeigeController.notifyListeners(192, statusMessage());
				}
			}
	        //Get the controllers event queue
	        EventQueue event_queue = controller.getEventQueue();
	        //Create an event object for the underlying plugin to populate
	        Event event = new Event();
	        //For each object in the queue
	        while(event_queue.getNextEvent(event)) {
	        	// The test window sees every event, analog ones included, before any filtering.
	        	if(testWindow != null && testWindow.isVisible()){
	        		testWindow.poll(event);
	        	}
	        	// Only digital components count; any nonzero value is a press, so releases with
	        	// value 0 are skipped.
	        	if (event.getComponent().isAnalog()==false) {
	        		boolean isItPressed = true;
	        		if (event.getValue() == 0.0f) isItPressed=false;
	        		if (isItPressed){
	        			// Wenn das Kontrollfenster offen ist, wird ein Klick erwartet
	        			if (controls != null && controls.isVisible()) {
	        				if (controls.getRedblue() == GamePadControls.RED){
	        					// If the pressed button is currently the blue button, blue is
	        					// cleared first and reported with an empty name (e.g. "1_2_3_"),
	        					// so one button is never both colors.
	        					if (blueScoreComponent != null && event.getComponent().getIdentifier().getName().equals(blueScoreComponent.getIdentifier().getName())){
		        					blueScoreComponent = null;
		        					anzeigeController.notifyListeners(194, idPrefix()+"3_");
		        				}
		        				controls.setAction(event.getComponent().getName());
		        				redScoreComponent = event.getComponent();
		        				// Underscores in the component name become spaces, e.g. index 1,
		        				// referee 2 and name "Top_Left" send "1_2_2_Top Left".
		        				anzeigeController.notifyListeners(194, idPrefix()+"2_"+redScoreComponent.getName().replace("_", " "));
		        				controls.close();
		        				anzeigeController.notifyListeners(195, "");
	        				}else {
	        					// Mirror of the red case: a press that matches the red button
	        					// clears red before it becomes blue.
	        					if (redScoreComponent != null && event.getComponent().getIdentifier().getName().equals(redScoreComponent.getIdentifier().getName())){
		        					redScoreComponent = null;
		        					anzeigeController.notifyListeners(194, idPrefix()+"2_");
		        				}
		        				controls.setAction(event.getComponent().getName());
		        				blueScoreComponent = event.getComponent();
		        				anzeigeController.notifyListeners(194, idPrefix()+"3_"+blueScoreComponent.getName().replace("_", " "));
		        				controls.close();
		        				anzeigeController.notifyListeners(195, "");
	        				}
	        			}else if (referee > 0 && redScoreComponent != null && blueScoreComponent != null){
	        				// Exceptions while scoring are printed and the loop keeps polling.
	        				try {
	        					if(AnzeigeMaster.getInstance().isDecisionmode()){
	        						notifyScoreEvent(event);
	        					}else if (AnzeigeMaster.getInstance().getAnzeige().getClock().isRunningTrue()){
	        						notifyScoreEvent(event);
	        					}
	        				}catch (Exception e){
	        					e.printStackTrace();
	        				}
	        			}
	        		}
	        	}
	        }
		}else{
			// A lost status is reported only when polling was not stopped through keepRunning; a
			// pad with a referee also sends codes 1 and 42.
			if(keepRunning == true){
				status = STATUS_LOST;
				anzeigeController.notifyListeners(192, statusMessage());
				if (referee > 0) {
					anzeigeController.notifyListeners(1, "");
					anzeigeController.notifyListeners(42, "");
				}
			}
			// Deregisters in both cases, so this pad no longer receives update calls.
			unregisterPanel();
			return false;
		}
		return true;
	}
	
	/**
	 * Starten des abholen der Daten
	 */
	public void startPoll(){
		// Runs until poll returns false, sleeping 10 ms between polls; the thread name holds the
		// controller name and hash code to tell pads apart.
		new Thread(new Runnable() {
			public void run(){
				try {
					while (poll() == true) {
						Thread.sleep(10);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		},"Gamepad "+controller.getName()+" "+this.hashCode()).start();
	}
	
	/**
	 * get Controller
	 * @return
	 */
	public Controller getController() {
		return controller;
	}
	
	/**
	 * set Controller
	 * @param controller
	 */
	public void setController(Controller controller) {
		this.controller = controller;
	}
	
	/**
	 * Prüfen ob gepolled werden kann
	 * @return
	 */
	public boolean canPoll(){
		// This performs a real device poll, so it also advances the controller's state.
		return controller.poll();
	}
	
	/**
	 * Prüfen ob keeprun gesetzt ist
	 * @return
	 */
	public boolean isKeeprunning() {
		return keepRunning;
	}
	
	/**
	 * Prope: keeprun Setzen
	 * @param keeprunning
	 */
	public void setKeeprunning(boolean keeprunning) {
		// Setting false makes the next poll stop the thread without the lost-status notifications.
		this.keepRunning = keeprunning;
	}
	/**
	 * get Referee
	 * @return
	 */
	public int getReferee() {
		return referee;
	}
	
	/**
	 * set Referee
	 * @param referee
	 */
	public void setReferee(int referee) {
		this.referee = referee;
	}
	
	/**
	 * get Status
	 * @return
	 */
	public int getStatus() {
		return status;
	}
	
	/**
	 * Event Listener
	 */
	@Override
	public void update(int event, String message) {
		// The first message field must match this pad's index; on 193 the second field selects red
		// (2) or blue (3).
		if (event == 193 && index == GamePadPanel.getIntFromMessage(message, 0)){
			int col = GamePadPanel.getIntFromMessage(message, 1);
			if (col ==2) {showControls("Button Score RED", GamePadControls.RED);}
			if (col ==3) {showControls("Button Score BLUE", GamePadControls.BLUE);}
		}
		if (event == 196 && index == GamePadPanel.getIntFromMessage(message, 0)){
			showTestWindow();
		}
	}

	/**
	 * Event Liste an
	 */
	@Override
	public void registerPanel() {
		// The constructor calls this, so each pad listens from the moment it is built.
		anzeigeController.getListenersLast(mode).add(this);
	}
	
	/**
	 * Event Liste ab
	 */
	public void unregisterPanel() {
		anzeigeController.removeFromListenersLast(mode, this);
	}

	/**
	 * get Redscorecomp
	 * @return
	 */
	public Component getRedscorecomp() {
		return redScoreComponent;
	}

	/**
	 * set Redscorecomp
	 * @param redscorecomp
	 */
	public void setRedscorecomp(Component redscorecomp) {
		this.redScoreComponent = redscorecomp;
	}

	/**
	 * get Bluescorecomp
	 * @return
	 */
	public Component getBluescorecomp() {
		return blueScoreComponent;
	}

	/**
	 * set Bluescorecomp
	 * @param bluescorecomp
	 */
	public void setBluescorecomp(Component bluescorecomp) {
		this.blueScoreComponent = bluescorecomp;
	}

	/**
	 * set Status
	 * @param status
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * get Index
	 * @return
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * set Index
	 * @param index
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Prefix
	 * @return
	 */
	private String idPrefix(){
		// E.g. index 1 and referee 3 give "1_3_".
		return index+"_"+referee+"_";
	}

	/**
	 * Status Message
	 * @return
	 */
	private String statusMessage(){
		// E.g. "1_3_2" while polling without being active.
		return idPrefix()+status;
	}
	
	/**
	 * Button GamePadControls anzeigen
	 * @param title
	 * @param redblue
	 */
	public void showControls(final String title, final int redblue) {
		// Runs on the Swing thread; the window is created once and reused, keeping the title built
		// from the referee and index at first creation.
		SwingUtilities.invokeLater(new Runnable() {
			public void run(){
				if (controls == null) {
					controls = new GamePadControls("Referee "+referee+" "+index+" "+controller.getName());
				}
				controls.setBorderText(title);
				controls.setAction("");
				controls.setRedblue(redblue);
				controls.setVisible(true);
			}
		});
	}
	
	/**
	 * Eigenes Fenster für Gamepad Test
	 */
	public void showTestWindow(){
		SwingUtilities.invokeLater(new Runnable() {
			public void run(){
				if (testWindow == null) {
					// Created once and reused, like the controls window; its title also keeps the
					// referee at first creation.
					testWindow = new DeviceTestWindow("Referee "+referee+": "+index+" "+controller.getName(),controller);
				}
				testWindow.setVisible(true);
			}
		});
	}

	/**
	 * Button Event Scoring
	 * @param event
	 */
	private void notifyScoreEvent(Event event){
		// Matches by identifier name, not by object; referee 1 to 4 send red codes 157, 161, 165
		// or 214, each followed by 41, and any other referee sends nothing.
		if (redScoreComponent.getIdentifier().getName().equals(event.getComponent().getIdentifier().getName())){
			if (referee == 1) {
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(157, "1");
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41,"");
			}
			if (referee == 2) {
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(161, "1");
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41,"");
			}
			if (referee == 3) {
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(165, "1");
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41,"");
			}
			if (referee == 4) {
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(214, "1");
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41,"");
			}
		}

		// Blue uses codes 158, 162, 166 or 215 for referees 1 to 4, again followed by 41; this is
		// a separate check from the red one.
		if (blueScoreComponent.getIdentifier().getName().equals(event.getComponent().getIdentifier().getName())){
			if (referee == 1) {
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(158, "1");
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41,"");
			}
			if (referee == 2) {
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(162, "1");
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41,"");
			}
			if (referee == 3) {
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(166, "1");
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41,"");
			}
			if (referee == 4) {
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(215, "1");
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41,"");
			}
		}
	}
}
