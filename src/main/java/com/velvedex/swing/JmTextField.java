/*
 * Combines a prompt label, with its icon, and a text field in one panel, and filters keystrokes by
 * an input mode. An inner key listener checks the character of each field key event against the
 * mode. While transmission is on, it forwards accepted events to the key listeners added to this
 * panel and consumes the rest. Field action events are relayed to this panel's action listeners.
 * The constructor wires the listeners in buildTextInput before jbInit lays out the two components,
 * and disEngage undoes that wiring and empties the panel.
 */
package com.velvedex.swing;

import com.velvedex.common.repository.ui.IconLib;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class JmTextField
    extends JPanel
    implements ActionListener, KeyListener
{
    protected String imageName = "resources/entity.gif";
    /**
     * Initialised after imageName, so it loads the default name; jbInit puts it on the label,
     * which makes it the icon shown after construction.
     */
    final ImageIcon defaultIcon = IconLib.getImageIcon (imageName);
    private ImageIcon displayedImageIcon = null;
    
    public final static int ALPHANUMERIC = 0;
    public final static int ALPHA = 1;
    public final static int NUMERIC = 2;

    protected boolean imageVisible = true;
    private transient Vector actionListeners = null;
    private transient Vector keyPressedListeners = null;
    /**
     * Each add or remove swaps in a new Vector, so a fire loop keeps iterating the vector it
     * started with.
     */
    private transient Vector keyListeners = null;

    /**
     * While false, every key event from the field is consumed and none is forwarded, which blocks
     * typing.
     */
    private boolean transmiterOfEvents;
    private int mode;
    /**
     * Relays field action events, such as pressing Enter, to this panel's action listeners.
     */
    ActionListener entryTextFieldAL = new java.awt.event.ActionListener ()
    {
        public void actionPerformed (ActionEvent e)
        {
            fireActionPerformed (e);
        }
    };
    KeyListener entryTextFieldKL = new java.awt.event.KeyListener ()
    {
        // Consuming a rejected typed event keeps the field from inserting it: in NUMERIC mode 'a'
        // is dropped, while '5' is forwarded and inserted.
        public void keyTyped (KeyEvent e)
        {
            if (isTransmiterOfEvents ())
            {
                if (isValidCharacter (e.getKeyChar ()))
                    fireKeyTyped (e);
                else
                    e.consume ();
            }
            else
                e.consume ();
        }
        // Keys with no character, such as arrows, report CHAR_UNDEFINED, which NUMERIC mode
        // rejects, so their pressed events are consumed.
        public void keyPressed (KeyEvent e)
        {
            if (isTransmiterOfEvents ())
            {
                if (isValidCharacter (e.getKeyChar ()))
                    fireKeyPressed (e);
                else
                    e.consume ();
            }
            else
                e.consume ();
        }
        public void keyReleased (KeyEvent e)
        {
            if (isTransmiterOfEvents ())
            {
                if (isValidCharacter (e.getKeyChar ()))
                    fireKeyReleased (e);
                else
                    e.consume ();
            }
            else
                e.consume ();
        }
    };
    /**
     * Checked one character at a time, so '1.2.3' passes as typed.
     */
    private String FULLSTOP = ".";
    
    JTextField entryTextField = new JTextField ();
    JmLabel promptLabel = new JmLabel ();
    private boolean required = false;
    private boolean shaded = true;
    GridBagLayout gridBagLayout1 = new GridBagLayout ();

    /**
     * The listeners are removed from the field while the references still point to them, and only
     * then nulled; afterwards the fire methods do nothing and the panel has no children.
     */
    public void disEngage ()
    {
        entryTextField.removeActionListener (entryTextFieldAL);
        entryTextField.removeKeyListener (entryTextFieldKL);
        
        entryTextFieldAL = null;
        entryTextFieldKL = null;
        
        if (actionListeners != null)
            actionListeners.removeAllElements ();
        if (keyPressedListeners != null)
            keyPressedListeners.removeAllElements ();
        if (keyListeners != null)
            keyListeners.removeAllElements ();
        
        actionListeners = null;
        keyPressedListeners = null;
        keyListeners = null;
        
        this.removeAll ();
    }
    
    public boolean isBlank ()
    {
        return this.getText ().equals ("");
    }

    public String getImageName()
    {
        return imageName;
    }

    /**
     * Empty names are ignored, and a null name throws at the check. The name is stored before
     * loading, so a failed load keeps the new name with the old icon and swallows the exception.
     * The icon is set even while imageVisible is false.
     */
    public void setImageName (String imageName)
    {
        if (imageName.equals (""))
            return;
        
        try
        {
        this.imageName = imageName;
            displayedImageIcon = IconLib.getImageIcon (imageName);
            promptLabel.setIcon (displayedImageIcon);
        }
        catch (Exception e)
        {
        }
    }
    
    public String getLabel ()
    {
        return promptLabel.getText ();
    }

    public void setLabel (String labelText)
    {
        this.promptLabel.setText (labelText);
    }

    public String getText()
    {
        return this.entryTextField.getText ();
    }

    public void setText(String text)
    {
        if (text == null)
            return;
        this.entryTextField.setText (text);
    }

    /**
     * Reads the vector and its size once, so listeners changed mid-dispatch don't alter who gets
     * this event; nothing happens while the vector is null.
     */
    protected void fireActionPerformed (final ActionEvent e)
    {
        if (actionListeners != null)
        {
            Vector actionListeners = this.actionListeners;
            int actionListenersCount = actionListeners.size ();

            for (int j = 0; j < actionListenersCount; j++)
            {
                ( (ActionListener) actionListeners.elementAt (j)).actionPerformed (e);
            }
        }
    }

    public void actionPerformed (final ActionEvent e)
    {
        fireActionPerformed (e);
    }

    /**
     * buildTextInput must run before jbInit so the listeners and the transmission flag exist
     * before layout; a jbInit failure is only printed.
     */
    public JmTextField()
    {
        buildTextInput ();
        try
        {
            jbInit ();
        }
        catch (Exception ex)
        {
            ex.printStackTrace ();
        }
    }

    private void buildTextInput ()
    {
        setImageName (this.imageName);
        
        entryTextField.addActionListener (entryTextFieldAL);
        entryTextField.addKeyListener (entryTextFieldKL);

        setTransmiterOfEvents (true);
    }

    /**
     * Decides by mode using Character.getType. ALPHA accepts everything but decimal digits ('x'
     * and '-' pass, '7' fails). NUMERIC accepts control characters, digits and the full stop
     * (backspace and '3' pass, '-' fails). ALPHANUMERIC and unknown modes accept everything.
     */
    private boolean isValidCharacter (char ch)
    {
        boolean create = false;
        int what = Character.getType (ch);
        String cha = "" + ch;
        switch (getMode ())
        {
            case JmTextField.ALPHA:
                // control characters and anything but decimal digits
                if (what == Character.CONTROL)
                    create = true;
                else
                {
                    if (what != Character.DECIMAL_DIGIT_NUMBER)
                        create = true;
                }
                break;
            case JmTextField.NUMERIC:
                if (what == Character.CONTROL || what == Character.DECIMAL_DIGIT_NUMBER || cha.equals (this.FULLSTOP))
                    create = true;
                break;
            case JmTextField.ALPHANUMERIC:
                create = true;
                break;
            default:
                create = true;
                break;
        }
        return create;
    }

    /**
     * Removes the listener from the panel and from keyListeners, cloning and swapping the vector
     * only when it holds the listener.
     */
    public synchronized void removeKeyListener (KeyListener l)
    {
        super.removeKeyListener (l);

        if ( (keyListeners != null) && keyListeners.contains (l))
        {
            Vector v = (Vector) keyListeners.clone ();
            v.removeElement (l);
            keyListeners = v;
        }
    }

    /**
     * Registers the listener with the panel and in keyListeners, which receives keystrokes
     * forwarded from the field. Each listener is held once there; a duplicate leaves the vector
     * unchanged.
     */
    public synchronized void addKeyListener (KeyListener l)
    {
        super.addKeyListener (l);

        Vector v = keyListeners == null ? new Vector (2) : (Vector) keyListeners.clone ();

        if (!v.contains (l))
        {
            v.addElement (l);
            keyListeners = v;
        }
    }

    protected void fireKeyTyped (final KeyEvent e)
    {
        if (keyListeners != null)
        {
            Vector listeners = keyListeners;
            int listenerCount = listeners.size ();
            for (int j = 0; j < listenerCount; j++)
            {
                ( (KeyListener) listeners.elementAt (j)).keyTyped (e);
            }
        }
    }

    protected void fireKeyPressed (final KeyEvent e)
    {
        if (keyListeners != null)
        {
            Vector listeners = keyListeners;
            int listenerCount = listeners.size ();
            for (int j = 0; j < listenerCount; j++)
            {
                ( (KeyListener) listeners.elementAt (j)).keyPressed (e);
            }
        }
    }

    protected void fireKeyReleased (final KeyEvent e)
    {
        if (keyListeners != null)
        {
            Vector listeners = keyListeners;
            int listenerCount = listeners.size ();
            for (int j = 0; j < listenerCount; j++)
            {
                ( (KeyListener) listeners.elementAt (j)).keyReleased (e);
            }
        }
    }

    public void keyTyped (final KeyEvent e)
    {
    }

    public void keyPressed (final KeyEvent e)
    {
    }

    public void keyReleased (final KeyEvent e)
    {
    }

    public void setTransmiterOfEvents (boolean transmiterOfEvents)
    {
        this.transmiterOfEvents = transmiterOfEvents;
    }

    public boolean isTransmiterOfEvents ()
    {
        return transmiterOfEvents;
    }

    /**
     * Takes effect on the next key event; text already present, or set through setText, is never
     * checked.
     */
    public void setMode (int mode)
    {
        this.mode = mode;
    }

    public int getMode ()
    {
        return mode;
    }

    /**
     * The label column keeps a fixed width (weightx 0) and the field takes all extra width
     * (weightx 1.0).
     */
    private void jbInit () throws Exception
    {
        entryTextField.setToolTipText ("");
        promptLabel.setFont (new java.awt.Font ("Dialog", Font.PLAIN, 11));
        promptLabel.setHorizontalAlignment (SwingConstants.LEADING);
        promptLabel.setLeftToRight (false);
        promptLabel.setIcon (defaultIcon);
        promptLabel.setText ("Prompt...");
        this.setLayout (gridBagLayout1);
        // The label gets 44 by 10 pixels of internal padding and fills its cell; the field gets
        // 138 by 3 and fills horizontally only.
        this.add (promptLabel, new GridBagConstraints (0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets (1, 1, 4, 0), 44, 10));
        this.add (entryTextField, new GridBagConstraints (1, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets (1, 0, 4, 3), 138, 3));
    }

    /**
     * Showing restores displayedImageIcon, the last icon setImageName loaded, not defaultIcon.
     */
    public void setImageVisible (boolean imageVisible)
    {
        this.imageVisible = imageVisible;
        if (!imageVisible)
            promptLabel.setIcon (null);
        else
            promptLabel.setIcon (displayedImageIcon);
    }

    public void setRequired (boolean required)
    {
        this.required = required;
    }

    public boolean isRequired ()
    {
        return required;
    }

    public boolean isImageVisible ()
    {
        return imageVisible;
    }

    public void setShaded (boolean shaded)
    {
        this.shaded = shaded;
        promptLabel.setShading (shaded);
    }

    public boolean isShaded ()
    {
        return shaded;
    }
    
    public JmLabel getPromptLabel ()
    {
        return promptLabel;
    }
}
