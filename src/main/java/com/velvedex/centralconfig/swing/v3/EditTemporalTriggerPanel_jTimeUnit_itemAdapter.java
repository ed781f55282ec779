/*
 * Implements ItemListener rather than ActionListener, forwarding every item-state change, whether
 * selection or deselection, to jTimeUnit_itemStateChanged on the held EditTemporalTriggerPanel.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

  class EditTemporalTriggerPanel_jTimeUnit_itemAdapter implements ItemListener {
    EditTemporalTriggerPanel adaptee;

    EditTemporalTriggerPanel_jTimeUnit_itemAdapter(EditTemporalTriggerPanel
                                                   adaptee) {
      this.adaptee = adaptee;
    }

    public void itemStateChanged(ItemEvent e) {
      adaptee.jTimeUnit_itemStateChanged(e);
    }
  }
