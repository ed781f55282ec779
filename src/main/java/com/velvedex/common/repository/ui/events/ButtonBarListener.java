/*
 * Callback contract for receiving a ButtonBarEvent through handleButtonBarEvent.
 */
package com.velvedex.common.repository.ui.events;

import com.velvedex.common.repository.ui.ButtonBarEvent;

public interface ButtonBarListener {
    public void handleButtonBarEvent(ButtonBarEvent buttonBarEvent);
}
