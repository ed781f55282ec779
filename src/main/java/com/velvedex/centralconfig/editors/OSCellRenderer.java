/*
 * Draws each OS entry of a Swing list as "name (host:port)" with an icon from
 * ObjectServerLabelGenerator. For example, an OS named primary on host alpha at port 4100 shows as
 * "primary (alpha:4100)". The superclass call first applies the usual selection colours and focus
 * border. The label it returns is the renderer itself, and that label then gets the text and icon.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.generators.ObjectServerLabelGenerator;
import com.velvedex.common.repository.OS;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class OSCellRenderer
        extends DefaultListCellRenderer implements ListCellRenderer<Object>
{
    ObjectServerLabelGenerator gen;

    JLabel label;

    public OSCellRenderer()
    {
        super();
        gen = new ObjectServerLabelGenerator();
        label = new JLabel();
    }



    @Override
    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus)
    {

        label = (JLabel)super.getListCellRendererComponent(list,
                value,
                index,
                isSelected,
                cellHasFocus);

        // Each value must be an OS with a host; any other object throws ClassCastException, and a
        // null host throws NullPointerException.
        OS os = (OS)value;

        label.setText(os.getName() + " (" + os.getHost().getName() + ":" + os.getPort() + ")");
        label.setIcon(gen.getIconFor(value));
        return label;
    }
}
