/*
 * Shows a rolling history of timed notification events in a Swing panel, optionally inside a
 * dialog, all backed by one static list model that every instance shares. Events from addData(row)
 * wait in a staging buffer. A timer runs syncUpdate on the event thread every UPDATE_RATE ms: it
 * ages out expired rows, moves buffered events into the model (capped at maxHistory, newest at top
 * or bottom), writes them to a rotating log file when logging is on, and refreshes the count
 * label. History is saved to and loaded from a hashtable file, can be zipped into an archive
 * folder, and can be re-imported by an administrator dropping an archive onto the panel. Each
 * constructor must run jbInit, create historyKeeper and call addData(String) before the timer
 * starts.
 */
package com.velvedex.aen;

import com.velvedex.centralconfig.actions.DoAENHelp;
import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLEditorKit;

public class AenHistoricalView extends JmShadedPanel implements DropTargetListener {
  /**
   * Relative to the user root, and already ends with a separator, so archive() can append the file
   * name directly.
   */
  static String ARCHIVE_DIR = "arc" + Lib.FS;
  /**
   * Shown by importFromFile only for a user-driven import while a maximum age is set.
   */
  String COMPAT_MSG = "Maximum Message Age has been disabled to ensure archived information loads.\n\nPlease reset it via Properties if switching to real time data.";
  String COMPAT_TITLE = "Compatability Mode";

  static String AEN_PROPERTIES_HISTORY_FILE_NAME = "historical_data_viewer.html";
  private static Logger logger;

  final ImageIcon right = IconLib.getImageIcon("resources/heading_right.gif");

  static int EVENT_INDEX = 1;
  static int TEXT_INDEX = 0;

  DropTarget dropTarget;
  static String NOTIFICATION = " Notification";
  static final int BUFFER = 2048;

  /**
   * File naming: the last session lives in history.buffer; archives are .arc<millis>.buffer,
   * zipped to .arc<millis>.buffer.zip, and drop only takes names starting with FILE_PREFIX.
   */
  static String HISTORY_BUFFER = "history";
  static String FILE_PREFIX = ".arc";
  static String FILE_SUFFIX = ".buffer";
  static String ARCHIVE_EXT = ".zip";

  /**
   * Static, so setMaxHistory on any instance changes the cap for all of them; 0 makes addData
   * ignore new events.
   */
  static int maxHistory = 5;
  static int cols = 2;

  /**
   * Timer period in ms; the first run comes 100 ms after startTimer.
   */
  static int UPDATE_RATE = 5000;
  static int LOG_RATE = 10000;

  /**
   * Shared by every instance, both JLists, saveData and archiveHistory, so clearing it in one
   * place clears every view.
   */
  static DefaultListModel dataValues = new DefaultListModel();
  JList historyKeeper;
  String LOG_FILE_NAME = "notification_";

  /**
   * Size limit in bytes and file count for the rotating log; the four-argument constructor
   * overwrites both before initialiseMsgLogger reads them.
   */
  static int maxFileSize = 1000000000;
  static int maxFileNumber = 10;
  AenDialog dialog;

  /**
   * Created at most once per JVM; while it is null, logNotification does nothing.
   */
  static FileHandler file_hdl = null;
  AenHistoryListRenderer renderer = new AenHistoryListRenderer();
  JFrame hf = null;
  boolean closing = false;
  private Timer timer = null;

  Date seconds = Calendar.getInstance().getTime();
  /**
   * Milliseconds per minute; maximum age is kept in minutes, so an age of 5 becomes 300000 ms.
   */
  static int MSG_AGE_PROCESSING_LOOP = 60000;

  /**
   * Publishes straight to the file handler rather than through the logger, so the logger's own
   * level does not apply.
   */
  private void logNotification(String msg) {
    AenHistoricalLogRecord rec = new AenHistoricalLogRecord(Level.CONFIG, msg);
    if (file_hdl != null) {
      file_hdl.publish(rec);
    }
  }

  /**
   * Runs only when logging is enabled and no handler exists yet. With %g the handler writes
   * notification_0.log up to notification_<maxFileNumber-1>.log, each up to maxFileSize bytes,
   * appending to existing files. If the handler cannot be built, the error is logged, file_hdl
   * stays null and event logging becomes a no-op.
   */
  private void initialiseMsgLogger() {
    if ( (AenApplicationContext.loggingEnabled()) && (file_hdl == null)) {

      try {
        Lib.ensureDirExists(Lib.getUserRoot() + "logs");
        file_hdl = new FileHandler(Lib.getUserRoot() + "logs" + Lib.FS + LOG_FILE_NAME + "%g" + ".log", maxFileSize, maxFileNumber, true);
        logger = Logger.getLogger("com.velvedex.aen.AenHistoricalView");
        logger.addHandler(file_hdl);
        // Takes the logger's first handler, so the formatter reaches file_hdl only when it is the
        // first one registered.
        logger.getHandlers()[0].setFormatter(new AenHistoryFormatter());
      }
      catch (Exception ex) {
        AenApplicationContext.logError(AenErrorCodes.AEN_GET_CONTEXT_ERROR,
                                       "[001]: Warning: Failed to add file handler for logging. [" + ex.getMessage() + "]");
      }
    }
  }

  public int getMessageCount() {
    return dataValues.size();
  }

  /**
   * Reads through historyKeeper, whose model addData(String) sets to dataValues; the cast requires
   * every element to be an AenTimedEvent.
   */
  public AenTimedEvent getObjectAtRow(int i) {
    return (AenTimedEvent) historyKeeper.getModel().getElementAt(i);
  }

  /**
   * The string argument is not used. This wires the list once per constructor (renderer, single
   * selection, mouse adapter that leads to tableHolderPanel_mouseClicked) and puts it in a scroll
   * pane in the centre of tableHolderPanel; a second call would add another listener and another
   * scroll pane.
   */
  void addData(String dataBuffer) {
    historyKeeper.setCellRenderer(renderer);
    historyKeeper.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    historyKeeper.addMouseListener(new com.velvedex.aen.AenHistoricalView_tableHolderPanel_mouseAdapter(this));

    JScrollPane scrollPane = new JScrollPane();
    historyKeeper.setModel(dataValues);
    scrollPane.getViewport().add(historyKeeper);
    tableHolderPanel.add(scrollPane, BorderLayout.CENTER);
  }

  /**
   * Drags are accepted for copy or move, but drop itself accepts only a copy.
   */
  public void dragEnter(DropTargetDragEvent dtde) {
    dtde.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
  }

  public void dragExit(DropTargetEvent dte) {
  }

  public void dragOver(DropTargetDragEvent dtde) {
  }

  public void dropActionChanged(DropTargetDragEvent dtde) {
  }

  /**
   * Empties the shared model as a side effect before returning the event's text, or "" for
   * anything that is not an AenTimedEvent.
   */
  private String dumpData(Object obj) {
    dataValues.clear();

    if (obj instanceof AenTimedEvent) {
      return ( ( (AenTimedEvent) obj).toString());
    }

    return "";
  }

  /**
   * Expects the file to hold a hashtable whose "data" entry is a DefaultListModel of
   * AenTimedEvent. Rows are appended to the current history without applying maxHistory. The age
   * limit in ms is fixed on entry: with a 10-minute limit, ageInMs is 600000 and a 15-minute-old
   * event is skipped during loadData.
   */
  void importFromFile(String path,
                      String file,
                      boolean message) {

    Hashtable data = Lib.readHashtable(path, file);
    Date toDay = Calendar.getInstance().getTime();
    long today_ms = toDay.getTime();
    int ageInMs = getMaxAge() * MSG_AGE_PROCESSING_LOOP;

    if (data != null) {
      DefaultListModel model = (DefaultListModel) data.get("data");
      if (model.size() > 0) {
        // A drop import (message true) turns ageing off and saves that in the properties, so
        // getMaxAge() is 0 below and every archived row loads.
        if ( (getMaxAge() > 0) && message) {
          AenApplicationContext.showWarning(COMPAT_TITLE, COMPAT_MSG);
          setMaxAge(0);
          AenApplicationContext.APPLICATION_PROPERTIES.put("system.max.msg.age", new Integer(0));
        }
        for (int i = 0; i < model.size(); i++) {
          if (model != null) {
            AenTimedEvent atEvent = (AenTimedEvent) model.elementAt(i);
            if (getMaxAge() == 0 || !pastMaxAge(atEvent, today_ms, ageInMs)) {
              dataValues.addElement(atEvent);
            }
          }
        }
        // jList1 shares dataValues, so it is repainted to show the appended rows.
        jList1.repaint();
      }
    }
  }

  /**
   * Only administrators get drops; for anyone else the drop completes as rejected. Flavours are
   * scanned from last to first, and only a file-list flavour is used. For example, dropping
   * .arc123.buffer.zip extracts .arc123.buffer to the temp folder and imports it with the
   * compatibility warning. Exceptions are swallowed and the scan moves on.
   */
  public void drop(DropTargetDropEvent dtde) {
    boolean ok = false;

    if (AenApplicationContext.applicationAdministrator()) {
      // make sure we have something
      DataFlavor flavors[] = dtde.getCurrentDataFlavors();
      if (flavors == null) {
        return;
      }

      Transferable transferable = dtde.getTransferable();
      for (int i = flavors.length - 1; i >= 0; i--) {
        if (flavors[i].isFlavorJavaFileListType()) {
          dtde.acceptDrop(DnDConstants.ACTION_COPY);
          ok = true;
          try {
            Object item = null;
            // only the last of the dropped files is used
            for (Iterator iter = ( (List) transferable.getTransferData(flavors[i])).iterator(); iter.hasNext(); ) {
              item = iter.next();
            }
            File f = (File) item;

            String filePath = f.getParent();
            String fileName = f.getName();

            // Files not named like archiveHistory output are skipped.
            if (!fileName.startsWith(FILE_PREFIX)) {
              continue;
            }

            if (fileName.endsWith(ARCHIVE_EXT)) {
              File f1 = new File(dearchive(f.getCanonicalPath()));
              filePath = f1.getParent();
              fileName = f1.getName();
            }

            if (fileName.endsWith(FILE_SUFFIX)) {
              importFromFile(filePath, fileName, true);
              continue;
            }
            return;
          }
          catch (Exception e) {
            // just get out
          }
        }
      }
    }
    dtde.dropComplete(ok);
  }

  /**
   * Extracts every entry of the zip at path into java.io.tmpdir and returns the canonical path of
   * the last entry reached, or "" if the zip cannot be opened or holds no usable entry.
   */
  public static String dearchive(String path) {
    String fileName = "";
    String zipLocation = System.getProperty("java.io.tmpdir");
    File dir = new File(zipLocation);
    int BUFFER = 2048;
    boolean overwrite = true;
    FileInputStream is = null;

    try {
      is = new FileInputStream(path);
    }
    catch (FileNotFoundException ex2) {
      System.err.println(" UnZip (FNF)dearchive:  " + ex2.getMessage());
      return fileName;
    }

    ZipEntry entry;
    CheckedInputStream checksum = new CheckedInputStream(is, new Adler32());
    ZipInputStream zis = new ZipInputStream(new BufferedInputStream(checksum));

    entry = null;
    try {
      while ( (entry = zis.getNextEntry()) != null) {

        String zipEntryPath, entryName;
        // Each entry path is resolved to canonical form and must stay under the temp folder; an
        // entry named ../x resolves outside it and is skipped.
        String dirPath = dir.getCanonicalPath();
        zipEntryPath = dirPath + Lib.FS + entry.getName();
        entryName = ( (new File(zipEntryPath)).getCanonicalPath());
        // The trailing separator keeps a sibling such as /tmpother from passing as being under
        // /tmp.
        String dirPrefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        if (!entryName.startsWith(dirPrefix)) {
          System.err.println(" UnZip skipping entry outside extraction folder:  " + entry.getName());
          continue;
        }
        Lib.ensureDirExists(entryName);
        fileName = entryName;

        int count;
        byte data1[] = new byte[BUFFER];
        FileOutputStream fos = null;
        boolean doUncompress = false;

        try {
          File f = new File(entryName);

          // overwrite is always true here, so an existing file is deleted; otherwise parent
          // folders up to the last Lib.FS are created.
          if (f.exists()) {
            if (overwrite) {
              f.delete();
            }
          }
          else {
            String d = f.getPath();
            String dp = d.substring(0, d.lastIndexOf(Lib.FS));
            File df = new File(dp);

            if (!df.exists()) {
              df.mkdirs();
            }
          }
          // If the output cannot be opened, doUncompress stays false and the entry's bytes are
          // left unread; getNextEntry then moves past them.
          fos = new FileOutputStream(entryName);
          doUncompress = true;
        }
        catch (FileNotFoundException ex4) {
          System.err.println(" UnZip (FNF)restoring:  " + ex4.getMessage());
        }

        if (doUncompress) {
          BufferedOutputStream dest = new BufferedOutputStream(fos, BUFFER);
          // read returns -1 at the end of the current entry, not of the whole zip.
          while ( (count = zis.read(data1, 0, BUFFER)) !=
                 -1) {
            dest.write(data1, 0, count);
          }
          dest.flush();
          dest.close();
        } // if
      } // while
    }
    catch (IOException e1) {
      System.err.println(" UnZip (FNF)restoring:  " + e1.getMessage());
    }
    try {
      zis.close();
    }
    catch (IOException e1) {
      System.err.println(" UnZip (FNF)restoring:  " + e1.getMessage());
    }

    return fileName;
  }

  /**
   * Zips <userRoot>/fileName into <userRoot>/arc/fileName.zip as a single deflated entry, then
   * deletes the source; .arc123.buffer becomes arc/.arc123.buffer.zip. If reading the source
   * fails, the zip is closed as it stands and the source is kept; any other exception is ignored.
   */
  public static void archive(String fileName) {

    try {

      String ofile = fileName;

      int BUFFER = 2048;
      BufferedInputStream origin = null;

      FileOutputStream dest = null;
      String zip_location = Lib.getUserRoot() + ARCHIVE_DIR;
      File zip_dir = new File(zip_location);
      zip_dir.mkdirs();
      dest = new FileOutputStream(zip_location + fileName + ".zip");

      String zipFolder = Lib.getUserRoot() + ofile;
      CheckedOutputStream checksum = new CheckedOutputStream(dest, new Adler32());
      ZipOutputStream zipOutput = new ZipOutputStream(new BufferedOutputStream(checksum));
      zipOutput.setMethod(ZipEntry.DEFLATED);

      byte data[] = new byte[BUFFER];
      try {
        FileInputStream fi = new FileInputStream(zipFolder);
        origin = new BufferedInputStream(fi, BUFFER);

        ZipEntry entry = new ZipEntry(ofile);

        zipOutput.putNextEntry(entry);
        int count;
        while ( (count = origin.read(data, 0, BUFFER)) !=
               -1) {
          zipOutput.write(data, 0, count);
        }

        origin.close();
      }
      catch (java.io.IOException ex) {
        zipOutput.close();
        return;
      }
      zipOutput.close();

      File ff = new File(zipFolder);
      ff.delete();

    }
    catch (Exception ex) {}
  }

  /**
   * While closing, the list is hidden and checkAndRepaint stops updating the label and button.
   */
  public void setClosing(boolean closing) {
    this.closing = closing;
    historyKeeper.setVisible( (!closing));
  }

  /**
   * One row gives "1 Notification.", anything else including 0 gives "N Notifications."; the clear
   * button is enabled only when rows exist.
   */
  private void checkAndRepaint() {
    if ( (!closing)) {
      if (getMessageCount() == 1) {
        historySize.setText(getMessageCount() + NOTIFICATION + ".");
      }
      else {
        historySize.setText(getMessageCount() + NOTIFICATION + "s.");
      }
      clearHistoryButtom.setEnabled(getMessageCount() > 0);
    }
  }

  /**
   * True once now is strictly later than event time plus age: with age 600000, an event at t is
   * past at t+600001 but not at t+600000.
   */
  private boolean pastMaxAge(AenTimedEvent log_atEvent, long mtm, int ageInMs) {
    return (mtm > (new Date(log_atEvent.getTime().getTime() + ageInMs)).getTime());
  }

  /**
   * The local named minutes is really milliseconds (max age × 60000), and it acts on the
   * application's history panel, not necessarily on this instance.
   */
  private void ageMessages() {
    Date dt = Calendar.getInstance().getTime();
    long mtm = dt.getTime();

    int minutes = MSG_AGE_PROCESSING_LOOP * AenApplicationContext.getHistoryPanel().getMaxAge();
    AenApplicationContext.getHistoryPanel().removeUnwantedData(mtm, minutes);
  }

  /**
   * The second argument is an age in milliseconds, as ageMessages passes it. A maximum age of 0
   * turns ageing off. Expired rows are collected first and removed afterwards, so the scan's
   * indexes do not shift; removeElement drops the first equal element.
   */
  public void removeUnwantedData(long timeOfDay, int ageInMinutes) {

    if (getMaxAge() == 0) {
      return;
    }

    synchronized (dataValues) {
      Vector atRemoveEvent = new Vector();
      for (int i = 0; i < dataValues.size(); i++) {
        AenTimedEvent atEvent = (AenTimedEvent) dataValues.getElementAt(i);
        if (atEvent != null) {
          if (pastMaxAge(atEvent, timeOfDay, ageInMinutes)) {
            atRemoveEvent.add(dataValues.elementAt(i));
          }
        }
      }

      if (atRemoveEvent.size() > 0) {
        for (int i = 0; i < atRemoveEvent.size(); i++) {
          dataValues.removeElement(atRemoveEvent.elementAt(i));
        }
      }
      dataValues.trimToSize();
      checkAndRepaint();
      this.refresh();
    }
  }

  /**
   * Each call creates a new Timer thread. invokeAndWait blocks the timer thread until syncUpdate
   * finishes on the event thread, so updates never overlap. Exceptions are caught inside run, so
   * later runs still fire.
   */
  public void startTimer() {
    timer = new Timer();
    timer.scheduleAtFixedRate(new TimerTask() {
      public void run() {
        try {
          SwingUtilities.invokeAndWait(syncUpdate);
        }
        catch (Exception ex) {
          AenApplicationContext.logError(AenErrorCodes.AEN_HISTORICAL_VIEW,
                                         ex.getMessage());
        }
      }
    }, 100, UPDATE_RATE);
  }

  /**
   * Order matters: expired rows go first, processBuffer fills printBuffer before
   * processPrintBuffer drains it, and the label updates last.
   */
  Runnable syncUpdate = new Runnable() {
    public void run() {
      AenHistoricalView.this.ageMessages();
      AenHistoricalView.this.processBuffer();
      AenHistoricalView.this.processPrintBuffer();
      AenHistoricalView.this.checkAndRepaint();
    }
  };

  /**
   * buffer is filled from any thread under its own lock; printBuffer holds events that are already
   * shown but not yet logged.
   */
  Vector printBuffer = new Vector();
  Vector buffer = new Vector();
  String NL = "\n";

  /**
   * True while now is strictly before event time plus age; at exactly that instant both this and
   * pastMaxAge are false.
   */
  boolean okToAdd(AenTimedEvent t, Date now_time, int ageInMs) {
    return now_time.before(new Date(t.getTime().getTime() + ageInMs));
  }

  /**
   * Reloads history.buffer from the user root without the warning, so the current age limit
   * filters old rows.
   */
  public void loadData() {
    importFromFile(Lib.getUserRoot(), HISTORY_BUFFER + FILE_SUFFIX, false);
  }

  public void eraseLastHistoryFile() {
    String fileName = Lib.getUserRoot() + HISTORY_BUFFER + FILE_SUFFIX;
    if (Lib.fileExists(fileName)) {
      File del = new File(fileName);
      del.delete();
    }
  }

  /**
   * An empty history writes nothing, so any earlier history.buffer is left in place. The model
   * goes under "data", the key importFromFile reads.
   */
  public void saveData() {
    dataValues.trimToSize();
    if (dataValues.size() > 0) {
      Hashtable history_buffer = new Hashtable();
      history_buffer.put("data", dataValues);
      Lib.saveUserHashtable(history_buffer, HISTORY_BUFFER + FILE_SUFFIX);
    }
  }

  /**
   * Events are copied for logging before they are inserted; all are handled and the buffer emptied
   * while holding its lock, so addData waits rather than losing events.
   */
  private void processBuffer() {
    AenTimedEvent atEvent;
    synchronized (buffer) {
      printBuffer.addAll(buffer);
      atEvent = null;
      for (int i = 0; i < buffer.size(); i++) {
        atEvent = (AenTimedEvent) buffer.elementAt(i);
        processEvent(atEvent);
      }
      buffer.clear();
    }
  }

  /**
   * The buffer is cleared even when logging is off, so it cannot grow without bound.
   */
  private void processPrintBuffer() {
    AenTimedEvent atEvent;
    synchronized (printBuffer) {
      if (AenApplicationContext.loggingEnabled()) {
        for (int i = 0; i < printBuffer.size(); i++) {
          atEvent = (AenTimedEvent) printBuffer.elementAt(i);
          logEvent(atEvent);
        }
      }
      printBuffer.clear();
    }
  }

  /**
   * Rows are removed until size is below maxHistory and then one is added, so size never exceeds
   * the cap. With maxHistory 5, five rows and top-down mode, index 4 goes and the new row enters
   * at 0. If the cap drops from 10 to 5 with ten rows, the next event removes six.
   */
  private synchronized void processEvent(AenTimedEvent dataRow) {
    historyKeeper.invalidate();

    // At or over capacity, rows are dropped from the end that holds the oldest entry. In top-down mode
    // the newest row is at index 0, so the last row goes; otherwise the first row goes.
    while (dataValues.size() >= maxHistory && dataValues.size() > 0) {
      if (topDownMode) {
        // removeRange is inclusive at both ends, so each pass removes exactly one row.
        dataValues.removeRange(dataValues.size() - 1, dataValues.size() - 1);
      }
      else {
        dataValues.removeRange(0, 0);
      }
    }

    if (topDownMode) {
      dataValues.insertElementAt(dataRow, 0);
    }
    else {
      dataValues.addElement(dataRow);
    }
  }

  /**
   * Logs the renderer's plain text for the event, one line per event.
   */
  private void logEvent(AenTimedEvent dataRow) {
    String logRow = renderer.getBasicEventText(dataRow);
    logNotification(logRow + NL);
  }

  static boolean adding = false;

  /**
   * The info argument is not used. This may be called from any thread because it only touches
   * buffer; the model changes later on the event thread.
   */
  public void addData(AenTimedEvent row, String info) {
    if (maxHistory == 0) {
      return;
    }

    synchronized (buffer) {
      adding = true;
      buffer.addElement(row);
      adding = false;
    }
  }

  public void addData(AenTimedEvent row) {
    addData(row, "");
  }

  static LinkedList historyList = new LinkedList();

  HTMLEditorKit kit = new HTMLEditorKit();
  /**
   * Disposes the dialog built by the four-argument constructor.
   */
  AbstractAction ESC = new AbstractAction() {
    public void actionPerformed(ActionEvent e) {
      getDialog().dispose();
    }
  };

  AbstractAction F1 = new AbstractAction() {
    public void actionPerformed(ActionEvent e) {

      // On Unix a blank browser setting shows an error instead of opening the help page.
      if (OpSys.isUnix() && AenApplicationContext.getBrowser().trim().equals("")) {
        AenApplicationContext.showError("system.application.browser",
                                        " Browser not specified\n");
        return;
      }

      DoAENHelp.showBrowserHTML(DoAENHelp.documentProtocol + DoAENHelp.documentRoot + "?" + AEN_PROPERTIES_HISTORY_FILE_NAME);
    }
  };

  /**
   * Builds the panel without a dialog or message logger and keeps the current static cap. If
   * jbInit fails, the error is logged and construction continues. historyKeeper has no
   * initialiser, so it is created here on dataValues before addData(String) wires it in. Only
   * administrators get a drop target.
   */
  public AenHistoricalView() {
    try {
      jbInit();
    }
    catch (Exception e) {
      AenApplicationContext.logError(AenErrorCodes.AEN_HISTORICAL_VIEW,
                                     e.getMessage());
    }

    if (historyKeeper == null) {
      historyKeeper = new JList(dataValues);
    }

    addData("History");
    checkAndRepaint();

    if (AenApplicationContext.applicationAdministrator()) {
      dropTarget = new DropTarget(this, this);
    }

    startTimer();

  }

  public LinkedList getHistoryList() {
    return historyList;
  }

  /**
   * Log limits are read before initialiseMsgLogger because the handler fixes them at creation. The
   * panel becomes the dialog's content, and Escape and F1 are bound in all three input maps of the
   * layered pane so they work wherever focus is.
   */
  public AenHistoricalView(JFrame f, String hTitle, int maxAge, int maxHistory1) {
    maxFileSize = AenApplicationContext.getHistoryLogFileSize();
    maxFileNumber = AenApplicationContext.getHistoryLogFileCount();
    initialiseMsgLogger();
    setMaxAge(maxAge);
    setMaxHistory(maxHistory1);

    try {
      jbInit();
      dialog = new AenDialog(f,
                             hTitle) {
        // JDialog calls dialogInit from its constructor, so these bindings exist before the dialog
        // is ever shown.
        protected void dialogInit() {
          super.dialogInit();
          JLayeredPane pane = getLayeredPane();

          pane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
              put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "do-effone");

          pane.getInputMap(JComponent.WHEN_FOCUSED).put(
              KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "do-effone");

          pane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
              KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "do-effone");

          pane.getActionMap().put("do-effone", AenHistoricalView.this.F1);

          pane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
              put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "do-esc");

          pane.getInputMap(JComponent.WHEN_FOCUSED).put(
              KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "do-esc");

          pane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
              KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "do-esc");

          pane.getActionMap().put("do-esc", AenHistoricalView.this.ESC);

        }
      };
      dialog.getContentPane().add(this);
    }
    catch (Exception e) {
      AenApplicationContext.logError(AenErrorCodes.AEN_HISTORICAL_VIEW,
                                     e.getMessage());
    }

    if (historyKeeper == null) {
      historyKeeper = new JList(dataValues);
    }

    addData("History");
    checkAndRepaint();
    refresh();

    if (AenApplicationContext.applicationAdministrator()) {
      dropTarget = new DropTarget(this, this);
    }

    startTimer();
  }

  BorderLayout borderLayout3 = new BorderLayout();
  JPanel tableHolderPanel = new JPanel(new BorderLayout());
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JButton clearHistoryButtom = new JButton();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel historySize = new JLabel();
  /**
   * In minutes; 0 turns off both timed ageing and age filtering on import.
   */
  private int maxAge = 0;
  BorderLayout borderLayout4 = new BorderLayout();
  JButton cancelButton = new JButton();
  /**
   * True puts the newest row at index 0 and trims from the end.
   */
  private boolean topDownMode = true;
  JPanel jPanel4 = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  BorderLayout borderLayout5 = new BorderLayout();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout6 = new BorderLayout();
  JmShadedPanel jPanel6 = new JmShadedPanel();
  JLabel jLabel1 = new JLabel();
  BorderLayout borderLayout7 = new BorderLayout();
  JList jList1 = new JList();
  JPanel jPanel7 = new JPanel();
  JmHeaderPanel jLabel3 = new JmHeaderPanel() {
    public void showOnLineHelp() {
      DoAENHelp.showBrowserHTML(DoAENHelp.documentProtocol + DoAENHelp.documentRoot + "?" + getHTMLFileName());
    }
  };
  BorderLayout borderLayout8 = new BorderLayout();

  /**
   * tableHolderPanel takes the centre and gets the list later from addData(String); buttons and
   * the count label go south and the help header north.
   */
  private void jbInit() throws Exception {
    this.setLayout(borderLayout3);
    this.setPreferredSize(new Dimension(400, 300));
    this.setShaded(true);
    this.setFillDirection(JmShadedPanel.TOP_LEFT_BOTTOM_RIGHT);
    this.setTaskFill(true);
    jPanel1.setLayout(borderLayout1);
    tableHolderPanel.setBorder(BorderFactory.createEtchedBorder());
    jList1.setModel(dataValues);
    clearHistoryButtom.setToolTipText("Clears the history ");
    clearHistoryButtom.setMnemonic('H');
    clearHistoryButtom.setText("Clear History");
    clearHistoryButtom.addActionListener(new
                                         com.velvedex.aen.AenHistoricalView_clearHistoryButtom_actionAdapter(this));

    jPanel3.setLayout(borderLayout2);
    historySize.setBorder(null);
    historySize.setHorizontalAlignment(JLabel.CENTER);
    historySize.setText(" ");
    historySize.setVerticalTextPosition(JLabel.TOP);
    jPanel2.setPreferredSize(new Dimension(175, 28));
    jPanel2.setLayout(borderLayout4);
    cancelButton.setMnemonic('C');
    cancelButton.setText("Close");
    cancelButton.addActionListener(new
                                   com.velvedex.aen.AenHistoricalView_cancelButton_actionAdapter(this));

    jPanel4.setLayout(borderLayout5);
    jPanel5.setLayout(borderLayout6);
    jLabel3.setBorder(null);
    jLabel3.setHTMLFileName(AEN_PROPERTIES_HISTORY_FILE_NAME);
    jLabel3.setBackground(Color.white);
    jLabel3.setDefaultImage("resources/about24.gif");
    jLabel3.setHeadingText("Historical Data Viewer");
    jPanel6.setLayout(borderLayout7);
    jPanel6.setShaded(true);
    jPanel6.setFillDirection(JmShadedPanel.TOP_LEFT_BOTTOM_RIGHT);
    jPanel6.setTaskFill(true);
    jPanel7.setLayout(borderLayout8);
    jPanel7.setPreferredSize(new Dimension(230, 32));
    this.add(tableHolderPanel, BorderLayout.CENTER);
    this.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jPanel2, BorderLayout.EAST);
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    jPanel2.add(clearHistoryButtom, BorderLayout.CENTER);
    jPanel2.add(cancelButton, BorderLayout.EAST);
    jPanel3.add(historySize, BorderLayout.CENTER);
    this.add(jPanel7, BorderLayout.NORTH);
    jPanel4.add(jScrollPane1, BorderLayout.CENTER);
    jPanel4.add(jPanel6, BorderLayout.NORTH);
    jScrollPane1.getViewport().add(jPanel5);
    jPanel5.add(jList1, BorderLayout.CENTER);
    jPanel6.add(jLabel1, BorderLayout.CENTER);

    jPanel7.add(jLabel3, BorderLayout.CENTER);
  }

  public int getMaxHistory() {
    return maxHistory;
  }

  public int getMaxAge() {
    return maxAge;
  }

  public void setMaxHistory(int maxHistory) {
    this.maxHistory = maxHistory;
    trimData();
  }

  public void setMaxAge(int maxAge) {
    this.maxAge = maxAge;
  }

  /**
   * ensureCapacity only grows storage; rows above a lowered cap remain until the next processEvent
   * trims them.
   */
  public void trimData() {
    dataValues.ensureCapacity(maxHistory);
  }

  /**
   * Existing rows are not reordered; only where new rows go and which end is trimmed changes.
   */
  public void setTopDown(boolean fromtop) {
    this.topDownMode = fromtop;
  }

  public AenDialog getDialog() {
    return dialog;
  }

  public boolean isTopDownMode() {
    return topDownMode;
  }

  /**
   * Archiving needs alsoArchive and debug mode, and archiveHistory also needs history maintenance
   * on; the shared model is cleared either way.
   */
  public void eraseHistory(boolean alsoArchive) {
    if (alsoArchive) {
      if (AenApplicationContext.isDebugMode()) {
        archiveHistory();
      }
    }
    dataValues.clear();
  }

  /**
   * Needs a selected row and a double click; only events from the alerts.status table go to the
   * launch manager, under the key "appliation.launch.msg".
   */
  public void tableHolderPanel_mouseClicked(MouseEvent e) {
    int row = historyKeeper.getSelectedIndex();
    if (row == -1) {
      return;
    }
    else {
      if (e.getClickCount() == 2) {
        AenTimedEvent atEvent = (AenTimedEvent)
            historyKeeper.getModel().getElementAt(row);

        if (atEvent != null) {
          if (atEvent.getEvent().getTableName().equals("alerts.status")) {
            TypedHashtable launchPack = new TypedHashtable(
                "launch package (AenTimedEvent)");

            launchPack.put("appliation.launch.msg",
                           atEvent);
            AenApplicationContext.getLaunchManager().launchApplication(launchPack);
          }
          else {
            AenApplicationContext.showInformation("Data Check",
                                                  "Can not perform a 'Link to' operation on data from a non alerts.status table.");

          }
        }
      }
    }
  }

  /**
   * Saves the model as <userRoot>/.arc<millis>.buffer, which archive() then zips into the arc
   * folder and deletes.
   */
  public void archiveHistory() {
    if (AenApplicationContext.maintainingHistory()) {
      Date toDay = Calendar.getInstance().getTime();
      Hashtable archive_buffer = new Hashtable();
      dataValues.trimToSize();
      archive_buffer.put("data", dataValues);

      String fileName = FILE_PREFIX + toDay.getTime() + FILE_SUFFIX;
      Lib.saveUserHashtable(archive_buffer, fileName);
      archive(fileName);
    }
  }

  /**
   * Invalidates, then revalidates the list and scroll pane so a new layout pass is queued after
   * rows change.
   */
  public void refresh() {
    this.invalidate();
    jScrollPane1.invalidate();
    historyKeeper.invalidate();
    historyKeeper.revalidate();
    jScrollPane1.revalidate();
  }

  /**
   * Deleting history.buffer as well leaves loadData nothing to reload on the next start.
   */
  public void clearHistoryButtom_actionPerformed(ActionEvent e) {
    AenApplicationContext.eraseHistory();
    eraseLastHistoryFile();
  }

  public void cancelButton_actionPerformed(ActionEvent e) {
    dialog.dispose();

  }
}
