package com.velvedex.swing;

import com.velvedex.common.repository.util.Lib;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Panel of four text fields, with dot labels between them, for editing a dotted address. Each
 * field takes at most three digits with a value of 0..255.
 */
public class IPAddressLabel
    extends JPanel
{
  JTextField[] ipfield = new JTextField[4];

  public IPAddressLabel ()
  {
    init ();
  }


  public void setAddress (String address)
  {
    if (address == null || address.trim ().length () == 0)
    {
      for (int i = 0; i < 4; i++)
        ipfield[i].setText ("");
      return;
    } // end if

    StringTokenizer tk = new StringTokenizer (address, ".", true);
    String v;

    for (int i = 0; i < 4; i++)
    {
      v = "";
      if (tk.hasMoreTokens ())
      {
        v = tk.nextToken ();
        if (v.equals ("."))
        {
          if (tk.hasMoreTokens ())
            v = tk.nextToken ();
          else
            v = "";
        } // end if
      }// end if
      ipfield[i].setText (v);
    }// end for
  }// end setAddress



  public String getAddress ()
  {
    String addr = "";
    // build the dotted string, empty fields count as 0
    for (int i = 0; i < 4; i++)
    {
      if (i != 0)
        addr = addr + ".";
      String text = ipfield[i].getText ();
      if (text == null || text.trim ().equals (""))
      {
        text = "0";
      } //end if
      addr = addr + text;
    }// end for
    return addr;
  }

  protected void fireAddressChanged (String old, String newBuild)
  {
    firePropertyChange ("AddressChanged", old, newBuild);
  }

  /**
   * Minimum equals preferred, so layouts never squeeze the four 3-column fields.
   */
  public final Dimension getMinimumSize ()
  {
    return getPreferredSize ();
  }

  public final void setEnabled (boolean val)
  {
    // Disabled, the fields take the parent's background. Before the panel is added there is no
    // parent, and a null background shows the parent's once it is added.
    Color c = (val ? Color.white : getParent () == null ? null : getParent ().getBackground ());
    for (int i = 0; i < 4; i++)
    {
      ipfield[i].setBackground (c);
      ipfield[i].setEnabled (val);
    }

    setBackground (c);

    super.setEnabled (val);
  }

// make the caret going to previous field
  private void previousField (int i)
  {
    // if not first one
    if (i > 0)
    {
      ipfield[i - 1].setCaretPosition (ipfield[i - 1].getText ().length ());
      ipfield[i - 1].requestFocus ();
    }
  }

//advance to the next field
  private boolean nextField (int i, boolean select)
  {
    if (i < ipfield.length - 1)
    {
      ipfield[i + 1].setCaretPosition (0);
      ipfield[i + 1].requestFocus ();
      if (select)
        ipfield[i + 1].selectAll ();
      return true;
    } // at last one
    else
      return false;
  }

  private void init ()
  {
    setBackground (Color.white);
    setOpaque (true);
    setBorder (new BevelBorder (BevelBorder.LOWERED));

    setLayout (new GridBagLayout ());

    for (int i = 0; i < ipfield.length; i++)
    {
      ipfield[i] = new JTextField (3);
      ipfield[i].setBorder (null);

      // center the text of the field
      ipfield[i].setHorizontalAlignment (SwingConstants.CENTER);

      // restricted ip document
      ipfield[i].setDocument (new IPDocument (i));

      // deal with the backspace
      ipfield[i].addKeyListener (new BackspaceListener (i));

      // fields after the first are no focus cycle roots
      if (i > 0)
        ipfield[i].setFocusCycleRoot (false);

      // Fields sit in even grid columns 0, 2, 4, 6 and dots in odd columns 1, 3, 5. Weight 100
      // against 0.01 gives nearly all extra width to the fields.
      add (ipfield[i], new GridBagConstraints (i * 2, 0, 1, 1, 100, 0.01,
          GridBagConstraints.CENTER,
          GridBagConstraints.BOTH, new Insets (0, 0, 0, 0),
          1, 1));
    }// end for

    for (int i = 0; i < 3; i++)
    {
      JLabel dot = new JLabel (".");
      add (dot, new GridBagConstraints (i * 2 + 1, 0, 1, 1, 0.01, 0.01,
          GridBagConstraints.CENTER, GridBagConstraints.BOTH,
          new Insets (0, 0, 0, 0), 1, 1));
    }
  }

  class IPDocument
      extends PlainDocument
  {
    private int index;

    public IPDocument (int i)
    {
      index = i;
    }

    /**
     * Checks each character in turn and inserts it separately, so getLength() grows during the
     * loop. A rejected character beeps and returns without firing a change, and characters already
     * inserted by this call stay. For example, with "25" in the field, "6" makes 256 and is
     * rejected; "5" makes 255 and moves to the next field.
     */
    public void insertString (int offset, String string, AttributeSet attr)
        throws BadLocationException
    {
      // Captured before any change so the event carries the prior address.
      String old = IPAddressLabel.this.getAddress ();
      // forget null
      if (string == null)
        return;

      char[] oneword = string.toCharArray ();

      StringBuffer intstr = new StringBuffer (getText (0, getLength ()));
      for (int i = 0; i < oneword.length; i++)
      {
        intstr.insert (offset + i, oneword[i]);
        if (oneword[i] == '.')
        {
          // in case you type '.' and do not insert anything, ignore it
          if (getLength () == 0)
            return;

          // else advance to next field
          nextField (index, true);
          break;
        }
        // restricted to numbers
        else if (oneword[i] < '0' || oneword[i] > '9' || getLength () == 3)
        {
          Toolkit.getDefaultToolkit ().beep ();
          return;
        }
        else if (Integer.parseInt (intstr.toString ()) > 255)
        {
          Toolkit.getDefaultToolkit ().beep ();
          return;
        }

        // A third digit typed at the end fills the field, so focus moves on with the next field
        // selected.
        if (intstr.length () == 3 && offset + i == 2)
        {
          super.insertString (offset + i, new String (oneword, i, 1), attr);
          nextField (index, true);
          break;
        } // continue insert
        super.insertString (offset + i, new String (oneword, i, 1), attr);
      }
      IPAddressLabel.this.fireAddressChanged (old, IPAddressLabel.this.getAddress ());
    }

    public void remove (int offs, int len)
    {
      String old = IPAddressLabel.this.getAddress ();
      try
      {
        // Failures are logged, not thrown, and no change event fires for them.
        super.remove (offs, len);
        IPAddressLabel.this.fireAddressChanged (old,
            IPAddressLabel.this.getAddress ());
      }//end try
      catch (Exception e)
      {
        Lib.log (
            Lib.WARNING, "IPAddressLabel::Remove ", e);
      }
    } // end remove
  } // end IPDocument


  class BackspaceListener
      implements KeyListener
  {
    private int index;

    BackspaceListener (int i)
    {
      index = i;
    }

    public void keyTyped (KeyEvent k)
    {
      // move to the previous only caret at the very beggining
      // and backspace pressed
      if ('\b' == k.getKeyChar ())
      {
        if (ipfield[index].getCaretPosition () == 0)
        {
          previousField (index);
          k.consume ();
        } // end if caret is at position 0
      }
    }

    public void keyPressed (KeyEvent k)
    {
      // Focus crosses to the neighbouring field only when the caret is at the matching edge.
      if (KeyEvent.VK_RIGHT == k.getKeyCode ()
          && ipfield[index].getCaretPosition () == ipfield[index].
          getText ().length ())
        nextField (index, false);

      if (KeyEvent.VK_LEFT == k.getKeyCode ()
          && ipfield[index].getCaretPosition () == 0)
        previousField (index);
    }

    public void keyReleased (KeyEvent k) {}
  }

  public static void main (String[] args)
      throws Exception
  {
    IPAddressLabel i = new IPAddressLabel ();
    JFrame fr = new JFrame ();
    fr.getContentPane ().setLayout (new FlowLayout ());
    fr.getContentPane ().add (i);
    fr.pack ();
    fr.setVisible (true);
  }
}
