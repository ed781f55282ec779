package com.velvedex.common.repository.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 *
 * ensures the input is an Integer
 *
 */
public class IntInputChecker extends InputVerifier
{
	/**
	 * This simply tries toconvert the inputText to a Integer. If succeeds returns
	 * true else returns false
	 */
	public boolean verify(JComponent input)
	{
		// The component must be a JTextField; any other type throws ClassCastException.
		JTextField textField = (JTextField)input;
		try
		{
			// Accepts only an optional sign and decimal digits within int range; empty text,
			// spaces or "2147483648" fail.
			Integer i = new Integer(textField.getText());
			int j = i.intValue();
			return true;
		}
		catch(NumberFormatException e)
		{
			return false;
		}
	}

}
