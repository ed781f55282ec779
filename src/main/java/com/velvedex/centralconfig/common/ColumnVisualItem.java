/*
 * Describes how one table column is shown: its name, title, default and maximum widths, and
 * separate justification codes for the title and for the data. The codes 0, 1 and 2 turn into the
 * text LEFT, CENTER or RIGHT, and any other value gives Unknown. The class is also its own
 * Transferable and returns itself for either of two data flavors. The first instance builds both
 * flavors into static fields that all later instances share.
 */
package com.velvedex.centralconfig.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public class ColumnVisualItem extends BaseItem {

	/**
	 * Title and column constants share the values 0, 1 and 2, so either set gives the same strings
	 * from the AsString methods.
	 */
	public static final int TITLE_JUSTIFY_LEFT = 0;

	public static final int TITLE_JUSTIFY_CENTRE = 1;

	public static final int TITLE_JUSTIFY_RIGHT = 2;

	public static final int COLUMN_JUSTIFY_LEFT = 0;

	public static final int COLUMN_JUSTIFY_CENTRE = 1;

	public static final int COLUMN_JUSTIFY_RIGHT = 2;

	private static final String LEFT = "LEFT";

	private static final String RIGHT = "RIGHT";

	/**
	 * The constant is named CENTRE but holds the text CENTER, which both AsString methods return
	 * for value 1.
	 */
	private static final String CENTRE = "CENTER";

	private static final String Unknown = "Unknown";

	String _columnName;

	String _columnTitle;

	int _defaultWidth;

	int _maximumWidth;

	int _titleJustify;

	int _dataJustify;

	public ColumnVisualItem() {
		setItemTypeID(COLUMN_VISUAL_ITEM);

		// Runs only for the first instance; if the local flavor's class cannot be found the
		// exception is ignored, and the serialized flavor is still built and the flag set.
		if (!installedDataFlavours) {
			try {
				localBaseItemFlavor = new DataFlavor(localBaseItemType);
			} catch (java.lang.ClassNotFoundException cnfe) {
			}
			
			// A DataFlavor built from a class uses the application/x-java-serialized-object MIME
			// type, so this flavor carries the item in serialized form.
			serialBaseItemFlavor = new DataFlavor(this.getClass(),
					"ColumnVisualItem");
			installedDataFlavours = true;
		}

	}

	public ColumnVisualItem(String columnName, String columnTitle,
			int defaultWidth, int maximumWidth, int titleJustify, int dataJustify) {
		this();

		_columnName = columnName;
		_columnTitle = columnTitle;
		_defaultWidth = defaultWidth;
		_maximumWidth = maximumWidth;
		_titleJustify = titleJustify;
		_dataJustify = dataJustify;
	}

	////////////////////////////////////////////////////////////
	// Column Name

	public void setColumnName(String columnName) {
		_columnName = columnName;
	}

	public String getColumnName() {
		return _columnName;
	}

	////////////////////////////////////////////////////////////
	// Column Title

	public void setColumnTitle(String columnTitle) {
		_columnTitle = columnTitle;
	}

	public String getColumnTitle() {
		return _columnTitle;
	}

	////////////////////////////////////////////////////////////
	// Default width

	public void setDefaultWidth(int defaultWidth) {
		_defaultWidth = defaultWidth;
	}

	public int getDefaultWidth() {
		return _defaultWidth;
	}

	////////////////////////////////////////////////////////////
	// Maximum width

	public void setMaximumWidth(int maximumWidth) {
		_maximumWidth = maximumWidth;
	}

	public int getMaximumWidth() {
		return _maximumWidth;
	}

	////////////////////////////////////////////////////////////
	// Title justify

	public void setTitleJustify(int titleJustify) {
		_titleJustify = titleJustify;
	}

	public int getTitleJustify() {
		return _titleJustify;
	}

	public String getTitleJustifyAsString() {
		// Example: 1 gives CENTER, 2 gives RIGHT, and 5 or -1 falls through to Unknown.
		switch (_titleJustify) {
		case TITLE_JUSTIFY_LEFT:
			return LEFT;
		case TITLE_JUSTIFY_CENTRE:
			return CENTRE;
		case TITLE_JUSTIFY_RIGHT:
			return RIGHT;
		}

		return Unknown;
	}

	////////////////////////////////////////////////////////////
	// Data justify

	public void setDataJustify(int dataJustify) {
		_dataJustify = dataJustify;
	}

	public int getDataJustify() {
		return _dataJustify;
	}

	public String getDataJustifyAsString() {
		switch (_dataJustify) {
		case COLUMN_JUSTIFY_LEFT:
			return LEFT;
		case COLUMN_JUSTIFY_CENTRE:
			return CENTRE;
		case COLUMN_JUSTIFY_RIGHT:
			return RIGHT;
		}

		return Unknown;
	}

	public Object clone() {
		// After super.clone, the six column fields are set again through the setters; the Strings
		// are shared, which is harmless because they are immutable.
		ColumnVisualItem item = (ColumnVisualItem) super.clone();

		item.setColumnName(getColumnName());
		item.setColumnTitle(getColumnTitle());
		item.setDataJustify(getDataJustify());
		item.setDefaultWidth(getDefaultWidth());
		item.setMaximumWidth(getMaximumWidth());
		item.setTitleJustify(getTitleJustify());

		return item;
	}

	static boolean installedDataFlavours = false;

	public static DataFlavor localBaseItemFlavor;

	public static DataFlavor serialBaseItemFlavor;

	static final String df = "application/x-java-jvm-local-objectref;class=";

	static final String localBaseItemType = df + "com.velvedex.centralconfig.common.ColumnVisualItem";

	public Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException {
		if (isDataFlavorSupported(flavor)) {
			// Returns this same instance, not a copy, so the receiver works on the shared object.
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

	public Transferable createTransferable(ColumnVisualItem itemA) {
		// Clones the argument rather than this, so the transferred object is separate from the
		// source item.
		return (Transferable) itemA.clone();
	}

}
