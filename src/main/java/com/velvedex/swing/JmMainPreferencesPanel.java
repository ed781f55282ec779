/*
 * Builds a preferences panel with a header, a tabbed area of registered preference panels, and OK,
 * Apply and Cancel buttons. Each panel added through addPreferencesPanel becomes a tab and joins
 * the list that loadPreferences and savePreferences walk in the order of addition. OK saves and
 * closes the enclosing window, Apply only saves, and Cancel closes without saving.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.preferences.TipOfTheDayPreferencesPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

public class JmMainPreferencesPanel extends JmShadedPanel {

    /**
     * Registered panels in the order they were added. Each is cast to JmMainPreferencePersistor
     * when it is loaded or saved.
     */
    private ArrayList preferencePanels = new ArrayList();

    JmHeaderPanel mainTitleLabel;

    JmDialogButtons buttonPanel = new JmDialogButtons(JmDialogButtons.BUTTON_OK_APPLY_CANCEL);

    BorderLayout borderLayout1 = new BorderLayout();

    JTabbedPane tabbedPane = new JTabbedPane();

    /**
     * Keeps a 7-pixel gap on every side between the etched border and the tabs.
     */
    JmShadedPanel contentPanel = new JmShadedPanel() {

        public Insets getInsets() {
            return new Insets(7, 7, 7, 7);
        }
    };

    TipOfTheDayPreferencesPanel tipOfTheDayPanel = new TipOfTheDayPreferencesPanel();

    JmShadedPanel generalPanel = new JmShadedPanel();

    JLabel generalNoteLabel = new JLabel();

    public JmMainPreferencesPanel() {
        // A failure during construction is only printed, and the panel keeps whatever was built
        // before the failure.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same panel goes into the tabs and into the persist list, so it is loaded and saved with
     * the others.
     */
    public void addPreferencesPanel(String name, JmPreferencesPanel panel) {
        tabbedPane.add(panel, name);
        preferencePanels.add(panel);
    }

    /**
     * Does nothing when no panels are registered. Otherwise it relies on each registered panel
     * implementing JmMainPreferencePersistor.
     */
    public void loadPreferences() {
        ArrayList listOfPanels = preferencePanels;

        JmMainPreferencePersistor prefPanel;
        for (Iterator i = listOfPanels.iterator(); i.hasNext();) {
            prefPanel = (JmMainPreferencePersistor) i.next();
            prefPanel.loadPreferences();
        }
    }

    public void savePreferences() {
        ArrayList listOfPanels = preferencePanels;

        JmMainPreferencePersistor prefPanel;
        for (Iterator i = listOfPanels.iterator(); i.hasNext();) {
            prefPanel = (JmMainPreferencePersistor) i.next();
            prefPanel.savePreferences();
        }
    }

    /**
     * Walks up the parent chain, starting with this panel, to the first Window. Returns null if
     * the panel is not inside one.
     */
    private Window getParentWindow() {
        Container parent = this;
        Window w = null;

        while (parent != null) {
            if (Window.class.isAssignableFrom(parent.getClass())) {
                w = (Window) parent;
                break;
            }

            parent = parent.getParent();
        }

        return w;
    }

    /**
     * Does nothing while the panel has no enclosing window. Otherwise it hides and then disposes
     * that window, closing the whole dialog.
     */
    private void dispose() {
        Window w = getParentWindow();
        if (w != null) {
            w.hide();
            w.dispose();
        }
    }

    /**
     * Saves first, so the settings are written before the window goes away.
     */
    void okButton_actionPerformed(ActionEvent e) {
        savePreferences();
        dispose();
    }

    void applyButton_actionPerformed(ActionEvent e) {
        savePreferences();
    }

    void cancelButton_actionPerformed(ActionEvent e) {
        dispose();
    }

    private void jbInit() throws Exception {
        // Must run before the header is added below, because mainTitleLabel stays null until this
        // call creates it.
        initMainTitle();

        // Each button forwards its event through a small adapter class to the matching handler
        // here.
        buttonPanel.addActionListener(JmDialogButtons.BUTTON_OK,
                new JmMainPreferencesPanel_okButton_actionAdapter(this));
        buttonPanel.addActionListener(JmDialogButtons.BUTTON_APPLY,
                new JmMainPreferencesPanel_applyButton_actionAdapter(this));
        buttonPanel.addActionListener(JmDialogButtons.BUTTON_CANCEL,
                new JmMainPreferencesPanel_cancelButton_actionAdapter(this));

        contentPanel.setOpaque(false);
        contentPanel.setBorder(BorderFactory.createEtchedBorder());
        contentPanel.setInstalled(false);
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(tabbedPane);

        this.setFillDirection(JmShadedPanel.LEFT_RIGHT);
        this.setShaddowColor(SystemColor.controlLtHighlight);
        this.setSolidFill(false);
        this.setRequestFocusEnabled(true);

        setLayout(new BorderLayout());

        add(mainTitleLabel, BorderLayout.NORTH);
        add(contentPanel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    private void initMainTitle() {
        mainTitleLabel = new JmHeaderPanel("Preferences  ",
                "Default settings and options used by the system ",
                "resources/sprops.png");

        mainTitleLabel.setLeftColor(Color.white);
        mainTitleLabel.setRightColor(Color.white);
        mainTitleLabel.setOpaque(true);

        Dimension dim = mainTitleLabel.getPreferredSize();
        // A preferred width of zero with the header's own height keeps the header text from
        // widening the panel. BorderLayout still stretches the header across the top.
        mainTitleLabel.setPreferredSize(new Dimension(0, dim.height));
    }

    private JComponent createGeneralPanel() {
        generalNoteLabel.setText("remember opened reports window etc");
        generalPanel.add(generalNoteLabel, null);

        return generalPanel;
    }

    private void jbOldInit() throws Exception {
        this.setLayout(borderLayout1);
        this.setMinimumSize(new Dimension(450, 500));
        this.setPreferredSize(new Dimension(450, 500));
        this.add(mainTitleLabel, java.awt.BorderLayout.NORTH);
        this.add(tabbedPane, java.awt.BorderLayout.CENTER);

        tabbedPane.add(tipOfTheDayPanel, "Tip of the day");
        tabbedPane.add(generalPanel, "General");
        tabbedPane.setSelectedIndex(1);
    }
}
