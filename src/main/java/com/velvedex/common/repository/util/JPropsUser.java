package com.velvedex.common.repository.util;

import com.velvedex.centralconfig.util.Utility;

import java.util.Enumeration;
import java.util.Properties;

/** Use the parammap to allow for usable properties loading
 * from the system properties to the system runtime Properties
 */
public class JPropsUser {
    /**
     * Column indexes into each parammap row. displayHelp reads up to PARAM_ADVANCED, so every row
     * needs at least six entries.
     */
    static final int PARAM_NAME = 0;
    static final int PARAM_TYPE = 1;
    static final int PARAM_PROP = 2;
    static final int PARAM_DEFAULT = 3;
    static final int PARAM_HELP = 4;
    static final int PARAM_ADVANCED = 5;
    static final int PARAM_SUBST = 6;

    /** Second level property name array, contains
     * property data.
     */
    protected String[][] parammap;
    protected String productVersion = "1.0";
    protected String productID = " ";
    protected String productRuntimeID = "";
    protected String defaultPropsFile = "";
    /**
     * Null until setReferenceProperties is called, and dumpPropertiesDelta needs it set first.
     */
    protected Properties referenceProperties = null;

    /**
     * This method is usually displayed after a -v flag has been found.
     * It displays the product ID and version, then exits.
     *
     */
    public void displayVersion(int exitCode) {
        System.out.println(productID + " Version: " + productVersion);
        System.exit(1);
    }

    /**
     * This will display the help information as specified in the command
     * line parameter mapping array. This includes options like: -help
     *
     * @param exitCode The exitcode to be returned to the OS on exiting.
     * @param advanced Whether to show advanced options too.
     */

    public void displayHelp(int exitCode,
                            boolean advanced) {
        System.err.println("\n" + productID + " Version: " + productVersion);
        String name = null;

        // parammap must be set before this is called.
        for (int i = 0; i < parammap.length; i++) {
            String s1;
            // Rows without help text are never listed.
            if (parammap[i][PARAM_HELP] == null) {
                continue;
            }

            // Any non-null PARAM_ADVANCED value marks a row as advanced, and that text is also
            // printed after the help.
            if ((parammap[i][PARAM_ADVANCED] != null) && (!advanced)) {
                continue;
            }

            // Lib.pad is given a width of 16 with a space fill, so the help texts line up in one
            // column.
            name = Lib.pad(parammap[i][PARAM_NAME], ' ', 16);
            s1 = parammap[i][PARAM_HELP];
            System.err.print("\t-" + name + s1);
            if (parammap[i][PARAM_DEFAULT] != null) {
                System.err.print(" (default: " + parammap[i][PARAM_DEFAULT] + ")");
            }

            if (parammap[i][PARAM_ADVANCED] != null) {
                System.err.print(" " + parammap[i][PARAM_ADVANCED]);
            }

            System.err.println();
        }

        // Always terminates the JVM, so nothing after a call to displayHelp runs.
        System.exit(exitCode);

    }

    /** Takes the specially formatted class 'Properties' (parammap) format
     * and enforces the loadSystemProperties and mergeWithSystemProperties
     * in utility. This is to allow installing of necessary properties at
     * runtime from the command line or property file.
     *
     * @param args Command line args to be converted and injected into
     * the System.runtime Properties.
     */

    public void installproperties(String[] args) {

        try {
            Properties commandLineProperties = new Properties();

            try {
                // On bad arguments the usage is printed and the JVM exits with status 1.
                Utility.processArgs(parammap, commandLineProperties, args);
            } catch (Exception ex) {
                System.err.println("Invalid arguments : " + ex.getMessage());
                displayHelp(1, false);
            }
            // version is checked before help, and displayVersion exits, so with both flags only
            // the version is shown.
            if (commandLineProperties.getProperty("version") != null) {
                displayVersion(0);
            }

            if (commandLineProperties.getProperty("help") != null) {
                displayHelp(0, false);
            }

            // now check to see if we've got any properties defined in our property file
            String propsFile = null;

            // A propsfile argument replaces the default file rather than adding to it.
            if ((propsFile = commandLineProperties.getProperty("propsfile")) == null) {
                propsFile = defaultPropsFile;
            }

            try {
                // A load failure is not fatal; the defaults below are still applied.
                Utility.loadSystemProperties(propsFile);
            } catch (Exception ex) {
                // quietly ignore any property loading errors
            }

            // now merge the system properties with those already existing as
            // part of the environment

            Utility.mergeWithSystemProperties(commandLineProperties);

            // now fill out remaining system properties with defaults in parammap
            // Defaults are applied last and only to properties still unset, so they never
            // overwrite values from the command line or the file.
            Properties rtProperties = System.getProperties();

            String prop;

            for (int i = 0; i < parammap.length; i++) {
                prop = rtProperties.getProperty(parammap[i][PARAM_PROP]);
                // A row without a default leaves its property unset.
                if ((prop == null) && (parammap[i][PARAM_DEFAULT] != null)) {
                    rtProperties.setProperty(parammap[i][PARAM_PROP], parammap[i][PARAM_DEFAULT]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** This sets the parameter mapping array, (the one on the first level.)
     * <p>This must be done before the properties can be injected into
     * the system by using the set <code>utility</code> methods.
     *
     * @param paramset Property Mapping array.
     */

    public void setParammap(String[][] paramset) {
        // The array is kept by reference, not copied, so later changes to it are seen here.
        parammap = paramset;
    }

    /** Sets the name of the product, this can be displayed in the help */
    public void setProductID(String productID) {
        this.productID = productID;
    }

    /**
     * Sets the runtime identifier of this product.
     */
    public void setProductRuntimeID(String productRuntimeID) {
        this.productRuntimeID = productRuntimeID;
    }

    /**
     * Set the current version of this product that is displayed
     * with the version and help information.
     */
    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public String getProductRuntimeID() {
        return this.productRuntimeID;
    }

    public String getProductID() {
        return this.productID;
    }

    /**
     * Sets the name of the default property file, should be
     * called before installproperties in order to set the loading
     * of default properties.
     */

    public void setDefaultPropsFile(String defaultFile) {
        defaultPropsFile = defaultFile;
    }

    /**
     * Collects entries that are new or whose value differs from the reference set. Keys present
     * only in the reference are not reported.
     */
    public void dumpPropertiesDelta(Properties simpleProperties,
                                    String assetname) {
        Properties deltaProperties = new Properties();
        Enumeration properties = simpleProperties.keys();
        Object name = null, value = null;
        while (properties.hasMoreElements()) {
            name = properties.nextElement();
            value = simpleProperties.get(name);
            if (!referenceProperties.containsKey(name)) {
                deltaProperties.put(name, value);
                continue;
            }
            // Properties never hold null values, so value is non-null here.
            if (!value.equals(referenceProperties.get(name)))
                deltaProperties.put(name, value);
        }
        dump(deltaProperties, assetname);
    }

    /**
     * Keys and values are written as strings. An exception silently skips all remaining entries.
     */
    public void dump(Properties simpleProperties, String assetname) {
        try {
            Enumeration properties = simpleProperties.keys();
            Object name = null, value = null;
            while (properties.hasMoreElements()) {
                name = properties.nextElement();
                value = simpleProperties.get(name);
                Lib.setAttributeString(assetname, name + "", value + "");
            }
        } catch (Exception e) {
        }
    }

    public void setReferenceProperties(Properties props) {
        // Shallow copy: later puts or removes on props do not change the reference. Chained
        // defaults inside props are left out, because keys() lists only direct entries.
        this.referenceProperties = new Properties();
        Enumeration properties = props.keys();
        Object name = null, value = null;
        while (properties.hasMoreElements()) {
            name = properties.nextElement();
            value = props.get(name);
            this.referenceProperties.put(name, value);
        }
    }


}
