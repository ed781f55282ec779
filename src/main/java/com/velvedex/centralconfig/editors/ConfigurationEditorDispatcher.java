package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.plugin.EditorRequestListener;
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
 * <p>Title: The Configuration Editor Dispatcher.</p>
 * <p>Description: Looks up, from its resource file, the editor class
 * registered for a node's object type and creates that editor.
 */

public class ConfigurationEditorDispatcher
    implements Installable, EditorRequestListener {
  /**
   * Filled by loadResources. It stays null only if the bundle load fails, and that path exits the
   * JVM.
   */
  private ResourceBundle resources = null;

  boolean m_installed = false;

  private String resourceFilename =
      "com.velvedex.centralconfig.editors.ConfigurationEditorDispatcher";

  /**
   * Static, so all dispatchers share one table. Keys are context strings from the resource file,
   * and values are editor classes.
   */
  private static Hashtable generators = new Hashtable();

  /**
   * Static, so generators are installed once per class load, across all instances.
   */
  static boolean installed = false;

  static Vector validClasses = new Vector();

  static Vector knownClasses = new Vector();

  static Hashtable viewedGenerators = null;

  Class classToCreate = null;

  ConfigurationEditor classLoaded = null;

  Class classArray[] = new Class[1];

  /**
   * Caches editors by node UUID. It is static, so a node gets the same editor from every
   * dispatcher.
   */
  static Hashtable editorsTable = new Hashtable();

  static ConfigurationEditor ed = null;

  public ConfigurationEditorDispatcher() {
  }

  private Object loadClass(String clazz_name) {
    try {
      return Lib.getInstance(clazz_name);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Appends every known context name to validClasses in registration order.
   */
  private void generateClassesVector() {
    if (validClasses != null) {

      for (Enumeration e = knownClasses.elements(); e.hasMoreElements(); ) {
        String clas_name = (String) e.nextElement();

        try {
          validClasses.addElement(clas_name);
        } catch (Exception ex) {
          ex.printStackTrace();
        }

      }

    }
  }

  /**
   * The bundle must be a properties file, or the cast fails. A missing bundle ends the whole JVM
   * with status 1 instead of returning.
   */
  public void loadResources() {
    try {
      resources = (PropertyResourceBundle) PropertyResourceBundle.getBundle(resourceFilename);
    } catch (MissingResourceException mre) {
      Lib.log(Lib.WARNING, "ConfigurationEditorDispatcher:: loadResources properties " + resourceFilename + " not found " + mre.getMessage());
      System.exit(1);
    }
  }

  public void deInstallGenerators() {

    generators.clear();
    installed = false;
  }

  /**
   * generatorTypes lists generator names. For a token "foo", the keys "fooClass" and "fooContext"
   * are read.
   */
  private void installGenerators() {
    if (installed) return;
    installed = true;

    String[] tokens = Lib.tokenize(Lib.getResourceString(resources, "generatorTypes"));

    for (int i = 0; i < tokens.length; i++) {
      installGenerator(tokens[i]);
    }

  }

  private void installGenerator(String generatorName) {

    String aGeneratorClass = Lib.getResourceString(resources, generatorName + "Class");

    // If the class fails to load, the exception is printed and this generator is skipped. The
    // context is then neither registered nor added to knownClasses.
    try {
      installGenerator(Lib.getResourceString(resources, generatorName + "Context")
          , Class.forName(aGeneratorClass));

      knownClasses.addElement(Lib.getResourceString(resources, generatorName + "Context"));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Assign a generator Class for the specified key.
   * @param theContext a String value.
   * @param theGeneratorClass a Class value.
   */
  public void installGenerator(String theContext, Class theGeneratorClass) {
    generators.put(theContext, theGeneratorClass);
  }

  /**
   * Order matters: resources first, then generators, then validClasses built from the contexts
   * that installed.
   */
  void initialize() {
    loadResources();
    if (resources != null) {
      installGenerators();
      generateClassesVector();
    }

    validClasses.trimToSize();

  }

  public ConfigurationEditor getGeneratorFor(JmDraggableNode node) {
    return getGeneratorFor(node.objectType);
  }

  /**
   * Returns null for a null type, a type with no registered generator, or a failed construction.
   * New editors need a public no-argument constructor.
   */
  public ConfigurationEditor getGeneratorFor(Object typeObject) {
    if (typeObject == null) {
      return null;
    }

    if (viewedGenerators == null) viewedGenerators = new Hashtable();

    classToCreate = null;
    classLoaded = null;
    classArray[0] = typeObject.getClass();

    if (viewedGenerators.containsKey(typeObject) == true) {
      classToCreate = getGeneratorForClass(typeObject);
      classLoaded = (ConfigurationEditor) viewedGenerators.get(typeObject);
    }
    else {
      classToCreate = getGeneratorForClass(typeObject);

      if (classToCreate != null) {
        try {
          classLoaded = (ConfigurationEditor) classToCreate.getConstructor().newInstance();
          if (classLoaded == null) {

            return null;
          }

          viewedGenerators.put(typeObject, classLoaded);
        } catch (Exception ex) {
          ex.printStackTrace();
          Lib.log(Lib.WARNING, "ConfigurationEditorDispatcher:: get generator for " + typeObject + " " + ex.getMessage());

          return null;
        }
      }
      else {
        return null;

      }
    }

    return classLoaded;
  }

  /**
   * Looks up by the object itself. Keys are context strings, so only a String equal to a context
   * matches.
   */
  public static Class getGeneratorForClass(Object typeObject) {
    return (Class) generators.get(typeObject);
  }

  public ConfigurationEditor getConfigurationEditor(Object object) {
    return getGeneratorFor(object);
  }

  /**
   * The argument must be a JmDraggableNode, or the cast throws ClassCastException.
   */
  public ConfigurationEditor getEditorFor(Object object) {
    return this.getConfigurationEditor((JmDraggableNode) object);
  }

  /**
   * The name is used directly as the lookup key, so it must equal a registered context.
   */
  public ConfigurationEditor getEditorForClass(String clas_name) {
    return getGeneratorFor(clas_name);
  }

  /**
   * Run the installation of this object. The installation of this object will
   * involve the instantiation and connection of any resources required by this
   * object.
   * Depending on the kind of object that this is, installation may or may not
   * occur automatically when this object is instantiated. An application
   * however can interrupt the installation process by overriding this method
   * in sub-classes, and manually calling the install when it is most
   * appropriate to do so.
   * @return boolean indicating success or failure.
   */

  public boolean install() {

    // Exceptions from initialize become false. A missing bundle exits instead, so this never
    // reports it.
    try {
      initialize();
      setInstalled(true);
      return true;
    } catch (Exception ex) {
      setInstalled(false);
      return false;
    }
  }

  /**
   * Indicates whether this object is installed or not.
   * @return boolean indicating true if this object is installed else false.
   */
  public boolean isInstalled() {
    return m_installed;
  }

  /**
   * Assigns the boolean value which indicates whether this object is installed or
   * not.
   * @param installed boolean indicating true if this object is installed else
   * false.
   */
  public void setInstalled(boolean installed) {
    m_installed = installed;
  }

  /**
   * returns true if an editor has been registered for this intended object type.
   * @param objectType the intended feature type.
   * @return true if an editor has been registered for this intended feature type.
   */
  public static boolean hasEditorRegisteredForObject(Object objectType) {
    // A null key makes Hashtable throw NullPointerException.
    if (generators.get(objectType) != null) {
      return true;
    }
    return false;
  }

  public static boolean hasEditorRegisteredFor(JmDraggableNode node) {
    return hasEditorRegisteredForObject(node.objectType);
  }

  /**
   * Once an editor exists for a UUID, the same instance is returned. A null result is not cached,
   * so the next call tries again.
   */
  private ConfigurationEditor getConfigurationEditor(JmDraggableNode node) {
    if (editorsTable.containsKey(node.getUUID()) == true) {
      ed = (ConfigurationEditor) editorsTable.get(node.getUUID());
    }
    else {
      ed = null;
      Class editorClass = (node.objectType == null) ? null : getGeneratorForClass(node.objectType);
      if (editorClass != null) {
        try {
          ed = (ConfigurationEditor) editorClass.getConstructor().newInstance();
        } catch (Exception ex) {
          ex.printStackTrace();
          Lib.log(Lib.WARNING, "ConfigurationEditorDispatcher:: get editor for " + node.objectType + " " + ex.getMessage());
        }
      }
      if (ed != null) {
        editorsTable.put(node.getUUID(), ed);
      }

    }

    return ed;
  }

  /**
   * Logs a missing key and returns null instead of throwing.
   */
  protected String getResourceStringFromResource(ResourceBundle r,
                                                 String key) {
    String retstring = null;
    try {
      retstring = r.getString(key);
    } catch (MissingResourceException mre) {
      Lib.log(Lib.WARNING, "ConfigurationEditorDispatcher:: getResourceString " + key + " " + mre.getMessage());

      retstring = null;
    }
    return retstring;
  }

}
