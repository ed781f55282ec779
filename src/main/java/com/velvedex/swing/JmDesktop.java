/*
 * Desktop pane for internal frames that paints either its background colour or a TexturePaint
 * built from an image file, passes dropped files to a pluggable DNDFileHandler, and can tile its
 * frames on demand. install wires the mouse and drop listeners, the file handler named in user
 * attributes, the tiling layout and a saved background colour. The no-argument constructor then
 * builds a meta-button popup whose items call the *_actionPerformed methods. Image data flows from
 * setImage through installDefaultBgdImage into the texture field, and paintComponent uses that
 * texture only while paintingBGD is true. Several choices are saved to ui.preferences, and install
 * and loadUsersPreferredBackground read them back.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.actions.TogglePanningDesktopAction;
import com.velvedex.centralconfig.filters.ImageFileTypeFilter;
import com.velvedex.centralconfig.services.DNDFileHandler;
import com.velvedex.centralconfig.util.Installable;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.Lib;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JColorChooser;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

public class JmDesktop extends JDesktopPane
        implements Installable, MouseListener, MouseMotionListener,
        DropTargetListener {
    /**
     * Layout for arrangeWindows; install creates it and sets it as the layout, and arrangeWindows
     * later sets the layout to null.
     */
    private JmTilingManager tilingManager;

    /**
     * Only this constructor calls jbInit, so only desktops built with it get the popup items
     * configured and added; an exception there is printed.
     */
    public JmDesktop() {
        install();
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setImage runs before install, which then sets img to null and paintingBGD to false, so the
     * texture built here is kept but not painted until setUsingBackgroundImage(true).
     */
    public JmDesktop(String imageName) {
        setImage(imageName);
        install();
    }

    public JmDesktop(boolean imageBackground) {
        this.imageBackground = imageBackground;

        install();
    }

    public JmDesktop(String imageName, boolean imageBackground) {
        this.imageBackground = imageBackground;

        setImage(imageName);

        install();
    }

    /**
     * Attached to each child in addImpl and detached in remove, so a child's moves, resizes and
     * visibility changes revalidate this desktop.
     */
    private MyComponentListener _listener = new MyComponentListener();

    /**
     * Receives dropped files; while it is null, drop still accepts files but does nothing with
     * them.
     */
    DNDFileHandler installedDNDFileHandler = null;
    boolean m_installed = false;

    public JmDesktopManager getJmDesktopManager () {
        return (JmDesktopManager) getDesktopManager();
    }


    /**
     * When true, paintComponent fills the whole desktop with texture instead of the normal
     * background.
     */
    boolean paintingBGD = false;

    /**
     * Paint for the image background, built by installDefaultBgdImage, or
     * JmUtils.getDesktopTexture() when the image can't be loaded.
     */
    private TexturePaint texture = null;

    static boolean installed = false;

    static int blimp = 1;

    Image img = null;

    /**
     * A null name only turns image painting off; a non-null name loads the image and rebuilds
     * texture but leaves paintingBGD as it was, so callers must enable painting themselves.
     */
    public void setImage (String imageName) {
        if (imageName == null) {
            paintingBGD = false;
        } else {
            img = Toolkit.getDefaultToolkit().getImage(imageName);

            installDefaultBgdImage();
        }
    }

    /**
     * Replaces the handler with an instance of className from Lib.getInstance. On failure the
     * field is null, or holds the new handler if only its install() threw; any failure, including
     * a ClassCastException when the instance isn't a DNDFileHandler, is logged.
     */
    public void installDNDFilehandler (String className) {
        try {
            if (installedDNDFileHandler != null) {
                installedDNDFileHandler = null;
            }

            installedDNDFileHandler = (DNDFileHandler) Lib.getInstance(className);

            if (installedDNDFileHandler != null) {
                if (installedDNDFileHandler instanceof Installable) {
                    installedDNDFileHandler.install();
                }
            }
        } catch (Exception e) {
            ConfigurationContext.getLogger()
                    .logSystem(Logger.ERROR, "installDNDFilehandler(String):", e.getMessage());
        }
    }

    /**
     * Same steps as the public overload, but the class name comes from the desktopFileHandler
     * attribute of CCDropableDesktop.properties; install calls this one.
     */
    private void installDNDFilehandler () {
        try {
            installedDNDFileHandler = (DNDFileHandler) Lib.getInstance(Lib.getUserAttributeString(
                    "CCDropableDesktop.properties",
                    "desktopFileHandler"));

            if (installedDNDFileHandler != null) {
                if (installedDNDFileHandler instanceof Installable) {
                    installedDNDFileHandler.install();
                }
            }
        } catch (Exception e) {
            ConfigurationContext.getLogger()
                    .logSystem(Logger.ERROR, "installDNDFilehandler:", e.getMessage());
        }
    }

    private void installDefaultBgdImage () {
        // Gives texture the default from the start, so it is never null even if a step below
        // fails.
        if (null == texture) {
            texture = JmUtils.getDesktopTexture();
        }

        try {
            // Toolkit.getImage loads asynchronously and width and height read -1 until loading
            // ends, so the tracker blocks here until img is done.
            MediaTracker mediatracker = new MediaTracker(this);

            mediatracker.addImage(img, 0);
            mediatracker.waitForID(0);
        } catch (Exception e) {
            Lib.log(Lib.WARNING, "JmDesktop :: installing bgd image ", e);
            texture = JmUtils.getDesktopTexture();
            return;
        }

        int w = img.getWidth(this);
        int h = img.getHeight(this);

        // A non-positive size after waiting means the image failed to load, so the default texture
        // replaces it.
        if ((w <= 0) || (h <= 0)) {
            Lib.log(Lib.WARNING, "JmDesktop :: installing bgd image ", new Exception("image could not be loaded"));
            texture = JmUtils.getDesktopTexture();
            return;
        }

        // small images are tiled, larger ones are drawn at desktop size
        if ((w < 65) && (h < 65)) {
            // Example: a 32x48 image becomes a 32x48 tile that TexturePaint repeats across the
            // desktop; both sides must be under 65, so a 64x200 image goes to the other branch.
            BufferedImage bimg = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_BGR);
            java.awt.Graphics2D g2 = bimg.createGraphics();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.drawImage(img, 0, 0, this);
            texture = new TexturePaint(bimg, new Rectangle(0, 0, bimg.getWidth(), bimg.getHeight()));
        } else {
            // The buffer takes the desktop's current size (the image's size while the desktop has
            // none) and the image is drawn unscaled at the top-left; later resizes don't rebuild it.
            BufferedImage bimg = new BufferedImage(getWidth() > 0 ? getWidth() : w, getHeight() > 0 ? getHeight() : h, BufferedImage.TYPE_INT_BGR);
            java.awt.Graphics2D g2 = bimg.createGraphics();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.drawImage(img, 0, 0, this);
            // The anchor matches the buffer, so with a 1024x768 desktop and an 800x600 image the
            // pattern repeats every 1024x768 pixels, and the area outside the image keeps the new
            // buffer's black.
            texture = new TexturePaint(bimg, new Rectangle(0, 0, bimg.getWidth(), bimg.getHeight()));
        }
    }

    public boolean isUsingBackgroundImage () {
        return paintingBGD;
    }

    public void setUsingBackgroundImage (boolean b) {
        paintingBGD = b;
        repaint();
    }

    /**
     * Returns true and marks the desktop installed on success; any exception is logged, marks it
     * not installed and returns false.
     */
    public boolean install () {
        try {
            setOpaque(false);

            img = null;

            addMouseListener(this);
            addMouseMotionListener(this);
            installDNDFilehandler();
            dropTarget = new DropTarget(this, this);

            tilingManager = new JmTilingManager();
            setLayout(tilingManager);
            // Overrides the setOpaque(false) above; opaque tells Swing this pane paints its whole
            // area.
            this.setOpaque(true);

            paintingBGD = false;
            // Starts with image painting off and repaints.
            setUsingBackgroundImage(paintingBGD);

            // stored as "r:g:b"
            String desktopColorForUser = Lib.getUserAttributeString("ui.preferences", "desktop.background", "");

            // Example: "40:60:90" gives Color(40, 60, 90); a value that doesn't split into three
            // tokens is ignored, and a non-number is logged here. A number outside 0 to 255 makes
            // Color throw IllegalArgumentException, which this catch doesn't take, so install
            // fails and returns false.
            try {
                if (!desktopColorForUser.equals("")) {
                    String[] ar = Lib.tokenize(desktopColorForUser, ":");

                    if (ar.length == 3) {
                        int r = (new Integer(ar[0])).intValue();
                        int g = (new Integer(ar[1])).intValue();
                        int b = (new Integer(ar[2])).intValue();

                        this.setBackground(new Color(r, g, b));
                    }
                }
            } catch (NumberFormatException nfe) {
                ConfigurationContext.getLogger()
                        .logSystem(Logger.ERROR, "JmDesktopManager:NumberFormat", nfe.getMessage());
            }

            setInstalled(true);

            return true;
        } catch (Exception e) {
            ConfigurationContext.getLogger()
                    .logSystem(Logger.ERROR, "JmDesktopManager:", e.getMessage());
            setInstalled(false);

            return false;
        }
    }

    public boolean isInstalled () {
        return m_installed;
    }

    public void setInstalled (boolean m_installed) {
        this.m_installed = m_installed;
    }

    boolean virtual = false;

    public boolean isVirtual () {
        return virtual;
    }

    /**
     * Keeps the popup check box, the tglPD menu item and the saved panningDesktopVisible
     * preference in step with v. It switches the virtual desktop on the manager of
     * ConfigurationContext's active desktop, which need not be this one.
     */
    public void setVirtual (boolean v) {
        virtual = v;
        panningDT.setSelected(v);
        ConfigurationContext.getMenuProvider().toggleMenuItem("tglPD", v);

        if (v) {
            ConfigurationContext.getActiveDesktop().getJmDesktopManager().activateVirtualDesktop();
        } else {
            ConfigurationContext.getActiveDesktop().getJmDesktopManager().deactivateVirtualDesktop();
        }

        Lib.setPersonalAttributeString("ui.preferences", "panningDesktopVisible", virtual);
    }

//////////////////////////////////////////////////////////////////////////////
    // Drag and Drop Support /////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////

    DropTarget dropTarget;

    /**
     * Reloads the image that jMenuItem4_actionPerformed saved; an empty value skips loading.
     * Loading alone doesn't turn image painting on, and any failure is logged as a warning.
     */
    void loadUsersPreferredBackground () {
        String dropDesktopImage = Lib.getUserAttributeString("ui.preferences", "lastDroppedDTImage", "");

        if (dropDesktopImage != null) {
            if (dropDesktopImage.length() > 0) {
                try {
                    dropDesktopImage(dropDesktopImage);
                } catch (Exception e) {
                    Lib.log(Lib.WARNING, "file error", e);
                }
            }
        }
    }

    /**
     * setImage doesn't enable painting, so the new image shows only if paintingBGD is already
     * true.
     */
    public void dropDesktopImage (String fname) {
        setImage(fname);

        repaint();
    }

    public void dragEnter (DropTargetDragEvent e) {
        // Accepts copy or move while hovering; drop later accepts only as a copy.
        e.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
        ConfigurationContext.getLogger().logSystem(Logger.DEBUG, "dragEnter:", e.toString());
    }

    public void dragExit (DropTargetEvent e) {
        ConfigurationContext.getLogger().logSystem(Logger.DEBUG, "dragExit:", e.toString());
    }

    public void dragOver (DropTargetDragEvent e) {
        ConfigurationContext.getLogger().logSystem(Logger.DEBUG, "dragOver:", e.toString());
    }

    public void dropActionChanged (DropTargetDragEvent e) {
        ConfigurationContext.getLogger().logSystem(Logger.DEBUG, "dropActionChanged:", e.toString());
    }

    public void instantiateObject (Object T, DefaultMutableTreeNode tnode, String ctype) {
        ConfigurationContext.getLogger()
                .logSystem(Logger.DEBUG, "instantiateObject:", T + " " + tnode + " " + ctype);
    }

    public void instantiateObject (DefaultMutableTreeNode tnode, String ctype) {
        ConfigurationContext.getLogger().logSystem(Logger.DEBUG, "instantiateObject:", tnode + " " + ctype);
    }

    public void drop (DropTargetDropEvent e) {
        DataFlavor[] flavors = e.getCurrentDataFlavors();

        // With no flavour list, the method leaves before accepting or completing the drop.
        if (flavors == null) {
            return;
        }

        boolean success = false;

        Transferable tr = e.getTransferable();

        // Scans flavours from last to first. Each Java file-list flavour found accepts the drop as
        // a copy and hands its last file to the handler, so success is false only when no
        // file-list flavour exists.
        for (int i = flavors.length - 1; i >= 0; i--) {
            if (flavors[i].isFlavorJavaFileListType()) {
                e.acceptDrop(DnDConstants.ACTION_COPY);
                success = true;

                try {
                    Object Ot = null;

                    List l = (List) tr.getTransferData(flavors[i]);

                    // only the last dropped file is handled
                    for (Iterator fit = l.iterator(); fit.hasNext(); ) {
                        Ot = fit.next();
                    }

                    File rFile = (File) Ot;

                    // The handler sees the file only if canHandle says yes; otherwise the accepted
                    // drop is still reported as a success.
                    if ((installedDNDFileHandler != null) && (installedDNDFileHandler.canHandle(rFile))) {
                        installedDNDFileHandler.handleFileDrop(e, (File) Ot);
                    }
                } catch (Exception ex) {
                    Lib.log(Lib.WARNING, "JmDesktop drop ", ex);
                }
            }
        }

        // Reports the result to the drag source; a handler exception is logged, but the drop still
        // counts as a success because success was set before the try.
        e.dropComplete(success);
    }

    @Override
    public void remove (Component comp) {
        // Detaches the child listener first, so a removed component's later changes no longer
        // revalidate this desktop; the revalidate and repaint then clear its area.
        if (comp != null) {
            comp.removeComponentListener(_listener);
        }

        super.remove(comp);
        revalidate();
        repaint();
    }

    /*
     *  @see java.awt.Container#addImpl(java.awt.Component, java.lang.Object, int)
     */
    @Override
    protected void addImpl (Component comp, Object constraints, int index) {
        // Attaches the listener before the real add, so each child is tracked from the start; a
        // null component goes straight to the superclass.
        if (comp != null) {
            comp.addComponentListener(_listener);
            revalidate();
        }

        super.addImpl(comp, constraints, index);
    }

    public void recalcSize () {
        // Resizes the pane to the bounding box of its visible frames, measured from the origin.
        setSize(getRequiredSize());
    }

    /**
     * Returns new size taking into account contents size.
     *
     * @return Dimension
     */
    protected synchronized Dimension getRequiredSize () {
        // Example: frames at (10,20) sized 300x200 and at (400,50) sized 100x100 give maxX =
        // max(310, 500) = 500 and maxY = max(220, 150) = 220, so 500x220. Hidden frames are
        // skipped, and with no visible frames the result is 0x0.
        Component[] comp = null;
        int maxX = 0, maxY = 0;
        comp = getAllFrames();

        for (int i = 0; i < comp.length; i++) {
            if (comp[i].isVisible()) {
                JInternalFrame jif = (JInternalFrame) comp[i];
                int tx = jif.getX() + jif.getWidth();

                if (tx > maxX) {
                    maxX = tx;
                }

                int ty = jif.getY() + jif.getHeight();

                if (ty > maxY) {
                    maxY = ty;
                }
            }
        }

        return new Dimension(maxX, maxY);
    }

    private boolean noDocuments () {
        return (getAllFrames().length == 0);
    }

    /**
     * Tiles every non-iconified frame once through tilingManager with parameter r, then returns
     * the desktop to free placement; with no frames it does nothing, and any exception is logged.
     */
    public void arrangeWindows (int r) {
        try {
            if (noDocuments()) {
                return;
            }

            // Drops frames left from an earlier call, so only the current non-iconified frames are
            // tiled.
            tilingManager.clearLayoutComponents();

            Component[] comp = getAllFrames();

            for (int i = 0; i < comp.length; i++) {
                JInternalFrame jif = (JInternalFrame) comp[i];

                if (!jif.isIcon()) {
                    tilingManager.addLayoutComponent(jif);
                }
            }

            tilingManager.setTilingParameters(r);

            // lay out once with the tiling manager, then go back to free placement
            setLayout(tilingManager);
            // invalidate followed by validate forces an immediate layout pass with tilingManager,
            // placing the frames now.
            invalidate();
            validate();
            // A null layout stops later validations, such as those from MyComponentListener, from
            // re-tiling frames the user moves.
            setLayout(null);
            // Empties the manager, so it holds no frames until the next call.
            tilingManager.clearLayoutComponents();
        } catch (Exception e) {
            Lib.log(Lib.WARNING, "arranging Windows ", e);
        }
    }

    public void paintComponent (Graphics g) {
        // Image mode fills the full size with texture and skips the superclass painting; otherwise
        // the default pane painting runs.
        if (paintingBGD) {
            iPaintG2 = (Graphics2D) g;
            iPaintG2.setPaint(texture);
            iPaintG2.fillRect(0, 0, getSize().width, getSize().height);
        } else {
            super.paintComponent(g);
        }
    }

    Graphics2D iPaintG2 = null;

    /**
     * install registers this object for mouse and motion events, but these bodies are empty, so
     * that registration does nothing by itself.
     */
    public void mouseClicked (MouseEvent e) {
    }

    public void mousePressed (MouseEvent e) {
    }

    public void mouseReleased (MouseEvent e) {
    }

    public void mouseMoved (MouseEvent e) {
    }

    public void mouseDragged (MouseEvent e) {
    }

    public void mouseEntered (MouseEvent e) {
    }

    public void mouseExited (MouseEvent e) {
    }

    boolean imageBackground = true;
    /**
     * Popup and its items; only jbInit configures them and adds them to the popup.
     */
    JPopupMenu jPopupMenu1 = new JPopupMenu();
    JMenuItem resetWinPos = new JMenuItem();
    JMenuItem jMenuItem3 = new JMenuItem();
    JMenuItem jMenuItem4 = new JMenuItem();
    JMenuItem jMenuItem5 = new JMenuItem();
    /**
     * Created on first use by getColor.
     */
    JColorChooser jColorChooser1;
    /**
     * Check box that setVirtual keeps in step; jbInit starts it selected.
     */
    JCheckBoxMenuItem panningDT = new JCheckBoxMenuItem();

    //Component initialization
    private void jbInit() throws Exception  {
        // Sets labels, mnemonics and action adapters on the popup items, then adds them in display
        // order with the panning check box first.
        this.addMouseListener(new JmDesktop_this_mouseAdapter(this));
        resetWinPos.setMnemonic('R');
        resetWinPos.setText("Reset Window Positions");
        resetWinPos.addActionListener(new com.velvedex.swing.JmDesktop_resetWinPos_actionAdapter(this));

        // In the no-argument constructor this runs after install, so it overrides install's
        // setOpaque(true) for that desktop.
        this.setOpaque(false);
        jMenuItem3.setMnemonic('C');
        jMenuItem3.setText("Clear Background Image");
        jMenuItem3.addActionListener(new com.velvedex.swing.JmDesktop_jMenuItem3_actionAdapter(this));
        jMenuItem4.setMnemonic('I');
        jMenuItem4.setText("Load Background Image");
        jMenuItem4.addActionListener(new com.velvedex.swing.JmDesktop_jMenuItem4_actionAdapter(this));
        jMenuItem5.setMnemonic('S');
        jMenuItem5.setText("Set Background Color");
        jMenuItem5.addActionListener(new com.velvedex.swing.JmDesktop_jMenuItem5_actionAdapter(this));
        panningDT.setSelected(true);
        panningDT.setText("Panning View");
        panningDT.addActionListener(new com.velvedex.swing.JmDesktop_jCheckBoxMenuItem1_actionAdapter(this));
        jPopupMenu1.add(panningDT);
        jPopupMenu1.add(resetWinPos);
        jPopupMenu1.add(jMenuItem3);
        jPopupMenu1.add(jMenuItem4);
        jPopupMenu1.add(jMenuItem5);
    }

    void this_mousePressed(MouseEvent e) {
        // In AWT, isMetaDown is true for the right mouse button, so a right-button press opens the
        // popup at the pointer. Other presses deselect the current frame and clear
        // ConfigurationContext's selection; a veto is ignored, leaving the frame selected and the
        // selection uncleared.
        if (e.isMetaDown()) {
            jPopupMenu1.show(this, e.getX(), e.getY());
        } else {
            try {
                if (this.getJmDesktopManager().getCurrentInternalFrame() != null) {
                    this.getJmDesktopManager().getCurrentInternalFrame().setSelected(false);
                    ConfigurationContext.clearSelection();
                }
            } catch (PropertyVetoException ex2) {
                ;
            }
        }
    }

    void jMenuItem2_actionPerformed(ActionEvent e) {
        // Asks for confirmation using the menu item's own text, then saves an empty frameLocations
        // table, marks the frame tables unloaded and restores the main frame attributes.
        if (ShowDialog.askYesNo(null, "Confirm action", ( (JMenuItem)e.getSource()).getText() + " ?", true)) {
            Lib.saveUserHashtable(new Hashtable(), "frameLocations.hashtable");
            ConfigurationContext.getFrameSupport().setTablesLoaded(false);
            ConfigurationContext.getFrameSupport().restoreMainFrameAttributes();
        }
    }

    void jCheckBoxMenuItem1_actionPerformed(ActionEvent e) {
        // Creates a new TogglePanningDesktopAction on each click and passes the event on.
        TogglePanningDesktopAction pp= new TogglePanningDesktopAction();
        pp.actionPerformed(e);
    }

    void jMenuItem5_actionPerformed(ActionEvent e) {
        // A cancelled chooser returns null and changes nothing. Otherwise the colour applies at
        // once and, if confirmed, is saved as "r:g:b" in the form install reads back, e.g.
        // Color(40,60,90) becomes "40:60:90".
        Color nc = getColor("Desktop Color", this.getBackground());
        if (nc == null) {
            return;
        }
        setBackground(nc);

        if (ShowDialog.askYesNo(null, "Preferences", "Save Change ?")) {
            Lib.setPersonalAttributeString("ui.preferences",
                                           "desktop.background", nc.getRed() + ":" + nc.getGreen() + ":" + nc.getBlue());
        }
    }


    /**
     * Returns the chosen colour, or null when cancelled; the dialog opens over the application
     * frame and starts from the desktop's current background.
     */
    Color getColor(String title, Color c) {
        if (jColorChooser1 == null) {
            jColorChooser1 = new JColorChooser();
        }
        jColorChooser1.setColor(c);
        JColorChooser jColorChooser1 = this.jColorChooser1;
        return jColorChooser1.showDialog(ConfigurationContext.getApplicationFrame(), title, this.getBackground());
    }

    void jMenuItem4_actionPerformed(ActionEvent e) {
        // For a chosen file: loads it, turns image painting on and, after confirmation, saves its
        // absolute path as lastDroppedDTImage and sets desktopImages true. An exception turns
        // image painting off and clears both preferences.
        File fn = ImageFileTypeFilter.showFileDialog("New Background Image");

        if (fn != null) {
            try {
                setImage(fn.getAbsolutePath());
                setUsingBackgroundImage(true);

                if (ShowDialog.askYesNo(null, "Preferences", "Save Change ?")) {
                    Lib.setPersonalAttributeString("ui.preferences",
                                                   "lastDroppedDTImage", fn.getAbsolutePath());

                    //preference
                    Lib.setPersonalAttributeString("ui.preferences", "desktopImages", true);
                }
            } catch (Exception ex) {
                setUsingBackgroundImage(false);
                Lib.setPersonalAttributeString("ui.preferences",
                                               "lastDroppedDTImage", "");

                //preference
                Lib.setPersonalAttributeString("ui.preferences", "desktopImages", false);
            }
        }
    }

    void jMenuItem3_actionPerformed(ActionEvent e) {
        // Stops painting the image but keeps texture and the saved lastDroppedDTImage path; only
        // desktopImages is set false.
        setUsingBackgroundImage(false);

        //preference
        Lib.setPersonalAttributeString("ui.preferences", "desktopImages", false);
    }

    void resetWinPos_actionPerformed(ActionEvent e) {
        ConfigurationContext.getFrameSupport().resetFramePositions();
    }

    void panningDT_actionPerformed(ActionEvent e) {
        // Same as jCheckBoxMenuItem1_actionPerformed: a new TogglePanningDesktopAction handles
        // each event.
        TogglePanningDesktopAction pp= new TogglePanningDesktopAction();
        pp.actionPerformed(e);
    }


    /**
     * Revalidates the desktop on any child hide, show, move or resize, so its layout follows.
     */
    private final class MyComponentListener implements ComponentListener {
        public void componentHidden (ComponentEvent e) {
            revalidate();
        }

        public void componentMoved (ComponentEvent e) {
            revalidate();
        }

        public void componentResized (ComponentEvent e) {
            revalidate();
        }

        public void componentShown (ComponentEvent e) {
            revalidate();
        }
    }
}
