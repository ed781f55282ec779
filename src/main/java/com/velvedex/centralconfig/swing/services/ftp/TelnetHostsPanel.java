/*
 * Edits a list of telnet host entries, each stored as the text "host,username", in a Swing panel
 * laid out with absolute coordinates. The host, username and password fields sit in a top row, and
 * Enter in any of them or the add button feeds updateList, which appends a new entry to the shared
 * list model. The list's selection drives the remove, up and down buttons through
 * syncButtonStates. setData and getData exchange that same model with the caller under the key
 * "telnetHosts", so edits made here are visible through the returned table without copying.
 */
package com.velvedex.centralconfig.swing.services.ftp;

import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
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
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;

public class TelnetHostsPanel extends JmPanel
{
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Returned by every getData call as the same instance, so callers share one table across
     * calls.
     */
    TypedHashtable data = new TypedHashtable();
    /**
     * Replaced wholesale by setData; every list operation below reads this field, so it must stay
     * the model the JList is showing.
     */
    DefaultListModel model = new DefaultListModel();
    JScrollPane classListSCrollPane = new JScrollPane();
    JList InputList = new JList(model);
    JButton removeButton = new JButton();
    JButton upButton = new JButton();
    JButton downButton = new JButton();
    private Vector inputNames;
    /**
     * Defaults to false, in which case clicking an entry leaves the host field untouched.
     */
    protected boolean refreshTextField;
    JTextField hostName = new JTextField();
    JPanel jPanel1 = new JPanel();
    TitledBorder titledBorder1;
    final ImageIcon rmIcon = new ImageIcon(getClass().getResource("resources/delete.gif"));

    final ImageIcon dnIcon = new ImageIcon(getClass().getResource("resources/movedn.gif"));

    final ImageIcon upIcon = new ImageIcon(getClass().getResource("resources/moveup.gif"));

    final ImageIcon addIcon = new ImageIcon(getClass().getResource("resources/add.gif"));

    /**
     * A single click copies the clicked entry's full "host,username" text into the host field when
     * refreshTextField is set, and clears the field when nothing is selected; a double click
     * changes nothing, but the button states are still resynced.
     */
    MouseListener mouseListener = new MouseAdapter ()
    {
        public void mouseClicked (MouseEvent e)
        {
            int index = InputList.locationToIndex (e.getPoint ());

            if (e.getClickCount () == 2)
            {
            }
            else
            {
                Object o = InputList.getSelectedValue ();

                if (o != null)
                {
                    if (refreshTextField)
                        hostName.setText (o.toString ());
                }
                else
                    hostName.setText ("");

            }

            syncButtonStates ();
        }
    };

    /**
     * Enables remove, up and down together only while an entry is selected; the move methods rely
     * on this to avoid running with a selected index of -1.
     */
    private void syncButtonStates ()
    {
        if (InputList != null)
        {
            Object o = InputList.getSelectedValue ();

            boolean enabled = false;

            if (o != null)
                enabled = true;

            removeButton.setEnabled (enabled);
            upButton.setEnabled (enabled);
            downButton.setEnabled (enabled);
        }

    }

    /**
     * Exceptions from building the components are printed rather than thrown, so a panel can come
     * back partly built.
     */
    public TelnetHostsPanel ()
    {
        try
        {
            jbInit ();
            this.setTabLabel ("Telnet Hosts");
        }

        catch (Exception e)
        {
            e.printStackTrace ();
        }

    }

    JLabel jLabel1 = new JLabel();
    JTextField userName = new JTextField();
    JPasswordField jPasswordField1 = new JPasswordField();

    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JButton addButton = new JButton();

    /**
     * With a null layout every bounds rectangle is absolute; the list, its label and the remove,
     * up and down buttons are positioned relative to jPanel1, which itself sits at (10, 60) in
     * this panel.
     */
    private void jbInit () throws Exception
    {
        titledBorder1 = new TitledBorder ("Invocation Information");
        this.setLayout (null);
        classListSCrollPane.setOpaque (false);
        classListSCrollPane.setBounds (new Rectangle (8, 24, 509, 183));
        classListSCrollPane.getVerticalScrollBar ().setUnitIncrement (10);
        classListSCrollPane.getHorizontalScrollBar ().setUnitIncrement (10);
        InputList.setOpaque (false);
        InputList.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
        InputList.setFont (new java.awt.Font ("Dialog", java.awt.Font.PLAIN, 14));
        // A selection change runs checkValidity, while the button states are synced from the mouse
        // and key handlers instead.
        InputList.addListSelectionListener (new javax.swing.event.ListSelectionListener ()
        {
            public void valueChanged (ListSelectionEvent e)
            {
                InputList_valueChanged (e);
            }
        });
        InputList.addKeyListener (new java.awt.event.KeyAdapter ()
        {
            public void keyReleased (KeyEvent e)
            {
                InputList_keyReleased (e);
            }
        });
        InputList.addMouseListener (mouseListener);
        removeButton.setEnabled (false);
        removeButton.setMargin (new Insets (0, 0, 0, 0));
        removeButton.setFont (new java.awt.Font ("Serif", java.awt.Font.BOLD, 12));
        removeButton.setMaximumSize (new Dimension (30, 30));
        removeButton.setMinimumSize (new Dimension (30, 30));
        removeButton.setPreferredSize (new Dimension (24, 24));
        removeButton.setToolTipText ("erase selection from list");
        removeButton.setIcon (rmIcon);
        removeButton.setBounds (new Rectangle (529, 58, 30, 30));
        hostName.addActionListener (new java.awt.event.ActionListener ()
        {
            public void actionPerformed (ActionEvent e)
            {
                hostName_actionPerformed (e);
            }
        });
        hostName.setToolTipText ("Telnet Command");
        hostName.setBounds (new Rectangle (21, 20, 170, 28));
        removeButton.addActionListener (new java.awt.event.ActionListener ()
        {
            public void actionPerformed (ActionEvent e)
            {
                removeButton_actionPerformed (e);
            }
        });
        jPanel1.setOpaque (false);
        jPanel1.setBounds (new Rectangle (10, 60, 575, 220));
        jPanel1.setLayout (null);
        upButton.addActionListener (new java.awt.event.ActionListener ()
        {
            public void actionPerformed (ActionEvent e)
            {
                upButton_actionPerformed (e);
            }
        });
        upButton.setToolTipText ("Move the item up in the list order");
        upButton.setIcon (upIcon);
        upButton.setPreferredSize (new Dimension (24, 24));
        upButton.setMinimumSize (new Dimension (30, 30));
        upButton.setMaximumSize (new Dimension (30, 30));
        upButton.setFont (new java.awt.Font ("Serif", java.awt.Font.BOLD, 12));
        upButton.setMargin (new Insets (0, 0, 0, 0));
        upButton.setEnabled (false);
        upButton.setBounds (new Rectangle (529, 27, 30, 30));
        downButton.addActionListener (new java.awt.event.ActionListener ()
        {
            public void actionPerformed (ActionEvent e)
            {
                downButton_actionPerformed (e);
            }
        });
        downButton.setBounds (new Rectangle (343, 83, 30, 30));
        downButton.setToolTipText ("Move the item down in the list order");
        downButton.setIcon (dnIcon);
        downButton.setPreferredSize (new Dimension (24, 24));
        downButton.setMinimumSize (new Dimension (30, 30));
        downButton.setMaximumSize (new Dimension (30, 30));
        downButton.setFont (new java.awt.Font ("Serif", java.awt.Font.BOLD, 12));
        downButton.setMargin (new Insets (0, 0, 0, 0));
        downButton.setEnabled (false);
        downButton.setBounds (new Rectangle (529, 89, 30, 30));
        jLabel1.setFont (new java.awt.Font ("Dialog", java.awt.Font.PLAIN, 11));
        jLabel1.setText ("Configured Hosts:");
        jLabel1.setBounds (new Rectangle (5, 2, 188, 21));
        userName.setBounds (new Rectangle (207, 20, 134, 28));
        userName.addActionListener (new java.awt.event.ActionListener ()
        {
            public void actionPerformed (ActionEvent e)
            {
                userName_actionPerformed (e);
            }
        });
        jPasswordField1.setBounds (new Rectangle (354, 20, 147, 28));
        jPasswordField1.addActionListener (new java.awt.event.ActionListener ()
        {
            public void actionPerformed (ActionEvent e)
            {
                jPasswordField1_actionPerformed (e);
            }
        });
        jLabel2.setFont (new java.awt.Font ("Dialog", java.awt.Font.PLAIN, 11));
        jLabel2.setText ("Hostname");
        jLabel2.setBounds (new Rectangle (21, 0, 162, 20));
        jLabel3.setBounds (new Rectangle (207, 0, 122, 20));
        jLabel3.setText ("Username");
        jLabel3.setFont (new java.awt.Font ("Dialog", java.awt.Font.PLAIN, 11));
        jLabel4.setBounds (new Rectangle (354, 0, 162, 20));
        jLabel4.setText ("Password");
        jLabel4.setFont (new java.awt.Font ("Dialog", java.awt.Font.PLAIN, 11));
        addButton.setBounds (new Rectangle (529, 89, 30, 30));
        addButton.setMargin (new Insets (0, 0, 0, 0));
        addButton.setFont (new java.awt.Font ("Serif", java.awt.Font.BOLD, 12));
        addButton.setMaximumSize (new Dimension (30, 30));
        addButton.setMinimumSize (new Dimension (30, 30));
        addButton.setPreferredSize (new Dimension (24, 24));
        addButton.setToolTipText ("add host details");
        addButton.setIcon (addIcon);
        addButton.setBounds (new Rectangle (509, 19, 30, 30));
        addButton.addActionListener (new java.awt.event.ActionListener ()
        {
            public void actionPerformed (ActionEvent e)
            {
                addButton_actionPerformed (e);
            }
        });
        this.add (jLabel2, null);
        this.add (jLabel3, null);
        this.add (jLabel4, null);
        this.add (hostName, null);
        this.add (jPasswordField1, null);
        this.add (jPanel1, null);
        jPanel1.add (jLabel1, null);
        jPanel1.add (classListSCrollPane, null);
        jPanel1.add (removeButton, null);
        jPanel1.add (upButton, null);
        jPanel1.add (downButton, null);
        this.add (userName, null);
        this.add (addButton, null);
        // The list is placed in the scroll pane's viewport, so it scrolls rather than growing past
        // the 509 by 183 area.
        classListSCrollPane.getViewport ().add (InputList, null);
    }

    public void setInputNames (Vector names)
    {
        inputNames = names;
    }

    public Vector getInputNames ()
    {
        return inputNames;
    }

    /**
     * Walks the selected indices from last to first so that removing one entry does not shift the
     * indices still to be removed; any exception is printed and the remaining removals are
     * abandoned.
     */
    void removeButton_actionPerformed (ActionEvent e)
    {
        int[] o = InputList.getSelectedIndices ();

        try
        {

            for (int i = o.length - 1; i >= 0; i--)
            {
                int index = o[i];

                model.removeElementAt (index);

                syncButtonStates ();
            }
        }
        catch (Exception exc)
        {
            System.out.println (exc.toString ());
        }
    }

    void upButton_actionPerformed (ActionEvent e)
    {
        moveSelectedItemUp ();
    }

    void downButton_actionPerformed (ActionEvent e)
    {
        moveSelectedItemDown ();
    }

    /**
     * Moves the selected entry one place down, wrapping the last entry to the top. After
     * trimToSize the capacity equals the size, so capacity() - 1 is the last index; with three
     * entries and index 2 selected, the entry is removed and reinserted at 0, and selection
     * follows it to 0. With index 0 selected it is removed and reinserted at 1.
     */
    void moveSelectedItemDown ()
    {
        int index = InputList.getSelectedIndex ();

        int newIndex = ( (index) + 1);

        Object o = InputList.getSelectedValue ();

        model.trimToSize ();

        // The comparison is only reliable because trimToSize just ran; without it capacity could
        // exceed the size and the wrap would never trigger.
        if ( (index) >= (model.capacity () - 1))
        {

            newIndex = 0;

            model.removeElementAt (index);

            model.trimToSize ();

            model.insertElementAt (o, 0);
        }
        else
        {

            model.removeElementAt (index);

            model.insertElementAt (o, newIndex);
        }

        // Reselects the moved entry at its new position so repeated clicks keep moving the same
        // item.
        InputList.setSelectedIndex (newIndex);

        model.trimToSize ();

        syncButtonStates ();

        checkValidity ();
    }

    /**
     * Moves the selected entry one place up, wrapping the first entry to the bottom; with entries
     * A, B, C and A selected, A is removed and appended, giving B, C, A with index 2 selected.
     */
    void moveSelectedItemUp ()
    {

        Object mo = InputList.getSelectedValue ();

        model.trimToSize ();

        int selectedIndex = InputList.getSelectedIndex ();

        if (selectedIndex == 0)
        {
            model.removeElementAt (selectedIndex);
            model.addElement (mo);
            model.trimToSize ();
            // Trimming first makes capacity() - 1 the index of the entry just appended.
            InputList.setSelectedIndex (model.capacity () - 1);
        }
        else
        {
            model.removeElementAt (selectedIndex);
            model.insertElementAt (mo, selectedIndex - 1);
            model.trimToSize ();
            InputList.setSelectedIndex (selectedIndex - 1);
        }

        syncButtonStates ();

        checkValidity ();
    }

    void hostName_actionPerformed (ActionEvent e)
    {
        updateList ();
    }

    public void setRefreshTextField (boolean refreshTextField)
    {
        this.refreshTextField = refreshTextField;
    }

    public boolean isRefreshTextField ()
    {
        return refreshTextField;
    }

    void InputList_keyReleased (KeyEvent e)
    {
        syncButtonStates ();
    }

    /**
     * Adopts the caller's model only when the table holds one under "telnetHosts"; otherwise the
     * current entries stay. The JList must be pointed at the new model too, since it keeps its own
     * reference.
     */
    public void setData (
            TypedHashtable inputData)
    {
        DefaultListModel dlm = (DefaultListModel)inputData.get ("telnetHosts");
        if (dlm != null)
        {
            model = dlm;
            InputList.setModel (model);
        }
    }

    /**
     * Stores the live model rather than a copy, so later edits in the panel change what the caller
     * already holds.
     */
    public TypedHashtable getData ()
    {
        data.put ("telnetHosts", model);
        return data;
    }

    public int getModelSize ()
    {
        return model.size ();
    }

    void InputList_valueChanged (ListSelectionEvent e)
    {
        checkValidity ();
    }

    private void checkValidity ()
    {}

    /**
     * Builds the entry from the trimmed host text and the untrimmed username, so host " srv1 "
     * with user "admin" gives "srv1,admin". An empty host does nothing; an empty username or an
     * exact duplicate entry just clears the host field, and a successful add clears it too.
     */
    private void updateList ()
    {
        String str = hostName.getText ().trim ();

        if (str.equals (""))
            return;

        if (model.contains (str + "," + userName.getText ()) || userName.getText ().equals (""))
        {
            hostName.setText ("");
            return;
        }

        model.addElement (str + "," + userName.getText ());

        hostName.setText ("");
    }

    /**
     * Enter in the username field, the password field or a click on the add button all go through
     * updateList, so each path applies the same checks.
     */
    void userName_actionPerformed (ActionEvent e)
    {
        updateList ();
    }

    void jPasswordField1_actionPerformed (ActionEvent e)
    {
        updateList ();
    }

    void addButton_actionPerformed (ActionEvent e)
    {
        updateList ();
    }

}
