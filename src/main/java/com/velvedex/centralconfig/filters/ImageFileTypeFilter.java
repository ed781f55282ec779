/*
 * Builds a Swing open dialog that shows only gif, jpg, jpeg and png files through the inherited
 * extension filter. Each call to showFileDialog makes a fresh chooser and filter. The only thing
 * carried from one dialog to the next is the static folder string.
 */
package com.velvedex.centralconfig.filters;

import com.velvedex.common.repository.util.Lib;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * The image twin of EditableFileTypeFilter: a file open dialog that lists the image files Swing
 * can show (used to pick the desktop background image).
 */
public class ImageFileTypeFilter extends EditableFileTypeFilter {
    /**
     * Shared by every image dialog in the JVM, so each opens in the folder of the last approved
     * choice.
     */
    private static String lastSelectedFolder = Lib.getUserRoot();

    public ImageFileTypeFilter() {
        super(new String[] {"gif", "jpg", "jpeg", "png"}, " Image files");
    }

    /**
     * Shows a file open dialog with the image filter selected.
     *
     * @param   title   the dialog title.
     *
     * @return The selected file or null.
     */
    public static File showFileDialog(String title) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle(title);
        fileChooser.setFileFilter(new ImageFileTypeFilter());
        fileChooser.setCurrentDirectory(new File(lastSelectedFolder));

        if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            // Only an approved dialog moves the remembered folder, so cancelling leaves it
            // unchanged. The folder stored is the chooser's current directory, not read from the
            // chosen file itself.
            lastSelectedFolder = fileChooser.getCurrentDirectory().getPath();
            return fileChooser.getSelectedFile();
        }
        return null;
    }
}
