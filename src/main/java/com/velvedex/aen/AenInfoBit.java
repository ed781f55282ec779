/*
 * A combo box panel that picks the display position of one entry in a shared int map. The combo
 * lists the option labels plus a final Not shown item. The chosen index is written to map[index],
 * with Not shown stored as -1. setIndex needs setMap first, and setDisplayPosition needs
 * loadOptions first.
 */
package com.velvedex.aen;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class AenInfoBit extends JPanel {
    /**
     * Static, so the first loadOptions call fixes the labels for every AenInfoBit; later calls
     * keep them and only refill the combo.
     */
    static String[] options = null;
    int[] map = null;
    int index = 0; 
    int position = -1;
    static String NOT_SHOWN = "<html><b>Not shown</b></html>";
    public void loadOptions(String[] _options) {
        if (options == null) {
            options = new String[_options.length];

            System.arraycopy(_options, 0, options, 0, _options.length);
        }

        setOptions();
    }

    private void setOptions() {
        jComboBox1.removeAllItems();

        for (int i = 0; i < options.length; i++)
            {
                jComboBox1.addItem(options[i]);
            }

        jComboBox1.addItem(NOT_SHOWN);
    }

    public AenInfoBit() {
        try {
            jbInit();
        } catch (Exception ex) {
            AenApplicationContext.logError(AenErrorCodes.AEN_INFO_BIT, ex.getMessage());
        }
    }

    JComboBox jComboBox1 = new JComboBox();
    BorderLayout borderLayout1 = new BorderLayout();

    private void jbInit() throws Exception {
        jComboBox1.addActionListener(new AenInfoBit_jComboBox1_actionAdapter(this));
        this.setLayout(borderLayout1);
        this.setOpaque(false);
        this.add(jComboBox1, BorderLayout.CENTER);
    }

    /**
     * Records the selection only once a map is attached, so events fired while the combo is filled
     * before setMap are ignored.
     */
    public void jComboBox1_actionPerformed(ActionEvent e) {
        if (map != null)
            doMap();
    }

    public void doMap() {
        map[index] = getDisplayPosition();
    }

    /**
     * Also caches the selection in position. With three options, items 0 to 2 return themselves
     * and index 3 (Not shown) returns -1; with no selection, getSelectedIndex gives -1, which is
     * returned as is.
     */
    public int getDisplayPosition() {
        position = jComboBox1.getSelectedIndex();

        if (position == options.length)
            return -1;

        return position;
    }

    public int getThisIndex() {
        return this.index;
    }

    /**
     * Inverse of getDisplayPosition: -1 selects the trailing Not shown item at index
     * options.length.
     */
    public void setDisplayPosition(int pos) {
        position = pos;

        if (position == -1)
            jComboBox1.setSelectedIndex(options.length);
        else
            jComboBox1.setSelectedIndex(position);
    }

    /**
     * Switches which map slot this panel edits and shows that slot's stored position.
     */
    public void setIndex(int index) {
        this.index = index;

        setDisplayPosition(map[index]);
    }

    public void setMap(int[] map) {
        this.map = map;
    }
}
