/*
 * Static helpers around JOptionPane for warnings, errors, information, yes/no questions, text
 * input and list choices, with the application frame as owner when no parent is given. Overloads
 * with a trailing boolean first ask okToShow whether the user has hidden the message. That table
 * is loaded lazily from hiddenMessages.hashtable, keyed by the string form of message.hashCode(),
 * and updated by the checkbox that installMessageDontShowFilter adds to a pane. For askYesNo and
 * getConfirmation the boolean is the answer returned for a hidden message; elsewhere it only
 * selects the overload.
 */
package com.velvedex.centralconfig.util;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmCheckBox;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class ShowDialog
{
  /**
   * Product id taken from OEM when the class loads; setApplicationRootName can replace it.
   */
  static String product = OEM.getProductId ();
  /**
   * Null until okToShow first runs; after that it holds hash strings as both keys and values.
   */
  static Hashtable messagesToNotShow = null;

  /**
   * Width passed to Lib.breakStrings for most message texts.
   */
  public static int maxStringLength = 120;
  /**
   * True from showConnecting until dontShowConnecting clears it.
   */
  static boolean connecting = false;

  static JOptionPane connectingOptionPane = null;

  public ShowDialog()
  {}

  /**
   * A null name leaves the current product id in place.
   */
  public static void setApplicationRootName(String prod)
  {
    if(prod != null)
      product = prod;
  }

  /**
   * Gives every dialog an owner, falling back to the application frame when the caller passes
   * null.
   */
  private static JFrame normaliseFrame(JFrame jf)
  {
    if(jf == null)
      return ConfigurationContext.getApplicationFrame();  

    return jf;
  }

  /*
   * This popup is designed to block the application, so if the parent is null,
   * use the default application frame.
   */
  public static void showWarning(JFrame jf, String title, String message)
  {
    JOptionPane jp = new JOptionPane();

    jf = normaliseFrame(jf);

    jp.setMessage(Lib.breakStrings(message, maxStringLength));
    jp.setMessageType(jp.WARNING_MESSAGE);

    JDialog jd = jp.createDialog(jf, title);

    jd.show();
  }

  /**
   * Unlike the three-argument overload, this shows the message without breakStrings wrapping and
   * adds the hide checkbox; check itself is not consulted.
   */
  public static void showWarning(JFrame jf, String title, String message, boolean check)
  {
      if( okToShow(message) )
      {
        JOptionPane jp = new JOptionPane();

        jf = normaliseFrame(jf);

        jp.setMessage(message);
        jp.setMessageType(jp.WARNING_MESSAGE);

        installMessageDontShowFilter(jp, message);

        JDialog jd = jp.createDialog(jf, title);

        jd.show();
      }
  }

  /**
   * Adds a checkbox to the pane whose toggle adds or removes the message's hash in
   * messagesToNotShow. It saves the table to hiddenMessages.hashtable at once, so the choice lasts
   * across runs. The box starts unticked each time a pane is built.
   */
  static void installMessageDontShowFilter(final JOptionPane jop, final String message)
  {
    final JmCheckBox keepHiddenCB = new JmCheckBox("Do not show this message again.");

    keepHiddenCB.setHorizontalTextPosition(SwingConstants.LEADING);
    keepHiddenCB.setHorizontalAlignment(SwingConstants.RIGHT);
    keepHiddenCB.setBounds(new Rectangle(56, 42, 331, 25));
    keepHiddenCB.setFocusPainted(false);
    keepHiddenCB.setMnemonic('n');
    keepHiddenCB.addActionListener(
             new ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          // The hash comes from the message given when the box was installed, so it matches the
          // text later passed to okToShow.

          // make sure the hidden message table has been loaded
          if(messagesToNotShow == null)
            okToShow(message);

          // Key and value are both the hash string because okToShow tests with Hashtable.contains,
          // which searches values; for example a hash of -123 is stored as "-123" mapped to
          // "-123".
          if(((JCheckBox)ae.getSource()).isSelected())
            messagesToNotShow.put(message.hashCode() + "", message.hashCode() + "");
          else
            messagesToNotShow.remove(message.hashCode() + "");

          Lib.saveUserHashtable(messagesToNotShow, "hiddenMessages.hashtable");
        }
      }
    );

    jop.add(keepHiddenCB);
  }

  /**
   * Opens a non-modal pane and returns at once. While the flag is set, later calls do nothing, so
   * only one connecting dialog exists at a time.
   */
  public static void showConnecting(JFrame jf, String title, String message)
  {
    if(connecting == false)
    {
      connecting = true;

      connectingOptionPane = new JOptionPane(Lib.breakStrings(message, maxStringLength));
      JDialog jd = connectingOptionPane.createDialog(normaliseFrame(jf), title);
      jd.setModal(false);
      jd.setVisible(true);
    }
  }

  /**
   * Clears the flag and disposes the window holding the pane. If the pane is not showing, the
   * reference is kept and no window is touched. Title and message are not used.
   */
  static void dontShowConnecting(String title, String message)
  {
    connecting = false;

    if(connectingOptionPane != null)
    {
      if(connectingOptionPane.isShowing())
      {
        SwingUtilities.getWindowAncestor(connectingOptionPane).dispose();
        connectingOptionPane = null;
      }
    }
  }

  /**
   * Shows the error only if the user has not hidden it; check plays no other part.
   */
  public static void showError(JFrame jf, String title, String message, boolean check)
  {
    if( okToShow(message) )
      showError(jf, title, message);
  }

  public static void showDialogError(JDialog parent, String title, String message, boolean check)
  {
    if( okToShow(message) )
      showDialogError(parent, title, message);
  }

  public static void showError(JFrame jf, String title, String message)
  {
    JOptionPane jp = new JOptionPane();

    jf = normaliseFrame(jf);

    jp.setMessage(Lib.breakStrings(message, maxStringLength));
    jp.setMessageType(jp.ERROR_MESSAGE);

    JDialog jd = jp.createDialog(jf, title);

    jd.show();
  }

  /**
   * Uses the given dialog as owner with no fallback to the application frame, and makes it
   * focusable again after the modal error closes.
   */
  public static void showDialogError(JDialog jf, String title, String message)
  {
    JOptionPane jp = new JOptionPane();

    jp.setMessage(Lib.breakStrings(message, maxStringLength));
    jp.setMessageType(jp.ERROR_MESSAGE);

    JDialog jd = jp.createDialog(jf, title);

    jd.show();
    jf.setFocusable(true);
  }

  /**
   * The hide checkbox is always added here, but this overload never consults okToShow; hiding
   * takes effect only through calls to the four-argument version.
   */
  public static void showMessage(JFrame jf, String title, String message)
  {
    JOptionPane jp = new JOptionPane();

    jf = normaliseFrame(jf);

    jp.setMessage(Lib.breakStrings(message, maxStringLength));
    jp.setMessageType(jp.INFORMATION_MESSAGE);

    installMessageDontShowFilter(jp, message);

    JDialog jd = jp.createDialog(jf, title);

    jd.show();
  }

  public static void showMessage(JFrame jf, String title, String message, boolean check)
  {
    if( okToShow(message) )
      showMessage(jf, title, message);
  }

  /*\
   * Display a yes/no prompt and return a Boolean indicating which
   *  option was selected.
  \*/
  public static boolean askYesNo(JFrame jf, String title, String message)
  {
    boolean result = false;
    int optionVal;

    JOptionPane jp = new JOptionPane();

    jf = normaliseFrame(jf);

    // Only YES yields true; NO, closing the window or any other value leave the default of false.
    optionVal = JOptionPane.showConfirmDialog(jf, Lib.breakStrings(message, maxStringLength), title, JOptionPane.YES_NO_OPTION);

    if(optionVal == JOptionPane.YES_OPTION)
      result = true;

    if(optionVal == JOptionPane.NO_OPTION)
      result = false;

    if(optionVal == JOptionPane.CLOSED_OPTION)
      result = false;

    return result;
  }

  /*\
   * Display a yes/no prompt and return a Boolean indicating which
   * option was selected.
  \*/
  public static boolean askYesNo(JFrame jf, String title, String message, boolean check)
  {
    // When the message is hidden the question is skipped and check is returned as the answer, so
    // each caller decides what a hidden question means.
    if( okToShow(message) )
    {
      boolean result = false;
      JOptionPane jp = new JOptionPane();
      int optionVal;

      jp.setOpaque(true);

      jf = normaliseFrame(jf);

      jp.setMessage(Lib.breakStrings(message, maxStringLength));
      jp.setMessageType(JOptionPane.QUESTION_MESSAGE);
      jp.setOptionType(JOptionPane.YES_NO_OPTION);

      installMessageDontShowFilter(jp, message);

      jp.createDialog(jf, title).show();
      // getValue holds the Integer of the pressed button, or a non-Integer such as null when the
      // window is closed; that case maps to CLOSED_OPTION and so to false.
      optionVal = jp.getValue() instanceof Integer ? ((Integer) jp.getValue()).intValue() : JOptionPane.CLOSED_OPTION;

      if(optionVal == JOptionPane.YES_OPTION)
        result = true;

      if(optionVal == JOptionPane.NO_OPTION)
        result = false;

      if(optionVal == JOptionPane.CLOSED_OPTION)
        result = false;

      return result;
    }
    else
      return check; // we want to return the given default value
  }

  public static boolean getConfirmation(JFrame jf, String title, String message)
  {
    boolean result = false;
    int optionVal;


    JOptionPane jp = new JOptionPane();

    jf = normaliseFrame(jf);

    installMessageDontShowFilter(jp, message);

    // This showConfirmDialog call offers Yes, No and Cancel; Cancel falls through to false, like
    // No.
    optionVal = JOptionPane.showConfirmDialog(jf, Lib.breakStrings(message, maxStringLength));

    if(optionVal == JOptionPane.YES_OPTION)
      result = true;

    if(optionVal == JOptionPane.NO_OPTION)
      result = false;

    if(optionVal == JOptionPane.CLOSED_OPTION)
      result = false;

    return result;
  }

  public static boolean getConfirmation(JFrame jf, String title, String message, boolean check)
  {
    if( okToShow(message) )
    {
      boolean result = false;

      jf = normaliseFrame(jf);

      JOptionPane jp = new JOptionPane();

      jp.setMessage(message);
      jp.setMessageType(JOptionPane.QUESTION_MESSAGE);
      // Only Yes returns true; No, Cancel or closing the window all return false.
      jp.setOptionType(JOptionPane.YES_NO_CANCEL_OPTION);

      installMessageDontShowFilter(jp, message);

      // The title shown is the look-and-feel's default option pane title.
      jp.createDialog(jf, UIManager.getString("OptionPane.titleText")).show();
      int optionVal = jp.getValue() instanceof Integer ? ((Integer) jp.getValue()).intValue() : JOptionPane.CLOSED_OPTION;

      if(optionVal == JOptionPane.YES_OPTION)
        result = true;

      if(optionVal == JOptionPane.NO_OPTION)
        result = false;

      if(optionVal == JOptionPane.CLOSED_OPTION)
        result = false;

      return result;
    }
    else
      return check; // we want to return the given default value
  }

  public static String getInput(JFrame jf, String title, String message)
  {
    jf = normaliseFrame(jf);

    return JOptionPane.showInputDialog(jf, Lib.breakStrings(message, maxStringLength), title, JOptionPane.QUESTION_MESSAGE);
  }

  /**
   * This showInputDialog overload takes no title, so the title goes in through the UIManager key
   * for the call and is restored afterwards, even after an exception. Returns the typed text, null
   * if cancelled, or "" if the call threw.
   */
  public static String getInput(JFrame jf, String title, String message, String initialValue)
  {
    String originalTitle = UIManager.getString("OptionPane.inputDialogTitle");
    String input = "";

    try
    {
      UIManager.put("OptionPane.inputDialogTitle", title);

      jf = normaliseFrame(jf);

      JOptionPane testOp = new JOptionPane();

      testOp.setInitialSelectionValue(initialValue);

      input = JOptionPane.showInputDialog(jf, Lib.breakStrings(message, maxStringLength), initialValue);

      UIManager.put("OptionPane.inputDialogTitle", originalTitle);
    }
    catch(Exception e)
    {
      UIManager.put("OptionPane.inputDialogTitle", originalTitle);
    }

    return input;
  }


  /**
   * Manual test that prints the items picked from a three-item list.
   */
  public static void main(String [] a)
  {
      Object [] result = getFromMany(null, "test", "get some", new Object[] {"aa a thing ", "ss", "dd"} );

      System.out.println( "here" );

      for(int i = 0; i < result.length; i++)
         System.out.println( "b " + result[i] );
  }

  /**
   * Builds a ListSelectionDialog for the objects and returns its getSelectedValues result.
   */
  public static Object [] getFromMany(JFrame jf, String title, String message, Object [] objects)
  {
    jf = normaliseFrame(jf);
    return new ListSelectionDialog(jf, title, true, message, objects).getSelectedValues();
  }

  public static Object getOneFromMany(JFrame jf, final String message, String title, Object[] options )
  {
    return getOneFromMany( jf, message, title, options, 0);
  }

  /**
   * The title goes through breakStrings while the message does not. selected must be a valid index
   * into options, so an empty array throws. Returns the chosen option, or null on cancel.
   */
  public static Object getOneFromMany(JFrame jf, final String message, String title, Object[] options, int selected)
  {
    jf = normaliseFrame(jf);

    return  JOptionPane.showInputDialog( jf,
                                          message,
                                          Lib.breakStrings( title, maxStringLength),
                                          JOptionPane.INFORMATION_MESSAGE,
                                          null,
                                          options,
                                          options[selected]
                                        );
  }

  /**
   * Loads the hidden-message table on first use; if reading yields null, an empty table is created
   * and saved at once. Returns false when the message's hash string is among the stored values;
   * for example a message whose hash is 42 is hidden once "42" has been stored.
   */
  public static boolean okToShow(String message)
  {
    if( messagesToNotShow == null )
    {
      messagesToNotShow = Lib.readUserHashtable("hiddenMessages.hashtable");

      if(messagesToNotShow == null)
      {
        messagesToNotShow = new Hashtable();
        Lib.saveUserHashtable(messagesToNotShow, "hiddenMessages.hashtable");
      }
    }

    return !messagesToNotShow.contains( message.hashCode() + "" );
  }
}
