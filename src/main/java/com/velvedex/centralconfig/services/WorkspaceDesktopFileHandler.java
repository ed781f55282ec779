/*
 * Decides which dropped files the workspace desktop accepts and routes each by kind: a directory
 * to theme loading, an .adf file to an AttributeCollator view, a skin pack to skinning the
 * application frame, an image extension to the desktop image, and a text extension to a Notepad
 * editor. install reads an on/off preference and three comma-separated lists from
 * BasicDesktopFileHandler.properties into imageFiles, textFiles and skinFiles, then merges them
 * into associatedFileTypes. canHandle and handleFileDrop read those arrays, so install must have
 * run first.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.ConfigurationEditor;
import com.velvedex.centralconfig.services.Notepad.Notepad;
import com.velvedex.centralconfig.swing.pcg.AttributeCollator;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmPanel;

import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class WorkspaceDesktopFileHandler
        implements DNDFileHandler
{

    public String getServiceName()
    {
        return "DnD file handler desktop (Workspace) : class";
    }

    public JmPanel getVisualPlugin()
    {
        return null;
    }

    public ConfigurationEditor getEditorFor(Object obj)
    {
        System.out.println(" CHECK THIS : WorkspaceDesktopFileHandler");
        return null;
    }

    public ConfigurationEditor getEditorForClass(String s)
    {
        System.out.println(" CHECK THIS : WorkspaceDesktopFileHandler");
        return null;
    }

    boolean isBrowserFile(String s)
    {
        return s.endsWith(".html") || s.endsWith(".xml") || s.endsWith(".htm");
    }

    /**
     * Builds a new Notepad on each call with the file already loaded.
     */
    public JComponent getEditorFor(File file)
    {
        Notepad c = new Notepad();
        c.loadFile(file);
        return c;
    }

    /**
     * Catches Throwable and logs a warning, so a failed load or display never reaches the drop
     * handler.
     */
    public void editFile(File file)
    {
        try
        {
            JComponent c = getEditorFor(file);
            if(c != null)
                ConfigurationContext.showTheUser((JPanel)c, file.getPath());
        }
        catch(Throwable t)
        {
            Lib.log(Lib.WARNING, (new StringBuilder("WorkspaceDesktopFileHandler: uncaught exception: ")).append(t).toString());
        }
    }

    /**
     * Only skinFiles entries starting with "*" count: the star is cut and the rest compared as a
     * suffix ignoring case, so "*.zip" matches "Blue.ZIP". Entries without a star never match.
     */
    boolean isSkinPack(String s)
    {
        boolean rc = false;
        if(!rc)
        {
            for(int i = 0; i < skinFiles.length && !rc; i++)
                if(skinFiles[i].startsWith("*"))
                {
                    String q = skinFiles[i].substring(1, skinFiles[i].length());
                    if(s.toLowerCase().endsWith(q.toLowerCase()))
                        return true;
                }

        }
        return rc;
    }

    boolean isADF(String s)
    {
        return s.toLowerCase().endsWith(".adf");
    }

    public void handleADF(File file)
    {
        String path = file.getPath();
        String tag = Lib.getFileNameFromPath(file);
        AttributeCollator l = new AttributeCollator(tag);
        ConfigurationContext.showTheUser(l, path);
    }

    /**
     * For a dropped dir that has both dir/kde/kde.themerc and dir/gtk/gtkrc, the pair is used to
     * skin the UI; otherwise dir/gtkrc alone loads GTK settings. With neither, nothing happens but
     * true is still returned; only an exception gives false.
     */
    public boolean handleDirDrop(DropTargetDropEvent dtde, File file)
    {
        try
        {
            File kdetheme = new File((new StringBuilder(String.valueOf(file.getPath()))).append(System.getProperty("file.separator")).append("kde").append(System.getProperty("file.separator")).append("kde.themerc").toString());
            File gtktheme = new File((new StringBuilder(String.valueOf(file.getPath()))).append(System.getProperty("file.separator")).append("gtk").append(System.getProperty("file.separator")).append("gtkrc").toString());
            if(kdetheme.exists() && gtktheme.exists())
                ConfigurationContext.getApplicationFrame().skinUI(gtktheme, kdetheme);
            else
            {
                File gtkonly = new File((new StringBuilder(String.valueOf(file.getPath()))).append(System.getProperty("file.separator")).append("gtkrc").toString());
                if(gtkonly.exists())
                    ConfigurationContext.getApplicationFrame().loadGTK(gtkonly);
            }
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Tests run in this order and the first match wins, so an .adf or skin-pack name is never
     * treated as an image or text file even when its extension is listed there. A file matching no
     * test is left alone and still returns true.
     */
    public boolean handleFileDrop(DropTargetDropEvent dtde, File file)
    {
        try
        {
            String path = file.getPath();
            if(file.isDirectory())
                handleDirDrop(dtde, file);
            else
            if(isADF(path))
                handleADF(file);
            else
            if(isSkinPack(path))
                ConfigurationContext.getApplicationFrame().skinUI(path);
            else
            if(Lib.arrayContains(imageFiles, Lib.getFileExtension(file)))
                ConfigurationContext.getActiveDesktop().dropDesktopImage(path);
            else
            if(Lib.arrayContains(textFiles, Lib.getFileExtension(file)))
                editFile(file);
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * When switched off, nothing is accepted. When on, every directory is accepted, and any other
     * file needs its extension or name in associatedFileTypes or a skin-pack match.
     */
    public boolean canHandle(File file)
    {
        boolean rc = false;
        if(!isOn())
            return false;
        if(file.isDirectory())
            return true;
        rc = Lib.arrayContains(associatedFileTypes, Lib.getFileExtensionOrName(file));
        if(!rc)
        {
            rc = isSkinPack(file.getName());
        }
        return rc;
    }

    /**
     * Returns the stored array itself, so changes made to it show in canHandle.
     */
    public String[] getFileTypes()
    {
        return associatedFileTypes;
    }

    /**
     * A later install replaces this list.
     */
    public void setFileTypes(String handledTypes[])
    {
        associatedFileTypes = handledTypes;
    }

    public void deInstall()
    {
    }

    public boolean install()
    {
        try
        {
            // The preference defaults to true, so drops stay enabled unless it is set false.
            if(Lib.getUserAttributeStringTruthValue("ui.preferences", "desktopHandlesFileDrop", true))
                setOn();
            else
                setOff();
            imageFiles = Lib.tokenizeCsv(Lib.getUserAttributeString("BasicDesktopFileHandler.properties", "imageFiles"));
            textFiles = Lib.tokenizeCsv(Lib.getUserAttributeString("BasicDesktopFileHandler.properties", "textFiles"));
            skinFiles = Lib.tokenizeCsv(Lib.getUserAttributeString("BasicDesktopFileHandler.properties", "skinFiles"));
            associatedFileTypes = new String[imageFiles.length + textFiles.length + skinFiles.length];
            // Lists are merged in text, skin, image order, and duplicates across lists are kept.
            // trimToSize makes capacity equal the count, so the copy takes every entry once.
            Vector tmp = new Vector();
            combine(tmp, textFiles);
            combine(tmp, skinFiles);
            combine(tmp, imageFiles);
            tmp.trimToSize();
            associatedFileTypes = new String[tmp.capacity()];
            for(int i = 0; i < tmp.capacity(); i++)
                associatedFileTypes[i] = (String)tmp.elementAt(i);
            setInstalled(true);
        }
        catch(Exception e)
        {
            // A failure here leaves the handler uninstalled, with only the lists assigned before
            // the failure updated.
            setInstalled(false);
        }
        return isInstalled();
    }

    public boolean isInstalled()
    {
        return m_installed;
    }

    public void setInstalled(boolean i)
    {
        m_installed = i;
    }

    void combine(Vector into, String from[])
    {
        for(int i = 0; i < from.length; i++)
            into.addElement(from[i]);

    }

    /**
     * New handlers start switched on and uninstalled.
     */
    public WorkspaceDesktopFileHandler()
    {
        on = true;
        m_installed = false;
    }

    public void setOn()
    {
        on = true;
    }

    public void setOff()
    {
        on = false;
    }

    public boolean isOn()
    {
        return on;
    }

    protected boolean on;
    protected String associatedFileTypes[];
    boolean m_installed;
    String imageFiles[];
    String textFiles[];
    String skinFiles[];
}
