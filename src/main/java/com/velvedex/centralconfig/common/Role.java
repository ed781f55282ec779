/*
 * Names a role, reports a fixed display string, and tracks a loaded flag that LoadChildren sets
 * and that childrenLoaded and setChildrenLoaded read and write; loading does no work beyond the
 * flag.
 */
package com.velvedex.centralconfig.common;

public class Role extends BaseItem {
 boolean loaded = false;
 Boolean NDE_SUCCESS = Boolean.TRUE;
  private String name;
  private String classTypeString = "Role";

  public void setName(String newname) {
    name = newname;
  }
  public String getDisplayString(){
    return classTypeString;
 }
 public Role(){}
 public String getName() {
    return name;
  }
  public boolean reloadChildren() {
    return true;
  }

  /**
   * Returns NDE_SUCCESS whether or not the flag was already set; the first call only flips loaded
   * to true.
   */
  public Object LoadChildren() {
    if (loaded)
      return NDE_SUCCESS;

    loaded = true;
    return NDE_SUCCESS;
  }

   public boolean childrenLoaded() {
    return loaded;
  }

  public void setChildrenLoaded(boolean load) {

    loaded = load;
  }
   public void removeChildren(){}
 }
