package com.velvedex.swing;

/**
 * An immutable value class to drive sorting operations.
 */
public final class SortBy {
    public static final int NO_SELECTED_COLUMN = -1;
    /**
     * Built by the private constructor, which skips validateState. This makes NONE the only
     * instance with column -1.
     */
    public static final SortBy NONE = new SortBy();

    private final SortOrder m_SortOrder;
    /**
     * The model index of the column.
     */
    private final int m_Column;

    /**
     * Throws IllegalArgumentException for a null order or a negative column, so no invalid public
     * instance exists.
     */
    public SortBy(SortOrder aOrder, int aColumn) {
        m_SortOrder = aOrder;
        m_Column = aColumn;
        validateState();
    }

    public SortOrder getOrder() {
        return m_SortOrder;
    }

    public int getColumn() {
        return m_Column;
    }

    /**
     * Equal when order and column match. Every instance has a non-null order, so m_SortOrder needs
     * no null check.
     */
    @Override
    public boolean equals(Object aObject) {
        if (this == aObject) {
            return true;
        }

        if (!(aObject instanceof SortBy)) {
            return false;
        }

        SortBy rhs = (SortBy) aObject;
        return ((m_SortOrder.equals(rhs.m_SortOrder)) &&
                (m_Column == rhs.m_Column));
    }

    @Override
    public int hashCode() {
        return 31 * m_SortOrder.hashCode() + m_Column;
    }

    /**
     * Enforce a non-null reference for SortOrder and a non-negative column.
     */
    private void validateState() {
        boolean valid = ((m_SortOrder != null) &&
                         (m_Column >= 0));
        if (!valid) {
            throw new IllegalArgumentException(toString());
        }
    }

    /**
     * Defaults to Descending order. Do not create this
     * object with any specific sort column.
     */
    private SortBy() {
        this.m_SortOrder = SortOrder.Descending;
        m_Column = NO_SELECTED_COLUMN;
    }
}
