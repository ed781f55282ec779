/*
 * Builds a nestable workspace panel: a split pane whose right side scrolls a JmDesktop. Each
 * container can be wrapped in a JmMDIFrame and dropped onto another container's desktop, forming a
 * tree of windows. addToFrame, or display(true), creates that frame from the container's status
 * and title, and getDocumentFrame returns it for a parent's getContentDesktop().add. main
 * assembles a sample tree of portals, machines and system folders this way. Of the Workspace
 * methods, only addToContents(Object) does work.
 */
package com.velvedex.centralconfig.containers;

import com.velvedex.centralconfig.util.AbstractImageProvider;
import com.velvedex.centralconfig.util.Workspace;
import com.velvedex.swing.JmDesktop;
import com.velvedex.swing.JmDesktopManager;
import com.velvedex.swing.JmMDIFrame;
import com.velvedex.swing.JmPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class NetcoolContainer extends JmPanel implements Workspace{
  BorderLayout borderLayout1 = new BorderLayout();
JScrollPane jScrollPane1 = new JScrollPane();
    JScrollPane jScrollPane2 = new JScrollPane();
  /**
   * Stays null until addToFrame runs; getDocumentFrame and addToContents hand out whatever is
   * here, null included.
   */
  JmMDIFrame frame = null;

  /**
   * Holds the frames of child containers; it is created in jbInit.
   */
  JmDesktop creche;

/**
 * Read only by addToFrame, where title becomes the frame's tab label and status its window title;
 * changing either later leaves an existing frame untouched.
 */
private String title = "Title";
private String status = "Status";
JSplitPane jSplitPane1 = new JSplitPane();
JScrollPane jScrollPane3 = new JScrollPane();

  /**
   * Demo: shows a root container in a plain JFrame, nests two portal frames inside it, machine
   * frames inside the portals and two folder frames inside each machine. Each child runs
   * addToFrame before its frame is added, since getDocumentFrame is null until then.
   */
  public static void main(String[] args)
  {

    JFrame frame = new JFrame("L1");
    NetcoolContainer root = new NetcoolContainer();
    frame.getContentPane().add(root);
    frame.pack();
    frame.show();

    NetcoolContainer livePortal = new NetcoolContainer();
    livePortal.addToFrame();
    // This title replaces the default status text that the frame was created with.
    root.getContentDesktop().add(livePortal.getDocumentFrame());
    livePortal.getDocumentFrame().setTitle("Live Machines");

    NetcoolContainer testPortal = new NetcoolContainer();
    testPortal.addToFrame();
    root.getContentDesktop().add(testPortal.getDocumentFrame());
    testPortal.getDocumentFrame().setTitle("Test Machines");

    NetcoolContainer zeebo = new NetcoolContainer();
    zeebo.addToFrame();
    testPortal.getContentDesktop().add(zeebo.getDocumentFrame());
    zeebo.getDocumentFrame().setTitle("Zeebo");


    NetcoolContainer fazer = new NetcoolContainer();
    fazer.addToFrame();
    livePortal.getContentDesktop().add(fazer.getDocumentFrame());
    fazer.getDocumentFrame().setTitle("Fazer");

    NetcoolContainer dumbo = new NetcoolContainer();
    dumbo.addToFrame();
    livePortal.getContentDesktop().add(dumbo.getDocumentFrame());
    dumbo.getDocumentFrame().setTitle("Dumbo");
    addSystemFolders(dumbo.getContentDesktop(),"Dumbo");
    addSystemFolders(fazer.getContentDesktop(),"Fazer");
    addSystemFolders(zeebo.getContentDesktop(),"Zeebo");
  }
  /**
   * Adds two child frames to the given desktop, titled by appending to the machine name without a
   * space, so Dumbo gives DumboPA's and DumboObjectServers.
   */
  static void addSystemFolders(JmDesktop parent, String machine)
  {
    NetcoolContainer paContainer = new NetcoolContainer();
    paContainer.addToFrame();
    parent.add(paContainer.getDocumentFrame());
    paContainer.getDocumentFrame().setTitle(machine + "PA's");
    NetcoolContainer osContainer = new NetcoolContainer();
    osContainer.addToFrame();
    parent.add(osContainer.getDocumentFrame());
    osContainer.getDocumentFrame().setTitle(machine + "ObjectServers");
  }

  /**
   * An exception from jbInit is printed and swallowed, so the container may come back partly
   * built, without its tab label or its 300x250 preferred size.
   */
  public NetcoolContainer()
  {
    try
    {
      jbInit();
      setTabLabel("Workspace");
      setPreferredSize(new Dimension(300,250));
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  //create a new document frame
  public JmMDIFrame newDocumentFrame(String title, String tabLabel, boolean closable, boolean resizable, boolean maximisable)
  {
    // The JmMDIFrame constructor takes no closable flag, so that flag is applied afterwards.
    JmMDIFrame df = new JmMDIFrame(title, tabLabel,resizable, maximisable);
    df.setClosable(closable);
    return df;
  }

  private void addToFrame()
  {
    // Status goes in as the frame title and title as its tab label, following newDocumentFrame's
    // parameter order.
    frame = newDocumentFrame(getStatus(),getTitle(), true, true, true);

    frame.setAServiceProvider(false);
    // A Swing component has only one parent, so a second call moves this panel into the new frame
    // and out of the old one.
    frame.getContentPane().add(this);
    frame.show();
    frame.pack();
  }

  /**
   * Creates the frame only on the first call with make true; a call with make false does nothing.
   */
  public void display(boolean make)
  {
    if(make)
      if (frame == null)
          addToFrame();

  }


  public JmMDIFrame getDocumentFrame()
  {
    return frame;
  }

  /**
   * The desktop's image is cleared on every call, so adding children through this getter also
   * resets any background image.
   */
  public JmDesktop getContentDesktop()
  {
        creche.setImage(null);

        return creche;
  }
  private void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    creche = new JmDesktop(false);
    creche.setBackground(SystemColor.control);
    new JmDesktopManager().setActiveDesktop(creche);
    jScrollPane1.getViewport().add(creche);

        // The empty jScrollPane3 fills the left side and the scrolled desktop the right, with the
        // divider 150 pixels from the left edge.
        this.add(jSplitPane1, BorderLayout.CENTER);
        jSplitPane1.setRightComponent(jScrollPane1);
        jSplitPane1.setLeftComponent(jScrollPane3);
        jSplitPane1.setDividerLocation(150);

  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getTitle()
  {
    return title;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  /**
   * Every Workspace method from here on throws UnsupportedOperationException except
   * addToContents(Object), so code working through the Workspace interface must avoid them for
   * this class.
   */
  public java.util.LinkedList getContents() {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method getContents() not yet implemented.");
  }

  public void setRootObject(Object node) {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method setRootObject() not yet implemented.");
  }

  public Object getRootObject() {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method getRootObject() not yet implemented.");
  }

  public com.velvedex.centralconfig.util.AbstractImageProvider getImageRenderer() {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method getImageRenderer() not yet implemented.");
  }

  public void setImageRenderer(com.velvedex.centralconfig.util.AbstractImageProvider renderer) {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method setImageRenderer() not yet implemented.");
  }

  public void setBackgroundImage(javax.swing.ImageIcon newBackgroundImage) {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method setBackgroundImage() not yet implemented.");
  }

  public void setTransient(boolean isTransient) {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method setTransient() not yet implemented.");
  }

  public boolean isTransient() {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method isTransient() not yet implemented.");
  }

  public boolean isASubWorkspace() {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method isASubWorkspace() not yet implemented.");
  }

  public com.velvedex.centralconfig.util.Workspace getParentWorkspace() {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method getParentWorkspace() not yet implemented.");
  }

  public com.velvedex.centralconfig.util.Workspace getSubWorkspace() {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method getSubWorkspace() not yet implemented.");
  }

  public void setSubWorkspace(com.velvedex.centralconfig.util.Workspace subWorkspace) {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method setSubWorkspace() not yet implemented.");
  }

  public void setContents(java.util.LinkedList contents) {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method setContents() not yet implemented.");
  }

  public void addToContents(java.util.LinkedList contents) {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method addToContents() not yet implemented.");
  }

  public void removeFromContents(java.util.LinkedList contents) {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method removeFromContents() not yet implemented.");
  }

  public void addToContents(Object item) {
        // Items must be NetcoolContainer instances, or the cast throws ClassCastException, and
        // must have run addToFrame already so that their frame exists; the frame is added with
        // index 1.
        getContentDesktop().add( ((NetcoolContainer)item).getDocumentFrame(), 1);
  }

  public void removeFromContents(Object item) {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method removeFromContents() not yet implemented.");
  }

  public void deleteAllContents() {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method deleteAllContents() not yet implemented.");
  }

  public boolean contains(java.util.LinkedList contents) {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method contains() not yet implemented.");
  }

  public boolean contains(Object item) {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method contains() not yet implemented.");
  }

  public void setLocked(boolean isLocked) {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method setLocked() not yet implemented.");
  }

  public boolean isLocked() {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method isLocked() not yet implemented.");
  }

  public void open() {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method open() not yet implemented.");
  }

  public void close() {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method close() not yet implemented.");
  }

  public void openAll() {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method openAll() not yet implemented.");
  }

  public void closeAll() {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method closeAll() not yet implemented.");
  }

  public void disableAll() {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method disableAll() not yet implemented.");
  }

  public void enableAll() {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method enableAll() not yet implemented.");
  }

  public void moveOff(java.util.LinkedList contents) {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method moveOff() not yet implemented.");
  }

  public void moveTo(Object location, int x, int y) {
    // TODO:  Add your code here
    throw new UnsupportedOperationException("Method moveTo() not yet implemented.");
  }
}
