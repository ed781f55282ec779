/*
 * A one-line text field that acts as its own JTree cell editor. The tree hands it a node through
 * getTreeCellEditorComponent, which shows the node's string form. Pressing Enter or moving focus
 * away copies the text into value and notifies the registered CellEditorListeners.
 * getCellEditorValue then returns that copied string, and cancelCellEditing puts the node's text
 * back without notifying anyone.
 */
package com.velvedex.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.TreeCellEditor;

public class BasicTextFieldCellEditor extends JTextField
  implements TreeCellEditor, FocusListener
{
  Vector listeners;
  /**
   * Starts empty, so getCellEditorValue returns an empty string before the first commit.
   */
  String value = "";
  Object currentObject = null;

  public Component getTreeCellEditorComponent(JTree tree, Object object, boolean isSelected, boolean expanded, boolean leaf, int row)
  {
    // The node is remembered even when null is returned, so cancelCellEditing can restore it. Only
    // a selected node gets the field, and a null node shows as the text null.
    this.currentObject = object;
    if (isSelected)
    {
      setText(object + "");
      return this;
    }
    return null;
  }

  public BasicTextFieldCellEditor()
  {
    this("", 5);
  }

  public BasicTextFieldCellEditor(String text)
  {
    this(text, 5);
  }

  public BasicTextFieldCellEditor(int columns)
  {
    this("", columns);
  }

  public BasicTextFieldCellEditor(String text, int columns)
  {
    super(text, columns);
    this.listeners = new Vector();
    addFocusListener(this);
    addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        // Enter commits the text first and tells listeners only if that commit succeeded.
        if (BasicTextFieldCellEditor.this.stopCellEditing())
          BasicTextFieldCellEditor.this.fireEditingStopped();
      }
    });
  }

  public void cancelCellEditing()
  {
    setText(this.currentObject + "");
  }

  public boolean stopCellEditing()
  {
    try
    {
      this.value = getText();
      return true;
    }
    catch (Exception exception)
    {
    }
    return false;
  }

  /**
   * Returns the text captured by the last stopCellEditing, not what is currently typed.
   */
  public Object getCellEditorValue()
  {
    return this.value;
  }

  // Editing starts programmatically (null event) or on a double click.
  public boolean isCellEditable(EventObject event)
  {
    if ((event != null) && ((!(event instanceof MouseEvent)) || (((MouseEvent)event).getClickCount() != 2)))
      return false;
    return true;
  }

  public boolean shouldSelectCell(EventObject event)
  {
    return true;
  }

  public void addCellEditorListener(CellEditorListener listener)
  {
    this.listeners.addElement(listener);
  }

  public void removeCellEditorListener(CellEditorListener listener)
  {
    this.listeners.removeElement(listener);
  }

  protected void fireEditingStopped()
  {
    if (this.listeners.size() > 0)
    {
      ChangeEvent changeEvent = new ChangeEvent(this);
      // Walks from the end, so a listener that removes itself during its callback does not shift
      // the ones still to be called.
      for (int i = this.listeners.size() - 1; i >= 0; i--)
        ((CellEditorListener)this.listeners.elementAt(i)).editingStopped(changeEvent);
    }
  }

  public void focusGained(FocusEvent event)
  {
  }

  public void focusLost(FocusEvent event)
  {
    // Unlike the Enter path, listeners are told even when stopCellEditing returns false.
    stopCellEditing();
    fireEditingStopped();
  }
}
