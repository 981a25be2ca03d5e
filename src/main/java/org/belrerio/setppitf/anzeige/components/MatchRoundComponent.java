/*
 * Shows a round counter for a match and keeps per-round results in three parallel lists, one entry
 * per round: winner code, aka points and ao points. addRound and removeLastRound change all three
 * lists together, so every index refers to the same round. The refresh methods rebuild the panel.
 * In team mode they also pass the recorded scores to the shared TeamOverview, or reset it when no
 * rounds exist. The component registers itself for controller events of its mode, and update()
 * maps some event numbers to these refreshes. The number of rounds comes from properties each time
 * it is needed.
 */
package org.belrerio.setppitf.anzeige.components;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppitf.anzeige.AnzeigeController;
import org.belrerio.setppitf.anzeige.circlejabel.JCircleLabelRoundedEdge;
import org.belrerio.setppitf.anzeige.constants.MainConstants;
import org.belrerio.setppitf.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * Component that holds the information about rounds
 */
public class MatchRoundComponent extends JPanel implements IAnzeigeEventListener{

	private static final long serialVersionUID = -1295753154920288726L;

	/**
	 * Indexes both the font array and the controller's listener lists, so it must be a valid index
	 * for both.
	 */
	private int mode = 3;

	/**
	 * Kept at the same length as aopoints and roundwinner; creatRounds reads aopoints at each
	 * index of akapoints.
	 */
	private ArrayList<Integer> akapoints = new ArrayList<Integer>();
	private ArrayList<Integer> aopoints = new ArrayList<Integer>();
	/**
	 * Entries are counted as 1 by getRoundsWonAka, 2 by getRoundsWonAo and 0 by getRoundsTie.
	 */
	private ArrayList<Integer> roundwinner = new ArrayList<Integer>();
	private AnzeigeController controller;
	private boolean logging;

	private JPanel roundPanel;

	private Color color;

	private boolean akaOnRight = false;
	
	private JLabel roundLabel = new JLabel("R 1");

	JCircleLabelRoundedEdge akaLabel = new JCircleLabelRoundedEdge("");
	JCircleLabelRoundedEdge aoLabel = new JCircleLabelRoundedEdge("");
	JCircleLabelRoundedEdge centerLabel = new JCircleLabelRoundedEdge("");
	
	private TeamOverview teamOverview;

	public MatchRoundComponent(Color colorb, int mode, AnzeigeController acontrol, boolean logging, TeamOverview teamoverview) {
		this.mode = mode;
		this.color = colorb;
		this.controller = acontrol;
		this.logging = logging;
		this.teamOverview = teamoverview;

		setOpaque(true);
		// Must run before the round refresh, because it creates roundPanel, which the refresh
		// clears and fills.
		initComponent();
		updateRoundsAddLabelRound();
		// Registration comes last, so events arrive only after the panel is built.
		registerPanel();
	}

	@Override
	public void registerPanel(){
		controller.getListeners(mode).add(this);
	}


	public void initComponent() {


		roundLabel.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode]);
		// Picks the text colour that stands out against the configured background.
		if(AnzeigePropertiesHelper.getBackground().equals("black")){
			roundLabel.setForeground(MainConstants.NAME_COLOR);
		}
		else{
			roundLabel.setForeground(MainConstants.NAME_COLOR_WHITE);
		}
		
		centerLabel.setOpaque(false);
		centerLabel.setBackground(Color.GRAY);
		centerLabel.setForeground(MainConstants.MATCHES_ROUND_COLOR);
		centerLabel.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode]);

		akaLabel.setOpaque(false);
		akaLabel.setBackground(MainConstants.AKA_COLOR);
		akaLabel.setForeground(MainConstants.MATCHES_ROUND_COLOR);
		akaLabel.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode]);
		aoLabel.setOpaque(false);
		aoLabel.setBackground(MainConstants.AO_COLOR);
		aoLabel.setForeground(MainConstants.MATCHES_ROUND_COLOR);
		aoLabel.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode]);
		
		roundPanel = new JPanel();
		roundPanel.setBackground(color);
		add(roundPanel);


	}

	/**
	 * Clears all round data and rebuilds only the label; it does not call creatRounds, so the team
	 * overview is not refreshed here.
	 */
	public void reset(){
		roundPanel.removeAll();
		roundwinner.clear();
		akapoints.clear();
		aopoints.clear();
		addRoundText();
		roundPanel.revalidate();
		roundPanel.repaint();
	}

	public void updateRounds(){
		roundPanel.removeAll();

		creatRounds();
		addRoundText();

		roundPanel.revalidate();
		roundPanel.repaint();

	}

	/**
	 * Same steps as updateRounds; both clear the panel first, so calling them again does not add
	 * the label twice.
	 */
	public void updateRoundsAddLabelRound(){
		roundPanel.removeAll();

		creatRounds();
		addRoundText();

		roundPanel.revalidate();
		roundPanel.repaint();

	}
	
	/**
	 * returns the actual Round
	 * @return number of rounds played plus one
	 */
	public int getActualRound(){
		// Counts recorded rounds, so it can be one past the configured total once every round is
		// recorded.
		return roundwinner.size()+1;
	}
	
	/**
	 * adds the round label if more than one round is configured
	 */
	public void addRoundText(){
		// With zero or one configured round the label is left off the panel.
		if(getNumberOfRounds()>1){
			updateRoundText();
			roundPanel.add(roundLabel);
		}
	}
	


	
	
	public void updateRoundText(){
		// Clamps the display at the total: with 3 configured rounds and 3 recorded, the actual
		// round is 4 and the text reads "R 3/3".
		if(getActualRound()>getNumberOfRounds()){
			roundLabel.setText("R "+getNumberOfRounds()+"/"+getNumberOfRounds());
		}
		else{
			roundLabel.setText("R "+getActualRound()+"/"+getNumberOfRounds());
		}
	}
	
	/**
	 * passes the round scores to the team overview in team mode
	 * 
	 */
	public void creatRounds(){
		
		
		if(AnzeigePropertiesHelper.getPpitfteammode().equals("true")){
			
			if(akapoints.size()>0){
				// Each inner vector holds three values: aka points, a middle value, then ao
				// points.
				Vector<Vector<Integer>> umphiresVotes = new Vector<Vector<Integer>>();

				for (int i = 0; i < akapoints.size(); i++) {
					Vector<Integer> uv = new Vector<Integer>();
					uv.add(akapoints.get(i));
					//check if we have traditional mode
					if(!AnzeigePropertiesHelper.getPpitfteammodetradtional().equals("true")){
						// The middle value is what remains of 4 after both sides' points, never
						// below 0: aka 2 and ao 1 give [2, 1, 1], while aka 3 and ao 2 give [3, 0,
						// 2].
						if((akapoints.get(i)+aopoints.get(i))>4){
							uv.add(0);
						}
						else{
							uv.add(4-(akapoints.get(i)+aopoints.get(i)));
						}
					}
					else{
						uv.add(0);
					}
					uv.add(aopoints.get(i));
					umphiresVotes.add(uv);
				}
				teamOverview.addScores(umphiresVotes);	
			}
			else{
				// With no rounds recorded the overview is cleared instead of getting an empty
				// score list.
				teamOverview.reset();				
			}
		}
	}

	public void addRound(int winner, int akapoint, int aopoint){
		roundwinner.add(winner);
		akapoints.add(akapoint);
		aopoints.add(aopoint);
	}

	public void removeLastRound(){
		if(roundwinner.size()>0){
			roundwinner.remove(roundwinner.size()-1);
			akapoints.remove(akapoints.size()-1);
			aopoints.remove(aopoints.size()-1);
		}
	}

	@Override
	public void update(int event, String message) {


		if(event == 145){
			updateRoundsAddLabelRound();
			if(logging){
				// Both notifications are sent only when logging is on; the first carries the
				// current round number as its message.
				controller.notifyListeners(146, ""+getActualRound());			
			}

			if(logging){
				controller.notifyListeners(169, "");			
			}
		}

		if(event == 44){
			// reset empties the lists; the refresh then runs creatRounds with no rounds, which
			// also resets the overview in team mode.
			reset();
			updateRoundsAddLabelRound();
			teamOverview.reset();	
		}
		
		if(event == 151){
			updateRoundText();
		}
		// Pads the results up to the last configured round.
		if(event == 111){
			enchosenLastRound();
		}



	}




	public ArrayList<Integer> getAkapoints() {
		return akapoints;
	}

	/**
	 * Replacing a list on its own can leave the three lists at different lengths, which
	 * creatRounds relies on.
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

	public void setAkaonright(boolean akaonright) {
		this.akaOnRight = akaonright;
	}

	public int getRoundsWonAka(){
		int akawins= 0;
		for (int i = 0; i < roundwinner.size(); i++) {
			if(roundwinner.get(i)==1){
				++akawins;
			}

		}
		return akawins;
	}

	public int getRoundsWonAo(){
		int aowins= 0;
		for (int i = 0; i < roundwinner.size(); i++) {
			if(roundwinner.get(i)==2){
				++aowins;
			}
		}
		return aowins;
	}
	
	public int getRoundsTie(){
		int aowins= 0;
		for (int i = 0; i < roundwinner.size(); i++) {
			if(roundwinner.get(i)==0){
				++aowins;
			}
		}
		return aowins;
	}



	public int getTotalPointsAka(){
		int akapointscount = 0;
		for (int i = 0; i < akapoints.size(); i++) {
			akapointscount+=akapoints.get(i);
		}
		return akapointscount;
	}

	public int getTotalPointsAo(){
		int aopointscount = 0;
		for (int i = 0; i < aopoints.size(); i++) {
			aopointscount+=aopoints.get(i);
		}
		return aopointscount;
	}
	
	/**
	 * A non-numeric property value yields 0 rounds, which also hides the round label.
	 */
	public int getNumberOfRounds(){
		try{
			return Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds());
		}catch (NumberFormatException nfe){
			return 0;
		}
	}
	
	/**
	 * fills up empty rounds until the last chosen round is reached
	 */
	public void enchosenLastRound(){
		// Adds rounds with winner 0 and no points until the actual round equals the total: with 3
		// rounds and none recorded, it adds two, leaving the actual round at 3.
		while (getNumberOfRounds()>getActualRound()){
			addRound(0, 0, 0);			
		}
		updateRounds();
	}


}
