/*
 * Builds an application frame whose window title is composed from a main title, a separator and a
 * sub-context, and which can carry a replaceable glass pane. Each constructor first runs jbInit,
 * which routes component and window events to the this_* handlers, and then initUIListener, which
 * refreshes the whole frame whenever the UIManager look and feel changes. Window activation hides
 * the glass pane and deactivation shows it. Moves and resizes are reported to
 * ConfigurationContext's frame support so the frame position can be stored. addNotify and dispose
 * keep the look-and-feel listener registered at most once while the frame is displayable.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.util.Lib;

import java.awt.Color;
import java.awt.Container;
import java.awt.GraphicsConfiguration;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class JmApplicationFrame extends JFrame implements JmApplicationContextFrame
  {

    /**
     * Text appended after the separator in the displayed title; an empty value switches
     * reDisplayTitle to a two-space suffix.
     */
    private String subContext = "";

    private String mainTitle = "";

    protected boolean skinning = false;
    boolean m_installed = false;

    /**
     * Stays empty until install() sets it to " - ", so titles shown before install have no visible
     * separator.
     */
    private String separator = "";

    public final static int INDEX_WIDTH = 0;
    public final static int INDEX_HEIGHT = 1;
    public final static int INDEX_BITDEPTH = 2;
    public final static int INDEX_REFRESHRATE = 3;

    /**
     * Holds the last glass pane created by installNewGlassPane; while null, the activation and
     * deactivation handlers do nothing.
     */
    JmGlassPane glassPane = null;

    JToolBar buttonHolder;
    JToolBar sysButtonHolder;


    public JmApplicationFrame(String title)
      {
        this();
        setTitle(title);
      }

    public JmApplicationFrame()
      {

        try
          {
            jbInit();
          }
        catch (Exception e)
          {
            e.printStackTrace();
          }
        initUIListener();
      }

    public JmApplicationFrame(GraphicsConfiguration gc)
      {
        super(gc);
        try
          {
            jbInit();
          }
        catch (Exception e)
          {
            e.printStackTrace();
          }
        initUIListener();
      }

    public void setButtonHolder(JToolBar buttonHolder)
      {
        this.buttonHolder = buttonHolder;
      }

    public JToolBar getSysButtonHolder()
      {
        return sysButtonHolder;
      }

    public JToolBar getButtonHolder()
      {
        return buttonHolder;
      }

    /**
     * Each installNewGlassPane overload creates a fresh JmGlassPane and makes it the frame's glass
     * pane, replacing any earlier one. A visible argument holds only until the next activation
     * change, because the window listeners hide the pane on activation and show it on
     * deactivation.
     */
    public void installNewGlassPane(JMenuBar jmb, Container p)
      {
        glassPane = new JmGlassPane(jmb, p);
        this.setGlassPane(glassPane);
      }

    public void installNewGlassPane(JMenuBar jmb, Container p,
                                    boolean visible)
      {
        glassPane = new JmGlassPane(jmb, p);
        this.setGlassPane(glassPane);
        glassPane.setVisible(visible);
      }


    public void installNewGlassPane(JMenuBar jmb, Container p, Color skinColor)
      {
        glassPane = new JmGlassPane(jmb, p);
        this.setGlassPane(glassPane);
        glassPane.setSkinColor(skinColor);
      }

    public void installNewGlassPane(JMenuBar jmb, Container p, Color skinColor,
                                    boolean visible)
      {
        glassPane = new JmGlassPane(jmb, p);
        this.setGlassPane(glassPane);
        glassPane.setSkinColor(skinColor);
        glassPane.setVisible(visible);


      }


    /**
     * Reads the boolean "useSkin" user preference, defaulting to false, and stores it in the
     * skinning flag. When it is true, the skin path is built from the user root, a "skins" folder,
     * the platform file separator and the "uiskin" preference, and passed to skinUI. Any exception
     * is printed, so a failed lookup leaves the frame unskinned.
     */
    public void trySkinning()
      {
        setSkinning(Lib.getUserAttributeStringTruthValue("ui.preferences", "useSkin", false));

        try
          {
            if (isSkinning())
              {
                skinUI(Lib.getUserRoot() + "skins" +
                       System.getProperty("file.separator") +
                       Lib.getUserAttributeString("ui.preferences", "uiskin"));
              }
          }
        catch (Exception e)
          {
            e.printStackTrace();
          }
      }

    public void installBars()
      {

      }

    public void setSkinning(boolean skinning)
      {
        this.skinning = skinning;
      }

    public boolean isSkinning()
      {
        return skinning;
      }


    /**
     * Returns false only if setting the separator or the flag throws; otherwise the frame is
     * marked installed and later titles use " - " between the parts.
     */
    public boolean install()
      {
        try
          {
            setSeparator(" - ");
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
        return m_installed;
      }

    public void setInstalled(boolean aflag)
      {
        m_installed = aflag;
      }

    /**
     * Overrides JFrame.setTitle, so the given text becomes only the main part and the displayed
     * title is rebuilt from all three parts.
     */
    public void setTitle(String title)
      {
        setMainTitle(title);
        reDisplayTitle();
      }

    public String getTitle(String title)
      {
        return mainTitle;
      }

    public void setMainTitle(String mainTitle)
      {
        this.mainTitle = mainTitle;
      }

    public String getMainTitle()
      {
        return mainTitle;
      }

    /**
     * Does not refresh the window; call reDisplayTitle afterwards for the new sub-context to
     * appear.
     */
    public void setSubContext(String subContext)
      {
        this.subContext = subContext;
      }

    public String getSubContext()
      {
        return subContext;
      }

    public void setSeparator(String separator)
      {
        this.separator = separator;
      }


    /**
     * Example: main title "Editor" with an empty sub-context shows "Editor  " (two trailing
     * spaces). After install() with sub-context "Doc" it shows "Editor - Doc", and before install
     * it shows "EditorDoc". A null sub-context makes length() throw, and that exception is
     * swallowed, so the previous title stays.
     */
    public void reDisplayTitle()
      {
        try
          {
            super.setTitle(getMainTitle() +
                           (((getSubContext().length() == 0))
                            ? "  " : separator) + getSubContext());
          }
        catch (Exception e)
          {}
      }

    public void loadGTK(File f)
      {
      }

    public void skinUI(File skinFile, File themepack)
      {
        if (skinning)
          {
          }
      }

    public void skinUI(String filename)
      {

        if (!isSkinning())
          return;
      }


    /**
     * Every listener method only forwards to a this_* handler, so behaviour can be changed in
     * those handlers without touching the listener wiring.
     */
    private void jbInit() throws Exception
      {
        this.addComponentListener(new ComponentAdapter()
          {
            public void componentResized(ComponentEvent e)
              {
                this_componentResized(e);
              }

            public void componentShown(ComponentEvent e)
              {
                this_componentShown(e);
              }

            public void componentMoved(ComponentEvent e)
              {
                this_componentMoved(e);
              }
          });
        this.addWindowListener(new WindowAdapter()
          {
            public void windowActivated(WindowEvent e)
              {
                this_windowActivated(e);
              }

            public void windowDeactivated(WindowEvent e)
              {
                this_windowDeactivated(e);
              }

            public void windowClosed(WindowEvent e)
              {
                this_windowClosed(e);
              }

            public void windowOpened(WindowEvent e)
              {
                this_windowOpened(e);
              }

            public void windowIconified(WindowEvent e)
              {
                this_windowIconified(e);
              }

            public void windowDeiconified(WindowEvent e)
              {
                this_windowDeiconified(e);
              }

            public void windowClosing(WindowEvent e)
              {
                this_windowClosing(e);
              }
          });
      }

    void this_windowActivated(WindowEvent e)
      {
        if (glassPane != null)
          glassPane.setVisible(false);
      }

    void this_windowDeactivated(WindowEvent e)
      {
        if (glassPane != null)
          glassPane.setVisible(true);
      }

    void this_windowClosed(WindowEvent e)
      {
      }

    void this_windowOpened(WindowEvent e)
      {
      }

    void this_windowIconified(WindowEvent e)
      {}

    void this_windowDeiconified(WindowEvent e)
      {}

    void this_windowClosing(WindowEvent e)
      {
      }

    void this_componentShown(ComponentEvent e)
      {
      }

    /**
     * The event source is this frame, so the cast holds. Unlike the resize handler, this one does
     * not catch a NullPointerException.
     */
    void this_componentMoved(ComponentEvent e)
      {
        ConfigurationContext.getFrameSupport().storeFrameLocation((
            JFrame) e.getSource());
      }

    /**
     * Same location store as for a move, but a NullPointerException is swallowed, for example when
     * frame support is not available yet.
     */
    void this_componentResized(ComponentEvent e)
      {
        try
          {
            ConfigurationContext.getFrameSupport().storeFrameLocation((
                JFrame) e.getSource());
          }
        catch (NullPointerException ex)
          {}
      }

    public void setSysButtonHolder(JToolBar sysButtonHolder)
      {
        this.sysButtonHolder = sysButtonHolder;
      }


    private PropertyChangeListener uiListener;

    /**
     * Removing before adding keeps a single registration, because the constructor already added
     * the listener. It also restores the registration after dispose removed it and the frame is
     * shown again.
     */
    public void addNotify()
      {
        super.addNotify();
        if (uiListener != null)
          {
            UIManager.removePropertyChangeListener(uiListener);
            UIManager.addPropertyChangeListener(uiListener);
          }
      }

    /**
     * Unregisters from UIManager so a disposed frame no longer receives look-and-feel changes.
     */
    public void dispose()
      {
        super.dispose();
        if (uiListener != null)
          UIManager.removePropertyChangeListener(uiListener);
      }

    /**
     * Called last in both constructors, after jbInit, so the listener exists before the first
     * addNotify. On a "lookAndFeel" change, the whole component tree is given new UI delegates and
     * then invalidated, validated and repainted so sizes and painting follow the new look.
     */
    private void initUIListener()
      {
        uiListener = new PropertyChangeListener()
          {
            public void propertyChange(PropertyChangeEvent evt)
              {
                if (evt.getPropertyName().equals("lookAndFeel"))
                  {
                    SwingUtilities.updateComponentTreeUI(
                        JmApplicationFrame.this);
                    JmApplicationFrame.this.invalidate();
                    JmApplicationFrame.this.validate();
                    JmApplicationFrame.this.repaint();
                  }
              }
          };
        UIManager.addPropertyChangeListener(uiListener);
      }







  }
