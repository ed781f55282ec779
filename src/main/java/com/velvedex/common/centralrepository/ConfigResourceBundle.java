package com.velvedex.common.centralrepository;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * ConfigResourceBundle is a singleton class thru which errors/messages
 * should be retrieved. The bundle can be passed to it at instantiation.
 * Otherwise the errornames are looked up from the default bundle. The
 * getFormattedErrorString methods accept an errorname as a string and replace
 * the substitutable strings in the message.
 */
public class ConfigResourceBundle
{

    /**
     * Member variable singletonObj holds the instance of ConfigResourceBundle
     * object
     */
    private static ConfigResourceBundle singletonObj = null;

    /**
     * Member variable msgs holds the associated ResourceBundle
     */
    private static ResourceBundle msgs = null;

    /**
     * Private Constructor for the ConfigResourceBundle
     *
     * @param res the resource bundle base name
     */
    private ConfigResourceBundle(String res)
    {
        // msgs is static but set only here, so getErrorString needs getInstance to have been
        // called first. Until then, msgs.getString throws NullPointerException, which is not
        // caught.
        msgs = ResourceBundle.getBundle(res, Locale.getDefault());
    }

    /**
     * Get an Instance of ConfigResourceBundle if already instanstiated then
     * return that else instantiate and return.
     *
     * @param res the resource bundle base name
     * @return The instance value
     */
    public static ConfigResourceBundle getInstance(String res)
    {
        // The base name only counts on the first call. Later calls return that first instance
        // whatever res they pass.
        if (singletonObj == null)
        {
            synchronized (ConfigResourceBundle.class)
            {
                if (singletonObj == null)
                    singletonObj = new ConfigResourceBundle(res);
            }
        }
        return singletonObj;
    }

    /**
     * Static Method for getInstance.
     *
     * @return The instance value
     */
    public static ConfigResourceBundle getInstance()
    {
        // Default bundle base name.
        return getInstance("com.velvedex.common.centralrepository.configstore");
    }

    /**
     * Get the Error String from resource bundle for the associate error code.
     * If the error code is not found, it's default text will be returned.
     *
     * @param errID    the error id to be looked up from resource bundle.
     * @param errtext  the default error message to be used in case the error id is not found in resource bundle.
     * @return         The error message, or null if errID is null
     */
    public static String getErrorString(String errID, String errtext)
    {
        String val = null;
        // A null id returns null, and the default text is then ignored.
        if (errID != null)
        {
            try
            {
                val = msgs.getString(errID);
            }
            catch (MissingResourceException e)
            {
                val = errtext;
            }
        }
        return val;
    }

    /**
     * Get the Formatted Error String from resource bundle.
     *
     * @param errID         the error id to be looked up
     * @param errtext       the default error message
     * @param errtextparams the values substituted into the message
     * @return The formatted error message
     */
    public static String getFormattedErrorString(String errID, String errtext, Object[] errtextparams)
    {
        String val = null;
        val = getErrorString(errID, errtext);
        // A null val from a null errID makes this constructor throw. Quotes and braces in val are
        // MessageFormat syntax, so "Can''t open {0}" with {"x"} gives "Can't open x".
        MessageFormat formatter = new MessageFormat(val);
        return formatter.format(errtextparams);
    }

    /**
     * Gets the formattedErrorString attribute of the ConfigResourceBundle class
     *
     * @param errID   the error id to be looked up
     * @param errtext the default error message
     * @param arg0    the value substituted into the message
     * @return The formattedErrorString value
     */
    public static String getFormattedErrorString(String errID, String errtext, String arg0)
    {
        String val = null;
        // A single argument is wrapped so that it fills placeholder {0}.
        Object[] params = {arg0};
        val = getErrorString(errID, errtext);
        MessageFormat formatter = new MessageFormat(val);
        return formatter.format(params);
    }
}
