/*
 * A two-list picker: items move between a source list and a destination list through four icon
 * buttons or a double click, each move taking values out of one DefaultListModel and appending
 * them to the other. After every change syncButtons recomputes which buttons are enabled from the
 * editable flag, the list sizes and the current selections. Moving items back to the source list
 * also notifies the registered action listeners with an ACTION_REMOVE_SELECTED event. The
 * constructor's call order matters: the models and lists must exist before jbInit wires listeners
 * to them, and jbInit creates the buttons that synkButtonLnF then styles.
 */
package com.velvedex.common.repository.ui;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.swing.JmBSBLayout;
import com.velvedex.swing.JmSingleFiledLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.border.TitledBorder;

public class TwinListPanel extends DefaultEditor implements ActionListener,
        MouseListener
{
  /**
   * Used as the ID of the ActionEvent that removeSelected_actionPerformed fires after items go
   * back to the source list.
   */
  public static final int ACTION_REMOVE_SELECTED = 0;

  private String sourceListName;

  private String destinationListName;

  /**
   * When false, syncButtons disables all four buttons whatever the list contents or selection.
   */
  boolean editable = true;

  /**
   * Copy-on-write list: add and remove build a new Vector and swap it in, so a fire loop already
   * running keeps iterating the old one; null until the first listener is added.
   */
  private transient Vector actionListeners;

  private transient Vector mouseListeners;

  private boolean newButtonVisible;

  private boolean deleteButtonVisible;

  private boolean forwardActionEvents;

  private boolean forwardMouseEvents;

  JPanel contentPanel = new JPanel();

  /**
   * Model behind dstList; the set, add and remove helpers write to this field directly, while
   * button moves go through dstList.getModel().
   */
  public DefaultListModel dstListModel;

  public DefaultListModel srcListModel;

  public JList srcList;

  public JList dstList;

  JScrollPane srcScroll = new JScrollPane();

  JScrollPane dstScroll = new JScrollPane();

  ImageIcon addImage =
    IconLib.getImageIcon("resources/add1.gif");

  ImageIcon removeImage =
    IconLib.getImageIcon("resources/del1.gif");

  ImageIcon removeAllImage =
    IconLib.getImageIcon("resources/delall.gif");

  ImageIcon addAllImage =
    IconLib.getImageIcon("resources/addall.gif");

  ImageIcon addNewImage =
    IconLib.getImageIcon("resources/new.gif");

  /**
   * getWidth is fixed at 40 however the layout sizes this panel, so anything that asks for its
   * width gets 40.
   */
  JPanel buttonPanel = new JPanel()
  {
    public int getWidth()
    {
      return 40;
    }
  };

  JButton addSelected = new JButton();

  JButton removeAll = new JButton();

  JButton removeSelected = new JButton();

  JButton addAll = new JButton();

  BorderLayout borderLayout1 = new BorderLayout();

  TitledBorder titledBorder1;

  TitledBorder titledBorder2;

  BorderLayout borderLayout2 = new BorderLayout();

  JmSingleFiledLayout verticalFlowLayout1 = new JmSingleFiledLayout();

  JLabel jLabel1 = new JLabel();

  Component component1;

  /**
   * Must run before jbInit, because jbInit adds mouse listeners to and scrolls srcList and
   * dstList, which are null until this assigns them.
   */
  public void initLists()
  {
    dstListModel = new DefaultListModel();
    srcListModel = new DefaultListModel();
    dstList = new JList(dstListModel);
    srcList = new JList(srcListModel);
  }

  /**
   * Every button gets the shared mouse adapter from the configuration context's menu provider,
   * with its border painting turned off.
   */
  void _customiseButton(JButton b)
  {
    b.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    b.setBorderPainted(false);
  }

  void synkButtonLnF()
  {
    // Runs after jbInit because jbInit replaces these four fields with the buttons built by
    // createButton; styling the earlier instances would not reach the visible buttons.
    _customiseButton(addAll);
    _customiseButton(removeSelected);
    _customiseButton(removeAll);
    _customiseButton(addSelected);
  }

  public TwinListPanel()
  {
    // Any exception during setup is only printed, so a half-built panel can still be returned to
    // the caller.
    try
    {
      initLists();
      jbInit();
      synkButtonLnF();
      syncButtons();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void setEditable(boolean editable)
  {
    this.editable = editable;
    // Disabling the lists also blocks clicks, so no double-click move can happen while the panel
    // is read-only.
    dstList.setEnabled(editable);
    srcList.setEnabled(editable);
    syncButtons();
  }

  public JList getSrcList()
  {
    return srcList;
  }

  public JList getDstList()
  {
    return dstList;
  }

  public void setSourceListName(String sourceListName)
  {
    this.sourceListName = sourceListName;
    // titledBorder1 is created in jbInit, so this works only on a fully constructed panel; the new
    // title replaces the default "src".
    titledBorder1.setTitle(sourceListName);
  }

  public String getSourceListName()
  {
    return sourceListName;
  }

  public void setDestinationListName(String destinationListName)
  {
    this.destinationListName = destinationListName;

    titledBorder2.setTitle(destinationListName);
  }

  public String getDestinationListName()
  {
    return destinationListName;
  }

  /**
   * Moves every selected source value to the end of the destination list; the event argument is
   * never read, so callers may pass null.
   */
  public void addSelected_actionPerformed(ActionEvent e)
  {
    Object[] o = srcList.getSelectedValues();
    // removeElement drops the first element equal to each value, so with equal duplicates the
    // first match is removed rather than the selected row.
    for (int i = 0; i < o.length; i++)
    {
      ((DefaultListModel) srcList.getModel()).removeElement(o[i]);
      ((DefaultListModel) dstList.getModel()).addElement(o[i]);
    }
    // Unlike the reverse move, this fires no action event.
    syncButtons();
  }

  public boolean hasSelectedItems()
  {
    // Looks only at the destination list's selection.
    return !dstList.getSelectionModel().isSelectionEmpty();
  }

  void addAll_actionPerformed(ActionEvent e)
  {
    // Selects every source row, for example 0 to 2 for three items, and then reuses the
    // selected-move path; syncButtons disables this button when the source list is empty.
    srcList.setSelectionInterval(0, srcList.getModel().getSize() - 1);
    addSelected_actionPerformed(e);
  }

  public void removeSelected_actionPerformed(ActionEvent e)
  {
    Object[] o = dstList.getSelectedValues();
    for (int i = 0; i < o.length; i++)
    {
      ((DefaultListModel) dstList.getModel()).removeElement(o[i]);
      ((DefaultListModel) srcList.getModel()).addElement(o[i]);
    }
    syncButtons();
    // Listeners hear about this only after the models and buttons have been updated, so they see
    // the new state; the event is built fresh, so the argument may be null.
    fireActionPerformed(new ActionEvent(this, ACTION_REMOVE_SELECTED, ""));
  }

  public void syncButtons()
  {
    if (editable)
    {
      addAll.setEnabled(srcList.getModel().getSize() > 0);
      // getSelectedValue is null when nothing is selected, which disables the single-item move in
      // that direction.
      addSelected.setEnabled(srcList.getSelectedValue() != null);

      removeSelected.setEnabled(dstList.getSelectedValue() != null);
      removeAll.setEnabled(dstList.getModel().getSize() > 0);
    }
    else
    {
      addAll.setEnabled(false);
      addSelected.setEnabled(false);

      removeSelected.setEnabled(false);
      removeAll.setEnabled(false);
    }
  }

  void removeAll_actionPerformed(ActionEvent e)
  {
    dstList.setSelectionInterval(0, dstList.getModel().getSize() - 1);
    removeSelected_actionPerformed(e);
  }

  void srcList_mouseClicked(MouseEvent e)
  {
    // A double click moves the clicked selection at once; any other click only refreshes the
    // buttons, since a selection change is the only thing that can have changed.
    if (e.getClickCount() == 2)
    {
      addSelected_actionPerformed(null);
    }
    else
    {
      syncButtons();
    }
  }

  void dstList_mouseClicked(MouseEvent e)
  {
    if (e.getClickCount() == 2)
    {
      removeSelected_actionPerformed(null);
    }
    else
      syncButtons();
  }

  /**
   * Appends to the given model; setModel installs that same model again around invalidate and
   * validate, so the list relays out with the new rows.
   */
  private void addToList(JList list, DefaultListModel dlm, Object[] o)
  {
    list.invalidate();

    for (int i = 0; i < o.length; i++)
      dlm.addElement(o[i]);

    list.setModel(dlm);

    list.validate();
    syncButtons();
  }

  private void removeFromList(JList list, DefaultListModel dlm, Object[] o)
  {
    list.invalidate();

    for (int i = 0; i < o.length; i++)
      dlm.removeElement(o[i]);

    list.setModel(dlm);

    list.validate();
    syncButtons();
  }

  private void updateList(JList list, DefaultListModel dlm, Object[] o)
  {
    // Replaces the whole contents: the model is cleared, sized for the incoming array, then
    // refilled in array order.
    dlm.removeAllElements();
    dlm.ensureCapacity(o.length);

    list.invalidate();

    for (int i = 0; i < o.length; i++)
      dlm.addElement(o[i]);

    list.setModel(dlm);

    list.validate();
    syncButtons();
  }

  /**
   * Same replacement as the array version, walking the Vector in its own order.
   */
  private void updateList(JList list, DefaultListModel dlm, Vector o)
  {
    dlm.removeAllElements();
    dlm.ensureCapacity(o.size());

    list.invalidate();

    for (Object anO : o)
      dlm.addElement(anO);

    list.setModel(dlm);

    list.validate();
    syncButtons();
  }

  public void addSrcList(Object[] o)
  {
    addToList(srcList, srcListModel, o);
  }

  public void addDstList(Object[] o)
  {
    addToList(dstList, dstListModel, o);
  }

  public void setSrcList(Object[] o)
  {
    updateList(srcList, srcListModel, o);
  }

  public void setDstList(Object[] o)
  {
    updateList(dstList, dstListModel, o);
  }

  public void setSrcList(Vector v)
  {
    updateList(srcList, srcListModel, v);
  }

  public void setDstList(Vector v)
  {
    updateList(dstList, dstListModel, v);
  }

  public void removeFromSrcList(Object[] o)
  {
    removeFromList(srcList, srcListModel, o);
  }

  public void removeFromDstList(Object[] o)
  {
    removeFromList(dstList, dstListModel, o);
  }

  public Object[] getSelectedItems()
  {
    // Returns the destination list's selected values, not every destination item.
    return dstList.getSelectedValues();
  }

  public Object[] getAllItems()
  {
    return srcList.getSelectedValues();
  }

  public void setCellRenderers(ListCellRenderer LCR)
  {
    setDstCellRenderer(LCR);
    setSrcCellRenderer(LCR);
  }

  public void setDstCellRenderer(ListCellRenderer LCR)
  {
    dstList.setCellRenderer(LCR);
  }

  public void setSrcCellRenderer(ListCellRenderer LCR)
  {
    srcList.setCellRenderer(LCR);
  }

  void addListeners()
  {
  }

  void jButton2_actionPerformed(ActionEvent e)
  {
  }

  void jButton2_mousePressed(MouseEvent e)
  {
  }

  void jButton1_mousePressed(MouseEvent e)
  {
  }

  public void mouseClicked(MouseEvent e)
  {
  }

  public void mouseEntered(MouseEvent e)
  {
  }

  public void mouseExited(MouseEvent e)
  {
  }

  public void mousePressed(MouseEvent e)
  {
  }

  public void mouseReleased(MouseEvent e)
  {
  }

  public void actionPerformed(ActionEvent e)
  {
  }

  public synchronized void removeActionListener(ActionListener l)
  {
    // Removes an ActionListener from the actionListeners vector

    if (actionListeners == null || !actionListeners.contains(l))
    {
      return;
    }

    Vector v = (Vector) actionListeners.clone();
    v.removeElement(l);
    actionListeners = v;
  }

  public synchronized void addActionListener(ActionListener l)
  {
    // Adds an ActionListener to the actionListeners vector

    Vector v = actionListeners == null ? new Vector(2) : (Vector) actionListeners.clone();
    // A listener already present is not added twice, so each one is called once per event.
    if (!v.contains(l))
    {
      v.addElement(l);
      actionListeners = v;
    }
  }

  public void fireActionPerformed(ActionEvent ae)
  {
    // Fire the actionPerformed method in any listening object

    if (actionListeners != null)
    {
      // Reads the field once, so a listener added or removed during dispatch changes only the next
      // fire.
      Vector listeners = actionListeners;
      int count = listeners.size();

      for (int i = 0; i < count; i++)
      {
        ActionListener l = (ActionListener) listeners.elementAt(i);

        l.actionPerformed(ae);
      }
    }
  }

  public synchronized void removeMouseListener(MouseListener l)
  {
    // Removes a MouseListener from the mouseListeners vector

    super.removeMouseListener(l);

    if (mouseListeners == null || !mouseListeners.contains(l))
    {
      return;
    }

    Vector v = (Vector) mouseListeners.clone();
    v.removeElement(l);
    mouseListeners = v;
  }

  public synchronized void addMouseListener(MouseListener l)
  {
    // Adds a MouseListener to the mouseListeners vector

    super.addMouseListener(l);

    Vector v = mouseListeners == null ? new Vector(2) : (Vector) mouseListeners.clone();
    if (!v.contains(l))
    {
      v.addElement(l);
      mouseListeners = v;
    }
  }

  public boolean isNewButtonVisible()
  {
    return newButtonVisible;
  }

  public void setNewButtonVisible(boolean newButtonVisible)
  {
    this.newButtonVisible = newButtonVisible;
  }

  public boolean isDeleteButtonVisible()
  {
    return deleteButtonVisible;
  }

  public void setDeleteButtonVisible(boolean deleteButtonVisible)
  {
    this.deleteButtonVisible = deleteButtonVisible;
  }

  public boolean isForwardActionEvents()
  {
    return forwardActionEvents;
  }

  public void setForwardActionEvents(boolean forwardActionEvents)
  {
    this.forwardActionEvents = forwardActionEvents;
  }

  public boolean isForwardMouseEvents()
  {
    return forwardMouseEvents;
  }

  public void setForwardMouseEvents(boolean forwardMouseEvents)
  {
    this.forwardMouseEvents = forwardMouseEvents;
  }

  /**
   * Builds a 32 by 32 borderless-margin icon button that starts disabled, so it stays off until
   * syncButtons enables it.
   */
  private JButton createButton(Icon image, String toolTip, ActionListener listener)
  {
    JButton button = new JButton(image);
    button.setToolTipText(toolTip);
    button.setEnabled(false);
    button.setOpaque(false);
    button.setMargin(new Insets(0, 0, 0, 0));
    button.setPreferredSize(new Dimension(32, 32));
    button.setMinimumSize(new Dimension(32, 32));
    button.setMaximumSize(new Dimension(32, 32));
    button.addActionListener(listener);
    return button;
  }

  private void jbInit() throws Exception
  {
    titledBorder1 = new TitledBorder("");
    titledBorder2 = new TitledBorder("");
    component1 = Box.createVerticalStrut(8);

    // Each list's click handler routes into the matching *_mouseClicked method, which handles both
    // the double-click move and the button refresh.
    dstList.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        dstList_mouseClicked(e);
      }
    });
    dstScroll.setBorder(titledBorder2);
    dstScroll.setOpaque(false);
    buttonPanel.setBorder(null);
    buttonPanel.setMaximumSize(new Dimension(30, 30));
    buttonPanel.setMinimumSize(new Dimension(30, 30));
    buttonPanel.setPreferredSize(new Dimension(30, 30));
    setForeground(Color.black);
    setOpaque(false);
    contentPanel.setOpaque(false);
    removeAll.setMaximumSize(new Dimension(24, 24));
    removeAll.setMinimumSize(new Dimension(24, 24));
    removeAll.setPreferredSize(new Dimension(25, 25));
    removeAll.setMargin(new Insets(0, 0, 0, 0));
    removeSelected.setMaximumSize(new Dimension(24, 24));
    removeSelected.setMinimumSize(new Dimension(24, 24));
    removeSelected.setPreferredSize(new Dimension(25, 25));
    removeSelected.setMargin(new Insets(0, 0, 0, 0));
    addSelected.setMaximumSize(new Dimension(24, 24));
    addSelected.setMinimumSize(new Dimension(24, 24));
    addSelected.setPreferredSize(new Dimension(25, 25));
    addSelected.setMargin(new Insets(0, 0, 0, 0));
    addAll.setMaximumSize(new Dimension(24, 24));
    addAll.setMinimumSize(new Dimension(24, 24));
    addAll.setPreferredSize(new Dimension(25, 25));
    addAll.setMargin(new Insets(0, 0, 0, 0));
    srcList.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        srcList_mouseClicked(e);
      }
    });
    srcScroll.setBorder(titledBorder1);
    srcScroll.setOpaque(false);
    // Both borders have no line of their own and show only a left-aligned title, defaulting to
    // "src" and "dst" until the setters rename them.
    titledBorder1.setTitlePosition(TitledBorder.LEFT);
    titledBorder1.setTitle("src");
    titledBorder1.setBorder(null);
    titledBorder2.setTitlePosition(TitledBorder.LEFT);
    titledBorder2.setTitle("dst");
    titledBorder2.setBorder(null);
    jLabel1.setText(" ");
    srcScroll.getViewport().add(srcList, null);

    // The content panel holds the source scroll, the button column and the destination scroll at
    // child indexes 0, 1 and 2, the order this layout receives them in.
    JmBSBLayout jmbsb = new JmBSBLayout();
    contentPanel.setLayout(jmbsb);

    contentPanel.add(srcScroll, 0);
    contentPanel.add(buttonPanel, 1);
    contentPanel.add(dstScroll, 2);

    dstScroll.getViewport().add(dstList, null);

    // These assignments replace the JButton instances created at field initialisation, so the size
    // and margin calls made above apply to objects that are not shown.
    addAll = createButton(addAllImage, "Add all", new ActionListener()
    {
      public void actionPerformed(ActionEvent ae)
      {
        addAll_actionPerformed(ae);
      }
    });

    addSelected = createButton(addImage, "Add selected", new ActionListener()
    {
      public void actionPerformed(ActionEvent ae)
      {
        addSelected_actionPerformed(ae);
      }
    });

    removeSelected = createButton(removeImage, "Remove selected", new ActionListener()
    {
      public void actionPerformed(ActionEvent ae)
      {
        removeSelected_actionPerformed(ae);
      }
    });

    removeAll = createButton(removeAllImage, "Remove all", new ActionListener()
    {
      public void actionPerformed(ActionEvent ae)
      {
        removeAll_actionPerformed(ae);
      }
    });

    buttonPanel.setLayout(verticalFlowLayout1);
    buttonPanel.setOpaque(false);

    // The blank label and the 8-pixel strut sit above the buttons and push them down the column.
    buttonPanel.add(jLabel1, null);
    buttonPanel.add(component1, null);
    buttonPanel.add(addAll, null);
    buttonPanel.add(addSelected, null);
    buttonPanel.add(removeSelected, null);
    buttonPanel.add(removeAll, null);

    // The whole content panel fills this editor through a BorderLayout.
    setLayout(borderLayout1);
    add(contentPanel);
  }
}
