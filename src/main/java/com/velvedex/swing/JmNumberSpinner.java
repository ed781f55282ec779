/*
 * A numeric spinner whose model is built from Long values, whether the caller gives ints or longs.
 * Its text field has no border, is sized to the digits of the maximum and uses no digit grouping.
 * When focus is lost, valid text is committed and invalid text is reverted. allowInvalidInput
 * decides whether keystrokes that do not parse are accepted while typing.
 */
package com.velvedex.swing;

import java.awt.FlowLayout;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatter;

public class JmNumberSpinner extends JSpinner {

    private JFormattedTextField editor;

    private boolean isIntegerSpinner = false;

    public JmNumberSpinner(int value, int min, int max, int step) {
        this(value, min, max, step, false, true);
    }

    public JmNumberSpinner(int value, int min, int max, int step,
            boolean allowInvalidInput) {
        this(value, min, max, step, allowInvalidInput, true);
    }

    public JmNumberSpinner(long value, long min, long max, long step,
            boolean allowInvalidInput) {
        this(value, min, max, step, allowInvalidInput, false);
    }

    public JmNumberSpinner(long value, long min, long max, long step) {
        this(value, min, max, step, false, false);
    }

    /**
     * The int constructors widen their arguments to reach this constructor, so the model holds
     * Longs either way.
     */
    private JmNumberSpinner(long value, long min, long max, long step,
            boolean allowInvalidInput, boolean isInteger) {
        super(new SpinnerNumberModel(new Long(value), new Long(min), new Long(
                max), new Long(step)));
        this.isIntegerSpinner = isInteger;

        // The width in characters is the length of max as text: 100 gives 3 columns and -5 gives
        // 2.
        int columns = String.valueOf(max).length();

        NumberEditor numberEditor = (NumberEditor) getEditor();
        editor = numberEditor.getTextField();
        editor.setBorder(null);
        editor.setColumns(columns);
        editor.setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);

        numberEditor.getFormat().setGroupingUsed(false);

        // SpinnerNumberModel ignores a value equal to the current one. Setting a different value
        // and then the original forces the field to redraw with grouping turned off.
        Object currentValue = getValue();
        setValue(new Integer(0));
        setValue(currentValue);

        setAllowInvalidInput(allowInvalidInput);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editor.setEnabled(enabled);
        editor.setEditable(enabled);
    }

    /**
     * With false, edits that do not parse as numbers are refused as they are typed.
     */
    public void setAllowInvalidInput(boolean allowInvalidInput) {
        if (editor != null) {
            DefaultFormatter formatter = (DefaultFormatter) editor.getFormatter();
            formatter.setAllowsInvalid(allowInvalidInput);
        }
    }

    /**
     * A Long is narrowed to its low 32 bits, so 3000000000 comes back as -1294967296. Any value
     * that is neither Long nor Integer throws.
     */
    public int getValueAsInt() throws Exception {
        int result = 0;

        Object value = getValue();
        if (value instanceof Long) {
            result = ((Long) value).intValue();
        } else if (value instanceof Integer) {
            result = ((Integer) value).intValue();
        } else {
            String message = "Spinner does not contain an Integer or Long";
            throw new Exception(message);
        }

        return result;
    }

    /**
     * This overloads the JSpinner method rather than overriding it, so only calls whose argument
     * type is SpinnerNumberModel get here. It fetches the editor again and repeats the
     * constructor's field setup. It does not reset the value or reapply allowInvalidInput.
     */
    public void setModel(SpinnerNumberModel model) {
        super.setModel(model);

        int columns = String.valueOf(model.getMaximum()).length();

        NumberEditor numberEditor = (NumberEditor) getEditor();
        editor = numberEditor.getTextField();
        editor.setBorder(null);
        editor.setColumns(columns);
        editor.setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);

        numberEditor.getFormat().setGroupingUsed(false);
    }

    /**
     * Demo that shows a 0 to 100 spinner in a frame.
     */
    public static void main(String[] args) throws Exception {
        JmNumberSpinner numberSpinner = new JmNumberSpinner(0, 0, 100, 1);

        JFrame frame = new JFrame();
        frame.getContentPane().setLayout(new FlowLayout());
        frame.getContentPane().add(numberSpinner);
        frame.pack();
        frame.setVisible(true);
    }
}
