/*
 * Wraps a native library that shows a system tray icon with a tooltip, switches history,
 * properties, sign-in and sign-out states, and relays icon events to registered listeners. The
 * library is loaded once, when the class initializes. Every public native-backed operation calls a
 * synchronized native method and catches UnsatisfiedLinkError. It logs the error and does nothing
 * else, so a missing library makes those operations no-ops instead of failures; initialize reports
 * whether loading succeeded. The fire methods notify listeners, each iterating over a snapshot of
 * the listener list.
 */
package com.velvedex.aen;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;

public class AenIndicator implements AenTray
{
	/**
	 * Runs loadLib during class initialization, so the load is attempted once before any instance
	 * exists; a failure leaves this false and later native calls throw UnsatisfiedLinkError, which
	 * the wrappers catch.
	 */
	static boolean libLoaded = loadLib();

	/**
	 * Image id and tooltip that show sends to the native side; update replaces both, and the
	 * no-argument constructor leaves them at 0 and null.
	 */
	private int image;
	private String tooltip;

	/**
	 * Registered AenIndicatorListener objects in registration order; Vector's own locking covers
	 * add and remove, and the fire methods copy it before iterating.
	 */
	private Vector listeners = new Vector();

	private int handler = 0;

	/**
	 * Returned by getSystrayIconX and getSystrayIconY; both start at -1.
	 */
	int systrayIconX = -1;
	int systrayIconY = -1;

	public AenIndicator()
	{
	}

	public AenIndicator(int _image, String _tooltip)
	{
		this();
		this.image = _image;
		this.tooltip = _tooltip;
	}

	/**
	 * Static natives synchronize on the class and instance natives on this indicator, so calls
	 * into the library are serialized; each throws UnsatisfiedLinkError when the library did not
	 * load.
	 */
	private static synchronized native void nativeToIE(String url, String title) throws UnsatisfiedLinkError;

	private static synchronized native void nativeToTop(String title, int x, int y, int width, int height) throws UnsatisfiedLinkError;

	private static synchronized native int nativeLoadImage(int image_id) throws UnsatisfiedLinkError;

	private static synchronized native void nativeFreeImage(int image_id) throws UnsatisfiedLinkError;

	private synchronized native void nativeEnable(int image, String tooltip) throws UnsatisfiedLinkError;

	private synchronized native void nativeDisable() throws UnsatisfiedLinkError;

	private synchronized native void nativeEnableHistory() throws UnsatisfiedLinkError;

	private synchronized native void nativeEnableProperties() throws UnsatisfiedLinkError;

	private synchronized native void nativeDisableHistory() throws UnsatisfiedLinkError;

	private synchronized native void nativeDisableProperties() throws UnsatisfiedLinkError;

	private synchronized native void nativeEnableSignIn() throws UnsatisfiedLinkError;

	private synchronized native void nativeEnableSignOut() throws UnsatisfiedLinkError;

	private synchronized native void nativeDisableSignIn() throws UnsatisfiedLinkError;

	private synchronized native void nativeDisableSignOut() throws UnsatisfiedLinkError;

	/**
	 * The eight enable/disable wrappers share one shape: call the native toggle, and on
	 * UnsatisfiedLinkError log AEN_USL_ERROR with the message instead of propagating.
	 */
	public void disableHistory()
	{
		try
		{
			nativeDisableHistory();
		} catch (UnsatisfiedLinkError ule)
		{
			AenApplicationContext.logError(AenErrorCodes.AEN_USL_ERROR, ule.getMessage());
		}
	}

	public void disableProperties()
	{
		try
		{
			nativeDisableProperties();
		} catch (UnsatisfiedLinkError ule)
		{
			AenApplicationContext.logError(AenErrorCodes.AEN_USL_ERROR, ule.getMessage());
		}
	}

	public void enableHistory()
	{
		try
		{
			nativeEnableHistory();
		} catch (UnsatisfiedLinkError ule)
		{
			AenApplicationContext.logError(AenErrorCodes.AEN_USL_ERROR, ule.getMessage());
		}
	}

	public void enableProperties()
	{
		try
		{
			nativeEnableProperties();
		} catch (UnsatisfiedLinkError ule)
		{
			AenApplicationContext.logError(AenErrorCodes.AEN_USL_ERROR, ule.getMessage());
		}
	}

	public void disableSignIn()
	{
		try
		{
			nativeDisableSignIn();
		} catch (UnsatisfiedLinkError ule)
		{
			AenApplicationContext.logError(AenErrorCodes.AEN_USL_ERROR, ule.getMessage());
		}
	}

	public void disableSignOut()
	{
		try
		{
			nativeDisableSignOut();
		} catch (UnsatisfiedLinkError ule)
		{
			AenApplicationContext.logError(AenErrorCodes.AEN_USL_ERROR, ule.getMessage());
		}
	}

	public void enableSignIn()
	{
		try
		{
			nativeEnableSignIn();
		} catch (UnsatisfiedLinkError ule)
		{
			AenApplicationContext.logError(AenErrorCodes.AEN_USL_ERROR, ule.getMessage());
		}
	}

	public void enableSignOut()
	{
		try
		{
			nativeEnableSignOut();
		} catch (UnsatisfiedLinkError ule)
		{
			AenApplicationContext.logError(AenErrorCodes.AEN_USL_ERROR, ule.getMessage());
		}
	}

	/**
	 * Loads the platform library named AenIndicator (AenIndicator.dll on Windows,
	 * libAenIndicator.so on Linux) and records the outcome in libLoaded as well as returning it.
	 */
	public static boolean loadLib()
	{
		try
		{
			System.loadLibrary("AenIndicator");
			libLoaded = true;
		} catch (UnsatisfiedLinkError ule)
		{
			AenApplicationContext.logError(AenErrorCodes.AEN_USL_ERROR, ule.getMessage());
			libLoaded = false;
		}

		return libLoaded;

	}

	/**
	 * Does no work of its own; it only reports whether the static library load succeeded, so
	 * callers can decide before using the tray.
	 */
	public boolean initialize()
	{
		return libLoaded;
	}

	/**
	 * Returns whatever the native loader gives for image_id, or -1 when the native call cannot be
	 * linked.
	 */
	public int loadImage(int image_id)
	{
		try
		{
			return nativeLoadImage(image_id);
		} catch (UnsatisfiedLinkError ule)
		{
			AenApplicationContext.logError(AenErrorCodes.AEN_USL_ERROR, ule.getMessage());
			return -1;
		}
	}

	public void freeImage(int image_id)
	{
		try
		{
			nativeFreeImage(image_id);
		} catch (UnsatisfiedLinkError ule)
		{
			AenApplicationContext.logError(AenErrorCodes.AEN_USL_ERROR, ule.getMessage());
		}
	}

	/**
	 * Enables the icon with the stored image and tooltip, so calling it after update re-sends the
	 * latest values.
	 */
	public void show()
	{
		try
		{
			nativeEnable(image, tooltip);
		} catch (UnsatisfiedLinkError ule)
		{
			AenApplicationContext.logError(AenErrorCodes.AEN_USL_ERROR, ule.getMessage());
		}
	}

	/**
	 * The loop body is empty because the for-update clause makes each call. Iterating a clone
	 * means a listener that registers or unregisters during its callback affects only later
	 * events.
	 */
	public void fireIcon(int x, int y)
	{
		Vector l2 = (Vector) listeners.clone();
		Enumeration enumeration;

		for (enumeration = l2.elements(); enumeration.hasMoreElements(); ((AenIndicatorListener) enumeration.nextElement()).onAenIndicatorMouseLocation(x, y));
	}

	/**
	 * Stores the new values first so a later show reuses them, then sends them natively; the
	 * fields change even if the native call fails.
	 */
	public void update(int _image, String _tooltip)
	{
		this.image = _image;
		this.tooltip = _tooltip;

		try
		{
			nativeEnable(_image, _tooltip);
		} catch (UnsatisfiedLinkError ule)
		{
			AenApplicationContext.logError(AenErrorCodes.AEN_USL_ERROR, ule.getMessage());

		}
	}

	public void hide()
	{
		try
		{
			nativeDisable();
		} catch (UnsatisfiedLinkError ule)
		{
			AenApplicationContext.logError(AenErrorCodes.AEN_USL_ERROR, ule.getMessage());
		}
	}

	/**
	 * Purely Swing: puts the given frame above other windows and sets its bounds, without calling
	 * the native library.
	 */
	public void toTop(JFrame frame, int x, int y, int width, int height)
	{
		frame.setAlwaysOnTop(true);
		frame.setLocation(x, y);
		frame.setSize(width, height);
	}

	public void toIE(String url, String title)
	{
		try
		{
			nativeToIE(url, title);
		} catch (UnsatisfiedLinkError ule)
		{
			AenApplicationContext.logError(AenErrorCodes.AEN_USL_ERROR, ule.getMessage());
		}
	}

	/**
	 * Each fire method below follows fireIcon's pattern, passing this indicator as the AenTray
	 * source; an exception from one listener stops delivery to the listeners after it.
	 */
	public void fireClicked()
	{
		Vector l2 = (Vector) listeners.clone();
		Enumeration enumeration;

		for (enumeration = l2.elements(); enumeration.hasMoreElements(); ((AenIndicatorListener) enumeration.nextElement()).onAenIndicatorClicked(this));
	}

	public void fireSignIn()
	{
		Vector l2 = (Vector) listeners.clone();
		Enumeration enumeration;

		for (enumeration = l2.elements(); enumeration.hasMoreElements(); ((AenIndicatorListener) enumeration.nextElement()).onAenIndicatorSignIn(this));
	}

	public void fireSignOut()
	{
		Vector l2 = (Vector) listeners.clone();
		Enumeration enumeration;

		for (enumeration = l2.elements(); enumeration.hasMoreElements(); ((AenIndicatorListener) enumeration.nextElement()).onAenIndicatorSignOut(this));
	}

	public void fireProperties()
	{
		Vector l2 = (Vector) listeners.clone();
		Enumeration enumeration;

		for (enumeration = l2.elements(); enumeration.hasMoreElements(); ((AenIndicatorListener) enumeration.nextElement()).onAenIndicatorProperties(this));
	}

	public void fireHistory()
	{
		Vector l2 = (Vector) listeners.clone();
		Enumeration enumeration;

		for (enumeration = l2.elements(); enumeration.hasMoreElements(); ((AenIndicatorListener) enumeration.nextElement()).onAenIndicatorHistory(this));
	}

	public void fireExit()
	{
		Vector l2 = (Vector) listeners.clone();
		Enumeration enumeration;

		for (enumeration = l2.elements(); enumeration.hasMoreElements(); ((AenIndicatorListener) enumeration.nextElement()).onAenIndicatorExit(this));
	}

	/**
	 * Duplicates are allowed: adding the same listener twice delivers each event to it twice, and
	 * removeElement drops only the first occurrence.
	 */
	public void addAenIndicatorListener(AenIndicatorListener l)
	{
		listeners.addElement(l);
	}

	public void removeAenIndicatorListener(AenIndicatorListener l)
	{
		listeners.removeElement(l);
	}

	/**
	 * Hides the icon when the garbage collector finalizes the indicator, if finalization runs at
	 * all.
	 */
	protected void finalize()
	{
		hide();
	}

	public int getSystrayIconX()
	{
		return systrayIconX;
	}

	public int getSystrayIconY()
	{
		return systrayIconY;
	}

}
