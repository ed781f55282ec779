/*
 * Contract for a panel that pairs selector buttons with the components they reveal. Components are
 * registered through addButtonedComponent, finishedAdding is signalled once registration ends, and
 * showComponent switches the visible component by key.
 */
package com.velvedex.swing;

import java.awt.Component;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

public interface JmButtonPanel
  {
    public abstract JComponent getComponentsArea();

    public abstract JPanel getButtonArea();

    public abstract JComponent getSelectedComponent();

    /**
     * The implementation in JmCardPanel returns the components in the order they were added.
     */
    public abstract Vector getInstalledComponents();

    /**
     * In JmCardPanel the key is the selector button that was registered for the component.
     */
    public abstract void showComponent(Object location);

    public abstract void sortButtonsAlphabetical();

    public abstract void finishedAdding();

    /**
     * Returns whether registration succeeded; the overloads add a title icon, a tooltip and state
     * help text to the same registration.
     */
    public abstract boolean addButtonedComponent(String text,
                                                 Component c_component,
                                                 Icon buttonIcon);

    public abstract boolean addButtonedComponent(String text, Icon title,
                                                 Component c_component,
                                                 Icon buttonIcon);

    public abstract boolean addButtonedComponent(String text, Icon title,
                                                 Component c_component,
                                                 String tooltip,
                                                 Icon buttonIcon);

    public abstract boolean addButtonedComponent(String text, Icon title,
                                                 Component c_component,
                                                 String tooltip,
                                                 Icon buttonIcon,
                                                 String stateHelp);

  }
