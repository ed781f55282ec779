/*
 * Shows every transaction from the current remote repository in a table and keeps it current in
 * two ways. The first is a full reload through updateTable, run by the constructor, a popup menu
 * item, a java.util.Timer and unknown editor event ids. The second is row-level edits that
 * editorEventFired makes for add, update and delete events. Each row built by createDataRow
 * carries its Transaction after the visible columns, and findTransaction matches rows by that
 * transaction's ID. The on flag gates the timer without stopping it, and addNotify and
 * removeNotify create and cancel the timer as the panel enters and leaves a window.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicTransaction;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.Transaction;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.TimedAction;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Printable is met by delegating to the table, and TimedAction through setOn, setOff, isOn and
 * doScheduledTask.
 */
public class AllXactionsPanel extends DefaultEditor
    implements Printable, TimedAction {
  /**
   * jbInit replaces this table with one built from the five column definitions; the popup items
   * are added after that, so they land on the table actually shown.
   */
  JmTable jTable1 = new JmTable();
  BorderLayout borderLayout1 = new BorderLayout();

  /**
   * Scaled to 18 by 18 pixels to fit inside the 28 by 28 reset button.
   */
  final ImageIcon reset = IconLib.createScaledImageIcon(IconLib.getImageIcon(
      "resources/undo24.gif"), 18, 18);

  /**
   * Set by resetButton_actionPerformed to the selected row's transaction, and it keeps holding it
   * afterwards.
   */
  Transaction target = null;

  /**
   * Kept as a field so the toggle listener can retitle it; its text names the action the next
   * click would take.
   */
  JMenuItem mi2 = null;

  /**
   * Registers this panel with ConfigurationContext so editorEventFired receives editor events;
   * hooked is static, so it reflects the last call made by any instance.
   */
  public void hookListeners() {
    ConfigurationContext.registerJmEditorEventListener(this);
    hooked = true;
  }

  public void unhookListeners() {
    ConfigurationContext.deRegisterJmEditorEventListener(this);
    hooked = false;
  }

  public String getTabLabel() {
    return "Transactions";
  }

  /**
   * The table receives the page index and its answer is returned unchanged.
   */
  public int print(Graphics g, PageFormat pf, int pi)
      throws PrinterException {
    return jTable1.print(g, pf, pi);
  }

  void test(RemoteCentralRepository rcr) {
    try {
      rcr.putTransactionRMI(new BasicTransaction("my transaction", "my initiator", 99, new Date(),
                                                 new Date()));
      rcr.putTransactionRMI(new BasicTransaction("my transaction", "my initiator", 101, new Date(),
                                                 new Date()));
    } catch(RemoteException e) {
      e.printStackTrace();
    }
  }

  /**
   * Order matters: jbInit builds the table before the popup items are added, and the first
   * updateTable fills it before the timer starts. The timer exists before setOn, so a first tick
   * that arrives in between sees isOn false and is skipped. Because timer is already set, the
   * addNotify on first display does not start a second one. Any exception is printed and leaves a
   * partly built panel.
   */
  public AllXactionsPanel() {
    try {
      jbInit();
      jTable1.getPopupMenu().addSeparator();

      JMenuItem mi1 = new JMenuItem("Refresh Now");

      jTable1.getPopupMenu().add(mi1);

      mi1.addActionListener(
          new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          updateTable();
        }
      });

      mi2 = new JMenuItem("Switch AutoRefresh Off");
      jTable1.getPopupMenu().add(mi2);

      // Flips the on flag that the timer task checks and retitles the item to the opposite action;
      // the timer keeps its schedule either way.
      ActionListener jtf = new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          if(isOn()) {
            setOff();
            mi2.setText("Switch AutoRefresh On");

          } else {
            setOn();
            mi2.setText("Switch AutoRefresh Off");
          }
        }
      };

      mi2.addActionListener(jtf);

      updateTable();

      installTimer();

      hookListeners();

      setOn();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Ignores the event while the panel is hidden, while another frame has focus, or when the
   * argument isn't a Transaction. Example: id 2 with a transaction of ID 7 finds the row holding
   * ID 7, replaces it, sorts the table and sends the updated message. If no row has ID 7, nothing
   * changes, but the sort and the message still happen.
   */
  public void editorEventFired(JmEditorEvent ee) {
    try {
      if(!isShowing()) {
        return;
      }

      if((ConfigurationContext.getCurrentFocusedFrame() != null) &&
         !ConfigurationContext.getCurrentFocusedFrame().isAncestorOf(this)) {
        return;
      }

      if(!(ee.arg instanceof Transaction)) {
        return;
      }

      // Switched on only after the filters pass, yet the finally block calls showWorking(false) on
      // every exit, including the early returns above.
      ConfigurationContext.showWorking(true);

      Transaction tra = (Transaction)ee.arg;

      if(tra == null) {
        ConfigurationContext.getLogger().logSystem(Logger.WARN, "AllTransactionPanel", "editorEventFired: editor event fired with null Transaction item");
        return;
      }

      // ids 1 and 64 add a row, 2 updates and 4 deletes the transaction's row,
      // 8 is ignored and anything else reloads the whole table
      switch(ee.id) {

          case 1:
          case 64: {
            addRow(tra);
            break;
          }

          case 2: {
            updateRow(tra);
            break;
          }

          case 4: {
            deleteRow(tra);
            break;
          }

          case 8: {
            return;

          }

            default: {
                updateTable();
              return;
          }
      }

      // Only the add, update and delete cases reach this point; id 8 and the full reload return
      // earlier and skip the sort and the message.
      jTable1.sort();

      sendUpdatedMessage();
    } catch(Exception e) {
      // Failures are logged as warnings and not rethrown to the caller.
      ConfigurationContext.getLogger().logSystem(Logger.WARN,
                                                 "AllTransactionPanel",
                                                 "editorEventFired: " +
                                                 e.toString());
    } finally {
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * This removes the transaction's row. A transaction not in the table leaves it unchanged.
   */
  private void deleteRow(Transaction tra) {
    int i = findTransaction(tra);
    if(i > -1) {
      jTable1.removeRow(i);
    }
      
  }

  /**
   * This replaces the transaction's row. A transaction not in the table changes nothing.
   */
  private void updateRow(Transaction object) {
    int i = findTransaction(object);
    if(i > -1) {
      jTable1.updateRow(i, createDataRow(object));
    }
      
      
  }

  /**
   * Returns the first row whose transaction has the same ID, or -1; rows that throw are skipped.
   */
  private int findTransaction(Transaction tra) {
    int rc = jTable1.getTable().getRowCount();
    for(int i = 0; i < rc; i++) {
      try {
        if(((Transaction)jTable1.getObjectAtRow(i)).getID() == tra.getID()) {
          return i;
        }
      } catch(Exception e) {
      }
    }
    return -1;
  }

  private void addRow(Transaction theTransaction) {
    // Appends without looking for an existing row with the same ID, so a repeated add event for
    // one transaction gives two rows.
    jTable1.addRow(createDataRow(theTransaction));
  }

  /**
   * Builds a six-element row: the five values in the column order set in jbInit, then the
   * Transaction itself, kept after the visible columns. The status comes from a cast to
   * BasicTransaction. Any exception, such as one from a different Transaction type, prints a trace
   * and yields null.
   */
  private Vector createDataRow(Transaction theTransaction) {
    try {
      Vector clm = new Vector(3, 1);
        clm.addElement(theTransaction.getDescription());
        clm.addElement(theTransaction.getInitiator());
        clm.addElement(((BasicTransaction)theTransaction).getTransactionStatusAsString() + "");
        clm.addElement(theTransaction.getCreationTime());
        clm.addElement(theTransaction.getModifiedTime());
        clm.addElement(theTransaction);
      clm.trimToSize();
      
      return clm;
    } catch(Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * The timer and the other callers (menu, editor events, constructor) all call updateTable. This
   * lock keeps two reloads from interleaving their setNewData calls.
   */
  Object lock = new Object();

  /**
   * Replaces all rows with a fresh getAllTransactions fetch; for example, 12 fetched transactions
   * show "host count 12" beside the repository ident. With no repository it returns before
   * touching the table, so the old rows stay. Exceptions are printed and leave the previous data
   * in place.
   */
  public void updateTable() {
    synchronized(lock) {
      RemoteCentralRepository rcr = null;

      try {
        Transaction[] tran = null;
        try {
          rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
          
          
        } catch(Exception ex) {
          jLabel1.setText("Repository: not contactable");
         
        }
        
        if(rcr == null ) {
          jLabel1.setText("Repository: no transactions");
          return;
        } 
          
          tran = rcr.getAllTransactions();
    
          jLabel1.setText("Repository: " + rcr.getIdent() + " host count " + tran.length);
    
          // Sized to the fetched count, so the vector doesn't grow while rows are added.
          Vector data = new Vector(tran.length);
    
          for(int i = 0; i < tran.length; i++) {
            data.addElement( createDataRow(tran[i]));
          }

          jTable1.getTable().invalidate();
          jTable1.setNewData(data);
        jTable1.getTable().revalidate();
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
  }

  static boolean hooked = false;
  /**
   * Shared frame used only by main to show a standalone panel.
   */
  static JFrame jf = new JFrame();
  JLabel jLabel1 = new JLabel();
  JmHeaderPanel mainTitleLabel;
  Timer timer;
  /**
   * The period is in milliseconds: 30000 means a reload every 30 seconds. With a delay of 0, the
   * first tick comes right after installTimer. Both values are read only by installTimer, which
   * the constructor and addNotify call, so later changes don't affect the running timer.
   */
  public int refreshPeriod = 30000;
  public int updateDelay = 0;
  JButton resetButton = new JButton();
  JToolBar jToolBar1 = new JToolBar();

  /**
   * Construction already performs the first reload and starts the timer, so main only has to put
   * the panel in a window.
   */
  public static void main(String[] p) {
    AllXactionsPanel mlp = new AllXactionsPanel();

    jf.getContentPane().add(mlp);

    jf.pack();

    jf.show();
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

  /**
   * java.util.Timer runs the task on its own background thread, which hands doScheduledTask to the
   * Swing thread, where editor events change the rows. Switching auto-refresh off skips ticks but
   * leaves the schedule running. At a fixed rate, late runs are caught up back to back.
   */
  public void installTimer() {
    timer = new Timer();

    TimerTask tf = new TimerTask() {
      public void run() {
        // Checked on the timer thread at each tick; when auto-refresh is off the tick does
        // nothing, and the next one still follows on schedule.
        if(isOn()) {
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              doScheduledTask();
            }
          });
        }
      }
    };

    timer.scheduleAtFixedRate(tf, updateDelay, refreshPeriod);
  }

  /**
   * Closing the panel's window cancels the timer, so it no longer reloads or holds the panel; shown
   * in a window again, the panel starts a new one.
   */
  public void addNotify() {
    super.addNotify();
    if(timer == null) {
      installTimer();
    }
  }

  /**
   * The field is cleared because a cancelled java.util.Timer cannot be scheduled again, so the
   * next addNotify must build a fresh one.
   */
  public void removeNotify() {
    timer.cancel();
    timer = null;
    super.removeNotify();
  }

  boolean on = false;

  /**
   * Entered from the timer task already on the Swing thread, through invokeLater.
   */
  public void doScheduledTask() {
    updateTable();
  }

  /**
   * Builds the table from five column definitions and an empty second vector, places the header,
   * table and status label, and puts the reset button in a non-floating toolbar that
   * setUplinkToolBar hands over.
   */
  private void jbInit() throws Exception {
    mainTitleLabel = new JmHeaderPanel(
        "Transactions Report",
        "Below is a table of all the current transactions",
        "resources/scxact.png");

    this.setLayout(borderLayout1);

    Vector v = new Vector();
    Vector vw = new Vector();

    v.addElement(new ColumnData("Description" , 100, JLabel.CENTER, false));
    v.addElement(new ColumnData("Initiator", 100, JLabel.CENTER, false));
    v.addElement(new ColumnData("State", 100, JLabel.CENTER, false));
    v.addElement(new ColumnData("Creation Time", 100, JLabel.CENTER, false));
    v.addElement(new ColumnData("Last Modified", 100, JLabel.CENTER, false));
    v.trimToSize();
    vw.trimToSize();

    jTable1 = new JmTable("Transactions", v, vw);
    jTable1.setOpaque(false);
    jTable1.setImageName("resources/imprt.gif");

    jLabel1.setText("OK");
    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setOpaque(true);
    resetButton.setMaximumSize(new Dimension(28, 28));
    resetButton.setMinimumSize(new Dimension(28, 28));
    resetButton.setOpaque(false);
    resetButton.setPreferredSize(new Dimension(28, 28));
    resetButton.setToolTipText("Reset transaction");
    resetButton.setBorderPainted(false);
    resetButton.setIcon(reset);
    resetButton.setMargin(new Insets(0, 0, 0, 0));
    resetButton.setText("");
    resetButton.addActionListener(new AllXactionsPanel_resetButton_actionAdapter(this));
    jToolBar1.setOpaque(false);
    jToolBar1.setFloatable(false);
    this.add(jTable1, BorderLayout.CENTER);
    this.add(jLabel1, BorderLayout.SOUTH);
    this.add(mainTitleLabel, BorderLayout.NORTH);
    jToolBar1.add(resetButton, null);
    this.setUplinkToolBar(jToolBar1);
    resetButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
  }

  /**
   * Asks for confirmation before setting the status of the selected transaction to 0 in the
   * repository. With no selection nothing happens. The table is not reloaded here.
   */
  void resetButton_actionPerformed(ActionEvent e) {
    int row = jTable1.getTable().getSelectedRow();
    if (row == -1)
      return;
    target = (Transaction) jTable1.getObjectAtRow(row);

    // Only a Yes answer sends the request. A RemoteException is shown as a warning with its
    // message; other exceptions are not caught here.
    if (ShowDialog.askYesNo(null,"Transactions","Reset the transaction status?")){
	
	try{
	    ConfigurationContext.getCurrentRemoteCentralRepository().setTransactionStatusRMI(target,0);
	    ShowDialog.showMessage(null,"Transaction", "Transaction reset");
	    
	}catch(RemoteException re){
	    ShowDialog.showWarning(null,"Transaction Warning", "Problem occured during reset \n\n" +re.getMessage());
	}
    }
    
      
  }
}
