package com.velvedex.swing;

import com.velvedex.centralconfig.swing.PluginPanel;
import com.velvedex.centralconfig.util.ModuleDependency;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.TypedHashtable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.SystemColor;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Base plugin panel. Every constructor calls install(), which sets the default icon and uses the
 * class name as the tab label. A subclass that overrides install() has it run before its own
 * fields are initialised.
 */
public class JmPanel extends JPanel implements PluginPanel, ModuleDependency {
	static ImageIcon defIcon = IconLib.getImageIcon("resources/uipanel.jpg");
	
	String[] dependentModules = null;

	boolean m_installed = false;

	Color color = null;

	TypedHashtable sharedDataTable = null;

	private String tabLabel = "";

	private ImageIcon tabIcon = null;

	private String tabTooltip = "";

	private int displayIndex = -1;

	/**
	 * Sets the background attribute of the JmPanel object
	 * 
	 * @param col
	 *            The new background value
	 */
	public void setBackground(Color col) {
		// Only stores the colour; the superclass background is not set.
		color = col;
	}

	/**
	 * Gets the background attribute of the JmPanel object
	 * 
	 * @return The background value
	 */
	public Color getBackground() {
		// This is a reference comparison: only the SystemColor.white instance itself is returned.
		// Any other stored colour, or none, gives SystemColor.control.
		if (color != null)
			if (color == SystemColor.white) {
				return color;
			}

		return SystemColor.control;
	}

	/**
	 * Gets the dependentModules attribute of the JmPanel object
	 * 
	 * @return The dependentModules value
	 */
	public String[] getDependentModules() {
		return dependentModules;
	}

	/**
	 * Gets the dependencyKey attribute of the JmPanel object
	 * 
	 * @return The dependencyKey value
	 */
	public String getDependencyKey() {
		// Fixed key, the same for every instance unless a subclass overrides it.
		return "-5765866662285069010L";
	}

	/**
	 * Sets the sharedData attribute of the JmPanel object
	 * 
	 * @param sharedData
	 *            The new sharedData value
	 */
	public void setSharedData(TypedHashtable sharedData) {
		this.sharedDataTable = sharedData;
	}

	/**
	 * Gets the sharedData attribute of the JmPanel object
	 * 
	 * @return The sharedData value
	 */
	public TypedHashtable getSharedData() {
		return this.sharedDataTable;
	}

	/**
	 * Gets the viewable attribute of the JmPanel object
	 * 
	 * @return The viewable value
	 */
	public boolean isViewable() {
		return isApplicable();
	}

	public boolean isPrintable() {
		return true;
	}

	// extending classes should implement printing if it is meaningful
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		// Prints a single page; any pageIndex of 1 or more reports no page.
		if (pageIndex >= 1) {
			return Printable.NO_SUCH_PAGE;
		}

		Graphics2D g2d = (Graphics2D) graphics;

		// Moves to the centre of the imageable area, scales, then shifts back by half the panel so
		// it prints centred.
		g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

		g2d.translate(pageFormat.getImageableWidth() / 2.0, pageFormat.getImageableHeight() / 2.0);

		Dimension idim = getSize();
		double scaleX = pageFormat.getImageableWidth() / idim.width;
		double scaleY = pageFormat.getImageableHeight() / idim.height;
		// The panel is only ever shrunk, never enlarged. With an area of 500x700 and a panel of
		// 1000x500, scaleX is 0.5 and scaleY is 1.4, so 0.5 is used. A zero-sized panel gives an
		// infinite scale, so no scaling is applied.
		double scale = Math.min(scaleX, scaleY);

		if (scale < 1.0) {
			g2d.scale(scale, scale);
		}

		g2d.translate(-idim.width / 2.0, -idim.height / 2.0);

		this.paint(g2d);
		// Disposes the Graphics passed in by the print system.
		g2d.dispose();

		return Printable.PAGE_EXISTS;
	}

	/**
	 * Gets the viewabilityMessage attribute of the JmPanel object
	 * 
	 * @return The viewabilityMessage value
	 */
	public String getViewabilityMessage() {
		return "To be implemented per class";
	}

	/**
	 * Gets the applicable attribute of the JmPanel object
	 * 
	 * @return The applicable value
	 */
	public boolean isApplicable() {
		return true;
	}

	/**
	 * Sets the visible attribute of the JmPanel object
	 * 
	 * @param vis
	 *            The new visible value
	 */
	public void setVisible(boolean vis) {
		// A panel that is not applicable is always hidden, whatever is asked.
		if (isApplicable()) {
			super.setVisible(vis);
		}

		else {
			super.setVisible(false);
		}

	}

	public boolean install() {
		try {
			setTabIcon(defIcon);
			setTabLabel(getClass().getName());
		}

		catch (Exception ex) {
			// On failure the installed flag is left unchanged.
			return false;
		}

		return true;
	}

	/**
	 * Gets the installed attribute of the JmPanel object
	 * 
	 * @return The installed value
	 */
	public boolean isInstalled() {
		return m_installed;
	}

	/**
	 * Sets the installed attribute of the JmPanel object
	 * 
	 * @param b
	 *            The new installed value
	 */
	public void setInstalled(boolean b) {
		m_installed = b;
	}

	/**
	 * Sets the tabLabel attribute of the JmPanel object
	 * 
	 * @param label
	 *            The new tabLabel value
	 */
	public void setTabLabel(String label) {
		tabLabel = label;
	}

	/**
	 * Gets the tabLabel attribute of the JmPanel object
	 * 
	 * @return The tabLabel value
	 */
	public String getTabLabel() {
		return tabLabel;
	}

	/**
	 * Sets the tabIcon attribute of the JmPanel object
	 * 
	 * @param icon
	 *            The new tabIcon value
	 */
	public void setTabIcon(ImageIcon icon) {
		tabIcon = icon;
	}

	/**
	 * Gets the tabIcon attribute of the JmPanel object
	 * 
	 * @return The tabIcon value
	 */
	public ImageIcon getTabIcon() {
		return tabIcon;
	}

	/**
	 * Sets the tabTooltip attribute of the JmPanel object
	 * 
	 * @param tip
	 *            The new tabTooltip value
	 */
	public void setTabTooltip(String tip) {
		tabTooltip = tip;
	}

	/**
	 * Gets the tabTooltip attribute of the JmPanel object
	 * 
	 * @return The tabTooltip value
	 */
	public String getTabTooltip() {
		return tabTooltip;
	}

	/**
	 * Sets the dependentModules attribute of the JmPanel object
	 * 
	 * @param dep
	 *            The new dependentModules value
	 */
	public void setDependentModules(String[] dep) {
		dependentModules = dep;
	}

	/**
	 * Sets the displayIndex attribute of the JmPanel object
	 * 
	 * @param index
	 *            The new displayIndex value
	 */
	public void setDisplayIndex(int index) {
		displayIndex = index;
	}

	/**
	 * Gets the displayIndex attribute of the JmPanel object
	 * 
	 * @return The displayIndex value
	 */
	public int getDisplayIndex() {
		return displayIndex;
	}

	/**
	 * Constructor for the JmPanel object
	 */
	public JmPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		install();
	}

	/**
	 * Constructor for the JmPanel object
	 */
	public JmPanel(LayoutManager layout) {
		super(layout, true);
		install();
	}

	/**
	 * Constructor for the JmPanel object
	 */
	public JmPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		install();
	}

	/**
	 * Constructor for the JmPanel object
	 */
	public JmPanel() {
		// The no-argument constructor turns off double buffering, unlike the layout-only
		// constructor.
		this(false);
	}

	private void jbInit() throws Exception {
	}
}
