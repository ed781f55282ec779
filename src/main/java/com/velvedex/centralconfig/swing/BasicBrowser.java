package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.SystemColor;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Holds the back/forward history of tree nodes, keyed by their index as a decimal string. Key "0"
 * is the home node.
 */
public class BasicBrowser extends JmShadedPanel
{
  Hashtable nodes = new Hashtable ();
  JScrollPane jScrollPane1;
  BorderLayout borderLayout1;
  boolean m_installed = true;
  ConfigTree parentTree = null;

  public ConfigTree getTree ()
  {
    return parentTree;
  }

  public void setTree (ConfigTree ct)
  {
    parentTree = ct;
  }

  private void decode ()
  {
    System.out.println ("browsers ");
    com.velvedex.common.repository.util.Lib.dump (nodes);
    System.out.println ("currentIndex " + currentIndex);
    System.out.println ("maxIndex " + maxIndex);
  }

  public boolean hasNext ()
  {
    return currentIndex < maxIndex;
  }

  public boolean hasPrevious ()
  {
    return currentIndex > 0;
  }

  /**
   * currentIndex is kept within 0..maxIndex. maxIndex counts the history's nodes after home.
   */
  int currentIndex = 0;
  int maxIndex = 0;

  public void setHomeNode (JmDraggableNode jmd)
  {
    nodes.put ("0", jmd);
  }

  public JmDraggableNode getHomeBrowser ()
  {
    if (nodes.get ("0") == null)
    {
      setHomeNode (ConfigurationContext.getConfigTree ().getRootNode ());
    }
    return (JmDraggableNode) nodes.get ("0");
  }

  public JmDraggableNode getCurrentNode ()
  {
    currentIndex = Math.min (currentIndex, maxIndex);
    currentIndex = Math.max (currentIndex, 0);
    return (JmDraggableNode) nodes.get ("" + currentIndex);
  }

  /**
   * jmd must already be stored in nodes, because unless it is the node at currentIndex its key is
   * found by reverse lookup and parsed as the new index. A null jmd does nothing.
   */
  public void setCurrentNode (JmDraggableNode jmd)
  {
    if (jmd != null)
    {
      ConfigurationContext.getConfigTree ().setRootNode (jmd);
      if (nodes.get ("" + currentIndex) != jmd)
        currentIndex = new Integer ((String) Lib.reverseLookup (nodes, jmd)).
            intValue ();
      ConfigurationContext.getConfigTree ().selectNode (jmd);
    }
  }

  public void showNextNode ()
  {
    currentIndex++;
    currentIndex = Math.min (currentIndex, maxIndex);
    setCurrentNode ( (JmDraggableNode) nodes.get ("" + currentIndex));
  }

  public void showPreviousNode ()
  {
    currentIndex--;
    currentIndex = Math.max (currentIndex, 0);
    setCurrentNode ( (JmDraggableNode) nodes.get ("" + currentIndex));
  }

  /**
   * key is ignored and the node is stored at currentIndex + 1. When adding from the home position,
   * the tree's current root is first stored as "0". Adding after going back overwrites the next
   * entry and drops the forward history. For example, at index 1 with max 3, adding sets current
   * and max to 2, and replaces entry "2".
   */
  public void addBrowser (String key, JmDraggableNode jmd)
  {
    if (currentIndex == 0)
    {
      setHomeNode (ConfigurationContext.getConfigTree ().getRootNode ());
    }
    currentIndex++;
    maxIndex = currentIndex;

    nodes.put (currentIndex + "", jmd);
    setCurrentNode (jmd);
  }

  /**
   * Indices are not renumbered. Stepping onto a removed index passes null to setCurrentNode, which
   * ignores it.
   */
  public void removeBrowser (String key)
  {
    nodes.remove (key);
  }

  public JmDraggableNode getBrowser (String key)
  {
    return (JmDraggableNode) nodes.get (key);
  }

  /**
   * Copies entries 0 to maxIndex-1. With home plus two added nodes, the array holds home and the
   * first added node.
   */
  public JmDraggableNode[] getBrowserList ()
  {
    JmDraggableNode rets[] = new JmDraggableNode[maxIndex];
    for (int i = 0; i < maxIndex; i++)
      rets[i] = (JmDraggableNode) nodes.get (i + "");
    return rets;
  }

  public JScrollPane getScrollPane ()
  {
    return jScrollPane1;
  }

  public BasicBrowser ()
  {
    try
    {
      jScrollPane1 = new JScrollPane ();
      borderLayout1 = new BorderLayout ();
      jbInit ();
    } catch (Exception ex)
    {
      ex.printStackTrace ();
    }
  }

  public static void main (String[] args)
  {
    new BasicBrowser ();
  }

  private void jbInit () throws Exception
  {
    this.setLayout (borderLayout1);
    this.setFillDirection (0);
    this.setRightColor (SystemColor.controlShadow);
    this.setSolidFill (true);
    paletteHolder.setLayout (borderLayout2);
    jLabel1.setText (" ");
    this.add (jScrollPane1, BorderLayout.CENTER);
    this.add (paletteHolder, BorderLayout.NORTH);
    paletteHolder.add (jLabel1, BorderLayout.WEST);
  }

  public String getServiceName ()
  {
    return "BasicBrowser";
  }

  JPanel paletteHolder = new JPanel ();
  BorderLayout borderLayout2 = new BorderLayout ();
  JLabel jLabel1 = new JLabel ();

  public JPanel getPaletteHolder ()
  {
    return paletteHolder;
  }
}
