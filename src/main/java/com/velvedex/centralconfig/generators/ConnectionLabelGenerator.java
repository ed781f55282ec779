/*
 * Chooses a small icon for each ConnectionDetail from its application name. The name is matched
 * against a static table shared by all instances, then a per-instance cache of earlier fallback
 * results, then prefix and name rules. Every icon is scaled to the same square size when the class
 * loads. Labels are the application name.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ConnectionDetail;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import java.util.Hashtable;

import javax.swing.ImageIcon;

public class ConnectionLabelGenerator extends DefaultLabelGenerator {

    /**
     * Side in pixels for every scaled icon below. It is declared first because static initializers
     * run in order and the images read it.
     */
    static int s = 14;
    static ImageIcon aenImage =
            IconLib.createScaledImageIcon(IconLib.
            getImageIcon("resources/16x16_tv.gif"), s, s);
    static ImageIcon adminImage =
            IconLib.createScaledImageIcon(IconLib.
            getImageIcon("resources/ccserv.jpg"), s, s);
    static ImageIcon gwImage =
            IconLib.createScaledImageIcon(IconLib.
            getImageIcon("resources/gates.gif"), s, s);
    static ImageIcon probeImage =
            IconLib.createScaledImageIcon(IconLib.
            getImageIcon("resources/probe.gif"), s, s);
    static ImageIcon elImage =
            IconLib.createScaledImageIcon(IconLib.
            getImageIcon("resources/eventtri.gif"), s, s);
    static ImageIcon cnxImage =
            IconLib.createScaledImageIcon(IconLib.
            getImageIcon("resources/connectedpa.gif"), s, s);
    static ImageIcon conductorImage =
            IconLib.createScaledImageIcon(IconLib.
            getImageIcon("resources/realsmallos.gif"), s, s);
    static ImageIcon isqlImage =
            IconLib.createScaledImageIcon(IconLib.
            getImageIcon("resources/sql_button.gif"), s, s);

    static ImageIcon webtopImage =
            IconLib.createScaledImageIcon(IconLib.
            getImageIcon("resources/colour.gif"), s, s);

    static ImageIcon defaultImage =
            IconLib.createScaledImageIcon(IconLib.
            getImageIcon("resources/jif.gif"), s, s);

    /**
     * Keys into the icon table. Those ending in "@" (NTEL, UCON, UEVNT) are used as name prefixes,
     * while AEN is a whole name stored in the table.
     */
    static String WEBTOP = "WEBTOP";
    static String PROBE = "PROBE";
    static String GW = "GATEWAY";
    static String ADMIN_1 = "JavaAdmin";
    static String ADMIN_2 = "Administrator";
    static String DEFAULT = "DEFAULT";
    static String EL = "EL";
    static String NTEL = "NT Event List@";
    static String ISQL = "isql";
    static String CONDUCTOR = "CONDUCTOR";
    static String WINCON = "NT Conductor";
    static String UCON = "c@";
    static String UEVNT = "e@";
    static String AEN = "e@AEN_CLIENT";

    /**
     * Built once and shared by all instances. Through addImageIcon, entries added by any caller
     * affect every generator.
     */
    static Hashtable icons = null;
    /**
     * Per-instance cache mapping names not found in the table to the fallback icon chosen for
     * them.
     */
    Hashtable tempIcons = new Hashtable();
    /**
     * Counts icon lookups; once it reaches 100, the cache is emptied and the count starts again.
     */
    int call = 0;
    /**
     * Working values for the lookup in progress, kept in fields between calls.
     */
    Object targetObject;
    String targetString = "";
    String secondaryTargetString = "";

    /**
     * Does nothing once the table exists, so repeated calls keep earlier entries, including ones
     * added through addImageIcon.
     */
    static void installIconTable() {
        if (icons == null) {
            icons = new Hashtable();
            icons.put(ADMIN_1, adminImage);
            icons.put(ADMIN_2, adminImage);
            icons.put(GW, gwImage);
            icons.put(PROBE, probeImage);
            icons.put(EL, elImage);
            icons.put(NTEL, elImage);
            icons.put(DEFAULT, cnxImage);
            icons.put(ISQL, isqlImage);
            icons.put(CONDUCTOR, conductorImage);
            icons.put(WINCON, conductorImage);
            icons.put(WEBTOP, webtopImage);
            icons.put(AEN, aenImage);
        }
    }

    /**
     * Extends the base hook so installing also builds the shared icon table.
     */
    public void install() {
        super.install();
        installIconTable();
    }

    /**
     * Builds the table first if needed; an existing key is overwritten by the new icon.
     */
    public static void addImageIcon(String key, ImageIcon val) {
        if (icons == null)
            installIconTable();

        icons.put(key, val);
    }

    /**
     * Only the first instance created before the table exists runs install(); later instances skip
     * it.
     */
    public ConnectionLabelGenerator() {
        if (icons == null)
            install();
    }

    public ImageIcon getIconFor(Object object) {
        try {
            // Appending "" turns a null name into "null" instead of failing. A
            // non-ConnectionDetail object throws ClassCastException, which the catch below turns
            // into cnxImage.
            targetString = ((ConnectionDetail) object).getAppName() + "";
            secondaryTargetString = ((ConnectionDetail) object).getDescription() +
                    "";

            ++call;

            // The counter is checked before the lookup, so the 100th call empties the cache first.
            if (call >= 100) {
                call = 0;
                tempIcons.clear();
            }

            targetObject = icons.get(targetString);

            // Second try joins name and description with a dot; for example, name "probe" and
            // description "east" give the key "probe.east".
            if (targetObject == null)
                targetObject = icons.get(targetString + "." +
                        secondaryTargetString);

            if (targetObject != null)
                return (ImageIcon) targetObject;

            // The cache is consulted only after both table lookups miss.
            targetObject = tempIcons.get(targetString);

            if (targetObject != null) {
                return (ImageIcon) targetObject;
            }

            // Names containing "@" are matched by prefix. For example, "NT Event List@x" and "e@x"
            // both get elImage, "c@x" gets conductorImage, and any other "@" name gets cnxImage.
            if (targetString.indexOf("@") > -1) {
                if (targetString.startsWith(NTEL)) {
                    tempIcons.put(targetString, icons.get(NTEL));
                    return (ImageIcon) icons.get(NTEL);
                }

                else if (targetString.startsWith(UEVNT)) {
                    tempIcons.put(targetString, icons.get(EL));
                    return (ImageIcon) icons.get(EL);
                } else if (targetString.startsWith(UCON)) {
                    tempIcons.put(targetString, icons.get(CONDUCTOR));
                    return (ImageIcon) icons.get(CONDUCTOR);
                } else {
                    tempIcons.put(targetString, icons.get(DEFAULT));
                    return (ImageIcon) icons.get(DEFAULT);
                }
            } else {
                if (targetString.equals(WINCON)) {
                    tempIcons.put(targetString, icons.get(CONDUCTOR));
                    return (ImageIcon) icons.get(CONDUCTOR);
                } else if (targetString.equals(ISQL)) {
                    tempIcons.put(targetString, icons.get(ISQL));
                    return (ImageIcon) icons.get(ISQL);
                } else {
                    // Any other name without "@" gets cnxImage through the DEFAULT entry, and that
                    // result is cached.
                    tempIcons.put(targetString, icons.get(DEFAULT));
                    return (ImageIcon) icons.get(DEFAULT);
                }
            }
        } catch (Exception ex) {
            // Any failure, including a wrong object type or a missing table, yields the
            // connected-icon default.
            return cnxImage;
        }
    }

    public String getLabelFor(JmDraggableNode node) {
        return getLabelFor(node.getUserObject());
    }

    /**
     * Uses the application name, so a null name reads "null"; any other object uses its string
     * form, and null reads "null".
     */
    public String getLabelFor(Object o) {
        if (o instanceof ConnectionDetail)
            return ((ConnectionDetail) o).getAppName() + "";
        else
            return o + "";
    }

}
