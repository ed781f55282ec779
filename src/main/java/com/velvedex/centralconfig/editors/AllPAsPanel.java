package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.actions.CreateNewPA;
import com.velvedex.centralconfig.actions.DeleteEntity;
import com.velvedex.centralconfig.actions.DoPing;
import com.velvedex.centralconfig.actions.DoTelnet;
import com.velvedex.centralconfig.actions.SeeCurrentConfiguration;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.swing.LockedOutPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.jms.MessageTopicManager;
import com.velvedex.common.jms.PAMessageHandler;
import com.velvedex.common.pa.paConnect;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicPA;
import com.velvedex.common.repository.CentralRepository;
import com.velvedex.common.repository.EntityID;
import com.velvedex.common.repository.Host;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.PA;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.ui.ClientSessionToken;
import com.velvedex.common.repository.ui.WizardFramework;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.Strings;
import com.velvedex.common.repository.util.TimedAction;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class AllPAsPanel
    extends DefaultEditor
    implements Printable, TimedAction, Report
{
    /**
     * Replaced in jbInit by a table built with the column headers; its rows come from
     * createDataRow and createDataRowWithPAStatus, which put the PA itself after the visible
     * cells.
     */
    JmTable jTable1 = new JmTable();

    BorderLayout borderLayout1 = new BorderLayout();

    /**
     * Relative path, joined with the Lib.FS separator, of the wizard definition that pastePA loads
     * into a WizardFramework.
     */
    final static String ROM = "roms" + Lib.FS + "pppcw.wrom";

    String ProcessAgent = Strings.ProcessAgent;

    ImageIcon newImage = Lib.getImageOfSize("resources/pa_create.gif", 16, 16);

    ImageIcon connectAsImage = Lib.getImageOfSize("resources/smallconnectas.gif", 16, 16);

    ImageIcon connectImage = Lib.getImageOfSize("resources/smallnotconnected.gif", 16, 16);

    ImageIcon pingImage = Lib.getImageOfSize("resources/ping.gif", 16, 16);

    ImageIcon telnetImage = Lib.getImageOfSize("resources/tohost.gif", 16, 16);

    ImageIcon editImage = Lib.getImageOfSize("resources/pa_edit.gif", 16, 16);

    ImageIcon stopImage = Lib.getImageOfSize("resources/stopPA.gif", 16, 16);

    ImageIcon writeConfigImage = Lib.getImageOfSize("resources/save24.gif", 16, 16);

    /**
     * Held by updateTable for the whole fetch, setNewData and sort, so two reloads never
     * interleave.
     */
    Object lock = new Object();

    /**
     * Set by setOn at the end of every updateTable and cleared by closeDown; the timer task does
     * work only while this is true.
     */
    boolean on = false;

    /**
     * Viewing flag: a non-full updateTable returns at once while it is false, but a full one sets
     * it back to true first.
     */
    boolean visible = false;

    /**
     * Index of the next row the timer refreshes; updateTableStatus wraps it to 0 once it reaches
     * the row count.
     */
    int rowToUpdate = 0;

    /**
     * Static, so every instance shares it; it records whichever hook or unhook call ran last on
     * any instance.
     */
    static boolean hooked = false;

    /**
     * Repository last fetched by updateTable or updateTableStatus.
     */
    RemoteCentralRepository rcr = null;

    /**
     * Static frame that only main uses to show a standalone panel.
     */
    static JFrame jf = new JFrame();

    JmHeaderPanel mainTitleLabel;

    Timer timer;

    /**
     * Milliseconds between timer ticks. installTimer reads it once from the constructor, so a
     * change after construction does not reach the running timer.
     */
    public int refreshPeriod = 2000;

    /**
     * Delay in milliseconds before the first tick; with 0 the first tick runs at once, but it does
     * nothing until setOn has run.
     */
    public int updateDelay = 0;

    JButton telnetButton = new JButton();

    JToolBar jToolBar1 = new JToolBar();

    JButton editButton = new JButton();

    JButton addButton = new JButton();

    JButton pingButton = new JButton();

    JButton connectButton = new JButton();

    /**
     * install calls installPAMessageHandler only while this is null, so once the manager has been
     * created it is not created again.
     */
    MessageTopicManager paMessageManager = null;

    PAMessageHandler m_PAMessageHandler;

    /**
     * Created in jbInit rather than here, so syncButtons must not run before jbInit.
     */
    JButton stopPAButton;

    JButton writeConfigButton;

    JButton connectAsButton = new JButton();

    public void logDisplayState(boolean displayed)
    {
        ConfigurationContext.showPAs(displayed);
    }

    /**
     * The plural label is made by appending "s" to Strings.ProcessAgent.
     */
    public String getTabLabel()
    {
        return ProcessAgent + "s";
    }

    /**
     * Printing is delegated to the table, and its page result (page exists or not) is returned
     * unchanged.
     */
    public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException
    {
        return jTable1.print(g, pf, pageIndex);
    }

    /**
     * Registering with ConfigurationContext is what routes editor events from other panels into
     * editorEventFired.
     */
    public void hookListeners()
    {
        ConfigurationContext.registerJmEditorEventListener(this);
        hooked = true;
    }

    public void unhookListeners()
    {
        ConfigurationContext.deRegisterJmEditorEventListener(this);
        hooked = false;
    }

    /**
     * The order matters: jbInit creates the table and buttons that everything else uses,
     * installTimer starts ticks that stay idle until on, and updateTable(true) loads the rows and
     * then turns the ticks on. An exception is only printed and leaves the panel partly built.
     */
    public AllPAsPanel()
    {
        try
        {
            jbInit();
            installTimer();

            setViewing(true);

            hookListeners();
            updateTable(true);

            // Only the presence of the key is checked, so any value, even an empty one, hides the
            // add and edit buttons.
            if (System.getProperties().containsKey("repository.not.engaged"))
            {
                addButton.setVisible(false);
                editButton.setVisible(false);
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void resync()
    {
        syncButtons();
    }

    /**
     * With nothing selected, all seven row actions are disabled and add is left as it was. With a
     * selection, the first selected row decides: an offline PA there disables connect, connect-as,
     * stop and save, while edit, ping and telnet stay on. For example, if rows 1 and 4 are
     * selected and row 1 is offline, those four start disabled. checkConnectButton then sets
     * connect again.
     */
    public void syncButtons()
    {
        int rc = jTable1.getTable().getSelectedRowCount();
        if (rc == 0)
        {
            editButton.setEnabled(false);
            pingButton.setEnabled(false);
            telnetButton.setEnabled(false);
            connectButton.setEnabled(false);
            connectAsButton.setEnabled(false);
            stopPAButton.setEnabled(false);
            writeConfigButton.setEnabled(false);
        } else if (rc >= 1)
        {
            // the PA actions are disabled when the selected PA is offline
            boolean enabled = true;
            int row = jTable1.getTable().getSelectedRow();

            // A null object on the row leaves enabled true; only an offline status clears it.
            if (row != -1)
            {
                BasicPA pa = (BasicPA) jTable1.getObjectAtRow(row);
                if (pa != null)
                    if (pa.getStatus() == EntityID.ENTITY_STATUS_OFFLINE)
                        enabled = false;
            }

            // The two branches differ only in the edit button, which stays disabled when the
            // repository is not engaged.
            if (System.getProperties().containsKey("repository.not.engaged"))
            {
                editButton.setEnabled(false);
                telnetButton.setEnabled(true);
                pingButton.setEnabled(true);
                connectButton.setEnabled(enabled);
                connectAsButton.setEnabled(enabled);
                stopPAButton.setEnabled(enabled);
                writeConfigButton.setEnabled(enabled);
            } else
            {
                editButton.setEnabled(true);
                telnetButton.setEnabled(true);
                pingButton.setEnabled(true);
                connectButton.setEnabled(enabled);
                connectAsButton.setEnabled(enabled);
                stopPAButton.setEnabled(enabled);
                writeConfigButton.setEnabled(enabled);
            }
        }

        // Runs last, so its answer for the connect button replaces the one set above.
        checkConnectButton();
    }

    /**
     * check to determine whether we can enable/disable the connect button
     */
    public void checkConnectButton()
    {
        int[] rows = jTable1.getTable().getSelectedRows();

        // With an empty selection, the connect button stays as syncButtons left it, which is
        // disabled.
        if (rows.length < 1)
            return;

        int ctr = 0;
        boolean enable = false;

        // Stops at the first selected PA that LockedOutPanel.isAutoConnect accepts for
        // Strings.PA_SECURITY, so connect is enabled when any selected row qualifies. For example,
        // with rows {1,4}, row 1 false and row 4 true, enable becomes true on the second pass and
        // the loop ends.
        while ( ctr < rows.length && !enable)
        {
            PA pa = (PA) jTable1.getObjectAtRow(rows[ctr]);
            enable = LockedOutPanel.isAutoConnect(Strings.PA_SECURITY, pa);
            ctr++;
        }

        connectButton.setEnabled(enable);
    }

    private paConnect getPAConnection(PA pa)
    {
        paConnect v = null;

        try
        {
            v = new paConnect();
            if (v.openConnection(pa.getHost().getName(), pa.getPort() + "",
                                 pa.getLoginUserName(), pa.getLoginPassword(),
                                 pa.isSsl()))
            {
                return v;
            }

            return null;
        } catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Only a yes answer goes on to closePAConnection, which does the login and the actual stop; a
     * no leaves the PA untouched.
     */
    private void stopPA(PA pa)
    {
        if (ShowDialog.askYesNo(null,
                                "Confirmation Required",
                                "Stop " + ProcessAgent + " " + pa))
        {
            closePAConnection(pa);
        }
    }

    private void stopPA(int row)
    {
        PA pa = (PA) jTable1.getObjectAtRow(row);
        stopPA(pa);
    }

    private void writeConfig(int row)
    {
        PA pa = (PA) jTable1.getObjectAtRow(row);
        writeConfiguration(pa);
    }

    /**
     * Opens an editor in edit mode on the PA and registers this panel as its listener, so saves in
     * the editor come back through editorEventFired and paEvent to update this row.
     */
    private void editPA(PA pa)
    {
        BasicPaEditor me = new BasicPaEditor();
        me.setEditingExistingObject(true);
        me.configureObject(pa);
        me.addJmEditorEventListener(this);

        ConfigurationContext.showTheUser(me, "Edit " + Strings.ProcessAgent + " Connection", 16);
    }

    private void editPA(int row)
    {
        PA pa = (PA) jTable1.getObjectAtRow(row);
        editPA(pa);
    }

    /**
     * A full reload first sets viewing on, so it runs even after closeDown; a non-full reload is
     * skipped while not viewing. Whatever happens inside, the finally block calls setOn, so the
     * timer begins its per-row refresh even after a failed reload.
     */
    public void updateTable(boolean full)
    {
        if (full)
            setViewing(true);

        if (!isViewing())
            return;

        synchronized (lock)
        {
            try
            {
                try
                {
                    rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
                } catch (Exception e)
                {
                    jTable1.setStatusMessage("Repository: not contactable");
                }

                // With no repository, only the status message changes and the old rows stay; the
                // finally block still turns the timer on.
                if (rcr == null)
                {
                    jTable1.setStatusMessage("No " + ProcessAgent + "s");
                    return;
                }

                PA[] pa = rcr.getPAs();

                if (full)
                {
                    ClientSessionToken cst = ConfigurationContext.getClientSessionToken();

                    // open a status object for each PA
                    for (int i = 0; i < pa.length; i++)
                    {
                        rcr.openProcessAgentStatusObjectRMI(pa[i].getHost().getName(), pa[i].getPort() + "",
                                                            pa[i].getLoginUserName(), pa[i].getLoginPassword(),
                                                            pa[i].isSsl(), cst, false);
                    }
                }

                // The repository ident and PA count appear only when engaged; otherwise the status
                // line keeps its previous text.
                if (!System.getProperties().containsKey("repository.not.engaged"))
                    jTable1.setStatusMessage("Repository: " + rcr.getIdent() + " PA count " + pa.length);

                // Each row makes its own repository calls (up to two per PA, see
                // createDataRowWithPAStatus), so the cost of a reload grows with the PA count.
                Vector rows = new Vector(pa.length);
                for (int i = 0; i < pa.length; i++)
                    rows.addElement(createDataRowWithPAStatus(pa[i])); // create the row data

                jTable1.setNewData(rows);

                // Sorting after the data is replaced keeps the new rows in the table's current
                // sort order.
                jTable1.sort();
            } catch (Exception e)
            {
                e.printStackTrace();
            } finally
            {
                setOn();
            }

        }
    }

    /**
     * This refreshes one row per timer tick, in round-robin order, so the full table is refreshed
     * once every refreshPeriod × row count. For example, 2000 ms with 10 rows means each row is
     * refreshed every 20 s. The status is fetched on the java.util.Timer thread, and the row is
     * written and sorted on the Swing event thread, where rows are also added and deleted.
     */
    private void updateTableStatus()
    {
        try
        {
            rcr = ConfigurationContext.getCurrentRemoteCentralRepository();

            // With an empty table, a tick does nothing and rowToUpdate is left as it is.
            if (jTable1.getTable().getRowCount() == 0)
                return;

            // Wraps after the last row or after rows were deleted; for example, 3 rows with
            // rowToUpdate at 3 go back to 0.
            if (rowToUpdate >= jTable1.getTable().getRowCount())
                rowToUpdate = 0;

            // The PA is taken by index before the hop to the event thread and is matched again by
            // ID there, because the index may no longer point at it.
            final PA pa = (PA) jTable1.getObjectAtRow(rowToUpdate);
            final Vector row = createDataRowWithPAStatus(pa);

            // invokeAndWait blocks the timer thread until rowToUpdate has been set, so the next
            // tick never reads a stale index. With scheduleAtFixedRate, ticks that fall behind
            // during a slow refresh then run back to back.
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    // The PA's row is found again, as it may have moved or gone meanwhile. When
                    // the sort moves it down, the rows after it move up, so the index stays.
                    int r = findPA(pa);
                    if (r > -1)
                    {
                        jTable1.updateRow(r, row);
                        jTable1.sort();
                        // Example: the PA at row 2 sorts to row 5, so the next index stays 2,
                        // which now holds the row that was at 3. If the PA stays at 2 or moves up
                        // to 0, the next index is 3.
                        rowToUpdate = (findPA(pa) > r) ? r : r + 1;
                    }
                }
            });
        } catch (Exception e)
        {
            // Any failure, including an interruption, only prints this line; rowToUpdate is
            // unchanged, so the next tick retries the same index.
            System.out.println("Failed to update row status");
        }
    }

    /**
     * Standalone entry point that puts one panel into the static frame and shows it.
     */
    public static void main(String[] args)
    {
        AllPAsPanel bcmp = new AllPAsPanel();
        jf.getContentPane().add(bcmp);
        jf.pack();
        jf.show();
    }

    //---------- Timed Action interface implementation --------------
    public void setOn()
    {
        on = true;
    }

    public void setOff()
    {
        on = false;
    }

    public boolean isOn()
    {
        return on;
    }

    public void setViewing(boolean view)
    {
        visible = view;
    }

    public boolean isViewing()
    {
        return visible;
    }

    /**
     * Reloads without opening status objects, and returns true even when the reload was skipped
     * because the panel is not viewing.
     */
    public boolean refresh()
    {
        updateTable(false);
        return true;
    }

    /**
     * Works on a clone, so credentials typed into the login dialog go only to the copy and the PA
     * in the table keeps its own. A blank user name brings up the dialog, and a cancel returns
     * without stopping anything. A successful connection is passed with the copy to
     * PAStatusInfoPanel.stopPA; a refused one shows an error; exceptions, including a PA that is
     * not a BasicPA, are only logged.
     */
    private void closePAConnection(PA pa)
    {
        try
        {
            paConnect pac = new paConnect();
            BasicPA tpa = (BasicPA) ((BasicPA) pa).clone();
            String username = pa.getLoginUserName();

            // A null user name or one that is only whitespace, such as "  ", counts as missing and
            // brings up the prompt.
            if (username == null || username.trim().length() < 1)
            {
                LockedOutPanel val = new LockedOutPanel(ConfigurationContext.getApplicationFrame(),
                                             Strings.PA_SECURITY,
                                             true, tpa);
                val.show();

                if (val.wasCanceled())
                    return;

                username = val.getUserName();
                String password = val.getPassword();
                tpa.setLoginPassword(password);
                tpa.setLoginUserName(username);
            }

            String key = tpa.getHost().getName() + ":" + tpa.getPort() + ":" + tpa.getLoginUserName() + ":" + tpa.getLoginPassword();
            String loginPassword = pa.getLoginPassword();

            if (pac.openConnection(tpa.getHost().getName(),
                                   tpa.getPort() + "",
                                   tpa.getLoginUserName(),
                                   tpa.getLoginPassword(),
                                   tpa.isSsl()))
            {
                PAStatusInfoPanel.stopPA(pac, tpa);

            } else
            {
                ShowDialog.showError(null, "Connection failure", "Please check username and password.");
            }
        } catch (Exception ex)
        {
            ConfigurationContext.getLogger().logSystem("AllPAsPanel.closePAConnection", ex);
        }
    }

    /**
     * Follows the same clone-and-prompt login as closePAConnection. After the connection opens,
     * writeConfig receives the copy's host, port and credentials, and a success dialog follows.
     * Any exception, including one from writeConfig, is logged and reported as a failed save.
     */
    private void writeConfiguration(PA pa)
    {
        try
        {
            paConnect pac = new paConnect();
            BasicPA tpa = (BasicPA) ((BasicPA) pa).clone();
            String username = pa.getLoginUserName();

            if (username == null || username.trim().length() < 1)
            {
                LockedOutPanel val = new LockedOutPanel(ConfigurationContext.getApplicationFrame(),
                                             Strings.PA_SECURITY,
                                             true, tpa);
                val.show();

                if (val.wasCanceled())
                    return;

                username = val.getUserName();
                String password = val.getPassword();
                tpa.setLoginPassword(password);
                tpa.setLoginUserName(username);
            }

            String key = tpa.getHost().getName() + ":" + tpa.getPort() + ":" + tpa.getLoginUserName() + ":" + tpa.getLoginPassword();
            String loginPassword = pa.getLoginPassword();

            if (pac.openConnection(tpa.getHost().getName(),
                                   tpa.getPort() + "",
                                   tpa.getLoginUserName(),
                                   tpa.getLoginPassword(),
                                   tpa.isSsl()))
            {
                pac.writeConfig(tpa.getHost().getName(),
                                tpa.getPort() + "",
                                tpa.getLoginUserName(),
                                tpa.getLoginPassword());

                ShowDialog.showMessage(ConfigurationContext.getApplicationFrame(),
                                       "Success",
                                       "Configuration file saved successfully");
            } else
            {
                ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                     "Error",
                                     "Unable to connect to the " + ProcessAgent + " to save the configuration file");

            }
        } catch (Exception e)
        {
            ConfigurationContext.getLogger().logSystem("AllPAsanel.writeConfiguration", e);
            ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                 "Error",
                                 "Unable to save the configuration file. This may be due to the " + ProcessAgent + "+ not supporting the save configuration request.");
        }
    }

    /**
     * The superclass install runs first. The JMS handler is attached only when the repository is
     * engaged and no manager exists yet. The method returns true in every case.
     */
    public boolean install()
    {
        super.install();

        if (paMessageManager == null)
            if (!System.getProperties().containsKey("repository.not.engaged"))
                installPAMessageHandler();

        return true;
    }

    /**
     * Each tick checks isOn, so ticks before the first updateTable and after closeDown do nothing;
     * doScheduledTask then runs on the timer's own thread.
     */
    public void installTimer()
    {
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask()
                                  {
                                      public void run()
                                      {
                                          if (isOn())
                                              doScheduledTask();
                                      }
                                  }, updateDelay, refreshPeriod);
    }

    public void doScheduledTask()
    {
        updateTableStatus();
    }

    /**
     * Collects, as Integer indexes, the rows whose PA has a host ID equal to the given host's.
     * Rows that throw, for instance on a null host, are skipped silently. An empty Vector means no
     * row matched.
     */
    private Vector findHosts(Host host)
    {
        PA pa;
        int rc = jTable1.getTable().getRowCount();
        Vector rtn = new Vector();
        for (int i = 0; i < rc; i++)
        {
            try
            {
                pa = (PA) jTable1.getObjectAtRow(i);
                if (pa.getHost().getID() == host.getID())
                    rtn.addElement(new Integer(i));
            } catch (Exception e)
            {
            }
        }
        return rtn;
    }

    /**
     * Id 1 appends and sorts, 2 rebuilds the PA's row and sorts, and 4 removes it; only these
     * three fall through to sendUpdatedMessage. Id 8 does nothing, 128 copies the event's PA after
     * the checks, and any other id triggers a non-full reload. The finally block clears the
     * working indicator on every path, early returns included.
     */
    private void paEvent(JmEditorEvent evt)
    {
        try
        {
            // An argument that is a PA but not a BasicPA throws here and ends up as the warning
            // below.
            BasicPA bpa = (BasicPA) evt.arg;

            switch (evt.id)
            {
                case 1:
                    addRow(bpa);
                    jTable1.sort();
                    break;
                case 2:
                    updateRow(bpa);
                    jTable1.sort();
                    break;
                case 4:
                    deleteRow(bpa);
                    break;
                case 8:
                    return;
                case 128:

                    // Zero or two selected rows both stop the copy with this error.
                    if (jTable1.getTable().getSelectedRowCount() != 1)
                    {
                        ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                             "Error occurred",
                                             "Copy Item to clipboard is only supported when one item is selected");
                        return;
                    }

                    if (!clearToHandleVisibleEditorEvents())
                        return;

                    // checkAndLogin works on the first selected row's PA and may prompt and
                    // reconnect; a non-null result is an error text to show.
                    String msg2 = checkAndLogin();

                    if (msg2 != null)
                    {
                        ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                             "Error",
                                             msg2);

                        return;
                    }

                    // The PA carried by the event is copied, not the selected row's PA.
                    copyPA(bpa);
                    return;
                default:
                    updateTable(false);
                    return;
            }

            sendUpdatedMessage();
        } catch (Exception e)
        {
            ConfigurationContext.getLogger().logSystem(Logger.WARN, "AllPAPanel", "osEvent: " + e.toString());
        } finally
        {
            ConfigurationContext.showWorking(false);
        }
    }

    /**
     * Only id 2 is handled. Each row on the changed host gets the new host object and a row
     * rebuilt by createDataRow, which shows "-" in the counter columns and false in the save
     * column until the timer refreshes that row. No sort follows, so the table keeps its order.
     */
    private void hostEvent(JmEditorEvent evt)
    {
        try
        {
            BasicHost res = (BasicHost) evt.arg;

            switch (evt.id)
            {
                case 2:

                    Vector indexes = findHosts(res);

                    Integer index = null;
                    PA cpsi = null;

                    Enumeration enumeration = indexes.elements();
                    while (enumeration.hasMoreElements())
                    {
                        index = (Integer) enumeration.nextElement();
                        cpsi = (PA) jTable1.getObjectAtRow(index.intValue());
                        cpsi.setHost(res);

                        jTable1.updateRow(index.intValue(), createDataRow(cpsi));
                    }

                    break;
                default:
                    return;

            }
        } catch (Exception e)
        {
            ConfigurationContext.getLogger().logSystem(Logger.WARN, "AllPAsPanel", "hostEvent: " + e.toString());
        } finally
        {
            ConfigurationContext.showWorking(false);
        }
    }

    /**
     * First opens a direct connection to check the PA's credentials; if that fails, it returns
     * false without calling the repository. Then it asks the repository to open a status object
     * with the session token, and that call's result is returned. Exceptions are logged, and the
     * result stays false.
     */
    private boolean connectToPA(PA pa)
    {
        boolean success = false;

        try
        {
            paConnect pac = new paConnect();

            if (!pac.openConnection(pa.getHost().getName(), pa.getPort() + "",
                                    pa.getLoginUserName(), pa.getLoginPassword(), pa.isSsl()))
                return false;

            RemoteCentralRepository rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
            success = rcr.openProcessAgentStatusObjectRMI(pa.getHost().getName(), pa.getPort() + "",
                                                          pa.getLoginUserName(), pa.getLoginPassword(),
                                                          pa.isSsl(),
                                                          ConfigurationContext.getClientSessionToken(),
                                                          true);
        } catch (Exception e)
        {
            ConfigurationContext.getLogger().logSystem("AllPAaPanel.connectToPA", e);
        }

        return success;
    }

    /**
     * Returns null when the first selected PA is connected, or an error text otherwise. The
     * dialog's credentials are written onto the table's PA object itself, not a copy, so they stay
     * with that row, and the connection is tried once more.
     */
    private String checkAndLogin()
    {
        PA pa = getPa();

        if (pa == null)
            return "Failed to connect to the " + ProcessAgent + " to complete this action";

        paConnect pac = new paConnect();

        String username = pa.getLoginUserName();
        boolean connected = true;

        // The || short-circuits, so connectToPA is only tried first when the user name is
        // non-blank; a user name of "" goes straight to the dialog.
        if (username == null || username.trim().length() < 1 || !connectToPA(pa))
        {
            LockedOutPanel val = new LockedOutPanel(ConfigurationContext.getApplicationFrame(),
                                             Strings.PA_SECURITY,
                                             true, pa);
            val.show();

            if (val.wasCanceled())
                return "The user cancelled the login dialog so this action cannot complete";

            pa.setLoginPassword(val.getPassword());
            pa.setLoginUserName(val.getUserName());

            connected = connectToPA(pa);
        }

        // connected keeps its initial true when the first attempt succeeded, so only a failed
        // retry after the dialog reaches this error.
        if (!connected)
            return "Failed to connect to the " + ProcessAgent + " to complete this action";

        return null;
    }

    /**
     * handle common editor events.
     * <p>
     * @param evt an event object defining the details of the event
     **/
    public void editorEventFired(JmEditorEvent evt)
    {
        int rcount = jTable1.getTable().getSelectedRowCount();
        try
        {
            // PA and Host events are handled whether or not the panel is visible or focused, so
            // every open panel keeps its table in step.
            if (evt.arg instanceof PA)
            {
                paEvent(evt);
                return;
            } else if (evt.arg instanceof Host)
            {
                hostEvent(evt);
                return;
            }

            if (!isShowing())
                return;

            // A null focused frame does not block handling; only a known frame that does not
            // contain this panel does.
            if (ConfigurationContext.getCurrentFocusedFrame() != null)
                if (!ConfigurationContext.getCurrentFocusedFrame().isAncestorOf(this))
                    return;

            switch (evt.id)
            {
                // The delete action runs with a null event, and the change is broadcast
                // afterwards.
                case 130:
                    new DeleteEntity().actionPerformed(null);
                    sendUpdatedMessage();
                    break;
                case 131:

                    if (!clearToHandleVisibleEditorEvents())
                        return;

                    rcount = jTable1.getTable().getSelectedRowCount();

                    // A paste needs exactly one selected row; the two branches cover more than one
                    // and none.
                    if (rcount > 1)
                    {
                        ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                             "Error",
                                             "It is only possible to paste to one " + ProcessAgent + " at a time");

                        return;
                    } else if (rcount == 0)
                    {
                        ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                             "Error",
                                             "A " + ProcessAgent + " must be selected to perform a paste");

                        return;
                    }

                    // checkAndLogin reads the same selected row through getPa, so credentials
                    // entered there land on this same PA object before pastePA uses it.
                    PA pa = (PA) jTable1.getObjectAtRow(jTable1.getTable().getSelectedRow());

                    String msg = checkAndLogin();

                    if (msg != null)
                    {
                        ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error", msg);
                        return;
                    }

                    pastePA(pa);

                    // The update is broadcast once pastePA returns, whether or not the wizard was
                    // shown.
                    sendUpdatedMessage();
                    break;
                default:
                    updateTable(false);
            }
        } catch (Exception e)
        {
            ConfigurationContext.getLogger().logSystem(Logger.WARN, "AllPAPanel", "editorEventFired: " + e.toString());
        } finally
        {
            ConfigurationContext.showWorking(false);
        }
    }

    /**
     * The repository returns the PA's status payload by host, port and user name. A null or empty
     * payload brings up an error. Otherwise the PA and payload go into a Hashtable under "SRC_PA"
     * and "SRC_OBJECT", inside a JmDraggableNode with a fixed subtype, placed on
     * ConfigurationContext.clipboard with this panel as owner. pastePA relies on the same keys and
     * subtype. A PA that is not a BasicPA returns without any message.
     */
    private void copyPA(PA pa)
    {
        try
        {
            ConfigurationContext.showWorking(true);

            if (!(pa instanceof BasicPA))
                return;

            BasicPA cpa = (BasicPA) pa;

            Object[] payload = ConfigurationContext.getCurrentRemoteCentralRepository().getProcessAgentStatusRMI(cpa.getHost().getName(),
                                                                                         cpa.getPort() + "",
                                                                                         cpa.getLoginUserName());

            if ((payload == null) || (payload.length == 0))
            {
                ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                     "Error",
                                     "There are no items in the source " + ProcessAgent + " to copy");
            } else
            {
                Hashtable ht = new Hashtable();
                ht.put("SRC_PA", pa);
                ht.put("SRC_OBJECT", payload);

                JmDraggableNode jdn = new JmDraggableNode();
                jdn.setSubType("PA_CLONE_MUPPET");
                jdn.setUserObject(ht);
                ConfigurationContext.clipboard.setContents(jdn, this);
            }
        } catch (Exception e)
        {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "AllPAsPanel", "copySelected: " + e.toString());
        } finally
        {
            ConfigurationContext.showWorking(false);
        }
    }

    /**
     * Only clipboard content with JmDraggableNode.localBaseItemFlavor and the subtype set by
     * copyPA opens the wizard; it is seeded with the source PA, the copied payload and this
     * panel's selected PA as "DST_PA". Any other subtype just re-sorts. IO and flavor exceptions
     * are dropped silently, and any other exception is logged.
     */
    private void pastePA(PA pa)
    {
        try
        {
            ConfigurationContext.showWorking(true);

            JmDraggableNode jdn = null;
            Transferable t = ConfigurationContext.clipboard.getContents(this);

            // get object out of clipboard if its there...
            if (!t.isDataFlavorSupported(JmDraggableNode.localBaseItemFlavor))
            {
                ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                     "Error",
                                     "No suitable items on the clipboard to paste into the " + ProcessAgent);
                return;
            }

            jdn = (JmDraggableNode) t.getTransferData(JmDraggableNode.localBaseItemFlavor);

            if (jdn.getSubType().equals("PA_CLONE_MUPPET"))
            {
                // finally display the wizard to the user.
                Hashtable ht = (Hashtable) jdn.getUserObject();
                PA source = (PA) ht.get("SRC_PA");
                Object[] payload = (Object[]) ht.get("SRC_OBJECT");

                WizardFramework wf = new WizardFramework();
                wf.getSharedData().put("SRC_PA", source);
                wf.getSharedData().put("SRC_OBJECT", payload);
                wf.getSharedData().put("DST_PA", pa);

                // The ROM has to be loaded before showTheUser, which takes the dialog title from
                // getCurrentROM.
                wf.loadROM(ROM);

                ConfigurationContext.showTheUser(wf, wf.getCurrentROM().getName(), 16, true);
            }

            jTable1.sort();
        } catch (IOException i)
        {
        } catch (UnsupportedFlavorException u)
        {
        } catch (Exception e)
        {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "UsersPanel", "paste: " + e.toString());
        } finally
        {
            ConfigurationContext.showWorking(false);
        }
    }

    /**
     * Gives the first selected row's PA, or null when nothing is selected.
     */
    private PA getPa()
    {
        int rowselected = jTable1.getTable().getSelectedRow();
        if (rowselected == -1)
            return null;

        return (PA) jTable1.getObjectAtRow(rowselected);
    }

    /**
     * Linear scan that matches PAs by getID with ==, returning the first matching index or -1.
     * Rows whose object fails the cast are skipped.
     */
    private int findPA(PA pa)
    {
        int rc = jTable1.getTable().getRowCount();
        int i = 0;
        for (; i < rc; i++)
        {
            try
            {
                PA pso = (PA) jTable1.getObjectAtRow(i);
                if (pso.getID() == pa.getID())
                    return i;
            } catch (Exception e)
            {
            }
        }
        return -1;
    }

    /**
     * Cell order must match the headers built in jbInit: host name, port, name, the user when not
     * embedded, SSL, the Host object when engaged, then "-" for the three counters, false for
     * save, and the PA last. For example, embedded and engaged gives 9 headers and 10 elements,
     * the last of them the PA.
     */
    private Vector createDataRow(PA pa)
    {
        Vector row = new Vector(8, 1);
        row.addElement(pa.getHost().getName());
        row.addElement(new Integer(pa.getPort()));
        row.addElement(pa.getName());
        if (!CentralRepository.isEmbedded())
            row.addElement(pa.getLoginUserName());
        row.addElement(pa.isSsl());

        if (!System.getProperties().containsKey("repository.not.engaged"))
            row.addElement(pa.getHost());

        row.addElement("-");
        row.addElement("-");
        row.addElement("-");
        row.addElement(Boolean.FALSE);

        row.addElement(pa);
        return row;
    }

    // same as above except with runtime counters
    private Vector createDataRowWithPAStatus(PA pa)
    {
        Vector row = new Vector(8, 1);
        row.addElement(pa.getHost().getName());
        row.addElement(new Integer(pa.getPort()));
        row.addElement(pa.getName());
        if (!CentralRepository.isEmbedded())
            row.addElement(pa.getLoginUserName());
        row.addElement(pa.isSsl());

        if (!System.getProperties().containsKey("repository.not.engaged"))
            row.addElement(pa.getHost());

        int connected = 0;

        // get basic status info for the PA from the repository
        RemoteCentralRepository r = ConfigurationContext.getCurrentRemoteCentralRepository();
        if (r != null)
        {
            try
            {
                String host = pa.getHost().getName();
                String port = pa.getPort() + "";
                String luser = pa.getLoginUserName();

                // only query the status if a connection to the PA already exists
                if (r.doesPAConnectionExistRMI(host, port, luser))
                {
                    // The overview is stored on the PA through setCoreStatus, so the row's PA
                    // object carries the latest status between refreshes.
                    connected = 1;

                    // get the status of the PA remotely on the app server.
                    pa.setCoreStatus(r.getProcessAgentStatusOverviewRMI(host, port, luser));
                }

                // now see if we really are connected
                if (connected != 0)
                {
                    if (pa.getCoreStatus() != null)
                    {
                        // A count of -1 shows as "-"; for example, running 5, pending -1 and dead
                        // 0 give "5", "-", "0".
                        row.addElement((pa.getRunningCount() != -1) ? "" + pa.getRunningCount() : "-");
                        row.addElement((pa.getPendingCount() != -1) ? "" + pa.getPendingCount() : "-");
                        row.addElement((pa.getDeadCount() != -1) ? "" + pa.getDeadCount() : "-");
                    } else
                    {
                        // A connection that exists but returns no overview shows "?" in all three
                        // counter columns.
                        row.addElement("?");
                        row.addElement("?");
                        row.addElement("?");
                    }
                } else
                {
                    row.addElement("-");
                    row.addElement("-");
                    row.addElement("-");
                }
            } catch (Exception e)
            {
                // Any remote failure fills all three counter columns with "Connection Error" and
                // leaves the rest of the row as built.
                row.addElement("Connection Error");
                row.addElement("Connection Error");
                row.addElement("Connection Error");
            }
        }

        if (pa.saveNeeded())
            row.addElement(Boolean.TRUE);
        else
            row.addElement(Boolean.FALSE);

        row.addElement(pa);
        return row;
    }

    /**
     * Finds the PA's row by ID and replaces it with a createDataRow row, so its counters show "-"
     * until the timer reaches it; when no row matches, nothing changes.
     */
    private void updateRow(BasicPA pa)
    {
        int row = -1;

        if (pa == null)
            row = jTable1.getTable().getSelectedRow();
        else
            row = findPA(pa);
        if (row > -1)
        {
            jTable1.updateRow(row, createDataRow(pa));
        }
    }

    /**
     * The row is appended with placeholder counters; paEvent sorts afterwards.
     */
    private void addRow(BasicPA pa)
    {
        jTable1.addRow(createDataRow(pa));
    }

    /**
     * A null PA removes the first selected row instead; when no row matches, nothing is removed.
     */
    private void deleteRow(BasicPA pa)
    {
        int row = -1;
        if (pa == null)
            row = jTable1.getTable().getSelectedRow();
        else
            row = findPA(pa);
        if (row > -1)
        {
            jTable1.removeRow(row);
        }
    }

    /**
     * Stops the timer work and makes non-full reloads return at once; a later updateTable(true)
     * turns both back on.
     */
    public void closeDown()
    {
        setOff();
        setViewing(false);
    }

    public void onPAMessage(Message message)
    {
        try
        {
            String activity = message.getStringProperty("activity");
            if (activity.equals("update") || activity.equals("connection.loss") || activity.equals("connection.available"))
            {
                // NULL operation
            }
        } catch (JMSException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Creates a MessageTopicManager for the named JMS destination and a PAMessageHandler on it,
     * with this panel registered for updates. A failure is only printed; if the manager's
     * constructor threw, paMessageManager stays null and the next install tries again.
     */
    void installPAMessageHandler()
    {
        try
        {
            System.out.println(" Installing PA Message handler");
            paMessageManager = new MessageTopicManager("jms/velvedex_bus");
            m_PAMessageHandler = new PAMessageHandler(paMessageManager);

            m_PAMessageHandler.listenForUpdates(this);

        } catch (Exception e)
        {
            System.out.println(" Installing PA Message handler FAILED " + e.getMessage());
        }
    }

    /**
     * The superclass handles the message first. Messages from this host, or from another editor
     * type, are discarded. If that check throws, the warning is logged and processing goes on.
     * ObjectMessages then go no further, and all other messages are passed to onPAMessage.
     */
    public void onMessage(Message message)
    {
        try
        {
            super.onMessage(message);

            if (getEditorMessageHandler().isFromThisHost(message)
                || !getEditorMessageHandler().isFromThisEditorType(message))
            {
                System.out.println("AllPAsPanel discarded update message");
                return;
            }
        } catch (Exception e)
        {
            ConfigurationContext.getLogger().logSystem(Logger.WARN, "AllPAsPanel", "onMessage: " + e.toString());
        }

        if (message instanceof ObjectMessage)
        {
        } else
            onPAMessage(message);

        System.out.println("AllPAsPanel received update message");
    }

    private void jbInit()
        throws Exception
    {
        // Builds the header panel, the column list, the table and then the toolbar buttons; the
        // optional columns are added under the same conditions that createDataRow uses, so header
        // and cell positions line up.
        mainTitleLabel = new JmHeaderPanel(Strings.ProcessAgent + " Report",
                                           "Below is a table of all the known " + Strings.ProcessAgent + "s",
                                           "resources/stpa.png");

        setLayout(borderLayout1);
        Vector vheaders = new Vector();
        Vector darray = new Vector();
        vheaders.addElement(new ColumnData("Host", 100, SwingConstants.LEFT, false));
        vheaders.addElement(new ColumnData("Port", 100, SwingConstants.LEFT, false));
        vheaders.addElement(new ColumnData("Name", 100, SwingConstants.LEFT, false));
        if (!CentralRepository.isEmbedded())
            vheaders.addElement(new ColumnData("User", 100, SwingConstants.LEFT, false));
        vheaders.addElement(new ColumnData("SSL", 100, SwingConstants.LEFT, false));

        if (!System.getProperties().containsKey("repository.not.engaged"))
            vheaders.addElement(new ColumnData("Platform", 100, SwingConstants.LEFT, false));

        vheaders.addElement(new ColumnData("Running", 50, SwingConstants.CENTER, false));
        vheaders.addElement(new ColumnData("Pending", 50, SwingConstants.CENTER, false));
        vheaders.addElement(new ColumnData("Dead", 50, SwingConstants.CENTER, false));
        vheaders.addElement(new ColumnData("Save Required", 100, SwingConstants.LEFT, false));

        vheaders.trimToSize();
        darray.trimToSize();
        jTable1 = new JmTable("PAs", vheaders, darray);
        jTable1.setOpaque(false);
        jTable1.setImageName("resources/realsmallpa.gif");
        jTable1.getTable().addMouseListener(new AllPAsPanel_jTable1_mouseAdapter(this));
        // Multiple selection is what lets the edit, stop and save buttons act on several rows in
        // one click.
        jTable1.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        mainTitleLabel.setLeftColor(Color.white);
        mainTitleLabel.setRightColor(Color.white);
        mainTitleLabel.setOpaque(true);

        // The Platform column holds Host objects; when the User column is present, it is at index
        // 5.
        if (!System.getProperties().containsKey("repository.not.engaged"))
            jTable1.getTable().getColumnModel().getColumn(5).setCellRenderer(new HostTableCellRenderer());

        jTable1.setPreferredSize(new Dimension(400, 200));
        // Each toolbar button gets the menu provider's shared mouse adapter as well as its own
        // action adapter bound to this panel.
        telnetButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        telnetButton.setBorderPainted(false);
        telnetButton.setEnabled(false);
        telnetButton.setMaximumSize(new Dimension(28, 28));
        telnetButton.setOpaque(false);
        telnetButton.setMinimumSize(new Dimension(28, 28));
        telnetButton.setToolTipText("Telnet to Host ");
        telnetButton.setPreferredSize(new Dimension(28, 28));
        telnetButton.setFocusPainted(false);
        telnetButton.setIcon(telnetImage);
        telnetButton.setMargin(new Insets(0, 0, 0, 0));
        telnetButton.setText("");
        telnetButton.setVerticalAlignment(SwingConstants.CENTER);
        telnetButton.addActionListener(new AllPAsPanel_telnetButton_actionAdapter(this));
        jToolBar1.setOpaque(false);
        jToolBar1.setToolTipText("PA Specific Actions");
        jToolBar1.setFloatable(false);
        editButton.setText("");
        editButton.setVerticalAlignment(SwingConstants.CENTER);
        editButton.addActionListener(new AllPAsPanel_editButton_actionAdapter(this));
        editButton.setMargin(new Insets(0, 0, 0, 0));
        editButton.setIcon(editImage);
        editButton.setFocusPainted(false);
        editButton.setPreferredSize(new Dimension(28, 28));
        editButton.setToolTipText("Edit  Definition");
        editButton.setMinimumSize(new Dimension(28, 28));
        editButton.setOpaque(false);
        editButton.setMaximumSize(new Dimension(28, 28));
        editButton.setEnabled(false);
        editButton.setBorderPainted(false);
        editButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        addButton.setText("");
        addButton.setVerticalAlignment(SwingConstants.CENTER);
        addButton.addActionListener(new AllPAsPanel_addButton_actionAdapter(this));
        addButton.setMargin(new Insets(0, 0, 0, 0));
        addButton.setFocusPainted(false);
        addButton.setIcon(newImage);
        addButton.setPreferredSize(new Dimension(28, 28));
        addButton.setToolTipText("Add PA");
        addButton.setMinimumSize(new Dimension(28, 28));
        addButton.setOpaque(false);
        addButton.setMaximumSize(new Dimension(28, 28));
        addButton.setBorderPainted(false);
        addButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        pingButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        pingButton.setBorderPainted(false);
        pingButton.setEnabled(false);
        pingButton.setMaximumSize(new Dimension(28, 28));
        pingButton.setOpaque(false);
        pingButton.setMinimumSize(new Dimension(28, 28));
        pingButton.setToolTipText("Ping Host");
        pingButton.setPreferredSize(new Dimension(28, 28));
        pingButton.setFocusPainted(false);
        pingButton.setIcon(pingImage);
        pingButton.setMargin(new Insets(0, 0, 0, 0));
        pingButton.setText("");
        pingButton.setVerticalAlignment(SwingConstants.CENTER);
        pingButton.addActionListener(new AllPAsPanel_pingButton_actionAdapter(this));
        connectButton.setText("");
        connectButton.setVerticalAlignment(SwingConstants.CENTER);
        connectButton.addActionListener(new AllPAsPanel_connectButton_actionAdapter(this));
        connectButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        connectButton.setMargin(new Insets(0, 0, 0, 0));
        connectButton.setIcon(connectImage);
        connectButton.setFocusPainted(false);
        connectButton.setPreferredSize(new Dimension(28, 28));
        connectButton.setToolTipText("Connect");
        connectButton.setMinimumSize(new Dimension(28, 28));
        connectButton.setOpaque(false);
        connectButton.setMaximumSize(new Dimension(28, 28));
        connectButton.setEnabled(false);
        connectButton.setBorderPainted(false);
        connectButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        this.addMouseListener(new AllPAsPanel_this_mouseAdapter(this));
        stopPAButton = new JButton();
        stopPAButton.setEnabled(false);
        stopPAButton.setMaximumSize(new Dimension(28, 28));
        stopPAButton.setMinimumSize(new Dimension(28, 28));
        stopPAButton.setPreferredSize(new Dimension(28, 28));
        stopPAButton.setOpaque(false);
        stopPAButton.setToolTipText("Stop the " + ProcessAgent);
        stopPAButton.setBorderPainted(false);
        stopPAButton.setIcon(stopImage);
        stopPAButton.setMargin(new Insets(0, 0, 0, 0));
        stopPAButton.setVerticalAlignment(SwingConstants.CENTER);
        stopPAButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        stopPAButton.addActionListener(new AllPAsPanel_stopPAButton_actionAdapter(this));
        writeConfigButton = new JButton();
        writeConfigButton.setEnabled(false);
        writeConfigButton.setMaximumSize(new Dimension(28, 28));
        writeConfigButton.setMinimumSize(new Dimension(28, 28));
        writeConfigButton.setPreferredSize(new Dimension(28, 28));
        writeConfigButton.setOpaque(false);
        writeConfigButton.setToolTipText("Save configuration");
        writeConfigButton.setBorderPainted(false);
        writeConfigButton.setIcon(writeConfigImage);
        writeConfigButton.setMargin(new Insets(0, 0, 0, 0));
        writeConfigButton.setVerticalAlignment(SwingConstants.CENTER);
        writeConfigButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        writeConfigButton.addActionListener(new AllPAsPanel_writeConfigButton_actionAdapter(this));
        connectAsButton.setBorderPainted(false);
        connectAsButton.setEnabled(false);
        connectAsButton.setFont(new Font("Dialog", Font.BOLD, 11));
        connectAsButton.setMaximumSize(new Dimension(28, 28));
                connectAsButton.setOpaque(false);
        connectAsButton.setMinimumSize(new Dimension(28, 28));
        connectAsButton.setToolTipText("Connect As...");
        connectAsButton.setPreferredSize(new Dimension(28, 28));
        connectAsButton.setFocusPainted(false);
        connectAsButton.setIcon(connectAsImage);
        connectAsButton.setMargin(new Insets(0, 0, 0, 0));
        connectAsButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        connectAsButton.addActionListener(new AllPAsPanel_connectAsButton_actionAdapter(this));
        connectAsButton.setVerticalAlignment(SwingConstants.CENTER);
        // The table fills the centre and the header sits at the top; the toolbar is handed to
        // setUplinkToolBar rather than added to this panel.
        this.add(jTable1, BorderLayout.CENTER);
        this.add(mainTitleLabel, BorderLayout.NORTH);
        jToolBar1.add(addButton, null);
        jToolBar1.add(editButton, null);
        jToolBar1.add(connectAsButton, null);
        jToolBar1.add(connectButton, null);
        jToolBar1.add(pingButton, null);
        jToolBar1.add(telnetButton, null);
        jToolBar1.add(stopPAButton, null);
        jToolBar1.add(writeConfigButton, null);
        setUplinkToolBar(jToolBar1);

    }

    /**
     * Resyncing on release makes the buttons reflect the selection as it stands after a drag.
     */
    void jTable1_mouseReleased(MouseEvent e)
    {
        syncButtons();
    }
    /**
     * Allowed only when ConfigurationContext reports a Visual PA licence.
     */
    boolean isOkToConnect()
    {
        // connecting requires a Visual PA licence
        boolean allowed = false;
        int errCode = 0;

        if (ConfigurationContext.isVisualPALicensed())
        {
            allowed = true;
        }

        return allowed;
    }
    /**
     * Behind the licence check, the same action and event id 0 are used as by the connect-as
     * button; without a licence, only an error dialog appears.
     */
    private void connectToPA()
    {
        if (isOkToConnect())
            new SeeCurrentConfiguration().actionPerformed(new ActionEvent(this, 0, ""));
        else
            ShowDialog.showError(null, "License Check", "You require a valid nco_vpa license to access this feature");
    }

    /**
     * Buttons are synced on every press. A double-click on a row edits it when the repository is
     * engaged and otherwise goes through the licence-checked connect; a double-click with no row
     * selected does nothing.
     */
    void jTable1_mousePressed(MouseEvent e)
    {
        syncButtons();

        if (e.getClickCount() == 2)
        {
            int selRow = jTable1.getTable().getSelectedRow();
            if (selRow == -1)
                return;

            if (!System.getProperties().containsKey("repository.not.engaged"))
                editPA(selRow);
            else
                connectToPA();
        }
    }

    void this_mousePressed(MouseEvent e)
    {

    }

    void addButton_actionPerformed(ActionEvent e)
    {
        new CreateNewPA().actionPerformed(null);
    }

    /**
     * The selected indexes are read once, so removing each row from the selection inside the loop
     * does not change the iteration. For example, rows {0,3} open two editors and leave nothing
     * selected, so syncButtons then disables the row actions.
     */
    void editButton_actionPerformed(ActionEvent e)
    {
        int[] rows = jTable1.getTable().getSelectedRows();

        if (rows.length < 1)
            return;

        for (int i = 0; i < rows.length; i++)
        {
            editPA(rows[i]);
            jTable1.getTable().getSelectionModel().removeSelectionInterval(rows[i], rows[i]);
        }

        syncButtons();
    }

    void pingButton_actionPerformed(ActionEvent e)
    {
        new DoPing().actionPerformed(null);
    }

    void telnetButton_actionPerformed(ActionEvent e)
    {
        new DoTelnet().actionPerformed(null);
    }

    /**
     * Same action as connect-as, but with event id 1 instead of 0.
     */
    void connectButton_actionPerformed(ActionEvent e)
    {
        new SeeCurrentConfiguration().actionPerformed(new ActionEvent(this, 1, ""));
    }

    /**
     * Each selected row gets its own confirmation and login, one after another, and is then
     * removed from the selection.
     */
    void stopPAButton_actionPerformed(ActionEvent e)
    {
        int[] rows = jTable1.getTable().getSelectedRows();

        if (rows.length < 1)
            return;

        for (int i = 0; i < rows.length; i++)
        {
            stopPA(rows[i]);
            jTable1.getTable().getSelectionModel().removeSelectionInterval(rows[i], rows[i]);
        }

        syncButtons();
    }

    /**
     * Each selected row is saved in turn, with its own login prompt and result dialog, and is then
     * removed from the selection.
     */
    void writeConfigButton_actionPerformed(ActionEvent e)
    {
        int[] rows = jTable1.getTable().getSelectedRows();

        if (rows.length < 1)
            return;

        for (int i = 0; i < rows.length; i++)
        {
            writeConfig(rows[i]);
            jTable1.getTable().getSelectionModel().removeSelectionInterval(rows[i], rows[i]);
        }

        syncButtons();
    }

    void connectAsButton_actionPerformed(ActionEvent e)
    {
        new SeeCurrentConfiguration().actionPerformed(new ActionEvent(this, 0, ""));
    }
}
