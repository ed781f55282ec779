/*
 * Orders conversion items, or tree nodes that hold them, either by numeric value or by converted
 * text ignoring case. Any other pair goes to the string comparator. An exception during comparison
 * is logged and the pair counts as equal.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ConversionItem;

public class JmConversionComparator extends JmStringComparator {
	
	boolean sortByValue = true;
	public JmConversionComparator () {
		super();
	}
	
	public int compare (Object o1, Object o2) {
		try {
			
			ConversionItem a, b;
			if ((o1 instanceof ConversionItem) &&
					(o2 instanceof ConversionItem)) {
				a = (ConversionItem)o1;
				b = (ConversionItem)o2;
			}
			else if ((o1 instanceof JmDraggableNode) &&
					(o2 instanceof JmDraggableNode)) {
				// A text comparison needs both nodes to hold strings. A string paired with a
				// ConversionItem falls through to the casts below, which throw and end in the
				// logged return of 0.
				if (((JmDraggableNode)o1).getUserObject() instanceof String && ((JmDraggableNode)o2).getUserObject() instanceof String) {
					return ((String)((JmDraggableNode)o1).getUserObject()).compareToIgnoreCase((String)((JmDraggableNode)o2).getUserObject());
				}
				else {
					a = (ConversionItem)((JmDraggableNode)o1).getUserObject();
					b = (ConversionItem)((JmDraggableNode)o2).getUserObject();					
				}
			}
			else return super.compare(o1, o2);
			
			if (sortByValue) {
				int i = a.getValue();
				int j = b.getValue();
				// Comparing without subtraction keeps far-apart values from overflowing; values 3
				// and 7 give -1.
				if (i < j) return -1;
				if (i > j) return 1;
				return 0;
			}
			else return a.getConvertedValue().compareToIgnoreCase (
					b.getConvertedValue());
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem("JmConversionComparator.compare", e);
    }
		return 0;
	}
	public boolean isSortByValue() {
		return sortByValue;
	}
	public void setSortByValue(boolean sortByValue) {
		this.sortByValue = sortByValue;
	}
}
