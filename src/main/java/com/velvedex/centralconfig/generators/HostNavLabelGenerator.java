/*
 * Labels host nodes as name plus platform and chooses an icon from the first two letters of the
 * platform, lowercased. Each constructor puts its own icon instances into the static code table
 * shared by all instances, so the most recently built instance's icons are the ones served. Every
 * icon request, whether for opened, closed or leaf, ends in the same platform lookup.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import java.util.Hashtable;

import javax.swing.ImageIcon;

public class HostNavLabelGenerator extends DefaultLabelGenerator
{

    ImageIcon win = IconLib.getImageIcon ( "resources/win.gif" );
    ImageIcon aix = IconLib.getImageIcon ( "resources/aix.gif" );
    ImageIcon hp = IconLib.getImageIcon ( "resources/hp.gif" );
    ImageIcon linux = IconLib.getImageIcon ( "resources/linux.gif" );
    ImageIcon other = IconLib.getImageIcon ( "resources/other.gif" );
    ImageIcon solaris = IconLib.getImageIcon ( "resources/solaris.gif" );
    ImageIcon unix = IconLib.getImageIcon ( "resources/unix.gif" );
    static Hashtable imap = new Hashtable ( );

    /**
     * Two-letter codes match the lowercased start of a platform name, e.g. "Windows XP" gives "wi"
     * and "Solaris" gives "so".
     */
    static String WINDOWS = "wi";
    static String AIX = "ai";
    static String HP = "hp";
    static String LINUX = "li";
    static String OTHER = "ot";
    static String SOLARIS = "so";
    static String UNIX = "un";

    public HostNavLabelGenerator()
    {
        this.imap.put ( this.AIX, this.aix );
        this.imap.put ( this.WINDOWS, this.win );
        this.imap.put ( this.HP, this.hp );
        this.imap.put ( this.LINUX, this.linux );
        this.imap.put ( this.SOLARIS, this.solaris );
        this.imap.put ( this.UNIX, this.unix );
        this.imap.put ( this.OTHER, this.other );
        this.openedIcon = this.linux;
        this.closedIcon = this.openedIcon;
        this.imageIcon = this.openedIcon;

    }

    /**
     * Unlike HostLabelGenerator, the platform is appended whatever system properties are set.
     */
    public String getLabelFor ( Object object )
    {
        if ( object instanceof BasicHost )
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
            // A null platform or one shorter than two characters throws and gets the other icon; a
            // prefix with no entry, such as "ma", gives null.
            return ( ImageIcon ) this.imap.get ( host.getPlatform().subSequence ( 0, 2 ).toString().toLowerCase() );
        }
        catch ( Exception e )
        {
            return this.other;
        }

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
        try
        {
            // The cast makes any non-host object throw ClassCastException, caught here so it gets
            // the other icon.
            return this.getImageToDisplay ( ( BasicHost ) object );
        }
        catch ( Exception e )
        {
            return this.other;
        }

    }

    public ImageIcon getIconFor ( String object )
    {
        try
        {
            // Same prefix rule on a raw platform string, e.g. "HP-UX" gives "hp" and the hp icon.
            return ( ImageIcon ) this.imap.get ( object.subSequence ( 0, 2 ).toString().toLowerCase() );
        }
        catch ( Exception e )
        {
            return this.other;
        }

    }

}
