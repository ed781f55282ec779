/*
 * Listens to the shared style name model. Only contentsChanged is forwarded to the ColorEditor,
 * whose handler is empty, and additions and removals are ignored here.
 */
package com.velvedex.swing;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class ColorEditor_model_listDataAdapter implements ListDataListener {
      ColorEditor adaptee;

      ColorEditor_model_listDataAdapter(ColorEditor adaptee) {
            this.adaptee = adaptee;
      }

      public void intervalAdded(ListDataEvent e) {
      }

      public void intervalRemoved(ListDataEvent e) {
      }

      public void contentsChanged(ListDataEvent e) {
            adaptee.model_contentsChanged(e);
      }
}
