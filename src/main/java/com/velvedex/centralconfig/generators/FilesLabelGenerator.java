/*
 * Uses file.gif, unscaled, as the one icon for opened, closed and leaf states, set before the
 * inherited install() runs.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

public class FilesLabelGenerator extends DefaultLabelGenerator
{
    public FilesLabelGenerator ()
    {
        this.closedIcon = IconLib.getImageIcon ( "resources/file.gif" );
        this.openedIcon = this.closedIcon;
        this.imageIcon = this.closedIcon;
        this.install();
    }
}
