/*
 * Constants for a table-style layout: integer alignments from 0 to 3, with TOP and LEFT sharing 0,
 * and negative size markers.
 */
package com.velvedex.centralconfig.swing;

public interface TableLayoutConstants {
    static final int LEFT = 0;
    static final int TOP = 0;
    static final int CENTER = 1;
    static final int FULL = 2;
    static final int BOTTOM = 3;
    static final int RIGHT = 3;
    static final double FILL = -1.0;
    static final double PREFERRED = -2.0;
    static final double MINIMUM = -3.0;
    static final int MIN_ALIGN = 0;
    static final int MAX_ALIGN = 3;
}
