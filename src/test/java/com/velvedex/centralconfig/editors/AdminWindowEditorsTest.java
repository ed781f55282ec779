/*
 * Checks three admin-window editors, both for what each one shows and for what reaches the
 * ObjectServer's tables. Each test first inserts the rows it needs through program.con, then sets
 * program.os as the current ObjectServer node in ConfigurationContext, and only then builds and
 * configures the panel. Server-side effects are read back with program.value, which runs a query
 * with one parameter and returns the value as text.
 */
package com.velvedex.centralconfig.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.centralconfig.common.ChannelInterestItem;
import com.velvedex.centralconfig.common.ChannelItem;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.sql.Statement;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.tree.TreePath;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * Editors of the ObjectServer admin window against the ObjectServer stand-in, set up as the admin
 * window sets them up: System > Properties, the Menus tree and a channel's recipients.
 */
public class AdminWindowEditorsTest
{
  /**
   * As a class rule, the fixture is set up once around all tests of this class, so they share one
   * program and one ObjectServer.
   */
  @ClassRule
  public static final MainWindowFixture.Program program = MainWindowFixture.program().withObjectServer();

  @Test
  public void propertiesAreListedAndAnEditReachesTheServer() throws Exception
  {
    ConfigurationContext.setCurrentObjectServerNode(program.os);
    PropertiesPanel p = new PropertiesPanel();
    p.configureObject(program.os);
    p.download();
    // Starts at -1 so that the assertion below can tell when Granularity is missing; if the name
    // were listed twice, the last match would win.
    int row = -1;
    for (int i = 0; i < p.propertiesTable.getTable().getRowCount(); i++)
      if ("Granularity".equals(p.propertiesTable.getTable().getValueAt(i, 0)))
        row = i;
    assertTrue("Granularity is listed", row > -1);
    assertEquals("60", p.propertiesTable.getTable().getValueAt(row, 1));

    // The edit goes through the panel's data object rather than the table, and the value read back
    // from catalog.properties comes as the text "30".
    assertTrue(p._propertiesData.updateProperty("Granularity", 30));
    assertEquals("30", program.value("select Value from catalog.properties where PropName = ?", "Granularity"));
  }

  @Test
  public void anUnsignedValueAboveTheIntRangeReachesTheServerWhole() throws Exception
  {
    Statement st = program.con.createStatement();
    st.executeUpdate("insert into catalog.properties values ('MaxLogFileSize', 'Server', 'Largest log file', 3, '1024', true, true, false)");
    st.close();
    ConfigurationContext.setCurrentObjectServerNode(program.os);
    PropertiesPanel p = new PropertiesPanel();
    p.configureObject(program.os);
    p.download();
    OsPropertyEditor ed = new OsPropertyEditor(p._propertiesData);
    ed.setEditingExistingObject(true);
    ed.configureObject(p._propertiesData.getPropertyItem("MaxLogFileSize"));
    // 3000000000 is above Integer.MAX_VALUE (2147483647), so any narrowing to int on the way to
    // the server would change the stored text; the assertion needs all ten digits.
    ed.numberLevelsSpinner.setValue(Long.valueOf(3000000000L));
    // Started before the OK action and interrupted right after it, so the answering thread is
    // running while the editor acts and does not outlive the test.
    Thread yes = RMAAdminPanelTest.answerYes();
    ed.okButton_actionPerformed(null);
    yes.interrupt();
    assertEquals("3000000000", program.value("select Value from catalog.properties where PropName = ?", "MaxLogFileSize"));
  }

  /** The text of the label that the tree's renderer draws for the node. */
  static String label(MenusEditorPanel m, JmDraggableNode node)
  {
    // The arguments follow JTree's renderer contract: the node is drawn unselected, collapsed, as
    // a leaf, in row 0 and without focus.
    Component c = m.menuTree.getCellRenderer().getTreeCellRendererComponent(m.menuTree, node, false, false, true, 0, false);
    // The renderer may wrap its label in containers; each step takes the last child, and a
    // component that is neither a JLabel nor a Container ends the walk with a ClassCastException.
    while (!(c instanceof JLabel))
      c = ((Container) c).getComponent(((Container) c).getComponentCount() - 1);
    return ((JLabel) c).getText();
  }

  @Test
  public void menusTreeShowsMenuAndItemTitles() throws Exception
  {
    Statement st = program.con.createStatement();
    // Action 1, menu 0 and its item 1 are inserted together; the item's InvokeID 1 links it to the
    // action, which is where the "(Acknowledge)" part of its label comes from.
    st.executeUpdate("insert into tools.actions (ActionID, Name, Owner, Enabled) values (1, 'Acknowledge', 0, 1)");
    st.executeUpdate("insert into tools.menus values (0, 'AlertsMenu', 0, 1)");
    st.executeUpdate("insert into tools.menu_items (KeyField, MenuID, MenuItemID, Title, Description, Enabled,"
                     + " InvokeType, InvokeID, Position, Accelerator) values ('0:1', 0, 1, 'Ack', '', 1, 0, 1, 0, '')");
    st.close();
    ConfigurationContext.setCurrentObjectServerNode(program.os);
    MenusEditorPanel m = new MenusEditorPanel();
    m.configureObject(program.os);

    // The tree is expected to hold the menu as the root's first child and the item as the menu's
    // first child.
    JmDraggableNode menu = (JmDraggableNode) m.menuTree.getRootNode().getChildAt(0);
    JmDraggableNode item = (JmDraggableNode) menu.getChildAt(0);
    assertEquals("AlertsMenu", label(m, menu));
    assertEquals("Ack (Acknowledge)", label(m, item));

    // A new separator with the tool item selected goes into the item's menu and shows in the tree.
    m.menuTree.selectNode(item);
    m.newSeparatorMenuItem_actionPerformed(null);
    assertEquals(2, menu.getChildCount());
    // The inserted item has InvokeType 0, so the only row matching 1 is the one the new separator
    // added; its MenuID 0 shows it joined the item's menu.
    assertEquals("0", program.value("select MenuID from tools.menu_items where InvokeType = ?", "1"));

    // Drawn on screen, the menu opened after the tree was first painted gives its item room for
    // the whole title.
    JFrame f = new JFrame();
    f.getContentPane().add(m);
    f.pack();
    f.setVisible(true);
    // The tree is painted once off screen before the menu is expanded, so that the item's row is
    // sized only after the tree has already been laid out.
    m.menuTree.paint(new BufferedImage(f.getWidth(), f.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
    m.menuTree.expandPath(new TreePath(menu.getPath()));
    int width = m.menuTree.getPathBounds(new TreePath(item.getPath())).width;
    f.dispose();
    int title = m.menuTree.getFontMetrics(m.menuTree.getFont()).stringWidth("Ack (Acknowledge)");
    // For example, if the font draws "Ack (Acknowledge)" 110 pixels wide, a row 100 pixels wide
    // would clip the title and fail this check.
    assertTrue("the item's title is drawn whole", width >= title);
  }

  @Test
  public void recipientDeleteEventRemovesThatRecipientsRow() throws Exception
  {
    Statement st = program.con.createStatement();
    st.executeUpdate("insert into iduc_system.channel_interest values (2, 1, 'ops', false, '', '', '')");
    st.close();
    ConfigurationContext.setCurrentObjectServerNode(program.os);
    ChannelInterestsEditorPanel p = new ChannelInterestsEditorPanel();
    p.setOS(program.os);
    p.configureObject(new ChannelItem(1, "Operators", ""));
    // Two rows: the recipient inserted above, plus one that the fixture already holds for channel
    // 1.
    assertEquals(2, p.dataTable.getTable().getRowCount());

    // Both recipients belong to channel 1; the event names the one in the second row.
    ChannelInterestItem first = (ChannelInterestItem) p.dataTable.getObjectAtRow(0);
    ChannelInterestItem second = (ChannelInterestItem) p.dataTable.getObjectAtRow(1);
    // The event goes through the shared mediator, not to the panel directly, so this also checks
    // that the panel listens there; the next checks require that exactly the named recipient is
    // gone.
    ConfigurationContext.getJmEditorEventMediator().fireEditorEvent(new JmEditorEvent(this, 4, second));
    assertEquals(1, p.dataTable.getTable().getRowCount());
    assertEquals(first.getInterestID(), ((ChannelInterestItem) p.dataTable.getObjectAtRow(0)).getInterestID());
  }
}
