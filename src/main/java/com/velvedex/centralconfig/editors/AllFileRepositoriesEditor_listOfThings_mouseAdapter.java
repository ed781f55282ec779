/*
 * Forwards presses and releases on the repository list to the handlers of the single editor given
 * at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AllFileRepositoriesEditor_listOfThings_mouseAdapter extends MouseAdapter {
    AllFileRepositoriesEditor adaptee;
    AllFileRepositoriesEditor_listOfThings_mouseAdapter(AllFileRepositoriesEditor adaptee) {
        this.adaptee = adaptee;
    }
    @Override
    public void mouseReleased(MouseEvent e) {
        adaptee.listOfThings_mouseReleased(e);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Presses drive the double-click edit; releases go to a handler whose body is empty.
        adaptee.listOfThings_mousePressed(e);
    }
}
