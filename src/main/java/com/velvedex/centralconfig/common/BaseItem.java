/*
 * Root item type. It holds an item type ID and a just-cloned flag, supplies default name and
 * display strings, and offers itself for drag and drop as a Transferable. getTransferData returns
 * the item itself for either supported flavor. clone makes a shallow copy and marks that copy as
 * just cloned.
 */
package com.velvedex.centralconfig.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.Serializable;

import javax.swing.JMenuItem;

public class BaseItem implements ItemID, ConfigItem, Transferable, Serializable, Cloneable
{
    /**
     * isDataFlavorSupported calls equals on both flavors, so they must be assigned before any
     * transfer query or that call throws NullPointerException.
     */
    public DataFlavor localBaseItemFlavor;
    public DataFlavor serialBaseItemFlavor;
    /**
     * The prefix plus a class name forms a JVM-local object-reference MIME type, for example
     * "application/x-java-jvm-local-objectref;class=com.velvedex.centralconfig.common.BaseItem".
     */
    public String df = "application/x-java-jvm-local-objectref;class=";

    /**
     * Built from df when the object is initialised, so a later change to df does not update it.
     */
    public String localBaseItemType = df + "com.velvedex.centralconfig.common.BaseItem";
    private boolean justCloned = false;
    private int typeId = 0;

    public String toString()
    {
        // Because toString delegates here, a subclass that overrides getDisplayString also changes
        // how the item prints.
        return getDisplayString();
    }

    public BaseItem()
    {
        setItemTypeID(BASE_ITEM);
    }

    public String getName()
    {
        return "BaseItem";
    }

    public String getDisplayString()
    {
        return "";
    }

    public String getDetailsString()
    {
        return "A Base Item";
    }

    public JMenuItem[] getJMenuItems()
    {
        return null;
    }

    public Object clone()
    {
        try {
            // Object.clone copies every field, including the transfer flavors, which end up shared
            // with the copy.
            BaseItem copy = (BaseItem)super.clone();
            copy.setItemTypeID(getItemTypeID());
            copy.setJustCloned(true);
            return copy;
        } catch (CloneNotSupportedException e) {
            // BaseItem implements Cloneable, so this branch is not reached by super.clone here; if
            // it were, clone would return null.
            e.printStackTrace();
        }

        return null;
    }

    public Transferable createTransferable(BaseItem node)
    {
        throw new java.lang.UnsupportedOperationException("Method createTransferable() not yet implemented.");
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
    {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        // The live item itself is handed over for both the local and the serial flavor.
        return this;
    }

    public DataFlavor[] getTransferDataFlavors()
    {
        return (new DataFlavor[]{localBaseItemFlavor, serialBaseItemFlavor});
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        if (localBaseItemFlavor.equals(flavor)) {
            return true;
        }

        if (serialBaseItemFlavor.equals(flavor)) {
            return true;
        }

        return false;
    }

    public boolean isJustCloned()
    {
        return justCloned;
    }

    public void setJustCloned(boolean justCloned)
    {
        this.justCloned = justCloned;
    }

    // ItemID Implementation
    public void setItemTypeID(int typeId) {
        this.typeId = typeId;
    }

    public int getItemTypeID() {
        return typeId;
    }

    public String getItemType() {
        try {
            // A typeId outside the bounds of ItemTypes, such as -1, raises an exception that is
            // caught, and the first entry is returned instead.
            return ItemTypes[typeId];
        } catch (Exception e) {
            return ItemTypes[0];
        }
    }
}
