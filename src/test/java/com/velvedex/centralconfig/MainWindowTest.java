/*
 * Starts the configuration program's main window once through MainWindowFixture and drives it as a
 * user would: menus and their actions, enabling, reports, the browser toggle, Exit, a drop on the
 * printer, print preview and the browser's history. Most steps run on the event thread with
 * invokeAndWait, and an empty invokeAndWait afterwards lets tasks those steps queued finish before
 * the checks. Exit is tested in a child JVM running this class's main, so that closing the program
 * does not end the test run.
 */
package com.velvedex.centralconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.velvedex.centralconfig.actions.DelayedLoadAction;
import com.velvedex.centralconfig.services.BasicPrintPreview;
import com.velvedex.centralconfig.services.Printer;
import com.velvedex.centralconfig.swing.BasicBrowser;
import com.velvedex.centralconfig.swing.MainFrame;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmMDIFrame;
import com.velvedex.common.repository.util.Lib;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainWindowTest
{
  /**
   * The frame the fixture started; all tests share it and the context state it set up.
   */
  static MainFrame frame;

  @BeforeClass
  public static void startProgram() throws Exception
  {
    frame = MainWindowFixture.start();
  }

  @AfterClass
  public static void closeWindows() throws Exception
  {
    MainWindowFixture.stop();
  }

  /**
   * Flattens a menu: submenus are walked recursively and only leaf items are returned; separators
   * come back from getItem as null and are skipped.
   */
  static List<JMenuItem> items(JMenu menu)
  {
    List<JMenuItem> list = new ArrayList<JMenuItem>();
    for (int i = 0; i < menu.getItemCount(); i++)
    {
      JMenuItem item = menu.getItem(i);
      if (item instanceof JMenu)
        list.addAll(items((JMenu) item));
      else if (item != null)
        list.add(item);
    }
    return list;
  }

  @Test
  public void mainWindowHasMenusToolbarNavigatorAndEveryItemLoadsItsAction()
  {
    assertTrue(frame.isShowing());
    assertNotNull(ConfigurationContext.getMainPanel().getProcessControlPanel());
    assertTrue(ConfigurationContext.getMenuProvider().getToolbar().getComponentCount() > 0);
    assertNotNull(ConfigurationContext.getConfigurationEditorDispatcher());

    JMenuBar bar = ConfigurationContext.getMenuProvider().getMenubar();
    List<String> labels = new ArrayList<String>();
    int count = 0;
    for (int m = 0; m < bar.getMenuCount(); m++)
    {
      labels.add(bar.getMenu(m).getText());
      for (JMenuItem item : items(bar.getMenu(m)))
      {
        String command = item.getActionCommand();
        // The assertion message is the command, so a failure names the item whose action still
        // comes back as a DelayedLoadAction.
        Object action = ConfigurationContext.getMenuProvider().rtLoadAction(command);
        assertFalse(command, action instanceof DelayedLoadAction);
        count++;
      }
    }
    assertTrue(labels.toString(), labels.contains("File") && labels.contains("Help"));
    assertTrue(count > 150);
  }

  @Test
  public void openSelectionIsDisabledWhenNothingIsSelected() throws Exception
  {
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // A null selection vector stands for nothing selected, after which the "open" item has to
        // be disabled.
        ConfigurationContext.getMenuProvider().syncMenus((Vector) null);
      }
    });
    assertFalse(ConfigurationContext.getMenuProvider().getMenuItem("open").isEnabled());
  }

  @Test
  public void reportsOpenFromTheirMenuItems() throws Exception
  {
    final String[] keys = {"ViewHostReport", "ViewOSReport", "ViewPAReport"};
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        for (int i = 0; i < keys.length; i++)
          ConfigurationContext.getMenuProvider().getMenuItem(keys[i]).doClick();
      }
    });
    // the reports are shown by tasks queued on the event thread
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
    List<String> titles = new ArrayList<String>();
    // Only visible internal frames count, and titles are trimmed before the comparison.
    for (JInternalFrame f : ConfigurationContext.getActiveDesktop().getAllFrames())
      if (f.isVisible())
        titles.add(f.getTitle().trim());
    assertTrue(titles.toString(), titles.contains("Hosts") && titles.contains("ObjectServers") && titles.contains("Process Agents"));
  }

  @Test
  public void toolbarToggleButtonPassesItselfToTheAction() throws Exception
  {
    final JToggleButton[] button = new JToggleButton[1];
    // Finds the toolbar toggle whose action command ends with ToggleBrowserTreeAction; if there
    // are several, the last one wins.
    for (Component c : ConfigurationContext.getMenuProvider().getToolbar().getComponents())
      if (c instanceof JToggleButton && ((AbstractButton) c).getActionCommand().endsWith("ToggleBrowserTreeAction"))
        button[0] = (JToggleButton) c;
    assertNotNull(button[0]);

    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // The selection is set first and a button-1 release dispatched after it; the action then
        // stores the button's state under browsersVisible in ui.preferences, here "false".
        button[0].setSelected(false);
        button[0].dispatchEvent(new MouseEvent(button[0], MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
      }
    });
    assertEquals("false", Lib.getUserAttributeString("ui.preferences", "browsersVisible"));

    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // The same steps with the button selected must store "true".
        button[0].setSelected(true);
        button[0].dispatchEvent(new MouseEvent(button[0], MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
      }
    });
    assertEquals("true", Lib.getUserAttributeString("ui.preferences", "browsersVisible"));
  }

  /**
   * Run in a child JVM: starts the window, answers Yes to the Exit question
   * and runs Exit from its menu item.
   */
  public static void main(String[] args) throws Exception
  {
    MainWindowFixture.start();
    System.out.println("main window started");
    // Polls every 200 ms for the Confirm Exit dialog and sets Yes on its option pane; as a daemon
    // it does not keep the JVM alive by itself.
    Thread answer = new Thread()
    {
      public void run()
      {
        while (true)
        {
          for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing() && "Confirm Exit".equals(((JDialog) w).getTitle()))
            {
              JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
              pane.setValue(Integer.valueOf(JOptionPane.YES_OPTION));
            }
          try { Thread.sleep(200); } catch (InterruptedException e) { return; }
        }
      }
    };
    answer.setDaemon(true);
    answer.start();
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        // Exit is clicked on the event thread, as a user's click would run.
        ConfigurationContext.getMenuProvider().getMenuItem("exit").doClick();
      }
    });
    // If Exit works the JVM ends during this sleep; otherwise "still running" is printed after 60
    // seconds, which exitClosesTheProgram counts as a failure.
    Thread.sleep(60000);
    System.out.println("still running");
  }

  @Test
  public void exitClosesTheProgram() throws Exception
  {
    // The child uses the same java binary and class path as the test, with this class as its main
    // class.
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    // Error output is merged into standard output so the one loop below reads both, and reading to
    // the end keeps the child from blocking on a full pipe.
    Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
        MainWindowTest.class.getName()).redirectErrorStream(true).start();
    BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
    StringBuilder text = new StringBuilder();
    String line;
    while ((line = out.readLine()) != null)
      text.append(line).append('\n');
    // 70 seconds covers the child's 60-second sleep plus its start.
    assertTrue(p.waitFor(70, TimeUnit.SECONDS));
    assertTrue(text.toString(), text.toString().contains("main window started"));
    assertFalse(text.toString(), text.toString().contains("still running"));
  }

  /** Answers Yes to each confirmation shown until interrupted. */
  static Thread answeringYes()
  {
    // Unlike main's thread this one answers any option pane dialog, and it stops only when
    // interrupted, so the caller must interrupt it.
    Thread answer = new Thread()
    {
      public void run()
      {
        while (!isInterrupted())
        {
          for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
              ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).setValue(Integer.valueOf(JOptionPane.YES_OPTION));
          try { Thread.sleep(100); } catch (InterruptedException e) { return; }
        }
      }
    };
    answer.setDaemon(true);
    answer.start();
    return answer;
  }

  @Test
  public void anIconDroppedOnThePrinterAndConfirmedMovesToThePrinter() throws Exception
  {
    final Printer printer = new Printer();
    final JInternalFrame doc = new JInternalFrame("doc", true, true, true, true);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // install must succeed so the printer frame is on the desktop before the document frame is
        // added.
        assertTrue(printer.install());
        ConfigurationContext.getActiveDesktop().add(doc);
        doc.setVisible(true);
      }
    });
    // Iconified after the frame is shown, so it has a desktop icon that can be moved onto the
    // printer's icon.
    doc.setIcon(true);
    // dropped onto the printer frame's icon
    for (JInternalFrame f : ConfigurationContext.getActiveDesktop().getAllFrames())
      if (f instanceof JmMDIFrame && "Printer".equals(((JmMDIFrame) f).getDocumentType()))
        doc.getDesktopIcon().setLocation(f.getDesktopIcon().getLocation());
    Thread answer = answeringYes();
    try
    {
      Vector dropped = new Vector();
      dropped.add(doc.getDesktopIcon());
      // The document's icon is handed over as the dropped set; with Yes answered, it must end up
      // in the printer's trashtop.
      printer.handleDeletion(dropped);
    } finally
    {
      // Interrupted in finally so the answering thread never outlives the test.
      answer.interrupt();
    }
    assertSame(printer.getTrashtop(), doc.getDesktopIcon().getParent());
  }

  /** The button under root with that tool tip, or null. */
  static AbstractButton button(Container root, String tip)
  {
    // Depth-first search through every container; the first button with that tool tip is returned.
    for (Component c : root.getComponents())
    {
      if (c instanceof AbstractButton && tip.equals(((AbstractButton) c).getToolTipText()))
        return (AbstractButton) c;
      AbstractButton b = c instanceof Container ? button((Container) c, tip) : null;
      if (b != null)
        return b;
    }
    return null;
  }

  @Test
  public void clickingPortraitTwiceInThePrintPreviewShowsThePageOnce() throws Exception
  {
    // Counts print calls; the counter is synchronized because pages may be drawn off the test
    // thread.
    final int[] calls = {0};
    // one page, slow to draw
    Printable page = new Printable()
    {
      public int print(Graphics g, PageFormat pf, int index)
      {
        synchronized (calls) { calls[0]++; }
        // The 200 ms per page makes renders slow enough that the second click arrives while the
        // first click's render is still drawing.
        try { Thread.sleep(200); } catch (InterruptedException e) { }
        // Only page 0 exists, so each render asks for index 0 and then 1, where it stops.
        return index == 0 ? PAGE_EXISTS : NO_SUCH_PAGE;
      }
    };
    // Registered so printPreview previews this page; deregistered in finally so later tests do not
    // get it.
    ConfigurationContext.registerPrintable(page);
    try
    {
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          ConfigurationContext.getMenuProvider().getMenuItem("printPreview").doClick();
        }
      });
      final Container preview = (Container) MainWindowFixture.waitFor(BasicPrintPreview.class);
      // the preview's toolbar is moved into the main window's toolbar
      final AbstractButton[] portrait = {button(frame, "Portrait")};
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          portrait[0].doClick();
          portrait[0].doClick();
        }
      });
      // the first render and the two after the clicks each ask for pages 0 and 1
      for (int tries = 0; tries < 50 && calls[0] < 6; tries++)
        Thread.sleep(100);
      Thread.sleep(500);
      SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
      JScrollPane pages = (JScrollPane) MainWindowFixture.find(preview, JScrollPane.class);
      // A single component in the viewport's view means the overlapping renders did not leave the
      // page there twice.
      assertEquals(1, ((Container) pages.getViewport().getView()).getComponentCount());
    } finally
    {
      ConfigurationContext.deRegisterPrintable(page);
    }
  }

  @Test
  public void aPrintPreviewGetsItsToolbarBackWhenASecondPreviewTakesTheMainToolbar() throws Exception
  {
    Printable page = new Printable()
    {
      public int print(Graphics g, PageFormat pf, int index)
      {
        return index == 0 ? PAGE_EXISTS : NO_SUCH_PAGE;
      }
    };
    final BasicPrintPreview[] previews = new BasicPrintPreview[2];
    try
    {
      for (int k = 0; k < 2; k++)
      {
        // The uplink before the click; the loop below waits until the menu provider links
        // something else, the new preview.
        Object linked = ConfigurationContext.getMenuProvider().getMDIUplink();
        // a shown preview is not printable itself, so the page is registered before each
        ConfigurationContext.registerPrintable(page);
        SwingUtilities.invokeAndWait(new Runnable()
        {
          public void run()
          {
            ConfigurationContext.getMenuProvider().getMenuItem("printPreview").doClick();
          }
        });
        for (int tries = 0; tries < 50 && ConfigurationContext.getMenuProvider().getMDIUplink() == linked; tries++)
          Thread.sleep(100);
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
        // The newly linked panel is taken as this round's preview.
        previews[k] = (BasicPrintPreview) ConfigurationContext.getMenuProvider().getMDIUplink();
      }
      // the second preview's uplink hands the first its toolbar back
      AbstractButton portrait = button(previews[0], "Portrait");
      // isShowing means the Portrait button is back inside the first preview's displayed
      // hierarchy.
      assertTrue(portrait != null && portrait.isShowing());
    } finally
    {
      ConfigurationContext.deRegisterPrintable(page);
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          // Both previews' parent frames are disposed on the event thread, even after a failure.
          for (BasicPrintPreview preview : previews)
            if (preview != null)
              ConfigurationContext.panelDisposeParent(preview);
        }
      });
    }
  }

  @Test
  public void addingANodeAfterGoingBackInTheBrowserDropsTheForwardHistory() throws Exception
  {
    final BasicBrowser browser = ConfigurationContext.getMainPanel().getBasicBrowser();
    final TreeModel model = ConfigurationContext.getConfigTree().getModel();
    final JmDraggableNode[] nodes = {new JmDraggableNode("a"), new JmDraggableNode("b"), new JmDraggableNode("c"), null};
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // Adds a, then b, goes back to a and adds c; with the forward history dropped, going
        // forward from c stays on c.
        browser.addBrowser("a", nodes[0]);
        browser.addBrowser("b", nodes[1]);
        browser.showPreviousNode();
        browser.addBrowser("c", nodes[2]);
        browser.showNextNode();
        nodes[3] = browser.getCurrentNode();
        // Puts back the config tree's model taken before the steps, so later tests see the same
        // tree.
        ConfigurationContext.getConfigTree().setModel(model);
      }
    });
    assertSame(nodes[2], nodes[3]);
  }
}
