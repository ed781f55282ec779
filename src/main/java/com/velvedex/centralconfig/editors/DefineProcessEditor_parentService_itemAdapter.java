/*
 * Forwards each item state change it receives to parentService_itemStateChanged on the
 * DefineProcessEditor given at construction, passing the event unchanged.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DefineProcessEditor_parentService_itemAdapter implements
        ItemListener
{
    DefineProcessEditor adaptee;

    DefineProcessEditor_parentService_itemAdapter
            (DefineProcessEditor adaptee)
    {
        this.adaptee = adaptee;
    }

    public void itemStateChanged(ItemEvent e)
    {
        adaptee.parentService_itemStateChanged(e);
    }
}
