/*
 * Builds a panel where a host name is typed and resolved to a dotted IP address, with an extra
 * caller-added label/component row possible below. The lookup button goes through the adapter to
 * searchButton_actionPerformed, which resolves the name with InetAddress and writes the name and
 * address back, or falls back to DEF_IP. The address itself lives in the IPAddressLabel field;
 * setAddressString pads octets through formatString before handing them over. A GridBagLayout
 * keeps a weighted spacer in the last row, and addField relies on layoutRows to insert rows just
 * above it. Key listeners are also kept in a copy-on-write Vector so the fire methods can
 * re-dispatch events.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JmIPPanel
    extends JPanel
{
  /**
   * Fallback text returned by formatString on bad input and written to the address field whenever
   * a lookup fails.
   */
  String DEF_IP = "000.000.000.000";
  /**
   * Searched with indexOf(int) in editingKey, so a key code matches when it equals the character
   * code of a digit.
   */
  String numbers = "0123456789";
  /**
   * Holds the padded text last passed to setAddressString; getAddressString reads the address
   * field instead.
   */
  private String addressString;

  /**
   * Mirrors the host-name text field; getHostName refreshes it from the field on every call.
   */
  private String hostName;

  JLabel
      hostNameLabel = new JLabel("Host Name: ");

  JTextField
      hostNameTextField = new JTextField();

  JLabel
      ipAddressLabel = new JLabel("IP Address: ");

  IPAddressLabel
      ipAddressField = new IPAddressLabel();

  JButton
      searchButton;

  ImageIcon
      lookupImage =
      IconLib.loadImageIcon("resources/smallbins.gif");

  /**
   * Empty component that absorbs leftover height; it always sits in row layoutRows - 1 and
   * addField moves it down one row per call.
   */
  JComponent
      spacer = new JComponent()
      {
      };

  /**
   * jbInit raises this to 3, with the spacer in row 2; each addField call adds one.
   */
  private int
      layoutRows = 0;

  /**
   * Any failure while building the layout is printed and swallowed, so the constructor can return
   * a partly built panel.
   */
  public JmIPPanel()
  {
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Changes only the caption in front of the address, not the address.
   */
  public void setIpAddressLabel(String iplabe)
  {
    ipAddressLabel.setText(iplabe);
  }

  /**
   * Returns false only for a parsable value above maxValue, after showing a dialog; for example
   * "300" with 255 is rejected, while "abc" or "" lands in the catch and returns true.
   */
  boolean checkValidBytes(String temp, int maxValue)
  {
int i = 0;
try {
	Integer integer1 = null;
	integer1 = new Integer(temp.trim());
    i = integer1.intValue();
	// The message always names the range 0 to 255, whatever maxValue is.
	if (i > maxValue) {
      showInvalidBytes(i + " is not a valid entry. " +
						   " Please specify a value between 0 and 255");
	}
} catch (NumberFormatException numberformatexception) {
	return true;
}
	  return !( i > maxValue);
  }

  void showInvalidBytes(String whyFailed)
  {
    ShowDialog.showMessage(null, "", whyFailed, true);
  }

  boolean checkAddress()
  {
    // Returns false without inspecting anything; its one caller ignores the result.
    return false;
  }

  /**
   * Returns false for Enter and for key codes that match a digit character, true for any other
   * key.
   */
  boolean editingKey(KeyEvent ke)
  {
    // VK_0 to VK_9 share codes with '0' to '9', so top-row digits match; numeric keypad codes such
    // as VK_NUMPAD0 do not.
    boolean isNumber = numbers.indexOf(ke.getKeyCode()) > -1;

    if (ke.getKeyCode() == KeyEvent.VK_ENTER)
      return false;
    return !isNumber;

  }

   void jFormattedTextField1_keyReleased(KeyEvent e)
   {
     // Enter is forwarded to the listeners kept in keyListeners before checkAddress runs.
     if (e.getKeyCode() == KeyEvent.VK_ENTER)
    fireKeyReleased(e);
     if (!editingKey(e))
     {
       checkAddress();
     }
   }

  /**
   * pad
   *
   * @param base String
   * @param pad char
   * @param upToLength int
   * @return String
   */
  String pad(String base, char pad, int upToLength)
  {

    // Prepends pad until the length reaches upToLength, so pad("7", '0', 3) gives "007"; a longer
    // base comes back unchanged.
    for (int i = base.length(); i < upToLength; i++)
    {
      base = pad + base;
    }
    return base;
  }

  /**
   * convertByteTo3CharString
   *
   * @param inValue byte
   * @return String
   */
  String convertByteTo3CharString(byte inValue)
  {
    String byteStr = "";
    // Goes through a decimal string to an int, then adds up to two leading zeros: 7 becomes "007"
    // and 42 becomes "042".
    int b = new Integer(inValue + "").intValue();

    byteStr = b + "";
    if (byteStr.length() == 1)
      byteStr = "0" + byteStr;

    if (byteStr.length() == 2)
      byteStr = "0" + byteStr;

    return byteStr;
  }

  public void setEditable(boolean b)
  {
    // Only the host-name field is affected; the address field and lookup button stay as they are.
    hostNameTextField.setEditable(b);
  }

  /**
   * setInetAddress
   *
   * @param s String
   */
  public void setInetAddress(String s)
  {
    // Passes the text through unpadded; setAddressString pads it first.
    ipAddressField.setAddress(s);

  }

  /**
   * getInetAddress
   *
   * @return String
   */
  public String getInetAddress()
  {
    return ipAddressField.getAddress();
  }

  /**
   * Needs exactly four dot-separated tokens, otherwise returns DEF_IP.
   */
  String formatString(String addressString)
  {
    String selection = "";
    try
    {
      String[] mytoks = Lib.tokenize(addressString, ".");
      if (mytoks == null)
      {
        return DEF_IP;
      }
      if (mytoks.length != 4)
      {
        return DEF_IP;
      }

      for (int i = 0; i < mytoks.length; i++)
      {
        selection = "";
        if (mytoks[i].length() < 3)
          mytoks[i] = "0" + mytoks[i];
        if (mytoks[i].length() < 2)
          mytoks[i] = "0" + mytoks[i];
      }
      // Assigns to the parameter, not to the field of the same name.
      addressString =
          mytoks[0] + "." + mytoks[1] + "." + mytoks[2] + "." + mytoks[3];
      return addressString;
    }
    catch (Exception ex)
    {
      // Any exception while splitting or padding is printed and turned into DEF_IP.
      ex.printStackTrace();
      return DEF_IP;
    }
  }

  /**
   * setAddressString
   *
   * @param _addressString String
   */
  public void setAddressString(String _addressString)
  {
    // Stores the padded form and pushes it into the address field.
    addressString = formatString(_addressString);
    setInetAddress(addressString);
  }

  /**
   * getAddressString
   *
   * @return String
   */
  public String getAddressString()
  {
    return ipAddressField.getAddress();
  }

  /**
   * Copy-on-write list: add and remove swap in a changed clone while holding the lock, so the fire
   * methods can iterate whatever Vector they read without locking. Being transient, it is null
   * after deserialization, which the fire methods check for.
   */
  transient private Vector keyListeners;


  /**
   * removeKeyListener
   *
   * @param kl KeyListener
   */
  synchronized public void removeKeyListener(KeyListener kl)
  {
    // The superclass list is updated before the Vector, even when the listener is not in the
    // Vector.
    super.removeKeyListener(kl);
    if ((keyListeners != null) && keyListeners.contains(kl))
    {
      Vector mklv = (Vector) keyListeners.clone();
      mklv.removeElement(kl);
      keyListeners = mklv;
    }
  }

  synchronized public void addKeyListener(KeyListener kl)
  {
    super.addKeyListener(kl);
    // The first registration creates a Vector of capacity 2; later ones clone the current Vector.
    Vector mklv = (keyListeners == null) ? new Vector(2) :
        (Vector) keyListeners.clone();

    // The Vector skips duplicates, but the superclass call above has already run for them.
    if (!mklv.contains(kl))
    {
      mklv.addElement(kl);
      keyListeners = mklv;
    }
  }

  protected void fireKeyTyped(KeyEvent ke)
  {
    if (keyListeners != null)
    {
      // The reference is read once, so listeners added or removed during dispatch do not change
      // this loop.
      Vector listeners = keyListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++)
        ((KeyListener) listeners.elementAt(i)).keyTyped(ke);
    }
  }

  protected void fireKeyPressed(KeyEvent ke)
  {
    if (keyListeners != null)
    {
      Vector listeners = keyListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++)
        ((KeyListener) listeners.elementAt(i)).keyPressed(ke);
    }
  }

  protected void fireKeyReleased(KeyEvent ke)
  {
    if (keyListeners != null)
    {
      Vector listeners = keyListeners;
      int count = listeners.size();

      for (int i = 0; i < count; i++)
      {
        ((KeyListener) listeners.elementAt(i)).keyReleased(ke);
      }
    }
  }

  /**
   * Resolves the text in the host-name field; an empty field leaves ip null, the null pointer is
   * caught and the address is reset to DEF_IP. An unresolvable name throws UnknownHostException to
   * the caller.
   */
  public void tryAndFillInIPAddress() throws java.net.UnknownHostException
  {
    InetAddress ip =
        null;
    if (getHostName() != null && getHostName().length() > 0)
      ip = InetAddress.getByName(getHostName());
    try
    {
      setInetAddress(ip.getHostAddress() + "");
      setHostName(ip.getHostName());
    }
    catch (NullPointerException ex)
    {
      setInetAddress(DEF_IP);
    }

  }

  /**
   * actionPerformed
   *
   * @param e ActionEvent
   */
  void searchButton_actionPerformed(ActionEvent e)
  {
    try
    {
      InetAddress ip =
          null;
      String hostname = null;
      // getHostName also trims the field text and writes it back.
      if (getHostName().length() > 0)
        hostname = getHostName();
      else
        hostname = ShowDialog.getInput(null, "IPAddress Lookup",
                                       "Lookup IP Address for :");
      // A null result from the prompt leaves ip null, which the catch below turns into DEF_IP and
      // an empty host name.
      if (hostname != null)
        ip = InetAddress.getByName(hostname);
      try
      {
        setHostName(ip.getHostName());
        setInetAddress(ip.getHostAddress() + "");
      }
      catch (NullPointerException ex)
      {
        setInetAddress(DEF_IP);
        setHostName("");
      }
    }
    catch (java.net.UnknownHostException exc)
    {
      // For a name that cannot be resolved, the user is warned and only the address is reset; the
      // typed host name stays.
      ShowDialog.showWarning(null, "IP Address Lookup ",
                             "Could not resolve host name");
      setInetAddress(DEF_IP);
    }
  }

  /**
   * getHostName
   *
   * @return String
   */
  public String getHostName()
  {
    // Trims the field text and writes it back, so "  srv1 " turns into "srv1" in the field as
    // well.
    hostName = hostNameTextField.getText().trim();
    setHostName(hostName);
    return hostName;
  }

  /**
   * setHostName
   *
   * @param _hostName String
   */
  public void setHostName(String _hostName)
  {
    hostName = _hostName;
    hostNameTextField.setText(hostName);
  }

  public void addField(JLabel label, JComponent component)
  {
    ( (GridBagLayout) getLayout()).getConstraints(spacer);
    // The spacer is removed and re-added one row lower so it stays last; after jbInit the first
    // call puts the new row at 2, the spacer at 3 and raises layoutRows to 4.
    remove(spacer);
    // Insert field at row before spacer
    add(label, new GridBagConstraints(0, layoutRows - 1, 1, 1, 0.01, 0.01,
                                      GridBagConstraints.NORTHWEST,
                                      GridBagConstraints.NONE,
                                      new Insets(5, 5, 0, 0), 1, 1));
    add(component, new GridBagConstraints(1, layoutRows - 1, 1, 1, 0.01, 0.01,
                                    GridBagConstraints.NORTHWEST,
                                    GridBagConstraints.BOTH,
                                    new Insets(5, 5, 10, 5), 1, 1));
    add(spacer, new GridBagConstraints(0, layoutRows, 4, 1, 100.0, 100.0,
                                         GridBagConstraints.NORTHWEST,
                                         GridBagConstraints.BOTH,
                                         new Insets(0, 0, 0, 0), 1, 1));
    layoutRows++;
  }

  private void jbInit()
      throws Exception
  {
    searchButton = new JButton()
    {
      // Keep the lookup button tight around its icon.
      public Insets getInsets()
      {
        int inset = 2;
        return new Insets(inset, inset, inset, inset);
      }

      // Gives the margin the same 2-pixel insets as the border area.
      public Insets getMargin()
      {
        return getInsets();
      }
    };
    searchButton.setOpaque(false);

    searchButton.setToolTipText("Lookup IP Address");
    searchButton.setIcon(lookupImage);
    searchButton.setText("");
    // Clicks are routed through the adapter class to searchButton_actionPerformed.
    searchButton.addActionListener(new JmIPPanel_searchButton_actionAdapter(this));

    hostNameTextField.setColumns(32);
    this.setLayout(new GridBagLayout());

    // Host Name row
    this.add(hostNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.01, 0.01,
                                                   GridBagConstraints.NORTHWEST,
                                                   GridBagConstraints.NONE,
                                                   new Insets(5, 5, 0, 0), 1, 1));
    // The host-name field spans columns 1 and 2, above both the address field and the lookup
    // button.
    this.add(hostNameTextField, new GridBagConstraints(1, 0, 2, 1, 0.01, 0.01,
                                                       GridBagConstraints.NORTHWEST,
                                                       GridBagConstraints.
                                                       BOTH,
                                                       new Insets(5, 5, 10, 5),
                                                       1, 1));
    layoutRows++;
    // IP Address row
    this.add(ipAddressLabel, new GridBagConstraints(0, 1, 1, 1, 0.01, 0.01,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), 1, 1));
    this.add(ipAddressField, new GridBagConstraints(1, 1, 1, 1, 0.01, 0.01,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH,
        new Insets(5, 5, 10, 5), 1, 1));
    this.add(searchButton, new GridBagConstraints(2, 1, 1, 1, 0.01, 0.01,
                                                  GridBagConstraints.NORTHWEST,
                                                  GridBagConstraints.VERTICAL,
                                                  new Insets(5, 0, 10, 5), 1,
                                                  1));
    // Filler in column 4 with weightx 100 takes the extra width, so the fields keep their
    // preferred width at the left.
    this.add(new JComponent()
    {
    }
             , new GridBagConstraints(4, 1, 1, 1, 100.0, 0.01,
                                      GridBagConstraints.NORTHWEST,
                                      GridBagConstraints.BOTH,
                                      new Insets(0, 0, 0, 0),
                                      1, 1));
    layoutRows++;

    // Spacer at the end
    this.add(spacer, new GridBagConstraints(0, 2, 4, 1, 0.01, 100.0,
                                            GridBagConstraints.NORTHWEST,
                                            GridBagConstraints.BOTH,
                                            new Insets(0, 0, 0, 0), 1, 1));
    // layoutRows is now 3, matching the three rows 0 to 2 in use.
    layoutRows++;
  }
}
