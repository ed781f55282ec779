/*
 * Shows an LED at the left edge of a rounded, unshaded, transparent panel, with an 8-pixel strut
 * filling the centre. A popup menu with Status, Start, Stop and Restart items opens at the point
 * of any mouse press on the panel. The status integer is only stored and returned here, with no
 * effect on the LED.
 */
package com.velvedex.swing;

import com.velvedex.common.repository.util.Lib;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class StatusLEDPanel extends JmShadedPanel {
    LED led = new LED();
    Component component1;

    int status = 0;

    /**
     * Any exception while building the layout is printed, and the panel stays only partly set up.
     */
    public StatusLEDPanel() {
        try {
            jbInit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
    JPopupMenu jPopupMenu1 = new JPopupMenu();
    JMenuItem jMenuItem1 = new JMenuItem();
    JMenuItem jMenuItem2 = new JMenuItem();
    JMenuItem jMenuItem3 = new JMenuItem();
    JMenuItem jMenuItem4 = new JMenuItem();
    BorderLayout borderLayout1 = new BorderLayout();

    private void jbInit() throws Exception {
        component1 = Box.createHorizontalStrut(8);
        setLayout(borderLayout1);
        this.setShaded(false);
        // Non-opaque so the parent's background shows around the rounded shape.
        this.setOpaque(false);
        this.setRounded(true);


        this.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                this_mousePressed(e);
            }
        });
        // Only the Status item gets the 11-point font.
        jMenuItem1.setFont(new Font("Dialog", Font.PLAIN, 11));
        jMenuItem1.setText("Status");
        jMenuItem2.setText("Start");
        jMenuItem3.setText("Stop");
        jMenuItem4.setText("Restart");
        this.add(component1, BorderLayout.CENTER);
        this.add(led, BorderLayout.WEST);
        jPopupMenu1.add(jMenuItem1);
        jPopupMenu1.addSeparator();
        jPopupMenu1.add(jMenuItem2);
        jPopupMenu1.add(jMenuItem3);
        jPopupMenu1.add(jMenuItem4);
    }

    /**
     * Shows the menu at the press point first, then passes it to Lib.positionMenuOnScreen, so that
     * call acts on a menu that is already placed.
     */
    void this_mousePressed(MouseEvent e) {
        jPopupMenu1.show(this,e.getX(),e.getY());
        Lib.positionMenuOnScreen(jPopupMenu1);
    }
}
