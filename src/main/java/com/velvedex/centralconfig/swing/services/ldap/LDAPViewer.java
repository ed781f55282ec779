/*
 * A Swing panel that browses an LDAP directory: the Connect button opens a connection through the
 * JNDI helper using the host, port and base DN typed on the Connection tab, then lists the entries
 * under that base DN into a tree on the Contents tab. Clicking a tree node reads that entry and
 * replaces the right side of the split pane with a two-column attribute table. The single root
 * node and its tree model are shared by the connect and display steps, and the same JNDI object
 * serves both the listing and the later reads. The MDIUplink methods move the panel's own toolbar
 * into a host toolbar and back, and keep one flag that both isOn and isUplinking return.
 */
package com.velvedex.centralconfig.swing.services.ldap;

import com.velvedex.centralconfig.ldap.JNDI;
import com.velvedex.centralconfig.ldap.LDAPTreeNode;
import com.velvedex.centralconfig.ldap.Templates;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmCheckBox;
import com.velvedex.swing.JmLabel;
import com.velvedex.swing.JmPanel;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.JmTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class LDAPViewer extends JmPanel implements MDIUplink
{
  Templates templates;
  JmTable table;

  /**
   * Starts true; setOn, setOff and setUplinking all write it through setUplinking.
   */
  boolean linkingActivated = true;

  JPanel jPanel1 = new JPanel();
  JToolBar jToolBar1 = new JToolBar();
  BorderLayout borderLayout1 = new BorderLayout();
  JButton connectButton = new JButton();
  BorderLayout borderLayout2 = new BorderLayout();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JmShadedPanel jPanel2 = new JmShadedPanel();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JSplitPane jSplitPane1 = new JSplitPane();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTree tree = new JTree();
  JTable jTable1 = new JTable();
  JmLabel status = new JmLabel();
  ImageIcon key = IconLib.getImageIcon("resources/smallkey.gif");
  /**
   * The one node the tree is built on; its children are replaced on every successful connect, and
   * displayTree relabels it with the base DN.
   */
  private LDAPTreeNode root;
  protected DefaultTreeModel treeModel;
  /**
   * One connection object for the whole panel: connect and list run on the Connect button, and
   * read runs on tree clicks, so reads rely on an earlier connect.
   */
  JNDI jndi = new JNDI();
  JmTextField hostName = new JmTextField();
  JmTextField hostName2 = new JmTextField();
  JmTextField hostName1 = new JmTextField();
  JPasswordField jPasswordField1 = new JPasswordField();
  JmTextField portId = new JmTextField();
  JmTextField baseDN = new JmTextField();
  JmLabel status1 = new JmLabel();
  JmCheckBox jCheckBox1 = new JmCheckBox();
  JmTextField baseDN1 = new JmTextField();

  /**
   * The parent is fetched before the add, because adding the toolbar to jPanel1 takes it out of
   * the host toolbar; that old parent is then revalidated so it lays out without it. "Before" is
   * the BorderLayout line-start constraint, and jPanel1 stays hidden.
   */
  public void deactivate()
  {
    JComponent jc = (JComponent) jToolBar1.getParent();
    jc.invalidate();
    jPanel1.add(jToolBar1, "Before");
    jPanel1.setVisible(false);
    jc.revalidate();
  }

  public void setOn()
  {
    setUplinking(true);
  }

  public void setOff()
  {
    setUplinking(false);
  }

  public boolean isOn()
  {
    return linkingActivated;
  }

  public void setUplinking(boolean b)
  {
    linkingActivated = b;
  }

  public void uplinkHelp()
  {

  }

  /**
   * A component has one parent, so adding jToolBar1 here takes it out of jPanel1; jPanel1 is then
   * hidden so no empty strip is left above the tabs. The host's parent is invalidated and
   * validated so it lays out the added buttons.
   */
  public void uplinkToolBar(JToolBar jt)
  {
    jt.getParent().invalidate();
    jt.add(jToolBar1);
    jt.getParent().validate();
    jPanel1.setVisible(false);
  }

  public void uplinkMenus(JMenuBar jmb)
  {
  }

  public boolean isUplinking()
  {
    return linkingActivated;
  }

  public boolean isViewable()
  {
    return true;
  }

  public String getViewabilityMessage() { return "Doh !"; }

  /**
   * An exception from Templates or jbInit is printed and swallowed, so the panel can come back
   * only partly built.
   */
  public LDAPViewer()
  {
    try
    {
      templates = new Templates();
      jbInit();
      setTabLabel("LDAP viewer");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public static void main(String argv[])
  {
    LDAPViewer ldw = new LDAPViewer();

    JFrame jf = new JFrame("LDAP");
    jf.getContentPane().add(ldw, null);
    jf.setVisible(true);
    jf.show();
    jf.pack();
  }

  /**
   * Builds the tree on a new model, wires the button and tree listeners, and lays out the
   * Connection tab with absolute bounds.
   */
  private void jbInit() throws Exception
  {
    root = new LDAPTreeNode("root");
    treeModel = new DefaultTreeModel(root);
    // Replaces the JTree made at field init so the shown tree is bound to treeModel; the mouse
    // listener below is added to this new instance.
    tree = new JTree(treeModel);
    tree.putClientProperty("JTree.lineStyle", "Angled");
    jToolBar1.setBorder(null);
    jPanel1.setLayout(borderLayout1);
    connectButton.setText("Connect");
    connectButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        connectButton_actionPerformed(e);
      }
    });
    setLayout(borderLayout2);
    // A null layout, so every field on this tab is placed by the setBounds calls that follow.
    jPanel2.setLayout(null);
    jPanel3.setLayout(borderLayout3);
    status.setText("Ready");
    status.setForeground(Color.blue);
    jPanel2.setFillDirection(JmShadedPanel.TOP_LEFT_BOTTOM_RIGHT);
    tree.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        tree_mouseClicked(e);
      }
    });
    // The tabs sit under their pages.
    jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
    hostName.setImageName("resources/ldap24.gif");
    hostName.setLabel("Host:");
    hostName.setText("ldaphost.example");
    hostName.setShaded(false);
    hostName.setOpaque(false);
    hostName.setBounds(new Rectangle(24, 66, 253, 37));
    hostName2.setImageName("resources/author.gif");
    hostName2.setLabel("Attributes:");
    hostName2.setText("cn,phone");
    hostName2.setShaded(false);
    hostName2.setOpaque(false);
    hostName2.setBounds(new Rectangle(35, 295, 253, 37));
    hostName1.setBounds(new Rectangle(35, 257, 253, 37));
    hostName1.setOpaque(false);
    hostName1.setShaded(false);
    hostName1.setText("cn=J*");
    hostName1.setLabel("Filter:");
    hostName1.setImageName("resources/find24.gif");
    jPasswordField1.setBounds(new Rectangle(125, 157, 109, 22));
    portId.setImageName("resources/server.gif");
    portId.setLabel("Port:");
    portId.setText("5555");
    portId.setShaded(false);
    portId.setOpaque(false);
    portId.setBounds(new Rectangle(266, 70, 151, 29));
    baseDN.setImageName("resources/dtademo.gif");
    baseDN.setLabel("Base DN:");
    baseDN.setText("ou=staff,o=mycompany.com");
    baseDN.setShaded(false);
    baseDN.setOpaque(false);
    baseDN.setBounds(new Rectangle(25, 206, 394, 41));
    status1.setBounds(new Rectangle(11, 154, 114, 28));
    status1.setShading(false);
    status1.setIcon(key);
    status1.setText("Password:");
    status1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jCheckBox1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jCheckBox1.setOpaque(false);
    // SwingConstants.LEADING puts the text before the box.
    jCheckBox1.setHorizontalTextPosition(SwingConstants.LEADING);
    jCheckBox1.setText("Remember:");
    jCheckBox1.setBounds(new Rectangle(263, 156, 94, 25));
    baseDN1.setBounds(new Rectangle(23, 106, 394, 41));
    baseDN1.setOpaque(false);
    baseDN1.setShaded(false);
    baseDN1.setText("cn-administrator,ou=staff,o=mycompany.com");
    baseDN1.setLabel("User DN:");
    baseDN1.setImageName("resources/user.gif");
    this.add(jPanel1, "North");
    jPanel1.add(jToolBar1, "Center");
    this.add(jTabbedPane1, "Center");
    jTabbedPane1.add(jPanel2, "Connection");
    jPanel2.add(hostName, null);
    jPanel2.add(portId, null);
    jPanel2.add(baseDN1, null);
    jPanel2.add(status1, null);
    jPanel2.add(jPasswordField1, null);
    jPanel2.add(jCheckBox1, null);
    jPanel2.add(baseDN, null);
    jPanel2.add(hostName1, null);
    jPanel2.add(hostName2, null);
    jTabbedPane1.add(jPanel3, "Contents");
    jPanel3.add(jSplitPane1, "Center");
    // The "right" component is swapped for a new attribute table on each tree click.
    jSplitPane1.add(jScrollPane1, "left");
    jSplitPane1.add(jTable1, "right");
    this.add(status, "South");
    jScrollPane1.getViewport().add(tree, null);
    jToolBar1.add(connectButton, null);
    jPasswordField1.setEchoChar('*');
  }

  /**
   * The user object is the text the tree shows and the DN is what getSelectedDN returns, so both
   * are set; reload makes the tree rebuild from root's current children.
   */
  public void displayTree(String dn)
  {
    root.setUserObject(dn);
    root.setDN(dn);
    tree.setRootVisible(true);
    treeModel.reload(root);
  }

  /**
   * The port text goes through Lib.stringToInt and the host is trimmed. The status line shows the
   * connect result, and on success it then shows the number of listed children, for example "c=3".
   */
  void connectButton_actionPerformed(ActionEvent e)
  {
    boolean ok = jndi.connect(2,
                              hostName.getText().trim(),
                              Lib.stringToInt(portId.getText()), baseDN.getText(), null);
    status.setText("Connection :" + ok);
    if (ok)
    {
      // The children must be listed before displayTree reloads the model, or the reload shows
      // none; those of an earlier connect are dropped first.
      root.removeAllChildren();
      jndi.list(root, baseDN.getText());
      status.setText("c=" + root.getChildCount());
      displayTree(baseDN.getText());
    }
  }

  /**
   * Returns null when no node is selected.
   */
  public String getSelectedDN()
  {
    LDAPTreeNode ldtn = getSelected();
    if (ldtn == null)
      return null;
    return ldtn.getDN();
  }

  /**
   * The cast relies on every node in treeModel being an LDAPTreeNode.
   */
  public LDAPTreeNode getSelected()
  {
    TreePath tp = tree.getSelectionPath();

    if (tp == null)
      return null;
    return (LDAPTreeNode) tp.getLastPathComponent();
  }

  /**
   * Appends one two-element row, key then value, to v; trimToSize shrinks both vectors' capacity
   * to their size.
   */
  void insertObject(Vector v, Object key, Object value)
  {
    Vector vv = new Vector(2, 1);
    vv.addElement(key);
    vv.addElement(value);
    vv.trimToSize();
    v.addElement(vv);
    v.trimToSize();
  }

  /**
   * Each value in ht must be an Object array with at least one element, since element 0 is read
   * without a check. Rows follow the Hashtable's enumeration order, not sorted; for example, cn
   * mapped to {"Jo","Joe"} gives the row "cn", "Jo".
   */
  JmTable getTableFromHash(Hashtable ht)
  {
    Vector vh = new Vector(2, 1);
    Vector vtable = new Vector(2, 1);
    vh.addElement(new ColumnData("Attribute", 100, JLabel.RIGHT, false));
    vh.addElement(new ColumnData("Value", 100, JLabel.CENTER, false));
    Enumeration en = ht.keys();
    while (en.hasMoreElements())
    {
      Object key = en.nextElement();
      Object value = ht.get(key);
      // only the first value of each attribute is shown
      Object[] oa = (Object[]) value;
      Object rv = oa[0];
      // The empty-string concatenation makes the Attribute column text from the key's toString.
      insertObject(vtable, "" + key, rv);
    }
    return new JmTable("Attributes", vh, vtable);
  }

  /**
   * The status line shows the selected DN, or is set to null when nothing is selected, before the
   * early return.
   */
  void tree_mouseClicked(MouseEvent e)
  {
    status.setText(getSelectedDN());
    if (getSelectedDN() == null)
      return;
    Hashtable ht = jndi.read(getSelectedDN());
    // Each click builds a new table and sets it as the right component, dropping the previous one.
    jSplitPane1.setRightComponent(getTableFromHash(ht));
    jSplitPane1.repaint();
  }
}
