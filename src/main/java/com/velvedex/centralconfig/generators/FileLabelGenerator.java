/*
 * Chooses labels, tooltips and 16x16 icons for file nodes in a tree. Icons come from two caches: a
 * table keyed by file extension, seeded with fixed icons and gaining a default-icon entry for each
 * unknown extension, and a table of system icons rendered to images, keyed by the descriptor's
 * system type description. A RemotableFileDescriptor with a system icon gets its extension icon
 * unless that is the generic one, in which case the rendered system icon is used. Objects of other
 * types fall back to DefaultLabelGenerator.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.centralconfig.middleware.remote.RemoteAgentFileProvider;
import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDraggableNode;

import java.awt.image.BufferedImage;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class FileLabelGenerator extends DefaultLabelGenerator
{

    /**
     * Extension-to-icon map; keys carry the leading dot, as in ".sql", and "?" maps to the generic
     * icon.
     */
    Hashtable table = new Hashtable ( );
    /**
     * Size for every scaled icon below; declared ahead of them because instance initializers run
     * in textual order.
     */
    int iw = 16;
    int ih = 16;

    ImageIcon sqlIcon = IconLib.createScaledImageIcon ( IconLib.getImageIcon ( "resources/sqlfile.gif" ), iw, ih );
    ImageIcon errIcon = IconLib.createScaledImageIcon ( IconLib.getImageIcon ( "resources/errfile.gif" ), iw, ih );
    ImageIcon logIcon = IconLib.createScaledImageIcon ( IconLib.getImageIcon ( "resources/logfile.gif" ), iw, ih );
    ImageIcon elcIcon = IconLib.createScaledImageIcon ( IconLib.getImageIcon ( "resources/elcfile.gif" ), iw, ih );
    ImageIcon defIcon = IconLib.createScaledImageIcon ( IconLib.getImageIcon ( "resources/deffile.gif" ), iw, ih );
    ImageIcon datIcon = IconLib.createScaledImageIcon ( IconLib.getImageIcon ( "resources/datfile.gif" ), iw, ih );
    ImageIcon ruleIcon = IconLib.createScaledImageIcon ( IconLib.getImageIcon ( "resources/rulefile.gif" ), iw, ih );
    ImageIcon iniIcon = IconLib.createScaledImageIcon ( IconLib.getImageIcon ( "resources/inifile.gif" ), iw, ih );
    ImageIcon txtIcon = IconLib.createScaledImageIcon ( IconLib.getImageIcon ( "resources/txtfile.gif" ), iw, ih );
    ImageIcon propsIcon = IconLib.createScaledImageIcon ( IconLib.getImageIcon ( "resources/propsfile.gif" ), iw, ih );
    ImageIcon confIcon = IconLib.createScaledImageIcon ( IconLib.getImageIcon ( "resources/conffile.gif" ), iw, ih );
    ImageIcon defaultIcon = IconLib.createScaledImageIcon ( IconLib.getImageIcon ( "resources/afile.gif" ), iw, ih );

    /**
     * Rendered system icons keyed by system type description, so each type is painted at most once
     * per generator.
     */
    private Hashtable localSideIcons = new Hashtable ( );
    /**
     * Set by the constructor to the scaled file.gif, then overwritten by each getIconFor call on a
     * descriptor that has a system icon; that branch returns this field.
     */
    ImageIcon imageIcon = null;

    void installHashTable()
    {

        this.table.put ( ".sql", this.sqlIcon );
        this.table.put ( ".err", this.errIcon );
        this.table.put ( ".log", this.logIcon );
        this.table.put ( ".dat", this.datIcon );
        this.table.put ( ".txt", this.txtIcon );
        this.table.put ( ".elc", this.elcIcon );
        this.table.put ( ".def", this.defIcon );
        this.table.put ( ".rules", this.ruleIcon );
        this.table.put ( ".ini", this.iniIcon );
        this.table.put ( ".props", this.propsIcon );
        this.table.put ( ".conf", this.confIcon );
        this.table.put ( "?", this.defaultIcon );

    }

    /**
     * A hit returns the mapped icon; a miss stores defaultIcon under the key and returns it, so
     * ".xyz" costs one insertion and then always hits. Hashtable rejects a null key with
     * NullPointerException.
     */
    private ImageIcon xlateFileTypeToImage ( String a_fileType )
    {
        ImageIcon result = defaultIcon;

        if ( this.table.containsKey ( a_fileType ) )
        {
            result = ( ImageIcon ) this.table.get ( a_fileType );
            return result;
        }

        this.table.put ( a_fileType, this.defaultIcon );

        return result;
    }

    public ImageIcon getFolderClosedIconFor ( JmDraggableNode leaf )
    {
        return super.getFolderClosedIconFor ( leaf );
    }

    public ImageIcon getOpenedIconFor ( JmDraggableNode leaf )
    {
        return super.getOpenedIconFor ( leaf );
    }

    public ImageIcon getIconFor ( JmDraggableNode leaf )
    {
        return this.getIconFor ( leaf.getUserObject() );
    }

    public ImageIcon getIconFor ( Object object )
    {
        if ( object instanceof RemotableFileDescriptor )
        {
            // Without a system icon only the extension decides, e.g. report.sql gives sqlIcon and
            // notes.xyz gives defaultIcon.
            if ( ( ( RemotableFileDescriptor ) object ).getSystemIcon() == null )
                return this.xlateFileTypeToImage ( Lib.getFileExtensionFromFileName ( ( ( RemotableFileDescriptor ) object ).getFileName() ) );
            else
            {
                imageIcon = this.xlateFileTypeToImage ( Lib.getFileExtensionFromFileName ( ( ( RemotableFileDescriptor ) object ).getFileName() ) );

                // A specific extension icon wins over the system icon; only the generic default
                // icon sends the lookup on to the rendered cache.
                if ( this.imageIcon.equals ( this.defaultIcon ) )
                    imageIcon = ( ImageIcon ) localSideIcons.get ( ( ( RemotableFileDescriptor ) object ).getSystemTypeDescription() );

                // Render the system icon once per type description and cache it
                if ( imageIcon == null )
                {
                    Icon icon = ( ( RemotableFileDescriptor ) object ).getSystemIcon();

                    // Paints the Swing icon at its own size onto a transparent ABGR image, because
                    // the method must return an ImageIcon rather than an arbitrary Icon.
                    BufferedImage bufferedImage = new BufferedImage ( icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR );
                    icon.paintIcon ( null, bufferedImage.getGraphics(), 0, 0 );

                    imageIcon = new ImageIcon ( bufferedImage );
                    this.localSideIcons.put ( ( ( RemotableFileDescriptor ) object ).getSystemTypeDescription(), imageIcon );
                }

                return this.imageIcon;

            }
        }
        else
            return super.getIconFor ( object );
    }

    public ImageIcon getIconFor ( String fileExtension )
    {
        return xlateFileTypeToImage ( fileExtension );
    }

    /**
     * Icons for file, closed folder and open folder are scaled to 16x16, and the extension table
     * is filled before the inherited install() is called.
     */
    public FileLabelGenerator ()
    {
        this.imageIcon = IconLib.createScaledImageIcon ( IconLib.getImageIcon ( "resources/file.gif" ), 16, 16 );
        this.closedIcon = IconLib.createScaledImageIcon ( IconLib.getImageIcon ( "resources/folderclosed.gif" ), 16, 16 );
        this.openedIcon = IconLib.createScaledImageIcon ( IconLib.getImageIcon ( "resources/folderopen.gif" ), 16, 16 );

        this.installHashTable();

        this.install();

    }

    public String getLabelFor ( JmDraggableNode generatedObject )
    {
        // Stores the chosen text in the node's labelToDisplay as well as returning it; a node
        // without a user object gets the default label.
        if ( generatedObject.getUserObject() == null )
            generatedObject.labelToDisplay = this.getDefaultLabel();
        else
            generatedObject.labelToDisplay = this.getLabelFor ( generatedObject.getUserObject() );

        return generatedObject.labelToDisplay;
    }


    public void installPublicIcons ()
    {
    }

    public String getTooltipFor ( JmDraggableNode generatedObject )
    {
        // A null user object gets the default tooltip; otherwise the text comes from the
        // getTooltipFor(Object) overload.
        if ( generatedObject.getUserObject() == null )
            return this.getDefaultTooltip();
        else
            return this.getTooltipFor ( generatedObject.getUserObject() );
    }

    public String getLabelFor ( Object object )
    {
        // RemoteAgentFileProvider is tested first, so an object of both types is labelled by its
        // short file name rather than its system display name.
        if ( object instanceof RemoteAgentFileProvider )
        {
            return ( ( RemoteAgentFileProvider ) object ).getShortFileName();
        }
        else
        if ( object instanceof RemotableFileDescriptor )
            return ( ( RemotableFileDescriptor ) object ).getSystemDisplayName();
        else
            return this.getDefaultLabel();
    }

}
