/*
 * Shaded strip of Back, Next, Restart, Finish, OK, Cancel and Help buttons that works in two
 * directions. Clicks go out to registered listeners as ButtonBarButtonEvent objects carrying the
 * button's label. Incoming ButtonBarEvent objects passed to handleButtonBarEvent show, hide,
 * enable or disable a button found by its label. Both directions rely on the buttons table, which
 * storeButton fills in jbInit keyed by upper-cased text, so changing a label after construction
 * breaks lookup. Every button is then sized to match the widest one.
 */
package com.velvedex.common.repository.ui;

import com.velvedex.common.repository.ui.events.ButtonBarButtonEvent;
import com.velvedex.common.repository.ui.events.ButtonBarButtonEventGenerator;
import com.velvedex.common.repository.ui.events.ButtonBarListener;
import com.velvedex.common.repository.ui.events.ButtonButtonEventListener;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ButtonBar extends JmShadedPanel implements ButtonBarListener,
        ButtonBarButtonEventGenerator
{

    static final long serialVersionUID = 18L;

    /**
     * Label constants sent as the argument of outgoing events. Each matches its button's text, so
     * upper-casing one gives the table key that handleButtonBarEvent looks up.
     */
    public static final String BACK = "Back";
    public static final String NEXT = "Next";
    public static final String FINISH = "Finish";
    public static final String RESTART = "Restart";
    public static final String CANCEL = "Cancel";
    public static final String HELP = "Help";
    public static final String OK = "OK";

    JButton backButton = new JButton();
    JButton nextButton = new JButton();
    JButton finishedButton = new JButton();
    JButton cancelButton = new JButton();
    JButton restartButton = new JButton();
    JButton helpButton = new JButton();
    /**
     * Listeners in registration order, held in a Vector that grows one slot at a time and is
     * trimmed after each add.
     */
    Vector listeners = new Vector(1, 1);
    /**
     * Maps upper-cased button text to its button, e.g. FINISH to the Finish button.
     */
    Hashtable buttons = new Hashtable();
    JButton okButton = new JButton();
    JPanel jToolBar1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();

    private void resizeButtons()
    {
        // Starts at zero width, so the first button with any width becomes the candidate; with an
        // empty table no button is touched.
        Dimension maxSize = new Dimension(0, 0);

        for (JButton button : (Collection<JButton>) buttons.values())
        {
            // Only width is compared, so the height adopted is that of the widest button. For
            // example, widths 50, 72 and 64 give every button the 72-wide button's size.
            if (maxSize.getWidth() < button.getPreferredSize().getWidth())
            {
                maxSize = button.getPreferredSize();
            }
        }

        for (JButton button : (Collection<JButton>) buttons.values())
        {
            // Making preferred, minimum and maximum the same size stops the layout from stretching
            // or shrinking any single button. This also overrides the sizes set on the Next button
            // in jbInit.
            button.setPreferredSize(maxSize);
            button.setMaximumSize(maxSize);
            button.setMinimumSize(maxSize);
        }
    }

    public ButtonBar()
    {
        try
        {
            // jbInit already ends by resizing, so the following call finds equal sizes and leaves
            // them as they are.
            jbInit();
            resizeButtons();
        }
        catch (Exception e)
        {
            // Failures during setup are only printed, so the bar can be returned partly built.
            e.printStackTrace();
        }
    }

    void storeButton(JButton b)
    {
        // Upper-casing makes lookups in handleButtonBarEvent independent of the case of the event
        // argument. A second button with the same text would replace the first in the table.
        buttons.put(b.getText().toUpperCase(), b);
    }

    public void addButtonBarButtonEventListener(ButtonButtonEventListener listener)
    {

        // Duplicate registrations are ignored; Vector.contains decides this with the listener's
        // equals.
        if (!listeners.contains(listener))
        {
            listeners.addElement(listener);
            listeners.trimToSize();
        }
    }

    public void fireButtonBarButtonEvent(ButtonBarButtonEvent event)
    {
        if (listeners.size() == 0)
        {
            return;
        }

        // Listeners are called in registration order on the caller's thread, and one that throws
        // stops delivery to those after it.
        for (int i = 0; i < listeners.size(); i++)
        {
            ((ButtonButtonEventListener) listeners.elementAt(i)).fireButtonButtonEvent(event);
        }
    }

    private void jbInit() throws Exception
    {
        this.setFillDirection(0);
        this.setShaded(true);
        this.setBorder(BorderFactory.createLoweredBevelBorder());
        this.setSize(new Dimension(580, 37));
        backButton.setOpaque(true);
        backButton.setMnemonic('B');
        backButton.setText("Back");
        backButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                backButton_actionPerformed(e);
            }
        });

        nextButton.setMinimumSize(new Dimension(46, 26));
        nextButton.setOpaque(true);
        nextButton.setPreferredSize(new Dimension(50, 26));
        nextButton.setMnemonic('N');
        nextButton.setText("Next");
        nextButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                nextButton_actionPerformed(e);
            }
        });

        finishedButton.setOpaque(true);
        finishedButton.setMnemonic('F');
        finishedButton.setText("Finish");
        finishedButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                finishedButton_actionPerformed(e);
            }
        });

        cancelButton.setOpaque(true);
        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed(e);
            }
        });
        restartButton.setOpaque(true);
        restartButton.setMnemonic('R');
        restartButton.setText("Restart");
        restartButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                restartButton_actionPerformed(e);
            }
        });
        helpButton.setOpaque(true);
        helpButton.setMnemonic('H');
        helpButton.setText("Help");
        helpButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                helpButton_actionPerformed(e);
            }
        });
        this.setLayout(borderLayout1);
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okButton_actionPerformed(e);
            }
        });
        okButton.setText("OK");
        okButton.setOpaque(true);
        okButton.setMnemonic('O');
        jToolBar1.setOpaque(false);
        jToolBar1.add(backButton, null);
        jToolBar1.add(nextButton, null);
        jToolBar1.add(restartButton, null);
        jToolBar1.add(finishedButton, null);
        jToolBar1.add(okButton, null);
        jToolBar1.add(cancelButton, null);
        jToolBar1.add(helpButton, null);
        // The EAST region keeps the button panel against the right edge at its preferred width.
        this.add(jToolBar1, BorderLayout.EAST);

        // Buttons must be stored before resizeButtons, which sizes only what the table holds. They
        // must also be stored before any handleButtonBarEvent call, which finds buttons only here.
        storeButton(okButton);
        storeButton(backButton);
        storeButton(nextButton);
        storeButton(finishedButton);
        storeButton(cancelButton);
        storeButton(restartButton);
        storeButton(helpButton);
        resizeButtons();
    }

    public void handleButtonBarEvent(ButtonBarEvent event)
    {
        // The argument must be a String. A null argument or one of another type throws before any
        // lookup.
        String arg = (String) event.arg;

        JButton button = (JButton) buttons.get(arg.toUpperCase());

        // Labels not in the table are ignored, e.g. an argument of Apply changes nothing.
        if (button == null)
        {
            return;
        }

        // An id outside the four constants changes nothing, although the button is still
        // repainted.
        switch (event.id)
        {
            case ButtonBarEvent.INVISIBLE:
                button.setVisible(false);
                break;

            case ButtonBarEvent.VISIBLE:
                button.setVisible(true);
                break;

            case ButtonBarEvent.ENABLE:
                button.setEnabled(true);

                break;

            case ButtonBarEvent.DISABLE:
                button.setEnabled(false);
                break;
        }
        button.repaint();
    }

    void backButton_actionPerformed(ActionEvent e)
    {
        // Every outgoing event uses id 1, so listeners tell the buttons apart only by the label
        // constant.
        fireButtonBarButtonEvent(
                new ButtonBarButtonEvent(e,
                        1, ButtonBar.BACK
                )
        );
    }

    void nextButton_actionPerformed(ActionEvent e)
    {
        fireButtonBarButtonEvent(
                new ButtonBarButtonEvent(e,
                        1, ButtonBar.NEXT
                )
        );
    }

    void finishedButton_actionPerformed(ActionEvent e)
    {
        fireButtonBarButtonEvent(
                new ButtonBarButtonEvent(e,
                        1, ButtonBar.FINISH
                )
        );
    }

    void cancelButton_actionPerformed(ActionEvent e)
    {
        fireButtonBarButtonEvent(
                new ButtonBarButtonEvent(e,
                        1, ButtonBar.CANCEL
                )
        );
    }

    void restartButton_actionPerformed(ActionEvent e)
    {
        fireButtonBarButtonEvent(
                new ButtonBarButtonEvent(e,
                        1, ButtonBar.RESTART
                )
        );
    }

    void helpButton_actionPerformed(ActionEvent e)
    {
        fireButtonBarButtonEvent(
                new ButtonBarButtonEvent(e,
                        1, ButtonBar.HELP
                )
        );
    }

    void okButton_actionPerformed(ActionEvent e)
    {
        fireButtonBarButtonEvent(
                new ButtonBarButtonEvent(e,
                        1, ButtonBar.OK
                )
        );
    }
}
