package com.velvedex.centralconfig.middleware;

import com.velvedex.centralconfig.plugin.ProviderRequestListener;
import com.velvedex.centralconfig.util.Installable;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDraggableNode;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Maps context names from the resource bundle to Provider classes, and creates a new provider on
 * each lookup.
 */
public class ProviderDispatcher
 implements Installable, ProviderRequestListener {


  private ResourceBundle resources = null;

  boolean m_installed = false;

  private String resourceFilename =
   "com.velvedex.centralconfig.middleware.ProviderDispatcher";

  /**
   * Static, so every dispatcher shares one registry; deInstallGenerators empties it for all of
   * them.
   */
  private static Hashtable generators = new Hashtable();

  /**
   * Static guard: only the first installGenerators call across all instances, or the first after
   * deInstallGenerators, reads providerTypes.
   */
  static boolean installed = false;

  static Vector validClasses = new Vector();

  static Vector knownClasses = new Vector();

// cache provider
  static Hashtable viewedGenerators = null;

// container of loaded classes
  Class inBoundClass = null;
  Class classToCreate = null;
  Provider classLoaded = null;
  Class[] classArray = new Class[1];

  static Hashtable editorsTable = new Hashtable();
  static Provider ed = null;


  private Object loadClass(String classname) {
    Object provider = null;
    try {
      // Any failure while creating the instance yields null.
      provider = Lib.getInstance(classname);
      return provider;
    } catch (Exception e) {
    }
    return null;
  }


  /**
   * Appends every registered context name to validClasses; a second call adds duplicates.
   */
  private void generateClassesVector() {
    if (validClasses != null) {
      String obj = null;
      Enumeration e = knownClasses.elements();
      while (e.hasMoreElements()) {
        obj = (String) e.nextElement();
        try {
          validClasses.addElement(obj);
        } catch (Exception ex) {
          ex.printStackTrace();
        }

      }
    }
  }

  public void loadResources() {
    try {
      resources = (PropertyResourceBundle) ResourceBundle.getBundle(resourceFilename);
    } catch (MissingResourceException e) {
      System.err.println();
      Lib.log(Lib.WARNING, "ProviderDispatcher load resources properties " +
       resourceFilename + " not found " + e.getMessage());
      // A missing bundle ends the whole JVM, not just this install.
      System.exit(1);
    }
  }

  public void deInstallGenerators() {
    generators.clear();
    installed = false;
  }

  private void installGenerators() {
    if (installed)
      return;
    else
      installed = true;

    String rawList = Lib.getResourceString(resources,
     "providerTypes");
    // Each token is a type name whose keys are built by installGenerator.
    String[] list = Lib.tokenize(rawList);
    for (int i = 0; i < list.length; i++)
      installGenerator(list[i]);
  }

//  as and when generators are installed
  private void installGenerator(String type) {
    // For type X, reads keys XClass and XContext; the context string becomes the key in
    // generators.
    String classname = Lib.getResourceString(resources, type + "Class");
    String context = null;
    try {
      context = Lib.getResourceString(resources, type + "Context");
      Class cls = Class.forName(classname);
      installGenerator(context, cls);
      // Added only after Class.forName and the put succeed, so knownClasses lists only types that
      // loaded.
      knownClasses.addElement(Lib.getResourceString(resources,
       type + "Context"));
    } catch (Exception e) {
      // A bad entry is printed and skipped; the remaining types still install.
      e.printStackTrace();
    }
  }

  public void installGenerator(String type, Class cls) {
    // A repeated type replaces the earlier class. A null type or class makes Hashtable throw
    // NullPointerException.
    generators.put(type, cls);
  }

  void initialize() {
    loadResources();

    if (resources != null) {
      installGenerators();
      generateClassesVector();
    }
    validClasses.trimToSize();
  }

  public Provider getGeneratorFor(JmDraggableNode node) {
    // Looks up by the node's objectType, not by the node itself.
    return getGeneratorFor((Object) node.objectType);
  }

/*
	 This method will look at this object and try to find a corresponding generator
 */
  public Provider getGeneratorFor(Object object) {
    if (viewedGenerators == null)
      viewedGenerators = new Hashtable();

    // Reset first so that an early return leaves no result from an earlier call in these shared
    // fields.
    classToCreate = null;
    classLoaded = null;

    if (object == null)
      return null;

    classArray[0] = object.getClass();

    // The object itself is the key, matched by equals against the context names.
    classToCreate = getGeneratorForClass(object);

    if (classToCreate != null) {
      try {
        // The class needs a public no-argument constructor. Each call creates a new instance.
        classLoaded = (Provider)classToCreate.getConstructor().newInstance();
        if (classLoaded == null)
          return null;
        // Keeps the last provider created for this object.
        viewedGenerators.put(object, classLoaded);
        return classLoaded;
      } catch (Exception e) {
        Lib.log(Lib.WARNING, "ProviderDispatcher::getting generator " +
         e.getMessage());
      }
    }
    return null;
  }

  public static Class getGeneratorForClass(Object object) {
    // Hashtable.get throws NullPointerException on a null key; getGeneratorFor checks for null
    // first.
    return (Class) generators.get(object);
  }

/**
   @param node A JmDraggableNode instance for which this method will try to detect and create its ProviderDispatcher.
 */
  public Provider getProvider(Object node) {
    // Looks up by the object itself, unlike getProviderFor.
    return getGeneratorFor(node);
  }

  public Provider getProviderFor(Object node) {
    // The cast selects the private JmDraggableNode overload, so lookup uses objectType. A non-node
    // argument throws ClassCastException.
    return getProvider((JmDraggableNode) node);
  }

  public boolean install() {
    try {
      // Only exceptions are caught; a missing bundle exits the JVM before this can return false.
      initialize();
      setInstalled(true);
      return true;
    } catch (Exception e) {
      setInstalled(false);
      return false;
    }
  }

  public boolean isInstalled() {
    return m_installed;
  }

  public void setInstalled(boolean b) {
    m_installed = b;
  }

  private Provider getProvider(JmDraggableNode node) {
    return getGeneratorFor(node);
  }



  /**
   *
   * Gets a property value string from a resource bundle.
   * <p>
   * Given a valid resource name, such as 'toolbar.Start.mnemonic',
   * returns the resource string associated with the passed
   * resource name. If no resource string is associated with the
   * resource name, null is returned.
   * <p>
   *
   * @param resourceBundle ResourceBundle to retrieve the resource
   * from
   *
   * @param resourceName String to use as a lookup key in the
   * resourceBundle to retrieve the desired resource.
   *
   * @return String which is the string value of the resource associated
   * with the passed resourceName, or null if there's no resource
   *
   */
  protected String getResourceStringFromResource(
   ResourceBundle resourceBundle, String resourceName) {
    String resourceString = null;
    try {
      resourceString = resourceBundle.getString(resourceName);
    } catch (MissingResourceException mre) {
      Lib.log(Lib.WARNING, "PrviderDispatcher missing Resource " +
       resourceName + " " + mre.getMessage());
      resourceString = null;
    }
    return resourceString;
  }

}
