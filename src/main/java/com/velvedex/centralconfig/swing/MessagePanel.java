/*
 * Read-only message log: updateText appends each message to the end of a JTextPane in one of the
 * named styles that initStylesForTextPane registers, and a popup-trigger click offers to clear the
 * whole log. The int constants are indexes into initStyles, so their order and the names there
 * must stay in step. The four icon levels insert an icon followed by the text in a plain style,
 * while the other styles write one text line. The constructor must run jbInit before
 * initStylesForTextPane, because textPane is created there.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class MessagePanel
    extends JmPanel {
  JScrollPane jScrollPane1 = null;
  JTextPane textPane = null;
  JPopupMenu jPopupMenu1 = null;
  JMenuItem clearMessagesMenuItem = null;
  final ImageIcon debugImage = IconLib.getImageIcon("resources/debug.gif");
  final ImageIcon messageImage = IconLib.getImageIcon("resources/mb.gif");
  final ImageIcon infoImage = IconLib.getImageIcon("resources/info.gif");
  final ImageIcon warningImage = IconLib.getImageIcon("resources/error16x16.gif");
  /**
   * Index i holds the style name for constant i (DEBUG 0 through HUD 10); updateText reads names
   * from here, so a new style needs both a name here and a matching constant.
   */
  String[] initStyles = {
      "debug", "message", "info", "warning", "small", "italic", "regular", "bold", "large", "inverse", "hud"};

  public final static int DEBUG = 0;
  public final static int MESSAGE = 1;
  public final static int INFO = 2;
  public final static int WARNING = 3;
  public final static int SMALL = 4;
  public final static int ITALIC = 5;
  public final static int REGULAR = 6;
  public final static int BOLD = 7;

  public final static int LARGE = 8;
  public final static int INVERSE = 9;
  public final static int HUD = 10;
  BorderLayout borderLayout1 = new BorderLayout();

  public MessagePanel() {
    try {
      jbInit();
      setTabLabel("Messages");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    initStylesForTextPane(textPane);
  }

  /**
   * Expects one of the constants: HUD is dropped, any value above HUD is written as BOLD, and
   * DEBUG through WARNING take the icon branch.
   */
  public void updateText(int style, String message) {

    Document doc = textPane.getDocument();

    // With eleven names this is index 10, HUD, so HUD messages never reach the pane.
    if (style == initStyles.length - 1) {
      return;
    }

    // Any index reaching here above 9 is 11 or more, for example 15, and is shown in the "bold"
    // style.
    if (style > initStyles.length - 2) {
      style = BOLD;
    }

    try {
      if (style <= WARNING) {
        // icon styles are followed by the text in the matching plain style
        doc.insertString(doc.getLength(), " ",
                         textPane.getStyle(initStyles[style]));
        // The plain text style sits four places further on: DEBUG 0 becomes SMALL 4, MESSAGE
        // becomes ITALIC, INFO becomes REGULAR and WARNING becomes BOLD; the space inserted just
        // before carries only the icon, and this branch adds no newline.
        style += 4;
        if (style > initStyles.length - 2) {
          style = BOLD;
        }
        doc.insertString(doc.getLength(), " " + message,
                         textPane.getStyle(initStyles[style]));
      }
      else {
        // Only this branch ends the entry with a newline.
        doc.insertString(doc.getLength(), message + "\n",
                         textPane.getStyle(initStyles[style]));
      }

      // Keeps the caret at the end so the scroll pane follows the newest text.
      textPane.setCaretPosition(doc.getLength());

      Dimension d = textPane.getSize(); //repaint fix
      textPane.resize( (int) (d.getWidth() + 1), (int) d.getHeight());

    }
    catch (BadLocationException e) {
      // A failed insert is logged as a warning and the message is lost; the finally block still
      // repaints.
      Lib.log(Logger.WARN, "MessagePanel couldn't insert initial text " + (message) +
              " " + e.getMessage());
    }
    finally {
      textPane.repaint();
      this.repaint();

    }
  } //updateText

  void setText(String s) {
    textPane.setText(s);

  }

  /**
   * Every style added here resolves through "regular" to the default StyleContext style, so any
   * attribute a style does not set comes from there.
   */
  protected void initStylesForTextPane(JTextPane jTextPane1) {
    //create the regular style
    Style defaultStyle = StyleContext.getDefaultStyleContext().getStyle(
        StyleContext.DEFAULT_STYLE);
    Style regular = jTextPane1.addStyle("regular", defaultStyle);
    // The SansSerif family is set on the shared default style, not on "regular"; all the styles
    // added here inherit it through their parents.
    StyleConstants.setFontFamily(defaultStyle, "SansSerif");

    Style italic = jTextPane1.addStyle("italic", regular);
    StyleConstants.setItalic(italic, true);
    StyleConstants.setForeground(italic, Color.black);

    Style boldred = jTextPane1.addStyle("bold", regular);
    StyleConstants.setBold(boldred, true);

    Style inverse = jTextPane1.addStyle("inverse", regular);
    StyleConstants.setBold(inverse, true);
    StyleConstants.setForeground(inverse, Color.yellow);
    StyleConstants.setBackground(inverse, Color.black);

    Style small = jTextPane1.addStyle("small", regular);
    StyleConstants.setFontSize(small, 10);
    StyleConstants.setForeground(small, Color.blue);

    // The four icon styles share size 10 and blue text and differ only in the icon, which is drawn
    // in place of the text it is applied to.
    Style debug = jTextPane1.addStyle("debug", regular);
    StyleConstants.setFontSize(debug, 10);
    StyleConstants.setForeground(debug, Color.blue);
    StyleConstants.setIcon(debug, debugImage);

    Style message = jTextPane1.addStyle("message", regular);
    StyleConstants.setFontSize(message, 10);
    StyleConstants.setForeground(message, Color.blue);
    StyleConstants.setIcon(message, messageImage);

    Style info = jTextPane1.addStyle("info", regular);
    StyleConstants.setFontSize(info, 10);
    StyleConstants.setForeground(info, Color.blue);
    StyleConstants.setIcon(info, infoImage);

    Style warning = jTextPane1.addStyle("warning", regular);
    StyleConstants.setFontSize(warning, 10);
    StyleConstants.setForeground(warning, Color.blue);
    StyleConstants.setIcon(warning, warningImage);

    Style large = jTextPane1.addStyle("large", regular);
    StyleConstants.setFontSize(large, 16);
    StyleConstants.setForeground(large, Color.red);

    Style hud = jTextPane1.addStyle("hud", regular);
    StyleConstants.setFontSize(hud, 10);
    StyleConstants.setForeground(hud, Color.darkGray);

  }

  /**
   * The non-editable text pane sits in a borderless scroll pane that fills the panel, and a mouse
   * release on it may open the popup holding the single Clear Messages item.
   */
  private void jbInit() throws Exception {
    jScrollPane1 = new JScrollPane();
    textPane = new JTextPane();
    jPopupMenu1 = new JPopupMenu();
    clearMessagesMenuItem = new JMenuItem();

    setLayout(borderLayout1);

    textPane.setBorder(null);
    textPane.setEditable(false);
    textPane.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseReleased(MouseEvent e) {
        textPane_mouseReleased(e);
      }
    });

    clearMessagesMenuItem.setMnemonic('C');
    clearMessagesMenuItem.setText("Clear Messages");
    clearMessagesMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clearMessagesMenuItem_actionPerformed(e);
      }
    });

    jScrollPane1.setBorder(null);
    this.setOpaque(false);

    jPopupMenu1.add(clearMessagesMenuItem);
    add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(textPane, null);
  }

  /**
   * Removes all logged text, icons included.
   */
  void clearMessagesMenuItem_actionPerformed(ActionEvent e) {
    textPane.setText("");
  }

  void jTabbedPane1_mouseReleased(MouseEvent e) {
    if (e.isPopupTrigger()) {
      jPopupMenu1.show(textPane, e.getX(), e.getY());
    }
  }

  /**
   * Checked on release because on some platforms that is the event for which isPopupTrigger is
   * true.
   */
  void textPane_mouseReleased(MouseEvent e) {
    if (e.isPopupTrigger()) {
      jPopupMenu1.show(textPane, e.getX(), e.getY());
    }
  }
}
