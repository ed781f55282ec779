package com.velvedex.swing;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * An immutable value class to drive sorting operations. 
 */
public final class SortOrder {
    /**
     * Type-safe enumeration with exactly two instances. The private constructor makes identity
     * comparison valid, which toggle relies on.
     */
    public static final SortOrder Descending = new SortOrder("Descending");
    public static final SortOrder Ascending = new SortOrder("Ascending");

    private final String m_Name;

    /**
     * Must stay below both constants, because static initializers run in text order; placed above
     * them, the array would hold nulls.
     */
    private static final SortOrder[] m_Values = {Descending, Ascending};
    
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(m_Values));
    
    public String toString() {
        return m_Name;
    }
    
    /**
     *  
     * @param aName the name of a sort order.
     * @return the matching SortOrder, or null if aName is null.
     */
    public static SortOrder valueOf(final String aName) {
        // Null returns null and an unknown name throws. Matching is exact and case-sensitive, so
        // "ascending" fails.
        if (aName == null) {
            return null;
        }
        for (final Iterator i = VALUES.iterator(); i.hasNext();) {
            final SortOrder sc = (SortOrder) i.next();
            if (aName.equals(sc.toString())) {
                return sc;
            }
        }
        
        throw new IllegalArgumentException("Cannot parse into SortOrder object:" + aName);
    }
    
    /**
     * Return the toggle, programmer friendly format for Ascending and Descending. 
     * @return SortOrder obtained by toggling the value of this object.
     */
    public SortOrder toggle() {
        // Anything other than Ascending maps to Ascending.
        return this == Ascending ? Descending : Ascending;
    }
    
    private SortOrder(String s) {
        m_Name = s;
    }
}
