/*
 * Tree node that doubles as its own drag-and-drop payload and carries check-box or radio selection
 * state. Nodes added through add or insert take a selection mode from their parent. A
 * recursive-selection node passes each selected value down its subtree. The two data flavors are
 * shared by the whole class: the first node constructed creates them, and every later node offers
 * the same pair. Besides the user object, a node holds display flags, a type and version, a
 * Provider and a secondary tree node, and clone copies most of these into a childless node used
 * for transfers.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.middleware.Provider;
import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.common.repository.util.Lib;

import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.UUID;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

public class JmDraggableNode extends DefaultMutableTreeNode implements Transferable {

    static final int TREE = 0;
    static final int STRING = 1;
    static final int PLAIN_TEXT = 2;
    public Rectangle hotSpot = null;



    // Selection modes.
    public static final int NO_CHECK = 5;
    public static final int SINGLE_SELECTION = 1;

    public static final int RECURSIVE_SELECTION = 2;

    public static final int RADIO_SELECTION = 3;
    /**
     * A parent in RADIO_GROUP mode gets a fresh ButtonGroup, and each child inserted under it is
     * switched to RADIO_SELECTION.
     */
    public static final int RADIO_GROUP = 0;
    protected int selectionMode = NO_CHECK;

    /** ButtonGroup used to create the Radio button. */
    protected ButtonGroup buttonGroup;

    /** JmDraggableNode state. */
    protected boolean isSelected;
    /**
     * Assigned lazily by getUUID. Because it is transient, a deserialized node starts with null
     * and gets a new random UUID the first time it is asked.
     */
    public transient UUID uuid = null;

    public String labelToDisplay = "";
    public String objectType = "";
    public String childType = "";
    public int objectVersion = 0;
    /**
     * Transient like uuid, so serialization does not carry it; clone shares the same reference.
     */
    transient Provider provider = null;
    public static final int NONSYSTEM = 2;
    public static final int SYSTEM = 1;
    public static final int DEFAULT = 0;
    /**
     * Starts at DEFAULT; clone does not copy it.
     */
    public int isSystem = DEFAULT;
    /**
     * Shared by all instances: the first constructor call creates both flavors and sets this, and
     * later calls reuse them.
     */
    static boolean installedDataFlavours = false;
    public static DataFlavor localBaseItemFlavor;
    public static DataFlavor serialBaseItemFlavor;
    /**
     * MIME prefix for a JVM-local object reference; localBaseItemType appends this class's full
     * name, so that flavor carries a live reference within one JVM.
     */
    static final String df = "application/x-java-jvm-local-objectref;class=";
    static final String localBaseItemType = df + "com.velvedex.swing.JmDraggableNode";

    /**
     * Secondary tree node set through setData; clone shares the same reference.
     */
    private DefaultMutableTreeNode data;
    private String toolTipText = null;
    private boolean readOnly = false; // CheckBox mode

    // CheckBox mode
    // if its not visible then do not render it and if the base node is not
    // visble then none of the children are either.
    private boolean seen = false;

    // shows the graphic on the check box
    private boolean graphicVisible = true;

    // sets whether or not the node label (i.e. node.toString()) is displayed or not
    private boolean nodeLabelVisible = false;

    // allows for extra typing
    private String subType;


    /**
     * Returns null rather than an empty array when there are no children. Every child is cast to
     * JmDraggableNode, so a child of another type raises ClassCastException.
     */
    private JmDraggableNode[] getChildrenArray() {
      if (this.getChildCount() == 0) {
        return null;
      }

      int nChildren = this.getChildCount();
      JmDraggableNode[] children = new JmDraggableNode[nChildren];

      for (int i = 0; i < nChildren; i++) {
        children[i] = (JmDraggableNode) getChildAt(i);
      }

      return children;
    }


    /**
     * The comparator reports every pair as equal, and Arrays.sort on objects is stable, so the
     * children keep their current order. The vector is then rebuilt from the array, and the same
     * pass repeats down the subtree.
     */
    public void sortChildren() {
      JmDraggableNode children[] = getChildrenArray();

      if (children == null) {
        return;
      }

      java.util.Arrays.sort(children,
                            new java.util.Comparator() {
        public int compare(Object o1, Object o2) {
          return 0;
        }
      });

      this.children = new java.util.Vector(java.util.Arrays.asList(children));

      sortDescendants();
    }


    /**
     * Calls sortChildren on each direct child, which recurses in turn, so the walk reaches every
     * level; a leaf ends it because getChildrenArray returns null.
     */
    public void sortDescendants() {
      if (children != null) {
        Enumeration entries = children.elements();

        while (entries.hasMoreElements()) {
          ( (JmDraggableNode) entries.nextElement()).sortChildren();
        }
      }
    }


    /**
     * Builds a fresh node with no parent and no children instead of calling super.clone.
     * References to data, provider and the user object are shared. uuid, labelToDisplay,
     * childType, isSystem, hotSpot and buttonGroup stay at their defaults, so the clone gets its
     * own UUID on demand.
     */
    public Object clone() {
        JmDraggableNode node = new JmDraggableNode();
        node.setAllowsChildren(allowsChildren);
        node.setCheckReadOnly(isCheckReadOnly());
        node.setCheckVisible(isCheckVisible());
        node.setNodeLabelVisible(isNodeLabelVisible());
        node.setProvider(getProvider());
        // Runs while the new node is still in NO_CHECK mode and has no children, so nothing
        // cascades.
        node.setSelected(isSelected);
        node.setSelectionMode(getSelectionMode());
        node.objectType = objectType;
        node.objectVersion = objectVersion;
        node.data = data;
        node.setCheckReadOnly(isCheckReadOnly());
        node.setCheckVisible(isCheckVisible());
        node.setGraphicVisible(isGraphicVisible());
        node.setNodeLabelVisible(isNodeLabelVisible());
        node.setSubType(getSubType());
        node.setToolTipText(getToolTipText());
        // Set last, so a Boolean user object overrides the selection copied above through
        // setUserObject.
        node.setUserObject(getUserObject());
        return node;
    }

    /**
     * True only for SINGLE_SELECTION and RECURSIVE_SELECTION; NO_CHECK, both radio modes and any
     * other value give false.
     */
    public boolean isCheckMode() {
        if (selectionMode == NO_CHECK) {
            return false;
        } else {
            return ( (selectionMode == SINGLE_SELECTION
                      || selectionMode == RECURSIVE_SELECTION));
        }
    }

    public boolean isRadioMode() {
        return (selectionMode == RADIO_SELECTION);
    }

    public boolean isRadioGroupMode() {
        return (selectionMode == RADIO_GROUP);
    }

    /**
     * Returns this node itself for either supported flavor, not a copy; createTransferable is the
     * path that yields a detached clone.
     */
    public Object getTransferData(DataFlavor flavor) throws
        UnsupportedFlavorException {
        if (isDataFlavorSupported(flavor) == false) {
            throw new UnsupportedFlavorException(flavor);
        } else {
            return this;
        }
    }

    /**
     * Builds a new array on each call, with the JVM-local flavor first.
     */
    public DataFlavor[] getTransferDataFlavors() {
        DataFlavor[] flavors = new DataFlavor [] {
            localBaseItemFlavor, serialBaseItemFlavor};
        return flavors;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {

        if (localBaseItemFlavor.equals(flavor)) {
            return true;
        }
        if (serialBaseItemFlavor.equals(flavor)) {
            return true;
        }

        return false;
    }

    /**
     * Ignores the receiving node and returns a clone of the argument, so the payload has no parent
     * or children.
     */
    public Transferable createTransferable(JmDraggableNode node) {

        return (Transferable) node.clone();
    }

    public void setToolTipText(String toolTipText) {
        this.toolTipText = toolTipText;
    }

    /**
     * Set the selection mode for this tree. Takes one of the following
     * values: NO_CHECK (default), SINGLE_SELECTION, RECURSIVE_SELECTION,
     * RADIO_SELECTION or RADIO_GROUP.
     */
    public void setSelectionMode(int mode) {
        // Each switch into RADIO_GROUP replaces any earlier ButtonGroup with an empty one; other
        // modes leave the existing group in place.
        selectionMode = mode;
        if (selectionMode == RADIO_GROUP) {
            buttonGroup = new ButtonGroup();
        }

    }

    /**
     * Appends the node; a node that is already a child of this one is moved to the end.
     * @param child MutableTreeNode
     */
    public void add(MutableTreeNode child) {
        if (child != null && child.getParent() == this) {
            // insert first detaches the child from this node, which lowers the count by one, so
            // count-1 is the end after removal. With three children and the child at index 0, it
            // lands at index 2 of the remaining two, which is the end.
            insert(child, getChildCount() - 1);
        } else {
            insert(child, getChildCount());
        }
    }

    /**
     * Index must lie between 0 and the child count after any removal, or insertElementAt throws.
     */
    public void insert(MutableTreeNode child, int index) {
        if (allowsChildren == false) {
            throw new IllegalStateException(
                "node does not allow children");
        } else if (child == null) {
            throw new IllegalArgumentException(
                "new child is null");
        } else if (isNodeAncestor(child)) {
            throw new IllegalArgumentException(
                "new child is an ancestor");
        }

        MutableTreeNode oldParent = (MutableTreeNode) child.getParent();

        if (oldParent != null) {
            // Removing from the old parent first keeps a node in only one children vector; when
            // the old parent is this node, the count drops before the index is used.
            oldParent.remove(child);
        }
        child.setParent(this);
        if (children == null) {
            children = new Vector();
        }

        children.insertElementAt(child, index);


        // In the three listed modes the child must be a JmDraggableNode or the cast fails. Under a
        // NO_CHECK or RADIO_SELECTION parent the child keeps its own mode. A RADIO_GROUP parent
        // turns the child into RADIO_SELECTION, while the check modes are copied unchanged.
        switch (getSelectionMode()) {
            case JmDraggableNode.RADIO_GROUP:
                ( (JmDraggableNode) child).setSelectionMode(JmDraggableNode.
                    RADIO_SELECTION);
                break;
            case JmDraggableNode.SINGLE_SELECTION:
                ( (JmDraggableNode) child).setSelectionMode(JmDraggableNode.
                    SINGLE_SELECTION);
                break;
            case JmDraggableNode.RECURSIVE_SELECTION:
                ( (JmDraggableNode) child).setSelectionMode(JmDraggableNode.
                    RECURSIVE_SELECTION);
                break;
        }
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
        // In RECURSIVE_SELECTION the value goes to every child. Each child passes it on only if it
        // is itself recursive, which insert arranges for children added under a recursive parent.
        if (selectionMode == RECURSIVE_SELECTION && children != null) {
            Enumeration enumeration = children.elements();
            while (enumeration.hasMoreElements()) {
                ( (JmDraggableNode) enumeration.nextElement()).setSelected(
                    isSelected);
            }
        }
    }

    /**
     * Returns true if this is a leaf. A node holding a RemotableFileDescriptor
     * directory is a leaf only if the directory contains no files.
     * @return boolean
     */
    public boolean isLeaf() {
        // For a directory descriptor the answer depends only on getContainsFiles and ignores any
        // child nodes, so a directory with files shows as expandable before children are added;
        // other user objects use the inherited rule.
        boolean l = super.isLeaf();
        if (getUserObject() instanceof RemotableFileDescriptor) {
            if (((RemotableFileDescriptor) getUserObject()).getIsDirectory()) {
                l = !((RemotableFileDescriptor) getUserObject()).
                    getContainsFiles();
            }
        }
        return l;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setUserObject(Object obj) {
        // A Boolean user object also drives the check state: setUserObject(Boolean.TRUE) selects
        // the node and, in recursive mode, its whole subtree.
        if (obj instanceof Boolean) {
            setSelected( ( (Boolean) obj).booleanValue());
        }
        super.setUserObject(obj);
    }

    public String getToolTipText() {
        return toolTipText;
    }

    public void setData(DefaultMutableTreeNode data) {
        this.data = data;
    }

    public DefaultMutableTreeNode getData() {
        return data;
    }

    public JmDraggableNode() {
        // Every constructor checks the shared flag, so the flavors exist before any node is
        // offered for transfer.
        if (!installedDataFlavours) {
            installDnDSupport();
            installedDataFlavours = true;
        }
    }

    void installDnDSupport() {
        try {
            // If the class named in localBaseItemType cannot be loaded, the failure is only logged
            // and localBaseItemFlavor stays null.
            localBaseItemFlavor = new DataFlavor(localBaseItemType);
        } catch (ClassNotFoundException e) {
            Lib.log(Lib.WARNING,
                    "JmDraggableNode: unable to create data flavor", e);
        }
        // Uses the runtime class of the instance that triggered installation, so if a subclass is
        // constructed first, this flavor names that subclass.
        serialBaseItemFlavor = new DataFlavor(getClass(), "JmDraggableNode");

    }

    public JmDraggableNode(Object userObject) {
        super(userObject);
        if (!installedDataFlavours) {
            installDnDSupport();
            installedDataFlavours = true;
        }
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public void describe() {
        describe(System.out);
    }

    public void describe(PrintStream out) {
        // Calls getUUID, so describing a node gives it a UUID if it had none.
        out.println("\nDraggableTreeNode UUID " + getUUID());
        out.println("   label to display " + labelToDisplay);
        out.println("         object type " + objectType + " Version: " +
                    objectVersion);
        out.println("           user obj " + userObject);
        out.println("           data via " + provider);
    }

    public UUID getUUID() {
        // Created on first request and then kept for the life of the object.
        if (uuid == null) {
            uuid = UUID.randomUUID();
        }
        return uuid;
    }

    public void setCheckReadOnly(boolean b) {
        readOnly = b;
    }

    public boolean isCheckReadOnly() {
        return readOnly;
    }

    public void setCheckVisible(boolean b) {
        seen = b;
    }

    public boolean isCheckVisible() {
        return seen;
    }

    public void setGraphicVisible(boolean gv) {
        graphicVisible = gv;
    }

    public boolean isGraphicVisible() {
        return graphicVisible;
    }

    public void setNodeLabelVisible(boolean nlv) {
        nodeLabelVisible = nlv;
    }

    public boolean isNodeLabelVisible() {
        return nodeLabelVisible;
    }

    public void setSubType(String st) {
        subType = st;
    }

    public String getSubType() {
        return subType;
    }

}
