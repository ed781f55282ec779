/*
 * Callback contract whose single method receives a ButtonBarButtonEvent.
 */
package com.velvedex.common.repository.ui.events;

public interface ButtonButtonEventListener {
    public void fireButtonButtonEvent(ButtonBarButtonEvent buttonButtonEvent);
}
