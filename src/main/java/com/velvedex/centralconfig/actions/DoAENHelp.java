/*
 * Opens a help page in a web browser, with the pages served over HTTP by a help service whose host
 * and port form the URL. An action runs handleAction, which passes the welcome file through
 * showHelpFile to showBrowserHTML. That method normalises the name, installs the help service once
 * and hands off to showHelpFileInBrowser, which builds the URL and launches the configured browser
 * or, on Windows, the system URL handler. The help service, the lock and the recorded process are
 * static, so every instance and static caller shares them.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.aen.AenApplicationContext;
import com.velvedex.aen.AenErrorCodes;
import com.velvedex.centralconfig.services.IEHSService;
import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;
import java.net.URL;

public class DoAENHelp
  extends JmAction {
  static final String BROWSER = "Browser";

  public static String documentProtocol = "http://";
  /**
   * Read on each call of showHelpFileInBrowser, so a value set by setDocumntRoot applies to every
   * later URL.
   */
  public static String documentRoot = "/help/index.jsp?topic=/com.ibm.omnibus.aenhelp.doc/";
  static String spaceSubstituteString = "_";
  static String windowHelpPrecursorChar = "_";
  static String fileExtn = ".html";

  private static Object lock = new Object();
  /**
   * Created and installed by the first showBrowserHTML call; showHelpFileInBrowser dereferences
   * it, so it must run only after that.
   */
  static IEHSService eclipseHelpService;
  static Process process = null;


  public DoAENHelp() {
    super();

  }

  public DoAENHelp(String toolName) {
    super();

  }

  /**
   * Implements <c>java.awt.event.ActionListener</c> interface
   *
   * @param evt A representation of the <i>action</i> event
   */
  public void actionPerformed(ActionEvent evt) {
    handleAction();
  }


  public void setDocumntRoot(String docroot) {
    documentRoot = docroot;
  }

//#############################################################################

  public static void showBrowserHTML(URL url) {
  }

  public static void showHelpFile(String helpFileName) {
    showBrowserHTML(helpFileName);
  }

  /**
   * Keeps the text between the last '?' and the last ".html", then re-adds ".html". With no '?',
   * lastIndexOf gives -1 and the cut starts at 0, so "welcome.html" stays "welcome.html". A name
   * without ".html" makes substring throw.
   */
  static String stripPre72Prefix(String htmlFileName) {
    int last = htmlFileName.lastIndexOf("?");
    int pos2 = htmlFileName.lastIndexOf(fileExtn);
    return htmlFileName.substring(last + 1, pos2) + ".html";

  }

  public static void showHelpFileInBrowser(String htmlFileName) {

    String urlString = documentProtocol + eclipseHelpService.getHost() + ":" + eclipseHelpService.getPort() + documentRoot + stripPre72Prefix(htmlFileName);

    try {

      // A browser process already recorded under the shared lock is destroyed first; failures to
      // destroy it are ignored.
      synchronized (lock) {
        if (process != null) {
          try {
            process.destroy();
          }
          catch (Exception ex) {
          }
        }
      } //synchronized

      String browserExecutable = AenApplicationContext.getBrowser().trim();

      // Backslashes become slashes and each '#' becomes '?', so "a\b#c" turns into "a/b?c".
      String finalUrlString = urlString.replace('\\', '/').replace('#', '?');

      if (OpSys.isWindows()) {
        if( browserExecutable.equals("")) {
          // With no browser set on Windows, the URL goes to the system default handler through
          // rundll32.
          Runtime.getRuntime().exec(
                  "rundll32 url.dll,FileProtocolHandler " + finalUrlString);
          return;
        }
        AenApplicationContext.spawnBrowser(browserExecutable, finalUrlString);
        return;
      }
      else {
        if( ! browserExecutable.equals("")) {
          AenApplicationContext.spawnBrowser(browserExecutable, finalUrlString);
          return;
        }
        // Outside Windows there is no default-handler fallback, so an empty browser setting ends
        // in an error dialog.
        AenApplicationContext.showError(AenErrorCodes.getMessage(11), " No browser");
        return;
      }
    }
    catch (Exception ex) {
      // Exec or spawn failures are logged with code 1 and shown in a dialog; nothing is rethrown.
      AenApplicationContext.logError(1, ex.getMessage());
      AenApplicationContext.showError("Help Browser Error",
                                      "The help browser failed to run because of the following error: \n\n" +
                                      ex.getMessage());
    }

  }

  /**
   * Create a new instance of the chosen viewer to display the specified HTML.
   *
   * @param htmlFileName the HTML document to display
   */
  public static void showBrowserHTML(String htmlFileName) {
    // Appends "l" so the name ends in ".html", as stripPre72Prefix needs: "welcome.htm" becomes
    // "welcome.html".
    if (htmlFileName.endsWith(".htm")) {
      htmlFileName += "l";
    }

    try {
      // install() runs only on first creation; if isInstalled() then reports false, later calls
      // show the error without reinstalling.
      if (eclipseHelpService == null) {
        eclipseHelpService = new IEHSService();
        eclipseHelpService.install();
      }

      if (eclipseHelpService.isInstalled()) {
        // In local mode the service is started with run() before each page is opened.
        if (eclipseHelpService.isLocalMode()) {

          eclipseHelpService.run();
          showHelpFileInBrowser(htmlFileName);

        }
        else {
          showHelpFileInBrowser(htmlFileName);
        }
      }
      else {
        AenApplicationContext.showError("Help Browser Error",
                                        "IEHS is not installed or configured correctly.");
      }

    }
    catch (Exception ex) {
      AenApplicationContext.showError("Help Browser Error",
                                      "The help browser failed to run because of the following error: \n\n" +
                                      ex.getMessage());
    }
  }

//#############################################################################

  /**
   * Loads the Notifier's settings, its browser among them, as the Notifier does at start, then
   * opens the help's welcome page.
   */
  void handleAction() {
    AenApplicationContext.getContext();
    showHelpFile(DoF1.DEFAULT_HELP_FILE);
  }

}
