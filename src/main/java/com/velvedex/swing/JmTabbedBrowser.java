/*
 * A shaded panel that stacks JmToggleButton entries vertically with JmSingleFiledLayout and keeps
 * them in one ButtonGroup, so at most one can be selected at a time. Every button is given the
 * OverseeingEditor passed in at construction. The convenience add methods build a button from a
 * tag and an icon loaded by name, scaled to 48 by 48.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.editors.OverseeingEditor;
import com.velvedex.common.repository.ui.IconLib;

import java.awt.Color;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class JmTabbedBrowser extends JmShadedPanel {
    
    private String        title          = "";
    private OverseeingEditor     parentPanel    = null;

	private ButtonGroup   buttonGroup    = new ButtonGroup ();

    
    public JmTabbedBrowser (String tag, OverseeingEditor parent) {
        title = tag;
        parentPanel = parent;
        init();
    }
    
         
    public String getTitle() {
        return title;
    }


    public OverseeingEditor getParentPanel() {
        return parentPanel;
    }

	public void add(JmToggleButton comp) {
        // Sets the editor and group before adding, so a button built elsewhere joins the same
        // group as those built by the overloads below.
        comp.setParentPanel(parentPanel);
        buttonGroup.add (comp);
		super.add(comp);		
	}

    public void add(String tag, String iconName, JPanel panel) {
		ImageIcon resizedImage = IconLib.createScaledImageIcon(IconLib.loadImageIcon(iconName), 48, 48, (new Color(0, 102, 153) ));
		JmToggleButton butt = new JmToggleButton( tag, null, resizedImage, parentPanel, buttonGroup );
        // Only this overload attaches a panel to the button; the icon-position overload passes a
        // position instead.
        butt.setPanel(panel);
        add(butt);
    }

    public void add(String tag, String iconName, String iconPosition) {
		ImageIcon resizedImage = IconLib.createScaledImageIcon(IconLib.loadImageIcon(iconName), 48, 48, (new Color(0, 102, 153) ));
		JmToggleButton butt = new JmToggleButton( tag, iconPosition, resizedImage, parentPanel, buttonGroup );
        add(butt);
    }

	public Enumeration getButtons()
	{
		// Enumerates the buttons in the order they joined the group.
		return buttonGroup.getElements();
	}

	private void init() {
        // Not opaque, so the parent shows through, because the shaded panel paints nothing of its
        // own unless task fill is on.
        setOpaque(false);
        setLayout(new JmSingleFiledLayout());         
        
     }

}
