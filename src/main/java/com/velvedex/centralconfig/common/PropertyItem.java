package com.velvedex.centralconfig.common;

/**
 * A class describing a single property.
 * <p>
 * A PropertyItem describes a particular property of a module: its name, group, description, type, value and its modifyability, immediacy and advanced status.
 */
public class PropertyItem
	extends BaseItem
{
   /**
    * Nothing is set apart from the item type until the setters run. Strings start null, the type
    * starts at 0 and all three flags start false, so a new property reads as not modifiable, not
    * immediate and not advanced.
    */
   String _propertyName;
   String _propertyGroup;
   String _description;
   /**
    * The type is stored as a plain int. This class defines no type constants and does not check
    * the value.
    */
   int _type;
   /**
    * The value is kept as a String whatever _type is. setValue neither converts it nor validates
    * it against _type.
    */
   String _value;
   boolean _isModifyable;
   boolean _isImmediate;
   boolean _isAdvanced;

   public PropertyItem()
	{
	this.setItemTypeID(PROPERTY_ITEM);
	}

   /**
	* Sets the name of this property.
	* <p>
	* This method sets the name of this property.
	* </p>
	* @param propertyName A String describing the name of this property.
	*/
   public void setPropertyName(String propertyName)
	{
	this._propertyName = propertyName;
	}

   /**
	* Returns the name of this property.
	* <p>
	* This method returns the name of this property.
	* </p>
	* @return A String describing the name of this property.
	*/
   public String getPropertyName()
	{
	return this._propertyName;
	}

   /**
	* Sets the property group that this property inhabits.
	* <p>
	* This method sets the property group that this property inhabits.
	* </p>
	* @param propertyGroup A String describing the name of the property group.
	*/
   public void setPropertyGroup(String propertyGroup)
	{
	this._propertyGroup = propertyGroup;
	}

   /**
	* Returns the property group that this property inhabits.
	* <p>
	* This method returns the property group that this property inhabits.
	* </p>
	* @return A String describing the name of the property group.
	*/
   public String getPropertyGroup()
	{
	return this._propertyGroup;
	}

   /**
	* Sets the description for this property.
	* <p>
	* This method sets the description for this property.
	* </p>
	* @param description A String describing this property.
	*/
   public void setDescription(String description)
	{
	this._description = description;
	}

   /**
	* Returns the description of this property.
	* <p>
	* This method returns the description of this property.
	* </p>
	* @return A String describing this property.
	*/
   public String getDescription()
	{
	return this._description;
	}

   /**
	* Sets the type of this property.
	* <p>
	* This method sets the type of this property.
	* </p>
	* @param type An int describing the type of this property.
	*/
   public void setType(int type)
	{
	this._type = type;
	}

   /**
	* Returns the type of this property.
	* <p>
	* This method returns the type of this property.
	* </p>
	* @return An int describing the type of this property.
	*/
   public int getType()
	{
	return this._type;
	}

   /**
	* Sets the value of the given property.
	* <p>
	* This method sets the value of the selected property.
	* </p>
	* @param value A String describing the new value of this property.
	*/
   public void setValue(String value)
	{
	this._value = value;
	}

   /**
	* Returns the value of the given property.
	* <p>
	* This method returns the value of the selected property.
	* </p>
	* @return A String describing the current value of this property.
	*/
   public String getValue()
	{
	return this._value;
	}

   /**
	* Sets the modifyability status of the given property.
	* <p>
	* This method sets the modifyability status of the selected property. Some properties are read-only and cannot be modified.
	* </p>
	* @param isModifyable The modifyable status of the selected property.
	*/
   public void setIsModifyable(boolean isModifyable)
	{
	// The flag is only recorded and reported. setValue does not consult it, so the value can still
	// be changed when this is false.
	this._isModifyable = isModifyable;
	}

   /**
	* Returns the modifyability status of the given property.
	* <p>
	* This method returns the modifyability status of the selected property.
	* </p>
	* @return A boolean describing the modifyability status of the selected property.
	*/
   public boolean getIsModifyable()
	{
	return this._isModifyable;
	}

   /**
	* Sets the immediacy of the given property.
	* <p>
	* This method sets the immediacy of the selected property.
	* </p>
	* @param isImmediate The immediacy of the selected property.
	*/
   public void setIsImmediate(boolean isImmediate)
	{
	// Like the other flags, immediacy is only stored. Nothing in this class acts on it.
	this._isImmediate = isImmediate;
	}

   /**
	* Returns the immediacy status of the given property.
	* <p>
	* This method returns the immediacy status of the selected property.
	* </p>
	* @return A boolean describing the immediacy status of the selected property.
	*/
   public boolean getIsImmediate()
	{
	return this._isImmediate;
	}

   /**
	* Sets the advanced status of the given property.
	* <p>
	* This method sets the advanced status of the selected property.
	* </p>
	* @param isAdvanced The advanced status of the selected property.
	*/
   public void setIsAdvanced(boolean isAdvanced)
	{
	this._isAdvanced = isAdvanced;
	}

   /**
	* Returns the advanced status of the given property.
	* <p>
	* This method returns the advanced status of the selected property.
	* </p>
	* @return A boolean describing the advanced status of the selected property.
	*/
   public boolean getIsAdvanced()
	{
	return this._isAdvanced;
	}

}
