/*
 * Labels file nodes whose user objects are RemoteAgentFileProvider instances with their short file
 * name and draws them with a 20x20 icon chosen by file extension. Opened, closed and leaf icons
 * all come from the same extension lookup, so these nodes never show a folder icon. Unknown
 * extensions are added to the lookup table with the generic icon on first use.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.centralconfig.middleware.remote.RemoteAgentFileProvider;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import java.util.Hashtable;

import javax.swing.ImageIcon;

public class FileSystemFileLabelGenerator extends DefaultLabelGenerator
{


    /**
     * Keys include the leading dot, as in ".log"; "?" maps to the generic icon.
     */
    Hashtable table = new Hashtable ( );
    /**
     * Icons here are 20x20, larger than the 16x16 set FileLabelGenerator builds from the same
     * images.
     */
    int iw = 20;
    int ih = 20;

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
     * A miss stores defaultIcon under the new key, so the table grows by one entry per distinct
     * unknown extension; a null key throws NullPointerException from Hashtable.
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

        return this.getIconFor ( leaf );
    }

    public ImageIcon getOpenedIconFor ( JmDraggableNode leaf )
    {

        return this.getIconFor ( leaf );
    }

    public ImageIcon getIconFor ( String icon )
    {
        return xlateFileTypeToImage ( icon );
    }

    /**
     * Only the extension table is filled before the inherited install(); no opened, closed or leaf
     * icon is assigned here.
     */
    public FileSystemFileLabelGenerator ()
    {
        this.installHashTable();
        this.install();

    }

    public String getLabelFor ( JmDraggableNode generatedObject )
    {
        // Requires the node's user object to be a RemoteAgentFileProvider: another type throws
        // ClassCastException and a null user object throws NullPointerException.
        return (( RemoteAgentFileProvider ) generatedObject.getUserObject()).getShortFileName();
    }

    public String getLabelFor ( Object object )
    {
        return (( RemoteAgentFileProvider ) object).getShortFileName();
    }

    public ImageIcon getIconFor ( JmDraggableNode generatedObject )
    {
        // Looks up the provider's getFileExtension result, e.g. ".ini" gives iniIcon.
        return this.xlateFileTypeToImage ( (( RemoteAgentFileProvider ) generatedObject.getUserObject()).getFileExtension() );
    }

}
