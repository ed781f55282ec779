/*
 * A dialog panel that shows a single-selection list and reports the chosen item to listeners
 * through generateEditorEvent with code 16. After reporting, it asks ConfigurationContext to
 * dispose its parent. The OK button, Enter, Space and a double click all go through
 * okButton_actionPerformed, which reports and then closes. The Cancel button, Escape, Backspace
 * and Delete go through cancelButton_actionPerformed, which closes without reporting. The copy key
 * reports through jButton1_actionPerformed and then closes. The list is filled by the String[]
 * constructor, or by callers that use getSelectionList.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.MetaData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmDraggableNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * The panel keeps no copy of the selection; the chosen value is read from selectionList at the
 * moment an OK path fires.
 */
public class SelectionEditor extends DefaultEditor
        implements CellEditorListener, ClipboardOwner {
    TitledBorder titledBorder1;

    /**
     * Written by setDataSource and the MetaData constructor; no method in this class reads it.
     */
    MetaData metaData = null;

    TitledBorder titledBorder2;

    /**
     * Returned by getTabLabel and written by both setTabLabel and setCurrentLabel; the no-arg
     * constructor sets it to "Delete Statement Template".
     */
    String currentLabel = "";

    JScrollPane jScrollPane1 = new JScrollPane();

    JList selectionList = new JList();

    JLabel jLabel1 = new JLabel();

    JPanel jPanel1 = new JPanel();

    BorderLayout borderLayout1 = new BorderLayout();

    JPanel jPanel2 = new JPanel();

    FlowLayout flowLayout1 = new FlowLayout();

    JmDialogButtons buttonPanel = new JmDialogButtons(JmDialogButtons.BUTTON_OK_CANCEL);

    BorderLayout borderLayout2 = new BorderLayout();

    BorderLayout borderLayout3 = new BorderLayout();

    /**
     * Any exception from jbInit is printed and swallowed, which can leave the panel partly built;
     * in that case the tab label keeps its empty default because setTabLabel is skipped.
     */
    public SelectionEditor() {
        try {
            jbInit();

            setTabLabel("Delete Statement Template");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Chains to this() so the components exist before the data source is stored.
     */
    public SelectionEditor(MetaData data) {
        this();

        setDataSource(data);
    }

    public void setDataSource(MetaData metaData) {
        this.metaData = metaData;
    }

    void cancelButton_actionPerformed(ActionEvent e) {
        ConfigurationContext.panelDisposeParent(this);
    }

    public boolean configureObject(Object o) {
        return true;
    }

    /**
     * A null node is forwarded as null cast to Object, so the Object overload is chosen instead of
     * this one, which would otherwise call itself forever; that overload returns true in both
     * cases.
     */
    public boolean configureObject(JmDraggableNode o) {
        if (o != null) {
            return configureObject(o.getUserObject());
        }
        else {
            return configureObject((Object) null);
        }
    }

    /**
     * this() must run first, because selectionList has to be in its scroll pane before it is
     * filled with the labels.
     */
    public SelectionEditor(String[] labels) {
        this();

        Lib.updateListContents(selectionList, labels);
    }

    /**
     * closeit is never set to false, so every OK closes the panel; the event is raised before
     * disposal.
     */
    void okButton_actionPerformed(ActionEvent e) {
        boolean closeit = true;

        generateEditorEvent(16, constructSQL());

        if (closeit) {
            ConfigurationContext.panelDisposeParent(this);
        }
    }

    public void editingStopped(ChangeEvent e) {
    }

    public void editingCanceled(ChangeEvent e) {
    }

    /**
     * @return the currently selected list value
     */
    private Object constructSQL() {
        // JList returns null when no row is selected, so an OK with nothing selected still fires
        // event 16, with a null value.
        return selectionList.getSelectedValue();
    }

    @Override
    public String getTabLabel() {
        return currentLabel;
    }

    /**
     * The icon is loaded again on every call; no copy is kept.
     */
    public ImageIcon getTabIcon() {
        return IconLib.loadImageIcon("resources/scprompt.png");
    }

    public void setTabLabel(String label) {
        currentLabel = label;
    }

    /**
     * Builds the layout: the hint label sits above the scrolling list in jPanel1 at the centre,
     * and the OK/Cancel buttons sit at the east end of jPanel2 along the bottom.
     */
    private void jbInit() throws Exception {
        titledBorder1 = new TitledBorder("");
        titledBorder2 = new TitledBorder("");

        this.setLayout(borderLayout3);
        this.setLeftColor(SystemColor.controlLtHighlight);
        this.setShaded(true);
        this.setSolidFill(true);
        this.setInstalled(false);
        this.setMinimumSize(new Dimension(360, 310));
        this.setNextFocusableComponent(selectionList);
        this.setOpaque(true);
        this.setPreferredSize(new Dimension(360, 310));
        titledBorder1.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        titledBorder1.setTitle("From");
        titledBorder2.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        titledBorder2.setTitle("Select");
        selectionList.setBackground(Color.white);
        selectionList.setOpaque(true);
        // With single selection there is at most one item, which is what getSelectedValue reports.
        selectionList.setSelectionMode(ListSelectionModel.
                                       SINGLE_SELECTION);
        selectionList.addMouseListener(new
                                       SelectionEditor_selectionList_mouseAdapter(this));
        selectionList.addKeyListener(new
                                     SelectionEditor_selectionList_keyAdapter(this));
        jScrollPane1.setOpaque(true);
        jLabel1.setBorder(null);
        jLabel1.setToolTipText(
                "Double click or enter to select  CTrl C to copy esc/BkSp to close");
        jLabel1.setText("Select an item or esc to cancel");
        jPanel1.setLayout(borderLayout1);
        jPanel2.setLayout(borderLayout2);
        // The buttons call the same handlers as the keyboard and double-click paths, so the three
        // ways to confirm all behave alike.
        buttonPanel.addActionListener(JmDialogButtons.BUTTON_OK,
                                      new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButton_actionPerformed(evt);
            }
        });
        buttonPanel.addActionListener(JmDialogButtons.BUTTON_CANCEL,
                                      new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButton_actionPerformed(evt);
            }
        });

        jPanel2.setOpaque(false);
        jPanel1.setOpaque(false);

        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        jPanel1.add(jLabel1, BorderLayout.NORTH);
        this.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(buttonPanel, BorderLayout.EAST);
        jScrollPane1.getViewport().add(selectionList, null);
        this.add(jPanel1, BorderLayout.CENTER);
    }

    public void lostOwnership(Clipboard clipboard, Transferable contents) {}

    /**
     * Reports the selection without closing; the copy-key branch closes the panel itself
     * afterwards.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        generateEditorEvent(16, constructSQL());
    }

    void selectionList_keyPressed(KeyEvent e) {
        // the copy key sends the selection and closes the dialog
        if (e.getKeyCode() == KeyEvent.VK_COPY) {
            jButton1_actionPerformed(null);

            // jButton1_actionPerformed does not dispose anything, so the panel is closed
            // explicitly here.
            ConfigurationContext.panelDisposeParent(this);

        }
        else if (e.getKeyCode() == KeyEvent.VK_ESCAPE
                 || e.getKeyCode() == KeyEvent.VK_BACK_SPACE
                 || e.getKeyCode() == KeyEvent.VK_DELETE) {
            cancelButton_actionPerformed(null);
        }
        else if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE) {
            okButton_actionPerformed(null);
        }

    }

    void selectionList_mouseClicked(MouseEvent e) {
        // Only a click count of exactly 2 confirms; a third rapid click reports a count of 3 and
        // does nothing.
        if (e.getClickCount() == 2)
            okButton_actionPerformed(null);
    }

    /**
     * Lets callers fill or inspect the list after construction, for example when they use the
     * no-arg constructor.
     */
    public JList getSelectionList() {
        return selectionList;
    }

    public void setCurrentLabel(String label) {
        currentLabel = label;
    }
}
