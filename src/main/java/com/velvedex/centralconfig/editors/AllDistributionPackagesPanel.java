/*
 * Shows every distribution package of the current remote repository as a table of name and status,
 * with a header above and a status line below. Rows are filled in two ways: updateTable reloads
 * the whole table from the repository, while editorEventFired adds, replaces or removes single
 * rows by event id and then re-sorts. The constructor builds the UI and adds "Refresh Now" and an
 * auto-refresh toggle to the table's popup menu. It then loads once, starts the timer and turns
 * auto-refresh on. The timer thread passes work to the Swing thread only while the on flag is set.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.common.repository.BasicDistributionPackage;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.RMA;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.util.TimedAction;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * The distribution package panel allows the user to see all packages accessible to the ConfigurationContext
 * currentRepository.
 *
 * It makes use of the JmTable table interface, which handles sorts and refreshes.
 */
public class AllDistributionPackagesPanel extends DefaultEditor
    implements Printable, TimedAction
{
    /**
     * Replaced in jbInit by a table with headers, so the constructor must add its popup items
     * after jbInit for them to land on the table that is shown.
     */
    JmTable jTable1 = new JmTable();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Kept as a field so the toggle listener can rewrite this item's own text.
     */
    JMenuItem mi2 = null;
    /**
     * Serialises updateTable. The timer and the "Refresh Now" item can both call it, and this
     * keeps them from rebuilding the table at once.
     */
    Object lock = new Object();
    /**
     * Starts false, and a timer tick does nothing while it is false, so a tick that runs before
     * the constructor's setOn is skipped.
     */
    boolean on = false;
    /**
     * Shared window used only by main.
     */
    static JFrame jf = new JFrame();
    JLabel jLabel1
        = new JLabel();
    JmHeaderPanel mainTitleLabel;


    /**
     * Returns the table's answer for pageNum unchanged, so the page count is whatever
     * JmTable.print decides.
     */
    public int print(Graphics pg, PageFormat pf, int pageNum) throws PrinterException
    {
        return this.jTable1.print(pg, pf, pageNum);

    }

    public String getTabLabel()
    {
        return "All Distribution Packages";
    }

    public AllDistributionPackagesPanel()

    {
        try
        {
            jbInit();
            jTable1.getPopupMenu().addSeparator();
            JMenuItem mi = new JMenuItem("Refresh Now");

            jTable1.getPopupMenu().add(mi);
            mi.addActionListener(new
                ActionListener()
            {
                public void actionPerformed(ActionEvent ee)
                {
                    updateTable();
                }
            });
            // The first text says "Off" because the constructor ends with setOn. The listener
            // flips the flag and the text together, so the text always offers the opposite of the
            // current state.
            mi2 = new JMenuItem("Switch AutoRefresh Off");

            jTable1.getPopupMenu().add(mi2);
            ActionListener al = new
                ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if (isOn())
                    {
                        setOff();
                        mi2.setText("Switch AutoRefresh On");
                    }
                    else
                    {
                        setOn();
                        mi2.setText("Switch AutoRefresh Off");
                    }
                }
            };

            mi2.addActionListener(al);
            // Loads once before the timer starts; installTimer then schedules further reloads
            // every refreshPeriod ms while on is set.
            updateTable();
            installTimer();
            setOn();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Status line outcomes: an exception while getting the repository gives "not contactable", and
     * a null repository gives "no packages". Otherwise it shows the ident and the count, so 3
     * packages give "package count 3" and three rows. In both failure cases, and on any other
     * exception (which is printed), the existing rows are left as they were.
     */
    public void updateTable()

    {
        synchronized(lock)
        {
            RemoteCentralRepository rcr = null;
            try
            {
                try
                {
                    rcr = ConfigurationContext.getCurrentRemoteCentralRepository();

                }
                catch (Exception ex)
                {
                    jLabel1.setText("Repository: not contactable");
                    return;
                }
                if (rcr == null)
                {
                    jLabel1.setText("Repository: no packages");
                    return;
                }
                BasicDistributionPackage[] bdps = rcr.getAllPackagesRMI();

                jLabel1.setText("Repository: " + rcr.getIdent() + " package count " + bdps.length);
                Vector data = new Vector(bdps.length);

                for (int i = 0; i < bdps.length; i++)
                {
                    Vector v = createDataRow(bdps[i]);

                    data.addElement(v);
                }

                // The full row set is swapped in at once through setNewData, between invalidate
                // and revalidate so the table lays itself out again.
                jTable1.getTable().invalidate();
                jTable1.setNewData(data);
                jTable1.getTable().revalidate();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }

    public static void main(String args[])

    {
        AllDistributionPackagesPanel ddp = new AllDistributionPackagesPanel();

        jf.getContentPane().add(ddp);
        jf.pack();
        jf.show();
    }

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

    /**
     * Each call creates a new Timer, whose thread hands doScheduledTask to the Swing thread, where
     * editor events change the rows. updateDelay and refreshPeriod are read at this point. With 0
     * and 30000, the first tick is immediate and then one follows every 30 s.
     */
    public void installTimer()
    {
        timer = new java.util.Timer();
        timer.scheduleAtFixedRate(new
                                  java.util.TimerTask()
        {
            public void run()
            {
                // The flag is checked on the timer thread at each tick, while the reload itself is
                // posted to the Swing thread with invokeLater.
                if (isOn())
                {
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            doScheduledTask();
                        }
                    });
                }
            }
        }, updateDelay, refreshPeriod);
    }

    public void doScheduledTask()
    {
        updateTable();
    }

    /**
     * The row holds the name, the status turned into a string, and the package object itself as a
     * third element after the two header columns. Any exception is printed and yields null.
     */
    private Vector createDataRow(BasicDistributionPackage bdp)
    {
        try
        {
            Vector v = new Vector(2, 1);

            v.addElement(bdp.getName());
            v.addElement(bdp.getStatus() + "");
            v.addElement(bdp);
            v.trimToSize();
            return v;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Holds only the Timer from the latest installTimer call.
     */
    Timer timer;
    public int refreshPeriod = 30000;
    public int updateDelay = 0;

    /**
     * This method is called whenever this editor receives a JmEditorEvent.
     */
    public void editorEventFired(JmEditorEvent ee)
    {
        try
        {
            // A null arg also fails this test, so it returns here too; the finally block still
            // calls showWorking(false) on this path.
            if (!(ee.arg instanceof BasicDistributionPackage))
            {
                return;
            }

            ConfigurationContext.showWorking(true);

            BasicDistributionPackage bde = (BasicDistributionPackage) ee.arg;

            if (bde == null)
            {
                ConfigurationContext.getLogger().logSystem(Logger.WARN, "AllDistributionPackagesPanel", "editorEventFired: editor event fired with null DistributionPackage item");
                return;
            }
            // Event ids: 2 replaces the package's row, 1 and 64 append one, 4 removes it, 8 is
            // ignored, and any other id reloads the whole table. Only ids 2, 1, 64 and 4 go on to
            // sort and sendUpdatedMessage.
            switch (ee.id)
            {
            case 2:
                updateRow(bde);
                break;

            case 1:
            case 64:
                addRow(bde);
                break;

            case 4:
                deleteRow(bde);
                break;

            case 8:
                return;
            default:
                updateTable();
                return;
            }

            // Re-sorts because addRow appends at the end and updateRow may change a value the
            // table is sorted by.
            jTable1.sort();
            sendUpdatedMessage();

        }
        catch (Exception ex)
        {
            ConfigurationContext.getLogger().logSystem(Logger.WARN, "AllTransactionPanel", "editorEventFired: " + ex.toString());
        }
        finally
        {
            ConfigurationContext.showWorking(false);
        }
    }

    /**
     * Removes the row of bde. A package not in the table changes nothing.
     */
    private void deleteRow(BasicDistributionPackage bde)
    {
        int row = findPackage(bde);

        if (row > -1)
        {
            jTable1.removeRow(row);
        }
    }

    /**
     * Replaces the row of bde with its data. A package not in the table changes nothing.
     */
    private void updateRow(BasicDistributionPackage bde)
    {
        int row = findPackage(bde);

        if (row > -1)
        {
            Vector v = createDataRow(bde);

            jTable1.updateRow(row, v);
        }
    }

    /**
     * Returns the first row whose package has the same ID, or -1; rows that throw are skipped.
     */
    private int findPackage(BasicDistributionPackage bde)
    {
        int rc = jTable1.getTable().getRowCount();

        for (int i = 0; i < rc; i++)
        {
            try
            {
                if (((BasicDistributionPackage) jTable1.getObjectAtRow(i)).getID() == bde.getID())
                {
                    return i;
                }
            }
            catch (Exception ex)
            {
            }
        }
        return -1;
    }

    private void addRow(BasicDistributionPackage bde)
    {
        Vector v = createDataRow(bde);

        // Appends without calling findPackage, so a package already listed gets a second row.
        jTable1.addRow(v);
    }

    /**
     * Build the user interface.
     */
    private void jbInit()
        throws Exception
    {
        mainTitleLabel = new JmHeaderPanel("Packages Report", "Below is a table of all the current configuration packages known to the system", "resources/sdownload.png");
        this.setLayout(borderLayout1);
        // The table starts empty; rows come only from updateTable and from editor events.
        Vector data = new Vector();
        Vector vHeader = new Vector();

        vHeader.addElement(new ColumnData("Name", 100, JLabel.CENTER, false));
        vHeader.addElement(new ColumnData("Status", 100, JLabel.CENTER, false));
        vHeader.trimToSize();
        data.trimToSize();
        jTable1 = new JmTable("Packages", vHeader, data);
        jTable1.setOpaque(false);
        jTable1.setImageName("resources/package.gif");
        jLabel1.setText("OK");
        this.mainTitleLabel.setLeftColor(Color.white);
        this.mainTitleLabel.setRightColor(Color.white);
        this.mainTitleLabel.setOpaque(true);
        this.add(jTable1, BorderLayout.CENTER);
        this.add(jLabel1, BorderLayout.SOUTH);
        this.add(mainTitleLabel, BorderLayout.NORTH);
    }
}
