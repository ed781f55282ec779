package com.velvedex.centralconfig.util;

import java.util.Vector;

/**
 * Interface which specifies a set of accessors for constructing a palette,
 * toolbar-button, which broadcasts items of information to any involved
 * components, when clicked. Any implementing class should have the following
 * fields:<br> <br>
 * 
 * tooltip = defines a short statement, 2-10 words, describing what the
 * PaletteItem does.<br> <br>
 * 
 * type = defines the string which is used to notify all registered actors about
 * the actual type of object should be instantiated.<br>
 * 
 * context = defines the string which is used to compliment the 'type'. With
 * this a palette can define different things to some classes, by checking the
 * actual type, and through the context, determine what the palette item
 * states.<br>
 * 
 * applicable = whether the palette item is applicable in the current state,
 * that is, whether it should be enabled or disabled.<br>
 * 
 * label = defines the short label which a user can use to quickly identify a
 * PaletteItem.<br>
 * 
 * icon = a string representing the name of the icon to reference.<br>
 */
public interface PaletteItem {

    public String getTooltip();

    public void setTooltip(String value);

    public String getLabel();

    public void setLabel(String value);

    /**
     * The type string broadcast to registered actors; the context string refines it.
     */
    public void setType(String _type);

    public String getType();

    public void setContext(String _context);

    public String getContext();

    public void setIcon(String value);

    /**
     * A name referencing the icon, not an icon object.
     */
    public String getIcon();

    /**
     * The stored applicable flag set through setApplicable, separate from the selection checks
     * below.
     */
    public boolean isApplicable();

    public void setApplicable(boolean value);

    /**
     * Decides applicability against the current selection, passed as a Vector of selected objects.
     */
    public boolean isApplicableForSelection(java.util.Vector selection);

    /**
     * special case for simple REMOVE, CLICK, CLONE, UPDATE palettes...
     */
    public boolean isApplicableForSelection(String matchPrefix);
}
