/*
 * Value holder for a V3 user account: user name, full name, numeric UID, type code, password, two
 * ISQL flags and a restriction-filter array. The only logic is in setRestrictionFilter, which the
 * full constructor also uses, so the array is copied on the way in.
 */
package com.velvedex.centralconfig.common;

public class V3User extends BaseItem
{
  
  private String userName;
  private String fullName;
  private int UID;
  private String password;
  private boolean ISQL;
  private boolean ISQLWrite;
  private Object[] restrictionFilter;
  private int type;
  
  public V3User()
  {
  }
  
  /**
   * The parameter order puts type before password, unlike the field order, and the filter array is
   * copied rather than stored.
   */
  public V3User( String userName, String fullName, int UID, int type,
      String password, boolean ISQL, boolean ISQLWrite,
      Object[] restrictionFilter )
  {
    this.userName = userName;
    this.fullName = fullName;
    this.UID = UID;
    this.type = type;
    this.password = password;
    this.ISQL = ISQL;
    this.ISQLWrite = ISQLWrite;
    setRestrictionFilter( restrictionFilter );
  }
  
  public void setUserName( String userName )
  {
    this.userName = userName;
  }
  
  public String getUserName()
  {
    return userName;
  }
  
  public void setFullName( String fullName )
  {
    this.fullName = fullName;
  }
  
  public String getFullName()
  {
    return fullName;
  }
  
  public void setUID( int UID )
  {
    this.UID = UID;
  }
  
  public int getUID()
  {
    return UID;
  }
  
  public void setType( int type )
  {
    this.type = type;
  }
  
  public int getType()
  {
    return type;
  }
  
  public void setPassword( String password )
  {
    this.password = password;
  }
  
  public String getPassword()
  {
    return password;
  }
  
  public void setISQL( boolean ISQL )
  {
    this.ISQL = ISQL;
  }
  
  public boolean isISQL()
  {
    return ISQL;
  }
  
  public void setISQLWrite( boolean ISQLWrite )
  {
    this.ISQLWrite = ISQLWrite;
  }
  
  public boolean isISQLWrite()
  {
    return ISQLWrite;
  }
  
  /**
   * Allocates a new array of the same length and copies the references with System.arraycopy.
   * Reassigning slots in the caller's array later does not affect this user, though the element
   * objects are shared; null is stored as null.
   */
  public void setRestrictionFilter( Object[] restrictionFilter )
  {
    if( restrictionFilter != null )
    {
      this.restrictionFilter = new Object[ restrictionFilter.length ];
      System.arraycopy( restrictionFilter, 0, this.restrictionFilter,
          0, restrictionFilter.length );
    }
    else
      this.restrictionFilter = null;
  }
  
  /**
   * Returns the internal array itself, so writes into it change this user.
   */
  public Object[] getRestrictionFilter()
  {
    return restrictionFilter;
  }
  
}
