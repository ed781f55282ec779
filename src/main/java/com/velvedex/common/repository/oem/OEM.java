/*
 * Exposes product branding read from the OEM resource bundle. Display names, identifiers, version
 * text and image paths are copied into static fields when the class is first initialised. The
 * getters then return those fields or load images through IconLib. A key missing from the bundle
 * makes getString throw during static initialisation, so the whole class fails to load instead of
 * returning a partial set of values.
 */
package com.velvedex.common.repository.oem;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.ui.UIManagerSettings;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * class OEM provides access to all of the OEM properties. It uses the resource bundle OEM_xx.properties
 */
public class OEM {

    /**
     * Loaded once during class initialisation. Every bundle-backed field below reads from it, so
     * it must be declared before them; otherwise it would still be null when their initialisers
     * run.
     */
    static ResourceBundle res = ResourceBundle.getBundle("com.velvedex.common.repository.oem.OEM");


    private OEM() {
    }

    static String SECURITY = " Security";

    public static String ObjectServerAbb = res.getString("OS");
    public static String ObjectServer = res.getString("ObjectServer");
    /**
     * Derived names append fixed text to the bundle value, e.g. a value of Server gives Servers
     * and Server Security. They are computed once at class load.
     */
    public static String ObjectServers = ObjectServer + "s";
    public static String ObjectServerSecurity = ObjectServer + SECURITY;

    public static String ProcessAgentAbb = res.getString("PA");
    public static String ProcessAgent = res.getString("Process_Agent");
    public static String ProcessAgents = ProcessAgent + "s";
    public static String PASecurity = ProcessAgent + SECURITY;

    static String web = res.getString("website");
    static String productID = res.getString("productID");
    static String genericID = res.getString("suiteID");
    static String version = res.getString("version");
    static String description = res.getString("release");
    static String procuctIcon = res.getString("productImage");
    static String splashIcon = res.getString("splashScreenImage");

    /**
     * Cache for getProductIcon; stays null until that method first runs.
     */
    static ImageIcon imageIcon = null;

    final static String copyright = "(C) Copyright Example Corp. 2005";
    final static String frameIcon = "resources/ccserv.jpg";
    final static String productIcon = "resources/redm.gif";
    final static String mainLeftIcon = "resources/heading_left.gif";
    final static String mainRightIcon = "resources/heading_right.gif";


    public static String getMainHeadingLeftImageName() {
        return mainLeftIcon;
    }

    public static String getMainHeadingRightImageName() {
        return mainRightIcon;
    }

    public static ImageIcon getProductIcon() {
        // Loads the icon on the first call only and returns the same instance afterwards, whereas
        // the other image getters load a fresh icon on every call.
        if (imageIcon == null) {
            imageIcon = IconLib.loadImageIcon("resources/redm.gif");
        }
        return imageIcon;
    }

    public static String getProductId() {
        return productID;
    }

    public static String getGenericId() {
        return genericID;
    }

    public static ImageIcon getProductSplashImage() {
        return IconLib.loadImageIcon(splashIcon);
    }

    public static ImageIcon getEnterpriseSplashImage() {
        return getProductSplashImage();
    }

    public static ImageIcon getProductToolbarIcon() {
        return IconLib.loadImageIcon(procuctIcon);
    }

    public static ImageIcon getProductFrameIcon() {
        return IconLib.loadImageIcon(frameIcon);
    }

    public static String getWebSite() {
        return web;
    }

    public static String getProductCopyRight() {
        return copyright;
    }

    /**
     * Returns null, so callers must cope with having no product UI settings object.
     */
    public static UIManagerSettings getProductUIManager() {
        return null;
    }

    public static String getProductVersion() {
        return version;
    }

    public static String getProductDescription() {
        return description;
    }

}
