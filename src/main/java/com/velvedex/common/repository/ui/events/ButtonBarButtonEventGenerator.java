/*
 * Contract for a source that accepts ButtonButtonEventListener registrations and fires
 * ButtonBarButtonEvent objects.
 */
package com.velvedex.common.repository.ui.events;

public interface ButtonBarButtonEventGenerator {
    public void fireButtonBarButtonEvent(ButtonBarButtonEvent buttonBarButtonEvent);
    public void addButtonBarButtonEventListener(ButtonButtonEventListener buttonBarButtonEventListener);
}
