/*
 * Builds each panel directly over temporary folders wrapped in a RemotableFileSystem, with no
 * repository, and calls its handlers and fields as its Swing components would. The chooser test
 * follows a file from the tree into the shared FILES_LIST model and back out, recording the ids of
 * the button bar events the panel sends. The browser test opens folders after one that was listed
 * empty has gained content, the diff test counts highlights, and the dispatcher test looks editors
 * up by type name.
 */
package com.velvedex.centralconfig.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.common.repository.RemotableFileSystem;
import com.velvedex.common.repository.ui.ButtonBarEvent;
import com.velvedex.common.repository.ui.events.ButtonBarListener;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmDraggableNode;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * The repository file chooser of the package wizard, the repository file browser, the visual file
 * difference and the editor dispatcher, without a running repository.
 */
public class CRFilesSelectionPanelTest
{
  /**
   * Creates or overwrites a file in dir holding the text, written with the platform's default
   * encoding.
   */
  static File write(File dir, String name, String text) throws Exception
  {
    File f = new File(dir, name);
    FileWriter w = new FileWriter(f);
    w.write(text);
    w.close();
    return f;
  }

  @Test
  public void chosenFilesGoToTheWizardsFileList() throws Exception
  {
    // createTempFile reserves a unique name; deleting the file frees that path so it can be made a
    // folder.
    File dir = File.createTempFile("crfiles", "");
    dir.delete();
    new File(dir, "etc").mkdirs();
    File rules = write(new File(dir, "etc"), "rules.txt", "x");

    CRFilesSelectionPanel p = new CRFilesSelectionPanel();
    final Vector<Integer> actions = new Vector<Integer>();
    p.addButtonBarListener(new ButtonBarListener()
    {
      public void handleButtonBarEvent(ButtonBarEvent e)
      {
        actions.add(e.id);
      }
    });
    p.setWizardSupportMode(true);
    p.setSharedData(new TypedHashtable());
    p.setFileSystem(new RemotableFileSystem(dir.getPath()));
    // Before any file is chosen the wizard page does not allow continuing.
    assertFalse(p.isOkToContinue());

    // The root's first child is taken as etc, the only folder in dir; expanding it loads its
    // children so rules.txt can be selected.
    DefaultMutableTreeNode etc = (DefaultMutableTreeNode) p.root.getChildAt(0);
    p.filesTree.expandPath(new TreePath(etc.getPath()));
    DefaultMutableTreeNode file = (DefaultMutableTreeNode) etc.getChildAt(0);
    p.filesTree.setSelectionPath(new TreePath(file.getPath()));
    // The add handler runs twice with the same selection, and the list must still hold one entry,
    // so a file already listed is not added again.
    p.jButton1_actionPerformed(null);
    p.jButton1_actionPerformed(null);

    DefaultListModel files = (DefaultListModel) p.getSharedData().get("FILES_LIST");
    assertEquals(1, files.size());
    // Both sides go through File.getAbsolutePath, so only the file named matters, not the exact
    // string form the panel stored.
    assertEquals(rules.getAbsolutePath(), new File((String) files.get(0)).getAbsolutePath());
    assertTrue(p.isOkToContinue());
    assertEquals(Integer.valueOf(2), actions.lastElement());

    // Removal works from the list's own selection, not the tree's.
    p.filesList.setSelectedIndex(0);
    p.jButton2_actionPerformed(null);
    assertEquals(0, files.size());
    assertEquals(Integer.valueOf(3), actions.lastElement());
  }

  static DefaultMutableTreeNode child(DefaultMutableTreeNode node, String name)
  {
    for (int i = 0; i < node.getChildCount(); i++)
      if (node.getChildAt(i).toString().equals(name))
        return (DefaultMutableTreeNode) node.getChildAt(i);
    return null;
  }

  @Test
  public void foldersStillLoadAfterOneListedEmptyIsOpened() throws Exception
  {
    MainWindowFixture.start();
    File dir = File.createTempFile("crfile", "");
    dir.delete();
    new File(dir, "d").mkdirs();
    new File(dir, "g/h").mkdirs();
    CRFilePanel p = new CRFilePanel();
    p.setRemotableFileSystem(new RemotableFileSystem(dir.getPath()));
    // The tree is listed at this point, while d is still empty and g already holds h.
    p.hookToFileSystem();

    // d was listed empty; it gets a folder with a folder in it, and the user clicks d and opens e.
    new File(dir, "d/e/f").mkdirs();
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) p.filesTree.getModel().getRoot();
    DefaultMutableTreeNode d = child(root, "d");
    p.processNode((JmDraggableNode) d, false);
    p.filesTree.expandPath(new TreePath(child(d, "e").getPath()));

    // g was listed with h at the start and is opened only now; it must still show its one child
    // after the work on d.
    DefaultMutableTreeNode g = child(root, "g");
    p.filesTree.expandPath(new TreePath(g.getPath()));
    assertEquals("the expanded folder's content is loaded", 1, g.getChildCount());
  }

  @Test
  public void diffWidgetMarksTheChangedLines() throws Exception
  {
    File dir = File.createTempFile("diff", "");
    dir.delete();
    dir.mkdirs();
    // Against a, b changes line two and adds line four; the test expects one highlight in the old
    // text and two in the new.
    File a = write(dir, "a.txt", "one\ntwo\nthree\n");
    File b = write(dir, "b.txt", "one\n2\nthree\nfour\n");

    DiffWidget w = new DiffWidget();
    w.setFiles(a.getPath(), b.getPath());
    w.compare();
    assertEquals(1, w.oldText.getHighlighter().getHighlights().length);
    assertEquals(2, w.newText.getHighlighter().getHighlights().length);

    // Comparing a with itself gives no differences, and the summary reports the files as the same.
    w.setNewFilename(a.getPath());
    w.compare();
    assertEquals("The files are the same", w.summaryLabel.getText());
  }

  @Test
  public void dispatcherGivesTheRegisteredEditorOnceATypeIsLookedUp() throws Exception
  {
    ConfigurationEditorDispatcher d = new ConfigurationEditorDispatcher();
    // install must succeed before lookups; a repeated type gives back the same editor instance,
    // and an unknown type gives null.
    assertTrue(d.install());
    ConfigurationEditor host = d.getConfigurationEditor("Host");
    assertTrue(host instanceof BasicHostEditor);
    assertSame(host, d.getConfigurationEditor("Host"));
    assertTrue(d.getConfigurationEditor("PA") instanceof BasicPaEditor);
    assertEquals(null, d.getConfigurationEditor("No such type"));
  }
}
