/*
 * Maps items to CheckList objects. install() runs initialize, which reads checkLists.properties
 * once per class load: checkListTypes names the types, and each type's Class and Context entries
 * register a context name against a class name. A lookup first unwraps a Vector to its first
 * element; getCheckListCorrespondingTo then asks getOrMakeCheckListFor, which instantiates the
 * class registered for the item and caches the result per item. Node lookups add a further cache
 * keyed by the node's UUID. The tables and the installed flag are static, so all instances share
 * them.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.checklists.CheckListRequestListener;
import com.velvedex.centralconfig.util.CheckList;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDraggableNode;

import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.UUID;
import java.util.Vector;

import javax.swing.JDialog;

public class ItemConfigurationChecker implements Service,
                                                 CheckListRequestListener {
  private ResourceBundle resources = null;
  private String resourceFilename = "";

  /**
   * checkers holds results by item key; namesOfCheckers maps a context name to the name of the
   * CheckList class to create.
   */
  private static Hashtable checkers = new Hashtable();
  private static Hashtable namesOfCheckers = new Hashtable();
  static Hashtable viewedCheckLists = new Hashtable();

  /**
   * Static guard for installCheckLists, shared by all instances; m_installed below is the
   * per-instance result of install().
   */
  static boolean installed = false;
  static Vector knownClasses = new Vector();
  static Hashtable checkListsTable = new Hashtable();

  boolean m_installed = false;
  Class inBoundClass = null;
  Class classToCreate = null;
  CheckList classLoaded = null;
  /**
   * Holds the last result of getCheckListForNode, shared across instances.
   */
  static CheckList checkList = null;

  public String getServiceName() {
    return " ItemConfigurationChecker : class ";
  }

  /**
   * Any failure to create the instance gives null.
   */
  private Object loadClass(String classToLoad) {
    try {
      return Lib.getInstance(classToLoad);
    } catch (Exception e) {
      return null;
    }
  }

  private void generateClassesVector() {}

  public void deInstallCheckLists() {
    // Only checkers is cleared: the name registry and viewedCheckLists keep their entries, and the
    // static installed flag stays true, so installCheckLists won't read the file again.
    checkers.clear();
  }

  private void installCheckLists() {
    if (installed) {
      return;
    }
    String types = Lib.getUserAttributeString("checkLists.properties", "checkListTypes",
                                              "");
    // Set before the loop, so a failing type doesn't make later calls read the file again.
    installed = true;
    String[] t = Lib.tokenizeCsv(types);
    System.out.println("TYPES  " + types);
    for (int i = 0; i < t.length; i++) {
      System.out.println("TYPES  " + types + " type= " + t[i] + "");
      installCheckList(t[i]);
    }
  }

  private void installCheckList(String checkListClass) {
    System.out.println("checkListClass =" + checkListClass);

    // For type "servers" the keys read are serversClass and serversContext; the Context value
    // becomes the registry key and the Class value becomes its class name.
    String t = Lib.getUserAttributeString("checkLists.properties", checkListClass + "Class");
    String name = Lib.getUserAttributeString("checkLists.properties", checkListClass + "Context");
    System.out.println("--" + name);
    System.out.println("--" + t);
    try {
      // Hashtable rejects a null key or value with a NullPointerException, so a type missing
      // either entry is printed and skipped, and knownClasses is not updated for it.
      namesOfCheckers.put(name, t);

      knownClasses.addElement(t);

      System.out.println(" names " + namesOfCheckers);
      System.out.println(" known " + knownClasses);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * Stores the class name straight into checkers under the given key, while the private overload
   * writes to the name registry.
   */
  public void installCheckList(String contextClass, String className) {
    checkers.put(contextClass, className);
  }

  public void installCheckListNames(String contextClass, String classDescription) {
    namesOfCheckers.put(contextClass, classDescription);
  }

  void initialize() {
    installCheckLists();
    generateClassesVector();
  }

  public CheckList getCheckListFor(JmDraggableNode item) {
    return getCheckListFor(item.getUserObject());
  }

  /**
   * Cached per item in viewedCheckLists. On a miss it instantiates the class registered under the
   * item. Only non-null results are cached. classToCreate and classLoaded are overwritten on every
   * call.
   */
  private CheckList getOrMakeCheckListFor(Object itemClassObject) {
    try {
      classToCreate = null;
      classLoaded = null;

      // A null item returns null without touching either cache.
      if (itemClassObject == null) {
        return null;
      }

      // A cached entry is returned as it is, and nothing new is created.
      if (viewedCheckLists.containsKey(itemClassObject)) {
        classLoaded = (CheckList) viewedCheckLists.get(itemClassObject);
        return classLoaded;
      }

      Lib.dump(namesOfCheckers);
      System.out.println(namesOfCheckers.get( "Configuration Servers") + "  5 -" + itemClassObject + "-<"+" >"+namesOfCheckers);
      // The item itself is the key into namesOfCheckers; an instance that isn't a CheckList fails
      // the cast, which the catch turns into null.
      Object o = Lib.getInstance( (String) namesOfCheckers.get(itemClassObject));
      classLoaded = (CheckList) o;
      System.out.println(" ICC "+classLoaded);

      if (classLoaded != null) {
        System.out.println("7");
        viewedCheckLists.put(itemClassObject, classLoaded);
        return classLoaded;
      }

    } catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
    return classLoaded;
  }

  /**
   * Looks up by the node's UUID and caches non-null results in checkListsTable; on a miss the UUID
   * is also the key passed on to the general lookup.
   */
  public CheckList getCheckListForNode(JmDraggableNode node) {
    UUID uuid = node.getUUID();
    if (checkListsTable.containsKey(uuid)) {
      checkList = (CheckList) checkListsTable.get(uuid);
    } else {
      checkList = getCheckListCorrespondingTo(uuid);
      if (checkList != null) {
        checkListsTable.put(uuid, checkList);
      }
    }
    return checkList;
  }
  
  public CheckList getCheckListForClass(String classname) {
    {
      return getCheckListCorrespondingTo(classname);
    }
  }

  
  public CheckList getCheckListFor(Object itemClass) {
    // Only element 0 of a Vector is used, and an empty Vector makes elementAt throw.
    if (itemClass instanceof Vector) {
      return decodeVectorData( (Vector) itemClass);
    } else {
      return getCheckListCorrespondingTo(itemClass);
    }
  }

  CheckList decodeVectorData(Vector v) {
    Object itemClass = v.elementAt(0);
    if (itemClass instanceof String) {
      return getCheckListCorrespondingTo( "" + itemClass);
    } else {
      return getCheckListCorrespondingTo(itemClass);
    }
  }

  /**
   * Each lookup stores a non-null result in checkers and returns it.
   */
  private CheckList getCheckListCorrespondingTo(Object itemClass) {
    if (itemClass==null) return null;
    System.out.println(" getCheckListCorrespondingTo "+itemClass);
    // Both branches ask getOrMakeCheckListFor, so an entry already in checkers is not returned
    // from there; the result comes from viewedCheckLists or from a new instance.
    if (!checkers.containsKey(itemClass)) {
      CheckList made = getOrMakeCheckListFor(itemClass);
      if (made != null) {
        checkers.put(itemClass, made);
      }
      return made;
    } else {
      CheckList icc = getOrMakeCheckListFor(itemClass);
      if (icc != null) {
        checkers.put(itemClass, icc);
      }
      return icc;
    }
  }

  public boolean install() {
    System.out.println("ItemConfigurationChecker : install ");
    try {
      // Any exception from initialize leaves this instance uninstalled, even though the static
      // installed flag may already be true.
      initialize();
      setInstalled(true);
    } catch (Exception ex) {
      ex.printStackTrace();
      setInstalled(false);
    }

    return isInstalled();
  }

  public boolean isInstalled() {
    return m_installed;
  }

  public void setInstalled(boolean v) {
    m_installed = v;
  }

  /**
   * Logs a warning and returns null when the key is missing from the bundle.
   */
  protected String getResourceStringFromResource(ResourceBundle bundle,
                                                 String key) {
    String s = null;
    try {
      s = bundle.getString(key);
    } catch (MissingResourceException x) {
      Lib.log(Lib.WARNING,
              "ItemConfigurationChecker:: getting resources " + key + " " +
              x.getMessage());
    }
    return s;
  }

  public ItemConfigurationChecker() {
    System.out.println("ItemConfigurationChecker : constructx ");
  }
}
