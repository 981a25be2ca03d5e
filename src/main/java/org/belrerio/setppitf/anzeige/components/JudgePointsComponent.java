/*
 * Shows one score label per judge, each reading "aka:ao" and coloured grey, AKA_COLOR or AO_COLOR
 * by who leads with that judge. Score changes arrive as integer event codes through update().
 * These cover single-point steps, parsed point amounts, one-point deductions across all judges,
 * snapshots and resets. Each change edits the judge-indexed point lists and calls updateRounds,
 * which recomputes roundwinner, rewrites the labels and notifies the controller. With logging on,
 * it also emits log events carrying the full score text and records per-judge amounts in the
 * AnzeigeMaster singleton. The five four-slot lists are indexed by judge (0 to 3) and must be
 * filled by initRounds before any get or set.
 */
package org.belrerio.setppitf.anzeige.components;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JPanel;

import org.belrerio.setppitf.anzeige.AnzeigeController;
import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.circlejabel.JCircleLabelRoundedEdge;
import org.belrerio.setppitf.anzeige.constants.MainConstants;
import org.belrerio.setppitf.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * Subclasses can override updateMpred and updateMpblue. addMpred, addMpblue, removeMpred and
 * removeMpblue call them after a counter changes.
 */
public class JudgePointsComponent extends JPanel implements IAnzeigeEventListener {

    private static final long serialVersionUID = -1295753154920288726L;

    /**
     * Used both as the index into MainConstants.DISPLAY_FONT_MATCHES_ROUND and as the key of the
     * controller listener list this panel joins, so it must be valid for both.
     */
    private int mode = 3;
    /**
     * Running aka score per judge: slot 0 is judge 1 through slot 3 for judge 4. Values may go
     * negative, since no lower bound is applied.
     */
    private ArrayList<Integer> akapoints;
    private ArrayList<Integer> aopoints; 
    /**
     * Per judge: 0 when tied, 1 when aka is ahead, 2 when ao is ahead. Its size bounds the loops
     * in creatRounds, updateRoundWinners and the win counters.
     */
    private ArrayList<Integer> roundwinner;
    /**
     * Copies of the point lists taken on event 169. getWinnerDiff measures each judge's points
     * gained since then.
     */
    private ArrayList<Integer> akapointsSnapshot;
    private ArrayList<Integer> aopointsSnapshot;
    private AnzeigeController anzeigeController;
    /**
     * When true, labels keep a fixed order and the component sends log events and records scores
     * in AnzeigeMaster.
     */
    private boolean logging;
    
    private JPanel labelPanel;

    private Color backgroundColor;
    /**
     * Only swaps the order of the two numbers in the label text, giving " ao:aka ". Colours still
     * follow roundwinner.
     */
    private boolean akaOnRight = false;
    
    
    /**
     * Each label always shows the judge of the same number; only its position in labelPanel
     * changes.
     */
    JCircleLabelRoundedEdge judge1Label;
   
    JCircleLabelRoundedEdge judge2Label;
    JCircleLabelRoundedEdge judge3Label;
    JCircleLabelRoundedEdge judge4Label;
    
    /**
     * Counters changed by events 4, 7, 152 and 153. removeMpred and removeMpblue keep them at zero
     * or above, but the setters accept any value.
     */
    private int mpCountRed = 0;
    private int mpCountBlue = 0;
    /**
     * Judge indexes in on-screen order. For example, [1, 2, 0, 3] means the leftmost label belongs
     * to judge 2.
     */
    private ArrayList<Integer> randomOrder;
    
    /**
     * Number of 244 (aka) or 246 (ao) events not yet undone. It lets 243 and 245 reverse at most
     * as many double deductions as were applied.
     */
    private int akaRemoveCount = 0;
    private int aoRemoveCount = 0;
    
		



	/**
	 * Order matters here. The lists and labels must exist before initComponent adds the labels.
	 * initRounds must fill the zero slots before updateRounds reads them. Registration comes last,
	 * so no event reaches update before the state is ready.
	 */
	public JudgePointsComponent(Color backgroundColor, int mode, AnzeigeController anzeigeController, boolean logging) {
		this.akapoints = new ArrayList<Integer>(4);
		this.aopoints = new ArrayList<Integer>(4);
		this.roundwinner = new ArrayList<Integer>(4);
		this.akapointsSnapshot = new ArrayList<Integer>(4);
		this.aopointsSnapshot = new ArrayList<Integer>(4);
		this.judge1Label  = new JCircleLabelRoundedEdge("");
		this.judge2Label  = new JCircleLabelRoundedEdge("");
		this.judge3Label  = new JCircleLabelRoundedEdge("");
		this.judge4Label  = new JCircleLabelRoundedEdge("");
		this.randomOrder = new ArrayList<Integer>();
		this.mode = mode;
		this.backgroundColor = backgroundColor;
		this.anzeigeController = anzeigeController;
		this.logging = logging;
		this.setOpaque(true);
		initComponent();
		initRounds();
		updateRounds();
		registerPanel();
		
		updateRefereeVisibility();

	}
		
    @Override
    public void registerPanel ()
    {
    	// After this, broadcasts the controller sends for this mode reach update().
    	this.anzeigeController.getListeners(mode).add(this);
    }

	/**
	 * Wraps the four labels in labelPanel, which carries the background colour, and fills
	 * randomOrder to match the layout chosen.
	 */
	public void initComponent() {
		labelPanel = new JPanel();
		labelPanel.setBackground(backgroundColor);
		// Without logging the judge positions are shuffled. With logging they stay in identity
		// order 0 to 3, so logged judge numbers match positions.
		if(!logging)
		{
			shuffleLabelLayout();
		}
		else //wir wollen für das REferee decision Logging eine fixe Reihenfolge haben!!
		{
			labelPanel.add(judge1Label);
			labelPanel.add(judge2Label);
			labelPanel.add(judge3Label);
			labelPanel.add(judge4Label);
			randomOrder.add(0);
			randomOrder.add(1);
			randomOrder.add(2);
			randomOrder.add(3);
		}
		this.add(labelPanel);
		

	}

	/**
	 * Zeroes all lists and counters, then redraws, so the labels show " 0:0 " in grey. It then
	 * clears the shared ITF score values. The remove counters are cleared last, so 243 and 245
	 * cannot undo deductions made before the reset.
	 */
	public void reset() {
		this.resetRounds();
		this.creatRounds();
		
		AnzeigeMaster.getInstance().resetITFScoreValues();
		
		if(this.logging)
			anzeigeController.notifyListeners(230, "");
		this.akaRemoveCount = 0;
		this.aoRemoveCount = 0;
	}


	public void updateRounds() {
		creatRounds();
	}
	
	/**
	 * Yields 5 while roundwinner holds the four entries from initRounds; it changes only if
	 * setRoundwinner installs a list of another size.
	 */
	public int getActualRound()
	{
		return roundwinner.size()+1;
	}
	
	/**
	 * Recomputes roundwinner first so the colours match the current points, then rewrites each
	 * judge label. For example, akapoints[1]=3 and aopoints[1]=1 give roundwinner[1]=1, so
	 * judge2Label gets AKA_COLOR and " 3:1 " (" 1:3 " with akaOnRight). Indexes above 3 match no
	 * branch, so extra list entries are ignored.
	 */
	public void creatRounds() {
		updateRoundWinners();
		this.notifyMpCounts();
		for(int i = 0; i<roundwinner.size();i++)
		{
			if (i == 0) {
				if (roundwinner.get(i) == 0) {
					judge1Label.setOpaque(false);
					judge1Label.setBackground(Color.GRAY);
					judge1Label.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					judge1Label.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode]);

					
					if (akaOnRight) {
						

							judge1Label.setText(" " + aopoints.get(i)
									+ ":" + akapoints.get(i) + " ");
							

					} else {
						judge1Label.setText(" " + akapoints.get(i) + ":"
								+ aopoints.get(i) + " ");
					}

					judge1Label.repaint();

				}
				if (roundwinner.get(i) == 1) {
					judge1Label.setOpaque(false);
					judge1Label.setBackground(MainConstants.AKA_COLOR);
					judge1Label.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					judge1Label.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode]);

					if (akaOnRight) {
						

							judge1Label.setText(" " + aopoints.get(i)
									+ ":" + akapoints.get(i) + " ");
							

					} else {
						judge1Label.setText(" " + akapoints.get(i) + ":"
								+ aopoints.get(i) + " ");
					}
			

					judge1Label.repaint();

				}
				if (roundwinner.get(i) == 2) {
					judge1Label.setOpaque(false);
					judge1Label.setBackground(MainConstants.AO_COLOR);
					judge1Label.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					judge1Label.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode]);

					if (akaOnRight) {
						

							judge1Label.setText(" " + aopoints.get(i)
									+ ":" + akapoints.get(i) + " ");
						

					} else {
						judge1Label.setText(" " + akapoints.get(i) + ":"
								+ aopoints.get(i) + " ");
					}

					judge1Label.repaint();

				}

				
			} //end if i == 0
			
			// Same three cases as judge 1, applied to judge2Label; the blocks for i == 2 and i ==
			// 3 repeat this for judge3Label and judge4Label.
			if (i == 1) {
				if (roundwinner.get(i) == 0) {
					judge2Label.setOpaque(false);
					judge2Label.setBackground(Color.GRAY);
					judge2Label.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					judge2Label.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode]);
					if (akaOnRight) {
						
							judge2Label.setText(" " + aopoints.get(i)
									+ ":" + akapoints.get(i) + " ");

							

					} else {
						judge2Label.setText(" " + akapoints.get(i) + ":"
								+ aopoints.get(i) + " ");
					}

					judge2Label.repaint();

				}
				if (roundwinner.get(i) == 1) {
					judge2Label.setOpaque(false);
					judge2Label.setBackground(MainConstants.AKA_COLOR);
					
					judge2Label.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					judge2Label.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode]);

					if (akaOnRight) {
										
							judge2Label.setText(" " + aopoints.get(i)
									+ ":" + akapoints.get(i) + " ");
							
					} else {
						judge2Label.setText(" " + akapoints.get(i) + ":"
								+ aopoints.get(i) + " ");
					}

					judge2Label.repaint();

				}
				if (roundwinner.get(i) == 2) {
					judge2Label.setOpaque(false);
					judge2Label.setBackground(MainConstants.AO_COLOR);
					judge2Label.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					judge2Label.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode]);
					if (akaOnRight) {
						
							judge2Label.setText(" " + aopoints.get(i)
									+ ":" + akapoints.get(i) + " ");
						
					} else {
						judge2Label.setText(" " + akapoints.get(i) + ":"
								+ aopoints.get(i) + " ");
					}

					judge2Label.repaint();

				}

				

				

			} //end if i == 1
			
			if (i == 2) {
				if (roundwinner.get(i) == 0) {
					judge3Label.setOpaque(false);
					judge3Label.setBackground(Color.GRAY);
					judge3Label.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					judge3Label.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode]);
					if (akaOnRight) {
								
							judge3Label.setText(" " + aopoints.get(i)
									+ ":" + akapoints.get(i) + " ");
							
					} else {
						judge3Label.setText(" " + akapoints.get(i) + ":"
								+ aopoints.get(i) + " ");
					}

					judge3Label.repaint();

				}
				if (roundwinner.get(i) == 1) {
					judge3Label.setOpaque(false);
					judge3Label.setBackground(MainConstants.AKA_COLOR);
					judge3Label.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					judge3Label.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode]);

					if (akaOnRight) {
									
							judge3Label.setText(" " + aopoints.get(i)
									+ ":" + akapoints.get(i) + " ");
							
					} else {
						judge3Label.setText(" " + akapoints.get(i) + ":"
								+ aopoints.get(i) + " ");
					}

					judge3Label.repaint();

				}
				if (roundwinner.get(i) == 2) {
					judge3Label.setOpaque(false);
					judge3Label.setBackground(MainConstants.AO_COLOR);
					judge3Label.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					judge3Label.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode]);

					if (akaOnRight) {
								
							judge3Label.setText(" " + aopoints.get(i)
									+ ":" + akapoints.get(i) + " ");
							
					} else {
						judge3Label.setText(" " + akapoints.get(i) + ":"
								+ aopoints.get(i) + " ");
					}

					judge3Label.repaint();

				}

				
			} //end if i == 2
			
			if (i == 3) {
				if (roundwinner.get(i) == 0) {
					judge4Label.setOpaque(false);
					judge4Label.setBackground(Color.GRAY);
					judge4Label.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					judge4Label.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode]);

					if (akaOnRight) {
													
							judge4Label.setText(" " + aopoints.get(i)
									+ ":" + akapoints.get(i) + " ");
						
					} else {
						judge4Label.setText(" " + akapoints.get(i) + ":"
								+ aopoints.get(i) + " ");
					}

					judge4Label.repaint();

				}
				if (roundwinner.get(i) == 1) {
					judge4Label.setOpaque(false);
					judge4Label.setBackground(MainConstants.AKA_COLOR);
					judge4Label.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					judge4Label.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode]);

					if (akaOnRight) {
														
							judge4Label.setText(" " + aopoints.get(i)
									+ ":" + akapoints.get(i) + " ");
							
					} else {
						judge4Label.setText(" " + akapoints.get(i) + ":"
								+ aopoints.get(i) + " ");
					}

					judge4Label.repaint();

				}
				if (roundwinner.get(i) == 2) {
					judge4Label.setOpaque(false);
					judge4Label.setBackground(MainConstants.AO_COLOR);
					judge4Label.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					judge4Label.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode]);

					if (akaOnRight) {
													
							judge4Label.setText(" " + aopoints.get(i)
									+ ":" + akapoints.get(i) + " ");
							
					} else {
						judge4Label.setText(" " + akapoints.get(i) + ":"
								+ aopoints.get(i) + " ");
					}

					judge4Label.repaint();

				}

				
			} //end if i == 3
		} //end for
		// Sent only after every label is updated, so listeners observe the final state.
		this.anzeigeController.notifyListeners(154, "");
	}

/**
 * Logs both counters as separate events, only when logging is on. creatRounds calls this on every
 * redraw.
 */
private void notifyMpCounts() 
{
	if(this.logging)
		this.anzeigeController.notifyListeners(207, "" +this.mpCountRed);
	if(this.logging)
		this.anzeigeController.notifyListeners(208, "" +this.mpCountBlue);
	
}

/**
 * Appends four zeros to each of the five lists. It must run once: a second call would append four
 * more entries, which resetRounds does not clear.
 */
public void initRounds() {
		
	this.roundwinner.add(0);
	this.roundwinner.add(0);
	this.roundwinner.add(0);
	this.roundwinner.add(0);
	
	this.akapoints.add(0);
	this.akapoints.add(0);
	this.akapoints.add(0);
	this.akapoints.add(0);
	

	this.aopoints.add(0);
	this.aopoints.add(0);
	this.aopoints.add(0);
	this.aopoints.add(0);
	
	this.akapointsSnapshot.add(0);
	this.akapointsSnapshot.add(0);
	this.akapointsSnapshot.add(0);
	this.akapointsSnapshot.add(0);
	

	this.aopointsSnapshot.add(0);
	this.aopointsSnapshot.add(0);
	this.aopointsSnapshot.add(0);
	this.aopointsSnapshot.add(0);

}

/**
 * Uses set, so initRounds must have run first. It changes no label; creatRounds must follow to
 * show the zeros.
 */
public void resetRounds() {
	this.roundwinner.set(0, 0);
	this.roundwinner.set(1, 0);
	this.roundwinner.set(2, 0);
	this.roundwinner.set(3, 0);
	
	this.akapoints.set(0, 0);
	this.akapoints.set(1, 0);
	this.akapoints.set(2, 0);
	this.akapoints.set(3, 0);
	

	this.aopoints.set(0, 0);
	this.aopoints.set(1, 0);
	this.aopoints.set(2, 0);
	this.aopoints.set(3, 0);
	
	this.akapointsSnapshot.set(0, 0);
	this.akapointsSnapshot.set(1, 0);
	this.akapointsSnapshot.set(2, 0);
	this.akapointsSnapshot.set(3, 0);
	

	this.aopointsSnapshot.set(0, 0);
	this.aopointsSnapshot.set(1, 0);
	this.aopointsSnapshot.set(2, 0);
	this.aopointsSnapshot.set(3, 0);
	
	this.mpCountRed = 0;
	this.mpCountBlue = 0;

}

/**
 * Each code is tested in its own if rather than else-if. Since the codes are distinct, one call
 * runs at most one block. The message is used only by the logging and parsing branches.
 */
@Override
public void update(int event, String message) 
{
  

	
	
	// Each 244 made two removeAka calls, so this adds two back to every configured judge's aka
	// score. For example, after two 244 events the count is 2 and each judge is down 4. Three 243
	// events then restore 4 points, and the third is ignored.
	if(event== 243 && this.akaRemoveCount > 0)
	{
		this.undoMinusPointsAka();
		this.undoMinusPointsAka();
		this.updateRounds();
		this.akaRemoveCount--;
		
	}
			
	
	// Two removeAka calls each subtract one from every configured judge, redraw and notify.
	// Listeners therefore see two 41 notifications and, with logging, two 50 log events.
	if(event== 244)
	{
		this.removeAka();
		this.removeAka();
		this.akaRemoveCount++;
	}
	
	// Ao counterpart of event 243, guarded by aoRemoveCount.
	if(event== 245 && this.aoRemoveCount > 0)
	{
		this.undoMinusPointsAo();
		this.undoMinusPointsAo();
		this.updateRounds();
		this.aoRemoveCount--;
	}
			
	
	// Ao counterpart of event 244.
	if(event== 246)
	{
		this.removeAo();
		this.removeAo();
		this.aoRemoveCount++;
	}
	
	
		
		// The log text is built before removeAka runs, so it carries the new counter but the
		// scores from before the deduction.
		if(event == 4 )
		{
			
			this.addMpred();
			if(this.logging)
				this.anzeigeController.notifyListeners(209, this.mpCountRed + " " + buildPointsText());
			this.removeAka();
			
		}
		
		// Ao counterpart of event 4: raises the blue counter, logs it, then subtracts one from
		// every configured judge's ao score.
		if(event == 7)
		{
			this.addMpblue();
			if(this.logging)
				this.anzeigeController.notifyListeners(210, this.mpCountBlue + " " + buildPointsText());
			this.removeAo();
			
		}
		
		// Reverses one event 4, only if the red counter is positive. The 211 log event shows the
		// lowered counter with the scores before the point is restored.
		if(event == 152)
		{
			if(this.mpCountRed > 0)
			{
				this.removeMpred();
				if(this.logging)
					this.anzeigeController.notifyListeners(211, this.mpCountRed + " " + buildPointsText());
				this.undoMinusPointsAka();
			
				this.updateRounds();
				this.anzeigeController.notifyListeners(41,"");
				if(this.logging)
					this.anzeigeController.notifyListeners(49, "3 " + buildPointsText());
			}
			
		}
		
		// Ao counterpart of event 152, reversing one event 7.
		if(event == 153)
		{
			if(this.mpCountBlue > 0)
			{
				this.removeMpblue();
				if(this.logging)
					this.anzeigeController.notifyListeners(212, this.mpCountBlue + " " + buildPointsText());
				
				this.undoMinusPointsAo();
			

				this.updateRounds();
				this.anzeigeController.notifyListeners(41,"");
				if(this.logging)
					this.anzeigeController.notifyListeners(49, "3 " + buildPointsText());
			}
			
		}

			
	
		// Single-point steps: aka +1 uses 99, 100, 101, 218 for judges 1 to 4, and aka -1 uses
		// 105, 106, 107, 220. Ao +1 uses 102, 103, 104, 219, and ao -1 uses 108, 109, 110, 221.
		// Aka changes log as 49/50 and ao changes as 51/52. The message is appended directly after
		// the new value with no separator.
		if (event == 99) {
			this.akapoints.set(0, akapoints.get(0) + 1);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41,"");
			if(this.logging)
				this.anzeigeController.notifyListeners(49, "1 J1 -> " + String.valueOf(akapoints.get(0)) + message  + " " + buildPointsText());
			
		} // end if
		
		if (event == 105) {
			this.akapoints.set(0, akapoints.get(0) - 1);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41,"");
			if(this.logging)
				this.anzeigeController.notifyListeners(50, "1 J1 -> " + String.valueOf(akapoints.get(0)) + message  + " " + buildPointsText());

		} // end if
		
		if (event == 100) {
			this.akapoints.set(1, akapoints.get(1) + 1);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41,"");
			if(this.logging)
				this.anzeigeController.notifyListeners(49, "1 J2 -> " + String.valueOf(akapoints.get(1)) + message  + " " + buildPointsText());

		} // end if
		
		if (event == 106) {
			this.akapoints.set(1, akapoints.get(1) - 1);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41,"");
			if(this.logging)
				this.anzeigeController.notifyListeners(50, "1 J2 -> " + String.valueOf(akapoints.get(1)) + message  + " " + buildPointsText());

		} // end if
		
		if (event == 101) {
			this.akapoints.set(2, akapoints.get(2) + 1);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41,"");
			if(this.logging)
			this.anzeigeController.notifyListeners(49, "1 J3 -> " + String.valueOf(akapoints.get(2)) + message  + " " + buildPointsText());

		} // end if
		
		if (event == 107) {
			this.akapoints.set(2, akapoints.get(2) - 1);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41,"");
			if(this.logging)
			this.anzeigeController.notifyListeners(50, "1 J3 -> " + String.valueOf(akapoints.get(2)) + message + " " + buildPointsText());

		} // end if
		
		if (event == 218) {
			this.akapoints.set(3, akapoints.get(3) + 1);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41,"");
			if(this.logging)
				this.anzeigeController.notifyListeners(49, "1 J4 -> " + String.valueOf(akapoints.get(3))  + message + " " + buildPointsText());

		} // end if
		
		if (event == 220) {
			this.akapoints.set(3, akapoints.get(3) - 1);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41,"");
			if(this.logging)
				this.anzeigeController.notifyListeners(50, "1 J4 -> " + String.valueOf(akapoints.get(3))  + message + " " + buildPointsText());

		} // end if

		if (event == 102) {
			this.aopoints.set(0, aopoints.get(0) + 1);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41,"");
			if(this.logging)
				this.anzeigeController.notifyListeners(51, "1 J1 -> " + String.valueOf(aopoints.get(0)) + message + " " + buildPointsText());
		} // end if

		if (event == 108) {
			this.aopoints.set(0, aopoints.get(0) - 1);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41,"");
			if(this.logging)
				this.anzeigeController.notifyListeners(52, "1 J1 -> " + String.valueOf(aopoints.get(0))  + message  + " " + buildPointsText());

		} // end if
		
		if (event == 103) {
			this.aopoints.set(1, aopoints.get(1) + 1);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41,"");
			if(this.logging)
				this.anzeigeController.notifyListeners(51, "1 J2 -> " + String.valueOf(aopoints.get(1))  + message + " " + buildPointsText());

		} // end if
		
		if (event == 109) {
			this.aopoints.set(1, aopoints.get(1) - 1);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41,"");
			if(this.logging)
				this.anzeigeController.notifyListeners(52, "1 J2 -> " + String.valueOf(aopoints.get(1))  + message + " " + buildPointsText());

		} // end if
		
		if (event == 104) {
			this.aopoints.set(2, aopoints.get(2) + 1);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41,"");
			if(this.logging)
				this.anzeigeController.notifyListeners(51, "1 J3 -> " + String.valueOf(aopoints.get(2))  + message + " " + buildPointsText());

		} // end if
		
		if (event == 110) {
			this.aopoints.set(2, aopoints.get(2) - 1);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41,"");
			if(this.logging)
				this.anzeigeController.notifyListeners(52, "1 J3 -> " + String.valueOf(aopoints.get(2))  + message + " " + buildPointsText());

		} // end if
		
		if (event == 219) {
			this.aopoints.set(3, aopoints.get(3) + 1);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41,"");
			if(this.logging)
				this.anzeigeController.notifyListeners(51, "1 J4 -> " + String.valueOf(aopoints.get(3)) + message + " " + buildPointsText());

		} // end if
		
		if (event == 221) {
			this.aopoints.set(3, aopoints.get(3) - 1);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41,"");
			if(this.logging)
				this.anzeigeController.notifyListeners(52, "1 J4 -> " + String.valueOf(aopoints.get(3))  + message + " " + buildPointsText());

		} // end if
		
		// The property must equal the string "true" exactly. In that case reset already redraws
		// through creatRounds, so the labels are drawn twice. Otherwise only the redraw and the
		// 146 log event happen.
		if(event == 145)
		{
			if(AnzeigePropertiesHelper.getPpitfteammode().equals("true"))
			{
				this.reset();
				this.updateRounds();
			}
			else
			{
				this.updateRounds();
				if(this.logging)
					this.anzeigeController.notifyListeners(146, "" + this.buildPointsText());
			}
		}
		
		// Freezing the current points lets getWinnerDiff and the *LastRound counters count only
		// what each judge awards after this event. The 170 log text looks like "[J1 2:1] [J2 0:0]
		// ...", with aka first.
		if(event == 169)
		{
			String allpoints = "";
			//wir setzen die Snapshot Daten
			for(int i=0;i<akapoints.size();i++)
			{
				this.akapointsSnapshot.set(i, akapoints.get(i));
				this.aopointsSnapshot.set(i, aopoints.get(i));
				allpoints = allpoints + "[J" + (i + 1) + " " + String.valueOf(this.akapointsSnapshot.get(i)) + ":" + String.valueOf(this.aopointsSnapshot.get(i)) + "] ";
			}
			if(this.logging)
				this.anzeigeController.notifyListeners(170, allpoints);
		}
		
		
		
		// Both codes reset all scores. Without logging they also pick a new judge order.
		if (event == 44 || event == 232) 
		{
			this.reset();
			if(!this.logging)
			{
				this.shuffleLabelLayout();
			}
		}
		
		
		
		// update referee visibility
		if (event == 233) 
		{
			this.updateRefereeVisibility();
		}
		
		
		// Adds a signed amount parsed from message. Codes 157/158 are judge 1 aka/ao, 161/162
		// judge 2, 165/166 judge 3 and 214/215 judge 4. If parsing fails, points stays 0: the
		// score is unchanged but the label is still redrawn and logged. With logging,
		// addRefereeScore records the amount; for example, a message of "-2" lowers the score by 2
		// and drops one entry from the 2-point bucket.
		if (event == 157) 
		{
			
			int points = 0;
			try
			{
				points = Integer.parseInt(message);
			}
			catch(NumberFormatException e)
			{
				e.printStackTrace();
			}
			
			this.akapoints.set(0, akapoints.get(0) + points);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41,"");
			if(this.logging)
				this.anzeigeController.notifyListeners(159, points + " J1 -> " + String.valueOf(akapoints.get(0)) + " " + buildPointsText());
			if(this.logging)
				this.addRefereeScore(1, 1, points);
			
			
			
		} // end if
		
		if (event == 158) 
		{

			
			int points = 0;
			try
			{
				points = Integer.parseInt(message );
			}
			catch(NumberFormatException e)
			{
				e.printStackTrace();
			}
			
			this.aopoints.set(0, aopoints.get(0) + points);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41,"");
			if(this.logging)
			this.anzeigeController.notifyListeners(160, points + " J1 -> " + String.valueOf(aopoints.get(0)) + " " + buildPointsText());
			if(this.logging)
				this.addRefereeScore(1, 2, points);
			
		} // end if
		
		
		
		
		
		if (event == 161) 
		{

			
			int points = 0;
			try
			{
				points = Integer.parseInt(message);
			}
			catch(NumberFormatException e)
			{
				e.printStackTrace();
			}
			
			this.akapoints.set(1, akapoints.get(1) + points);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41,"");
			if(this.logging)
			this.anzeigeController.notifyListeners(163, points + " J2 -> " + String.valueOf(akapoints.get(1)) + " " + buildPointsText());
			if(this.logging)
				this.addRefereeScore(2, 1, points);
			
		} // end if
		
		
		if (event == 162 )
		{

			
			int points = 0;
			try
			{
				points = Integer.parseInt(message);
			}
			catch(NumberFormatException e)
			{
				e.printStackTrace();
			}
			
			this.aopoints.set(1, aopoints.get(1) + points);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41,"");
			if(this.logging)
			this.anzeigeController.notifyListeners(164, points + " J2 -> " + String.valueOf(aopoints.get(1)) + " " + buildPointsText());
			if(this.logging)
				this.addRefereeScore(2, 2, points);
			
		} // end if
		
		
		if (event == 165 )
		{

			
			int points = 0;
			try
			{
				points = Integer.parseInt(message);
			}
			catch(NumberFormatException e)
			{
				e.printStackTrace();
			}
			
			this.akapoints.set(2, akapoints.get(2) + points);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41,"");
			if(this.logging)
			this.anzeigeController.notifyListeners(167, points + " J3 -> " + String.valueOf(akapoints.get(2)) + " " + buildPointsText());
			if(this.logging)
				this.addRefereeScore(3, 1, points);
			
		} // end if
		
		if (event == 166 )
		{

			
			int points = 0;
			try
			{
				points = Integer.parseInt(message);
			}
			catch(NumberFormatException e)
			{
				e.printStackTrace();
			}
			
			this.aopoints.set(2, aopoints.get(2) + points);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41,"");
			if(this.logging)
			this.anzeigeController.notifyListeners(168, points + " J3 -> " + String.valueOf(aopoints.get(2)) + " " + buildPointsText());
			
			if(this.logging)
				this.addRefereeScore(3, 2, points);
			
		} // end if
		
		
		if (event == 214 ) 
		{

			
			int points = 0;
			try
			{
				points = Integer.parseInt(message);
			}
			catch(NumberFormatException e)
			{
				e.printStackTrace();
			}
			
			this.akapoints.set(3, akapoints.get(3) + points);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41,"");
			if(this.logging)
			this.anzeigeController.notifyListeners(216, points + " J4 -> " + String.valueOf(akapoints.get(3)) + " " + buildPointsText());
			if(this.logging)
				this.addRefereeScore(4, 1, points);
			
		} // end if
		
		// Same as event 214 for ao. A parse failure here leaves points at 0 without printing a
		// trace.
		if (event == 215 ) {

			
			int points = 0;
			try
			{
				points = Integer.parseInt(message);
			}
			catch(NumberFormatException e)
			{}
			
			this.aopoints.set(3, aopoints.get(3) + points);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41,"");
			if(this.logging)
			this.anzeigeController.notifyListeners(217, points + " J4 -> " + String.valueOf(aopoints.get(3)) + " " + buildPointsText());
			if(this.logging)
				this.addRefereeScore(4, 2, points);
			
		} // end if
		
	

	} // end update

	/**
	 * Returns the live list, so changes made by the caller alter this component's scores directly.
	 */
	public ArrayList<Integer> getAkapoints() {
		return akapoints;
	}

	/**
	 * The replacement must hold at least as many entries as roundwinner, because creatRounds and
	 * updateRoundWinners index both lists by roundwinner's size.
	 */
	public void setAkapoints(ArrayList<Integer> akapoints) {
		this.akapoints = akapoints;
	}

	public ArrayList<Integer> getAopoints() {
		return aopoints;
	}

	public void setAopoints(ArrayList<Integer> aopoints) {
		this.aopoints = aopoints;
	}

	public ArrayList<Integer> getRoundwinner() {
		return roundwinner;
	}

	public void setRoundwinner(ArrayList<Integer> roundwinner) {
		this.roundwinner = roundwinner;
	}

	public boolean isAkaonright() {
		return akaOnRight;
	}

	/**
	 * Takes effect on the next creatRounds; the labels are not redrawn here.
	 */
	public void setAkaonright(boolean akaonright) {
		this.akaOnRight = akaonright;
	}

	/**
	 * Counts judges whose roundwinner is 1, as computed by the last updateRoundWinners. The next
	 * method counts the value 2 in the same way.
	 */
	public int getRoundsWonAka() {
		int akawins = 0;
		for (int i = 0; i < roundwinner.size(); i++) {
			if (roundwinner.get(i) == 1) {
				akawins++;
			}
		}
		return akawins;
	}

	public int getRoundsWonAo() {
		int aowins = 0;
		for (int i = 0; i < roundwinner.size(); i++) {
			if (roundwinner.get(i) == 2) {
				aowins++;
			}
		}
		return aowins;
	}

	/**
	 * Rounds won aka in last round
	 */
	public int getRoundsWonAkaLastRound() {
		int akawins = 0;
		for (int i = 0; i < roundwinner.size(); i++) {
			if (roundwinner.get(i) == 1) {
				akawins++;
			}
			if (roundwinner.get(i) == 0) {
				if(getWinnerDiff(i) == 1)//aka gewinnt aktuelle runde
				{
					akawins++;
				}
			}
		}
		return akawins;
	}
	
	public int getRoundsWonAoLastRound() {
		int aowins = 0;
		for (int i = 0; i < roundwinner.size(); i++) {
			if (roundwinner.get(i) == 2) {
				aowins++;
			}
			if (roundwinner.get(i) == 0) {
				if(getWinnerDiff(i) == 2)//ao gewinnt aktuelle runde
				{
					aowins++;
				}
			}
		}
		return aowins;
	}

	/**
	 * Sums every slot, including judges hidden because of the referee count property.
	 */
	public int getTotalPointsAka() {
		int akapointscount = 0;
		for (int i = 0; i < akapoints.size(); i++) {
			akapointscount = akapointscount + akapoints.get(i);
		}
		return akapointscount;
	}

	public int getTotalPointsAo() {
		int aopointscount = 0;
		for (int i = 0; i < aopoints.size(); i++) {
			aopointscount = aopointscount + aopoints.get(i);
		}
		return aopointscount;
	}

	/**
	 * Reads the judge count from the property and falls back to 4 if it does not parse. It lowers
	 * only the first N judges, so hidden judges keep their scores. N must not exceed the four list
	 * slots. No redraw happens here; removeAka adds it.
	 */
	public void removePointsAka() {
		int refereesnumber = 4;
		try
		{
			refereesnumber = Integer.parseInt(AnzeigePropertiesHelper.getPpitfreferees());
		}
		catch(NumberFormatException e)
		{}
		
		for (int i = 0; i < refereesnumber; i++) {
			akapoints.set(i, akapoints.get(i) - 1);
		}
	}

	/**
	 * Ao version of removePointsAka, with the same count rule.
	 */
	public void removePointsAo() {
		int refereesnumber = 4;
		try
		{
			refereesnumber = Integer.parseInt(AnzeigePropertiesHelper.getPpitfreferees());
		}
		catch(NumberFormatException e)
		{}
		for (int i = 0; i < refereesnumber; i++) {
			aopoints.set(i, aopoints.get(i) - 1);
		}
	}
	
	/**
	 * Exact inverse of removePointsAka over the same first N judges, also without a redraw.
	 */
	public void undoMinusPointsAka() {
		int refereesnumber = 4;
		try
		{
			refereesnumber = Integer.parseInt(AnzeigePropertiesHelper.getPpitfreferees());
		}
		catch(NumberFormatException e)
		{}
		
		for (int i = 0; i < refereesnumber; i++) {
			akapoints.set(i, akapoints.get(i) + 1);
		}
	}

	/**
	 * Exact inverse of removePointsAo.
	 */
	public void undoMinusPointsAo() {
		int refereesnumber = 4;
		try
		{
			refereesnumber = Integer.parseInt(AnzeigePropertiesHelper.getPpitfreferees());
		}
		catch(NumberFormatException e)
		{}
		for (int i = 0; i < refereesnumber; i++) {
			aopoints.set(i, aopoints.get(i) + 1);
		}
	}

	/**
	 * Exactly one of the three tests matches per judge. equals is used for the equality test
	 * because == on boxed Integer compares references, while > and < unbox the values.
	 */
	public void updateRoundWinners() {

		for (int i = 0; i < roundwinner.size(); i++) {
			if (akapoints.get(i).equals(aopoints.get(i))) {
				roundwinner.set(i, 0);

			}
			if (akapoints.get(i) > aopoints.get(i)) {
				roundwinner.set(i, 1);

			}
			if (akapoints.get(i) < aopoints.get(i)) {
				roundwinner.set(i, 2);

			}

		}

	}
	
	
	
	/**
	 * Produces e.g. "[J1 1:0] [J2 0:0] [J3 2:1] [J4 0:0] " with a trailing space. Aka always comes
	 * first, whatever akaOnRight is set to.
	 */
	private String buildPointsText() {
		String allpoints = "";
		for (int i = 0; i < akapoints.size(); i++) {
			allpoints = allpoints + "[J" + (i + 1) + " " + String.valueOf(akapoints.get(i)) + ":" + String.valueOf(aopoints.get(i)) + "] ";

		}
		
		return allpoints;
	}
	
	/**
	 * returns 0 if the judge has a draw, 1 if aka wins, 2 if ao wins 
	 * (based on the points since the last snapshot)
	 */
	public int getWinnerDiff(int judge) {
		int winner = 0;
		int lastindex = judge;
		int akadiff = akapoints.get(lastindex) - akapointsSnapshot.get(lastindex);
		int aodiff = aopoints.get(lastindex) - aopointsSnapshot.get(lastindex);
		if (akadiff == aodiff) {
			return 0;
		} else if (akadiff > aodiff) {
			return 1;
		}
		else if(akadiff < aodiff) {
			return 2;
		}
		return winner;

	}

	/**
	 * One deduction across all configured judges, followed by a redraw, event 41 and, with
	 * logging, event 50 prefixed "1 ".
	 */
	public void removeAka()
	{
		this.removePointsAka();
		this.updateRounds();
		this.anzeigeController.notifyListeners(41,"");
		if(this.logging)
			this.anzeigeController.notifyListeners(50, "1 " +  buildPointsText());
		
	}
	

	/**
	 * Ao counterpart of removeAka; it logs event 52.
	 */
	public void removeAo()
	{
		this.removePointsAo();
		this.updateRounds();
		this.anzeigeController.notifyListeners(41,"");
		if(this.logging)
			this.anzeigeController.notifyListeners(52, "1 " +  buildPointsText());
	}

	
	 
	/**
	 * Called after mpCountRed changes; the default does nothing.
	 */
	public void updateMpred()
	{
		//hook for subclasses
	}
	
	public void updateMpblue()
	{
		//hook for subclasses
	}
	
	/**
	 * Increments first, so an overriding updateMpred sees the new value.
	 */
	public void addMpred() 
	{
		this.mpCountRed++;
		this.updateMpred();
			
	}


	
	public void addMpblue() 
	{
		this.mpCountBlue++;
		this.updateMpblue();
	}


	/**
	 * doesnt update anything on screen
	 */
	public void removeMpred()
	{
		if(this.mpCountRed > 0)
		{
			this.mpCountRed--;
			this.updateMpred();
		}
	}
	
	/**
	 * doesnt update anything on screen
	 */
	public void removeMpblue() 
	{
		if(this.mpCountBlue > 0)
		{
			this.mpCountBlue--;
			this.updateMpblue();
		}
		
	}
	

	public int getMpcountred() {
		return mpCountRed;
	}

	/**
	 * Unlike addMpred and removeMpred, the setters call no hook.
	 */
	public void setMpcountred(int mpcount) {
		this.mpCountRed = mpcount;
	}

	public int getMpcountblue() {
		return mpCountBlue;
	}

	public void setMpcountblue(int mpcount) {
		this.mpCountBlue = mpcount;
	}

	/**
	 * In draw decision mode returns the referee numbers of all judges who drew,
	 * otherwise an empty list.
	 */
	public ArrayList<Integer> getRefereeDrawEnd()
	{
		ArrayList<Integer> refswithdraw = new ArrayList<Integer>();
		if(AnzeigePropertiesHelper.getPpitfdrawdecisionmode().equals("true"))
		{
			for(int i = 0; i<roundwinner.size();i++)
			{
				if(roundwinner.get(i) == 0)
					refswithdraw.add(i+1);
			}
			return refswithdraw;
		}
		else
		{
			return refswithdraw;
		}
		
	}

	/**
	 * Amounts from 1 to 3 are appended to the AnzeigeMaster map for that referee and side (akaao 1
	 * red, 2 blue), keyed by the amount. Each bucket holds repeats of its key, so its size counts
	 * how often that amount was given. For example, (2, 1, 3) twice gives itfref2red {3=[3, 3]}.
	 * Zero and amounts of 4 or more either way do nothing and send no log event.
	 */
	public void addRefereeScore(int referee, int akaao, int points) {
		if(points > 0 && points < 4)
		{
			
			switch (referee) {
			case 1:
				if(akaao == 1) 
				{
					if(AnzeigeMaster.getInstance().getItfref1red().containsKey(points))
					{
						AnzeigeMaster.getInstance().getItfref1red().get(points).add(points);
					}
					else
					{
						ArrayList<Integer> scores = new ArrayList<Integer>();
						scores.add(points);
						AnzeigeMaster.getInstance().getItfref1red().put(points, scores);
					}
				}
				if(akaao == 2) 
				{
					if(AnzeigeMaster.getInstance().getItfref1blue().containsKey(points))
					{
						AnzeigeMaster.getInstance().getItfref1blue().get(points).add(points);
					}
					else
					{
						ArrayList<Integer> scores = new ArrayList<Integer>();
						scores.add(points);
						AnzeigeMaster.getInstance().getItfref1blue().put(points, scores);
					}
				}
				break;
			case 2:
				if(akaao == 1) 
				{
					if(AnzeigeMaster.getInstance().getItfref2red().containsKey(points))
					{
						AnzeigeMaster.getInstance().getItfref2red().get(points).add(points);
					}
					else
					{
						ArrayList<Integer> scores = new ArrayList<Integer>();
						scores.add(points);
						AnzeigeMaster.getInstance().getItfref2red().put(points, scores);
					}
				}
				if(akaao == 2) 
				{
					if(AnzeigeMaster.getInstance().getItfref2blue().containsKey(points))
					{
						AnzeigeMaster.getInstance().getItfref2blue().get(points).add(points);
					}
					else
					{
						ArrayList<Integer> scores = new ArrayList<Integer>();
						scores.add(points);
						AnzeigeMaster.getInstance().getItfref2blue().put(points, scores);
					}
				}
				
				break;
			case 3:
				if(akaao == 1) 
				{
					if(AnzeigeMaster.getInstance().getItfref3red().containsKey(points))
					{
						AnzeigeMaster.getInstance().getItfref3red().get(points).add(points);
					}
					else
					{
						ArrayList<Integer> scores = new ArrayList<Integer>();
						scores.add(points);
						AnzeigeMaster.getInstance().getItfref3red().put(points, scores);
					}
				}
				if(akaao == 2) 
				{
					if(AnzeigeMaster.getInstance().getItfref3blue().containsKey(points))
					{
						AnzeigeMaster.getInstance().getItfref3blue().get(points).add(points);
					}
					else
					{
						ArrayList<Integer> scores = new ArrayList<Integer>();
						scores.add(points);
						AnzeigeMaster.getInstance().getItfref3blue().put(points, scores);
					}
				}
				
				break;
				
			case 4:
				if(akaao == 1) 
				{
					if(AnzeigeMaster.getInstance().getItfref4red().containsKey(points))
					{
						AnzeigeMaster.getInstance().getItfref4red().get(points).add(points);
					}
					else
					{
						ArrayList<Integer> scores = new ArrayList<Integer>();
						scores.add(points);
						AnzeigeMaster.getInstance().getItfref4red().put(points, scores);
					}
				}
				if(akaao == 2) 
				{
					if(AnzeigeMaster.getInstance().getItfref4blue().containsKey(points))
					{
						AnzeigeMaster.getInstance().getItfref4blue().get(points).add(points);
					}
					else
					{
						ArrayList<Integer> scores = new ArrayList<Integer>();
						scores.add(points);
						AnzeigeMaster.getInstance().getItfref4blue().put(points, scores);
					}
				}
				
				break;
				
			default:
				break;
			}
			
			
			// Sent even when the referee number matched no case and no map changed.
			if(this.logging)
				this.anzeigeController.notifyListeners(230, "");
		}//end if points >0
		else if(points > -4 && points < 0)
		{
			// The absolute value is the bucket key used when the amount was added.
			points = -points;
			switch (referee) {
			case 1:
				if(akaao == 1) 
				{
					// The empty check matters because remove(size()-1) on an empty list would
					// throw. An undo with nothing recorded is ignored.
					if(AnzeigeMaster.getInstance().getItfref1red().containsKey(points) && !AnzeigeMaster.getInstance().getItfref1red().get(points).isEmpty())
					{
						AnzeigeMaster.getInstance().getItfref1red().get(points).remove(AnzeigeMaster.getInstance().getItfref1red().get(points).size()-1);
					}
					
				}
				if(akaao == 2) 
				{
					if(AnzeigeMaster.getInstance().getItfref1blue().containsKey(points) && !AnzeigeMaster.getInstance().getItfref1blue().get(points).isEmpty())
					{
						AnzeigeMaster.getInstance().getItfref1blue().get(points).remove(AnzeigeMaster.getInstance().getItfref1blue().get(points).size()-1);
					}
					
				}
				break;
			case 2:
				if(akaao == 1) 
				{
					if(AnzeigeMaster.getInstance().getItfref2red().containsKey(points) && !AnzeigeMaster.getInstance().getItfref2red().get(points).isEmpty())
					{
						AnzeigeMaster.getInstance().getItfref2red().get(points).remove(AnzeigeMaster.getInstance().getItfref2red().get(points).size()-1);
					}
					
				}
				if(akaao == 2) 
				{
					if(AnzeigeMaster.getInstance().getItfref2blue().containsKey(points) && !AnzeigeMaster.getInstance().getItfref2blue().get(points).isEmpty())
					{
						AnzeigeMaster.getInstance().getItfref2blue().get(points).remove(AnzeigeMaster.getInstance().getItfref2blue().get(points).size()-1);
					}
					
				}
				
				break;
				
			case 3:
				if(akaao == 1) 
				{
					if(AnzeigeMaster.getInstance().getItfref3red().containsKey(points) && !AnzeigeMaster.getInstance().getItfref3red().get(points).isEmpty())
					{
						AnzeigeMaster.getInstance().getItfref3red().get(points).remove(AnzeigeMaster.getInstance().getItfref3red().get(points).size()-1);
					}
					
				}
				if(akaao == 2) 
				{
					if(AnzeigeMaster.getInstance().getItfref3blue().containsKey(points) && !AnzeigeMaster.getInstance().getItfref3blue().get(points).isEmpty())
					{
						AnzeigeMaster.getInstance().getItfref3blue().get(points).remove(AnzeigeMaster.getInstance().getItfref3blue().get(points).size()-1);
					}	
				}
				break;
				
				
			case 4:
				if(akaao == 1) 
				{
					if(AnzeigeMaster.getInstance().getItfref4red().containsKey(points) && !AnzeigeMaster.getInstance().getItfref4red().get(points).isEmpty())
					{
						AnzeigeMaster.getInstance().getItfref4red().get(points).remove(AnzeigeMaster.getInstance().getItfref4red().get(points).size()-1);
					}
					
				}
				if(akaao == 2) 
				{
					if(AnzeigeMaster.getInstance().getItfref4blue().containsKey(points) && !AnzeigeMaster.getInstance().getItfref4blue().get(points).isEmpty())
					{
						AnzeigeMaster.getInstance().getItfref4blue().get(points).remove(AnzeigeMaster.getInstance().getItfref4blue().get(points).size()-1);
					}
					
				}
				
				break;
				
			default:
				break;
			}
			
			if(this.logging)
				this.anzeigeController.notifyListeners(230, "");
		}//end if points < 0
		
	}

	/**
	 * Chooses one of four fixed permutations, not all 24 orders. labelPanel and randomOrder are
	 * rebuilt together so that randomOrder.get(k) names the judge at position k.
	 */
	private void shuffleLabelLayout() {
		this.labelPanel.removeAll();
		Random rand = new Random();
		int num = rand.nextInt(4);
		System.out.println(num);
		randomOrder.clear();
		switch (num)
		{
		case 0: labelPanel.add(judge2Label);
		labelPanel.add(judge3Label);
		labelPanel.add(judge1Label);
		labelPanel.add(judge4Label);
		randomOrder.add(1);
		randomOrder.add(2);
		randomOrder.add(0);
		randomOrder.add(3);
		break; 
		case 1: labelPanel.add(judge1Label);
		labelPanel.add(judge4Label);
		labelPanel.add(judge3Label);
		labelPanel.add(judge2Label);
		randomOrder.add(0);
		randomOrder.add(3);
		randomOrder.add(2);
		randomOrder.add(1);
		break; 
		case 2: labelPanel.add(judge4Label);
		labelPanel.add(judge1Label);
		labelPanel.add(judge2Label);
		labelPanel.add(judge3Label);
		randomOrder.add(3);
		randomOrder.add(0);
		randomOrder.add(1);
		randomOrder.add(2);
		break; 
		case 3: labelPanel.add(judge3Label);
		labelPanel.add(judge2Label);
		labelPanel.add(judge4Label);
		labelPanel.add(judge1Label);
		randomOrder.add(2);
		randomOrder.add(1);
		randomOrder.add(3);
		randomOrder.add(0);
		break;
		}
		// removeAll and add do not relayout on their own, so revalidate and repaint are needed for
		// the new order to appear.
		this.labelPanel.revalidate();
		this.labelPanel.repaint();
		
	}

	/**
	 * The count comes from the property and falls back to 4 if it does not parse. Values 4, 3 and
	 * 2 show that many judges from judge 1 upward. Any other value leaves the current visibility
	 * unchanged.
	 */
	private void updateRefereeVisibility() {
		int refereesnumber = 4;
		try
		{
			refereesnumber = Integer.parseInt(AnzeigePropertiesHelper.getPpitfreferees());
		}
		catch(NumberFormatException e)
		{}
		
		if(refereesnumber == 4)
		{
			judge4Label.setVisible(true);
			judge3Label.setVisible(true);
			judge2Label.setVisible(true);
			judge1Label.setVisible(true);
		}
		if(refereesnumber == 3)
		{
			judge4Label.setVisible(false);
			judge3Label.setVisible(true);
			judge2Label.setVisible(true);
			judge1Label.setVisible(true);
		}
		if(refereesnumber == 2)
		{
			judge4Label.setVisible(false);
			judge3Label.setVisible(false);
			judge2Label.setVisible(true);
			judge1Label.setVisible(true);
		}
		
		
		
	}

	/**
	 * Returns the live list, whose contents are replaced on each shuffle.
	 */
	public ArrayList<Integer> getRandomorderlist() {
		return this.randomOrder;
	}
	

	
}
