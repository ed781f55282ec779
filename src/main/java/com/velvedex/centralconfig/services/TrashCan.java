/*
 * Shows a Recycle Bin document frame holding a header, a Details table and an Items desktop. Once
 * registered with the plugin loader, it takes the desktop icon named in a deletion notification
 * into the Items desktop, after a yes/no confirmation, when that icon partly overlaps the bin's
 * own icon. install builds the frame and the desktop, and it must succeed before handleDeletion or
 * getTrashtop run, since both use those fields. Icons of frames flagged as service providers,
 * including the bin itself, are never taken.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.plugin.DeletionNotificationListener;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.util.Installable;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.swing.JmDesktop;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmMDIFrame;
import com.velvedex.swing.JmTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class TrashCan
        implements GarbageDisposal, Installable, DeletionNotificationListener
{
    /**
     * Bin frame created by install; its desktop icon is the target area tested in handleDeletion.
     */
    JmMDIFrame trash = null;
    boolean m_installed = false;
    /**
     * Items tab, where icons the user confirms are moved.
     */
    JmDesktop desktop;

    public String getServiceName() { return "TrashCan : Control"; }


    public boolean delete(Object o)
    {
        throw new UnsupportedOperationException("Method delete() not yet implemented.");
    }

    public boolean unDelete(Object o)
    {
        throw new UnsupportedOperationException("Method unDelete() not yet implemented.");
    }

    public void emptyTrash()
    {
        throw new UnsupportedOperationException("Method emptyTrash() not yet implemented.");
    }

    public void trash(Object o)
    {
        throw new UnsupportedOperationException("Method trash() not yet implemented.");
    }

    public Vector getContents()
    {
        throw new UnsupportedOperationException("Method getContents() not yet implemented.");
    }

    public boolean install()
    {
        try
        {
            this.trash = ConfigurationContext.newDocumentFrame("empty", "Recycle Bin", false, true, false);
            // The service-provider flag makes handleDeletion ignore this frame's own icon.
            this.trash.setStateProvider(true);
            this.trash.setAServiceProvider(true);

            Vector columns = new Vector();
            Vector rows = new Vector();
            // Each row holds five cells in the same order as the five columns added below.
            Vector row1 = new Vector(5, 1);
            row1.addElement("Events");
            row1.addElement("localhost/NCOMS");
            row1.addElement("29/10/2001 13:12");

            row1.addElement("root");
            row1.addElement("Database");
            Vector row2 = new Vector(5, 1);
            row2.addElement("Test");
            row2.addElement("localhost");
            row2.addElement("29/10/2001 11:12");
            row2.addElement("root");
            row2.addElement("ObjectServer");

            rows.addElement(row1);
            rows.addElement(row2);

            columns.addElement(new ColumnData("Name", 100, SwingConstants.LEFT, false));

            columns.addElement(new ColumnData("Location", 100, SwingConstants.CENTER, false));

            columns.addElement(new ColumnData("Date Deleted", 100, SwingConstants.CENTER, false));

            columns.addElement(new ColumnData("Deleted by", 100, SwingConstants.RIGHT, false));

            columns.addElement(new ColumnData("Type", 100, SwingConstants.LEFT, false));

            columns.trimToSize();
            rows.trimToSize();

            this.desktop = new JmDesktop(false);
            this.desktop.setBackground(SystemColor.control);
            this.trash.getContentPane().setLayout(new BorderLayout());
            this.trash.setBackground(SystemColor.control);

            JmHeaderPanel headerPanel = new JmHeaderPanel("Deleted Items", "Items which hace been deleted.", "resources/strash.png");

            JTabbedPane tabbedPane = new JTabbedPane();
            // The tabs sit under the content.
            tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);

            // The Details tab shows the fixed rows; the Items tab is the desktop that receives
            // trashed icons.
            tabbedPane.addTab("Details", new JmTable("", columns, rows));

            tabbedPane.addTab("Items", this.desktop);

            this.trash.getContentPane().add(headerPanel, "North");
            this.trash.getContentPane().add(tabbedPane, "Center");

            this.trash.setSize(200, 200);

            ConfigurationContext.getFrameSupport().positionFrameOnDesktop(this.trash);

            ConfigurationContext.getFrameSupport().showFrame(this.trash, true);

            // Registered only after trash and desktop exist, so a notification cannot reach
            // handleDeletion while those fields are still null. Any exception in the steps above
            // leaves the service uninstalled.
            ConfigurationContext.getPluginLoader().registerPluginListener(this);
            setInstalled(true);
        }
        catch (Exception e)
        {
            setInstalled(false);
            return false;
        }

        return true;
    }

    public boolean isInstalled()
    {
        return this.m_installed;
    }

    public void setInstalled(boolean installed)
    {
        this.m_installed = installed;
    }

    /**
     * Expects the first element of deleted to be a JInternalFrame.JDesktopIcon; an empty vector
     * throws on elementAt(0).
     */
    public void handleDeletion(Vector deleted) {
        deleted.trimToSize();

        // The bin's own icon is never trashed into itself.
        if (this.trash.getDesktopIcon() == deleted.elementAt(0)) {
            return;
        }

        Rectangle trashBounds = this.trash.getDesktopIcon().getBounds();

        JInternalFrame.JDesktopIcon icon = (JInternalFrame.JDesktopIcon)deleted.elementAt(0);

        if (((icon.getInternalFrame() instanceof JmMDIFrame)) && (((JmMDIFrame)icon.getInternalFrame()).isAServiceProvider()))
        {
            return;
        }

        // computeDifference returns no rectangles when the icon misses the bin icon entirely or
        // covers it fully, so only a partial overlap goes on to the question. With the bin icon at
        // (0,0,64,64), an icon at (32,32,64,64) overlaps partly and is offered, while one at
        // (200,200,64,64) is ignored.
        Rectangle[] difference = SwingUtilities.computeDifference(trashBounds, icon.getBounds());

        if (difference.length <= 0) {
            return;
        }

        if (ShowDialog.askYesNo(null, "Recycle Bin", "Confirm delete " + ((JmMDIFrame)icon.getInternalFrame()).getDocumentType() + " ?", false))
        {
            // Adding the icon to the Items desktop removes it from its previous parent, and the
            // active desktop is then repainted to clear its old place.
            getTrashtop().add(icon);

            ConfigurationContext.getActiveDesktop().repaint();
        }
    }

    /**
     * Resets the layout to FlowLayout and turns off the background image on every call, so added
     * icons line up in rows.
     */
    public JmDesktop getTrashtop()
    {
        this.desktop.setLayout(new FlowLayout());
        this.desktop.setUsingBackgroundImage(false);

        return this.desktop;
    }

    public void handleUndeletion(Vector restored)
    {
        throw new UnsupportedOperationException("Method handleUndeletion() not yet implemented.");
    }
}
