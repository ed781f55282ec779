/*
 * Provides a Swing panel that fetches a list of exportable configuration items from a remote
 * agent, shows them as a four-level checkable tree, and asks the agent to build an export package
 * from the checked leaves. The Index Items button runs setUpExportList on a background thread.
 * That method makes the agent write the list to a temporary remote file, reads the file back and
 * stores the text in exportItemList, which updateComponentItems then parses into the tree. The
 * Export button walks the tree, writes the checked items to a remote list file and passes that
 * file, the package name and the credentials to the agent. setRemoteAgentController must be called
 * before either button is used, because every remote call goes through _rac.
 */
package com.velvedex.centralconfig.rmi;

import com.velvedex.agent.RemoteAgentControler;
import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ConfPackItem;
import com.velvedex.centralconfig.common.RMIConfigClient;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.middleware.remote.RemoteAgentFileProvider;
import com.velvedex.centralconfig.swing.CPTree;
import com.velvedex.centralconfig.swing.WorkingDialog;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class ConfPackRunner extends DefaultEditor {

  Process process                    = null;

  transient RMIConfigClient   client = null;

  transient RemoteAgentFileProvider provider = null;

  /**
   * Every list, file and package call goes through this agent; it stays null until
   * setRemoteAgentController is called.
   */
  RemoteAgentControler        _rac   = null;
  /**
   * Set only by checkUserNameAndPassword, together with m_pwd, from the text fields just before
   * each remote call that needs credentials.
   */
  transient String m_uname;
  transient String m_pwd;
  String           fileType          = "";

  BorderLayout     borderLayout1     = new BorderLayout();

  String           remoteCommand;

  TitledBorder     titledBorder1;

  TitledBorder     titledBorder2;

  JScrollPane      jScrollPane4      = new JScrollPane();

  JPanel        jSplitPane1       = new JPanel();

  JmShadedPanel      jPanel2           = new JmShadedPanel();

  BorderLayout     borderLayout3     = new BorderLayout();

  /**
   * Holds container type, container name, object type and object name levels; its root is emptied
   * and refilled on each indexing run.
   */
  CPTree           confItemsTree     = new CPTree();

  JTextField          exportPackageName = new JTextField();

  JButton          exportButton      = new JButton();

  JmShadedPanel      jPanel3           = new JmShadedPanel();

  BorderLayout     borderLayout4     = new BorderLayout();

  /**
   * Raw tab-separated item list read back from the agent. It stays null until setUpExportList has
   * read a file, and a later failed read leaves the previous list in place.
   */
  String           exportItemList    = null;

  TitledBorder     titledBorder3;

  TitledBorder     titledBorder4;

  BorderLayout     borderLayout2     = new BorderLayout();

  TitledBorder     titledBorder5;

  TitledBorder     titledBorder6;

  /**
   * Reused between exports; exportButton_actionPerformed clears it before refilling it from the
   * tree.
   */
  Vector           selectedItems     = new Vector();

  JPanel        jPanel1           = new JPanel();

  BorderLayout     borderLayout5     = new BorderLayout();

  BorderLayout     borderLayout6     = new BorderLayout();

  JPanel        jPanel4           = new JPanel();

  JButton          jButton1          = new JButton();

  BorderLayout     borderLayout7     = new BorderLayout();

  JPanel      jPanel5           = new JPanel();

  JLabel           jLabel2           = new JLabel();

  JTextField             userNameTxtField  = new JTextField();

  JLabel           jLabel3           = new JLabel();

  JPasswordField      passwordField     = new JPasswordField();

  GridBagLayout    gridBagLayout1    = new GridBagLayout();

  /**
   * Any exception from jbInit is only printed, so construction still succeeds with a partly built
   * layout.
   */
  public ConfPackRunner() {
    super();

    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  public static void main(String args[]) {
  }
  public void setRemoteAgentController(RemoteAgentControler rac) {
    _rac = rac;
  }
  /**
   * Returns true only when the trimmed username is non-blank; the password may be empty. On a
   * blank username both stored credentials are reset to empty strings, so values from an earlier
   * call are never reused.
   */
  boolean checkUserNameAndPassword() {
    String ps = new String(passwordField.getPassword());
    if (userNameTxtField.getText().trim().length() > 0) {
      m_uname = userNameTxtField.getText().trim();
      m_pwd = ps.trim();

      return true;
    }
    else {
      m_uname = "";
      m_pwd = "";

      return false;
    }
  }
  /**
   * Does nothing when the username is blank. An error text from the agent is shown, but the read
   * of tempfile.txt is still attempted afterwards. A null read is reported as no ObjectServers
   * beside the agent, and exportItemList is then left unchanged.
   */
  public void setUpExportList() {
      if (checkUserNameAndPassword()) {
        String err = _rac.getConfPackFullExportList("", "tempfile.txt", m_uname, m_pwd);

        if (err != null && err.length() > 0) {
          ShowDialog
          .showError(ConfigurationContext.getApplicationFrame(), "ConfPack Error", err);

        }

        byte buff[] = _rac.getFileBytes("", "tempfile.txt");

        if (buff != null) {
          String content = new String(buff);

          // The temporary list file is deleted only after a successful read; when the read returns
          // null it stays on the agent.
          _rac.deleteFile("tempfile.txt");

          setExportItem(content);
        }
        else {
          ShowDialog.showError(ConfigurationContext
          .getApplicationFrame(),
          "ConfPack Error",
      "There are no ObjectServers on the same host as the Remote Agent");
        }
      }
  }
  /**
   * Calls the no-argument constructor first so the layout exists before the provider and client
   * are stored.
   */
  public ConfPackRunner(RemoteAgentFileProvider afp, RMIConfigClient client) {
    this();

    provider = afp;
    this.client = client;
  }
  /**
   * The hosts argument is ignored, and getTargets always returns a new empty list.
   */
  public void setTargets(LinkedList hosts) {
  }
  public LinkedList getTargets() {
    return new LinkedList();
  }

  /**
   * The centre shaded panel holds a north row with the credential fields and the Index Items
   * button, the scrollable tree in the middle, and a south row with the package name field and the
   * Export button. titledBorder2 is created as Message Log but retitled before it is used as the
   * tree's border.
   */
  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder("Last Message");
    titledBorder2 = new TitledBorder("Message Log");
    titledBorder3 = new TitledBorder("");
    titledBorder4 = new TitledBorder("");
    titledBorder5 = new TitledBorder("");
    titledBorder6 = new TitledBorder("");
    this.setLayout(borderLayout4);
    this.setMaximumSize(new Dimension(1200, 1200));
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setOpaque(false);
    jPanel2.setLayout(borderLayout3);
    jScrollPane4.setBorder(titledBorder2);
    jScrollPane4.setOpaque(false);
    titledBorder1.setTitle("ObjectServers: ");
    titledBorder1.setTitleFont(new Font("Dialog", Font.BOLD, 11));
    titledBorder2.setTitle(" Items to Package:");
    titledBorder2.setTitleFont(new Font("Dialog", Font.BOLD, 11));
    jSplitPane1.setOpaque(false);
    jSplitPane1.setLayout(borderLayout6);
    exportButton.setText("Export");
    exportButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        exportButton_actionPerformed(e);
      }
    });
    jPanel3.setBorder(titledBorder5);
    jPanel3.setOpaque(false);
    jPanel3.setLayout(borderLayout2);
    titledBorder3.setTitleFont(new Font("Dialog", Font.BOLD, 11));
    titledBorder3.setTitle("Streams");
    titledBorder4.setTitleFont(new Font("Dialog", Font.BOLD, 11));
    titledBorder4.setTitle("StdIn");
    titledBorder5.setTitleFont(new Font("Dialog", Font.BOLD, 11));
    titledBorder5.setTitle("Package Name:");
    confItemsTree.setDoubleBuffered(true);
    confItemsTree.setDropEnabled(false);
    jPanel1.setLayout(borderLayout5);
    jButton1.setText("Index Items");
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jPanel4.setLayout(borderLayout7);
    jPanel4.setOpaque(false);
    jPanel1.setOpaque(false);
    jPanel5.setLayout(gridBagLayout1);
    jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel2.setText("Username:");
    userNameTxtField.setText("");
    jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel3.setText("Password:");
    passwordField.setText("");
    jPanel5.setOpaque(false);
    this.add(jPanel2, BorderLayout.CENTER);
    jPanel3.add(exportButton, BorderLayout.EAST);
    jPanel3.add(exportPackageName, BorderLayout.CENTER);
    jSplitPane1.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jScrollPane4, BorderLayout.CENTER);
    jPanel1.add(jPanel4, BorderLayout.NORTH);
    jPanel4.add(jButton1, BorderLayout.EAST);
    jPanel4.add(jPanel5, BorderLayout.CENTER);
    // All four cells sit in row 0: the username label and field in columns 0 and 1, the password
    // label and field in columns 2 and 3. Only the two fields have a horizontal weight of 1.0, so
    // extra width goes to them, and their ipadx values widen their preferred size.
    jPanel5.add(passwordField,
      new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(1, 0, 3, 34), 105, 0));
    jPanel5.add(userNameTxtField,
      new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(1, 0, 3, 0), 79, 0));
    jPanel5.add(jLabel3,
      new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(1, 12, 3, 0), 29, 6));
    jPanel5.add(jLabel2,
      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(1, 12, 3, 0), 3, 6));
    jScrollPane4.getViewport().add(confItemsTree, null);
    jSplitPane1.add(jPanel3, BorderLayout.SOUTH);
    jPanel2.add(jSplitPane1, BorderLayout.CENTER);
  }
  /**
   * Each line's four tab-separated tokens give at most one new node per level. A node is added
   * only when the concatenation of its token and all earlier tokens is unseen, and its parent is
   * looked up in hash under the key one level shorter. For example, A\tB\tC\tD followed by
   * A\tB\tC\tE shares the first three nodes and adds the leaf E under the node keyed ABC.
   */
  private void updateComponentsList(LineCache data) {
    int lc = data.getSize();
    WorkingDialog wDial = new WorkingDialog(null, "Progress",
      "Processing Data", "Please wait", 0, lc);
    Vector levelOneNodes = new Vector(10, 10);
    Vector levelTwoNodes = new Vector(10, 2);
    Vector levelThreeNodes = new Vector(100, 100);
    Vector levelFourNodes = new Vector(100, 100);
    Hashtable hash = new Hashtable();
    int tc = 0;
    String line = null;
    String sep = new String("\t");
    JmDraggableNode draggable = null;
    JmDraggableNode rootNode = confItemsTree.getRootNode();

    // The existing root is emptied and reused rather than replaced, and the repaint clears the old
    // items before parsing starts.
    rootNode.removeAllChildren();
    confItemsTree.setRootNode(rootNode);
    confItemsTree.repaint();

    while ((line = data.getLine(tc++)) != null) {
      wDial.setProgress(tc);

      /**
       * The following line breaks the current line up into tokens, in the
       * following order: <Container Type> <Container Name> <Object Type>
       * <Object Name>
       */
      String tokens[] = Lib.tokenize(line, sep);

      /**
       * Level 1 nodes.
       */
      if (!levelOneNodes.contains(tokens[0])) {
        levelOneNodes.add(tokens[0]);
        //
        // Generate a new Node based on the first token (Container type)
        //
        draggable = confItemsTree.generateNode(tokens[0], tokens[0]);
        draggable.setCheckVisible(true);
        draggable.setSelectionMode(JmDraggableNode.RECURSIVE_SELECTION);
        confItemsTree.getRootNode().add(draggable);

        //
        // Add this Node into the current hash table using the first token as
        // the key
        //
        hash.put(tokens[0], draggable);
      }

      /**
       * Level 2 nodes.
       */
      if (!levelTwoNodes.contains(tokens[0] + tokens[1])) {
        levelTwoNodes.add(tokens[0] + tokens[1]);
        //
        // Generate a new Node based on the second token
        // (Container name)
        //
        draggable = confItemsTree.generateNode(tokens[1], tokens[1]);
        draggable.setCheckVisible(true);
        draggable.setSelectionMode(JmDraggableNode.RECURSIVE_SELECTION);
        //
        // Add this Node to its parent Node.
        //

        ((JmDraggableNode) hash.get(tokens[0])).add(draggable);

        //
        // Add this Node into the current hash table using the first two
        // tokens as the key
        //
        hash.put(tokens[0]+tokens[1], draggable);
      }

      /**
       * Level 3 nodes.
       */
      if (!levelThreeNodes.contains(tokens[0] + tokens[1] + tokens[2])) {
        levelThreeNodes.add(tokens[0] + tokens[1] + tokens[2]);
        //
        // Generate a new Node based on the third token (Object Type)
        //
        draggable = confItemsTree.generateNode("String", tokens[2]);

        draggable.setCheckVisible(true);
        draggable.setSelectionMode(JmDraggableNode.RECURSIVE_SELECTION);

        //
        // Add this Node to its parent Node.
        //

        ((JmDraggableNode) hash.get(tokens[0] + tokens[1])).add(draggable);

        //
        // Add this Node into the current hash table using the first three
        // tokens as the key
        //
        hash.put(tokens[0] + tokens[1] + tokens[2], draggable);
      }

      /**
       * Level 4 nodes.
       */
      if (!levelFourNodes.contains(tokens[0] + tokens[1] + tokens[2]
      + tokens[3])) {
        //
        // Create a new ConfPackItem item based on what tokens we have
        //
        ConfPackItem item = new ConfPackItem();

        item.setContainerType(tokens[0]);
        item.setContainerName(tokens[1]);
        item.setObjectType(tokens[2]);
        item.setObjectName(tokens[3]);

        //
        // Register this item
        //
        levelFourNodes.add(tokens[0] + tokens[1] + tokens[2] + tokens[3]);

        //
        // Generate a new Node based on the fourth token (Object Name)
        //
        draggable = confItemsTree.generateNode(tokens[3], tokens[3]);
        // Only leaves carry a ConfPackItem as user object, and generateSelectedItemList rebuilds
        // the export line from it.
        draggable.setUserObject(item);
        draggable.setCheckVisible(true);
        draggable.setSelectionMode(JmDraggableNode.SINGLE_SELECTION);

        //
        // Add this Node to its parent Node.
        //

        ((JmDraggableNode) hash.get(tokens[0] + tokens[1] + tokens[2]))
        .add(draggable);

        //
        // Add this Node into the current hash table using all four tokens as
        // the key
        //
        hash.put(tokens[0] + tokens[1] + tokens[2] + tokens[3], draggable);
      }
    }
  }
  /**
   * Returns false when any exception is thrown. This includes the case where readComponentsData
   * returned null, since updateComponentsList then fails on the null cache. On success the whole
   * tree is collapsed.
   */
  public boolean updateComponentItems(String filedata) {
    try {
      updateComponentsList(readComponentsData(filedata));

      /*
       * Close node and children...
       */
      confItemsTree.closeNodeAndChildren(confItemsTree.getRootNode());
    }
    catch (Exception e) {
      return false;
    }

    return true;
  }
  /**
   * Prints the IOException to stderr and returns null, leaving the caller to handle the missing
   * cache.
   */
  private LineCache readComponentsData(String filedata) {
    try {
      return new LineCache(filedata);
    }
    catch (IOException ex) {
      System.err.println(ex);
    }

    return null;
  }
  public String getRemoteCommand() {
    return remoteCommand;
  }
  /**
   * Disables the button and runs the remote fetch and tree rebuild on a new thread, so the event
   * thread is not held during remote calls. The finally block re-enables the button and clears the
   * working indicator on every path. If exportItemList is still null after the fetch, the tree is
   * left as it was; otherwise it is rebuilt and then fully expanded.
   */
  void jButton1_actionPerformed(ActionEvent e) {
    jButton1.setEnabled(false);

    try {
      Thread thd1 = new Thread() {
        public void run() {
          ConfigurationContext.showWorking(true);

          try {
            setUpExportList();

            if (exportItemList != null) {
              updateComponentItems(exportItemList);

              confItemsTree.openNodeAndChildren(confItemsTree.getRootNode());

              jButton1.setEnabled(true);
            }
          }
          finally {
            jButton1.setEnabled(true);

            ConfigurationContext.showWorking(false);
          }
        }
      };

      thd1.start();
    }
    catch (Exception ex) {
      jButton1.setEnabled(true);
      ex.printStackTrace();
    }
  }
  /**
   * Depth-first walk in child order. Only leaves are tested for selection, and each selected leaf
   * holding a ConfPackItem adds one line of its four fields joined by tabs.
   */
  private void generateSelectedItemList(JmDraggableNode node) {
    if (node.getChildCount() > 0) {
      for (int x = 0; x < node.getChildCount(); x++) {
        JmDraggableNode child = (JmDraggableNode) node.getChildAt(x);

        generateSelectedItemList(child);
      }
    }
    else {
      if (node.isSelected()) {
        Object userObject = node.getUserObject();

        if ((userObject != null) && (userObject instanceof ConfPackItem)) {
          ConfPackItem item = (ConfPackItem) userObject;
          String itemString = item.getContainerType() + "\t"
          + item.getContainerName() + "\t" + item.getObjectType()
          + "\t" + item.getObjectName();

          selectedItems.add(itemString);
        }
      }
    }
  }
  /**
   * Writes the checked items to export.txt on the agent before the package name is checked, so a
   * blank name still overwrites that file. A non-empty result from confPackMakeExportPackage is
   * shown as an error, and export.txt is deleted only when the result is empty.
   */
  void exportButton_actionPerformed(ActionEvent e) {
    selectedItems.removeAllElements();
    generateSelectedItemList(confItemsTree.getRootNode());

    String buf = new String();

    // For example, two selected items give "a\tb\tc\td\ne\tf\tg\th\n", and no selection gives an
    // empty file.
    for (int x1 = 0; x1 < selectedItems.size(); x1++)
      buf = buf.concat((String) selectedItems.get(x1) + "\n");

    byte[] filedata = buf.getBytes();
    _rac.writeFile(filedata, "export.txt", false);

    // generate the export package
    String exportPackageFileName = exportPackageName.getText();

    if ((exportPackageFileName == null)
    || (exportPackageFileName.length() == 0)) {
      ShowDialog.showError(null, "Error occured",
      "Export file name must not be blank");

      return;
    }

    // The result is ignored, so with a blank username the package request is sent with empty
    // credentials.
    checkUserNameAndPassword();
    String cpet = _rac.confPackMakeExportPackage("export.txt", exportPackageFileName, m_uname, m_pwd);

    if (cpet.length() > 0) {
      ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
          "ConfPack Error", cpet);
    }
    else {
      _rac.deleteFile("export.txt");

    }
  }
  public void setExportItem(String exportItemList) {
    this.exportItemList = exportItemList;
  }
}
