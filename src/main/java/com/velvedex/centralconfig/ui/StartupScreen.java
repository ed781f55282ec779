/*
 * Shows a startup splash through static state shared by the whole program. The first
 * setStartupScreenVisible call builds a StartupScreen, whose constructor creates the shared
 * StartupScreenPanel. It then creates a Window owned by a hidden JFrame, installs the panel, shows
 * a loading message, centres the window and sets its visibility. Later calls only toggle
 * visibility. The static message, colour and delay setters forward to the panel, so they need it
 * to exist first. terminate and a confirmed double-click both end the JVM.
 */
package com.velvedex.centralconfig.ui;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.util.Lib;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class StartupScreen
{

	static Window window = null;

	static StartupScreen startupScreen = null;

	static StartupScreenPanel p = null;

	static int mode = 0;

	private static int messageDelay;

	/**
	 * The panel receives the mode and the value of getMessageDelay at construction.
	 */
	public StartupScreen(int p_mode)
	{
		setMode(p_mode);
		p = new StartupScreenPanel(mode);
		p.setMessageDelay(getMessageDelay());
	}

	public static void setColor(Color c)
	{
		p.setColor(c);
	}

	/**
	 * Blocks the calling thread for delay milliseconds; an interrupt just ends the wait early.
	 */
	public static void setMessage(String message, int delay)
	{
		p.setMessage(message);
		try
		{
			Thread.currentThread().sleep(delay);
		}
		catch (java.lang.InterruptedException ex)
		{
		}
	}

	public static void setMessage(String message)
	{
		p.setMessage(message);
	}

	/**
	 * Waits 5 seconds, then counts down 5 more one second apart, then exits with status 1. Any
	 * exception during the wait is ignored, so the exit always happens.
	 */
	public static void terminate(String p_exitMessage)
	{
		try
		{
			p.setVisible(true);
			setMessage(p_exitMessage);
			Thread.currentThread().sleep(5000);

			for (int i = 5; i > 0; i--)
			{
				setMessage("Shutdown in " + i + " seconds");
				Thread.currentThread().sleep(1000);
			}
		}
		catch (Exception ex)
		{
		}

		Lib.showEnvironment();
		System.exit(1);
	}

	private static void installComponents()
	{
		JPanel al = new JPanel(new BorderLayout());
		window.add(al);
		al.add(p, BorderLayout.CENTER);

		p.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// Only a double-click followed by a yes answer exits, with status 0.
				if (e.getClickCount() == 2 &&
					ShowDialog.askYesNo(ConfigurationContext.
										getApplicationFrame(),
										"Exit request",
										"Terminate the startup process ?"))
					System.exit(0);
			}
		});

		window.pack();
	}

	public static boolean isVisible()
	{
		if (window == null)
			return false;
		else
			return window.isShowing();
	}

	public static void setStartupScreenVisible(boolean p_tag, int p_mode)
	{
		// A new frame is made on each call but used as the owner only on the first.
		JFrame fakeFrame = new JFrame();

		try
		{
			if (startupScreen == null)
			{
				startupScreen = new StartupScreen(p_mode);

				window = new Window(fakeFrame);
				installComponents();
				setMessage("Loading - Please wait...");

				// code to center on screen
				Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
				Dimension d = window.getSize();

				// Clamps the size to the screen so the centring offsets never go negative. For
				// example, a 1280x1024 screen and a 400x300 window give the location (440, 362).
				if (d.height > dim.height)
					d.height = dim.height;
				if (d.width > dim.width)
					d.width = dim.width;

				window.setLocation( (dim.width - d.width) / 2,
								   (dim.height - d.height) / 2);

				fakeFrame.setLocation( (dim.width - d.width) / 2,
									  (dim.height - d.height) / 2);

				window.setVisible(p_tag);
			}
			else
			{
				window.setVisible(p_tag);
			}
		}
		catch (Exception ex)
		{
		}
	}

	public static void main(String[] args)
	{
		setStartupScreenVisible(true, 0);
	}

	public static void setMessageDelay(int p_messageDelay)
	{
		p.setMessageDelay(p_messageDelay);
	}

	public static int getMessageDelay()
	{
		return messageDelay;
	}

	public static int getMode()
	{
		return mode;
	}

	public static void setMode(int mode)
	{
		StartupScreen.mode = mode;
	}
}
