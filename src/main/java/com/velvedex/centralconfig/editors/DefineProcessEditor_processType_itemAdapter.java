/*
 * Forwards each item state change it receives to processType_itemStateChanged on the
 * DefineProcessEditor given at construction, passing the event unchanged.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DefineProcessEditor_processType_itemAdapter implements ItemListener
{
    DefineProcessEditor adaptee;

    DefineProcessEditor_processType_itemAdapter
            (DefineProcessEditor adaptee)
    {
        this.adaptee = adaptee;
    }

    public void itemStateChanged(ItemEvent e)
    {
        adaptee.processType_itemStateChanged(e);
    }
}
