/*
 * A Swing editor panel: a source JList on the left, a narrow button column in the middle, and on
 * the right a scroll pane holding a shaded panel with a users tree. initLists must create the two
 * DefaultListModels and their JLists before jbInit attaches listeners and lays them out. The
 * public add, set and remove methods edit those same model instances and then call syncButtons.
 * Moving values out of the destination list puts them back in the source list and fires an
 * ActionEvent to listeners held in copy-on-write vectors. Group lookups match the selected source
 * value's text against the group names that _groupData returns.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.GroupItem;
import com.velvedex.centralconfig.common.GroupMemberItem;
import com.velvedex.centralconfig.common.UserItem;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.GroupData;
import com.velvedex.objectserver.RestrictionFilterData;
import com.velvedex.objectserver.UserData;
import com.velvedex.swing.JmBSBLayout;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmSingleFiledLayout;
import com.velvedex.swing.JmSortingTreeModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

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
import javax.swing.tree.TreeSelectionModel;

public class ListNTwistPanel
     extends DefaultEditor implements ActionListener, MouseListener
{
  public static final int ACTION_REMOVE_SELECTED = 0;
  boolean editable = true;
  private String sourceListName;
  private String destinationListName;
  /**
   * Copy-on-write list of action listeners: each add or remove builds a new Vector, so
   * fireActionPerformed can walk the vector it read without holding the lock.
   */
  private transient Vector actionListeners;
  /**
   * Kept in step with the listeners registered on the component itself, using the same
   * copy-on-write scheme as actionListeners.
   */
  private transient Vector mouseListeners;
  private boolean newButtonVisible;
  private boolean deleteButtonVisible;
  private boolean forwardActionEvents;
  private boolean forwardMouseEvents;

  /**
   * Must be set before getGroupID, getGroupItem or fillUserAssignmentLists run; otherwise the
   * exception is caught and the lookups return -1 or null.
   */
  GroupData _groupData = null;
  UserData _userData = null;
  RestrictionFilterData _restrictionFilterData = null;
  boolean _isSystemGroup = false;
  /**
   * Maps an Integer user id to its UserItem for the group being edited; fillUserAssignmentLists
   * replaces it, and updateGroupsAndUsers adds to it.
   */
  HashMap _membersOfGroup = null;
  JPanel contentPanel = new JPanel();
  /**
   * The setters reuse these model instances, so each list stays paired with its own model.
   */
  DefaultListModel dstListModel;
  DefaultListModel srcListModel;
  JList srcList;
  JList dstList;
  JScrollPane srcScroll = new JScrollPane();
  JScrollPane dstScroll = new JScrollPane();

  ImageIcon addImage = IconLib.getImageIcon ("resources/add1.gif");
  ImageIcon removeImage = IconLib.getImageIcon ("resources/del1.gif");
  ImageIcon removeAllImage = IconLib.getImageIcon ("resources/delall.gif");
  ImageIcon addAllImage = IconLib.getImageIcon ("resources/addall.gif");
  ImageIcon addNewImage = IconLib.getImageIcon ("resources/new.gif");

  /**
   * Runs before jbInit, which adds a mouse listener to srcList and puts it in srcScroll; if the
   * order were swapped, both would see a null list.
   */
  void initLists ()
  {
    dstListModel = new DefaultListModel ();
    srcListModel = new DefaultListModel ();

    dstList = new JList (dstListModel);
    srcList = new JList (srcListModel);
  }

  public GroupsOfUsersTree getUsersTree ()
  {
    return usersTree;
  }

  /**
   * Attaches the menu provider's shared button mouse adapter and turns off border painting.
   */
  void _customiseButton (JButton b)
  {
    b.addMouseListener (ConfigurationContext.getMenuProvider ().
                        getButtonMouseAdapter ());
    b.setBorderPainted (false);
  }

  void synkButtonLnF ()
  {
  }

  /**
   * Construct the frame
   */
  public ListNTwistPanel ()
  {
    // The order is fixed: the lists, then the layout, then the button state. Any exception is only
    // printed, which leaves a partly built panel.
    try
    {
      initLists ();
      jbInit ();
      synkButtonLnF ();
      syncButtons ();

    }
    catch (Exception e)
    {
      e.printStackTrace ();
    }
  }


  /**
   * Enables or disables both lists together and then recomputes the button state.
   */
  public void setEditable (boolean _editable)
  {
    this.editable = _editable;
    dstList.setEnabled (_editable);
    srcList.setEnabled (_editable);
    syncButtons ();
  }

  public JList getSrcList ()
  {
    return srcList;
  }

  public JList getDstList ()
  {
    return dstList;
  }

  public void setSourceListName (String name)
  {
    sourceListName = name;
    // Replaces the "src" title that jbInit placed on the source scroll pane's border.
    titledBorder1.setTitle (name);
  }

  public String getSourceListName ()
  {
    return sourceListName;
  }

  public void setDestinationListName (String name)
  {
    destinationListName = name;
    // Replaces the "dst" title that jbInit placed on the destination scroll pane's border.
    titledBorder2.setTitle (name);
  }

  public String getDestinationListName ()
  {
    return destinationListName;
  }

  void addSelected_actionPerformed (ActionEvent e)
  {
    // getSelectedValue gives only the first selected value; appending "" turns a missing selection
    // into the text "null".
    Object selectedObject = srcList.getSelectedValue ();
    getUsers (selectedObject + "");
  }


  /**
   * Writes the given text to standard output and does nothing else.
   */
  public void getUsers (String objectType)
  {
    System.out.println (" GetUsers " + objectType);
  }

  private Vector fillUserAssignmentLists (Vector _users)
  {
    Vector users = _users;

    boolean assignMember = false;
    boolean isPublicGroup = false;
    Vector usersToReturn = new Vector ();

    // The match ignores case, so "PUBLIC" or "public" selected in the source list also counts as
    // the public group.
    if (getGroupName ().equalsIgnoreCase ("Public"))
    {
      isPublicGroup = true;
    }

    try
    {
      Vector allUsers = users;

      // Users keyed by Integer id; if two items share an id, the later one replaces the earlier.
      HashMap tempMap = new HashMap ();
      // Reset on every call, so members found earlier do not carry over to another group.
      _membersOfGroup = new HashMap ();

      // First make a Map of all the users
      for (int i = 0; i < allUsers.size (); i++)
      {
        UserItem item = (UserItem) allUsers.get (i);
        tempMap.put (new Integer (item.getId ()), item);
      }

      Vector members = new Vector ();

      if (!assignMember)
      {
        _groupData.getAllGroupMemberItems ();

        // For the public group, every user passed in is copied into members.
        if (isPublicGroup)
        {
          for (int i = 0; i < allUsers.size (); i++)
          {
            members.add (allUsers.get (i));
          }
        }
      }

      for (int i = 0; i < users.size (); i++)
      {
        System.out.println (" USER " + users.elementAt (i));
      }
    }
    catch (SQLException se)
    {
      DBInteractor.showSQLError ("Failed to fill the user assignments in ObjectServer:",
                                 "EditGroupPanel.fillUserAssignmentLists", se);
    }
    catch (Exception e)
    {
      e.printStackTrace ();
      ConfigurationContext.getLogger ().logSystem ("EditGroupPanel.fillUserAssignmentLists", e);
    }

    return usersToReturn;
  }

  /**
   * Copies every user still left in tempMap into usersToRemove. HashMap gives no fixed order, so
   * the order they are appended in is unspecified.
   */
  private void populateNonMembersOfGroup (HashMap tempMap,
                                          Vector usersToRemove)
  {
    Object[] ar = tempMap.values ().toArray ();

    for (int kk = 0; kk < ar.length; kk++)
    {
      usersToRemove.add ( (UserItem) ar[kk]);
    }
  }

  /**
   * Moves each membership row's user into the result when the row's group id equals the selected
   * group's id and that user is still in tempMap. Because moving removes the user from tempMap, a
   * second row for the same user is skipped: two rows for user 7 add user 7 once.
   */
  private void populateMembersOfGroup (Vector groupMemberCollection,
                                       HashMap tempMap, Vector usersToReturn)
      throws Exception
  {
    GroupMemberItem groupItem = null;
    Integer userID = null;

    for (int i = 0; i < groupMemberCollection.size (); i++)
    {
      groupItem = (GroupMemberItem) groupMemberCollection.get (i);
      userID = new Integer (groupItem.getUserID ());

      // A member of this group whose user is still in the map is assigned to it
      boolean assignMember2 = groupItem.getGroupID () == getGroupID ();
      boolean tempPresent = tempMap.containsKey (userID);
      if (assignMember2)
      {
        if (tempPresent)
        {
          // This user belongs to the group.
          updateGroupsAndUsers (groupItem, tempMap, usersToReturn);
        }
      }
    }
  }

  /**
   * Precondition: tempMap must contain the row's user id, which the caller checks; a missing id
   * would hand a null user to the overload below.
   */
  private void updateGroupsAndUsers (GroupMemberItem groupItem,
                                     HashMap tempMap, Vector usersToReturn)
  {
    Integer userID = new Integer (groupItem.getUserID ());
    UserItem assoc = (UserItem) tempMap.get (userID);
    updateGroupsAndUsers (assoc, tempMap, usersToReturn);
  }

  /**
   * Adds the user to the result and to _membersOfGroup, then removes it from tempMap, so
   * populateNonMembersOfGroup later sees only the users that were not moved. _membersOfGroup must
   * already exist.
   */
  private void updateGroupsAndUsers (UserItem assoc, HashMap tempMap,
                                     Vector usersToReturn)
  {
    Integer userID = new Integer (assoc.getId ());
    usersToReturn.add (assoc);
    _membersOfGroup.put (userID, assoc);
    tempMap.remove (userID);
  }

  /**
   * Moves every user in members, including users not in tempMap, for whom the remove has no
   * effect.
   */
  private void populateKnownMembersOfGroup (Vector members,
                                            HashMap tempMap,
                                            Vector usersToReturn)
  {
    UserItem user = null;

    for (Iterator iter = members.iterator (); iter.hasNext (); )
    {
      user = (UserItem) iter.next ();
      updateGroupsAndUsers (user, tempMap, usersToReturn);
    }
  }

  /**
   * Builds a "User" node from usersTree with its check box hidden and single selection, then
   * inserts it under userGroupNode through the tree model. That model must be a
   * JmSortingTreeModel, or the cast fails.
   */
  private JmDraggableNode createUserNode (JmDraggableNode userGroupNode,
                                          String objName)
  {
    JmDraggableNode userNode =
        usersTree.generateNode ("User", objName);
    userNode.setCheckVisible (false);
    userNode.setSelectionMode (TreeSelectionModel.SINGLE_TREE_SELECTION);
    userNode.objectType = "ObjectType";

    ( (JmSortingTreeModel) usersTree.getModel ()).insertNodeInto (userNode,
        userGroupNode);

    return userNode;
  }

  public boolean hasSelectedItems ()
  {
    // True when at least one destination value is selected.
    return ! (dstList.getSelectionModel ().isSelectionEmpty ());
  }

  void addAll_actionPerformed (ActionEvent e)
  {
    int size;

    // Selects indices 0 to size minus 1; with three items that is 0..2.
    // addSelected_actionPerformed then passes on only the first of them.
    size = (srcList.getModel ().getSize () - 1);
    srcList.setSelectionInterval (0, size);
    addSelected_actionPerformed (e);
  }

  void removeSelected_actionPerformed (ActionEvent e)
  {
    Object[] selectedValues;
    // Each selected value is removed from the destination list by equality (the first match) and
    // appended to the end of the source list. Both list models must be DefaultListModel.
    selectedValues = dstList.getSelectedValues ();
    for (int i = 0; i < selectedValues.length; i++)
    {
      ( (DefaultListModel) dstList.getModel ()).removeElement (selectedValues[i]);
      ( (DefaultListModel) srcList.getModel ()).addElement (selectedValues[i]);

    }

    syncButtons ();

    // Listeners get one event with id 0 and an empty command, after the lists and buttons are
    // updated.
    fireActionPerformed (new ActionEvent (this, 0, ""));
  }

  @Override
  public void syncButtons ()
  {
    if (editable)
    {
    }
  }

  void removeAll_actionPerformed (ActionEvent e)
  {
    int size;

    // Selects every destination value and reuses the move above, so all of them return to the
    // source list and one event fires.
    size = (dstList.getModel ().getSize () - 1);
    dstList.setSelectionInterval (0, size);
    removeSelected_actionPerformed (e);
  }

  void srcList_mouseClicked (MouseEvent e)
  {
    // A double click runs the add path with a null event.
    if (e.getClickCount () == 2)
    {
      addSelected_actionPerformed (null);
    }
  }

  /**
   * Appends the values in array order without checking for duplicates, then sets the same model on
   * the list again and refreshes the buttons.
   */
  private void addToList (JList jList, DefaultListModel model,
                          Object[] selectedValues)
  {
    jList.invalidate ();

    for (int i = 0; i < selectedValues.length; i++)
    {
      model.addElement (selectedValues[i]);
    }

    jList.setModel (model);
    jList.validate ();
    syncButtons ();
  }

  /**
   * Each value removes only its first equal entry; values that are not present are ignored.
   */
  private void removeFromList (JList jList, DefaultListModel model,
                               Object[] selectedValues)
  {
    jList.invalidate ();

    for (int i = 0; i < selectedValues.length; i++)
    {
      model.removeElement (selectedValues[i]);
    }

    jList.setModel (model);
    jList.validate ();
    syncButtons ();
  }

  /**
   * Replaces the list's whole contents with allValues, so an empty array clears the list.
   */
  private void updateList (JList src, DefaultListModel model,
                           Object[] allValues)
  {
    model.removeAllElements ();
    model.ensureCapacity (allValues.length);
    src.invalidate ();

    for (int i = 0; i < allValues.length; i++)
    {
      model.addElement (allValues[i]);
    }
    src.setModel (model);
    src.validate ();
    syncButtons ();
  }


  private void updateList (JList src, DefaultListModel model,
                           Vector allValues)
  {
    model.removeAllElements ();
    model.ensureCapacity (allValues.size ());
    src.invalidate ();

    for (Iterator ii = allValues.iterator (); ii.hasNext (); )
    {
      model.addElement (ii.next ());
    }
    src.setModel (model);
    src.validate ();
    syncButtons ();
  }

  public void addSrcList (Object[] values)
  {
    addToList (srcList, srcListModel, values);
  }

  public void addDstList (Object[] values)
  {
    addToList (dstList, dstListModel, values);
  }

  public void setSrcList (Object[] values)
  {
    updateList (srcList, srcListModel, values);
  }

  public void setDstList (Object[] values)
  {
    updateList (dstList, dstListModel, values);
  }

  public void setSrcList (Vector values)
  {
    updateList (srcList, srcListModel, values);
  }

  public void setDstList (Vector values)
  {
  }

  public void removeFromSrcList (Object[] values)
  {
    removeFromList (srcList, srcListModel, values);
  }

  public void removeFromDstList (Object[] values)
  {
    removeFromList (dstList, dstListModel, values);
  }

  public Object[] getSelectedItems ()
  {
    return dstList.getSelectedValues ();
  }

  public Object[] getAllItems ()
  {
    // Returns only the values selected in the source list, not every item in it.
    return srcList.getSelectedValues ();
  }

  public void setCellRenderers (ListCellRenderer cellRenderer)
  {
    // The same renderer instance serves both lists.
    setDstCellRenderer (cellRenderer);
    setSrcCellRenderer (cellRenderer);
  }

  public void setDstCellRenderer (ListCellRenderer cellRenderer)
  {
    dstList.setCellRenderer (cellRenderer);
  }

  public void setSrcCellRenderer (ListCellRenderer cellRenderer)
  {
    srcList.setCellRenderer (cellRenderer);
  }

  void addListeners ()
  {}

  void jButton2_actionPerformed (ActionEvent e)
  {}
  /**
   * getWidth always reports 40, whatever size the layout gives the panel; jbInit sets its
   * preferred, minimum and maximum sizes to 30 by 30.
   */
  JPanel buttonPanel = new JPanel ()
  {

    @Override
    public int getWidth ()
    {
      return 40;
    }
  };



  void jButton2_mousePressed (MouseEvent e)
  {}

  void jButton1_mousePressed (MouseEvent e)
  {}

  public void mouseClicked (MouseEvent e)
  {}

  public void mouseEntered (MouseEvent e)
  {}

  public void mouseExited (MouseEvent e)
  {}

  public void mousePressed (MouseEvent e)
  {}

  public void mouseReleased (MouseEvent e)
  {}

  public void actionPerformed (ActionEvent e)
  {}
  BorderLayout borderLayout1 = new BorderLayout ();
  TitledBorder titledBorder1;

  TitledBorder titledBorder2;
  BorderLayout borderLayout2 = new BorderLayout ();
  JmSingleFiledLayout verticalFlowLayout1 = new JmSingleFiledLayout ();
  JLabel jLabel1 = new JLabel ();
  JmShadedPanel jmShadedPanel1 = new JmShadedPanel ();
  JScrollPane jScrollPane1 = new JScrollPane ();
  GroupsOfUsersTree usersTree = new GroupsOfUsersTree ();
  BorderLayout borderLayout3 = new BorderLayout ();

  public synchronized void removeActionListener (ActionListener l)
  {
    if (actionListeners != null && actionListeners.contains (l))
    {
      // Removing from a copy keeps any fire that is already looping over the old vector
      // unaffected.
      Vector v = (Vector) actionListeners.clone ();
      v.removeElement (l);
      actionListeners = v;
    }
  }

  public synchronized void addActionListener (ActionListener l)
  {
    // The first registration creates a vector with capacity 2; a listener that is already
    // registered is not added again.
    Vector v = actionListeners == null ? new Vector (2) :
        (Vector) actionListeners.clone ();

    if (!v.contains (l))
    {
      v.addElement (l);
      actionListeners = v;
    }
  }

  /**
   * Runs on the caller's thread and is not synchronized; it loops over the vector reference it
   * read, using a count taken once.
   */
  void fireActionPerformed (ActionEvent event)
  {
    if (actionListeners != null)
    {
      Vector listeners = actionListeners;
      int count = listeners.size ();

      for (int i = 0; i < count; i++)
      {
        ( (ActionListener) listeners.elementAt (i)).actionPerformed (event);
      }
    }
  }

  @Override
  public synchronized void removeMouseListener (MouseListener l)
  {
    // Unregisters from the component as well as from the local copy.
    super.removeMouseListener (l);

    if (mouseListeners != null && mouseListeners.contains (l))
    {
      Vector v = (Vector) mouseListeners.clone ();
      v.removeElement (l);
      mouseListeners = v;
    }
  }

  @Override
  public synchronized void addMouseListener (MouseListener l)
  {
    // The component registration happens every time, while the local vector keeps only one entry
    // per listener.
    super.addMouseListener (l);

    Vector v = mouseListeners == null ? new Vector (2) :
        (Vector) mouseListeners.clone ();

    if (!v.contains (l))
    {
      v.addElement (l);
      mouseListeners = v;
    }
  }

  public boolean isNewButtonVisible ()
  {
    return newButtonVisible;
  }

  public void setNewButtonVisible (boolean newButtonVisible)
  {
    this.newButtonVisible = newButtonVisible;
  }

  public boolean isDeleteButtonVisible ()
  {
    return deleteButtonVisible;
  }

  public void setDeleteButtonVisible (boolean deleteButtonVisible)
  {
    this.deleteButtonVisible = deleteButtonVisible;
  }

  public boolean isForwardActionEvents ()
  {
    return forwardActionEvents;
  }

  public void setForwardActionEvents (boolean forwardActionEvents)
  {
    this.forwardActionEvents = forwardActionEvents;
  }

  public boolean isForwardMouseEvents ()
  {
    return forwardMouseEvents;
  }

  public void setForwardMouseEvents (boolean forwardMouseEvents)
  {
    this.forwardMouseEvents = forwardMouseEvents;
  }

  /**
   * Text of the first selected source value, or "null" when nothing is selected.
   */
  private String getGroupName ()
  {
    return getSrcList ().getSelectedValue () + "";
  }

  /**
   * Returns the first group whose name equals the selected text exactly (case matters, unlike the
   * "Public" check), or null when there is no match or the lookup throws.
   */
  private GroupItem getGroupItem ()
  {
    String groupName = getGroupName ();
    GroupItem item = null;

    try
    {
      Vector groups = _groupData.getAllGroupItems ();

      for (int i = 0; i < groups.size () && item == null; i++)
      {
        GroupItem candidate = (GroupItem) groups.elementAt (i);

        if (candidate.getName ().equals (groupName))
        {
          item = candidate;
        }
      }

    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
    }

    return item;
  }

  /**
   * Returns -1 when nothing matches or the lookup throws. The loop stops at the first match
   * because gID leaves -1; a group whose id is itself -1 would not stop it.
   */
  private int getGroupID ()
  {
    String groupName = getGroupName ();
    int gID = -1;

    try
    {
      Vector groups = _groupData.getAllGroupItems ();
      GroupItem item = null;

      for (int i = 0; i < groups.size () && gID == -1; i++)
      {
        item = (GroupItem) groups.elementAt (i);

        if (item.getName ().equals (groupName))
        {
          gID = item.getGroupID ();
        }
      }

    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
    }

    return gID;
  }

  /**
   * A fixed 32 by 32 icon button with no margin that starts disabled; enabling it is left to the
   * caller.
   */
  private JButton createButton (Icon icon, String toolTip,
                                ActionListener actList)
  {
    JButton b = new JButton (icon);
    b.setToolTipText (toolTip);
    b.setEnabled (false);
    b.setOpaque (false);
    b.setMargin (new Insets (0, 0, 0, 0));
    b.setPreferredSize (new Dimension (32, 32));
    b.setMinimumSize (new Dimension (32, 32));
    b.setMaximumSize (new Dimension (32, 32));
    b.addActionListener (actList);

    return b;
  }

  @Override
  public boolean configureObject (Object target)
  {
    super.configureObject (target);

    // The instanceof test already rejects null. Only OS targets are passed to setOS and reported
    // as handled.
    if ( (target != null) && (target instanceof OS))
    {
      OS os = (OS) target;
      setOS (os);
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * The BSB layout takes the source pane at index 0, the button column at 1 and the destination
   * pane at 2. The destination viewport shows the shaded panel with usersTree, not dstList. The
   * titled borders have no line border of their own, so only the titles are drawn.
   */
  private void jbInit () throws Exception
  {
    titledBorder1 = new TitledBorder ("");
    titledBorder2 = new TitledBorder ("");

    dstScroll.setBorder (titledBorder2);
    dstScroll.setOpaque (false);

    buttonPanel.setBorder (null);
    buttonPanel.setMaximumSize (new Dimension (30, 30));
    buttonPanel.setMinimumSize (new Dimension (30, 30));
    buttonPanel.setPreferredSize (new Dimension (30, 30));

    this.setForeground (Color.black);
    contentPanel.setOpaque (false);

    srcList.addMouseListener (new MouseAdapter ()
                              {

      @Override
      public void mouseClicked (MouseEvent e)
      {
        srcList_mouseClicked (e);
      }
    });
    srcScroll.setBorder (titledBorder1);
    srcScroll.setOpaque (false);

    titledBorder1.setTitlePosition (TitledBorder.ABOVE_TOP);
    titledBorder1.setTitle ("src");
    titledBorder1.setBorder (null);
    titledBorder2.setTitlePosition (TitledBorder.ABOVE_TOP);
    titledBorder2.setTitle ("dst");
    titledBorder2.setBorder (null);
    jLabel1.setText (" ");
    jScrollPane1.setPreferredSize (new Dimension (208, 564));
    jmShadedPanel1.setPreferredSize (new Dimension (268, 156));
    jmShadedPanel1.setLayout (borderLayout3);
    srcScroll.getViewport ().add (srcList, null);

    JmBSBLayout bsbLayout = new JmBSBLayout ();

    contentPanel.setLayout (bsbLayout);
    contentPanel.add (srcScroll, 0);
    contentPanel.add (buttonPanel, 1);
    contentPanel.add (dstScroll, 2);
    dstScroll.getViewport ().add (jmShadedPanel1);
    buttonPanel.setLayout (verticalFlowLayout1);
    buttonPanel.setOpaque (false);

    buttonPanel.add (jLabel1, null);

    this.setLayout (borderLayout1);
    this.add (contentPanel);
    jmShadedPanel1.add (usersTree, BorderLayout.CENTER);
  }
}
