/*
 * Tracks Swing windows and remembers where each one sat, keyed by its title. Three static tables
 * hold window bounds, frames locked to the viewport, and viewport groups. They are loaded once
 * from per-user hashtable files when the first instance is built, and all three are written back
 * on every store. Show and position methods look up a title's stored Point and Dimension and clamp
 * it to non-negative coordinates. They shift a window by 10 pixels when another one already holds
 * the same title, and fall back to centering or packing when nothing is stored.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmApplicationFrame;
import com.velvedex.swing.JmDesktop;
import com.velvedex.swing.JmMDIFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JViewport;

/** used to manage the size and location of windows, including tracking of frames on the desktop */
public class FrameSupport
{
	/**
	 * Static, so only the first instance in the process loads the tables; later constructors
	 * return at once and share the same static state.
	 */
	static boolean initialized = false;
	/**
	 * Per-instance list of dialogs placed from stored bounds, used to detect a second dialog with
	 * the same title.
	 */
	Vector dialogs = new Vector();

	/**
	 * Layer values for the desktop pane, above JLayeredPane.DEFAULT_LAYER (0) and below
	 * PALETTE_LAYER (100); addToDeskTop puts documents on 5.
	 */
	public final static Integer DOCLAYER = new Integer(5);
	public final static Integer TOOLLAYER = new Integer(6);
	public final static Integer HELPLAYER = new Integer(7);

	/**
	 * Maps a window title to a two-element Vector: the location Point first, the size Dimension
	 * last. It stays null until restoreMainFrameAttributes or saveMainFrameAttributes runs.
	 */
	static Hashtable windowLocations = null;

	/**
	 * Maps a title to the internal frame locked to the viewport; isFrameLockedToViewport only
	 * tests whether the title is a key.
	 */
	static Hashtable viewportFrames = null;
	static Hashtable viewportFrameGroups = null;

	/**
	 * Internal frames registered by the show and size methods, shared by all instances.
	 */
	static Vector frames = new Vector();

	static JDesktopPane currentDesktop;
	static Vector slaveFrames = new Vector();

	final ImageIcon defaultIcon = OEM.getProductFrameIcon();
	/**
	 * Guards restoreMainFrameAttributes so the files are read once; setTablesLoaded(false) allows
	 * another read.
	 */
	static boolean tablesLoaded = false;

	public FrameSupport()
	{
		// Later instances skip loading so they don't replace tables already in use.
		if (initialized)
			return;

		runningVDM = false;
		initialized = true;
		restoreMainFrameAttributes();
	}

	public JDesktopPane getDeskTop()
	{
		return currentDesktop;
	}

	public void setDeskTop(JDesktopPane desktop)
	{
		currentDesktop = desktop;
	}

	/**
	 * When onDesktop is true the frame is shown iconified on the desktop; otherwise this delegates
	 * to the one-argument overload.
	 */
	public void showFrame(JInternalFrame newFrame, boolean onDesktop)
	{
		if (newFrame != null)
		{

			if (onDesktop)
			{
				// The frame is registered before positioning, so isAlreadyAnInternalFrameThere
				// finds the frame itself and returns false, and the 10-pixel duplicate offset does
				// not apply on this path.
				if (!frames.contains(newFrame))
					frames.add(newFrame);

				getDeskTop().getDesktopManager().openFrame(newFrame);
				newFrame.moveToFront();

				if (!frames.contains(newFrame))
					frames.add(newFrame);

				try
				{
					// setIcon can throw PropertyVetoException; that and any positioning failure
					// are only printed.
					newFrame.setIcon(true);
					positionFrameOnDesktop(newFrame);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			} else
				showFrame(newFrame);
		} else
		{
			Lib.log(Logger.DEBUG, "FrameSupport.showFrame", "null frame");
		}

	}

	public void showFrame(JFrame newFrame)
	{
		newFrame.show();
		newFrame.setVisible(true);
		// Placed after becoming visible, so stored bounds move a window that is already shown.
		positionFrameOnScreen(newFrame);
	}

	public void removeDialog(JDialog dialog)
	{
		if (dialogs.contains(dialog))
			dialogs.remove(dialog);
	}

	public void removeInternalFrame(JInternalFrame frame)
	{
		if (frames.contains(frame))
			frames.remove(frame);
	}

	public void ShowDialog(JDialog dialog)
	{
		positionDialogOnScreen(dialog);
		dialog.setVisible(true);
	}

	public void ShowDialog(JDialog dialog, boolean contained)
	{
		if (contained)
			centerDialog(dialog);
		else
			ShowDialog(dialog);
	}

	/**
	 * Centers on the whole screen, not on an owner window. The clamped size only feeds the
	 * arithmetic, and the dialog is not resized. Example: a 1920x1080 screen and an 800x600 dialog
	 * give (560, 240); a 2000-wide dialog is treated as 1920 wide and lands at x 0.
	 */
	public void centerDialog(JDialog dialog)
	{
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = dialog.getSize();

		if (dialogSize.height > screenSize.height)
			dialogSize.height = screenSize.height;

		if (dialogSize.width > screenSize.width)
			dialogSize.width = screenSize.width;

		dialog.setLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
	}

	/**
	 * Moves the frame to (0, 0) when its origin lies past the screen edge or it is taller or wider
	 * than the screen; its size is left unchanged.
	 */
	public void topLeftifyFrame(JFrame frame)
	{
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = frame.getSize();
		Point loc = frame.getLocation();

		if ((loc.x > screenSize.width) || (loc.y > screenSize.height))
			frame.setLocation(0, 0);

		if (dialogSize.height > screenSize.height)
		{
			dialogSize.height = screenSize.height;

			frame.setLocation(0, 0);
		}

		if (dialogSize.width > screenSize.width)
		{
			dialogSize.width = screenSize.width;
			frame.setLocation(0, 0);
		}

	}

	/**
	 * Positions before registering, so a different frame already tracked under the same title
	 * makes this one appear 10 pixels lower and to the right. Frames locked to the viewport keep
	 * their current position.
	 */
	public void showFrame(JInternalFrame newFrame)
	{
		if (newFrame != null)
		{
			getDeskTop().getDesktopManager().openFrame(newFrame);

			if (!isFrameLockedToViewport(newFrame))
				positionFrameOnDesktop(newFrame);

			if (!frames.contains(newFrame))
				frames.add(newFrame);
		} else
			Lib.log(Logger.DEBUG, "FrameSupport.showFrame", "null frame");

	}

	public void sizeFrame(JInternalFrame newFrame)
	{

		if (newFrame != null)
		{

			// An iconified frame is restored first so the stored size applies to the normal frame
			// rather than to its icon.
			if (newFrame.isIcon())
			{
				getDeskTop().getDesktopManager().deiconifyFrame(newFrame);

				try
				{
					newFrame.setIcon(false);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			// Only the stored size is applied here; the location is left as it is.
			if (!isFrameLockedToViewport(newFrame))
			{
				// Relies on windowLocations having been loaded by the constructor or created by a
				// save.
				Vector points = (Vector) windowLocations.get(newFrame.getTitle());

				if (points != null)
				{
					Point p = (Point) points.firstElement();
					int px = (p.x <= 0 ? 0 : p.x);
					int py = (p.y <= 0 ? 0 : p.y);

					if (runningVDM && isFrameLockedToViewport(newFrame))
					{
						Point o = ((JViewport) getDeskTop().getParent()).getViewPosition();
						px += o.x;
						py += o.y;
					}

					newFrame.setSize((Dimension) points.lastElement());
				}
			}

			if (!frames.contains(newFrame))
				frames.add(newFrame);
		} else
			Lib.log(Logger.DEBUG, "FrameSupport.showFrame", "null frame");

	}

	protected JFrame getFrame()
	{
		return new JFrame("");
	}

	/** @return an internal MDI frame */
	public JInternalFrame getInternalFrame()
	{
		return new com.velvedex.swing.JmMDIFrame();
	}

	/** limits the frame size to the visible desktop area or the screen */
	public void limitFrameSize(JInternalFrame newFrame)
	{
		Dimension dialogSize = null;
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		Dimension deskSize = getDeskTop().getSize();
		dialogSize = newFrame.getSize();

		// A virtual JmDesktop clamps to its parent's size, the visible area, rather than to the
		// screen. Example: a 1200x900 frame inside a 1000x700 parent becomes 1000x700, while a
		// 900x500 frame is unchanged.
		if (getDeskTop() instanceof JmDesktop)
		{
			if (((JmDesktop) getDeskTop()).isVirtual())
			{
				Dimension deskSize2 = getDeskTop().getParent().getSize();
				if (dialogSize.height > deskSize2.height)
					dialogSize.height = deskSize2.height;

				if (dialogSize.width > deskSize2.width)
					dialogSize.width = deskSize2.width;
			} else
			{
				if (dialogSize.height > screenSize.height)
					dialogSize.height = screenSize.height;

				if (dialogSize.width > screenSize.width)
					dialogSize.width = screenSize.width;
			}
		} else
		{
			if (dialogSize.height > screenSize.height)
				dialogSize.height = screenSize.height;

			if (dialogSize.width > screenSize.width)
				dialogSize.width = screenSize.width;


		}
		newFrame.setSize(dialogSize);
	}

	public JInternalFrame addInternalFrame(String mainTitle, JPanel panel)
	{
		JInternalFrame frame = addInternalFrame(mainTitle);
		frame.getContentPane().setLayout(new java.awt.BorderLayout());
		frame.getContentPane().add(panel, BorderLayout.CENTER);

		return frame;
	}

	/**
	 * addInternalFrame(String) already adds the frame at DOCLAYER and shows it; adding it again
	 * moves it to the given location before it is positioned.
	 */
	public JInternalFrame addInternalFrame(String mainTitle, Integer location, JPanel panel)
	{
		JInternalFrame frame = addInternalFrame(mainTitle);
		frame.getContentPane().setLayout(new java.awt.BorderLayout());
		frame.getContentPane().add(panel, BorderLayout.CENTER);
		getDeskTop().add(frame, location);

		positionFrameOnDesktop(frame);

		return frame;
	}

	public JInternalFrame addInternalFrame(Integer layer, JPanel panel)
	{
		JInternalFrame frame = new JmMDIFrame();
		frame.getContentPane().setLayout(new java.awt.BorderLayout());
		frame.getContentPane().add(panel, BorderLayout.CENTER);
		getDeskTop().add(frame, layer);

		return frame;
	}

	public JInternalFrame addInternalFrame(Integer location)
	{
		JmMDIFrame frame = new JmMDIFrame();
		getDeskTop().add(frame, location);

		return frame;
	}

	/**
	 * Re-adding moves the frame out of DOCLAYER to the given location; no repositioning follows.
	 */
	public JInternalFrame addInternalFrame(String mainTitle, Integer location)
	{
		JInternalFrame frame = addInternalFrame(mainTitle);
		getDeskTop().add(frame, location);
		return frame;
	}

	public JInternalFrame addInternalFrame(String mainTitle)
	{
		JmMDIFrame frame = new JmMDIFrame(mainTitle);
		addToDeskTop(frame);
		return frame;
	}

	public JInternalFrame addInternalFrame()
	{
		JmMDIFrame frame = new JmMDIFrame();
		addToDeskTop(frame);
		return frame;
	}

	/**
	 * Adds at DOCLAYER, then showFrame opens, positions and registers the frame.
	 */
	public void addToDeskTop(JInternalFrame frame)
	{
		frame.setFrameIcon(defaultIcon);
		getDeskTop().add(frame, DOCLAYER);
		showFrame(frame);
	}

	public void addToDeskTop(JInternalFrame frame, int layer)
	{
		frame.setFrameIcon(defaultIcon);
		getDeskTop().add(frame, layer);
	}

	public JInternalFrame newDocument()
	{
		JInternalFrame frame = new JmMDIFrame();
		addToDeskTop(frame);

		try
		{
			frame.setVisible(true);
			// A listener can veto setSelected; the veto is logged and the frame is returned
			// unselected.
			frame.setSelected(true);
		}
		catch (PropertyVetoException e)
		{
			Lib.log(Logger.DEBUG, "FrameSupport.newDocument", e);
		}

		return frame;
	}

	/** updates the frames data structure */
	public void storeFrameLocation(FileDialog frame)
	{
		Vector points = new Vector(2);
		points.addElement(frame.getLocation());
		points.addElement(frame.getSize());
		windowLocations.put(frame.getTitle(), points);
		// Every store writes all three tables to their files, so each call costs a full save.
		saveMainFrameAttributes();
	}

	/** updates the frames data structure */
	public void storeFrameLocation(JDialog frame)
	{
		Vector points = new Vector(2);
		points.addElement(frame.getLocation());
		points.addElement(frame.getSize());
		windowLocations.put(frame.getTitle(), points);
		saveMainFrameAttributes();
	}

	/** updates the frames data structure */
	public void storeFrameLocation(JInternalFrame frame)
	{
		// Iconified frames are skipped so the icon's bounds don't replace the frame's normal
		// bounds under its title.
		if (frame.isIcon())
			return;

		Vector points = new Vector(2);
		points.addElement(frame.getLocation());
		points.addElement(frame.getSize());
		windowLocations.put(frame.getTitle(), points);
		saveMainFrameAttributes();
	}

	/** updates the frames data structure */
	public void storeFrameLocation(JInternalFrame.JDesktopIcon frame)
	{
		Vector points = new Vector(2);
		points.addElement(frame.getLocation());
		points.addElement(frame.getSize());
		// Stored under the owning frame's title, the same key the frame itself uses.
		windowLocations.put(frame.getInternalFrame().getTitle(), points);
		saveMainFrameAttributes();
	}

	/** updates the frames data structure */
	public void storeFrameLocation(JFrame frame)
	{
		Vector points = new Vector(2);
		points.addElement(frame.getLocation());
		points.addElement(frame.getSize());

		// Application frames are keyed by getMainTitle, matching the lookup in
		// positionFrameOnScreen.
		if (frame instanceof JmApplicationFrame)
			windowLocations.put(((JmApplicationFrame) frame).getMainTitle(), points);
		else
			windowLocations.put(frame.getTitle(), points);

		saveMainFrameAttributes();
	}

	public void registerSlaveFrame(JFrame frame)
	{
		if (!slaveFrames.contains(frame))
		{
			slaveFrames.add(frame);
			slaveFrames.trimToSize();
		}
	}

	/**
	 * Returns the shared list itself, so changes made through it affect registration.
	 */
	public Vector getSlaves()
	{
		return slaveFrames;
	}

	public void removeFrame(JFrame frame)
	{
		deRegisterSlaveFrame(frame);
	}

	public void deRegisterSlaveFrame(JFrame frame)
	{
		if (slaveFrames.contains(frame))
		{
			slaveFrames.remove(frame);
			slaveFrames.trimToSize();
		}
	}

	public void resetFramePositions()
	{
		// Only the viewport locks are cleared; stored window bounds remain.
		viewportFrames.clear();
		saveMainFrameAttributes();
	}

	/**
	 * Synchronized with restoreMainFrameAttributes. Any missing table is created before its save,
	 * so Lib.saveUserHashtable is never passed null.
	 */
	public synchronized void saveMainFrameAttributes()
	{
		if (viewportFrames == null)
			viewportFrames = new Hashtable();

		Lib.saveUserHashtable(viewportFrames, "viewportFrames.hashtable");

		if (viewportFrameGroups == null)
			viewportFrameGroups = new Hashtable();

		Lib.saveUserHashtable(viewportFrameGroups, "viewportFrameGroups.hashtable");

		if (windowLocations == null)
			windowLocations = new Hashtable();

		Lib.saveUserHashtable(windowLocations, "frameLocations.hashtable");
	}

	public synchronized void restoreMainFrameAttributes()
	{
		try
		{
			// The flag is set before reading, so a failed read still counts as loaded. Each table
			// is read on its own, and one whose read throws or returns null is replaced by an
			// empty table and saved at once.
			if (!tablesLoaded)
			{
				tablesLoaded = true;

				try
				{
					windowLocations = Lib.readUserHashtable("frameLocations.hashtable");
				}
				catch (Exception e)
				{}

				try
				{
					viewportFrames = Lib.readUserHashtable("viewportFrames.hashtable");
				}
				catch (Exception e)
				{}

				try
				{
					viewportFrameGroups = Lib.readUserHashtable("viewportFrameGroups.hashtable");
				}
				catch (Exception e)
				{}

				if (viewportFrames == null)
				{
					viewportFrames = new Hashtable();

					Lib.saveUserHashtable(viewportFrames, "viewportFrames.hashtable");
				}

				if (viewportFrameGroups == null)
				{
					viewportFrameGroups = new Hashtable();

					Lib.saveUserHashtable(viewportFrameGroups, "viewportFrameGroups.hashtable");
				}

				if (windowLocations == null)
				{
					windowLocations = new Hashtable();

					Lib.saveUserHashtable(windowLocations, "frameLocations.hashtable");
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * When true, locked frames get the viewport's view position added to their stored coordinates;
	 * the constructor that loads the tables sets it to false.
	 */
	boolean runningVDM;

	/** positions the frame on the screen at its stored location and size */
	public void positionFrameOnScreen(JFrame frame)
	{
		// Any failure, such as a stored entry of the wrong type, is swallowed and the frame keeps
		// its bounds.
		try
		{
			Vector points;

			if (frame instanceof JmApplicationFrame)
				points = (Vector) windowLocations.get(((JmApplicationFrame) frame).getMainTitle());
			else
				points = (Vector) windowLocations.get(frame.getTitle());

			if (points != null)
			{
				// Bounds are set between invalidate and validate so the layout is redone for the
				// new size; topLeftifyFrame then pulls back a frame stored off screen.
				frame.invalidate();
				frame.setLocation((Point) points.firstElement());
				frame.setSize((Dimension) points.lastElement());
				frame.validate();
				topLeftifyFrame(frame);
			} else
				Lib.log(Logger.DEBUG, "FrameSupport.showFrame", "no points");
		}
		catch (Exception e)
		{}
	}

	/**
	 * Compares titles with every tracked dialog, including the dialog itself if it is already in
	 * the list.
	 */
	protected boolean isAlreadyADialogThere(JDialog frame)
	{
		boolean flag = false;

		if (dialogs == null)
			return false;
		int x = 0;

		while (x < dialogs.size() && !flag)
		{
			if (((JDialog) dialogs.elementAt(x)).getTitle().equals(frame.getTitle()))
				flag = true;

			x++;
		}

		return flag;
	}

	protected boolean isAlreadyAnInternalFrameThere(JInternalFrame frame)
	{
		boolean flag = false;

		if (frames == null)
			return false;

		// A frame that is already tracked is never treated as a duplicate of itself.
		if (frames.contains(frame))
			return false;

		int x = 0;

		while (x < frames.size() && !flag)
		{
			if (((JInternalFrame) frames.elementAt(x)).getTitle().equals(frame.getTitle()))
				flag = true;
			x++;
		}

		return flag;
	}

	/** positions the dialog on the screen at its stored location and size */
	public void positionDialogOnScreen(FileDialog dialog)
	{
		Vector points;
		points = (Vector) windowLocations.get(dialog.getTitle());

		if (points != null)
		{
			dialog.invalidate();
			dialog.setLocation((Point) points.firstElement());
			dialog.setSize((Dimension) points.lastElement());
			dialog.validate();
		}
	}

	/** positions the dialog at its stored location and size, or centers it if none is stored */
	public void positionDialogOnScreen(JDialog dialog)
	{
		// The root pane client property marks dialogs that already have the listener, so repeated
		// calls don't add a second one.
		if (dialog.getRootPane().getClientProperty(FrameSupport.class) == null)
		{
		dialog.getRootPane().putClientProperty(FrameSupport.class, Boolean.TRUE);
		dialog.addWindowListener(new WindowAdapter()
		{
			public void windowActivated(WindowEvent e)
			{}

			public void windowDeactivated(WindowEvent e)
			{
				// Bounds are stored through the shared instance from ConfigurationContext, which
				// need not be this one.
				ConfigurationContext.getFrameSupport().storeFrameLocation((JDialog) e.getSource());
			}

			public void windowClosed(WindowEvent e)
			{
				ConfigurationContext.getFrameSupport().storeFrameLocation((JDialog) e.getSource());
			}

			public void windowOpened(WindowEvent e)
			{}

			public void windowIconified(WindowEvent e)
			{}

			public void windowDeiconified(WindowEvent e)
			{}

			public void windowClosing(WindowEvent e)
			{
				// Closing reports the title to ConfigurationContext as a finished task; the bounds
				// are stored afterwards on windowClosed.
				ConfigurationContext.finishedTask(((JDialog) e.getSource()).getTitle());
			}
		});
		}
		boolean iadtyd = isAlreadyADialogThere(dialog);
		Vector points;
		points = (Vector) windowLocations.get(dialog.getTitle());

		if (points != null)
		{
			dialog.invalidate();
			Point p = (Point) points.firstElement();
			// Negative stored coordinates are clamped to 0, and a duplicate title shifts the
			// dialog by 10. Example: stored (-5, 120) gives (0, 120), or (10, 130) when another
			// dialog with that title is tracked.
			int x = (p.x <= 0 ? 0 : p.x);
			int y = (p.y <= 0 ? 0 : p.y);

			if (iadtyd)
			{
				x += 10;
				y += 10;
			}

			dialog.setLocation(x, y);
			dialog.setSize((Dimension) points.lastElement());
			dialog.validate();

			// Only dialogs placed from stored bounds join the list; centered ones are not tracked.
			if (!dialogs.contains(dialog))
				dialogs.add(dialog);
		} else
			centerDialog(dialog);
	}

	public void lockFrameToViewport(JInternalFrame frame)
	{
		viewportFrames.put(frame.getTitle(), frame);
	}

	public void unlockFrameFromViewport(JInternalFrame frame)
	{
		viewportFrames.remove(frame.getTitle());
	}

	public void lockFrameToViewport(JInternalFrame frame, String group)
	{
		viewportFrames.put(frame.getTitle(), frame);
	}

	public void unlockFrameFromViewport(JInternalFrame frame, String group)
	{
		viewportFrames.remove(frame.getTitle());
	}

	public boolean isFrameLockedToViewport(JInternalFrame frame)
	{
		return (JInternalFrame) viewportFrames.get(frame.getTitle()) != null;
	}

	public void positionFrameOnDesktop(JInternalFrame frame)
	{
		boolean iadtyd = isAlreadyAnInternalFrameThere(frame);

		Vector points = (Vector) windowLocations.get(frame.getTitle());

		if (points != null)
		{
			Point p = (Point) points.firstElement();
			int x = (p.x <= 0 ? 0 : p.x);
			int y = (p.y <= 0 ? 0 : p.y);

			// Locked frames are placed relative to the viewport's current view, so stored (50, 40)
			// with the view at (300, 0) puts the frame at (350, 40). The desktop's parent must be
			// a JViewport.
			if (runningVDM && isFrameLockedToViewport(frame))
			{
				Point o = ((JViewport) getDeskTop().getParent()).getViewPosition();
				x += o.x;
				y += o.y;
			}

			if (iadtyd)
			{
				x += 10;
				y += 10;
			}

			frame.setLocation(new Point(x, y));
			// pack lays out the content first, and the stored size then overrides the packed size.
			frame.pack();
			frame.setSize((Dimension) points.lastElement());
			frame.setVisible(true);
		} else
			frame.pack();
	}

	/**
	 * Setting false lets the next restoreMainFrameAttributes call read the files again, replacing
	 * the tables.
	 */
	public void setTablesLoaded(boolean loaded)
	{
		tablesLoaded = loaded;
	}
}
