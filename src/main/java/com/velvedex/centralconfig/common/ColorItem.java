/*
 * Holds one numbered color entry: an index plus six RGB ints, kept as two AWT Color objects. The
 * first three ints make the acknowledged color and the last three the unacknowledged one.
 * setRGBValues, the two-argument constructor and clone all rebuild both colors. Instances act as
 * their own Transferable, offering a local object-reference flavor and a serialized flavor that
 * the first instance builds into static fields.
 */
package com.velvedex.centralconfig.common;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.Serializable;

/**
 * This class represents a single flexicolor item.
 *
 *
 */
public class ColorItem extends BaseItem implements Transferable, Serializable,
		Cloneable {
	/**
	 * Defaults to -1 until setIndex is called; toString prints it first.
	 */
	int index = -1;

	// Stored Red Green Blue
	int[] rgb = null;

	/**
	 * Both colors are transient, so after deserialization they are null until setRGBValues runs
	 * again.
	 */
	transient Color ackColor;

	transient Color uackColor;

	public ColorItem() {
		setItemTypeID(COLOR_ITEM);

		if (!installedDataFlavours) {
			try {
				localBaseItemFlavor = new DataFlavor(localBaseItemType);
			} catch (java.lang.ClassNotFoundException cnfe) {
			}
			
			serialBaseItemFlavor = new DataFlavor(this.getClass(),
					"ColorItem");
			installedDataFlavours = true;
		}
	}

	/**
	 * @param index
	 *            int
	 * @param rgb
	 *            int[]
	 */
	public ColorItem(int index, int[] rgb) {
		this();
		setIndex(index);
		setRGBValues(rgb);
	}

	protected void syncColorObjects() {
		// Needs an array of at least six ints, each 0 to 255, or the Color constructor throws
		// IllegalArgumentException.
		ackColor = new Color(rgb[0], rgb[1], rgb[2]);
		uackColor = new Color(rgb[3], rgb[4], rgb[5]);
	}

	public int getIndex() {

		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

    transient String conversionString;

	public String toString() {
		if (conversionString != null)
			return index + " - " + conversionString;
		else
			return index + "";
	}

	public void setConversionString(String conversionString) {
		this.conversionString = conversionString;
	}

	public void setRGBValues(int[] rgb) {
		// The array is kept by reference, not copied, so later edits to it change getRGBValues but
		// not the cached colors until this is called again.
		this.rgb = rgb;
		syncColorObjects();
	}

	public int[] getRGBValues() {
		return rgb;
	}

	public Color getUnacknowledgeColor() {
		return uackColor;
	}

	public Color getAcknowledgeColor() {
		return ackColor;
	}

	public Object clone() {
		ColorItem item = (ColorItem) super.clone();
		item.setIndex(getIndex());
		item.setRGBValues(getRGBValues());
		return item;
	}

	static boolean installedDataFlavours = false;

	public static DataFlavor localBaseItemFlavor;

	public static DataFlavor serialBaseItemFlavor;

	static final String df = "application/x-java-jvm-local-objectref;class=";

	static final String localBaseItemType = df + "com.velvedex.centralconfig.common.ColorItem";

	public Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException {
		if (isDataFlavorSupported(flavor)) {
			return this;
		} else {
			throw new UnsupportedFlavorException(flavor);
		}
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { localBaseItemFlavor, serialBaseItemFlavor };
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

	public Transferable createTransferable(ColorItem itemA) {
		return (Transferable) itemA.clone();
	}
}
