/*
 * Labels host nodes and picks their icons, first by health status and then by operating system
 * platform. Icons are loaded once into static fields, and a static table maps exact platform names
 * to platform icons. The node overloads unwrap the user object and route to getIconFor(Object),
 * which checks status before falling back to getImageToDisplay. When the system property
 * repository.not.engaged is present, labels drop the platform and the plain host image replaces
 * platform icons.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.EntityID;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import java.util.Hashtable;

import javax.swing.ImageIcon;

public class HostLabelGenerator extends DefaultLabelGenerator
{

    static ImageIcon win = IconLib.getImageIcon ( "resources/win.gif" );
    static ImageIcon aix = IconLib.getImageIcon ( "resources/aix.gif" );
    static ImageIcon hp = IconLib.getImageIcon ( "resources/hp.gif" );
    static ImageIcon linux = IconLib.getImageIcon ( "resources/linux.gif" );
    static ImageIcon other = IconLib.getImageIcon ( "resources/other.gif" );
    static ImageIcon solaris = IconLib.getImageIcon ( "resources/solaris.gif" );
    static ImageIcon unix = IconLib.getImageIcon ( "resources/unix.gif" );
    static ImageIcon unknown = IconLib.getImageIcon ( "resources/unknown_platform.gif" );
    static ImageIcon defImage = IconLib.getImageIcon ( "resources/realsmallhost.gif" );
    static ImageIcon errorImage = IconLib.getImageIcon ( "resources/sqredcomp.gif" );
    static ImageIcon offlineImage = defImage;
    static ImageIcon onlineImage = IconLib.getImageIcon ( "resources/sqrgrecomp.gif" );
    static ImageIcon marginalImage = IconLib.getImageIcon ( "resources/sqrblucomp.gif" );

    /**
     * Exact platform name to icon, filled by the static block; keys must match the getPlatform
     * text, so "Windows 2000" and "Windows XP" each need their own entry.
     */
    static Hashtable imap = new Hashtable ();

    /**
     * All three icon fields share the Linux image.
     */
    public HostLabelGenerator()
    {
        this.openedIcon = linux;
        this.closedIcon = this.openedIcon;
        this.imageIcon = this.openedIcon;
    }

    public String getLabelFor ( Object object )
    {
        // With the property set a host shows only its name; otherwise it shows name and platform,
        // e.g. "db01 Linux".
        if ( object instanceof BasicHost )
            if ( System.getProperties().containsKey ( "repository.not.engaged" ) )
                return (( BasicHost ) object).getName();
            else
                return (( BasicHost ) object).getName() + " " + (( BasicHost ) object).getPlatform();
        else
            return this.getDefaultLabel();
    }

    public String getLabelFor ( JmDraggableNode generatedObject )
    {
        return this.getLabelFor ( generatedObject.getUserObject() );
    }

    ImageIcon getImageToDisplay ( BasicHost host )
    {
        try
        {
            if ( System.getProperties().containsKey ( "repository.not.engaged" ) )
                return defImage;

            // Unmatched platforms get the unknown image; a null platform makes Hashtable throw,
            // which the catch turns into the other image.
            ImageIcon iideal = ( ImageIcon ) imap.get ( host.getPlatform() );

            if ( iideal == null )
                iideal = unknown;

            return iideal;
        }
        catch ( Exception e )
        {
            return other;
        }

    }

    static
    {
        imap.put ( "AIX", aix );
        imap.put ( "Windows 2000", win );
        imap.put ( "Windows XP", win );
        imap.put ( "HP-UX", hp );
        imap.put ( "Linux", linux );
        imap.put ( "Solaris", solaris );
        imap.put ( "Other", other );
        imap.put ( "Unknown", unknown );
    }

    public ImageIcon getOpenedIconFor ( JmDraggableNode leaf )
    {

        return this.getIconFor ( leaf.getUserObject() );
    }

    public ImageIcon getFolderClosedIconFor ( JmDraggableNode leaf )
    {

        return this.getIconFor ( leaf.getUserObject() );
    }

    public ImageIcon getIconFor ( JmDraggableNode leaf )
    {

        return this.getIconFor ( leaf.getUserObject() );
    }

    public ImageIcon getOpenedIconFor ( Object leaf )
    {

        return this.getIconFor ( leaf );
    }

    public ImageIcon getClosedIconFor ( Object leaf )
    {
        return this.getIconFor ( leaf );
    }

    public ImageIcon getIconFor ( Object object )
    {
        if ( ! ( object instanceof BasicHost ) )
            return super.getIconFor ( object );
        try
        {
            // Status outranks platform: ERROR, DEAD and OFFLINE give errorImage, MARGINAL gives
            // marginalImage, OK gives onlineImage, and any other status falls through to the
            // platform icon; each check calls getStatus again.
            if ( ( ( BasicHost ) object ).getStatus() == EntityID.ENTITY_STATUS_ERROR )
                return errorImage;

            if ( ( ( BasicHost ) object ).getStatus() == EntityID.ENTITY_STATUS_DEAD )
                return errorImage;

            if ( ( ( BasicHost ) object ).getStatus() == EntityID.ENTITY_STATUS_MARGINAL )
                return marginalImage;

            if ( ( ( BasicHost ) object ).getStatus() == EntityID.ENTITY_STATUS_OFFLINE )
                return errorImage;

            if ( ( ( BasicHost ) object ).getStatus() == EntityID.ENTITY_STATUS_OK )
                return onlineImage;

            return this.getImageToDisplay ( ( BasicHost ) object );
        }
        catch ( Exception e )
        {
            return other;
        }

    }

    public ImageIcon getIconFor ( String object )
    {
        try
        {
            // Takes an exact platform name: "HP-UX" gives the hp icon, an unlisted name gives
            // null, and null throws in Hashtable and returns the other image.
            return ( ImageIcon ) imap.get ( object );
        }
        catch ( Exception e )
        {
            return HostLabelGenerator.other;
        }

    }


}
