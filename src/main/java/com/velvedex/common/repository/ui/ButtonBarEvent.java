/*
 * AWT event carrying a command for ButtonBar: the id picks one of the four actions below, and arg
 * holds the target button's label.
 */
package com.velvedex.common.repository.ui;

import java.awt.Event;

public class ButtonBarEvent extends Event {
    public static final int INVISIBLE = 0;
    public static final int VISIBLE = 1;
    public static final int ENABLE = 2;
    public static final int DISABLE = 3;

    public ButtonBarEvent(Object target, int id, Object arg) {
        super(target, id, arg);
    }
}
