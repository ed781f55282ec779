/*
 * Opens a print preview of the context's current printable in a window titled Print Preview,
 * working on the calling thread. With no printable nothing opens, and any exception is shown in an
 * error dialog.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.services.BasicPrintPreview;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmMDIFrame;

import java.awt.event.ActionEvent;
import java.awt.print.Printable;

public class PrintPreviewAction
    extends JmAction {

  JmMDIFrame frame = null;

  /**
   * Shared by all instances and replaced on every preview, so it holds only the most recently
   * opened preview.
   */
  static BasicPrintPreview preview = null;

  public PrintPreviewAction() {
    super("PrintPreview");
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent e) {
    try {

      handleAction();

    } catch (Exception ex) {
      ShowDialog.showError(null, "Printingerror: ", ex.toString() + "");
    }
  }

  private void handleAction() {

    Printable p = ConfigurationContext.getCurrentPrintable();

    if (p != null) {

      preview = new BasicPrintPreview(p);
      ConfigurationContext.showTheUser(preview, "Print Preview");
    }
  }
}
