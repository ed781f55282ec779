/*
 * Reports go only while ConfigurationContext has a current Printable, the same object that
 * PrintAction and PrintPreviewAction fetch; null means no-go.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.GoNoGo;

import java.awt.print.Printable;

public class PrintGoNoGo
        implements GoNoGo {

    public PrintGoNoGo() {
    }

    public boolean isGo() {

        boolean result = false;

        Printable p = ConfigurationContext.getCurrentPrintable();


        if (p != null) {
            result = true;
        }

        return result;
    }

}
