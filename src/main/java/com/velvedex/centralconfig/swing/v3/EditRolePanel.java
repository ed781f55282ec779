/*
 * Swing editor panel for one security role: a header, name and ID fields, a Details tab with a
 * description, and a Permissions tab with a checkbox tree of object types, objects and actions.
 * setEditing and setRoleItem load a role. setEditing resets the baseline permission structure and,
 * for a new role, suggests the lowest unused ID. setRoleItem then fills the fields and builds both
 * the tree and that baseline from the permission and security data sources, so setEditing must
 * come first. The add and delete buttons change only the tree. On OK the fields are validated, the
 * role is altered or added, and createCurrentPermissionStructure rebuilds a structure from the
 * tree so comparePermissions grants or revokes only what differs from the baseline.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ActionItem;
import com.velvedex.centralconfig.common.ApplicationPermissionItem;
import com.velvedex.centralconfig.common.ObjectPermissionItem;
import com.velvedex.centralconfig.common.ObjectTypePermissionItem;
import com.velvedex.centralconfig.common.PermissionItem;
import com.velvedex.centralconfig.common.RoleItem;
import com.velvedex.centralconfig.editors.BuildPermissionListPanel;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.swing.PermissionsTree;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.PermissionData;
import com.velvedex.objectserver.RoleData;
import com.velvedex.objectserver.SecurityPermissionData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmNumberSpinner;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmSingleFiledLayout;
import com.velvedex.swing.JmSortingTreeModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeSelectionModel;

/**
 * Extends DefaultEditor, whose editing flag, tab label, OS handle and editor events this panel
 * uses. Results go out through generateEditorEvent, and the hosting dialog is closed with
 * ConfigurationContext.panelDisposeParent.
 */
public class EditRolePanel extends DefaultEditor
{
    /**
     * Values stored in a tree node's objectType field to tell object type nodes from object nodes;
     * jTree1_valueChanged reads them to decide whether deletion is allowed. Action leaves carry
     * the tag "Action" instead.
     */
    public final static String OBJECT_TYPE_NODE = "ObjectType";
    public final static String PERMISSION_NODE = "Permission";

     /**
      * Passed to generateNode as the node kind for action leaves, while object type nodes and
      * object nodes are both generated with PERMISSION_NODE.
      */
     public final static String ATTRIBUTE_NODE = "AttributeNode";

    private final static int MAXIMUM_GROUP_ID = Integer.MAX_VALUE;
    private final static int MINIMUM_GROUP_ID = 1;

    RoleData _roleData = null;
    PermissionData _permissionData = null;
    SecurityPermissionData _securityPermissionData = null;
    MetaData _metaData = null;
    /**
     * Baseline permission structure as loaded by updateRolePermissions; comparePermissions diffs
     * the tree against it on OK. Each setEditing call replaces it with an empty item, so for a new
     * role everything in the tree counts as added.
     */
    ApplicationPermissionItem _appPermItem = null;

    /**
     * Model of jTree1, cast to the sorting model; all node insertions go through it.
     */
    JmSortingTreeModel treeModel = null;

    ImageIcon addImage = IconLib.loadImageIcon("resources/newpermissionkey.gif");
    ImageIcon delImage = IconLib.loadImageIcon("resources/delete.gif");

    JmHeaderPanel mainTitleLabel = null;


    JmDialogButtons buttonPanel = new JmDialogButtons();

    JPanel content;

    /**
     * Overrides getInsets to give the framed content a fixed 7-pixel margin on every side.
     */
    JmShadedPanel contentPanel = new JmShadedPanel()
    {
        public Insets getInsets()
        {
            return new Insets(7, 7, 7, 7);
        }
    };

    JTabbedPane jTabbedPane1 = new JTabbedPane();
    /**
    * Role Identity objects
    */
    JmShadedPanel identityPanel = new JmShadedPanel();
    JLabel roleNameLabel = new JLabel("Role Name: ");
    JLabel roleIdLabel = new JLabel("Role ID: ");

    JTextField jRoleName = new JTextField();
    /**
     * Role ID spinner from 0 up to Integer.MAX_VALUE in steps of 1; it is disabled when an
     * existing role is edited.
     */
    JmNumberSpinner jRoleID = new JmNumberSpinner(0, 0, Integer.MAX_VALUE, 1);
    /**
     * Held only in this field and not shown in the UI. It is copied into the RoleItem by
     * getRoleItem and used on OK to skip altering system roles.
     */
    boolean isSystemRole = false;
    JTextArea jDescription = new JTextArea();
    JScrollPane jDescriptionScroll = new JScrollPane(jDescription);

    /**
    * Role Permissions objects
    */
    JmShadedPanel permissionsPanel = new JmShadedPanel();
    /**
     * Single-selection model installed on the tree in the constructor, so getSelectedNode refers
     * to at most one node when the delete button acts on it.
     */
    DefaultTreeSelectionModel selectionModel = new DefaultTreeSelectionModel();
    /**
     * Tree of object types, objects and checkable actions; its root and model are replaced each
     * time updateRolePermissions runs.
     */
    PermissionsTree jTree1 = new PermissionsTree();
    JScrollPane jTree1Scroll = new JScrollPane();
    
    JPanel toolBar = new JPanel();

    JButton jAddPerm = new JButton(addImage);
    JButton jDeletePerm = new JButton(delImage);

    public EditRolePanel()
    {
        try
        {
            // The selection model is set before jbInit builds the layout and listeners, and
            // treeModel is read only after jbInit.
            selectionModel.setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
            jTree1.setSelectionModel(selectionModel);
            jbInit();

            treeModel = (JmSortingTreeModel)jTree1.getModel();

            setTabLabel("Role Details");
            // keep the tree open
            jTree1.openNode(jTree1.getRootNode());
        }
        catch(Exception ex)
        {
            // Construction failures are only printed; the panel is still returned, possibly partly
            // built.
            ex.printStackTrace();
        }
    }

    /**
     * Suggests the smallest positive role ID that no existing role uses, restarting the scan of
     * all IDs whenever the trial value matches. Example: for existing IDs {1, 2, 4}, 1 matches,
     * then 2 matches, then 3 matches nothing, so 3 is shown. With no roles the result is 1.
     * Requires setDataSource first.
     */
    private void setUniqueRoleId()
    {
        try
        {
            Vector tmpRoleList = _roleData.getAllRoleItems();

            Vector roleIds = new Vector();

            for (int i = 0; i < tmpRoleList.size(); i++)
            {
                RoleItem ri = (RoleItem) tmpRoleList.get(i);
                roleIds.add(new Integer(ri.getRoleID()));
            }

            Integer[] ids = new Integer[roleIds.size()];

            for (int i = 0; i < roleIds.size(); i++)
            {
                ids[i] = (Integer) roleIds.get(i);
            }

            int trialID = 1;
            boolean atNewID = false;

            // Each pass sets atNewID and clears it on a match, so the loop ends on the first pass
            // in which no existing ID equals trialID.
            while (!atNewID)
            {
                atNewID = true;

                for (int i = 0; i < ids.length; i++)
                {
                    if (ids[i].intValue() == trialID)
                    {
                        atNewID = false;
                        trialID++;
                        break;
                    }
                }
            }

            jRoleID.setValue(new Long(trialID));
        }
        catch(SQLException sqle)
        {
            // On a database error the spinner keeps its previous value.
            DBInteractor.showSQLError("Failed to get role information from the ObjectServer:", "EditRolePanel.setUniqueRoleId", sqle);
        }
    }

    /**
     * Switches between editing an existing role, with name and ID locked, and creating one, with
     * both editable and a free ID suggested. It always resets _appPermItem to an empty structure,
     * so it must run before setRoleItem. Calling it afterwards would discard the loaded baseline
     * and make OK grant every tree entry again.
     */
    public void setEditing(boolean isEditing)
    {
        setEditingExistingObject(isEditing);

        if (isEditing)
        {
            jRoleName.setEditable(false);
            jRoleID.setEnabled(false);
        }
        else
        {
            jRoleName.setEditable(true);
            jRoleID.setEnabled(true);
            setUniqueRoleId();

        }

        _appPermItem = new ApplicationPermissionItem();
    }

    public void setDataSource(RoleData rd)
    {
        _roleData = rd;
    }

    public void setPermissionData(PermissionData pd)
    {
        _permissionData = pd;
    }

    public void setSecurityPermissionData(SecurityPermissionData d)
    {
        _securityPermissionData = d;
    }

    public void setMetaData(MetaData md)
    {
        _metaData = md;
    }

    public void setPermissions(int roleid) throws Exception
    {
        Vector permItems = _permissionData.getPermissionItemsByRole(getRoleID());
    }

    /**
     * Fills the fields from ri and rebuilds the permission tree for its ID. Needs setEditing,
     * setPermissionData and setSecurityPermissionData beforehand, because updateRolePermissions
     * uses _appPermItem and both data sources.
     */
    public void setRoleItem(RoleItem ri)
    {
        setRoleName(ri.getRoleName());
        setRoleID(ri.getRoleID());
        setIsSystem(ri.isSystemRole());
        setDescription(ri.getDescription());

        if (ri.isSystemRole())
        {
            // A system role's description is read-only here, in line with OK skipping alterRole
            // for system roles.
            jDescription.setEditable(false);

        }
        else
        {
            jDescription.setEditable(true);
        }

        updateRolePermissions(ri.getRoleID());
    }

    /**
     * Rebuilds the tree under a new root from the role's permission items and, in parallel, adds
     * the same objects and actions to _appPermItem as the baseline. A new type node and
     * ObjectTypePermissionItem start whenever an item's type differs from the previous item's, so
     * the items are expected to arrive grouped by type. Each item becomes an object node with one
     * checkbox leaf per action, checked as isEnabled reports.
     */
    private void updateRolePermissions(int roleID)
    {
        try
        {
            ConfigurationContext.showWorking(true);

            Vector permItems = _permissionData.getPermissionItemsByRole(roleID);

            jTree1.createRootNode();
            // Re-read after createRootNode instead of reusing the model taken in the constructor,
            // so insertions go to the model the tree holds now.
            treeModel = (JmSortingTreeModel)jTree1.getModel();

            JmDraggableNode root = jTree1.getRootNode();
            // The root and the type nodes show no checkbox; only action leaves are checkable.
            root.setCheckVisible(false);
            root.setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);

            // The start value -1 makes the first item open a type node whenever its own type
            // differs from -1.
            int tmpObjectType = -1;
            JmDraggableNode objectTypeNode = null;
            JmDraggableNode permNode = null;
            ObjectTypePermissionItem objType = null;
            ObjectPermissionItem obj = null;

            for (int i = 0; i < permItems.size(); i++)
            {
                PermissionItem pi = (PermissionItem) permItems.get(i);

                if (pi.getObjectType() == PermissionItem.OT_SYSTEM)
                {
                    // System-type items get a fixed display name, which also becomes the object
                    // name in the baseline.
                    pi.setObject("Global System Object");
                }

                //  set up the object type node
                if (pi.getObjectType() != tmpObjectType)
                {
                    tmpObjectType = pi.getObjectType();

                    // Type nodes carry the type string as their user object;
                    // addNewPermissionObjectToTree finds them by matching this string.
                    objectTypeNode = jTree1.generateNode(PERMISSION_NODE, pi.getObjectTypeAsString());
                    objectTypeNode.setCheckVisible(false);
                    objectTypeNode.setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
                    objectTypeNode.objectType = OBJECT_TYPE_NODE;
                    treeModel.insertNodeInto(objectTypeNode, root);

                    objType = new ObjectTypePermissionItem();
                    objType.setObjectType(pi.getObjectType());
                    objType.setObjectTypeAsString(pi.getObjectTypeAsString());

                    // The baseline gets one ObjectTypePermissionItem per type node created here.
                    _appPermItem.addObjectTypePermissionItem(objType);
                }

                //  now get all the actions

                Vector actions = _securityPermissionData.getActionsFromObject(pi.getApplicationID(), pi.getObjectType(), pi.getAllows());

                // The action list is looked up from the item's application ID, type and allows
                // value. When the list is null, the type item keeps any list from an earlier item,
                // and this object gets no action leaves.
                if (actions != null)
                {
                    // Each non-null list replaces the type's action list, so the last one for the
                    // type wins.
                    objType.setActions(actions);
                }

                //  Here is where we pull the objects from the bag and populate the nodes
                obj = new ObjectPermissionItem();
                // Baseline object for this item. Its actions are the same ActionItem objects
                // placed in the tree below, which is why createCurrentPermissionStructure clones
                // them before applying the checkbox state.
                obj.setObjectName(pi.getObject());
                obj.setObjectType(pi.getObjectType());
                obj.setActions(actions);
                objType.addObject(obj);

                // Now we know which type and which object we are using
                // Put the individual actions in the tree

                permNode = jTree1.generateNode(PERMISSION_NODE, pi);
                // Object nodes carry the PermissionItem itself as their user object.
                permNode.objectType = PERMISSION_NODE;
                JmDraggableNode actionNode = null;

                if (actions != null)
                {
                    for (int j = 0; j < actions.size(); j++)
                    {
                        actionNode = jTree1.generateNode(ATTRIBUTE_NODE, actions.get(j));
                        ActionItem at = (ActionItem)actions.get(j);

                        actionNode.setCheckVisible(true);
                        actionNode.setCheckReadOnly(false);
                        actionNode.setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);

                        at.getActionID();
                        pi.getAllows();

                        // The checkbox starts as the action's enabled flag; OK compares the
                        // checkbox against the baseline.
                        actionNode.setSelected(at.isEnabled());
                        actionNode.setAllowsChildren(false);
                        actionNode.setGraphicVisible(false);
                        actionNode.objectType = "Action";
                        treeModel.insertNodeInto(actionNode, permNode);
                        
                    }
                }
                //  insert each permnode, one by one
                treeModel.insertNodeInto(permNode, objectTypeNode);
            }

            // Expands the root after all insertions so the type nodes are visible.
            jTree1.openNode(root);
            jTree1.repaint();

        }
        catch(SQLException ex)
        {
            DBInteractor.showSQLError("Failed to get security permissions from the ObjectServer:", "EditRolePanel.updateRolePermissions", ex);
        }
        finally
        {
            // Clears the busy indicator on success and on SQL failure alike.
            ConfigurationContext.showWorking(false);
        }
    }

    /**
     * Expands each direct child of jdn, not deeper descendants.
     */
    private void openChildNodes(JmDraggableNode jdn)
    {
        JmDraggableNode child = (JmDraggableNode) jdn.getFirstChild();

        while (child != null)
        {
            jTree1.openNode(child);
            child = (JmDraggableNode) child.getNextSibling();
        }
    }

    public boolean addNewPermissionObjectToTree(PermissionItem pi, Vector actions)
    {
        // Adds the object with its actions under its object type node;
        // returns false if the object is already in the tree.
        JmDraggableNode permNode = jTree1.generateNode(PERMISSION_NODE, pi);
        // Built before it is known whether the object is a duplicate; on a duplicate it is simply
        // dropped.
        permNode.objectType = PERMISSION_NODE;
        permNode.setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);

        ActionItem ati = null;
        JmDraggableNode actionNode = null;

        // actions may be null, in which case no action nodes are added.
        for (int i = 0; actions != null && i < actions.size(); i++)
        {
            ati = (ActionItem) actions.get(i);
            actionNode = jTree1.generateNode(ATTRIBUTE_NODE, ati);
            actionNode.setCheckVisible(true);
            // Newly added actions all start checked, unlike loaded ones, which follow isEnabled.
            actionNode.setSelected(true);
            actionNode.setCheckReadOnly(false);
            actionNode.setAllowsChildren(false);
            actionNode.setGraphicVisible(false);
            actionNode.objectType = "Action";
            actionNode.setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
            
            treeModel.insertNodeInto(actionNode, permNode);
        }

        // set the object that was added

        JmDraggableNode root = jTree1.getRootNode();
        // Scans the root's children for a type node whose user object is a String equal to the
        // item's type string, ignoring case.
        Enumeration roomba = root.children();

        boolean objectTypeFound = false;
        JmDraggableNode theNode = null;

        String type = pi.getObjectTypeAsString();

        while (roomba.hasMoreElements())
        {
            Object child = roomba.nextElement();

            if (child instanceof JmDraggableNode)
            {
                theNode = (JmDraggableNode) child;

                if (theNode.getUserObject() instanceof String && ((String) theNode.getUserObject()).compareToIgnoreCase(type) == 0)
                {
                    // Any existing object with the same name, ignoring case, rejects the new one
                    // before anything is inserted. For example, adding "Orders" where "orders"
                    // exists returns false.
                    Enumeration browse = theNode.children();

                    while (browse.hasMoreElements())
                    {
                        JmDraggableNode temp = (JmDraggableNode) browse.nextElement();
                        // Children of a type node are taken to be object nodes holding
                        // PermissionItems.
                        PermissionItem ptemp = (PermissionItem) temp.getUserObject();

                        if (pi.getObject().compareToIgnoreCase(ptemp.getObject()) == 0)
                        {
                            return false;
                        }
                    }

                    // so far so good
                    treeModel.insertNodeInto(permNode, theNode);
                    theNode.setSelected(true);
                    objectTypeFound = true;
                    jTree1.openNode(theNode);
                }
            }
        }

        // With no matching type node, a new one is created under the root from the type string,
        // tagged as an object type node, and the object is placed in it.
        if (objectTypeFound == false)
        {
            // Create a new objectType node

            theNode = jTree1.generateNode(PERMISSION_NODE, type);
            theNode.objectType = OBJECT_TYPE_NODE;
            treeModel.insertNodeInto(theNode, root);
            treeModel.insertNodeInto(permNode, theNode);
            theNode.setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
            jTree1.openNode(theNode);
        }
        jTree1.openNode(root);

        // actionNode is the last action leaf inserted; it stays null when actions is null or
        // empty.
        if (actionNode != null)
        {
            jTree1.openNode(actionNode);
        }

        return true;
    }

    /**
    * Grants all the enabled actions of the object to the role.
    * @param obj ObjectPermissionItem
    */
    public void grantPermissionsToObject(ObjectPermissionItem obj, String type)
    {
        // object stays null for type SYSTEM in any case, so system permissions are granted without
        // an object. Otherwise it is the type and the object name joined by a space; for example,
        // type "Table" and name "orders" give "Table orders".
        String object = null;

        if (type.compareToIgnoreCase("SYSTEM") != 0)
        {
            object = type + " " + obj.getObjectName();
        }

        // The role is identified by the trimmed text of the name field, not by its ID.
        String role = getRoleName();
        Vector actions = obj.getAllActions();

        try
        {
            ConfigurationContext.showWorking(true);

            //  now go through each action and set permission
            for (int i = 0; i < actions.size(); i++)
            {
                ActionItem tmpItem = (ActionItem) actions.get(i);

                // Only actions whose enabled flag is set are granted; disabled ones are left
                // alone.
                if (tmpItem.isEnabled())
                {
                    String permName = tmpItem.getPermission();
                    _permissionData.grantPermissionToRole(permName, object, role);
                }
            }
        }
        catch(SQLException sqle)
        {
            // A failure ends the loop, so later actions of this object are not granted.
            DBInteractor.showSQLError("Failed to grant permission to role via the ObjectServer:", "EditRolePanel.GrantPermissionsToObject()", sqle);
        }
        finally
        {
            ConfigurationContext.showWorking(false);
        }
    }

    /**
    * Revokes all the actions of the object from the role.
    * @param obj ObjectPermissionItem
    */
    public void revokePermissionsFromObject(ObjectPermissionItem obj, String type)
    {
        // Builds the object name the same way as grantPermissionsToObject.
        String object = null;

        if (type.compareToIgnoreCase("SYSTEM") != 0)
        {
            object = type + " " + obj.getObjectName();
        }

        String role = getRoleName();
        ActionItem actionItem = null;
        Vector actions = obj.getAllActions();

        try
        {
            ConfigurationContext.showWorking(true);

            // Unlike granting, every action is revoked regardless of its enabled flag.
            for (int i = 0; i < actions.size(); i++)
            {
                actionItem = (ActionItem) actions.get(i);
                String permName = actionItem.getPermission();
                _permissionData.revokePermissionFromRole(permName, object, role);
            }
        }
        catch(SQLException sqle)
        {
            DBInteractor.showSQLError("Failed to revoke a permission via the ObjectServer:", "EditRolePanel.RevokePermissionsFromObject", sqle);
        }
        finally
        {
            ConfigurationContext.showWorking(false);
        }
    }

    /**
    * @param obj ObjectTypePermissionItem
    * @param newObj ObjectTypePermissionItem
    */
    public void compareObjectTypePermissions(ObjectTypePermissionItem obj, ObjectTypePermissionItem newObj)
    {
        // Diffs the two object sets of one type by object name. Objects only in obj lose all their
        // actions, objects only in newObj get their enabled actions granted, and objects in both
        // are compared action by action. Example: old {A, B} and new {B, C} revoke A, grant C and
        // compare B.
        Vector objOldPool = obj.getAllObjects();
        Vector objNewPool = newObj.getAllObjects();

        // Revokes and comparisons use the old item's type string and grants use the new item's;
        // comparePermissions looks both items up with the same type key.
        String comparingType = obj.getObjectTypeAsString();


        // compare all the objects in the old Pool
        for (int i = 0; i < objOldPool.size(); i++)
        {
            ObjectPermissionItem tmpObjItem = (ObjectPermissionItem) objOldPool.get(i);
            if (newObj.getObject(tmpObjItem.getObjectName()) == null)
            {
                // No longer equate so revoke all permissions
                revokePermissionsFromObject(tmpObjItem, comparingType);
            }
        }

        // Now compare the new Pool to the old one
        for (int i = 0; i < objNewPool.size(); i++)
        {
            ObjectPermissionItem newObjectNew = (ObjectPermissionItem) objNewPool.get(i);
            ObjectPermissionItem oldObjectNew = obj.getObject(newObjectNew.getObjectName());

            if (oldObjectNew == null)
            {
                grantPermissionsToObject(newObjectNew, newObj.getObjectTypeAsString());
            }
            else
            {
                compareObjectPermissions(obj.getObject(newObjectNew.getObjectName()), newObjectNew, comparingType);
            }
        }
    }

    /**
    * @param newObj ObjectPermissionItem
    */
    private void compareObjectPermissions(ObjectPermissionItem oldObj, ObjectPermissionItem newObj, String type)
    {
        // Walks the old object's actions and looks up the same action ID in the new object. It
        // acts only where the enabled flag changed: a newly enabled action is granted, a newly
        // disabled one is revoked, and an unchanged one is skipped.
        Vector oldActionPermissions = oldObj.getAllActions();
        try
        {
            ConfigurationContext.showWorking(true);

            // Compare the actions in each object and set the permissions correctly
            for (int i = 0; i < oldActionPermissions.size(); i++)
            {
                ActionItem tmpItem = (ActionItem) oldActionPermissions.get(i);
                ActionItem tmpNew = newObj.getAction(tmpItem.getActionID());

                if (tmpItem.isEnabled() != tmpNew.isEnabled())
                {
                    // this compares the actions
                    String permName = tmpNew.getPermission();
                    String object = null;
                    String role;

                    if (type.compareToIgnoreCase("SYSTEM") != 0)
                    {
                        object = type + " " + oldObj.getObjectName();
                    }

                    role = getRoleName();

                    if (tmpNew.isEnabled())
                    {
                        _permissionData.grantPermissionToRole(permName, object, role);
                    }
                    else
                    {
                        _permissionData.revokePermissionFromRole(permName, object, role);
                    }
                }
            }
        }
        catch(SQLException sqle)
        {
            DBInteractor.showSQLError("Failed to alter permissions via the ObjectServer:", "EditRolePanel.CompareObjectPermissions", sqle);
        }
        finally
        {
            ConfigurationContext.showWorking(false);
        }
    }

    /**
     * Grants every object of the type found under index in the given structure; a null object list
     * grants nothing.
     */
    private void grantObjectTypePermissions(ApplicationPermissionItem appPermItem, int index)
    {
        ObjectTypePermissionItem tmp = appPermItem.getObjectTypePermissionItem(index);
        Vector objects = tmp.getAllObjects();

        if (objects != null)
        {
            for (int k = 0; k < objects.size(); k++)
            {
                grantPermissionsToObject((ObjectPermissionItem) objects.get(k), tmp.getObjectTypeAsString());
            }
        }
    }

    /**
     * Revokes all actions of every object of the baseline type found under index; used for types
     * no longer present in the tree.
     */
    private void revokeObjectTypePermissions(int index)
    {
        ObjectTypePermissionItem tmp = _appPermItem.getObjectTypePermissionItem(index);
        String type = tmp.getObjectTypeAsString();
        Vector objects = tmp.getAllObjects();
        ObjectPermissionItem objItem = null;

        for (int k = 0; k < objects.size(); k++)
        {
            objItem = (ObjectPermissionItem) objects.get(k);
            revokePermissionsFromObject(objItem, type);
        }
    }

    /**
    * Compares the given permission structure with the original one and
    * grants or revokes the differences.
    * @param appPermItem ApplicationPermissionItem
    */
    public void comparePermissions(ApplicationPermissionItem appPermItem)
    {

        // Run through all the keys and check if the old permissions conform
        // to the new ones

        // Revoke the object types that no longer exist in the new pool
        Vector oldKeys = _appPermItem.getObjectTypes();
        // The keys are the Integers from getObjectTypes and are passed back unchanged to
        // getObjectTypePermissionItem. Example: baseline types {1, 3} and tree types {3, 5} revoke
        // everything under 1, grant everything under 5, and diff type 3 object by object.
        Vector newKeys = appPermItem.getObjectTypes();

        // First pass: a baseline key that is not among the new keys has all its objects revoked.
        // The nested scan compares every pair of keys.
        for (int i = 0; i < oldKeys.size(); i++)
        {
            boolean keyExists = false;

            for (int j = 0; j < newKeys.size(); j++)
            {
                Integer keyiCompare = (Integer) oldKeys.get(i);
                Integer keyjCompare = (Integer) newKeys.get(j);

                if (keyjCompare.compareTo(keyiCompare) == 0)
                {
                    keyExists = true;
                    break;
                }
            }

            if (keyExists == false)
            {
                revokeObjectTypePermissions(((Integer) oldKeys.get(i)).intValue());
            }
        }

        // Grant the new object types and compare the ones in both pools
        for (int i = 0; i < newKeys.size(); i++)
        {
            // Second pass: a new key that is missing from the baseline is granted whole, and a key
            // present in both is handed to compareObjectTypePermissions.
            boolean hasKey = false;
            Integer keyOld = null;
            Integer keyNew = (Integer) newKeys.get(i);

            for (int j = 0; j < oldKeys.size(); j++)
            {
                keyOld = (Integer) oldKeys.get(j);

                if (keyOld.compareTo(keyNew) == 0)
                {
                    hasKey = true;
                    break;
                }
            }

            // Now add the ObjectTypePermissionItem to the database
            if (hasKey == false)
            {
                // it is therefore a new key
                grantObjectTypePermissions(appPermItem, keyNew.intValue());
            }
            else
            {
                // Compare the original structure to see
                // if there are changes
                compareObjectTypePermissions(_appPermItem.getObjectTypePermissionItem(keyOld.intValue()), appPermItem.getObjectTypePermissionItem(keyOld.intValue()));
            }
        }
    }

    /**
     * Turns the tree's current state into an ApplicationPermissionItem and passes it to
     * comparePermissions, so this is where the database changes happen on OK. Each object node
     * under a type node becomes an ObjectPermissionItem, and each action leaf becomes a copy of
     * its ActionItem with enabled set from the checkbox.
     */
    public void createCurrentPermissionStructure()
    {
        ApplicationPermissionItem apiCurrent = new ApplicationPermissionItem();
        ObjectTypePermissionItem otpi = null;

        JmDraggableNode root = jTree1.getRootNode();
        Enumeration objectTypes = root.children();
        Enumeration objects = null;

        Object objectType = null;

        ObjectPermissionItem objectItem = null;

        while (objectTypes.hasMoreElements())
        {
            objectType = objectTypes.nextElement();

            // Only JmDraggableNode children are read; nodes whose user object is not a
            // PermissionItem or an ActionItem are skipped.
            if (objectType instanceof JmDraggableNode)
            {
                JmDraggableNode tmp = (JmDraggableNode) objectType;
                objects = null;

                for (int i = 0; i < tmp.getChildCount(); i++)
                {
                    JmDraggableNode obj2 = (JmDraggableNode) tmp.getChildAt(i);

                    if (obj2.getUserObject() instanceof PermissionItem)
                    {
                        PermissionItem tmpitem = (PermissionItem) obj2.getUserObject();

                        // A type item is created the first time its object type is met. otpi is
                        // reassigned only then, so later objects go to the most recently created
                        // type item.
                        if (apiCurrent.getObjectTypePermissionItem(tmpitem.getObjectType()) == null)
                        {
                            otpi = new ObjectTypePermissionItem();
                            otpi.setObjectType(tmpitem.getObjectType());
                            otpi.setObjectTypeAsString(tmpitem.getObjectTypeAsString());

                            apiCurrent.addObjectTypePermissionItem(otpi);
                        }

                        objectItem = new ObjectPermissionItem();
                        objectItem.setObjectName(tmpitem.getObject());
                        objectItem.setObjectType(tmpitem.getObjectType());

                        otpi.addObject(objectItem);

                        for (int j = 0; j < obj2.getChildCount(); j++)
                        {
                            JmDraggableNode act = (JmDraggableNode) obj2.getChildAt(j);

                            if (act.getUserObject() instanceof ActionItem)
                            {
                                // Cloned because a loaded leaf shares its ActionItem with the
                                // baseline. Setting enabled on the original would change the
                                // baseline too and hide the change from the diff.
                                ActionItem ati = (ActionItem) ((ActionItem) act.getUserObject()).clone();

                                ati.setEnabled(act.isSelected());

                                objectItem.addAction(ati);
                            }
                        }
                    }
                }

                // for each object type node, get the permissions
            }
        }

        // Now compare permissions
        comparePermissions(apiCurrent);
    }

    public void setRoleName(String roleName)
    {
        jRoleName.setText(roleName);
    }

    public String getRoleName()
    {
        // Trimmed, so surrounding spaces never reach role data calls or permission grants.
        return jRoleName.getText().trim();
    }

    public void setRoleID(int roleID)
    {
        jRoleID.setValue(new Integer(roleID));
    }

    /**
     * Declared to throw; getRoleItem catches any exception from it and returns null.
     */
    public int getRoleID() throws Exception
    {
        int userID = 0;
        userID = jRoleID.getValueAsInt();

        return userID;
    }

    public void setIsSystem(boolean isSystem)
    {
        isSystemRole = isSystem;
    }

    public boolean getIsSystem()
    {
        return isSystemRole;
    }

    public void setDescription(String items)
    {
        jDescription.setText(items);
    }

    public String getDescription()
    {
        return jDescription.getText();
    }

    /**
     * Builds a new RoleItem from the current field values; any exception is logged and null is
     * returned.
     */
    public RoleItem getRoleItem()
    {
        try
        {
            RoleItem tmp = new RoleItem();
            tmp.setDescription(getDescription());
            tmp.setRoleID(getRoleID());
            tmp.setRoleName(getRoleName());
            tmp.setSystemRole(isSystemRole);

            return tmp;
        }
        catch(Exception ex)
        {
            ConfigurationContext.getLogger().logSystem("EditRolePanel.getRoleItem", ex);
            return null;
        }
    }

    public ImageIcon getTabIcon()
    {
        return IconLib.loadImageIcon("resources/scroles.png");
    }

    /**
     * OK handler. It validates the name and then the description against the metadata; each
     * failing check shows its message and stops. An existing role has its description altered,
     * unless it is a system role, and its permissions diffed. A new role is checked with
     * validateAdd and added, after which every permission in the tree is granted, since the
     * baseline is empty when setRoleItem was not called.
     */
    void okButton_actionPerformed(ActionEvent e)
    {
        RoleItem ui = getRoleItem();
        String fieldName = "";

        // verifyField returns an error message when the field fails and null when it passes.
        fieldName = RoleData.verifyField(jRoleName, _metaData, "Name", "security", "roles", "RoleName", false);

        if (fieldName != null)
        {
            ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Validation Error", fieldName);
            return;
        }

        fieldName = RoleData.verifyField(jDescription, _metaData, "Details", "security", "roles", "Description", true);

        if (fieldName != null)
        {
            ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Validation Error", fieldName);
            return;
        }

        try
        {
            ConfigurationContext.showWorking(true);

            if (isEditingExistingObject())
            {
                // we are editing an existing Role
                try
                {
                    // Permissions are still diffed for system roles; only alterRole is skipped.
                    if (!ui.isSystemRole())
                    {
                        _roleData.alterRole(ui.getRoleName(), ui.getDescription());
                    }

                    createCurrentPermissionStructure();
                }
                catch(SQLException sqle)
                {
                    DBInteractor.showSQLError("Failed to alter a role in the ObjectServer", "EditRolePanel.okButton_actionPerformed", sqle);
                    // Returning here leaves the dialog open; the finally block still clears the
                    // busy indicator.
                    return;
                }

                generateEditorEvent(2, ui);
            }
            else
            {   // adding a new role

                // validateAdd returns an error message for the name and ID, or null when the role
                // may be added.
                String tmp = _roleData.validateAdd(ui.getRoleName(), ui.getRoleID());

                if (tmp != null)
                {
                    ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Validation Error", tmp);
                    return;
                }
                else
                {
                    try
                    {
                        // The role is added before its permissions, and a failure returns before
                        // any grant is attempted.
                        _roleData.addRole(ui);
                    }
                    catch(SQLException sqle)
                    {
                        DBInteractor.showSQLError("Failed to add a role to the ObjectServer", "EditRolePanel.okButton_actionPerformed", sqle);
                        return;
                    }

                    createCurrentPermissionStructure();

                    generateEditorEvent(1, ui);
                }
            }

            // Reached only when no step returned early. Other exceptions are logged and likewise
            // leave the dialog open.
            ConfigurationContext.panelDisposeParent(this);
        }
        catch(Exception ex)
        {
            ConfigurationContext.getLogger().logSystem("EditRolePanel.okButton_actionPerformed", ex);
        }
        finally
        {
            ConfigurationContext.showWorking(false);
        }
    }

    /**
     * Raises the cancel event with no item and closes the dialog without touching the database, so
     * tree edits are discarded.
     */
    void cancelButton_actionPerformed(ActionEvent e)
    {
        generateEditorEvent(8, null);

        ConfigurationContext.panelDisposeParent(this);
    }

    void jTree1_mouseReleased(MouseEvent e)
    {
    }

    /**
     * Opens the object picker modally and, after OK, looks up each chosen item's actions in the
     * security data and adds the item to the tree. Null items are skipped, and duplicates are
     * counted and reported once after the loop. A database error ends the loop and leaves earlier
     * items in the tree. Nothing is written to the database until OK.
     */
    void jAddPerm_mouseReleased(MouseEvent e)
    {
        BuildPermissionListPanel bplp = new BuildPermissionListPanel();
        bplp.setMetaData(_metaData);
        bplp.setSecurityPermissionData(_securityPermissionData);
        // The picker receives the metadata, the security data and the OS handle before it is
        // shown.
        bplp.setOS(getOS());

        ConfigurationContext.showTheUser(Lib.getDialogForComponent(this), bplp, "Add New Objects", ConfigurationContext.APPLICATION_MODAL, false);

        if (!bplp.isExitViaOK())
        {
            return;
        }

        Vector newPermissions = bplp.getPermissionItems();
        Vector actionItems = null;
        PermissionItem tmpPermItem = null;

        try
        {
            int failCount = 0;

            for (Iterator i = newPermissions.iterator(); i.hasNext();)
            {
                tmpPermItem = (PermissionItem) i.next();

                if (tmpPermItem == null)
                {
                    continue;
                }

                actionItems = _securityPermissionData.getActionsFromObject(1, tmpPermItem.getObjectType(), tmpPermItem.getAllows());

                if (!addNewPermissionObjectToTree(tmpPermItem, actionItems))
                {
                    failCount++;
                }
            }

            if (failCount > 0)
            {
                ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Failed to add permission object", "One or more of the objects already exists in the role.");
            }

            return;
        }
        catch(SQLException sqle)
        {
            DBInteractor.showSQLError("Failed to get actions from the ObjectServer:", "EditRolePanel.jAddPerm_mouseReleased()", sqle);
        }
    }

    /**
     * Enables delete only for type nodes and object nodes; action leaves disable it. With no
     * selection the button keeps its state.
     */
    void jTree1_valueChanged(TreeSelectionEvent e)
    {
        JmDraggableNode tmp = (JmDraggableNode) jTree1.getSelectedNode();

        if (tmp != null)
        {
            Object obj = tmp.getUserObject();

            if (tmp.objectType.compareToIgnoreCase(OBJECT_TYPE_NODE) == 0 || tmp.objectType.compareToIgnoreCase(PERMISSION_NODE) == 0)
            {
                jDeletePerm.setEnabled(true);
            }
            else
            {
                jDeletePerm.setEnabled(false);
            }
        }
    }

    /**
     * Builds the layout and wires all listeners. The header sits on top, an etched frame in the
     * middle holds the name and ID rows above the Details and Permissions tabs, and the dialog
     * buttons sit at the bottom.
     */
    private void jbInit() throws Exception
    {
        mainTitleLabel = new JmHeaderPanel("Role Details", "A role is a group of permissions that can be applied to a user or group.", "resources/scroles.png");
        mainTitleLabel.setLeftColor(Color.white);
        mainTitleLabel.setRightColor(Color.white);
        mainTitleLabel.setOpaque(true);

        Dimension dim = mainTitleLabel.getPreferredSize();
        // A preferred width of 0 keeps the header's text from widening the panel; only its height
        // is kept.
        mainTitleLabel.setPreferredSize(new Dimension(0, (int) dim.getHeight()));

        // Listeners are registered on the button panel by button key: 1 for the OK adapter and 4
        // for the Cancel adapter.
        buttonPanel.addActionListener(1, new EditRolePanel_okButton_actionAdapter(this));
        buttonPanel.addActionListener(4, new EditRolePanel_cancelButton_actionAdapter(this));
        jDescription.setRows(12);
        jDescription.setLineWrap(true);
        jDescription.setWrapStyleWord(true);
        identityPanel.setOpaque(false);
        identityPanel.setLayout(new GridBagLayout());
        jDeletePerm.addActionListener(new EditRolePanel_jDeletePerm_actionAdapter(this));
        jAddPerm.setMaximumSize(new Dimension(32, 32));
        jAddPerm.setMinimumSize(new Dimension(32, 32));
        jAddPerm.setPreferredSize(new Dimension(32, 32));

        jDeletePerm.setMaximumSize(new Dimension(32, 32));
        jDeletePerm.setMinimumSize(new Dimension(32, 32));
        jDeletePerm.setPreferredSize(new Dimension(32, 32));
        setMinimumSize(new Dimension(430, 550));
        setPreferredSize(new Dimension(430, 550));
        toolBar.setMinimumSize(new Dimension(32, 150));
        toolBar.setPreferredSize(new Dimension(32, 150));
        identityPanel.add(jDescriptionScroll, new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 1, 1));
        jTree1.addMouseListener(new EditRolePanel_jTree1_mouseAdapter(this));
        jTree1.addTreeSelectionListener(new EditRolePanel_jTree1_treeSelectionAdapter(this));
        jTree1.setMouseActive(false);
        jAddPerm.setMargin(new Insets(2, 2, 2, 2));
        jAddPerm.setOpaque(false);
        jAddPerm.setToolTipText("Add permission");
        jAddPerm.addMouseListener(new EditRolePanel_jAddPerm_mouseAdapter(this));
        jDeletePerm.setEnabled(false);
        jDeletePerm.setMargin(new Insets(2, 2, 2, 2));
        jDeletePerm.setOpaque(false);
        jDeletePerm.setToolTipText("Delete permission");
        toolBar.setOpaque(false);
        toolBar.add(jAddPerm);
        toolBar.add(jDeletePerm);
        toolBar.setLayout(new com.velvedex.swing.JmSingleFiledLayout());
        jTree1Scroll.getViewport().add(jTree1, null);
        // Copies the Details panel's preferred size at this moment so both tabs ask for the same
        // area.
        jTree1Scroll.setPreferredSize(identityPanel.getPreferredSize());
        permissionsPanel.setOpaque(false);
        permissionsPanel.setLayout(new GridBagLayout());
        permissionsPanel.add(jTree1Scroll, new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 0), 1, 1));
        permissionsPanel.add(toolBar, new GridBagConstraints(1, 0, 1, 1, 0.01, 0.01, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 2, 5, 5), 1, 1));
        jRoleName.setDisabledTextColor(Color.black);
        jRoleName.setColumns(35);
        jTabbedPane1.setOpaque(false);
        jTabbedPane1.add(identityPanel, "Details");
        jTabbedPane1.add(permissionsPanel, "Permissions");
        content = new JPanel();
        content.setOpaque(false);
        content.setLayout(new GridBagLayout());
        content.add(roleNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.01, 0.01, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 30, 1));
        // The name field spans columns 1 to 3 and takes the horizontal weight.
        content.add(jRoleName, new GridBagConstraints(1, 0, 3, 1, 100.0, 0.01, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 7, 6), 1, 1));
        content.add(roleIdLabel, new GridBagConstraints(0, 1, 1, 1, 0.01, 0.01, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 30, 1));
        content.add(jRoleID, new GridBagConstraints(1, 1, 1, 1, 0.01, 0.01, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 7, 5), 1, 1));
        // An empty filler in column 3 takes the spare width of the ID row, so the spinner stays at
        // its preferred size.
        content.add(new JComponent()
        {
        }
                , new GridBagConstraints(3, 1, 1, 1, 100.0, 0.01, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 7, 5), 1, 1));
        content.add(jTabbedPane1, new GridBagConstraints(0, 2, 4, 1, 100.0, 100.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 1, 1));
        content.setBorder(null);
        content.setOpaque(false);
        contentPanel.setOpaque(false);
        contentPanel.setBorder(BorderFactory.createEtchedBorder());
        contentPanel.setInstalled(false);
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(content, BorderLayout.CENTER);

        this.setFillDirection(LEFT_RIGHT);
        this.setShaddowColor(SystemColor.controlLtHighlight);
        this.setSolidFill(false);
        this.setRequestFocusEnabled(true);
        this.setLayout(new BorderLayout());
        this.add(mainTitleLabel, BorderLayout.NORTH);
        this.add(contentPanel, BorderLayout.CENTER);
        this.add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Removes the selected type or object node from the tree only; the matching revokes happen on
     * OK through the diff. If the parent is left empty and is not the root, it is removed too, so
     * deleting the last object of a type also drops the type node. A selection must exist, which
     * the button's enabled state ensures.
     */
    void jDeletePerm_actionPerformed(ActionEvent e)
    {
        JmDraggableNode tmp = (JmDraggableNode) jTree1.getSelectedNode();

        JmDraggableNode parent = (JmDraggableNode) tmp.getParent();
        jTree1.deleteNode(tmp);

        if (parent != null)
        {
            if (parent.getChildCount() == 0)
            {
                // Level 0 is the root, which is kept even when it has no children.
                if (parent.getLevel() != 0)
                {
                    jTree1.deleteNode(parent);
                }
            }
        }

        // for an objectTypeNode, delete the entire node
        // for a permissionNode, delete the node and check for parents
        jDeletePerm.setEnabled(false);
    }
}
