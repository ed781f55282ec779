/*
 * Edits an ordered list of telnet command strings kept in a DefaultListModel and shown by a
 * single-selection JList. Pressing Enter in the text field appends a new command unless it is
 * already present. The side buttons remove the selected item or move it up or down, wrapping at
 * either end. Mouse, key and removal actions call syncButtonStates, which enables the three
 * buttons only while an item is selected. setData can swap in a model stored under
 * "telnetCommands", and getData puts the current model back under that key in this panel's own
 * table.
 */
package com.velvedex.centralconfig.swing.services.ftp;

import com.velvedex.common.repository.util.TypedHashtable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;

public class TelnetCommandsPanel extends JPanel
{

    BorderLayout borderLayout1 = new BorderLayout();
    TypedHashtable data = new TypedHashtable();
    DefaultListModel model = new DefaultListModel();
    JScrollPane classListSCrollPane = new JScrollPane();
    JList InputList = new JList(model);
    JButton removeButton = new JButton();
    JButton upButton = new JButton();
    JButton downButton = new JButton();
    /**
     * Only stored and returned through its accessors; the list is fed from model instead.
     */
    private Vector inputNames;
    /**
     * When true, a single click copies the clicked item's text into the input field; it starts
     * false, so by default clicks only clear the field, and only when nothing is selected.
     */
    protected boolean refreshTextField;
    JTextField inputNameTextField = new JTextField();
    JPanel jPanel1 = new JPanel();
    TitledBorder titledBorder1;
    final ImageIcon rmIcon = new ImageIcon(getClass().getResource("resources/delete.gif"));
    final ImageIcon dnIcon = new ImageIcon(getClass().getResource("resources/movedn.gif"));
    final ImageIcon upIcon = new ImageIcon(getClass().getResource("resources/moveup.gif"));
    MouseListener mouseListener = new MouseAdapter()
    {
        public void mouseClicked(MouseEvent e)
        {
            InputList.locationToIndex(e.getPoint());
            // Double clicks do nothing here; any other click count is treated as a single click,
            // and the button states are resynced in both cases.
            if (e.getClickCount() == 2)
            {}
            else
            {
                // simple single click
                Object item = InputList.getSelectedValue();
                if (item != null)
                {
                    if (refreshTextField)
                        inputNameTextField.setText(item.toString());
                }
                else
                    inputNameTextField.setText("");
            }
            syncButtonStates();
        }
    };
    JLabel jLabel1 = new JLabel();

    /**
     * Selection, not list contents, drives the buttons: one selected item enables all three, no
     * selection disables all three.
     */
    private void syncButtonStates()
    {
        if (InputList != null)
        {
            boolean enable = false;
            Object item = InputList.getSelectedValue();
            if (item != null)
                enable = true;

            removeButton.setEnabled(enable);
            upButton.setEnabled(enable);
            downButton.setEnabled(enable);
        }
    }

    public TelnetCommandsPanel()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        titledBorder1 = new TitledBorder("Invocation Information");
        // With a null layout every child sits at the absolute setBounds rectangle given below, so
        // resizing the panel neither moves nor stretches them.
        this.setLayout(null);
        classListSCrollPane.setOpaque(false);
        classListSCrollPane.setBounds(new Rectangle(8, 24, 509, 183));
        classListSCrollPane.getVerticalScrollBar().setUnitIncrement(10);
        classListSCrollPane.getHorizontalScrollBar().setUnitIncrement(10);
        InputList.setOpaque(false);
        // Single selection gives the move methods one index to work on; removeButton still reads
        // getSelectedIndices, which then holds at most one entry.
        InputList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        InputList.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
        InputList.addListSelectionListener(new javax.swing.event.ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                InputList_valueChanged(e);
            }
        });
        InputList.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                InputList_keyReleased(e);
            }
        });
        InputList.addMouseListener(mouseListener);
        removeButton.setEnabled(false);
        removeButton.setMargin(new Insets(0, 0, 0, 0));
        removeButton.setFont(new java.awt.Font("Serif", Font.BOLD, 12));
        removeButton.setMaximumSize(new Dimension(30, 30));
        removeButton.setMinimumSize(new Dimension(30, 30));
        removeButton.setPreferredSize(new Dimension(24, 24));
        removeButton.setToolTipText("erase selection from list");
        removeButton.setIcon(rmIcon);
        removeButton.setBounds(new Rectangle(529, 58, 30, 30));
        inputNameTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                inputNameTextField_actionPerformed(e);
            }
        });
        inputNameTextField.setToolTipText("Telnet Command");
        inputNameTextField.setBounds(new Rectangle(21, 10, 520, 36));
        removeButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                removeButton_actionPerformed(e);
            }
        });
        jPanel1.setOpaque(false);
        jPanel1.setBounds(new Rectangle(17, 46, 575, 220));
        jPanel1.setLayout(null);
        upButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                upButton_actionPerformed(e);
            }
        });
        upButton.setToolTipText("Move the item up in the list order");
        upButton.setIcon(upIcon);
        upButton.setPreferredSize(new Dimension(24, 24));
        upButton.setMinimumSize(new Dimension(30, 30));
        upButton.setMaximumSize(new Dimension(30, 30));
        upButton.setFont(new java.awt.Font("Serif", Font.BOLD, 12));
        upButton.setMargin(new Insets(0, 0, 0, 0));
        upButton.setEnabled(false);
        upButton.setBounds(new Rectangle(529, 27, 30, 30));
        downButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                downButton_actionPerformed(e);
            }
        });
        downButton.setBounds(new Rectangle(343, 83, 30, 30));
        downButton.setToolTipText("Move the item down in the list order");
        downButton.setIcon(dnIcon);
        downButton.setPreferredSize(new Dimension(24, 24));
        downButton.setMinimumSize(new Dimension(30, 30));
        downButton.setMaximumSize(new Dimension(30, 30));
        downButton.setFont(new java.awt.Font("Serif", Font.BOLD, 12));
        downButton.setMargin(new Insets(0, 0, 0, 0));
        downButton.setEnabled(false);
        downButton.setBounds(new Rectangle(529, 89, 30, 30));
        jLabel1.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        jLabel1.setText("Commands:");
        jLabel1.setBounds(new Rectangle(5, 2, 188, 21));
        this.add(jPanel1, null);
        jPanel1.add(jLabel1, null);
        jPanel1.add(classListSCrollPane, null);
        jPanel1.add(removeButton, null);
        jPanel1.add(upButton, null);
        jPanel1.add(downButton, null);
        this.add(inputNameTextField, null);
        // The list is shown through the scroll pane's viewport; setData replaces only the list's
        // model, so this wiring stays in place.
        classListSCrollPane.getViewport().add(InputList, null);
    }

    public void setInputNames(Vector inputs)
    {
        inputNames = inputs;
    }

    public Vector getInputNames()
    {
        return inputNames;
    }

    void removeButton_actionPerformed(ActionEvent e)
    {
        int indices[] = InputList.getSelectedIndices();
        try
        {
            // Indices are removed from highest to lowest so each removal does not shift the
            // positions still waiting; for [1, 3], index 3 goes first, then 1.
            for (int i = indices.length - 1; i >= 0; i--)
            {
                int index = indices[i];
                model.removeElementAt(index);
                syncButtonStates();
            }
        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());
        }
    }

    void upButton_actionPerformed(ActionEvent e)
    {
        moveSelectedItemUp();
    }

    void downButton_actionPerformed(ActionEvent e)
    {
        moveSelectedItemDown();
    }

    /**
     * Moves the selection one place down, or to the top when it is last; the button is enabled
     * only while something is selected. After trimToSize, capacity equals size, so capacity() - 1
     * is the last index. With [a, b, c] and c selected (2 >= 2), c is removed and reinserted at 0,
     * giving [c, a, b] with index 0 selected. With b selected the result is [a, c, b] with index 2
     * selected.
     */
    void moveSelectedItemDown()
    {
        int selected = InputList.getSelectedIndex();
        int nextIndex = selected + 1;
        Object o = InputList.getSelectedValue();
        model.trimToSize();

        if (selected >= model.capacity() - 1)
        {
            // force selected to wrap around to the start
            nextIndex = 0;
            model.removeElementAt(selected);
            model.trimToSize();
            model.insertElementAt(o, 0);
        }
        else
        {
            model.removeElementAt(selected);
            model.insertElementAt(o, nextIndex);
        }

        InputList.setSelectedIndex(nextIndex);
        model.trimToSize();
        syncButtonStates();
        checkValidity();
    }

    /**
     * Moves the selection one place up, or to the end when it is first. With [a, b, c] and a
     * selected, a is removed and appended, giving [b, c, a]; after trimToSize, capacity() - 1 is
     * 2, so index 2 is selected. With c selected the list becomes [a, c, b] with index 1 selected.
     */
    void moveSelectedItemUp()
    {
        Object object = InputList.getSelectedValue();

        model.trimToSize();

        int selected = InputList.getSelectedIndex();

        if (selected == 0)
        {
            model.removeElementAt(selected);
            model.addElement(object);
            model.trimToSize();
            InputList.setSelectedIndex(model.capacity() - 1);

        }
        else
        {
            model.removeElementAt(selected);
            model.insertElementAt(object, selected - 1);
            model.trimToSize();
            InputList.setSelectedIndex(selected - 1);
        }
        syncButtonStates();
        checkValidity();
    }

    /**
     * Adds the trimmed text as a command. Blank input is ignored and leaves the field unchanged; a
     * duplicate, matched with equals through model.contains, is not added, but the field is still
     * cleared.
     */
    void inputNameTextField_actionPerformed(ActionEvent e)
    {
        String newName = inputNameTextField.getText().trim();
        if (!newName.equals(""))
        {
            if (model.contains(newName) == false)
                model.addElement(newName);
            inputNameTextField.setText("");
        }
    }

    public void setRefreshTextField(boolean refresh)
    {
        refreshTextField = refresh;
    }

    public boolean isRefreshTextField()
    {
        return refreshTextField;
    }

    void InputList_keyReleased(KeyEvent e)
    {
        syncButtonStates();
    }

    /**
     * Installs the table's "telnetCommands" model in place of the current one, so later edits act
     * on that stored object; a null table or missing key keeps the existing model, and a value of
     * another type under that key fails the cast.
     */
    public void setData(TypedHashtable hashtable)
    {
        if (hashtable != null && (DefaultListModel)hashtable.get("telnetCommands") != null)
        {
            model = (DefaultListModel)hashtable.get("telnetCommands");
            InputList.setModel(model);
        }
    }

    /**
     * Stores the current model under "telnetCommands" in this panel's data table and returns that
     * table, the same instance on every call.
     */
    public TypedHashtable getData()
    {
        data.put("telnetCommands", model);
        return data;
    }

    /**
     * Counts entries in whichever model is current, the constructor's own or the one setData
     * installed.
     */
    public int getModelSize()
    {
        return model.size();
    }

    /**
     * Every selection change, including those fired while the move methods remove and reinsert
     * items, routes here to checkValidity.
     */
    void InputList_valueChanged(ListSelectionEvent e)
    {
        checkValidity();
    }

    private void checkValidity()
    {
        

    }
 
}
