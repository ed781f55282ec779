/*
 * UIManagerSettings whose doSetup does nothing, so calling it leaves the Swing look-and-feel state
 * unchanged.
 */
package com.velvedex.common.repository.ui;

public class BaseUIManagerSettings implements UIManagerSettings {

    public BaseUIManagerSettings() {
    }

    public void doSetup() {
    }
}
