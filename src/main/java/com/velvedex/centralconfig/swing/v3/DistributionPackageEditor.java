/*
 * Builds a Swing editor panel for a distribution package: a list of file names, a tree of
 * destination hosts with a checkable file node under each host, and a text field for the package
 * name. The constructor calls jbInit, which lays out nested BorderLayout panels. The only state
 * shared with the rest of the program is distributionPackage. Callers set it, then call
 * uploadSettingsToPanel to show its name, and later call downloadSettingsFromPanel to write the
 * edited name back. main runs the panel alone in a frame with sample hosts and files.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.swing.HostXferTree;
import com.velvedex.common.repository.DistributionPackage;
import com.velvedex.common.repository.RemotableFileSystemProvider;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.jt.FileSystemViewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Editor for distribution packages: shows a list of files and a tree of
 * destination hosts to which the files can be allocated.
 */
public class DistributionPackageEditor
    extends DefaultEditor
{

  /**
   * Both icons are loaded once and shared: addImage by both add buttons, delImage by both remove
   * buttons.
   */
  ImageIcon addImage = IconLib.loadImageIcon("resources/Add24.gif");
  ImageIcon delImage = IconLib.loadImageIcon("resources/Delete24.gif");

  JList filesList = new JList();

  JButton jButton1 = new JButton();
  HostXferTree hostTree = new HostXferTree();
  JScrollPane jScrollPane1 = new JScrollPane();

  JPanel jPanel1 = new JPanel();
  JScrollPane jScrollPane2 = new JScrollPane();
  JPanel jPanel2 = new JPanel();
  JButton jButton3 = new JButton();
  JButton jButton4 = new JButton();
  BorderLayout borderLayout1 = new BorderLayout();
  JmHeaderPanel jPanel6 = new JmHeaderPanel(
      "File Distribution ",
      "Allocate files to hosts ",
      "resources/sdownload.png");

  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  TitledBorder titledBorder1 = new TitledBorder("");
  TitledBorder titledBorder2 = new TitledBorder("");
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JButton addFileButton = new JButton();
  JPanel jPanel5 = new JPanel();
  JButton removeFileButton = new JButton();
  JPanel jPanel7 = new JPanel();
  JButton removeFileButton1 = new JButton();
  JButton addFileButton1 = new JButton();
  BorderLayout borderLayout4 = new BorderLayout();
  BorderLayout borderLayout5 = new BorderLayout();
  JPanel jPanel8 = new JPanel();
  JLabel jLabel1 = new JLabel();
  BorderLayout borderLayout6 = new BorderLayout();
  JTextField packageName = new JTextField();
  /**
   * Package being edited; it stays null until a setter call, and uploadSettingsToPanel checks for
   * that case.
   */
  DistributionPackage distributionPackage = null;

  public void setDisributionPackage(DistributionPackage distributionPackage)
  {
    this.distributionPackage = distributionPackage;
  }

  /**
   * Returns the package held by the editor, or null if none has been set.
   */
  public DistributionPackage setDisributionPackage()
  {
    return distributionPackage;
  }

  /**
   * Copies the package name into the text field. With no package set, the field keeps whatever
   * text it already had.
   */
  void uploadSettingsToPanel()
  {
    if (distributionPackage != null)
    {
      packageName.setText(distributionPackage.getName());
    }
  }

  /**
   * Writes the field text back as the package name. A package must have been set first, because
   * the field is dereferenced without a null check.
   */
  void downloadSettingsFromPanel()
  {
    distributionPackage.setName(packageName.getText());
  }

  /**
   * For each host, adds one checkable "Host" node under rootNode, and under it one checkable
   * "File" node per file name. For example, 3 hosts and 4 files give 3 host nodes with 4 children
   * each, or 12 file nodes in all. Both arrays must be non-null. Nodes are appended, so calling
   * this twice duplicates the hosts.
   */
  void addHosts(
      JmDraggableNode rootNode,
      String[] hosts,
      String[] fileNames)
  {
    for (int i = 0; i < hosts.length; ++i)
    {
      // The host name is padded with one space on each side, so the label for "beta.example"
      // becomes " beta.example ".
      JmDraggableNode child = hostTree.generateNode("Host", " " + hosts[i] + " ");
      child.setCheckVisible(true);
      for (int j = 0; j < fileNames.length; ++j)
      {
        // File labels take the form name, then " / ", then a space. For example, "simnet.def"
        // becomes "simnet.def /  ".
        JmDraggableNode childChild = hostTree.generateNode("File", fileNames[j] + " / " + " ");
        childChild.setCheckVisible(true);
        child.add(childChild);
      }
      rootNode.add(child);
    }
  }

  /**
   * Replaces the whole list contents with the given names, in array order.
   */
  void initFileList(String[] files)
  {
    filesList.setListData(files);
  }

  /**
   * Stand-alone demo: builds the editor in a frame, fills the host tree and the file list with
   * sample names, then shows the frame.
   */
  public static void main(String[] args)
  {
    DistributionPackageEditor xferApp = new DistributionPackageEditor();
    JFrame jf = new JFrame("File Xfer");
    jf.getContentPane().add(xferApp);
    // The frame is sized here, before the tree and list are filled, so its preferred size comes
    // from the empty components.
    jf.pack();

    JmDraggableNode rootNode =
        xferApp.hostTree.getRootNode();

    String[] hosts =
        new String[]
        {
        "alpha.example", "beta.example", "gamma.example"}
        ;
    String[] files =
        new String[]
        {
        "simnet.rules",
        "simnet.def",
        "simnet.props",
        "simnet1.txt"
    };

    xferApp.addHosts(
        rootNode,
        hosts,
        files);

    // The same file array feeds both the list and every host's file nodes, so each file appears
    // once in the list and once per host.
    xferApp.initFileList(files);

    jf.show();
  }

  /**
   * Builds the whole component tree through jbInit. Any exception is only printed, so a failure
   * part-way leaves a partly built panel rather than failing construction.
   */
  public DistributionPackageEditor()
  {
    super();
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Lays out the panel. The outer BorderLayout holds the header at NORTH, jPanel1 at CENTER and
   * the three action buttons at SOUTH. Inside jPanel1, the name row sits at NORTH, the files panel
   * at WEST and the destinations panel at CENTER. Each BorderLayout region holds one component, so
   * adding another component to a used region replaces the earlier one.
   */
  private void jbInit() throws Exception
  {
    this.setLayout(this.borderLayout1);
    this.filesList.setBorder(BorderFactory.createEtchedBorder());
    this.setShaded(false);
    this.jButton1.setMnemonic('P');
    this.jButton1.setText("Send");
    this.jPanel1.setBorder(BorderFactory.createEtchedBorder());
    this.jPanel1.setLayout(this.borderLayout7);
    this.jButton3.setMnemonic('S');
    this.jButton3.setText("Store grouping");
    this.jButton4.setMnemonic('U');
    this.jButton4.setText("UnGroup");
    this.jPanel3.setBorder(this.titledBorder1);
    this.jPanel3.setLayout(this.borderLayout2);
    this.titledBorder1.setTitle("Files:");
    this.titledBorder1.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    this.jPanel4.setBorder(this.titledBorder2);
    this.jPanel4.setLayout(this.borderLayout3);
    this.titledBorder2.setTitle("Destinations");
    this.titledBorder2.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    this.addFileButton.setPreferredSize(new Dimension(34, 34));
    this.addFileButton.setIcon(this.addImage);
    this.addFileButton.setText("");
    this.addFileButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        addFileButton_actionPerformed(e);
      }
    });
    this.removeFileButton.setMaximumSize(new Dimension(34, 34));
    this.removeFileButton.setMinimumSize(new Dimension(34, 34));
    this.removeFileButton.setPreferredSize(new Dimension(34, 34));
    this.removeFileButton.setIcon(this.delImage);
    this.removeFileButton.setText("");
    this.removeFileButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        removeFileButton_actionPerformed(e);
      }
    });
    this.jPanel5.setLayout(this.borderLayout4);
    this.jPanel7.setLayout(this.borderLayout5);
    this.removeFileButton1.setMaximumSize(new Dimension(34, 34));
    this.removeFileButton1.setMinimumSize(new Dimension(34, 34));
    this.removeFileButton1.setPreferredSize(new Dimension(34, 34));
    this.removeFileButton1.setIcon(this.delImage);
    this.removeFileButton1.setText("");
    this.removeFileButton1.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        removeFileButton1_actionPerformed(e);
      }
    });
    this.addFileButton1.setMinimumSize(new Dimension(59, 33));
    this.addFileButton1.setPreferredSize(new Dimension(34, 34));
    this.addFileButton1.setIcon(this.addImage);
    this.addFileButton1.setText("");
    this.addFileButton1.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        addFileButton1_actionPerformed(e);
      }
    });
    this.jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    this.jLabel1.setText("Package Name:");
    this.jPanel8.setLayout(this.borderLayout6);
    this.packageName.setText("");
    this.jPanel8.setAlignmentX(20.5F);
    this.jPanel8.setAlignmentY(1.0F);
    this.jPanel8.setBorder(BorderFactory.createEtchedBorder());
    this.add(this.jPanel1, BorderLayout.CENTER);
    // Placed at WEST, the files panel keeps its preferred width while the destinations tree at
    // CENTER takes the remaining space.
    this.jPanel1.add(this.jPanel3, BorderLayout.WEST);
    this.jPanel3.add(this.jScrollPane2, BorderLayout.CENTER);
    // Each button row puts the remove button at WEST and the add button at EAST.
    this.jPanel3.add(this.jPanel5, BorderLayout.SOUTH);
    this.jPanel5.add(this.removeFileButton, BorderLayout.WEST);
    this.jPanel5.add(this.addFileButton, BorderLayout.EAST);
    this.jPanel4.add(this.jScrollPane1, BorderLayout.CENTER);
    this.jPanel4.add(this.jPanel7, BorderLayout.SOUTH);
    // The host tree goes into the scroll pane's viewport, so large trees scroll inside the
    // destinations panel.
    jScrollPane1.getViewport().add(this.hostTree, null);
    this.jPanel7.add(this.addFileButton1, BorderLayout.EAST);
    this.jPanel7.add(this.removeFileButton1, BorderLayout.WEST);
    this.jPanel1.add(this.jPanel8, BorderLayout.NORTH);
    this.jPanel8.add(this.jLabel1, BorderLayout.WEST);
    this.jPanel8.add(this.packageName, BorderLayout.CENTER);
    this.jPanel1.add(this.jPanel4, BorderLayout.CENTER);
    this.jScrollPane2.getViewport().add(this.filesList, null);
    this.add(this.jPanel2, BorderLayout.SOUTH);
    this.jPanel2.add(this.jButton3, null);
    this.jPanel2.add(this.jButton4, null);
    this.jPanel2.add(this.jButton1, null);
    this.add(this.jPanel6, BorderLayout.NORTH);
  }

  void jButton5_actionPerformed(ActionEvent e)
  {
    FileSystemViewer.main(null);
  }

  // Opens a file system viewer on the repository root
  void addFileButton_actionPerformed(ActionEvent e)
  {
    RemotableFileSystemProvider test = new RemotableFileSystemProvider();
    FileSystemViewer v = new FileSystemViewer(test.getRFSModelViewController(
        "c:/controltower/repository_root"));
  }

  void removeFileButton_actionPerformed(ActionEvent e)
  {

  }

  /**
   * Although this field is declared after jbInit, field initializers run before the constructor
   * body, so it is already non-null when jbInit assigns it to jPanel1.
   */
  BorderLayout borderLayout7 = new BorderLayout();

  void addFileButton1_actionPerformed(ActionEvent e)
  {

  }

  void removeFileButton1_actionPerformed(ActionEvent e)
  {

  }
}
