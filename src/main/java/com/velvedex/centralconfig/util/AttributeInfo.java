package com.velvedex.centralconfig.util;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Property map for one owner, with per-key declarations of required, optional and read-only keys.
 * Each declaration set is created on first use; while it is null, queries on it return false.
 */
public class AttributeInfo
    implements java.io.Serializable {
  // This is what this delegate is an attribute of
  private Object owner;
  // This is what types these properties are
  protected java.util.HashMap attributeTypes = new java.util.HashMap();
  // These are the properties that this delegate knows about
  protected java.util.HashMap properties = new java.util.HashMap();
  // Listeners to be notified of property changes
  protected java.util.HashMap listeners = new java.util.HashMap();
  // These are the properties that MUST be set for this delegate to be considered valid
  protected java.util.HashSet requiredProperties;
  // These are the properties that COULD be set on this delegate
  protected java.util.HashSet optionalProperties;
  // These are the properties that CAN'T be modified
  protected java.util.HashSet readOnlyProperties;

  /**
   * Creates the attribute info for the given owner
   *
     * @param  owner  	 This is an instance of the object that owns this delegate
   */

  public AttributeInfo(Object owner) {
    this.owner = owner;
  }

  /**
   * Declare that a given property is REQUIRED for this property list to be
   * considered valid/usable
   *
     * @param  key	The ID of the property that must be set
   */

  public void declareRequiredKey(Object key) {
    if (requiredProperties == null) {
      requiredProperties = new java.util.HashSet();
    }
    requiredProperties.add(key);
  }

  /**
   * Unquestioningly returns whether the given property key is declared as
   * 'required' so long as it's been declared. If not, returns false
   *
     * @param  key	The ID of the property which we want to query on
     * @return   		True if the property is required; otherwise false
   */

  public boolean isRequired(Object key) {
    if (requiredProperties == null)
      return false;
    return (requiredProperties.contains(key));
  }

  /**
   * Declare that a given property is OPTIONAL for this property list
   *
     * @param  key	The ID of the property that may be set,
   * but not necessarily has to be
   */

  public void declareOptionalKey(Object key) {
    if (optionalProperties == null)
      optionalProperties = new java.util.HashSet();
    optionalProperties.add(key);
  }

  /**
   * Returns whether the given property key is one that may be set (but isn't
   * absolutely required)
   *
     * @param  key	The ID of the property that may be set,
   * but not necessarily has to be
     * @return 		True if the property is declared as optional;
   * otherwise false
   */

  public boolean isOptional(Object key) {
    if (optionalProperties == null)
      return (false);
    return (optionalProperties.contains(key));
  }

  /**
   * Returns the object to which this type of bean-info relates
   *
     * @return 		An instance of an object
   */


  public Object getOwner() {
    return owner;
  }

  /**
   * Declare that a given property is READONLY for this property list
   *
     * @param  key	The ID of a property that cannot be edited by the user
   */

  public void declareReadOnlyKey(Object key) {
    if (readOnlyProperties == null)
      readOnlyProperties = new java.util.HashSet();
    readOnlyProperties.add(key);
  }

  /**
   * Returns whether the given property key is declared as READONLY
   *
     * @param  key	The ID of a property to query the read-only state for
     * @return 		True if the property key was declared as READONLY
   */

  public boolean isReadOnly(Object key) {
    if (readOnlyProperties == null)
      return (false);
    return (readOnlyProperties.contains(key));
  }

  /**
   * Adds a new property with the placeholder value "EMPTY", unless the key
   * is declared as read-only.
   *
     * @param  key 	A unique key ID for this property
   */


  public void addProperty(Object key) {

    // Only this method consults the read-only set; setProperty stores values whatever the key.
    if (isReadOnly(key))
    {
      return;
    }
    // Overwrites any value already stored under the key with "EMPTY".
    properties.put(key, "EMPTY");

  }

  /**
   * Returns whether an entry exists for the given key, even if its value is
   * null.
   *
     * @param  key The ID of the property which we want to query on
     * @return   	 True if we've got an entry with the given ID
   */

  public boolean hasProperty(Object key) {
    // Locks the properties map, as the typed getters and setProperty do.
    synchronized (properties) {

      if (properties.containsKey(key))
        return (true);

      return (false);
    }
  }

  /**
   * Returns the live map, not a copy. Changes made through it skip events and locking.
   */
  public HashMap getProperties() {
    return properties;
  }

  /**
   * Return an object for the property with the given ID, else returns null if
   * not found.
   *
     * @param  key		The ID of a property which we wish to get
     * @return  		Object or null if not found
   */

  public Object getProperty(Object key) {
    synchronized (properties) {
      // The membership test and the read share one lock. Null comes back both for a missing key
      // and for a stored null.
      if (properties.containsKey(key))
        return (properties.get(key));

      return (null);
    }
  }

  /**
   * Return a string for the property with the given ID; if not found, throws
   * an exception
   *
     * @param  key		The ID of a property which we wish to get
     * @return 			A string for the property
   */


  public String getPropertyAsString(Object key) throws Exception {
    String val;

    synchronized (properties) {
      if (!properties.containsKey(key))
        throw new Exception("Property called \"" + key + "\" not found");

      try {
        // A stored null casts to null, so it is returned rather than rejected.
        val = (String) properties.get(key);
      }
      catch (ClassCastException ex) {
        throw new Exception("Property \"" + key + "\" isn't a String object");
      }

      return (val);
    }
  }

  /**
   * Return a boolean for the property with the given ID; if not found or
   * not a Boolean value, throws an exception
   *
     * @param  key This is the key used to find/select the value wanted
     * @return     	The boolean value associated to the given key.
   */

  public boolean getPropertyAsBoolean(Object key) throws Exception
  {
    boolean val;

    synchronized (properties)
    {
      if (!properties.containsKey(key))
        throw new Exception("Property called \"" + key + "\" not found");

      try
      {
        // A stored null gives a NullPointerException here, not the wrapped "isn't a Boolean"
        // exception.
        val = ( (Boolean) properties.get(key)).booleanValue();
      }
      catch (ClassCastException ex)
      {
        throw new Exception("Property \"" + key + "\" isn't a Boolean object");
      }

      return (val);
    }
  }

  /**
   * Return an int for the property with the given ID; if not found or
   * not an Integer value, throws an exception
   *
     * @param  key 	Holds the key of the property to be found/selected
     * @return      The int value of the property
   */

  public int getPropertyAsInt(Object key) throws Exception {

    synchronized (properties) {
      int val;

      if (!properties.containsKey(key))
        throw new Exception("Property called \"" + key + "\" not found");

      try {
        val = ( (Integer) properties.get(key)).intValue();
      }
      catch (ClassCastException ex) {
        throw new Exception("Property \"" + key + "\" isn't an Integer object");
      }

      return (val);
    }
  }

  /**
   * Return a double for the property with the given key; if not found, throws
   * an exception
   *
     * @param  key		The ID of a property
     * @return      	A Double value for the property
   */

  public double getPropertyAsDouble(Object key) throws Exception {

    synchronized (properties) {
      double val;

      if (!properties.containsKey(key))
        throw new Exception("Property called \"" + key + "\" not found");

      try {
        val = ( (Double) properties.get(key)).doubleValue();
      }
      catch (ClassCastException ex) {
        throw new Exception("Property \"" + key + "\" isn't a Double object");
      }

      return (val);
    }
  }

  /**
   * Method used to set the value of the field associated to the given
   * key to the passed valued also of type Object.
   *
     * @param key 		This holds the key of the property to be set.
     * @param value 	This holds the value of the property to be set.
   */

  public void setProperty(Object key, Object value) throws Exception {

    // Fires a change event by default.
    setProperty(key, value, true);
  }

  /**
   * Set a property to a new value. If the value changed and triggerEvent is
   * set, an attribute change event is raised.
   *
     * @param  key 			The ID of a property
     * @param  value 		The value to set on that property
     * @param  triggerEvent 	This indicates whether an event should
   * actually be triggered or whether we only update this record
   */

  public void setProperty(Object key, Object value, boolean triggerEvent) throws Exception {
    boolean changed = false;
    Object oldValue;

    synchronized (properties) {
      oldValue = properties.get(key);

      // Stores the value only when it differs. Null to null, or an equal value, changes nothing
      // and raises no event.
      if ( ( (oldValue == null) && (value != null)) ||
          ( (oldValue != null) && (!oldValue.equals(value)))) {
        properties.put(key, value);
        changed = true;
      }
    }

    // The map is already updated at this point; false skips only the notification.
    if (!triggerEvent)
      return;

    // The event is raised after the lock is released, so listeners do not run while holding the
    // properties lock.
    if (changed)
      triggerAttributeChange(key, oldValue, value);
  }

  public void triggerAttributeChange(Object key, Object oldValue, Object newValue) {

    // Keys must be Strings here. Any other key throws ClassCastException after its value has
    // already been stored.
    AttributeChangeInfo propChange = new AttributeChangeInfo(
        (String) key, owner, oldValue, newValue);

    raiseEvent(new AttributeChange(this, propChange));
  }

  /**
   * Removes and hence deletes the property with the given ID
   *
     * @param  key 		The ID of the property to be removed
   */

  public void removeProperty(Object key)
  {
    // A null key is ignored, although the HashMap itself would hold one.
    if (key != null)
    {
      properties.remove(key);
    }
  }

  public java.util.Set keySet() {
    return properties.keySet();
  }

  /**
   * Method returns the number of fields in this set of properties
   *
     * @return    		The number of properties
   */

  public int size() {
    return (properties == null) ? 0 : properties.size();
  }

  /**
   * Method provided for registering listeners on any change of properties
   *
   * @param  listener            The entity to send event information to
   * @param  propID              The name of the property to add a listener to
   */

  public void addAttributeChangeListener(AttributeChangeListener listener,
                                         String propID) {
    Object tmp;
    java.util.ArrayList al;

    // Lookup and creation share the listeners lock, so two first registrations for a propID end up
    // on one list.
    synchronized (listeners) {
      tmp = listeners.get(propID);

      if (tmp == null) {
        al = new java.util.ArrayList();
        listeners.put(propID, al);
      }
      else
        al = (java.util.ArrayList) tmp;
    }

    // Each list has its own lock, and a listener already in the list is not added again.
    synchronized (al) {
      if (!al.contains(listener))
        al.add(listener);
    }
  }

  /**
   * Removes the given event listener from wanting to have information on
   * any change of properties
   *
   * @param  listener            The listener to be removed
   * @param  propID              The name of the property to remove the listener
   *      from
   */

  public void removeAttributeChangeListener(AttributeChangeListener listener,
                                            String propID) {
    Object tmp;

    synchronized (listeners) {
      tmp = listeners.get(propID);
    }

    if (tmp == null)
      return;

    // An unknown propID returns early; removal locks the list.
    synchronized (tmp) {
      ( (java.util.ArrayList) tmp).remove(listener);
    }
  }

  /**
   * This method is called when a property changes. It walks the listeners
   * registered under the name of the changed property; if there are none,
   * it does nothing.
   *
     * @param  e		The event to be raised
   */

  protected void raiseEvent(AttributeChange e) {
    // Listeners are found by the change name, which is the key given to triggerAttributeChange.
    String propName = e.getAttributeChangeInfo().getName();
    Object tmp;
    Iterator it;
    java.util.ArrayList al;

    try {
      synchronized (listeners) {
        tmp = listeners.get(propName);
      }

      if (tmp == null)
        return;

      synchronized (tmp) {
        al = (java.util.ArrayList) tmp;

        for (it = al.iterator(); it.hasNext(); )
        {
          it.next();
        }
      }

    }
    catch (Exception ex) {

      System.exit(-1);
    }
  }

  /**
   * Formulates the properties owned by this class into a comma-separated string
   *
     * @return    			Returns a comma-separated string
   */

  public String toString() {
    StringBuffer sb = new StringBuffer();
    java.util.Iterator it;
    Object entry;
    Object value;
    boolean firstFlag = true;

    sb.append("[");

    // The order follows HashMap iteration, not insertion. For example, a=1 and b=null print as
    // "[a:1,b: null]", where only null entries get a space.
    for (it = properties.keySet().iterator(); it.hasNext(); ) {
      if (!firstFlag)
        sb.append(",");

      firstFlag = false;
      entry = it.next();
      value = properties.get(entry);

      if (value == null)
        sb.append(entry.toString() + ": null");
      else
        sb.append(entry.toString() + ":" + value.toString());
    }

    sb.append("]");

    return (sb.toString());
  }
}
