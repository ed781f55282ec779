/*
 * Hosts a step-by-step wizard inside a panel, driven by a WizardROM that lists panel class names.
 * installPanels creates those panels, wires each WizardPanel to the button bar, and sets
 * HelpProvider and Builder instances aside as helpers rather than steps. Button presses arrive
 * through fireButtonButtonEvent and are dispatched by command string to navigation, cancel,
 * restart, help or finish. One TypedHashtable, seeded with the framework itself, travels between
 * steps: it is read back from the step being left and handed to the step being shown. A ROM must
 * be loaded before navigating, since loadedPanels stays null until installPanels runs.
 */
package com.velvedex.common.repository.ui;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.management.objects.DataShare;
import com.velvedex.centralconfig.swing.DefaultGuiPanel;
import com.velvedex.centralconfig.util.Builder;
import com.velvedex.centralconfig.util.HelpProvider;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.ui.events.ButtonBarButtonEvent;
import com.velvedex.common.repository.ui.events.ButtonButtonEventListener;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmPanel;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

public class WizardFramework
    extends JmPanel
    implements ButtonButtonEventListener,
               DataShare
{
  /**
   * Key under which the framework puts itself into the shared table, in both constructors,
   * resetAllPanels and getSharedData.
   */
  public static String WIZARD_FRAMEWORK = "__WIZARD_FRAMEWORK";
  DefaultGuiPanel mainPanel = new DefaultGuiPanel();
  ButtonBar buttonBar = new ButtonBar();

  BorderLayout borderLayout1 = new BorderLayout();

  final ImageIcon triImage =
      IconLib.getImageIcon("resources/redtri.png");
  /**
   * Set by loadROM; installPanels and resetAllPanels read the panel class names from it, so it
   * must be non-null before either runs.
   */
  WizardROM currentROM = null;
  TypedHashtable data = new TypedHashtable();

  /**
   * Index of the visible step in loadedPanels; showCurrentPanel clamps it to the range
   * 0..maxIndex.
   */
  int currentIndex = 0;
  int maxIndex = 0;
  static String OF = " of ";
  static String STEP = " Step ";

  /**
   * Created panels in ROM order, with helpers removed; null until installPanels runs.
   */
  Vector loadedPanels = null;

  JDialog owner = null;
  /**
   * Once set, installPanels never clears this flag, so after a restart the builder found first is
   * kept.
   */
  boolean builderOnSite = false;
  Builder bobTheBuilder = null;

  /**
   * Reset on every install; the first HelpProvider found wins.
   */
  boolean helpProviderInstalled = false;
  HelpProvider helpProvider = null;

  private String wizardContext = "Test";

  /**
   * Replaces the entry at position with the given objects, inserting only WizardPanels. Example: 4
   * steps, position 1 and two WizardPanels give 5 steps and maxIndex 4.
   */
  public void addAdditionalPanels(int position, Object[] pLoadedPanels) {
    int nLength = pLoadedPanels.length;

    int nNewMax = mainPanel.getMaxSteps();
    // Requires a loaded ROM, since loadedPanels is null before installPanels.
    loadedPanels.removeElementAt(position);
    for (int i = 0; i < pLoadedPanels.length; i++) {
      if (pLoadedPanels[i] instanceof WizardPanel) {
        ( (WizardPanel) pLoadedPanels[i]).addButtonBarListener(buttonBar);
        // The insert offset is the array index i, not a count of panels already inserted.
        loadedPanels.insertElementAt(pLoadedPanels[i], position + i);
      }
    }
    loadedPanels.trimToSize();

    // Recomputed from the list size so navigation covers the inserted steps.
    maxIndex = loadedPanels.size() - 1;

    mainPanel.updatePanels(loadedPanels);
    mainPanel.setMaxSteps(maxIndex);
  }

  public WizardFramework() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Seeds the shared table so steps can look up the framework under WIZARD_FRAMEWORK.
    data.put(this.WIZARD_FRAMEWORK, this);
  }

  public WizardFramework(JDialog _owner) {
    try {
      owner = _owner;
      jbInit();
      // Positioning runs after jbInit, once the layout exists.
      ConfigurationContext.getFrameSupport().positionDialogOnScreen(
          owner);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    data.put(this.WIZARD_FRAMEWORK, this);
  }

  private void installPanels() {

    Vector helperPanels = new Vector();
    helpProviderInstalled = false;
    // Initial capacity matches the ROM's panel count.
    loadedPanels = new Vector(getCurrentROM().getPanels().length);
    // Starts as the last index and drops by one for each helper found.
    int nSteps = getCurrentROM().getPanels().length - 1;

    // Example: 4 ROM panels with one helper gives nSteps 3 - 1 = 2, the last index of the 3
    // visible steps.
    mainPanel.setTitle(getCurrentROM().getContext() );

    for (int i = 0; i < getCurrentROM().getPanels().length; i++) {
      try {
        loadedPanels.addElement(Lib.
                                getNewInstance(
                                    getCurrentROM().getPanels() [i]));

        // Each step gets the button bar as a listener so it can send bar events.
        if (loadedPanels.elementAt(i) instanceof WizardPanel) {
          ( (WizardPanel) loadedPanels.elementAt(i)).
              addButtonBarListener(buttonBar);
        }
        else {
          // help providers and builders are not shown as wizard steps
          if (loadedPanels.elementAt(i) instanceof HelpProvider) {
            helperPanels.add(loadedPanels.elementAt(i));
            if (helpProviderInstalled == false) {
              helpProvider = (HelpProvider) loadedPanels.elementAt(i);
              helpProviderInstalled = true;
            }
            nSteps--;
          }

          if (loadedPanels.elementAt(i) instanceof Builder) {
            // Keeps a panel that is both HelpProvider and Builder from being listed or counted
            // twice.
            if (!helperPanels.contains(loadedPanels.elementAt(i))) {
              helperPanels.add(loadedPanels.elementAt(i));
              nSteps--;
            }
            if (builderOnSite == false) {
              bobTheBuilder = (Builder) loadedPanels.elementAt(i);
              builderOnSite = true;
            }
          }
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      // Trimming on every pass keeps capacity equal to size, which the code below relies on when
      // it reads capacity.
      loadedPanels.trimToSize();
    }
    mainPanel.setMaxSteps(nSteps);

    mainPanel.addButtonBarListener(buttonBar);

    // Helpers are removed whether or not a HelpProvider is among them.
    helperPanels.trimToSize();
    // After trimToSize, capacity equals the helper count, so each helper is removed exactly once.
    if (helperPanels.capacity() > 0) {
      for (int i = 0; i < helperPanels.capacity(); i++) {
        loadedPanels.remove(helperPanels.elementAt(i));
        loadedPanels.trimToSize();
      }
    }

    // The Help event carries 1 when a help provider was found and 0 otherwise.
    if (helpProviderInstalled) {
      mainPanel.fireButtonBarEvent(new ButtonBarEvent(this,
          1, "Help"));
    }
    else {
      mainPanel.fireButtonBarEvent(new ButtonBarEvent(this,
          0, "Help"));
    }
    // mainPanel receives only the visible steps, after the helpers are removed.
    mainPanel.installPanels(loadedPanels);

    buttonBar.addButtonBarButtonEventListener(this);
    // capacity equals size here because of the trimToSize calls above.
    maxIndex = loadedPanels.capacity() - 1;
    currentIndex = 0;
    // Shows step 0 and sets Back and Next for the first step before the Finish and Back events
    // that follow.
    showCurrentPanel();
    if (builderOnSite) {
      mainPanel.fireButtonBarEvent(new ButtonBarEvent(this,
          1, "Finish"));
    }
    else {
      mainPanel.fireButtonBarEvent(new ButtonBarEvent(this,
          0, "Finish"));
    }
    mainPanel.fireButtonBarEvent(new ButtonBarEvent(this,
        3,
        "Back"));
  }

  public String getContext() {
    return wizardContext;
  }

  public void setContext(String _wizardContext) {
    wizardContext = _wizardContext;
  }

  boolean currentPanelIsDataShare() {
    return loadedPanels.elementAt(currentIndex) instanceof DataShare;
  }

  /**
   * Replaces the table with the current step's table, so that step's output is what moves on.
   */
  void downloadData() {
    if (currentPanelIsDataShare()) {
      data =
          ( (DataShare) loadedPanels.elementAt(currentIndex)).getSharedData();
    }
  }

  void uploadData() {
    if (currentPanelIsDataShare())
      ( (DataShare) loadedPanels.elementAt(currentIndex)).setSharedData(data);
  }

  WizardPanel getCurrentPanel() {
    return mainPanel.getCurrentPanel();
  }

  /**
   * Clamps the index and sends Back and Next events for the position. Example: with maxIndex 2 and
   * index 2, Next gets 3 and Back gets 2. With maxIndex 0, both get 3.
   */
  void showCurrentPanel() {

    if (currentIndex >= maxIndex) {
      currentIndex = maxIndex;
      mainPanel.fireButtonBarEvent(new ButtonBarEvent(this,
          3,
          "Next"));
    }

    if (currentIndex > 0) {

      mainPanel.fireButtonBarEvent(new ButtonBarEvent(this,
          2,
          "Back"));
    }

    if (currentIndex < maxIndex) {
      mainPanel.fireButtonBarEvent(new ButtonBarEvent(this,
          2,
          "Next"));
    }
    if (currentIndex <= 0) {
      currentIndex = 0;
      mainPanel.fireButtonBarEvent(new ButtonBarEvent(this,
          3,
          "Back"));
    }

    // Handing over the table before display lets the step see it when shown.
    uploadData();
    mainPanel.displayPanel(currentIndex);
  }

  void showNextPanel() {
    // Reading back must come before the index changes, or the table would come from the wrong
    // step.
    downloadData();
    currentIndex++;
    showCurrentPanel();
    mainPanel.repaint();
  }

  void showPreviousPanel() {
    downloadData();
    currentIndex--;
    showCurrentPanel();
  }

  /**
   * Clearing the old table first also empties it for any step still holding that same object.
   */
  void resetAllPanels() {
    data.clear();
    data = new TypedHashtable();
    data.put(this.WIZARD_FRAMEWORK, this);
    // The bound comes from the ROM count, not the list size. With 4 ROM panels and one helper
    // removed, i runs 0..2 over 3 steps.
    for (int i = 0; i < (getCurrentROM().getPanels().length - 1); i++) {
      if (loadedPanels.elementAt(i) instanceof DataShare) {
        ( (DataShare) loadedPanels.elementAt(i)).setSharedData(data);
      }
    }

  }

  /**
   * Chains the table through the steps after the current one, up to and including maxIndex.
   * Each step's output becomes the next step's input. Example: current 0 and maxIndex 3 visits
   * steps 1, 2 and 3. The current step must be a WizardPanel.
   */
  void completeNextButtons() {
    data = ( (WizardPanel) loadedPanels.elementAt(currentIndex)).getSharedData();
    for (int i = currentIndex + 1; i <= maxIndex; i++) {
      // Steps that are not WizardPanels are skipped and the table passes through unchanged.
      if (loadedPanels.elementAt(i) instanceof WizardPanel) {
        ( (WizardPanel) loadedPanels.elementAt(i)).setSharedData(data);
        data = ( (WizardPanel) loadedPanels.elementAt(i)).getSharedData();
      }
    }

  }

  /**
   * Matches exact command strings; any other string is ignored.
   */
  void handleButtonEvent(String coms) {
    if (coms.equals("Back")) {
      showPreviousPanel();
    }
    else if (coms.equals("Next")) {
      showNextPanel();
    }
    else if (coms.equals("Cancel")) {
      if (ShowDialog.askYesNo(ConfigurationContext.getApplicationFrame(),
          "Process Incomplete",
          "Quit from the " + getContext() + " Wizard without completing?",
          true)) {
        // Closes the wizard only when the user answers yes.
        ConfigurationContext.panelDisposeParent(this);
      }
    }
    else if (coms.equals("Finish")) {

      // Chaining first means the builder receives the last step's output.
      completeNextButtons();

      if (bobTheBuilder != null) {
        if (bobTheBuilder instanceof DataShare) {
          ( (DataShare) bobTheBuilder).setSharedData(data);
        }
        // A true result closes the wizard; false shows the builder's reason and leaves every step
        // in place. With no builder, Finish only chains the table.
        if (bobTheBuilder.build()) {
          ConfigurationContext.panelDisposeParent(this);
        }
        else {
          ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                               "Failed to complete...",
                               bobTheBuilder.giveReasonForFailure());
        }

      }

    }
    else if (coms.equals("Restart")) {

      boolean result = ShowDialog.askYesNo(ConfigurationContext.
                                           getApplicationFrame(),
                                           "Process Incomplete",
                                           "Restart " + getContext() + "?",
                                           true);
      if (result) {
        // Order matters: reset the tables, empty the list, then reinstall, which creates fresh
        // panels and returns to step 0.
        resetAllPanels();
        loadedPanels.removeAllElements();
        installPanels();
      }
    }
    else if (coms.equals("Help")) {
      if (getCurrentPanel() != null) {
        ShowDialog.showMessage(null, "Help",
                               getCurrentPanel().getHelpText());
      }
    }
  }

  /**
   * Events whose argument is not a String are ignored.
   */
  public void fireButtonButtonEvent(ButtonBarButtonEvent event) {
    if (event.arg instanceof String)
      handleButtonEvent( (String) event.arg);
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    mainPanel.setSolidFill(true);
    this.add(mainPanel, BorderLayout.CENTER);
    this.add(buttonBar, BorderLayout.PAGE_END);
  }

  public void setSharedData(TypedHashtable _data) {
    data = _data;
  }

  public TypedHashtable getSharedData() {
    // The table can be null after setSharedData(null); it is then recreated with the framework
    // entry.
    if (data == null) {
      data = new TypedHashtable();
      data.put(this.WIZARD_FRAMEWORK, this);
    }
    return data;

  }

  public static void main(String[] args) {
    WizardFramework framework = new WizardFramework();
    // Expects a ROM file name as the first argument.
    framework.loadROM(args[0]);
    ConfigurationContext.showTheUser(framework, framework.getCurrentROM().
                                     getName(), 16,
                                     true);
  }

  public WizardROM getCurrentROM() {
    return currentROM;
  }

  public boolean loadROM(String romFile) {
    try {
      WizardROM rom = new WizardROM(romFile);
      loadROM(rom);
      // Runs after loadROM(rom), so the context ends up as the ROM context instead of the ROM name
      // set there.
      setContext(rom.getContext());
      return true;
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  public boolean loadROM(WizardROM rom) {
    try {
      currentROM = rom;
      setContext(currentROM.getContext());
      // Overwrites the previous line, so this overload leaves the ROM name as the context.
      setContext(rom.getName() );
      installPanels();
      return true;
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Returns true without changing any state.
   */
  public boolean unloadROM(WizardROM rom) {
    return true;
  }

}
