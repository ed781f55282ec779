package com.velvedex.centralconfig.common;

import com.velvedex.common.repository.OS;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Vector of Transferable elements moved as one transfer; every element must implement Transferable
 * or the flavour scans throw ClassCastException.
 */
public class TransferVector extends Vector implements Transferable
{


	public static DataFlavor localBaseItemFlavor;
	public static DataFlavor serialBaseItemFlavor;

	static final String df = "application/x-java-jvm-local-objectref;class=";
	static final String localBaseItemType = df + "com.velvedex.centralconfig.common.TransferVector";
	static boolean installedDataFlavours = false;
	/**
	 * Where the transfer came from; isSourceSame compares it with an OS.
	 */
	private Object source = null;

	public TransferVector ()
	{
		super ();
		init ();
	}

	public TransferVector (int initialSize)
	{
		super (initialSize);
		init ();
	}

	/**
	 * Capacity 1, holding just the given element.
	 */
	public TransferVector (Transferable initalElement)
	{
		this (1);
		this.add (initalElement);
	}


	/**
	 * Builds the class's own flavours once, though getTransferDataFlavors offers only the
	 * elements' flavours.
	 */
	private void init ()
	{
		if (!installedDataFlavours)
		{
			try
			{
				localBaseItemFlavor = new DataFlavor (localBaseItemType);
			}
			catch (ClassNotFoundException cnfe)
			{
			}

			serialBaseItemFlavor = new DataFlavor (this.getClass (), "TransferVector");
			installedDataFlavours = true;
		}
	}

	public void setSource (Object source)
	{
		this.source = source;
	}

	public Object getSource ()
	{
		return source;
	}

	/**
	 * Union of the elements' flavours in first-seen order, with duplicates dropped by equals. An
	 * empty vector gives an empty array.
	 */
	public DataFlavor[] getTransferDataFlavors()
	{
		Vector flavours = new Vector ();

		Transferable transferable = null;
		DataFlavor flavs[] = null;

		for (Enumeration e = this.elements (); e.hasMoreElements (); )
		{
			transferable = (Transferable) e.nextElement ();
			flavs = transferable.getTransferDataFlavors ();

			for (int i = 0; i < flavs.length; i++)
			{
				if (!flavours.contains (flavs[i]))
				{
					flavours.add (flavs[i]);
				}
			}
		}

		return (DataFlavor[]) flavours.toArray (new DataFlavor[flavours.size ()]);
	}

	/**
	 * True only when the source is an OS with the same host name and port. A null os throws unless
	 * the source is not an OS.
	 */
	public boolean isSourceSame (OS os)
	{
		if (getSource () != null && getSource () instanceof OS)
		{
			OS source = (OS) getSource ();

			if (os.getHost ().getName ().equals (source.getHost ().getName ()))
			{
				if (os.getPort () == source.getPort ())
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Check if any of the contained transferables dataflavour types match the the data flavour
	 * passed in.
	 * @param flav DataFlavor
	 * @return boolean true if any contained transferable is of the specified data flavour
	 * otherwise false.
	 */
	public boolean containsDataType (DataFlavor flav)
	{
		Transferable transferable = null;
		DataFlavor flavs[] = null;

		for (Enumeration e = this.elements (); e.hasMoreElements (); )
		{
			transferable = (Transferable) e.nextElement ();
			flavs = transferable.getTransferDataFlavors ();

			for (int i = 0; i < flavs.length; i++)
			{
				if (flavs[i] == flav)
				{
					return true;
				}
			}
		}

		return false;
	}
	
	/**
	 * Verifies that every element in this transfer vector is only of the 
	 * passed in data flavour.
	 * @param flav DataFlavor the flavour that is tested against.
	 * @return boolean true if every element in this transfer vector only one 
	 * data type that matches the data flavour passed in.
	 */
	public boolean containsOnlyDataType (DataFlavor flav)
	{
		Transferable transferable = null;
		DataFlavor flavs[] = null;

		for (Enumeration e = this.elements (); e.hasMoreElements (); )
		{
			transferable = (Transferable) e.nextElement ();
			flavs = transferable.getTransferDataFlavors ();

			for (int i = 0; i < flavs.length; i++)
			{
				if (flavs[i] != flav)
				{
					return false;
				}
			}
		}

		return true;
	}


	/**
	 * Every flavour is accepted, so getTransferData never throws and always returns this vector.
	 */
	public boolean isDataFlavorSupported (DataFlavor flavour)
	{
		/* every flavour is accepted */
		return true;
	}

	public Object getTransferData (DataFlavor prof) throws UnsupportedFlavorException, IOException
	{
		if (!isDataFlavorSupported (prof))
		{
			throw new UnsupportedFlavorException (prof);
		}

		return (Object) this;
	}

	/**
	 * Copies this vector's element list, sharing the elements, and takes only the source from tv.
	 */
	public Transferable createTransferable (TransferVector tv)
	{
		TransferVector clone = (TransferVector) super.clone ();
		clone.setSource (tv.getSource ());

		return (Transferable) clone;
	}
}
