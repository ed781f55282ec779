/*
 * Renders a text string, an optional logo icon and an optional tiled stipple background as one
 * Icon, rotated by an angle normalised into 0 to 2 PI. The constructor measures the text in the
 * chosen font, which is the tabbed-pane font unless the UIManager key AngleIcon.font is set. It
 * grows the box for the icon and padding, then keeps both the unrotated box and its rotated
 * bounds, which become the icon size. paintIcon draws into an offscreen image of that size,
 * rotating and translating so the rotated box starts at its top-left, then copies the image to the
 * target graphics.
 */
package com.velvedex.swing;

import com.velvedex.common.repository.ui.IconLib;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.SystemColor;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * An icon that draws its text at an angle, optionally over a stipple background.
 */
public class JmAngledStippleIcon implements Icon
{
	private AffineTransform m_Rotation;
	private double m_RotateAngle;
	/**
	 * m_Width and m_Height are the rotated bounds reported as the icon size; m_DrawWidth and
	 * m_DrawHeight are the unrotated box in which the stipple, logo and border are laid out before
	 * rotation.
	 */
	private int m_Width;
	private int m_Height;
	private int m_DrawWidth;
	private int m_DrawHeight;
	protected final static int STIPPLE_SPACE = 5;
	private String m_Text;
	private Icon m_Icon;
	private int m_TextPosition;
	private Font m_Font;
	private boolean m_DrawStipple;
	private Icon m_StippleIcon;

	public JmAngledStippleIcon(Component comp, String text, Icon icon, double angle, boolean drawStripples)
	{
		m_Width = 5;
		m_Height = 80;
		m_DrawWidth = 0;
		m_DrawHeight = 0;

		m_Text = text;
		m_Icon = icon;
		m_TextPosition = SwingConstants.RIGHT;
		m_Font = new JTabbedPane().getFont();

		Font font = UIManager.getFont("AngleIcon.font");

		if(font != null)
			m_Font = font;

		m_DrawStipple = drawStripples;

		// The stipple tile is loaded whatever drawStripples is, so it is ready if
		// setASIDrawStipple turns stippling on later.
		Image image = IconLib.getImageIcon("resources/stipple.gif").getImage();
		m_StippleIcon = new ImageIcon(image);

		m_RotateAngle = getAngleInRange(angle);
		m_Rotation = AffineTransform.getRotateInstance(m_RotateAngle);

		FontMetrics fm = comp.getFontMetrics(m_Font);
		Rectangle2D r = fm.getStringBounds(m_Text, comp.getGraphics());

		// Height is the larger of text and icon height; text 14 high with a 16-high icon gives 16.
		int h = (int) r.getHeight();

		if(m_Icon != null)
			h = (int) r.getHeight() > m_Icon.getIconHeight() ? (int) r.getHeight() : m_Icon.getIconHeight();

		int iw = 0;

		if(m_Icon != null)
			iw = m_Icon.getIconWidth();

		// Width adds the icon width plus 12 pixels of padding; text 50 wide with a 16-wide icon
		// gives a 78-wide box.
		r.setRect(r.getX(), r.getY(), r.getWidth() + iw + 10.0 + 2.0, h);

		m_DrawWidth = (int) r.getWidth();
		m_DrawHeight = (int) r.getHeight();

		// At PI/2 a 78 by 16 box gives rotated bounds about 16 wide and 78 high, which become the
		// icon size.
		Rectangle bounds = m_Rotation.createTransformedShape(r).getBounds();

		m_Width = bounds.width;
		m_Height = bounds.height;
	}

	// Brings the angle into the range 0 .. 2 * PI.
	private double getAngleInRange(double angle)
	{
		double ang = angle;

		// Non-negative angles are reduced only while above 2 PI, so 2 PI itself is kept; negative
		// ones are raised until non-negative, so -PI/2 becomes 3 PI/2.
		if(ang >= 0)
		{
			while(ang > 2.0 * Math.PI)
				ang -= 2.0 * Math.PI;
		}
		else
		{
			while(ang < 0)
				ang += 2.0 * Math.PI;
		}

		return ang;
	}

	public void paintIcon(Component c, Graphics graphics, int x, int y)
	{
		// Drawing goes to an offscreen image the size of the rotated bounds, so the rotated
		// content is limited to the icon's own area before it reaches the target graphics.
		Image buff = c.createImage(getIconWidth(), getIconHeight());
		Graphics2D g = (Graphics2D) buff.getGraphics();

		g.setFont(m_Font);
		FontMetrics fm = g.getFontMetrics(g.getFont());

		Rectangle2D r = fm.getStringBounds(m_Text, graphics);

		// Baseline for drawString: the string-bounds height minus the font's maximum descent.
		int fontYOffset = r.getBounds().height - fm.getMaxDescent();

		int iw = 10;

		if(m_Icon != null)
			iw += m_Icon.getIconWidth();

		Rectangle n = new Rectangle(0, 0, (int) r.getWidth() + iw, (int) r.getHeight());

		Shape sbounds = m_Rotation.createTransformedShape(n);
		int px = sbounds.getBounds().x;
		int py = sbounds.getBounds().y;

		g.setColor(c.getBackground());
		g.fillRect(0, 0, m_Width, m_Height);

		// The background fill comes before rotating so it covers the whole image; everything after
		// this is drawn in unrotated box coordinates.
		g.rotate(m_RotateAngle);

		// shift the rotated origin so the rotated bounds start at the top left corner
		g.translate(-1.0 * (px * Math.cos(m_RotateAngle) + py * Math.sin(m_RotateAngle)), -1.0 * (-1 * px * Math.sin(m_RotateAngle) + py * Math.cos(m_RotateAngle)));

		// The order sets the layering: stipple first, then the logo with its own background patch,
		// then the text strip on top.
		if(m_DrawStipple)
			drawStippleIcon(c, g);

		if(m_Icon != null)
			drawLogoIcon(c, g);

		int sx = 0;

		// With LEFT the text starts 4 pixels in; any other value, CENTER included, starts it 6
		// pixels in plus the logo width, leaving room for the logo on the left.
		switch(m_TextPosition)
		{
			case SwingConstants.LEFT:
				sx = 4;
				break;
			case SwingConstants.CENTER:
			default:
				sx = 6;

				if(m_Icon != null)
					sx += m_Icon.getIconWidth();

				break;
		}

		g.setColor(SystemColor.control);
		// A control-coloured strip one pixel wider than the text on each side hides the stipple
		// behind the letters.
		g.fillRect(sx - 1, 1, (int) r.getWidth() + 2, (int) r.getHeight() - 2);
		g.setColor(Color.black);
		g.drawString(m_Text, sx, fontYOffset);

		// Draw the buffer using the graphics compoent passed.
		graphics.drawImage(buff, x - 2, y, c);
	}

	/**
	 * Draws a 3-pixel desktop-coloured outline around the unrotated box, then a one-pixel bevel of
	 * rounded corners and edges, swapping highlight and dark shadow between edges for each quarter
	 * turn of the angle.
	 */
	protected void drawBorder(final Graphics2D g)
	{
		// w is the corner radius: each corner arc is drawn in a square 2w on a side.
		int w = 2;

		int ox = 0;

		int oy = 1;

		int gw = m_DrawWidth;
		int gh = m_DrawHeight;

		// Draw the overall border.
		g.setStroke(new BasicStroke(3.0f));
		g.setColor(UIManager.getColor("desktop"));
		g.drawRect(1, 1, gw - 3, gh - 2);

		double pi = Math.PI;

		// Relies on the angle being normalised. Above 7PI/4 or up to PI/4 the top and left edges
		// are highlighted; above 5PI/4 the right and top; above 3PI/4 the bottom and right;
		// otherwise, PI/4 to 3PI/4, the left and bottom.
		if(m_RotateAngle > 7.0 * pi / 4.0 || m_RotateAngle <= pi / 4.0)
		{
			g.setStroke(new BasicStroke(1.0f));
			g.setColor(UIManager.getColor("controlHighlight"));
			g.drawArc(ox + gw - w * 2 - w, oy, w * 2, w * 2, 0, 90);
			g.drawLine(ox + w, oy, ox + gw - w * 2, oy);

			g.drawArc(ox, oy, w * 2, w * 2, 180, -90);
			g.drawLine(ox, oy + w, ox, oy + gh - w - 2);

			g.setColor(UIManager.getColor("controlDkShadow"));
			g.drawArc(ox, gh - w * 2 - 1, w * 2, w * 2, 180, 90);
			g.drawLine(ox + w, oy + gh - 2, ox + gw - w * 2, oy + gh - 2);

			g.drawArc(ox + gw - w * 2, oy + gh - w * 2, w * 2, w * 2, 180, -90);
			g.drawLine(ox + gw - 2, oy + gh - w * 2, ox + gw - 2, oy + w);
		}
		else if(m_RotateAngle > 5.0 * pi / 4.0)
		{
			g.setStroke(new BasicStroke(1.0f));
			g.setColor(UIManager.getColor("controlHighlight"));

			g.drawArc(ox + gw - w * 2, oy + gh - w * 2, w * 2, w * 2, 180, -90);
			g.drawLine(ox + gw - 2, oy + gh - w * 2, ox + gw - 2, oy + w);

			g.drawArc(ox + gw - w * 2 - w, oy, w * 2, w * 2, 0, 90);
			g.drawLine(ox + w, oy, ox + gw - w * 2, oy);

			g.setColor(UIManager.getColor("controlDkShadow"));
			g.drawArc(ox, oy, w * 2, w * 2, 180, -90);
			g.drawLine(ox, oy + w, ox, oy + gh - w - 2);

			g.drawArc(ox, gh - w * 2 - 1, w * 2, w * 2, 180, 90);
			g.drawLine(ox + w, oy + gh - 2, ox + gw - w * 2, oy + gh - 2);
		}
		else if(m_RotateAngle > 3.0 * pi / 4.0)
		{
			g.setStroke(new BasicStroke(1.0f));
			g.setColor(UIManager.getColor("controlDkShadow"));
			g.drawArc(ox + gw - w * 2 - w, oy, w * 2, w * 2, 0, 90);
			g.drawLine(ox + w, oy, ox + gw - w * 2, oy);

			g.drawArc(ox, oy, w * 2, w * 2, 180, -90);
			g.drawLine(ox, oy + w, ox, oy + gh - w - 2);

			g.setColor(UIManager.getColor("controlHighlight"));
			g.drawArc(ox, gh - w * 2 - 1, w * 2, w * 2, 180, 90);
			g.drawLine(ox + w, oy + gh - 2, ox + gw - w * 2, oy + gh - 2);

			g.drawArc(ox + gw - w * 2, oy + gh - w * 2, w * 2, w * 2, 180, -90);
			g.drawLine(ox + gw - 2, oy + gh - w * 2, ox + gw - 2, oy + w);
		}
		else
		{
			g.setStroke(new BasicStroke(1.0f));
			g.setColor(UIManager.getColor("controlHighlight"));

			g.drawArc(ox, oy, w * 2, w * 2, 180, -90);
			g.drawLine(ox, oy + w, ox, oy + gh - w - 2);

			g.drawArc(ox, gh - w * 2 - 1, w * 2, w * 2, 180, 90);
			g.drawLine(ox + w, oy + gh - 2, ox + gw - w * 2, oy + gh - 2);

			g.setColor(UIManager.getColor("controlDkShadow"));
			g.drawArc(ox + gw - w * 2, oy + gh - w * 2, w * 2, w * 2, 180, -90);
			g.drawLine(ox + gw - 2, oy + gh - w * 2, ox + gw - 2, oy + w);

			g.drawArc(ox + gw - w * 2 - w, oy, w * 2, w * 2, 0, 90);
			g.drawLine(ox + w, oy, ox + gw - w * 2, oy);
		}
	}

	/**
	 * For LEFT text the logo sits at the right end, 4 pixels in; otherwise at x 2. A background
	 * patch is filled first so the stipple does not show around it. The logo is centred
	 * vertically, so a 16-high logo in a 20-high box goes at y 2.
	 */
	protected void drawLogoIcon(Component c, Graphics2D g)
	{
		int imgWidth = m_Icon.getIconWidth();
		int imgHeight = m_Icon.getIconHeight();
		g.setColor(c.getBackground());

		switch(m_TextPosition)
		{
			case SwingConstants.LEFT:
				int x = m_DrawWidth - 4 - imgWidth;
				g.fillRect(x - 1, 1, imgWidth + 2, m_DrawHeight - 2);
				m_Icon.paintIcon(c, g, x, (m_DrawHeight + 1 - imgHeight) / 2);
				break;
			default:
			case SwingConstants.CENTER:
				g.fillRect(1, 1, imgWidth + 2, m_DrawHeight - 2);
				m_Icon.paintIcon(c, g, 2, (m_DrawHeight - imgHeight) / 2);
				break;
		}
	}

	/**
	 * Tiles from the origin. Rows run while y is below m_DrawHeight plus one tile height, so the
	 * last row can run past the box. Columns stop before a tile would reach the right edge, so a
	 * 60-wide box with 4-wide tiles gets tiles at x 0 to 52.
	 */
	protected void drawStippleIcon(Component c, Graphics2D g)
	{
		int spaceWidth = m_StippleIcon.getIconWidth();
		int spaceHeight = m_StippleIcon.getIconHeight();

		// Draw stripples
		for(int y = 0; y < m_DrawHeight + spaceHeight; y += spaceHeight)
			for(int x = 0; x < m_DrawWidth - spaceWidth; x += spaceWidth)
				m_StippleIcon.paintIcon(c, g, x, y);

		// These two fills cover the areas to the right of and below the box, hiding tile rows that
		// ran past its bottom edge.
		g.setColor(SystemColor.control);

		g.fillRect(m_DrawWidth, 0, m_DrawWidth + spaceWidth, m_DrawHeight + spaceWidth);
		// ON the SW corner
		g.fillRect(0, m_DrawHeight, m_DrawWidth + spaceWidth, m_DrawHeight + spaceWidth);
	}

	/**
	 * Only stores the text; the icon size and m_DrawWidth keep the values measured in the
	 * constructor.
	 */
	public void setASIText(String text)
	{
		m_Text = text;
	}

	public String getASIText()
	{
		return m_Text;
	}

	public void setASIHorizontalTextPosition(int alignment)
	{
		m_TextPosition = alignment;
	}

	public int getASIHorizontalTextPosition()
	{
		return m_TextPosition;
	}

	public void setASIFont(Font font)
	{
		m_Font = font;
	}

	public Font getASIFont()
	{
		return m_Font;
	}

	public void setASIDrawStipple(boolean drawStripple)
	{
		m_DrawStipple = drawStripple;
	}

	public boolean isASIDrawStipple()
	{
		return m_DrawStipple;
	}

	public void setASILogoIcon(Icon logoIcon)
	{
		m_Icon = logoIcon;
	}

	public Icon getASILogoIcon()
	{
		return m_Icon;
	}

	/**
	 * Normalises the angle as the constructor does and rebuilds the transform; the reported icon
	 * size is not recomputed here.
	 */
	public void setASIRotationAngle(double angle)
	{
		m_RotateAngle = getAngleInRange(angle);
		m_Rotation = AffineTransform.getRotateInstance(m_RotateAngle);
	}

	public double getASIRotationAngle()
	{
		return m_RotateAngle;
	}

	/**
	 * Both dimensions come from the rotated bounds computed in the constructor.
	 */
	public int getIconHeight()
	{
		return m_Height;
	}

	public int getIconWidth()
	{
		return m_Width;
	}

}
