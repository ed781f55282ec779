package com.velvedex.common.repository.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeListenerProxy;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * <p>Notifying Hashtable.</p>
	 *
 * <p>Description: This is a subclass of the Hashtable class that has been
 * extended to create property change support.
 *  It attaches property listeners to different objects using the
 * PropertyChangeListener interface. When the object/value pair in a table
 * has a change in its value a PropertyChangeEvent is fired in the
 * firePropertyChange method to any objects that are registered to listen on
 * this hashtable.</p>
 * <B>NOTE:</B> the put method will fire a property change using the value as
 * newValue and the previous value as a regular PropertyChangeEvent. The
 * multiple methods fire a single PropertyChangeEvent using the array of keys
 * as the source and including the old and new values as arrays.
 *
 */
public class NotifyingHashtable
		extends Hashtable
{
	/**
	 * Kept out of serialization, so a deserialized table has no listeners for all properties until
	 * they are added again.
	 */
	private transient Vector listeners;

	/**
	 * Maps a property name to its own PropertyChangeSupport. It is not transient, so unlike
	 * listeners it is written out with the table.
	 */
	private Hashtable children;

	static final long serialVersionUID = 1L;

/**
 * Default Constructor
 *
 * Empty constructor for the notifying Hashtable that does nothing.
 */
 	public NotifyingHashtable()
	{
	}

	/**
	 * Add PropertyListener.
	 *
	 * Add a PropertyChangeListener to the listener list.
	 * This listener is then notified on all properties.
	 * @param listener The PropertyChangeListener to be added
	 */
	public synchronized void addPropertyChangeListener(
			PropertyChangeListener listener)
	{
		// A proxy is unwrapped so its listener is stored under its property name;
		// getPropertyChangeListeners wraps it again on the way out.
		if (listener instanceof PropertyChangeListenerProxy)
		{
			PropertyChangeListenerProxy proxy =
					(PropertyChangeListenerProxy) listener;

			// Call two argument add method.
			addPropertyChangeListener(proxy.getPropertyName(),
					proxy.getListener());
		}

		else
		{
			if (listeners == null)
		  {
					listeners = new Vector();
		  }

		  // Add this item.
			listeners.addElement(listener);
		}
	}

	/**
	 * Remove PropertyChangeListener.
	 *
	 * Remove a PropertyChangeListener from the listener list.
	 * This removes a PropertyChangeListener that
	 * was registered for all properties.
	 * @param listener The PropertyChangeListener to be removed
	 */
	public synchronized void removePropertyChangeListener(
			PropertyChangeListener listener)
	{
		if (listener instanceof PropertyChangeListenerProxy)
		{
			PropertyChangeListenerProxy proxy =
					(PropertyChangeListenerProxy) listener;

			removePropertyChangeListener(proxy.getPropertyName(),
					proxy.getListener());
		}

	  else
		{
			// Removing before anything was ever added does nothing.
			if (listeners == null)
		  {
				return;
			}
	
			listeners.removeElement(listener);
		}
	}

	/**
	 * Get Property Change Listeners of this class.
	 *
	 * Returns all registered listeners; those added for a named property
	 * are wrapped in a PropertyChangeListenerProxy.
	 */
	public synchronized PropertyChangeListener[] getPropertyChangeListeners()
	{
		List list = new ArrayList();

		if (listeners != null)
		{
		  list.addAll(listeners);
		}

		if (children != null)
		{
			Iterator i = children.keySet().iterator();

			while (i.hasNext())
			{
				String k = (String) i.next();

				PropertyChangeListener[] l =
						((PropertyChangeSupport) children.get(k)).getPropertyChangeListeners(
						);

				// iterate in reverse order
				for (int j = l.length - 1; j >= 0; j--)
				{
					// Listeners for a named property are returned after all the general ones, and
					// each name's listeners come in reverse order of registration.
					PropertyChangeListenerProxy proxy =
							new PropertyChangeListenerProxy(k, l[j]);

					list.add(proxy);
				}
			}
		}
		return (PropertyChangeListener[]) list.toArray(new
				PropertyChangeListener[0]);
	}

	/**
	 * Add Property Change Listener.
	 *
	 * Add a PropertyChangeListener for a specific property.  The listener
	 * will be invoked only when a call on firePropertyChange names that
	 * specific property.
	 *
	 * @param name The name of the property to listen on.
	 * @param listener The PropertyChangeListener to be added
	 */
	public synchronized void addPropertyChangeListener(String name,
			PropertyChangeListener listener)
	{
		if (children == null)
		{
			children = new Hashtable();
		}

		PropertyChangeSupport child =
				(PropertyChangeSupport) children.get(name);

		if (child == null)
		{
			// The support object is created on first use of a name and then kept, even after its
			// last listener is removed.
			child = new PropertyChangeSupport(this);

			children.put(name, child);
		}

		child.addPropertyChangeListener(listener);
	}

	/**
	 * Remove Property Change Listener.
	 *
	 * Remove a PropertyChangeListener for a specific property.
	 *
	 * @param name The name of the property that was listened on.
	 * @param listener The PropertyChangeListener to be removed
	 */
	public synchronized void removePropertyChangeListener(String name,
			PropertyChangeListener listener)
	{
		if (children == null)
		{
			return;
		}

		PropertyChangeSupport child =
				(PropertyChangeSupport) children.get(name);

		if (child == null)
		{
			return;
		}

		child.removePropertyChangeListener(listener);
	}

	/**
	 * Get Property Change Listeners.
	 *
	 * Returns an array of the listeners that were added
	 * for the named property.
	 * @param propertyName The name of the property.
	 * @return the PropertyChangeListeners for the property or an empty
	 *         array if no listeners have been added
	 */
	public synchronized PropertyChangeListener[] getPropertyChangeListeners(
			String propertyName)
	{
		ArrayList list = new ArrayList();

		if (children != null)
		{
			PropertyChangeSupport child =
					(PropertyChangeSupport) children.get(propertyName);

			if (child != null)
			{
				list.addAll(Arrays.asList(child.getPropertyChangeListeners()));
			}
		}

		return (PropertyChangeListener[]) list.toArray(new
				PropertyChangeListener[0]);
	}

	/**
	 * Report a property update to listeners
	 * that have been registered to track updates of
	 * the HashTable in general or this particular
	 * property.
	 * <p>
	 * No event is fired if old and new are equal and non-null.
	 * <p>
	 * @param propertyName  The programatic name of the property that was changed.
	 * @param oldValue  The old value of the property.
	 * @param newValue  The new value of the property.
	 */
	public void firePropertyChange(String propertyName, Object oldValue,
			Object newValue)
	{
		// Perform equality test.

		if (oldValue != null && newValue != null)
		{
			// Equal non-null values fire nothing; if either value is null the event always fires.
			if (oldValue.equals(newValue))
			{
				return;
			}
		}

		Vector targets = null;

		PropertyChangeSupport child = null;

		// Synchronize while we copy the list of target listeners.
		synchronized (this)
		{
			if (listeners != null)
			{
				// The copy is taken under the lock so listeners can add or remove listeners while
				// an event is being delivered.
				targets = (Vector) listeners.clone();
			}

			if (children != null && propertyName != null)
			{
				child = (PropertyChangeSupport) children.get(propertyName);
			}
		}

		// Create the event we are going to fire.

		PropertyChangeEvent event =
				new PropertyChangeEvent(this, propertyName, oldValue, newValue);

		// Fire the event, if we have any listeners for this property.
		if (targets != null)
		{
			for (int i = 0; i < targets.size(); i++)
			{
				PropertyChangeListener target = (PropertyChangeListener)
						targets.elementAt(i);

				target.propertyChange(event);
			}
		}

		if (child != null)
		{
			child.firePropertyChange(event);
		}
	}

	/**
	 * Fire an HashTable update to any listeners that have been
	 * registered to track updates of the HashTable in general or this
	 * particular property.
	 * <p>
	 * No event is fired if old and new are equal and non-null.
	 * <p>
	 *
	 * @param event  the PropertyChangeEvent object.
	 */
	public void firePropertyChange(PropertyChangeEvent event)
	{
		Object oldValue = event.getOldValue();

		Object newValue = event.getNewValue();

		String propertyName = event.getPropertyName();

		// Perform equality test.

		if (oldValue != null && newValue != null)
		{
			if (oldValue.equals(newValue))
			{
				return;
			}
		}

		Vector targets = null;

		PropertyChangeSupport child = null;

		// Synchronize while we copy the list of target listeners.
		synchronized (this)
		{
			if (listeners != null)
			{
				targets = (Vector) listeners.clone();
			}

			if (children != null && propertyName != null)
			{
				child = (PropertyChangeSupport) children.get(propertyName);
			}
		}

		// Fire the event, if we have any listeners.
		if (targets != null)
		{
			for (int i = 0; i < targets.size(); i++)
			{
				PropertyChangeListener target = (PropertyChangeListener)
						targets.elementAt(i);

				// Null entries in the list are skipped here.
				if (target != null)
				{
					target.propertyChange(event);
				}
			}
		}

		if (child != null)
		{
			child.firePropertyChange(event);
		}
	}

	/**
	 * Put an property change update into the hashTable.
	 * The firePropertyChange method will be invoked.
	 *
	 * @param key The key value of the item you want to insert.
	 * @param value The value of the entry
	 * @return The prior value of the hashtable at this key.
	 */
	public synchronized Object put(Object key, Object value)
	{
		Object result = null;

		// The previous value is read before the write so the event can carry it as the old value.
		Object current = get(key);

		// Any exception from super.put, e.g. for a null value, is swallowed: nothing is stored and
		// no event fires. Callers such as LoginDialog put values that may be null.
		try
		{

			result = super.put(key, value);
		}

		catch (Exception e)
		{
			return result;
		}

		// The key is the event source and "put" is the property name, so only listeners registered
		// under "put" or for all properties receive it. Listeners run while this table's lock is
		// held.
		firePropertyChange(new PropertyChangeEvent(key, "put", current, value));
		return result;
	}

/**
 * Multiple indexed property change notification.
 * Will send a single property change notification for all the values passed
 * using a indexed value.
 * @param keys The keys to insert
 * @param values The values of the keys in corresponding locations
 * @throws ArrayIndexOutOfBoundsException
 */
	public synchronized void multiplePut(Object[] keys, Object[] values)
			throws ArrayIndexOutOfBoundsException
	{
		// Checked before anything is written, so a length mismatch leaves the table unchanged.
		if (keys.length != values.length)
		{
			throw new ArrayIndexOutOfBoundsException(
					"Array length mismatched: keys[" + keys.length + "] values[" + values.length + "] "
					);
		}

		Object[] current = new Object[values.length];

		for (int i = 0; i < keys.length; i++)
		{
			// All old values are read before any write, so a key that appears twice reports its
			// original value in both slots. The later value for that key wins.
			current[i] = super.get(keys[i]);
		}

		for (int i = 0; i < keys.length; i++)
		{
			super.put(keys[i], values[i]);
		}

		// The old and new arrays are never the same object, so this event always fires.
		firePropertyChange(new PropertyChangeEvent(keys, "multiplePut", current,
				values));
	}

/**
 * Multiple remove for the HashTable.
 * @param keys The keys to remove.
 */
	public synchronized void multipleRemove(Object[] keys)
	{
		for (int i = 0; i < keys.length; i++)
		{
			super.remove(keys[i]);
		}

		firePropertyChange(new PropertyChangeEvent(keys, "multipleRemove", null,
				""));
	}

/**
 * Multiple get method for the HashTable.
 * @param keys The keys to get.
 * @return results The results of the multiple gets
 */
	public synchronized Object[] multipleGet(Object[] keys)
	{
		Object[] results = new Object[keys.length];

		for (int i = 0; i < keys.length; i++)
		{
			// Keys that are absent give null in the matching slot.
			results[i] = get(keys[i]);
		}

		return results;
	}

/**
 * Remove a item from the HashTable.
 * When removing it will call firePropertyChange.
 * @param key The key of the item to remove.
 * @return The previous entry that is at key.
 */
	public synchronized Object remove(Object key)
	{
		// A null key throws here before anything is removed. The event source is the key's string
		// form, not the key itself.
		String keys = key.toString();

		Object prev = super.remove(key);

		// This fires even when the key was absent, and then the old value is null.
		firePropertyChange(new PropertyChangeEvent(keys, "removed", prev, ""));
		return prev;
	}

}
