package com.velvedex.swing;

import java.io.Serializable;

import javax.swing.SpinnerNumberModel;

/**
 * Spinner number model that skips listed invalid numbers when stepping and rejects them in
 * setValue. It keeps its own value, bounds and step, and every accessor a spinner uses is
 * overridden to read these fields.
 */
public class MissingNumberModel extends SpinnerNumberModel implements Serializable {

    private Number value;
    private Comparable minimum;
    private Comparable maximum;
    private Number stepSize;
    private Number[] invalidNumbers = null;

    public void addInvalidNumber(Number invalidNumber) {


    }

    public void removeInvalidNumber(Number invalidNumber) {

    }

    /**
     * Constructs a SpinnerNumberModel that represents a closed sequence
     * of numbers from minimum to maximum (inclusive).
     * stepSize specifies the interval between values in the sequence.
     * If both minimum and maximum are null, then they are ignored.
     * value and stepSize cannot be null.
     *
     * @param value        the current (non null) value of the model
     * @param minimum      the first number in the sequence
     * @param maximum      the last number in the sequence
     * @param stepSize     the difference between elements of the sequence
     * @throws IllegalArgumentException if value or stepSize is null,
     *           or if value is not between minimum and maximum.
     */
    public MissingNumberModel(Number value, Comparable minimum,
                              Comparable maximum, Number stepSize) {
        if ((value == null) || (stepSize == null)) {
            throw new IllegalArgumentException
                    ("value and stepSize must be non-null");
        }

        // The bounds' compareTo receives the value, so bounds and value must be mutually
        // comparable types. An Integer bound with a Long value throws ClassCastException.
        if (((minimum != null) && (minimum.compareTo(value) > 0)) ||
            ((maximum != null) && (maximum.compareTo(value) < 0))) {
            throw new IllegalArgumentException
                    ("(minimum <= value <= maximum) is false");
        }

        this.value = value;
        this.minimum = minimum;
        this.maximum = maximum;
        this.stepSize = stepSize;

    }

    /**
     * Convenience constructor that makes a SpinnerNumberModel from
     * four int values, instead of Numbers or doubles.
     *
     * @param value         initial value
     * @param minimum       first number in the sequence
     * @param maximum       last number in the sequence
     * @param stepSize      difference between elements of the sequence
     */

    public MissingNumberModel(int value, int minimum, int maximum, int stepSize) {
        this(new Integer(value), new Integer(minimum), new Integer(maximum),
             new Integer(stepSize));

    }

    /**
     * The ints are boxed as Integer objects, so value and bounds match the Integer invalid list.
     */
    public MissingNumberModel(int value, int minimum, int maximum, int stepSize, Integer[] invalidNumbers) {
        this(value, minimum, maximum, stepSize);
        this.setInvalidNumbers(invalidNumbers);
    }

    /**
     * Invalid numbers are stored after the range check, so the initial value itself is never
     * tested against them.
     */
    public MissingNumberModel(long value, long minimum, long maximum, long stepSize, Integer[] invalidNumbers) {
        this(new Long(value), new Long(minimum), new Long(maximum),
             new Long(stepSize));
        this.setInvalidNumbers(invalidNumbers);
    }

    /**
     * Convenience constructor that makes a SpinnerNumberModel from
     * four double values, instead of Numbers.  In this case a
     * Double object will be created for each value.
     *
     * @param value         initial value
     * @param minimum       first number in the sequence
     * @param maximum       last number in the sequence
     * @param stepSize      difference between elements of the sequence
     */
    public MissingNumberModel(double value, double minimum, double maximum, double stepSize) {
        this(new Double(value), new Double(minimum), new Double(maximum),
             new Double(stepSize));
    }

    /**
     * Creates a SpinnerNumberModel with the following
     * initial values: value = 0, minimum = null, maximum = null
     * and stepSize = 1.
     */
    public MissingNumberModel() {
        this(new Integer(0), null, null, new Integer(1));
    }

    /**
     * Changes the lower bound for numbers in the sequence.
     * Note that setMinimum(null) implies that there is no lower bound,
     * it does not set the minimum to zero.
     *
     * @param minimum The lower bound for numbers in the sequence.
     * @see #getMinimum
     * @see #setMaximum
     * @see SpinnerModel#addChangeListener
     */
    public void setMinimum(Comparable minimum) {
        // Fires only when the bound really changes, and null means unbounded. The current value is
        // not re-checked against the new bound.
        if ((minimum == null) ? this.minimum != null : !minimum.equals(
                this.minimum)) {
            this.minimum = minimum;
            fireStateChanged();

        }

    }

    /**
     * Returns the first number in the sequence.
     *
     * @return the value of the minimum property
     * @see #setMinimum
     */
    public Comparable getMinimum() {
        return minimum;

    }

    /**
     * Changes the upper bound for numbers in the sequence.
     * Note that setMaximum(null) implies that there is no upper bound,
     * it does not set the maximum to zero.
     *
     * @param maximum The last (upper) number in the sequence.
     * @see #getMaximum
     * @see #setMinimum
     * @see SpinnerModel#addChangeListener
     */
    public void setMaximum(Comparable maximum) {
        if ((maximum == null) ? this.maximum != null : !maximum.equals(
                this.maximum)) {
            this.maximum = maximum;
            fireStateChanged();

        }

    }

    /**
     * Returns the last number in the sequence.
     *
     * @return the value of the maximum property
     * @see #setMaximum
     */
    public Comparable getMaximum() {
        return maximum;

    }

    /**
     * Changes the size of the intervals between numbers in the sequence.
     *
     * @throws IllegalArgumentException if stepSize is null
     */
    public void setStepSize(Number stepSize) {
        if (stepSize == null) {
            throw new IllegalArgumentException("null stepSize");

        }

        // equals is type-sensitive, so replacing Long 1 with Integer 1 counts as a change and
        // fires.
        if (!stepSize.equals(this.stepSize)) {
            this.stepSize = stepSize;
            fireStateChanged();

        }

    }

    /**
     * Returns the size of the intervals between numbers in the sequence.
     *
     * @return the value of the stepSize property
     * @see #setStepSize
     */
    public Number getStepSize() {
        return stepSize;

    }

    /**
     * Returns value plus dir steps (dir is +1 or -1), or null when the result lies outside a
     * bound. Before the invalid-number search the result keeps the current value's boxed type.
     */
    private Number incrValue(int dir) {
        Number newValue;

        if ((value instanceof Float) || (value instanceof Double)) {
            double oldValue = value.doubleValue();
            double newVal = oldValue + (dir * stepSize.doubleValue());

            if (value instanceof Double) {
                newValue = new Double(newVal);
            } else {
                newValue = new Float(newVal);

            }

        } else {
            long oldValue = value.longValue();
            // Integral steps are computed in long and then narrowed, so Byte 127 plus 1 wraps to
            // -128 before the bound checks run.
            long newVal = oldValue + (dir * stepSize.longValue());

            if (value instanceof Long) {
                newValue = new Long(newVal);
            } else if (value instanceof Integer) {
                newValue = new Integer((int) newVal);
            } else if (value instanceof Short) {
                newValue = new Short((short) newVal);
            } else {
                newValue = new Byte((byte) newVal);

            }

        }

        // Bounds are compared against the narrowed result, so the bound and value types must
        // match.
        if ((maximum != null) && (maximum.compareTo(newValue) < 0)) {
            return null;
        }

        if ((minimum != null) && (minimum.compareTo(newValue) > 0)) {
            return null;
        }

        // Searching restarts from the current value and continues in the same direction. With
        // value 3, step 1 and invalid {4, 5}, going up tries 4 and 5 and returns 6 if the maximum
        // allows. The result is always an Integer, and a long outside int range throws
        // NumberFormatException.
        if (isInvalidNumber(newValue)) {
            // Keep stepping in the same direction until a valid value is found.
            int inc = 0;
            long oldValue = value.longValue();
            long newVal = oldValue + (dir * stepSize.longValue());

            newValue = new Integer(newVal + "");
            while (isInvalidNumber(newValue)) {
                newVal = newVal + (dir * stepSize.longValue());
                newValue = new Integer(newVal + "");
                inc++;
            }

            // Bounds are checked only after the search, so a run of invalid numbers can step past
            // a bound and yield null.
            if ((maximum != null) && (maximum.compareTo(newValue) < 0)) {
                return null;
            }
            if ((minimum != null) && (minimum.compareTo(newValue) > 0)) {
                return null;
            }
        }
        return newValue;
    }

    /**
     * Linear scan that stops at the first match; a null list means nothing is invalid. Matching
     * uses Number.equals, so Long 5 does not match Integer 5.
     */
    private boolean isInvalidNumber(Number number) {
        boolean getValue = false;
        for (int i = 0; invalidNumbers != null && i < invalidNumbers.length && !getValue; i++)
            if (number.equals(invalidNumbers[i]))
                getValue = true;

        return getValue;
    }


    /**
     * Returns the next number in the sequence.
     *
     * @see SpinnerModel#getNextValue
     * @see #getPreviousValue
     * @return value + stepSize, or null if value + stepSize is
     *      greater than the maximum.
     */
    public Object getNextValue() {
        return incrValue(+1);

    }

    /**
     * Returns the previous number in the sequence.
     *
     * @see SpinnerModel#getPreviousValue
     * @see #getNextValue
     * @return value - stepSize, or null if value - stepSize is
     *      less than the minimum.
     */
    public Object getPreviousValue() {
        return incrValue(-1);

    }

    /**
     * Same object as getValue, typed as Number.
     */
    public Number getNumber() {
        return value;
    }

    /**
     * Returns the value of the current element of the sequence.
     *
     * @see #setValue
     * @see SpinnerModel#getValue
     * @return the value property.
     */
    public Object getValue() {
        return value;

    }

    /**
     * Changes the current value of the model, if value is Non-null,
     * and a ChangeListener is registered, notifies the listener.
     *
     * @param value the current value.
     * @throws IllegalArgumentException if value is null, not a Number
     *           or one of the invalid numbers
     * @see #getValue
     * @see SpinnerModel#setValue
     * @see SpinnerModel#addChangeListener
     */
    public void setValue(Object value) {
        // Only null, non-Number and listed invalid values are rejected; minimum and maximum are
        // not checked here.
        if ((value == null) || !(value instanceof Number)) {
            throw new IllegalArgumentException("illegal value");
        } else if (isInvalidNumber((Number) value)) {
            throw new IllegalArgumentException("illegal value");
        }

        // An equal value leaves the model untouched and fires nothing.
        if (!value.equals(this.value)) {
            this.value = (Number) value;
            fireStateChanged();

        }

    }

    public Number[] getInvalidNumbers() {
        return invalidNumbers;
    }

    /**
     * Keeps the caller's array itself, so later edits to it take effect. The current value is not
     * re-validated.
     */
    public void setInvalidNumbers(Integer[] numbers) {
        invalidNumbers = numbers;
    }
}
