/*
 * Forwards show and hide events of a DefaultEditor to its this_componentShown and
 * this_componentHidden methods, which run the editor's listener hooks.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class DefaultEditor_this_componentAdapter extends ComponentAdapter {
    DefaultEditor adaptee;

    DefaultEditor_this_componentAdapter(DefaultEditor _adaptee) {
        adaptee = _adaptee;
    }

    @Override
    public void componentShown(ComponentEvent evt) {
            adaptee.this_componentShown(evt);
        }

    @Override
    public void componentHidden(ComponentEvent evt) {
        adaptee.this_componentHidden(evt);
    }

}
