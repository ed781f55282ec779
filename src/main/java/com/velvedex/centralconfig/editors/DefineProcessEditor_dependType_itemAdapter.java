/*
 * Forwards each item state change it receives to dependType_itemStateChanged on the
 * DefineProcessEditor given at construction, passing the event unchanged.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DefineProcessEditor_dependType_itemAdapter implements
        ItemListener
{
    DefineProcessEditor adaptee;

    DefineProcessEditor_dependType_itemAdapter
        (DefineProcessEditor adaptee)
    {
        this.adaptee = adaptee;
    }

    public void itemStateChanged(ItemEvent e)
    {
        adaptee.dependType_itemStateChanged(e);
    }
}
