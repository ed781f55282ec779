package com.velvedex.omnibus.niduc;

import java.io.Serializable;

/**
 * Stand-in for the IDUC client library (see NIducClient): one column value of a row, with the
 * column name. Type STRING (7) marks character columns.
 */
public class NIducClientNamedValue implements Serializable {
    public static final int NUMBER = 0;

    public static final int STRING = 7;

    private final String name;

    private final Object value;

    private final int type;

    public NIducClientNamedValue(String name, Object value, int type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    public String toString() {
        return name + "=" + value;
    }
}
