/*
 * Builds the display's Swing menu bar. Plain command items forward their clicks to a
 * caller-supplied ActionListener, and a few of them also open settings windows; the settings
 * toggles instead carry their own listeners. Each setting check box or radio item mirrors one
 * value in AnzeigePropertiesHelper. It reads that value once at construction. On a click it writes
 * "true"/"false" or a digit string, saves the properties and, for some settings, calls
 * controller.notifyListeners with a numeric code. The embedded flag removes the language menu and
 * adds the winner-popup option. All wiring happens in the constructor; addButton only appends
 * components afterwards.
 */
package org.belrerio.setppitf.anzeige.menu;

import static org.belrerio.setppitf.anzeige.ressource.AnzeigeResource.getResourceString;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

import org.belrerio.setppitf.anzeige.AnzeigeController;
import org.belrerio.setppitf.anzeige.constants.MainConstants;
import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitf.anzeige.settings.SettingsBreak;
import org.belrerio.setppitf.anzeige.settings.SettingsEnchosen;
import org.belrerio.setppitf.anzeige.settings.SettingsSounds;
import org.belrerio.setppitf.anzeige.utils.FehlerFenster;

/**
 * Main menu for the system.
 */
public class MainMenuAnzeige extends JMenuBar
{
	private static final long serialVersionUID = 2186548401516718681L;
	
	/**
	 * Scratch references reused for every menu and item the constructor builds; after construction
	 * they point at the "?" menu and its about item, not at any setting.
	 */
	JMenu currentMenu;
	JMenuItem currentItem;
	
	/** The main controller */
	AnzeigeController controller;
	
	/** Various menu items for the system */
	private JCheckBoxMenuItem otherColorIdleItem;
	private JCheckBoxMenuItem blinkOnPointItem;
	private JCheckBoxMenuItem autoNextRoundItem;
	/**
	 * Created only when the bar is built with embedded true; otherwise it stays null and the
	 * winner-popup value is never shown or changed from this menu.
	 */
	private JCheckBoxMenuItem autoWinnerPopupItem;
	private JCheckBoxMenuItem directPointsItem;
	private JCheckBoxMenuItem manualTimeChangeItem;
	private JCheckBoxMenuItem teamModeItem;
	/**
	 * Enabled only while teamModeItem is checked, both at construction and after each team-mode
	 * click; its own checked state is stored separately and kept even while it is disabled.
	 */
	private JCheckBoxMenuItem traditionalTeamModeItem;
	private JCheckBoxMenuItem hidePointDiffItem;
	private JCheckBoxMenuItem hidePointRefereeItem;
	private JCheckBoxMenuItem simpleDesignItem;
	/**
	 * The three referee items share one ButtonGroup, so exactly one is selected; each click stores
	 * "4", "3" or "2" and notifies the controller with code 233.
	 */
	private JRadioButtonMenuItem fourRefereesItem;
	private JRadioButtonMenuItem threeRefereesItem;
	private JRadioButtonMenuItem twoRefereesItem;
	/**
	 * Time-extension choices from 0 to 5 seconds in one group; each stores its digit as a string
	 * and never notifies the controller.
	 */
	private JRadioButtonMenuItem timeExtension0Item;
	private JRadioButtonMenuItem timeExtension1Item;
	private JRadioButtonMenuItem timeExtension2Item;
	private JRadioButtonMenuItem timeExtension3Item;
	private JRadioButtonMenuItem timeExtension4Item;
	private JRadioButtonMenuItem timeExtension5Item;
	/**
	 * Stop-delay choices from 0 to 5 seconds, built and initialised like the time-extension group
	 * and likewise saved without a controller notification.
	 */
	private JRadioButtonMenuItem stopDelay0Item;
	private JRadioButtonMenuItem stopDelay1Item;
	private JRadioButtonMenuItem stopDelay2Item;
	private JRadioButtonMenuItem stopDelay3Item;
	private JRadioButtonMenuItem stopDelay4Item;
	private JRadioButtonMenuItem stopDelay5Item;
	private JCheckBoxMenuItem maxWarningsItem;
	private JCheckBoxMenuItem minusTwoPointsModeItem;
	
	/**
	 * Menu for the system.
	 * 
	 * @param al Listener for the menu actions
	 * @param embedded Tells us if the display is running embedded
	 * @param controller The main controller
	 */
	public MainMenuAnzeige(ActionListener al, boolean embedded, AnzeigeController controller)
	{
		// The anonymous listeners below capture the constructor parameter, not this field, so they
		// keep the controller passed in here.
		this.controller = controller;
		
		// Main
		currentMenu = new JMenu(getResourceString("nextfight.menu.view.main"));
		currentMenu.setIcon(new ImageIcon ("images/application.png"));
		
		// Items given only al carry no action command of their own, so Swing reports their label,
		// the localized string, as the command al receives.
		currentItem = new JMenuItem(getResourceString("general.autoadjust"));
		currentItem.setIcon(new ImageIcon ("images/arrow_inout.png"));
		currentItem.addActionListener(al);
		currentMenu.add(currentItem);
		currentMenu.addSeparator();
		
		currentItem = new JMenuItem(getResourceString("nextfight.fullscreen.menu"));
		currentItem.setIcon(new ImageIcon ("images/arrow_out.png"));
		currentItem.addActionListener(al);
		currentMenu.add(currentItem);
		
		currentItem = new JMenuItem(getResourceString("nextfight.menu.hideframeborder"));
		currentItem.setIcon(new ImageIcon ("images/application_form_delete.png"));
		currentItem.addActionListener(al);
		currentMenu.add(currentItem);
		
		currentItem = new JMenuItem(getResourceString("nextfight.menu.showframeborder"));
		currentItem.setIcon(new ImageIcon ("images/application_form_add.png"));
		currentItem.addActionListener(al);
		currentMenu.add(currentItem);
		this.add(currentMenu);
		
		// Background
		currentMenu = new JMenu(getResourceString("main.menu.background"));
		// The black and white mode items only forward to al; this class keeps no background state
		// of its own.
		currentMenu.setIcon(new ImageIcon("images/bg_edit.png"));
		currentItem = new JMenuItem(getResourceString("main.menu.blackmode"));
		currentItem.setIcon(new ImageIcon ("images/bg_black.png"));
		currentItem.addActionListener(al);
		currentMenu.add(currentItem);
		currentItem = new JMenuItem(getResourceString("main.menu.whitemode"));
		currentItem.setIcon(new ImageIcon ("images/bg_white.png"));
		currentItem.addActionListener(al);
		currentMenu.add(currentItem);
		add(currentMenu);
		
		// Licenses
		currentMenu = new JMenu("Point Panel " + getResourceString("license.manager.title"));
		currentMenu.setIcon(new ImageIcon("images/license_key.png"));
		// The licence menu opens with a separator above its single item.
		currentMenu.addSeparator();
		
		currentItem = new JMenuItem(getResourceString("license.manager.title"));
		currentItem.addActionListener(al);
		currentMenu.add(currentItem);
		
		add(currentMenu);
		
		// Languages
		if(!embedded)
		{
			// Built only when not embedded; each entry's label is a name from
			// MainConstants.LANGUAGES, and that name is also the action command al receives.
			currentMenu = new JMenu(getResourceString("general.language"));
			// Heavyweight popup for the language menu
			currentMenu.getPopupMenu().setLightWeightPopupEnabled(false);
			// LANGUAGES and LANGUAGES_ICONS are read with the same index, so the icon array needs
			// at least as many entries as the names, or this loop throws
			// ArrayIndexOutOfBoundsException.
			for(int i=0;i< MainConstants.LANGUAGES.length;i++)
			{
				currentItem = new JMenuItem(MainConstants.LANGUAGES[i]);
				currentItem.setIcon(new ImageIcon (MainConstants.LANGUAGES_ICONS[i]));
				currentItem.addActionListener(al);
				currentMenu.add(currentItem);
			}
			add(currentMenu);	
		}// if
		
		// Settings
		currentMenu = new JMenu(getResourceString("settings.others"));
		currentMenu.setIcon(new ImageIcon("images/Sknife.gif"));
		currentItem = new JMenuItem(getResourceString("general.sounds"));
		currentItem.setIcon(new ImageIcon ("images/sound.png"));
		currentItem.addActionListener(al);
		// Besides forwarding to al, the item constructs a fresh SettingsSounds on every click;
		// nothing here keeps or reuses an earlier instance.
		currentItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				new SettingsSounds();
			}// actionPerformed
		}); // ActionListener
		currentMenu.add(currentItem);
		
		// The label is the literal "logo", not a resource string, so the command al receives is
		// the same in every language.
		currentItem = new JMenuItem("logo");
		currentItem.setIcon(new ImageIcon ("images/image.gif"));
		currentItem.addActionListener(al);
		currentMenu.add(currentItem);
		currentMenu.addSeparator();
		
		currentItem = new JMenuItem(getResourceString("general.break"));
		currentItem.addActionListener(al);
		// Like the sounds item, this one creates a new SettingsBreak on each click in addition to
		// notifying al.
		currentItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				new SettingsBreak();	
			}// actionPerformed
		}); // ActionListener
		currentMenu.add(currentItem);
		currentMenu.addSeparator();

		// Tournament Settings
		directPointsItem = new JCheckBoxMenuItem(getResourceString("settings.enable.direct.scores"));
		// None of the setting toggles or radio items is registered with al; each persists its own
		// value through AnzeigePropertiesHelper, so al never hears of these clicks.
		directPointsItem.setActionCommand(getResourceString("settings.enable.direct.scores"));
		directPointsItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				// The order inside the try matters: the value is set, then saved, then the
				// controller is notified with 213. A failing setter or save therefore skips the
				// notification, the exception is dropped, and the box keeps its toggled state.
				try
				{
					if(directPointsItem.isSelected())
					{
						AnzeigePropertiesHelper.setPpitfenabledirectpoints("true");
					}// if
					else
					{
						AnzeigePropertiesHelper.setPpitfenabledirectpoints("false");
					}// else
					
					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
					
					// Notify of change
					controller.notifyListeners(213, "");
				}// try
				catch(Exception ex)
				{
					// Nothing
				}// catch
			}// actionPerformed
		});
		/*
		 * Initialize setting
		 */
		if(AnzeigePropertiesHelper.getPpitfenabledirectpoints().equals("true"))
		{
			// setSelected only changes the state and fires no ActionEvent, so startup neither
			// resaves the value nor notifies the controller. Any value other than exactly "true",
			// such as "TRUE" or "yes", leaves the box unchecked.
			directPointsItem.setSelected(true);
		}// if
		else
		{
			directPointsItem.setSelected(false);
		}// else
		
		// Manual time control
		manualTimeChangeItem = new JCheckBoxMenuItem("Enable manual time change");
		manualTimeChangeItem.setActionCommand("Enable manual time change");
		manualTimeChangeItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					// Same set, save and notify order as direct points, reporting code 247 once
					// the timer setting is saved.
					if(manualTimeChangeItem.isSelected())
					{
						AnzeigePropertiesHelper.setPpitfenabledchangetimer("true");
					}// if
					else
					{
						AnzeigePropertiesHelper.setPpitfenabledchangetimer("false");
					}// else
					
					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
					
					// Notify of change
					controller.notifyListeners(247, "");
				}// try
				catch(Exception ex)
				{
					// Nothing
				}// catch
			}// actionPerformed
		});
		/*
		 * Initialize setting
		 */
		if(AnzeigePropertiesHelper.getPpitfenabledchangetimer().equals("true"))
		{
			manualTimeChangeItem.setSelected(true);
		}// if
		else
		{
			manualTimeChangeItem.setSelected(false);
		}// else
		
		// Both tournament toggles are added only after their listeners and initial states exist,
		// ahead of the colour option.
		currentMenu.add(directPointsItem);
		currentMenu.add(manualTimeChangeItem);
		currentMenu.addSeparator();

		otherColorIdleItem = new JCheckBoxMenuItem(getResourceString("setting.color.id"));
		otherColorIdleItem.setActionCommand(getResourceString("setting.color.id"));
		otherColorIdleItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					// Unlike the two items above, this toggle and the blink, auto-next-round,
					// winner-popup, traditional-team, simple-design and max-warnings toggles call
					// no controller.notifyListeners; they only save.
					if(otherColorIdleItem.isSelected())
					{
						AnzeigePropertiesHelper.setPpcoloridleothercolor("true");
					}// if
					else
					{
						AnzeigePropertiesHelper.setPpcoloridleothercolor("false");
					}// else

					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
				}// try
				catch(Exception ex)
				{
					// Nothing
				}// catch
			}// actionPerformed
		});
		/*
		 * Initialize setting
		 */
		if(AnzeigePropertiesHelper.getPpcoloridleothercolor().equals("true"))
		{
			otherColorIdleItem.setSelected(true);
		}// if
		else
		{
			otherColorIdleItem.setSelected(false);
		}// else
		
		currentMenu.add(otherColorIdleItem);
		
		// Created and initialized, but not shown in the menu
		blinkOnPointItem = new JCheckBoxMenuItem(getResourceString("setting.point.blink"));
		blinkOnPointItem.setActionCommand(getResourceString("setting.point.blink"));
		blinkOnPointItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					if(blinkOnPointItem.isSelected())
					{
						AnzeigePropertiesHelper.setPpblinkonpoint("true");
					}// if
					else
					{
						AnzeigePropertiesHelper.setPpblinkonpoint("false");
					}// else

					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
				}// try
				catch(Exception ex)
				{
					// Nothing
				}// catch
			}// actionPerformed
		});
		/*
		 * Initialize setting
		 */
		if(AnzeigePropertiesHelper.getPpblinkonpoint().equals("true"))
		{
			blinkOnPointItem.setSelected(true);
		}// if
		else
		{
			blinkOnPointItem.setSelected(false);
		}// else
		
		// Automatically start the next round
		autoNextRoundItem = new JCheckBoxMenuItem(getResourceString("settings.nextround.auto"));
		autoNextRoundItem.setActionCommand(getResourceString("settings.nextround.auto"));
		autoNextRoundItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					if(autoNextRoundItem.isSelected())
					{
						AnzeigePropertiesHelper.setPpautostartnextround("true");
					}// if
					else
					{
						AnzeigePropertiesHelper.setPpautostartnextround("false");
					}// else

					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
				}// try
				catch(Exception ex)
				{
					// Nothing
				}// catch
			}// actionPerformed
		});
		/*
		 * Initialize setting
		 */
		if(AnzeigePropertiesHelper.getPpautostartnextround().equals("true"))
		{
			autoNextRoundItem.setSelected(true);
		}// if
		else
		{
			autoNextRoundItem.setSelected(false);
		}// else
		
		currentMenu.add(autoNextRoundItem);

		// Only in embedded mode is the winner-popup toggle built and added, right after auto next
		// round and before the separator.
		if(embedded)
		{
			// Automatically show the winner popup
			autoWinnerPopupItem = new JCheckBoxMenuItem(getResourceString("settings.winnerpopup.auto"));
			autoWinnerPopupItem.setActionCommand(getResourceString("settings.winnerpopup.auto"));
			autoWinnerPopupItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					try
					{
						if(autoWinnerPopupItem.isSelected())
						{
							AnzeigePropertiesHelper.setPpautowinnerpopup("true");
						}// if
						else
						{
							AnzeigePropertiesHelper.setPpautowinnerpopup("false");
						}// else

						// Save new configuration
						AnzeigePropertiesHelper.saveAnzeigeProps();
					}// try
					catch(Exception ex)
					{
						// Nothing
					}// catch
				}// actionPerformed
			});
			/*
			 * Initialize setting
			 */
			if(AnzeigePropertiesHelper.getPpautowinnerpopup().equals("true"))
			{
				autoWinnerPopupItem.setSelected(true);
			}// if
			else
			{
				autoWinnerPopupItem.setSelected(false);
			}// else
			
			currentMenu.add(autoWinnerPopupItem);
		}// if
		
		currentMenu.addSeparator();

		// Team mode
		teamModeItem = new JCheckBoxMenuItem("Enable Team Mode");
		teamModeItem.setActionCommand("Enable Team Mode");
		teamModeItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					// The traditional item's enablement changes before the save, so it follows the
					// click even when saving throws.
					if(teamModeItem.isSelected())
					{
						AnzeigePropertiesHelper.setPpitfteammode("true");
						traditionalTeamModeItem.setEnabled(true);
					}// if
					else
					{
						AnzeigePropertiesHelper.setPpitfteammode("false");
						traditionalTeamModeItem.setEnabled(false);
					}// else

					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
					
					// Code 222 reaches the controller only after the save completed; enabling or
					// disabling the traditional item is not reported separately.
					controller.notifyListeners(222, "");   					
				}// try
				catch(Exception ex)
				{
					// Nothing
				}// catch
			}// actionPerformed
		});
		currentMenu.add(teamModeItem);
		
		// This field is assigned after teamModeItem's listener is created; that listener reads it
		// only on a click, by which time the constructor has set it.
		traditionalTeamModeItem = new JCheckBoxMenuItem("Enable Traditional Team Mode");
		traditionalTeamModeItem.setActionCommand("Enable Traditional Team Mode");
		traditionalTeamModeItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					if(traditionalTeamModeItem.isSelected())
					{
						AnzeigePropertiesHelper.setPpitfteammodetradtional("true");
					}// if
					else
					{
						AnzeigePropertiesHelper.setPpitfteammodetradtional("false");
					}// else

					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
				}// try
				catch(Exception ex)
				{
					// Nothing
				}// catch
			}// actionPerformed
		});
		currentMenu.add(traditionalTeamModeItem);
		/*
		 * Initialize setting
		 */
		if(AnzeigePropertiesHelper.getPpitfteammode().equals("true"))
		{
			teamModeItem.setSelected(true);
		}// if
		else
		{
			teamModeItem.setSelected(false);
		}// else
		if(AnzeigePropertiesHelper.getPpitfteammodetradtional().equals("true"))
		{
			traditionalTeamModeItem.setSelected(true);
		}// if
		else
		{
			traditionalTeamModeItem.setSelected(false);
		}// else
		// setSelected fired no listener, so the enablement link that the team-mode listener
		// maintains is applied once by hand. For example, stored team mode "false" with
		// traditional "true" shows a checked but disabled traditional item.
		traditionalTeamModeItem.setEnabled(teamModeItem.isSelected());
		
		currentMenu.addSeparator();

		// Hide the points difference view
		hidePointDiffItem = new JCheckBoxMenuItem("Hide points difference view");
		hidePointDiffItem.setActionCommand("Hide points difference view");
		hidePointDiffItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					// Same set, save and notify order as the other view toggles, reporting code
					// 223 after saving.
					if(hidePointDiffItem.isSelected())
					{
						AnzeigePropertiesHelper.setPpitfhidepointdiffview("true");
					}// if
					else
					{
						AnzeigePropertiesHelper.setPpitfhidepointdiffview("false");
					}// else

					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
					
					// Notify
					controller.notifyListeners(223, "");
				}// try
				catch(Exception ex)
				{
					// Nothing
				}// catch
			}// actionPerformed
		});
		/*
		 * Initialize setting
		 */
		if(AnzeigePropertiesHelper.getPpitfhidepointdiffview().equals("true"))
		{
			hidePointDiffItem.setSelected(true);
		}// if
		else
		{
			hidePointDiffItem.setSelected(false);
		}// else
		currentMenu.add(hidePointDiffItem);
		
		currentMenu.addSeparator();
		
		// Hide the points at the referee view
		hidePointRefereeItem = new JCheckBoxMenuItem("Hide points referee view");
		hidePointRefereeItem.setActionCommand("Hide points referee view");
		hidePointRefereeItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					// Reports code 231 after saving; this value is stored apart from the
					// points-difference toggle above.
					if(hidePointRefereeItem.isSelected())
					{
						AnzeigePropertiesHelper.setPpitfhidepointrefereeview("true");
					}// if
					else
					{
						AnzeigePropertiesHelper.setPpitfhidepointrefereeview("false");
					}// else

					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
					
					// Notify
					controller.notifyListeners(231, "");
				}// try
				catch(Exception ex)
				{
					// Nothing
				}// catch
			}// actionPerformed
		});
		/*
		 * Initialize setting
		 */
		if(AnzeigePropertiesHelper.getPpitfhidepointrefereeview().equals("true"))
		{
			hidePointRefereeItem.setSelected(true);
		}// if
		else
		{
			hidePointRefereeItem.setSelected(false);
		}// else
		currentMenu.add(hidePointRefereeItem);
		
		currentMenu.addSeparator();
		
		// Use the simple design (needs a restart)
		simpleDesignItem = new JCheckBoxMenuItem("Use simple design");
		// This item sets no action command; it is not wired to al, and its own listener reads only
		// isSelected.
		simpleDesignItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					if(simpleDesignItem.isSelected())
					{
						AnzeigePropertiesHelper.setPpusesimpledesign("true");
					}// if
					else
					{
						AnzeigePropertiesHelper.setPpusesimpledesign("false");
					}// else

					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
					
					// Instead of a controller notification, the listener opens a FehlerFenster
					// with the restart message, and only when saving did not throw.
					new FehlerFenster(getResourceString("message.restart.system"));   					
				}// try
				catch(Exception ex)
				{
					// Nothing
				}// catch
			}// actionPerformed
		});
		/*
		 * Initialize setting
		 */
		if(AnzeigePropertiesHelper.getPpusesimpledesign().equals("true"))
		{
			simpleDesignItem.setSelected(true);
		}// if
		else
		{
			simpleDesignItem.setSelected(false);
		}// else
		
		currentMenu.add(simpleDesignItem);
		currentMenu.addSeparator();
	
		// Number of referees in the system
		fourRefereesItem = new JRadioButtonMenuItem("4 Referees");
		// Preselected before grouping. If the stored count matches none of "4", "3" or "2", the
		// bar still shows four referees, but nothing is written back in that case.
		fourRefereesItem.setSelected(true);
		fourRefereesItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					AnzeigePropertiesHelper.setPpitfreferees("4");
					
					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
					
					// Notify
					controller.notifyListeners(233, "");
				}// try
				catch(Exception ex)
				{
					// Nothing
				}// catch
			}// actionPerformed
		});
		currentMenu.add(fourRefereesItem);
		
		threeRefereesItem = new JRadioButtonMenuItem("3 Referees");
		threeRefereesItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					AnzeigePropertiesHelper.setPpitfreferees("3");
					
					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
					
					// Notify
					controller.notifyListeners(233, "");
				}// try
				catch(Exception ex)
				{
					// Nothing
				}// catch
			}// actionPerformed
		});
		currentMenu.add(threeRefereesItem);
		
		twoRefereesItem = new JRadioButtonMenuItem("2 Referees");
		twoRefereesItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					AnzeigePropertiesHelper.setPpitfreferees("2");
					
					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
					
					// Notify
					controller.notifyListeners(233, "");
				}// try
				catch(Exception ex)
				{
					// Nothing
				}// catch
			}// actionPerformed
		});
		currentMenu.add(twoRefereesItem);
		
		// The group makes the three items mutually exclusive; fourRefereesItem is added first
		// while selected, so it stays the group's selection.
		ButtonGroup group = new ButtonGroup();
		group.add(fourRefereesItem);
		group.add(threeRefereesItem);
		group.add(twoRefereesItem);
		
		/*
		 * Initialize setting
		 */
		if(AnzeigePropertiesHelper.getPpitfreferees().equals("4"))
		{
			// doClick, unlike setSelected, fires the action listeners, so loading the referee
			// count already saves the properties and calls notifyListeners(233) during
			// construction. For example, a stored "3" selects three in place of four through the
			// group, and its listener writes "3", saves and notifies. These getter calls sit
			// outside any try, unlike the two groups below.
			fourRefereesItem.doClick();
		}// if
		if(AnzeigePropertiesHelper.getPpitfreferees().equals("3"))
		{
			threeRefereesItem.doClick();
		}// if
		if(AnzeigePropertiesHelper.getPpitfreferees().equals("2"))
		{
			twoRefereesItem.doClick();
		}// if

		
		currentMenu.addSeparator();
		timeExtension0Item = new JRadioButtonMenuItem("MatchTime extions: 0 seconds");
		// Preselected like the referee default; the stored value below decides whether another
		// item replaces it.
		timeExtension0Item.setSelected(true);
		timeExtension0Item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					AnzeigePropertiesHelper.setPpitftimeextension("0");
					
					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
				}// try
				catch(Exception ex)
				{
					// Nothing
				}// catch
			}// actionPerformed
		});
		currentMenu.add(timeExtension0Item);
		
		timeExtension1Item = new JRadioButtonMenuItem("MatchTime extions: 1 second");
		timeExtension1Item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					AnzeigePropertiesHelper.setPpitftimeextension("1");
					
					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
				}// try
				catch(Exception ex)
				{
					// Nothing
				}// catch
			}// actionPerformed
		});
		currentMenu.add(timeExtension1Item);
		
		timeExtension2Item = new JRadioButtonMenuItem("MatchTime extions: 2 seconds");
		timeExtension2Item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					AnzeigePropertiesHelper.setPpitftimeextension("2");
					
					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
				}// try
				catch(Exception ex)
				{
					// Nothing
				}// catch
			}// actionPerformed
		});
		currentMenu.add(timeExtension2Item);
		
		timeExtension3Item = new JRadioButtonMenuItem("MatchTime extions: 3 seconds");
		timeExtension3Item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					AnzeigePropertiesHelper.setPpitftimeextension("3");
					
					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
				}// try
				catch(Exception ex)
				{
					// Nothing
				}// catch
			}// actionPerformed
		});
		currentMenu.add(timeExtension3Item);
		
		timeExtension4Item = new JRadioButtonMenuItem("MatchTime extions: 4 seconds");
		timeExtension4Item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					AnzeigePropertiesHelper.setPpitftimeextension("4");
					
					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
				}// try
				catch(Exception ex)
				{
					// Nothing
				}// catch
			}// actionPerformed
		});
		currentMenu.add(timeExtension4Item);
		
		timeExtension5Item = new JRadioButtonMenuItem("MatchTime extions: 5 seconds");
		timeExtension5Item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					AnzeigePropertiesHelper.setPpitftimeextension("5");
					
					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
				}// try
				catch(Exception ex)
				{
					/** Nothing */
				}// catch
			}// actionPerformed
		});
		currentMenu.add(timeExtension5Item);
		
		// Grouping keeps a single extension choice; timeExtension0Item, added first and already
		// selected, stays selected until a doClick changes it.
		ButtonGroup group2 = new ButtonGroup();
		group2.add(timeExtension0Item);
		group2.add(timeExtension1Item);
		group2.add(timeExtension2Item);
		group2.add(timeExtension3Item);
		group2.add(timeExtension4Item);
		group2.add(timeExtension5Item);

		/*
		 * Initialize setting
		 */
		try
		{
			// Each match triggers doClick, which saves the value again. A stored " " trims to
			// nothing, so item 0 is clicked and "0" is written and saved. A stored "7" matches
			// nothing, so item 0 stays selected while "7" stays in the properties.
			if(AnzeigePropertiesHelper.getPpitftimeextension().equals("0") ||
			   AnzeigePropertiesHelper.getPpitftimeextension().trim().equals(""))
			{
				timeExtension0Item.doClick();
			}// if
			if(AnzeigePropertiesHelper.getPpitftimeextension().equals("1"))
			{
				timeExtension1Item.doClick();
			}// if
			if(AnzeigePropertiesHelper.getPpitftimeextension().equals("2"))
			{
				timeExtension2Item.doClick();
			}// if
			if(AnzeigePropertiesHelper.getPpitftimeextension().equals("3"))
			{
				timeExtension3Item.doClick();
			}// if
			if(AnzeigePropertiesHelper.getPpitftimeextension().equals("4"))
			{
				timeExtension4Item.doClick();
			}// if
			if(AnzeigePropertiesHelper.getPpitftimeextension().equals("5"))
			{
				timeExtension5Item.doClick();
			}// if
		}// try
		catch(Exception ex)
		{
			/** Nothing => if the properties do not contain the value */
		}// catch
		
		currentMenu.addSeparator();
		// The stop-delay group repeats the extension group's pattern with its own value: default
		// item 0, digit strings "0" to "5", and saving only.
		stopDelay0Item = new JRadioButtonMenuItem("Stop delay time: 0 seconds");
		stopDelay0Item.setSelected(true);
		stopDelay0Item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					AnzeigePropertiesHelper.setPpitftimestopdelay("0");
					
					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
				}// try
				catch(Exception ex)
				{
					/** Nothing */
				}// catch
			}// actionPerformed
		});
		currentMenu.add(stopDelay0Item);
		
		stopDelay1Item = new JRadioButtonMenuItem("Stop delay time: 1 second");
		stopDelay1Item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					AnzeigePropertiesHelper.setPpitftimestopdelay("1");
					
					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
				}// try
				catch(Exception ex)
				{
					/** Nothing */
				}// catch
			}// actionPerformed
		});
		currentMenu.add(stopDelay1Item);
		
		stopDelay2Item = new JRadioButtonMenuItem("Stop delay time: 2 seconds");
		stopDelay2Item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					AnzeigePropertiesHelper.setPpitftimestopdelay("2");
					
					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
				}// try
				catch(Exception ex)
				{
					/** Nothing */
				}// catch
			}// actionPerformed
		});
		currentMenu.add(stopDelay2Item);
		
		stopDelay3Item = new JRadioButtonMenuItem("Stop delay time: 3 seconds");
		stopDelay3Item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					AnzeigePropertiesHelper.setPpitftimestopdelay("3");
					
					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
				}// try
				catch(Exception ex)
				{
					/** Nothing */
				}// catch
			}// actionPerformed
		});
		currentMenu.add(stopDelay3Item);
		
		stopDelay4Item = new JRadioButtonMenuItem("Stop delay time: 4 seconds");
		stopDelay4Item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{	
					AnzeigePropertiesHelper.setPpitftimestopdelay("4");
					
					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
				}// try
				catch(Exception ex)
				{
					/** Nothing */
				}// catch
			}// actionPerformed
		});
		currentMenu.add(stopDelay4Item);
		
		stopDelay5Item = new JRadioButtonMenuItem("Stop delay time: 5 seconds");
		stopDelay5Item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					AnzeigePropertiesHelper.setPpitftimestopdelay("5");
					
					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
				}// try
				catch(Exception ex)
				{
					/** Nothing */
				}// catch
			}// actionPerformed
		});
		currentMenu.add(stopDelay5Item);
		
		// Item 0 is added first while selected, so it remains the group's choice unless the stored
		// delay clicks another item.
		ButtonGroup group3 = new ButtonGroup();
		group3.add(stopDelay0Item);
		group3.add(stopDelay1Item);
		group3.add(stopDelay2Item);
		group3.add(stopDelay3Item);
		group3.add(stopDelay4Item);
		group3.add(stopDelay5Item);
		
		/*
		 * Initialize setting
		 */
		try
		{
			// As with the extension, a blank value or "0" clicks item 0 and saves "0", and a value
			// such as "9" matches nothing and is left unchanged. A stored "4" clicks
			// stopDelay4Item, whose listener writes "4" again and saves.
			if(AnzeigePropertiesHelper.getPpitftimestopdelay().equals("0") ||
					AnzeigePropertiesHelper.getPpitftimestopdelay().trim().equals(""))
			{
				stopDelay0Item.doClick();
			}// if
			if(AnzeigePropertiesHelper.getPpitftimestopdelay().equals("1"))
			{
				stopDelay1Item.doClick();
			}// if
			if(AnzeigePropertiesHelper.getPpitftimestopdelay().equals("2"))
			{
				stopDelay2Item.doClick();
			}// if
			if(AnzeigePropertiesHelper.getPpitftimestopdelay().equals("3"))
			{
				stopDelay3Item.doClick();
			}// if
			if(AnzeigePropertiesHelper.getPpitftimestopdelay().equals("4"))
			{
				stopDelay4Item.doClick();
			}// if
			if(AnzeigePropertiesHelper.getPpitftimestopdelay().equals("5"))
			{
				stopDelay5Item.doClick();
			}// if
		}// try
		catch(Exception ex)
		{
			/** Nothing => if the properties do not contain the value */
		}// catch
		
		// Extra time settings
		currentMenu.addSeparator();
		// The label joins a literal prefix with the localized settings text, and al receives that
		// combined label; each click also creates a new SettingsEnchosen.
		currentItem = new JMenuItem("Extra Time " + getResourceString("system.settings"));
		currentItem.addActionListener(al);
		currentItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				new SettingsEnchosen();	
			}// actionPerformed
		}); // ActionListener
		currentMenu.add(currentItem);
		
		currentMenu.addSeparator();
		
		// Maximum number of warnings is 12
		maxWarningsItem= new JCheckBoxMenuItem("Enable max. 12 Warnings");
		// This toggle only saves and sends no controller notification; its initial state below is
		// loaded with setSelected, so startup writes nothing.
		maxWarningsItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{	
					if(maxWarningsItem.isSelected())
					{
						AnzeigePropertiesHelper.setPpitfmaxwarningenable("true");
					}// if
					else
					{
						AnzeigePropertiesHelper.setPpitfmaxwarningenable("false");
					}// else
					
					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
				}// try
				catch(Exception ex)
				{
					/** Nothing */
				}// catch
			}// actionPerformed
		});
		if(AnzeigePropertiesHelper.getPpitfmaxwarningenable().equals("true"))
		{
			maxWarningsItem.setSelected(true);
		}// if
		else
		{
			maxWarningsItem.setSelected(false);
		}// else
		
		currentMenu.add(maxWarningsItem);
		
		// -2 points mode
		minusTwoPointsModeItem = new JCheckBoxMenuItem("Enable -2 Points mode");
		minusTwoPointsModeItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					// Saving comes before notifyListeners(242), so a failed save leaves the
					// controller unnotified while the box shows the new state.
					if(minusTwoPointsModeItem.isSelected())
					{
						AnzeigePropertiesHelper.setPpitfminustwopointsmode("true");
					}// if
					else
					{
						AnzeigePropertiesHelper.setPpitfminustwopointsmode("false");
					}// else
				
					// Save new configuration
					AnzeigePropertiesHelper.saveAnzeigeProps();
					
					// Notify of selection!
					controller.notifyListeners(242, "");
				}// try
				catch(Exception ex)
				{
					/** Nothing */
				}// catch
			}// actionPerformed
		});
		if(AnzeigePropertiesHelper.getPpitfminustwopointsmode().equals("true"))
		{
			minusTwoPointsModeItem.setSelected(true);
		}// if
		else
		{
			minusTwoPointsModeItem.setSelected(false);
		}// else

		currentMenu.add(minusTwoPointsModeItem);

		// The settings menu joins the bar only now, after all its items, so it follows the
		// language menu (or the licence menu when embedded) and precedes the help menu.
		this.add(currentMenu);
		
		// Help
		currentMenu = new JMenu("?");
		// The "?" menu, built last, starts with a separator and holds the about entry, whose label
		// appends a literal suffix to the localized text; al receives that combined label.
		currentMenu.addSeparator();
		
		currentItem = new JMenuItem(getResourceString("main.menu.help.about") + " SET Point Panel ITF");
		currentItem.addActionListener(al);
		currentMenu.add(currentItem);
		
		this.add(currentMenu);
	}// MainMenuAnzeige ===========================================================================
	
	/**
	 * Adds a button to the menu bar.
	 * 
	 * @param button Button to be added
	 */
	public void addButton(JButton button)
	{
		// Appends the button after every component already on the bar, so buttons added after
		// construction follow the help menu in call order.
		this.add(button);
	}// addButton -------------------------------------------------------------------------------
}// MainMenuAnzeige ======================================================================
