/*
 * Paints a JLabel's text and icon rotated by an angle in radians. Each paint takes the UI's
 * unrotated preferred size and rotates that rectangle with m_Rotation to get a bounding box. It
 * sets the component's preferred and actual size to that box and lays out icon and text inside the
 * unrotated size. It then rotates and translates the graphics so the rotated content starts at the
 * top-left corner. setALRotationAngle replaces the angle and transform and repaints, so the new
 * size is applied on the next paint.
 */
package com.velvedex.swing;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * A label that you can present at an angle...
 */
public class JmAngledLabel extends JLabel
{
	/**
	 * m_Rotation is a rotate instance of m_RotateAngle, rebuilt wherever the angle is set;
	 * paintComponent uses the transform for sizing and the raw angle for drawing, so the two must
	 * stay in step.
	 */
	private AffineTransform m_Rotation;
	private double m_RotateAngle;

	/**
	 * The angle is in radians, as AffineTransform.getRotateInstance expects; m_Rotation is built
	 * from it in the constructors and in setALRotationAngle.
	 */
	public JmAngledLabel(double angle)
	{
		super();
		m_RotateAngle = angle;

		m_Rotation = AffineTransform.getRotateInstance(m_RotateAngle);
	}

	public JmAngledLabel(String text, double angle)
	{
		super(text);
		m_RotateAngle = angle;
		m_Rotation = AffineTransform.getRotateInstance(m_RotateAngle);
	}

	public JmAngledLabel(Icon image, double angle)
	{
		super(image);
		m_RotateAngle = angle;
		m_Rotation = AffineTransform.getRotateInstance(m_RotateAngle);
	}

	public JmAngledLabel(String text, Icon icon, int horizontalAlignment, double angle)
	{
		super(text, icon, horizontalAlignment);
		m_RotateAngle = angle;
		m_Rotation = AffineTransform.getRotateInstance(m_RotateAngle);
	}

	protected void paintComponent(Graphics graphics)
	{
		Graphics2D g = (Graphics2D) graphics;
		g.setFont(getFont());

		FontMetrics fm = g.getFontMetrics(g.getFont());

		Dimension d = getUI().getPreferredSize(this);
		Rectangle2D.Double r2d = new Rectangle2D.Double(0, 0, d.width, d.height);

		// For a 30 by 16 preferred size at PI/2 these bounds are about 16 wide and 30 high with x
		// near -16; the translate below shifts the drawing right by that amount.
		Rectangle outlineR = m_Rotation.createTransformedShape(r2d).getBounds();

		int bw = outlineR.width;
		int bh = outlineR.height;

		// The component resizes itself to the rotated box while painting, so the new size is only
		// stored once a paint has run.
		setPreferredSize(new Dimension(bw, bh));
		setSize(bw, bh);

		Rectangle viewRect = new Rectangle(0, 0, d.width, d.height);
		Rectangle iconRect = new Rectangle(0, 0, 0, 0);
		Rectangle textRect = new Rectangle(0, 0, 0, 0);

		// Layout uses the unrotated size, so icon and text positions are in the coordinates that
		// exist after the rotate below.
		alLayoutLabel(viewRect, iconRect, textRect);

		g.setColor(getBackground());
		g.fillRect(0, 0, getSize().width, getSize().height);
		// The background is filled before rotating so it covers the whole component rather than a
		// rotated patch.
		g.rotate(m_RotateAngle);
		// shift the rotated origin so the rotated bounds start at the top left corner
		g.translate(-1.0 * (outlineR.x * Math.cos(m_RotateAngle) + outlineR.y * Math.sin(m_RotateAngle)), -1.0 * (-1 * outlineR.x * Math.sin(m_RotateAngle) + outlineR.y * Math.cos(m_RotateAngle)));

		if(getIcon() != null)
			getIcon().paintIcon(this, g, iconRect.x, iconRect.y);

		g.setColor(getForeground());
		// drawString takes a baseline while layoutCompoundLabel gives the top of the text
		// rectangle, so the ascent is added.
		g.drawString(getText(), textRect.x, textRect.y + fm.getAscent());

	}

	protected void alLayoutLabel(final Rectangle viewRect, final Rectangle iconRect, final Rectangle textRect)
	{
		// Fills iconRect and textRect in place with positions inside viewRect.
		SwingUtilities.layoutCompoundLabel(this, getFontMetrics(getFont()), getText(), getIcon(), getVerticalAlignment(), getHorizontalAlignment(), getVerticalTextPosition(), getHorizontalTextPosition(), viewRect, iconRect, textRect, getIconTextGap());
	}

	public void setALRotationAngle(double angle)
	{
		m_RotateAngle = angle;
		m_Rotation = AffineTransform.getRotateInstance(m_RotateAngle);
		// No size is computed here; the repaint runs paintComponent, which resizes the label to
		// the new rotated bounds.
		repaint();
	}

	public double getALRotationAngle()
	{
		return m_RotateAngle;
	}

	public static void main(String[] args)
	{
		JFrame f = new JFrame();
		JmAngledLabel l = new JmAngledLabel("Test ", 1.0);
		f.getContentPane().add(l);
		f.pack();
		f.show();
	}

}
