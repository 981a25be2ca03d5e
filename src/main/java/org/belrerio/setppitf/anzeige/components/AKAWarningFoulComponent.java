/*
 * Shows one side's warning and foul tallies as a Swing panel that listens for controller events.
 * The constructor builds and styles the labels, adds the panel to the controller's listener list
 * for its mode and resets both tallies. From then on, update() changes the counters for each
 * incoming event code and refreshes the count labels. Depending on mode and logging, it also sends
 * follow-up events back through the controller. changeSide rebuilds the grid so titles and counts
 * swap order.
 */
package org.belrerio.setppitf.anzeige.components;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setppitf.anzeige.AnzeigeController;
import org.belrerio.setppitf.anzeige.constants.MainConstants;
import org.belrerio.setppitf.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;

public class AKAWarningFoulComponent extends JPanel implements IAnzeigeEventListener {

  private static final long serialVersionUID = -1295753154920288726L;
  /**
   * Indexes both the controller's listener lists and the font array in initComponent, so it must
   * be a valid index for both; a value of 0 turns off the follow-up notifications in update.
   */
  private int mode = 3;
  private Color normalColor = MainConstants.AKA_COLOR;

  private Color backgroundColor;
  private JLabel warningTitle = new JLabel("WA");
  private JLabel warningCount = new JLabel(" 0 ");
  private JLabel foulTitle = new JLabel("FO");
  private JLabel foulCount = new JLabel(" 0 ");

  private JLabel minusTitle = new JLabel("MI");
  private JLabel minusCount = new JLabel(" 0 ");

  /**
   * removeWarning and removeFoul never take these below zero, but the setters below can store any
   * value.
   */
  private int warnings = 0;
  private int fouls = 0;

  private AnzeigeController controller;
  private boolean logging = false;

  private JPanel container;

  public AKAWarningFoulComponent(Color backgroundColor, int mode, AnzeigeController controller, boolean logging) {
    this.backgroundColor = backgroundColor;
    this.mode = mode;
    this.controller = controller;
    this.logging = logging;
    setOpaque(false);

    setBackground(this.backgroundColor);

    // initComponent must run first: it creates the container that changeSideLeft fills, and reset
    // then writes the dash text into the count labels.
    initComponent();
    registerPanel();
    reset();
  }

  @Override
  public void registerPanel() {
    controller.getListeners(mode).add(this);
  }

  public void initComponent() {
    container = new JPanel();
    container.setBackground(backgroundColor);
    warningTitle.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
    warningCount.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
    foulTitle.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
    foulCount.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
    warningTitle.setForeground(normalColor);
    warningCount.setForeground(normalColor);
    foulTitle.setForeground(normalColor);
    foulCount.setForeground(normalColor);

    minusTitle.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
    minusCount.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
    minusTitle.setForeground(normalColor);
    minusCount.setForeground(normalColor);

    changeSideLeft();
    add(container);
  }

  public void reset() {
    this.warnings = 0;
    this.fouls = 0;
    this.updateWarnings();
    this.updateFouls();
  }

  public void changeSide(boolean akaonright) {
    if (akaonright)
      changeSideRight();
    else
      changeSideLeft();
  }

  public void changeSideLeft() {
    container.removeAll();
    container.setLayout(new GridLayout(2, 2, 20, 2));
    warningTitle.setHorizontalAlignment(SwingConstants.LEFT);
    foulTitle.setHorizontalAlignment(SwingConstants.LEFT);
    warningCount.setHorizontalAlignment(SwingConstants.RIGHT);
    foulCount.setHorizontalAlignment(SwingConstants.RIGHT);
    minusTitle.setHorizontalAlignment(SwingConstants.CENTER);
    minusCount.setHorizontalAlignment(SwingConstants.CENTER);
    // With the simple design off and logging off, the titles become full words in a single row of
    // four cells. Otherwise the 2x2 grid keeps whatever title text the labels already hold.
    if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && logging == false) {
      container.setLayout(new GridLayout(1, 4, 20, 2));
      warningTitle.setText("WARNINGS");
      foulTitle.setText("FOULS");
      warningTitle.setHorizontalAlignment(SwingConstants.RIGHT);
      foulTitle.setHorizontalAlignment(SwingConstants.RIGHT);
      warningCount.setHorizontalAlignment(SwingConstants.LEFT);
      foulCount.setHorizontalAlignment(SwingConstants.LEFT);
      minusTitle.setHorizontalAlignment(SwingConstants.CENTER);
      minusCount.setHorizontalAlignment(SwingConstants.CENTER);
    }
    container.add(warningTitle);
    container.add(warningCount);
    container.add(foulTitle);
    container.add(foulCount);
    container.revalidate();
    container.repaint();
  }

  public void changeSideRight() {
    container.removeAll();
    container.setLayout(new GridLayout(2, 2, 20, 2));
    warningTitle.setHorizontalAlignment(SwingConstants.LEFT);
    foulTitle.setHorizontalAlignment(SwingConstants.LEFT);
    warningCount.setHorizontalAlignment(SwingConstants.LEFT);
    foulCount.setHorizontalAlignment(SwingConstants.LEFT);
    minusTitle.setHorizontalAlignment(SwingConstants.CENTER);
    minusCount.setHorizontalAlignment(SwingConstants.CENTER);
    // Each count comes before its title here, the reverse of changeSideLeft. This layout is always
    // the 2x2 grid, whatever the design setting.
    container.add(warningCount);
    container.add(warningTitle);
    container.add(foulCount);
    container.add(foulTitle);
    container.revalidate();
    container.repaint();
  }

  public void updateWarnings() {
    // Only positive counts are shown as numbers; for example, 2 becomes "  2  ", while 0 or a
    // negative value shows a dash.
    if (this.warnings > 0) {
      warningCount.setText("  " + this.warnings + "  ");
    } else {
      warningCount.setText("  -  ");
    }
    warningCount.repaint();
  }

  public void updateFouls() {
    if (this.fouls > 0) {
      foulCount.setText("  " + this.fouls + "  ");
    } else {
      foulCount.setText("  -  ");
    }
    foulCount.repaint();
  }

  public void updateMinus(int minuscount) {
    if (minuscount > 0) {
      minusCount.setText("  " + minuscount + "  ");
    } else {
      minusCount.setText("  -  ");
    }
    minusCount.repaint();
  }

  public void addWarning() {
    this.warnings++;
    this.updateWarnings();
  }

  public void addFoul() {
    this.fouls++;
    this.updateFouls();
  }

  public void removeWarning() {
    // At zero nothing changes and the label is not refreshed.
    if (this.warnings > 0) {
      this.warnings--;
      this.updateWarnings();
    }
  }

  public void removeFoul() {
    if (this.fouls > 0) {
      this.fouls--;
      this.updateFouls();
    }
  }

  /*
   * @param event
   *          EVENT code from constants
   * @param message
   *          Message, could be any information
   */
  @Override
  public void update(int event, String message) {

    // The event checks are separate ifs, and each compares against a different code, so one call
    // handles at most one branch. The logged messages carry the count after the change.
    if (event == 128) {
      this.addWarning();
      if (logging == true) {
        controller.notifyListeners(136, "1 WARNINGS:" + warnings);
      }
      if (mode != 0) {
        // The add is done first, so the test sees the new count. Going from 2 to 3, or from 5 to
        // 6, sends event 4; 1, 2, 4 and 5 send nothing.
        if (this.getWarningcount() > 0 && this.getWarningcount() % 3 == 0) {
          controller.notifyListeners(4, "");
        }
      }

    }
    if (event == 129) {
      this.removeWarning();
      if (logging == true) {
        controller.notifyListeners(137, "1 WARNINGS:" + warnings);
      }
      if (mode != 0) {
        // This fires when a removal drops the count just below a multiple of three, for example
        // from 3 to 2. Removing at zero leaves 0, which fails the > 0 test, so nothing is sent.
        if (this.getWarningcount() > 0 && this.getWarningcount() % 3 == 2) {
          controller.notifyListeners(152, "");
        }
      }
    }

    if (event == 132) {
      this.addFoul();
      if (logging == true) {
        controller.notifyListeners(140, "1 FOULS:" + fouls);
      }
      if (mode != 0) {
        // This sends event 4 for the first, second and third foul only; from the fourth foul on,
        // nothing is sent.
        if (this.getFoulcount() < 4) {
          controller.notifyListeners(4, "");
        }
      }
    }

    if (event == 133) {
      // The count is saved before removal because removeFoul changes it. A removal from 1, 2 or 3
      // sends event 152; a removal from 4 or from 0 does not.
      int before = this.getFoulcount();
      this.removeFoul();
      if (logging == true) {
        controller.notifyListeners(141, "1 FOULS:" + fouls);
      }
      if (mode != 0) {
        if (before > 0 && before < 4) {
          controller.notifyListeners(152, "");
        }
      }
    }

    if (event == 44) {
      this.reset();
    }

    if (event == 207) {
      try {
        int minus = Integer.parseInt(message);
        // A value of zero or below shows a dash.
        updateMinus(minus);
      } catch (NumberFormatException nfe) {
        // malformed message, ignore it
      }
    }

    // Only in team mode does this event clear both tallies.
    if (event == 145 && AnzeigePropertiesHelper.getPpitfteammode().equals("true")) {
      this.reset();
    }

  }

  /**
   * @return Returns the warningcount.
   */
  public int getWarningcount() {
    return warnings;
  }

  /**
   * @param warningcount
   *          Der warningcount to set.
   */
  public void setWarningcount(int warningcount) {
    // The label is not refreshed here; it keeps its old text until updateWarnings, addWarning,
    // removeWarning or reset runs.
    this.warnings = warningcount;
  }

  /**
   * @return Returns the foulcount.
   */
  public int getFoulcount() {
    return fouls;
  }

  /**
   * @param foulcount
   *          The foulcount to set.
   */
  public void setFoulcount(int foulcount) {
    // Like setWarningcount, this only stores the value; updateFouls must run before the label
    // shows it.
    this.fouls = foulcount;
  }

}
