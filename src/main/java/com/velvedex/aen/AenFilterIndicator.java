/*
 * A check box that also carries two separate flags, UTC and severity, each false until set; the
 * setters only store the flags.
 */
package com.velvedex.aen;

import javax.swing.JCheckBox;

public class AenFilterIndicator extends JCheckBox {
    private boolean UTC = false;
    private boolean severity = false;

    public AenFilterIndicator() {
    }

    public void setUTC(boolean UTC) {
        this.UTC = UTC;
    }

    public boolean isUTC() {
        return UTC;
    }

    public boolean isSeverity() {
        return severity;
    }

    public void setSeverity(boolean severity) {
        this.severity = severity;
    }

}
