/*
 * A twin-list picker whose source list stays sorted and whose destination list keeps columns in
 * the order they are added. Beside the destination list sits a disabled list of letters, one per
 * popup position. Each letter's tooltip names the destination column that will land in that
 * position.
 */
package com.velvedex.aen;

import com.velvedex.common.repository.ui.TwinListPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;

public class AenTwinListPanel extends TwinListPanel {

    static final String tips[] = {"Heading","First Line","Second Line","Main Text", "Note"};

    public AenTwinListPanel() {
      addmarkers();
    }
  void addmarkers() {
    // dstList must already sit in a parent container here, or the add at the end fails.
    JComponent mypanel = (JComponent) dstList.getParent();
    JList markerList = new JList(){
      public String getToolTipText(MouseEvent evt) {
        int idx = locationToIndex(evt.getPoint());
        // tips and the markers share indexes, so row 0 is Heading and row 4 is Note.
        Object o = tips[idx];
        String s = "";
        try { 
          s = dstList.getModel().getElementAt(idx).toString();
        } catch (ArrayIndexOutOfBoundsException es) { }
        return s.length() > 0 
                ? "Default popup position for " + s + " will be " + o 
                : "Popup " + o.toString() + " (no column selected)";
      }
    };
    markerList.setEnabled(false);
    markerList.setForeground(markerList.getSelectionBackground());
    DefaultListModel defmark = new DefaultListModel();
    markerList.setModel(defmark);
    // Each add goes to index 0, so the final order is H, F, S, M, N, matching tips.
    defmark.add(0, "N");
    defmark.add(0, "M");
    defmark.add(0, "S");
    defmark.add(0, "F");
    defmark.add(0, "H");

    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());
    panel.add(dstList, BorderLayout.CENTER);
        panel.add(markerList, BorderLayout.WEST);
        mypanel.add(panel);
  }

  public void initLists() {
    dstListModel = new DefaultListModel();
    srcListModel = new AenSortedListModel();
    dstList = new JList(dstListModel);
    srcList = new JList(srcListModel);
  }
  public void addSelected_actionPerformed(ActionEvent e) {
    Object[] selected = srcList.getSelectedValues();
    for (int i = 0; i < selected.length; i++) {
      ( (AenSortedListModel) srcList.getModel()).removeElement(selected[i]);
      ( (DefaultListModel) dstList.getModel()).addElement(selected[i]);
    }
    syncButtons();
  }

  public void removeSelected_actionPerformed(ActionEvent e) {
    Object[] selected = dstList.getSelectedValues();
    for (int i = 0; i < selected.length; i++) {
      ( (DefaultListModel) dstList.getModel()).removeElement(selected[i]);
      ( (AenSortedListModel) srcList.getModel()).addElement(selected[i]);
    }
    syncButtons();
    // Only removal fires an ActionEvent; adding columns just updates the buttons.
    super.fireActionPerformed(new ActionEvent(this, 0, ""));
  }

}
