/*
 * Check box that paints no border, aligns left and carries extra styling state: a read-only flag
 * tied to the enabled state, left, right and shadow colors, a shading flag, a direction flag and
 * an optional JmCheckBoxUI. Every constructor funnels into the three-argument one. The no-argument
 * form then runs jbInit, and the action form runs all of that before applying the action.
 */
package com.velvedex.swing;

import com.velvedex.swing.plaf.basic.JmCheckBoxUI;

import java.awt.Color;
import java.awt.RenderingHints;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

public class JmCheckBox extends JCheckBox {
	private boolean shading = false;

	private boolean leftToRight = true;

	private boolean advancedUI = false;

	private Color
			leftColor = SystemColor.controlLtHighlight
			, rightColor = SystemColor.control
			, shaddowColor = SystemColor.controlShadow;

	/**
	 * Static, so one value is shared by every instance, and getRenderingHints hands out this same
	 * reference.
	 */
	static RenderingHints qualityHints = null;

	private boolean readOnly;

	/**
	 * @return the shared rendering hints
	 */
	public RenderingHints getRenderingHints()
	{
		return qualityHints;
	}

	public JmCheckBox ()
	{
		// The full setup runs first, so jbInit still sees advancedUI as false and only sets the
		// placeholder text.
		this (null, null, false);
		try
		{
			jbInit ();
		}
		catch (Exception e)
		{
			e.printStackTrace ();
		}
	}

	public JmCheckBox (Icon icon)
	{
		this (null, icon, false);
	}

	public JmCheckBox (JmAction a)
	{
		this ();
		setAction (a);
	}

	public JmCheckBox (Icon icon, boolean selected)
	{
		this (null, icon, selected);
	}

	public JmCheckBox (String text)
	{
		this (text, null, false);
	}

	public JmCheckBox (String text, boolean selected)
	{
		this (text, null, selected);
	}

	public JmCheckBox (String text, Icon icon)
	{
		this (text, icon, false);
	}

	public JmCheckBox (String text, Icon icon, boolean selected)
	{
		super (text, icon, selected);

		setBorderPainted (false);

		setHorizontalAlignment (SwingConstants.LEFT);

		setReadOnly (false);
	}

	public boolean isReadOnly ()
	{
		return readOnly;
	}

	void storeReadOnly (boolean readOnly)
	{
		this.readOnly = readOnly;
	}

	/**
	 * Setting true disables the box, then records the flag. Setting false records it only while
	 * the box is disabled, and leaves it disabled. On an enabled box it changes nothing, so the
	 * constructor's call keeps the default false.
	 */
	public void setReadOnly (boolean readOnly)
	{
		if (readOnly == false && isEnabled () == false)
			storeReadOnly (readOnly);
		else if (readOnly) {
			setEnabled (readOnly == false);

			storeReadOnly (readOnly);
		}
	}

	public void setLeftColor (Color leftColor)
	{
		this.leftColor = leftColor;
	}

	public Color getLeftColor ()
	{
		return leftColor;
	}

	public void setRightColor (Color rightColor)
	{
		this.rightColor = rightColor;
	}

	public Color getRightColor ()
	{
		return rightColor;
	}

	public void setShaddowColor (Color shaddowColor)
	{
		this.shaddowColor = shaddowColor;
	}

	public Color getShaddowColor ()
	{
		return shaddowColor;
	}

	public void setShading (boolean shading)
	{
		this.shading = shading;
	}

	public boolean isShading ()
	{
		return this.shading;
	}

	/**
	 * Swaps the two fill colors on every call, whatever the old direction, so calling it with true
	 * twice puts leftColor and rightColor back where they started.
	 */
	public void setLeftToRight (boolean leftToRight)
	{
		this.leftToRight = leftToRight;

		Color temp = leftColor;

		leftColor = rightColor;
		rightColor = temp;

		repaint ();
	}

	public boolean isLeftToRight ()
	{
		return this.leftToRight;
	}

	/**
	 * Read by jbInit during construction; setting it to true later installs JmCheckBoxUI.
	 */
	public void setAdvancedUI (boolean advancedUI)
	{
		// Passing false only records the flag; a JmCheckBoxUI already installed stays in place.
		this.advancedUI = advancedUI;
		if (advancedUI)
			setUI (new JmCheckBoxUI ());
	}

	public boolean isAdvancedUI ()
	{
		return this.advancedUI;
	}

	private void jbInit () throws Exception
	{
		if (isAdvancedUI ())
			setUI (new JmCheckBoxUI ());

		setText ("change me");
	}
}
