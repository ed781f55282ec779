/*
 * Toggle button that shows its state through its border: none at rest, an etched border while the
 * pointer hovers over it unselected, and a lowered bevel while selected. All instances share the
 * same static border objects. Mouse events arrive through its adapter and drive the private update
 * methods.
 */
package com.velvedex.swing;

import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JToggleButton;
import javax.swing.border.Border;

public class JmToggledButton extends JToggleButton
{

    static Border lowered = BorderFactory.createLoweredBevelBorder();
    static Border etched = BorderFactory.createEtchedBorder();
    static Border empty = BorderFactory.createEmptyBorder();

    public JmToggledButton()
    {
        try
        {
            jbInit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void jbInit()
        throws Exception
    {
        addMouseListener(new JmToggledButton_this_mouseAdapter(this));
        this.setBorder(empty);
        updateSelectedUI(false);
        updateFocusUI(false);
    }

    /**
     * keep this method private so subclasses can't invoke it.
     */
    private void updateSelectedUI(boolean selected)
    {
        if(selected)
        {
            setBorder(lowered);
            setBorderPainted(true);
        }
        else
        {
            // Only stops painting; the last border object stays set until another state replaces
            // it.
            this.setBorderPainted(false);
        }
    }

    private void updateFocusUI(boolean focus)
    {
        // Hover has no effect while selected, so the lowered border stays visible.
        if(!isSelected())
        {
            if(focus)
            {
                setBorder(etched);
                setBorderPainted(true);
            }
            else {
	    	setBorderPainted(false);
	    }
        }
    }
    public void setSelected(boolean b)
    {
        updateSelectedUI(b);
        super.setSelected(b);
    }

    void this_mouseEntered(MouseEvent e) {
      updateFocusUI(true);
    }

    void this_mouseExited(MouseEvent e) {
      updateFocusUI (false);
    }

    void this_mouseReleased(MouseEvent e) {
      updateSelectedUI (this.isSelected ());
      updateFocusUI (this.contains(e.getPoint()));
    }

    /**
     * Previews the border for the state the click will produce; the release handler then syncs
     * with the real selection and restores the hover border if the pointer is still inside.
     */
    void this_mousePressed(MouseEvent e) {
      updateSelectedUI (!this.isSelected ());
    }

}
