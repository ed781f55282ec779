/*
 * Implements a list of check-box rows on a DefaultListModel it owns, where each element is a
 * WrappedDataObject holding a display name, a user object and a checked state. Row methods cast
 * the element at an index and read or change these parts directly; checking is separate from the
 * JList's own selection. A CheckListCellRenderer draws the rows, and one CheckListener is
 * registered for both mouse and key events.
 */
package com.velvedex.swing;

import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

public
    class JmJList
    extends JList
{
  DefaultListModel model = new DefaultListModel();

  /**
   * Changes the element in place; the model fires no change event for this.
   */
  public void setTextAtRow(int row, String text)
  {
    ( (WrappedDataObject) model.getElementAt(row)).m_name = text;
  }

  public String getTextAtRow(int row)
  {

    return ( (WrappedDataObject) model.getElementAt(row)).m_name;
  }

  public boolean isCheckedAtRow(int row)
  {
    return ( (WrappedDataObject) model.getElementAt(row)).isSelected();
  }

  public void setCheckedAtRow(int row, boolean bool)
  {
    ( (WrappedDataObject) model.getElementAt(row)).setSelected(bool);
  }

  public void setUserObjectAtRow(int row, Object o)
  {
    ( (WrappedDataObject) model.getElementAt(row)).m_object = o;
  }

  public Object getUserObjectAtRow(int row)
  {
    return ( (WrappedDataObject) model.getElementAt(row)).m_object;
  }

  public void checkAll()
  {
    _setAll(true);
  }

  public void checkNone()
  {
    _setAll(false);
  }

  /**
   * Flips every row without calling repaint, unlike checkAll and checkNone.
   */
  public void invertCheckSelection()
  {
    for (int i = 0; i < model.getSize(); i++)
    {
      WrappedDataObject wdo =
          (WrappedDataObject) model.getElementAt(i);
      wdo.setSelected(!wdo.isSelected());
    }
  }

  /**
   * Returns the user objects, not the names, of checked rows in list order; a checked row without
   * an object contributes null, so rows A (checked, o1), B (unchecked), C (checked, no object)
   * give [o1, null].
   */
  public Object[] getCheckedSelection()
  {
    Vector v = new Vector();
    for (int i = 0; i < model.getSize(); i++)
    {
      WrappedDataObject wdo =
          (WrappedDataObject) model.getElementAt(i);
      if (wdo.isSelected())
      {
        v.addElement(wdo.m_object);
      }
    }
    v.trimToSize();
    return v.toArray();
  }

  public void invertCheckSelection(int[] indices)
  {
    // Each index must be inside the model, or getElementAt throws ArrayIndexOutOfBoundsException.
    for (int i = 0; i < indices.length; i++)
    {
      WrappedDataObject wdo =
          (WrappedDataObject) model.getElementAt(indices[i]);
      wdo.setSelected(!wdo.isSelected());
    }
  }

  private void _setAll(boolean bool)
  {
    for (int i = 0; i < model.getSize(); i++)
    {
      WrappedDataObject wdo =
          (WrappedDataObject) model.getElementAt(i);
      wdo.setSelected(bool);
    }
    // Repaints once after all rows are set.
    repaint();
  }

  public void addObject(String string)
  {
    // Adds an unchecked row with no user object.
    addObject(string, (Object) null);
  }

  public void addObject(String string, boolean bool)
  {
    // Uses the display string as the user object as well.
    addObject(string, string, bool);
  }

  public void addObject(String string, Object o)
  {
    addObject(string, o, false);
  }

  public void addObject(String string, Object o, boolean flag)
  {

    model.addElement(new WrappedDataObject(string, o, flag));
  }

  public JmJList()
  {
    super();
    this.setModel(model);
    setCellRenderer(new CheckListCellRenderer());
    // Only one row can carry the list selection at a time; any number can be checked.
    setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
    CheckListener myListener = new CheckListener(this);
    addMouseListener(myListener);
    addKeyListener(myListener);

  }

  public static void main(String[] args)
  {
    JFrame jf = new JFrame();
    JmJList jl = new JmJList();
    JScrollPane jsp = new JScrollPane();
    jsp.getViewport().add(jl);
    jf.getContentPane().add(jsp);
    for (int i = 0; i < 100; i++)
    {
      // All 100 test rows start checked, so the loop below prints "b I0" to "b I99".
      jl.model.addElement(new WrappedDataObject("Object" + i, "I" + i, true));
    }
    jf.pack();
    jf.show();
    Object[] objs = jl.getCheckedSelection();
    System.out.println("hereggg");
    for (int i = 0; i < objs.length; i++)
    {
      System.out.println("b " + objs[i]);
    }
  }

  private boolean showListSelection = false;

  public boolean isShowListSelection()
  {
    return showListSelection;
  }

  public void setShowListSelection(boolean showListSelection)
  {
    this.showListSelection = showListSelection;
  }
}
