/*
 * Contract for a source that accepts ButtonBarListener registrations and fires ButtonBarEvent
 * objects.
 */
package com.velvedex.common.repository.ui.events;

import com.velvedex.common.repository.ui.ButtonBarEvent;

public interface ButtonBarEventGenerator {
    public void fireButtonBarEvent(ButtonBarEvent buttonBarEvent);
    public void addButtonBarListener(ButtonBarListener buttonBarListener);
}
