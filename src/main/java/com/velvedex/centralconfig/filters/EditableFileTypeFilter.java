package com.velvedex.centralconfig.filters;

import com.velvedex.common.repository.util.Lib;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * A convenience implementation of FileFilter that allows to view files of a
 * specific extension.
 *
 * Abstraction which provides the creation of a JFileChooser with a predefined
 * filters for easy file dialog creation...
 */
public class EditableFileTypeFilter extends FileFilter {
    private static String TYPE_UNKNOWN = "Type Unknown";
    private static String HIDDEN_FILE = "Hidden File";

    /**
     * Keys are lower-cased extensions without the dot; the values are never read, so the table
     * acts as a set.
     */
    private Hashtable filters = null;
    private String description = null;
    private String fullDescription = null;
    private boolean useExtensionsInDescription = true;

    /**
     * Shared by every dialog in the JVM, so each showFileDialog opens in the folder of the last
     * approved choice.
     */
    private static String lastSelectedFolder = Lib.getUserRoot();

    /**
     * Creates a file filter. If no filters are added, then only directories
     * are accepted.
     *
     * @see #addExtension
     */
    public EditableFileTypeFilter() {
        this.filters = new Hashtable();
    }

    /**
     * Creates a file filter that accepts files with the given extension.
     * Example: new EditableFileTypeFilter("jpg");
     *
     * @see #addExtension
     */
    public EditableFileTypeFilter(String extension) {
        this(extension, null);
    }

    /**
     * Creates a file filter that accepts the given file type. Example: new
     * EditableFileTypeFilter("jpg", "JPEG Image Images");
     *
     * @see #addExtension
     */
    public EditableFileTypeFilter(String extension, String description) {
        this();
        if (extension != null) addExtension(extension);
        if (description != null) setDescription(description);
    }

    /**
     * Creates a file filter from the given string array. Example:
     * new EditableFileTypeFilter(new String[] {"gif", "jpg"});
     *
     * @see #addExtension
     */
    public EditableFileTypeFilter(String[] filters) {
        this(filters, null);
    }

    /**
     * Creates a file filter from the given string array and description.
     * Example: new EditableFileTypeFilter(new String[] {"gif", "jpg"}, "Gif and JPG
     * Images");
     *
     * @see #addExtension
     */
    public EditableFileTypeFilter(String[] filters, String description) {
        this();
        for (int i = 0; i < filters.length; i++) {
            // add filters one by one
            addExtension(filters[i]);
        }
        if (description != null) setDescription(description);
    }

    // --------- FileFilter methods ---------

    /**
     * Return true if this file should be shown in the directory pane,
     * false if it shouldn't.
     *
     * Files that begin with "." and have no other dot are ignored.
     *
     * @see #getExtension
     * @see FileFilter#accept
     */
    public boolean accept(File f) {
        if (f != null) {
            if (f.isDirectory()) {
                return true;
            }
            boolean valid = false;
            // Directories always pass so the user can navigate. A file passes only if its
            // lower-cased extension was added, so with no extensions added only directories pass.
            if (getExtension(f) != null && filters.get(getExtension(f)) != null) valid = true;
            return valid;
        }
        return false;
    }

    /**
     * Return the extension portion of the file's name, in lower case.
     *
     * @see #getExtension
     * @see FileFilter#accept
     */
    public String getExtension(File f) {
        if (f != null) {
            String filename = f.getName();
            int i = filename.lastIndexOf('.');
            // i > 0 gives ".profile" no extension, and the upper bound gives "notes." none either.
            // For "Report.SQL" the result is "sql".
            if (i > 0 && i < filename.length() - 1) {
                return filename.substring(i + 1).toLowerCase();
            }
        }
        return null;
    }

    /**
     * Adds a filetype "dot" extension to filter against.
     *
     * For example: the following code will create a filter that filters
     * out all files except those that end in ".jpg" and ".tif":
     *
     *   EditableFileTypeFilter filter = new EditableFileTypeFilter();
     *   filter.addExtension("jpg");
     *   filter.addExtension("tif");
     *
     * The extension is given without the leading ".".
     */
    public void addExtension(String extension) {
        if (filters == null) {
            filters = new Hashtable(5);
        }
        // Keys are lower-cased so matching against getExtension ignores case: "JPG" and "jpg" are
        // one entry. A null extension throws NullPointerException. Clearing fullDescription makes
        // getDescription rebuild.
        filters.put(extension.toLowerCase(), this);
        fullDescription = null;
    }

    /**
     * Returns the human readable description of this filter. For
     * example: "JPEG and GIF Image Files (.jpg, .gif)"
     *
     * @see #setDescription
     * @see #setExtensionListInDescription
     * @see #isExtensionListInDescription
     * @see FileFilter#getDescription
     */
    public String getDescription() {
        // The text is cached and every setter clears the cache. With description "SQL files" and
        // the list enabled, the result is "SQL files (.sql)". Hashtable key order is unspecified,
        // so several extensions may appear in any order.
        if (fullDescription == null) {
            if (description != null && isExtensionListInDescription() == false) {
                fullDescription = description;

            } else {
                // Without a description the text is only the list, e.g. "(.sql)".
                fullDescription = description == null ? "(" : description + " (";
                // build the description from the extension list
                Enumeration extensions = filters.keys();
                if (extensions != null) {
                    fullDescription += "." + (String) extensions.nextElement();
                    while (extensions.hasMoreElements()) {

                        fullDescription +=
                                ", " + (String) extensions.nextElement();
                    }
                }
                fullDescription += ")";
            }
        }
        return fullDescription;
    }

    /**
     * Sets the human readable description of this filter. For example:
     * filter.setDescription("Gif and JPG Images");
     *
     * @see #setDescription
     * @see #setExtensionListInDescription
     * @see #isExtensionListInDescription
     */
    public void setDescription(String description) {
        this.description = description;
        fullDescription = null;
    }

    /**
     * Determines whether the extension list (.jpg, .gif, etc) should
     * show up in the human readable description.
     *
     * Only relevent if a description was provided in the constructor
     * or using setDescription();
     *
     * @see #getDescription
     * @see #setDescription
     * @see #isExtensionListInDescription
     */
    public void setExtensionListInDescription(boolean b) {
        useExtensionsInDescription = b;
        fullDescription = null;
    }

    /**
     * Returns whether the extension list (.jpg, .gif, etc) should
     * show up in the human readable description.
     *
     * Only relevent if a description was provided in the constructor
     * or using setDescription();
     *
     * @see #getDescription
     * @see #setDescription
     * @see #setExtensionListInDescription
     */
    public boolean isExtensionListInDescription() {
        return useExtensionsInDescription;
    }

    /**
     * Shows a file open dialog for the purpose of loading a file.
     * The dialog is loaded with relevent filters only.
     *
     * @param   title   Not used.
     *
     * @return The selected file or null.
     */
    public static File showFileDialog(String title) {
        // The title argument is ignored; the dialog keeps the chooser's own title.
        JFileChooser fileChooser = new JFileChooser();

        // add any filters that you think may be necessary...
        // be carefull to note that the extensions are non-qualified
        // so if for e.g. adf.conf it will be treated as conf and not
        // conf.adf
        EditableFileTypeFilter filter;

        // properties filter
        filter = new EditableFileTypeFilter();
        filter.addExtension("jprops");
        filter.addExtension("properties");
        filter.addExtension("props");
        filter.setDescription(" Properties files");
        fileChooser.addChoosableFileFilter(filter);

        // sql filter
        filter = new EditableFileTypeFilter();
        filter.addExtension("sql");
        filter.setDescription(" SQL files");
        fileChooser.addChoosableFileFilter(filter);

        // adf filter
        filter = new EditableFileTypeFilter();
        filter.addExtension("adf");
        filter.setDescription(" Attribute Definition files");
        fileChooser.addChoosableFileFilter(filter);

        // preferences filter
        filter = new EditableFileTypeFilter();
        filter.addExtension("preferences");
        filter.setDescription(" Prefernces");
        fileChooser.addChoosableFileFilter(filter);

        /**
         Set the config files filter as the default choosable file filter
         */
        filter = new EditableFileTypeFilter();
        filter.addExtension("conf");
        filter.addExtension("jprops");
        filter.addExtension("properties");
        filter.addExtension("props");
        filter.addExtension("adf");
        filter.addExtension("xml");
        filter.setDescription(" Config files");
        fileChooser.setFileFilter(filter);

        // select the default directory last selected by the user...
        fileChooser.setCurrentDirectory(new File(lastSelectedFolder));

        // With a null parent the dialog has no owner window and is centred on the screen.
        int diagStat = fileChooser.showOpenDialog(null);

        // attempt to open the selected file
        if (diagStat == fileChooser.APPROVE_OPTION) {
            // Only an approved choice updates the remembered folder. Cancel or error leaves it as
            // it was and returns null.
            lastSelectedFolder = fileChooser.getCurrentDirectory().getPath();
            return fileChooser.getSelectedFile();
        }

        // null means no file selected
        return null;
    }
}
