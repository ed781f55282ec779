/*
 * Shows the tasks scheduled on a remote agent controller in a single-selection list, lets the user
 * delete a task on the agent after confirmation, and refreshes an agent local time label once a
 * minute. configureObject must be called with the controller before anything that talks to the
 * agent; it fills the list model from getScheduledTasks and starts the clock timer. Each remote
 * removal is mirrored by removing the same index from the model. Selection and key events funnel
 * into syncButtonStates, which enables the remove button only while a task is selected.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.agent.RemoteAgentControler;
import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.rmi.DoURLFileRetrieval;
import com.velvedex.centralconfig.rmi.Task;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.centralconfig.util.Structure;
import com.velvedex.common.repository.BasicTransaction;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Editor panel that lists the tasks scheduled on a remote agent, lets the user
 * remove the selected task and shows the agent's local time.
 */
public class RMATasksPanel extends DefaultEditor {

    JmHeaderPanel mainTitleLabel;

    JPanel jPanel1 = new JPanel();

    BorderLayout borderLayout1 = new BorderLayout();

    /**
     * Holds the Task objects returned by the agent; the cell renderer turns each one into its
     * label and icon.
     */
    DefaultListModel model = new DefaultListModel();

    final ImageIcon newIage = IconLib.getImageIcon("resources/new24.gif");

    final ImageIcon rmIcon = IconLib.loadImageIcon("resources/delete.gif");

    final ImageIcon dnIcon = IconLib.loadImageIcon("resources/movedn.gif");

    final ImageIcon upIcon = IconLib.loadImageIcon("resources/moveup.gif");

    /**
     * Stays null until configureObject receives a RemoteAgentControler; the refresh, remove,
     * scheduling and timer paths all dereference it.
     */
    RemoteAgentControler rac = null;

    JScrollPane classListSCrollPane = new JScrollPane();
    /**
     * Single selection mode is set in jbInit, so the selected-indices array used by remove holds
     * at most one entry.
     */
    JList InputList = new JList(model);

    JmShadedPanel jPanel2 = new JmShadedPanel();

    BorderLayout borderLayout2 = new BorderLayout();

    JButton removeButton = new JButton();

    JToolBar jToolBar1 = new JToolBar("RMA Tasks Panel");

    BorderLayout borderLayout3 = new BorderLayout();

    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JLabel alt = new JLabel();
    BorderLayout borderLayout4 = new BorderLayout();

    /**
     * Timer period in milliseconds: 60000 ms is one minute, matching the label's tooltip, and a
     * delay of 0 makes the first clock update run at once.
     */
    long period = (60000);
    long delay = (0);
    /**
     * Flag read by the timer task; clearing it stops label updates without cancelling the Timer.
     */
    boolean on = false;

    public static void main(String[] args) {
    }

    /**
     * Layout failures are printed and swallowed, so the panel can come back only partly built.
     */
    public RMATasksPanel() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears the model before the null check, so a null answer from the agent leaves an empty list
     * rather than stale entries. Each task description is also echoed to standard output.
     */
    private void updateTaskList() {
        Task[] tks = rac.getScheduledTasks();

        model.removeAllElements();

        if (tks == null) {
            return;
        }

        for (int i = 0; i < tks.length; i++) {
            System.out.println(" " + tks[i].getDescription());
            model.addElement(tks[i]);
        }
    }

    /**
     * Any other object is ignored but still returns true and still starts the timer if it is not
     * already on; the on flag keeps repeated calls from creating more timers.
     */
    public boolean configureObject(Object obj) {
        if (obj instanceof RemoteAgentControler) {
            rac = (RemoteAgentControler) obj;

            updateTaskList();

        }

        if (!isOn())
            startTimer();

        return true;
    }

    /**
     * Builds the component tree: the header at the top; the etched task area in the centre, with
     * the list inside a shaded panel in the scroll viewport and a vertical toolbar holding the
     * remove button on the right; and the agent time footer at the bottom.
     */
    private void jbInit()
            throws Exception {
        mainTitleLabel = new JmHeaderPanel("Tasks Details", "Below is a table of all the known schedules tasks", "resources/sdownload.png");

        mainTitleLabel.setOpaque(true);
        mainTitleLabel.setTabLabel("Tasks");

        mainTitleLabel.setSolidFill(true);
        mainTitleLabel.setShaded(true);

        mainTitleLabel.setRightColor(Color.white);
        mainTitleLabel.setLeftColor(Color.white);

        setLayout(borderLayout1);

        jPanel1.setBorder(BorderFactory.createEtchedBorder());

        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout3);
        classListSCrollPane.setOpaque(false);
        InputList.setOpaque(false);
        InputList.setCellRenderer(new RMATaskCellRenderer());
        InputList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        InputList.setFont(new Font("Dialog", Font.PLAIN, 14));
        InputList.setBorder(null);
        InputList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                InputList_valueChanged(e);
            }
        });
        InputList.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                InputList_keyReleased(e);
            }
        });
        jPanel2.setLayout(borderLayout2);
        jPanel2.setFont(new Font("Dialog", Font.PLAIN, 11));
        // Starts disabled because nothing is selected yet; syncButtonStates enables it later.
        removeButton.setEnabled(false);
        removeButton.setMargin(new Insets(0, 0, 0, 0));
        removeButton.setFont(new Font("Serif", Font.BOLD, 12));
        removeButton.setMaximumSize(new Dimension(28, 28));
        removeButton.setMinimumSize(new Dimension(28, 28));
        removeButton.setOpaque(false);
        removeButton.setPreferredSize(new Dimension(28, 28));
        removeButton.setToolTipText("erase selection from list");
        removeButton.setFocusPainted(false);
        removeButton.setIcon(rmIcon);
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeButton_actionPerformed(e);
            }
        });
        jToolBar1.setOrientation(SwingConstants.VERTICAL);
        jToolBar1.setOpaque(false);
        jToolBar1.setFloatable(false);
        jLabel1.setFont(new Font("Dialog", Font.PLAIN, 11));
        jLabel1.setText("Agent Local Time: ");
        alt.setBorder(BorderFactory.createLoweredBevelBorder());
        alt.setToolTipText("updates every minute");
        alt.setText("00:00:00");
        jPanel3.setLayout(borderLayout4);
        jPanel3.setOpaque(false);
        jPanel4.setOpaque(false);
        add(mainTitleLabel, BorderLayout.NORTH);
        add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(classListSCrollPane, BorderLayout.CENTER);
        jPanel1.add(jToolBar1, BorderLayout.EAST);
        jToolBar1.add(removeButton, null);
        add(jPanel3, BorderLayout.SOUTH);
        jPanel3.add(jPanel4, BorderLayout.WEST);
        jPanel4.add(jLabel1, null);
        jPanel4.add(alt, null);
        classListSCrollPane.getViewport().add(jPanel2, null);
        jPanel2.add(InputList, BorderLayout.CENTER);
    }

    void removeButton_actionPerformed(ActionEvent e) {
        int index;

        // Indices and values are captured before any removal, so each index still pairs with its
        // value as the model shrinks.
        int[] selectedToDie = InputList.getSelectedIndices();
        Object[] selectedObjectToDie = InputList.getSelectedValues();

        try {
            // Walk backwards so earlier removals do not shift later indices.
            for (int j = selectedToDie.length - 1; j >= 0; j--) {
                index = selectedToDie[j];

                // Each task gets its own confirmation; declining skips only that one.
                if (ShowDialog.getConfirmation(null, "Remove Task", "Delete the selected task ?")) {

                    // The agent is updated first; if this call throws, the catch below prints the
                    // error, the model entry stays and the loop stops.
                    rac.removeScheduledTasks((Task) selectedObjectToDie[j]);

                    model.removeElementAt(index);

                    syncButtonStates();

                }
            }
        } catch (Exception sd) {
            System.out.println(sd.toString());
        }
    }

    void upButton_actionPerformed(ActionEvent e) {
        moveSelectedItemUp();
    }

    void downButton_actionPerformed(ActionEvent e) {
        moveSelectedItemDown();
    }

    /**
     * A selection is required: with none, the index is -1 and removeElementAt throws. After
     * trimToSize the capacity equals the element count, so the test compares against the last
     * index. With three items, index 2 moves to 0 and index 1 moves to 2.
     */
    void moveSelectedItemDown() {
        int index = InputList.getSelectedIndex();
        int insertIndex = index + 1;
        Object cur = InputList.getSelectedValue();
        model.trimToSize();

        // The last item wraps around to the top of the list.
        if (index >= model.capacity() - 1) {
            insertIndex = 0;
            model.removeElementAt(index);
            model.trimToSize();
            model.insertElementAt(cur, 0);
        } else {
            model.removeElementAt(index);
            model.insertElementAt(cur, insertIndex);
        }

        InputList.setSelectedIndex(insertIndex);
        model.trimToSize();
        syncButtonStates();
        checkValidity();
    }

    /**
     * Works like moveSelectedItemDown in reverse. With three items, index 0 is appended and
     * reselected at capacity minus one, which is 2 after trimming; any other index swaps with the
     * item above it.
     */
    void moveSelectedItemUp() {
        Object cur = InputList.getSelectedValue();    // The value stored in the list.

        model.trimToSize();

        int index = InputList.getSelectedIndex();
        // The first item wraps around to the bottom of the list.
        if (index == 0) {
            model.removeElementAt(index);
            model.addElement(cur);
            model.trimToSize();
            index = model.capacity() - 1;
            InputList.setSelectedIndex(index);
        } else {
            model.removeElementAt(index);
            model.insertElementAt(cur, index - 1);
            model.trimToSize();
            index = index - 1;
            InputList.setSelectedIndex(index);
        }

        syncButtonStates();
        checkValidity();
    }

    /**
     * Keyboard navigation re-evaluates the button after the key is released.
     */
    void InputList_keyReleased(KeyEvent e) {
        syncButtonStates();
    }

    void InputList_valueChanged(ListSelectionEvent e) {
        checkValidity();
    }

    private void updateList() {
    }

    /**
     * The remove button is enabled exactly when some list value is selected; nothing happens while
     * the list reference is null.
     */
    private void syncButtonStates() {
        if (InputList != null) {
            Object selected = InputList.getSelectedValue();

            boolean state = false;

            if (selected != null) {
                state = true;
            }

            removeButton.setEnabled(state);
        }

    }

    private void checkValidity() {
        syncButtonStates();
    }

    /**
     * Records a transaction in the central repository first so that its ID can be copied into the
     * task's XACT.ID attribute. It then schedules a file retrieval with relative timing and an
     * offset of 10000, and reloads the list to show the new task. A RemoteException at any step is
     * ignored.
     */
    void xjButton1_actionPerformed(ActionEvent e) {
        BasicTransaction xact = new BasicTransaction("Test file xfer", "UI" + Lib.getHostName(), 101, new Date(), new Date());

        try {
            ConfigurationContext.getCurrentRemoteCentralRepository().putTransactionRMI(xact);

            Structure urlTaskStruct = new Structure();
            urlTaskStruct.setAttributeValue("SERVER_NAME", "files.example");
            urlTaskStruct.setAttributeValue("SERVER_PORT", "80");
            urlTaskStruct.setAttributeValue("SRC_FILE_NAME", "zips.zip");
            urlTaskStruct.setAttributeValue("DST_FILE_NAME", "c:\\a1zip.zip");
            urlTaskStruct.setAttributeValue("XACT.ID", xact.getID() + "");

            DoURLFileRetrieval urlTask = new DoURLFileRetrieval(urlTaskStruct);
            new Date();
            urlTask.setRelativeTime(true);
            urlTask.setOffsetTime(10000);

            boolean added = rac.addScheduledTask(urlTask);
            System.out.println(" Task added " + added);

            this.updateTaskList();
        } catch (RemoteException ex) {

        }
    }

    public void setOn() {
        on = true;
    }

    public void setOff() {
        on = false;
    }

    public boolean isOn() {
        return on;
    }

    // Periodically refreshes the agent local time label while the panel is on.
    void startTimer() {
        // The flag is set before scheduling, so the first run, due at once with delay 0, already
        // passes the isOn check.
        setOn();
        // Each call creates a new Timer with its own thread; setOff only makes the runs skip the
        // update.
        Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                if (isOn()) {
                    try {
                        // A failed remote time query leaves the previous text in place until the
                        // next tick.
                        alt.setText(new Date(rac.getCurrentTime()) + "");
                    } catch (RemoteException re) {
                    }
                }
            }
        }, delay, period);
    }

    /**
     * Sends a fixed download broadcast through the central repository; any failure is printed.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        try {
            ConfigurationContext.getCurrentRemoteCentralRepository().broadcastDownloadMessageRMI("test001", 11);
        } catch (Exception me) {
            me.printStackTrace();
        }
    }

}
