/*
 * An internal MDI frame that places itself in a cascade as it is built and shows a title made of a
 * main title, a separator and a sub-context. It also carries a set of plain flags and values for
 * the rest of the application. The cascade counters are static and shared by every frame, so where
 * a frame lands depends on how many frames were built before it. The frame registers itself as its
 * own vetoable listener, so each close goes through vetoableChange, which may ask the user and can
 * refuse. The displayed title changes only through setTitle or reDisplayTitle.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.editors.OverseeingEditor;
import com.velvedex.centralconfig.editors.Report;
import com.velvedex.centralconfig.swing.RefreshablePanel;
import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.centralconfig.util.MDIUplinkHolder;
import com.velvedex.swing.plaf.basic.JmDesktopIconUI;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public class JmMDIFrame extends JInternalFrame implements JmApplicationContextFrame, MDIUplinkHolder, VetoableChangeListener
{

    /**
     * Only the "closed" property is checked. A frame whose content pane is empty closes without
     * a check.
     */
    public void vetoableChange(PropertyChangeEvent pce)
            throws PropertyVetoException
    {
        if (pce.getPropertyName().equals("closed") && this.getContentPane().getComponentCount() > 0)
        {
            // Only the first child of the content pane is inspected. A Report is told it is no
            // longer displayed, and the close goes ahead without asking.
            if (this.getContentPane().getComponent(0) instanceof Report)
            {
                Report rep = (Report) this.getContentPane().getComponent(0);
                rep.logDisplayState(false);
            } else if (this.getContentPane().getComponent(0) instanceof OverseeingEditor)
            {
                Boolean val = (Boolean) pce.getNewValue();

                // Only a change to true, meaning the frame is closing, is confirmed.
                if (val.booleanValue())
                {

                    int ret = JOptionPane.showOptionDialog(this,
                            "Close " + this.getTitle().trim() + "?",
                            "Close Confirmation", JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE, null, null, null);
                    // Any answer other than Yes, including dismissing the dialog, vetoes the close
                    // and the frame stays open.
                    if (ret != javax.swing.JOptionPane.YES_OPTION)
                        throw new PropertyVetoException("Cancelled", null);
                    // The editor's panel must also disconnect; a false result keeps the frame
                    // open.
                    if (this.getContentPane().getComponent(0) instanceof RefreshablePanel)
                    {
                        RefreshablePanel ref = (RefreshablePanel) this.getContentPane().getComponent(0);
                        if (!ref.disconnect())
                            throw new PropertyVetoException("Failed to disconnect",
                                    null);
                    }
                }
            }
        }
    }

    public void installBars()
    {
    }

    public JPanel getButtonHolder()
    {
        return null;
    }

    /**
     * Root pane checking is switched off only for the root pane itself, which goes onto the frame.
     * Every other component added goes into the content pane.
     */
    protected void addImpl(Component comp, Object constraints, int index)
    {
        if (comp == this.getRootPane())
            this.setRootPaneCheckingEnabled(false);
        super.addImpl(comp, constraints, index);
    }

    public void setMDIUplink(MDIUplink ul)
    {
        this.uplink = ul;
    }

    public MDIUplink getMDIUplink()
    {
        return this.uplink;
    }

    public void setAdvancedUI(boolean _advancedUI)
    {
        this.advancedUI = _advancedUI;
    }

    public boolean isAdvancedUI()
    {
        return this.advancedUI;
    }

    public JmMDIFrame(String title, String documentType, boolean dropable,
            boolean dragable)
    {
        super();
        // totalOpenFrameCount rises before placement and openFrameCount after it. Both are static,
        // so every frame shares them and they count frames built since the last reset.
        JmMDIFrame.totalOpenFrameCount++;
        this.setDocumentType(documentType);
        this.setTitle(title);
        // Cascade placement. With x = y = 10 and openFrameCount = 3, the frame goes to (40, 40).
        // Each new frame sits 10 pixels further down and right, until the reset below.
        this.setLocation(x + offset * JmMDIFrame.openFrameCount, y + offset
                * JmMDIFrame.openFrameCount);
        JmMDIFrame.openFrameCount++;
        // After the eleventh frame both counts are reset, so the next frame starts the cascade
        // again at (10, 10).
        if (JmMDIFrame.totalOpenFrameCount > 10)
        {
            // x and y belong to this frame and were already used for its position, so zeroing them
            // does not move it. The next frame starts again from their initial value, offset.
            x = 0;
            y = 0;
            JmMDIFrame.totalOpenFrameCount = 0;
            JmMDIFrame.openFrameCount = 0;
        }
        this.setResizable(true);
        this.setMaximizable(true);
        this.setClosable(true);
        this.setIconifiable(true);

        this.dragable = dragable;
        this.dropable = dropable;
        // advancedUI is initialised to true before this body runs, so unless a subclass overrides
        // isAdvancedUI the desktop icon gets a JmDesktopIconUI carrying the drag and drop flags.
        // Calling setAdvancedUI later does not change the icon UI already set.
        if (isAdvancedUI())
        {
            JmDesktopIconUI icon = new JmDesktopIconUI();

            this.getDesktopIcon().setUI(icon);
            icon.setDragEnabled(dragable);
            icon.setDropEnabled(dropable);
        }
        // Registering itself routes every vetoable property change, closing included, to
        // vetoableChange.
        this.addVetoableChangeListener(this);
    }

    /**
     * The shorter constructors set both drag and drop to true. Those without a title pass fixed
     * placeholder values.
     */
    public JmMDIFrame(String title, String documentType)
    {
        this(title, documentType, true, true);
    }

    public JmMDIFrame(String documentType)
    {
        this("a frame1", documentType, true, true);
    }

    public JmMDIFrame()
    {
        this("a frame2", "a doc", true, true);
    }

    protected JRootPane createRootPane()
    {
        return new JRootPane();
    }

    /**
     * Keeps the text before the first colon. "report:7" gives "report", ":7" gives an empty type,
     * and an id with no colon is kept whole. A null id throws NullPointerException.
     */
    public void setDocumentType(String id)
    {
        int ind;

        if ((ind = id.indexOf(":")) > -1)
            documentType = id.substring(0, ind);
        else
            documentType = id;
    }

    public String getDocumentType()
    {
        return this.documentType;
    }

    /**
     * Sets the separator to " - " and marks the frame installed. The shown title is not rebuilt
     * here, so a sub-context that is already set appears with the new separator only after the
     * next setTitle or reDisplayTitle.
     */
    public boolean install()
    {
        try
        {
            this.setSeparator(" - ");
            this.setInstalled(true);
            return true;

        } catch (Exception e)
        {
            this.setInstalled(false);
            return false;

        }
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
     * Stores the main title, then rebuilds the shown title, so the current sub-context and
     * separator stay in it.
     */
    public void setTitle(String title)
    {
        this.setMainTitle(title);
        this.reDisplayTitle();
    }

    /**
     * Returns the main title alone, without sub-context or separator.
     */
    public String getTitle(String title)
    {
        return this.mainTitle;
    }

    public void setMainTitle(String title)
    {
        this.mainTitle = title;
    }

    public String getMainTitle()
    {
        return this.mainTitle;
    }

    /**
     * Does not refresh the shown title; call reDisplayTitle afterwards to show the new context.
     */
    public void setSubContext(String context)
    {
        this.subContext = context;
    }

    public String getSubContext()
    {
        return this.subContext;
    }

    public void setSeparator(String separator)
    {
        this.separator = separator;
    }

    /**
     * With main title "Alarms" and an empty sub-context this shows "Alarms  ". With sub-context
     * "East" and separator " - " it shows "Alarms - East". While the separator is still its
     * initial empty string it shows "AlarmsEast". A null sub-context throws inside the try and
     * leaves the previous title in place.
     */
    public void reDisplayTitle()
    {
        try
        {
            super.setTitle(this.getMainTitle()
                    + (this.getSubContext().length() == 0 ? "  " : this.separator)
                    + this.getSubContext());
        } catch (Exception e)
        {
        }
    }

    /**
     * A service provider is made not dockable, and the reverse also holds. Call setDockable after
     * this to override that pairing.
     */
    public void setAServiceProvider(boolean opt)
    {
        this.aServiceProvider = opt;
        this.dockable = !opt;
    }

    public boolean isAServiceProvider()
    {
        return this.aServiceProvider;
    }

    public void setAWizardInitiator(boolean opt)
    {
        this.aWizardInitiator = opt;
    }

    public boolean isAWizardInitiator()
    {
        return this.aWizardInitiator;
    }

    public void setDragable(boolean opt)
    {
        this.dragable = opt;
    }

    public boolean isDragable()
    {
        return this.dragable;
    }

    public void setDropable(boolean opt)
    {
        this.dropable = opt;
    }

    public boolean isDropable()
    {
        return this.dropable;
    }

    public void setDockable(boolean opt)
    {
        this.dockable = opt;
    }

    public boolean isDockable()
    {
        return this.dockable;
    }

    public void setStateProvider(boolean opt)
    {
        this.stateProvider = opt;
    }

    public boolean isStateProvider()
    {
        return this.stateProvider;
    }

    public void setStatusProvider(boolean opt)
    {
        this.statusProvider = opt;
    }

    public boolean isStatusProvider()
    {
        return this.statusProvider;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public int getState()
    {
        return this.state;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public int getStatus()
    {
        return this.status;
    }

    public void setNetcoolSystemObject(boolean nco)
    {
        this.netcoolSystemObject = nco;
    }

    public boolean isNetcoolSystemObject()
    {
        return this.netcoolSystemObject;
    }

    public void setNetcoolSystemObjectType(String ident)
    {
        this.netcoolSystemObjectType = ident;
    }

    public String getNetcoolSystemObjectType()
    {
        return this.netcoolSystemObjectType;
    }

    public ImageIcon getSmallImage()
    {
        return this.smallImage;
    }

    public void setSmallImage(ImageIcon imageicon)
    {
        this.smallImage = imageicon;
    }

    private String subContext = "";

    private String mainTitle = "";

    protected boolean skinning = false;

    /**
     * Empty until install sets it to " - ".
     */
    private String separator = "";

    /**
     * Pixel step between cascaded frames, and the starting value of each frame's x and y.
     */
    static final int offset = 10;

    /**
     * Frames built since the last reset. When it passes 10, the constructor restarts the cascade.
     */
    static int totalOpenFrameCount = 0;

    /**
     * Number of cascade steps the next frame is shifted by, down and to the right.
     */
    static int openFrameCount = 0;

    /**
     * The cascade origin for this frame; every frame starts with offset here.
     */
    private int x = offset;

    private int y = offset;

    private int state = 0;

    private int status = 0;

    private ImageIcon smallImage = null;

    private boolean advancedUI = true;

    private boolean stateProvider = false;

    private boolean statusProvider = false;

    private boolean netcoolSystemObject = false;

    private boolean aServiceProvider = false;

    private boolean aWizardInitiator = false;

    private boolean m_installed = false;

    private boolean dragable = false;

    private boolean dropable = false;

    /**
     * Starts true; setAServiceProvider(true) clears it.
     */
    private boolean dockable = true;

    private String netcoolSystemObjectType = "";

    private String documentType = "";

    private MDIUplink uplink = null;
}
