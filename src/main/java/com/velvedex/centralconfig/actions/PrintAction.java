/*
 * Prints the configuration context's current printable. The action starts a worker thread, which
 * fetches the printable, shows the platform print dialog and prints the printable, so neither the
 * dialog nor the job blocks the caller.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

public class PrintAction
    extends JmAction {

  protected int maxNumPage = 1;

  public PrintAction() {
    super("Print");
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent e) {
    try {

      // Any exception raised while fetching or printing on the worker is caught inside run and
      // shown to the user in an error dialog.
      Thread t = new Thread() {
        public void run() {

          try {
            handleAction();

          } catch (Exception ex) {
            ShowDialog.showError(null, "Printing error: ", ex.toString() + "");
          }

        }
      };
      t.start();

    } catch (Exception ex) {
      ShowDialog.showError(null, "Printing error: ", ex.toString() + "");
    }
  }

  private void handleAction() {
    Printable p = ConfigurationContext.getCurrentPrintable();
    if (p != null) {
      printData(p);
    }
  }

  public void printData(Printable painter) {
    try {

      PrinterJob printJob = PrinterJob.getPrinterJob();
      printJob.setPrintable(painter);

      // printDialog returns false when the user cancels, so the job is dropped without printing.
      if (! (printJob.printDialog()))
        return;

      maxNumPage = 1;

      printJob.print();

    } catch (PrinterException e) {
      // A PrinterException stops here and is only logged as a warning, so it never reaches the
      // error dialog in actionPerformed.
      Lib.log(Lib.WARNING, "printAction print data " + e.getMessage());
    }
  }

}
