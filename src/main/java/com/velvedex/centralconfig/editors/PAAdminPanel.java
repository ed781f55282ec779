/*
 * A Swing editor for one PA: a tab browser on the left holds the Status and Info editors, a card
 * area on the right shows one chosen sub-editor, and a status bar at the bottom shows the session.
 * configureObject passes the PA to both tab editors and, when the status editor accepts it,
 * reselects the tab last chosen by the user, whose label is kept in user preferences. Tab events
 * hand the current pa to the reporting editor. The uplinker fields track which MDIUplink last
 * added to the shared toolbar, so it can be deactivated when replaced.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicPA;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.Strings;
import com.velvedex.swing.EditorShownEvent;
import com.velvedex.swing.EditorShownListener;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmTabbedBrowser;
import com.velvedex.swing.JmToggleButton;
import com.velvedex.swing.MdiUplinkManager;
import com.velvedex.swing.MdiUplinkable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ContainerEvent;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

public class PAAdminPanel
        extends DefaultEditor
        implements OverseeingEditor, EditorShownListener, MDIUplink {

    /**
     * Only getPanelFileName reads this.
     */
    String fileName = "com.velvedex.centralconfig.editors.PAAdminPanel";

    /**
     * Label of the tab to reselect, compared ignoring case. The constructor loads it from user
     * preferences with Status as the default, and dataChanged updates it.
     */
    String lastSelectedButton = "";

    CurrentServicesEditor statusPanel = new CurrentServicesEditor();
    PAStatusInfoPanel paInfoPanel = new PAStatusInfoPanel();

    /**
     * Shared by setOn, setOff and setUplinking, and read by isOn and isUplinking; starts true.
     */
    boolean linkingActivated = true;

    /**
     * lastUplinker is the uplinker that last touched the toolbar, and currentUplinker is the one
     * chosen on the latest pass. uplinkToolBar and deactivate compare them so that one object is
     * not deactivated twice.
     */
    MDIUplink lastUplinker = null;
    MDIUplink currentUplinker = null;

    JmHeaderPanel mainTitleLabel;
    JmTabbedBrowser tabbedBrowser = new JmTabbedBrowser(
            RepositoryAdminPanel.class.getName(),
            this);
    JScrollPane tabbedBrowserScroll = new JScrollPane(tabbedBrowser,
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

    /**
     * Holds at most one sub-editor, in its center, swapped by showSubEditor; lastPanel is the one
     * shown, or null before the first.
     */
    JPanel cardPanel = new JPanel();
    JPanel lastPanel = null;

    JSplitPane jSplitPane1 = new JSplitPane();
    JLabel statusBar = new JLabel();


    public void deactivate() {
        // lastUplinker is skipped when it equals the current one, so a shared uplinker gets a
        // single deactivate call.
        if (lastUplinker != null && !lastUplinker.equals(currentUplinker)) {
            lastUplinker.deactivate();
        }

        if (currentUplinker != null) {
            currentUplinker.deactivate();
        }
    }


    public void setOn() {
        setUplinking(true);

    }


    public void setOff() { setUplinking(false); }


    public boolean isOn() { return linkingActivated;  }

    public void setUplinking(boolean b) {
        linkingActivated = b;

    }


    public void uplinkHelp() {

    }


    public void uplinkToolBar(JToolBar uplinkToolBar) {

        // no uplinkable source is looked up, so only the else branch can run
        Object currentUplinkee = null;

        if (currentUplinkee instanceof MDIUplink) {
            currentUplinker = (MDIUplink) currentUplinkee;

            if (lastUplinker != null && !lastUplinker.equals(currentUplinker)) {
                lastUplinker.deactivate();
            }

            if (currentUplinker.isUplinking()) {
                currentUplinker.uplinkToolBar(uplinkToolBar);
            }

            lastUplinker = currentUplinker;

        } // if
        else if (lastUplinker != null) {
            lastUplinker.deactivate();
            lastUplinker = null;
            currentUplinker = null;
        } // else
    }

    /**
     * Asks only when a PA is set and reports unsaved changes. A failed save is logged and never
     * blocks the disconnect, which always returns true. The window is then no longer the PA's
     * displayed editor, so Connect opens a new one.
     */
    @Override
    public boolean disconnect() {
        if (getPA() != null && getPA().saveNeeded() && ShowDialog.askYesNo(null, "Confirmation Required",
                "Save configuration changes made to " + getPA().getName() + "?")) {
            try {
                // The save goes through the status editor's own button handler, and only while
                // that button is enabled; null is passed in place of an action event.
                if (statusPanel.saveConfigButton.isEnabled())
                    statusPanel.saveConfigButton_actionPerformed(null);
            } catch (Exception ex) {
                ConfigurationContext.getLogger().logSystem(Logger.WARN, "PAAdminPanel", "disconnect: " + ex.toString());
            }
        }
        ConfigurationContext.removeDisplayedEditor(getPA());
        return true;
    }

    public void uplinkMenus(JMenuBar jMenuBar) {
        Object currentUplinkee = null;
        if (currentUplinkee instanceof MDIUplink) {
            currentUplinker = (MDIUplink) currentUplinkee;
            if (currentUplinker.isUplinking())
                currentUplinker.uplinkMenus(jMenuBar);
        }
    }


    public boolean isUplinking() {

        return linkingActivated;

    } // isUplinking()

    /**
     * Runs when a panel is hidden. The menu provider's toolbar goes to uplinkToolBar, which
     * deactivates and clears the previous uplinker.
     */
    private void tryUplinking() {
        uplinkToolBar(ConfigurationContext.getMenuProvider().getToolbar());
    }

    @Override
    public String getTitle() {
        return getTabLabel();
    }

    public PAAdminPanel() {
        try {
            // Any exception is only printed. It can leave the panel partly built and, if thrown
            // before the preference read, lastSelectedButton still empty.
            loadResources();
            setDisplayMode(1);
            installPanels();
            jbInit();

            lastSelectedButton = Lib.getUserAttributeString(
                    "ui.preferences",
                    "last.selected.nco_rma.panel",
                    "Status");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    /**
     * Selects and fires every tab button whose text matches lastSelectedButton ignoring case, e.g.
     * a saved "status" fires the Status tab. With no match, nothing is selected.
     */
    void activateLastButton() {

        Enumeration theTabs = tabbedBrowser.getButtons();

        while (theTabs.hasMoreElements()) {

            JmToggleButton tabbedButton = (JmToggleButton) theTabs.nextElement();

            String label = tabbedButton.getText();

            if (label.equalsIgnoreCase(lastSelectedButton)) {
                tabbedButton.setSelected(true);
                tabbedButton.fire();
            }

        }
    }


    @Override
    public String getTabLabel() {
        return Strings.ProcessAgent;
    } // getTabLabel()


    /**
     * Standalone launcher: the context must be initialized before the panel is built and shown.
     */
    public static void main(String[] args) {

        ConfigurationContext.initialize();
        ConfigurationContext.showTheUser(new PAAdminPanel(), "aa");
    }


    public String initialise(boolean isReadOnly) {
        return statusPanel.initialise(isReadOnly);
    }


    public void setStatusBar(String message) {

    }


    public void updateTables() {
        statusPanel.refresh();
    }


    public boolean isConnectionLost() {
        return statusPanel.isConnectionLost();
    }


    public boolean closeConnection() {
        return statusPanel.closeConnection();
    }


    /**
     * A BasicPA becomes pa and fills the status bar, e.g. host h1, port 7000, user admin gives
     * "Session on h1 port [7000] as admin". Any other object leaves pa unchanged but still reaches
     * both tab editors.
     */
    @Override
    public boolean configureObject(Object o) {

        if (o instanceof BasicPA) {
            pa = (BasicPA) o;
            String extra = "Session on " + pa.getHost().getName() +
                    " port [" + pa.getPort() + "] as " +
                    pa.getLoginUserName();
            statusBar.setText(extra);
        }

        paInfoPanel.configureObject(o);

        // Only the status editor's answer decides the result, and the saved tab is reselected only
        // when it accepts.
        if (statusPanel.configureObject(o)) {
            activateLastButton();
            return true;
        }

        return false;
    }


    public void loadResources() {
    }


    private void installPanels() {
    }


    private String getPanelFileName() {
        return fileName;
    } // getPanelFileName()


    @Override
    public boolean configureObject(JmDraggableNode node) {

        return configureObject(node.getUserObject());

    } // configureObject()


    /**
     * Records the reporting editor's tab label as the last selection, saves it to user preferences
     * and hands that editor the current pa. Sources that are not a DefaultEditor are ignored.
     */
    public void dataChanged(EditorShownEvent ese) {

        if (ese.getSource() instanceof DefaultEditor) {
            DefaultEditor de = (DefaultEditor) ese.getSource();

            lastSelectedButton = de.getTabLabel();
            Lib.setPersonalAttributeString(
                    "ui.preferences",
                    "last.selected.nco_rma.panel",
                    lastSelectedButton);
            de.configureObject(pa);
        } // if
    } // dataChanged()


    /**
     * Same as dataChanged but without recording or saving the selection.
     */
    public void panelShown(EditorShownEvent ese) {

        if (ese.getSource() instanceof DefaultEditor) {
            DefaultEditor de = (DefaultEditor) ese.getSource();

            de.getTabLabel();
            de.configureObject(pa);
        }
    } // panelShown()


    /**
     * subPanel must be both a DefaultEditor and an MdiUplinkable, or the casts throw
     * ClassCastException. Once a panel has been shown, the card area is emptied first, so one
     * child remains.
     */
    public void showSubEditor(JPanel subPanel) {

        cardPanel.invalidate();

        if (lastPanel != null)
            cardPanel.removeAll();

        lastPanel = subPanel;

        cardPanel.add(lastPanel, BorderLayout.CENTER);

        ((DefaultEditor) subPanel).getTabLabel();
        ((DefaultEditor) subPanel).configureObject(pa);

        // The manager's active uplinkable is cleared, then the new toolbar is installed, and only
        // then is subPanel made active.
        MdiUplinkManager.getInstance().setActive(null);

        setUplinkToolBar(((MdiUplinkable) subPanel).getUplinkToolBar());

        MdiUplinkManager.getInstance().setActive((MdiUplinkable) subPanel);

        cardPanel.revalidate();
        // getParent needs the card area to sit in a container, which jbInit arranges by putting it
        // in the split pane.
        cardPanel.getParent().repaint();
    }


    public void panelHidden(EditorShownEvent ese) {

        tryUplinking();
    } // panelHidden()


    void cardPanel_componentAdded(ContainerEvent e) {

    }


    private void jbInit() throws Exception {

        mainTitleLabel = new JmHeaderPanel(" Configuration",
                "Use this editor to make changes to the PA settings",
                "resources/stpa.png");

        // The header is built but hidden, so BorderLayout gives the north slot no space.
        mainTitleLabel.setVisible(false);

        mainTitleLabel.setLeftColor(Color.white);
        mainTitleLabel.setRightColor(Color.white);
        mainTitleLabel.setRounded(true);
        mainTitleLabel.setShaded(true);
        mainTitleLabel.setSolidFill(true);
        mainTitleLabel.setTabLabel("");

        statusBar.setBorder(null);
        // Placeholder text, replaced by configureObject when a BasicPA arrives.
        statusBar.setText("jTextField1");

        // "Status" matches the default last selection read in the constructor, so this tab is
        // reselected when no preference is stored.
        tabbedBrowser.add(
                "Status",
                "resources/stpa.png",
                statusPanel);

        tabbedBrowser.add(
                "Info",
                "resources/sabout.png",
                paInfoPanel);

        cardPanel.setLayout(new BorderLayout());
        cardPanel.setBorder(BorderFactory.createLineBorder(Color.black));
        cardPanel.addContainerListener(
                new PAAdminPanel_cardPanel_containerAdapter(this));
        jSplitPane1.setLeftComponent(tabbedBrowserScroll);
        jSplitPane1.setRightComponent(cardPanel);
        // The divider sits 20 pixels past the browser's preferred width, e.g. 150 gives 170, since
        // the scroll pane never shows a horizontal bar.
        jSplitPane1.setDividerLocation(tabbedBrowser.getPreferredSize().width + 20);
        jSplitPane1.setLastDividerLocation(tabbedBrowser.getPreferredSize().width + 20);

        this.setSolidFill(true);
        this.setPreferredSize(new Dimension(700, 530));
        this.setLayout(new BorderLayout());
        this.add(mainTitleLabel, BorderLayout.NORTH);
        this.add(jSplitPane1, BorderLayout.CENTER);
        this.add(statusBar, BorderLayout.SOUTH);

    }


} // PAAdminPanel
