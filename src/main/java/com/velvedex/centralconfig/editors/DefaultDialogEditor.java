/*
 * Builds a dialog-style editor panel with a header strip on top, an etched content area in the
 * middle and a row of OK, Apply and Cancel buttons at the bottom. The constructor lays out the
 * panels, then turns the button mask into actions, then wraps each action in a DialogButton, so
 * the button panel must exist before any buttons are set. Each action tags itself with its button
 * flag, which lets callers find it later to enable, disable or rename its button. A pressed action
 * records that flag in button before calling its overridable hook. All DialogButtons share one
 * size, taken from the widest of them.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmHeaderPanel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class DefaultDialogEditor extends DefaultEditor {
    /**
     * Button flags are distinct bits so they can be or-ed into a mask; the lookup methods take a
     * single flag, so a combined value such as BUTTON_OK_CANCEL matches no button.
     */
    public static final int BUTTON_OK = 0x01;

    public static final int BUTTON_APPLY = 0x02;

    public static final int BUTTON_CANCEL = 0x04;

    public static final int BUTTON_OK_CANCEL = BUTTON_OK | BUTTON_CANCEL;

    public static final int BUTTON_OK_APPLY_CANCEL = BUTTON_OK | BUTTON_CANCEL
            | BUTTON_APPLY;

    public static final int ALIGN_LEFT = FlowLayout.LEFT;

    public static final int ALIGN_CENTER = FlowLayout.CENTER;

    public static final int ALIGN_RIGHT = FlowLayout.RIGHT;

    private static final String BUTTON_ID_STRING = "ButtonId";

    /**
     * Holds every live DialogButton; each button adds itself on construction and removes itself in
     * removeMe, and getFixedSize sizes all buttons from this list.
     */
    private Vector buttons = new Vector(); // ;<DialogButton>

    /**
     * Actions built by the constructor; the button lookup methods search only this array, not
     * arrays later passed to setButtons.
     */
    private Action actions[];

    /**
     * Flag of the last pressed button; it stays 0, which matches no flag, until a button is
     * pressed.
     */
    private int button;

    /**
     * Indexes into the action array, filled in by createDefaultButtons; -1 means no button is
     * assigned.
     */
    private int defaultEnterButton = -1;

    private int defaultEscapeButton = -1;

    private FlowLayout buttonLayout = new FlowLayout(FlowLayout.RIGHT, 7, 10);

    private JPanel buttonPanel;

    private JmHeaderPanel headerPanel;

    /**
     * Content area whose insets are fixed at 7 pixels on every side, whatever its etched border
     * would report.
     */
    private JPanel contentPanel = new JPanel() {
        @Override
        public Insets getInsets() {
            return new Insets(7, 7, 7, 7);
        }
    };

    /**
     * Construct DefaultDialog with the default buttons CANCEL and OK.
     */
    public DefaultDialogEditor() {
        this(BUTTON_OK_CANCEL);
    }

    /**
     * Construct a DefaultDialog with the given buttons.
     * 
     * @param buttonsMask
     *            mask of DefaultDialog.BUTTON_OK, DefaultDialog.BUTTON_APPLY,
     *            and DefaultDialog.BUTTON_CANCEL.
     */
    public DefaultDialogEditor(int buttonsMask) {
        // Order matters: init creates the button panel that setButtons adds to, and
        // createDefaultButtons sets the enter and escape indexes read afterwards.
        init();
        actions = createDefaultButtons(buttonsMask);
        setButtons(actions);
        setDefaultEnterButton(defaultEnterButton);
    }

    /**
     * Set the alignment of the buttons. Values can be
     * DefaultDialog.ALIGN_CENTER, DefaultDialog.ALIGN_LEFT, or
     * DefaultDialog.ALIGN_RIGHT.
     */
    public void setAlignment(int alignment) {
        buttonLayout.setAlignment(alignment);
    }

    public int getAlignment() {
        return buttonLayout.getAlignment();
    }

    public int getButton() {
        return button;
    }

    public boolean isButtonEnabled(int whichButton) {
        Action action = getDefaultAction(whichButton);
        if (action != null)
            return action.isEnabled();

        return false;
    }

    /**
     * Does nothing when no action carries the flag, for example BUTTON_APPLY on a dialog built
     * with BUTTON_OK_CANCEL.
     */
    public void setButtonEnabled(int whichButton, boolean setEnabled) {
        Action action = getDefaultAction(whichButton);
        if (action != null) {
            action.setEnabled(setEnabled);
            // the DialogButton propogates the property change
            // to the JButton for the required enable/disable.
        }
    }

    public void setButtonText(int whichButton, String newText) {
        Action action = getDefaultAction(whichButton);
        if (action != null) {
            action.putValue(Action.NAME, newText);
            // the DialogButton propogates the property change
            // to the JButton for the required text change.
        }
    }

    /**
     * Linear search by the stored flag; returns null when actions is null or no flag matches,
     * which makes the callers above return false or do nothing.
     */
    private Action getDefaultAction(int buttonId) {
        if (actions != null) {
            for (int i = 0; i < actions.length; i++) {
                Integer identity = (Integer) actions[i]
                        .getValue(DefaultDialogEditor.BUTTON_ID_STRING);
                if ((identity != null) && (identity.intValue() == buttonId)) {
                    // we found something
                    return actions[i];
                }
            }
        }
        return null;
    }

    protected JmHeaderPanel getHeaderPanel() {
        return headerPanel;
    }

    protected JPanel getButtonPanel() {
        return buttonPanel;
    }

    public Container getContentPanel() {
        return contentPanel;
    }

    /**
     * Drops the old buttons and their listeners, then adds one default-capable DialogButton per
     * action in array order, so the array order is the left-to-right order of the row.
     */
    public void setButtons(Action validArray[]) {
        removeAllButtons();
        for (int i = 0; i < validArray.length; i++) {
            DialogButton button = new DialogButton(validArray[i]);
            button.setDefaultCapable(true);
            getButtonPanel().add(button);
        }
    }

    /**
     * Set the key that will be actuated when the 'enter' key is pressed.
     */
    public final int getDefaultEnterButton() {
        return defaultEnterButton;
    }

    public final void setDefaultEnterButton(int index) {
        defaultEnterButton = index;
    }

    /**
     * Set the key that will be actuated when the 'esc' key is pressed.
     */
    public final int getDefaultEscapeButton() {
        return defaultEscapeButton;
    }

    public final void setDefaultEscapeButton(int index) {
        defaultEscapeButton = index;
    }

    public boolean isResizableHint() {
        return !System.getProperty("os.arch").equals("x86");
    }

    /**
     * The icon is set only for a non-empty path; a null path throws NullPointerException here.
     */
    public void setHeaderDetails(String heading, String details, String iconPath) {
        headerPanel.setHeadingText(heading);
        headerPanel.setDetailedText(details);
        if (iconPath.length() > 0)
            headerPanel.setDefaultImage(iconPath);
    }

    public void setHTMLFile(String url) {
        headerPanel.setHTMLFile(url);
    }

    /**
     * OK and Cancel hand this panel to ConfigurationContext.panelDisposeParent, while Apply does
     * nothing; subclasses override these hooks to act on a press.
     */
    public void onOkPressed() {
        ConfigurationContext.panelDisposeParent(this);
    }

    public void onApplyPressed() {
    }

    public void onCancelPressed() {
        ConfigurationContext.panelDisposeParent(this);
    }

    private Window getParentWindow() {
        Container c = this;

        while (c != null)
            if (Window.class.isAssignableFrom(c.getClass()))
                return (Window) c;
            else
                c = c.getParent();
        return null;
    }

    /**
     * Build the actions for the buttons selected in the mask and work out
     * which of them the enter and escape keys map to.
     */
    private Action[] createDefaultButtons(int buttonsMask) {
        // Actions are added in the order OK, Apply, Cancel. With BUTTON_OK_CANCEL, OK lands at
        // index 0 and becomes the enter button, then Cancel lands at index 1 and becomes the
        // escape button. With OK alone or Cancel alone, index 0 serves both keys; with Apply alone
        // both indexes stay -1.
        Vector actions = new Vector();
        if ((buttonsMask & BUTTON_OK) > 0) {
            actions.addElement(new OnOK());
            defaultEnterButton = actions.size() - 1;
            if ((buttonsMask & BUTTON_CANCEL) == 0)
                defaultEscapeButton = actions.size() - 1;
        }

        if ((buttonsMask & BUTTON_APPLY) > 0)
            actions.addElement(new OnApply());

        if ((buttonsMask & BUTTON_CANCEL) > 0) {
            actions.addElement(new OnCancel());
            defaultEscapeButton = actions.size() - 1;
            if (getDefaultEnterButton() < 0)
                defaultEnterButton = actions.size() - 1;
        }

        Action actionArray[] = new Action[actions.size()];
        System.arraycopy(actions.toArray(), 0, actionArray, 0, actions.size());
        return actionArray;
    }

    /**
     * Remove all the buttons currently extant.
     */
    protected void removeAllButtons() {
        // removeMe takes each button out of the list, which is what lets this loop end; it also
        // detaches the button from its action.
        while (buttons.size() > 0)
            ((DialogButton) buttons.get(0)).removeMe();

        getButtonPanel().removeAll();
    }

    private void init() {
        buttonPanel = new JPanel();
        buttonPanel.setLayout(buttonLayout);
        buttonPanel.setOpaque(false);

        headerPanel = new JmHeaderPanel();
        headerPanel.setLeftColor(Color.white);
        headerPanel.setRightColor(Color.white);
        headerPanel.setOpaque(true);

        contentPanel.setBorder(BorderFactory.createEtchedBorder());
        contentPanel.setLayout(new BorderLayout());
        contentPanel.setOpaque(false);

        // These settings replace the fill that the DefaultEditor constructor set up before this
        // runs.
        setFillDirection(32);
        setShaddowColor(SystemColor.controlLtHighlight);
        setSolidFill(false);
        setRequestFocusEnabled(true);

        setLayout(new BorderLayout());
        add(contentPanel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
        add(headerPanel, BorderLayout.NORTH);
    }

    /**
     * JButton bound to one action: it follows the action's name and enabled changes and reports a
     * size shared by every button in the dialog.
     */
    private class DialogButton extends JButton implements PropertyChangeListener {
        private Action action;

        /**
         * Returned for both margin and insets, so padding is 5 pixels top and bottom and 20 on
         * each side.
         */
        private Insets margin = new Insets(5, 20, 5, 20);

        private DialogButton() {
        }

        public DialogButton(Action action) {
            this.action = action;
            setText((String) action.getValue(Action.NAME));
            addActionListener(action);
            setOpaque(false);
            action.addPropertyChangeListener(this);
            buttons.add(this);
        }

        public void removeMe() {
            removeActionListener(action);
            action.removePropertyChangeListener(this);
            DefaultDialogEditor.this.buttons.remove(this);
        }

        /**
         * Uses the JButton preferred size, bypassing the overrides below; getFixedSize relies on
         * this to avoid calling itself.
         */
        public final Dimension getRealSize() {
            return super.getPreferredSize();
        }

        @Override
        public Dimension getPreferredSize() {
            return getFixedSize();
        }

        @Override
        public Dimension getMinimumSize() {
            return getFixedSize();
        }

        @Override
        public Dimension getMaximumSize() {
            return getFixedSize();
        }

        /**
         * Returns the real size of the widest button, height included; real widths of 60 for OK
         * and 82 for Cancel give both buttons the Cancel size. Returns null when the list is
         * empty.
         */
        public Dimension getFixedSize() {
            Dimension dim = null;
            for (DialogButton button : (Vector<DialogButton>) buttons)
                if ((dim == null) || (dim.width < button.getRealSize().width))
                    dim = button.getRealSize();

            return dim;
        }

        public void fireActions(AWTEvent s) {
            if (isEnabled())
                fireActionPerformed(new ActionEvent(this, s.getID(),
                        "defaultAction"));
        }

        @Override
        public Insets getMargin() {
            return margin;
        }

        @Override
        public Insets getInsets() {
            return margin;
        }

        /**
         * A NAME change updates the text and an "enabled" change updates the enabled state and
         * repaints; other properties are ignored.
         */
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getPropertyName().equals(Action.NAME))
                setText((String) evt.getNewValue());
            else if (evt.getPropertyName().equals("enabled")) {
                setEnabled(((Boolean) evt.getNewValue()).booleanValue());
                repaint();
            }
        }
    }

    /**
     * Each of the three action classes labels its button, stores its flag under BUTTON_ID_STRING
     * and, when fired, records the flag before calling its hook so the hook and getButton see
     * which button was used.
     */
    class OnCancel extends AbstractAction {
        public OnCancel() {
            super("Cancel");
            putValue(DefaultDialogEditor.BUTTON_ID_STRING,
                    new Integer(DefaultDialogEditor.BUTTON_CANCEL));
        }

        public void actionPerformed(ActionEvent e) {
            DefaultDialogEditor.this.button = DefaultDialogEditor.BUTTON_CANCEL;
            onCancelPressed();
        }
    }

    class OnApply extends AbstractAction {
        public OnApply() {
            super("Apply");
            putValue(DefaultDialogEditor.BUTTON_ID_STRING,
                    new Integer(DefaultDialogEditor.BUTTON_APPLY));
        }

        public void actionPerformed(ActionEvent e) {
            DefaultDialogEditor.this.button = DefaultDialogEditor.BUTTON_APPLY;
            onApplyPressed();
        }
    }

    class OnOK extends AbstractAction {
        public OnOK() {
            super("OK");
            putValue(DefaultDialogEditor.BUTTON_ID_STRING, new Integer(
                    DefaultDialogEditor.BUTTON_OK));
        }

        public void actionPerformed(ActionEvent e) {
            DefaultDialogEditor.this.button = DefaultDialogEditor.BUTTON_OK;
            onOkPressed();
        }
    }

}
