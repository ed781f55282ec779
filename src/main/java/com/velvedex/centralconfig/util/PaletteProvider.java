/*
 * Declares how palette items are grouped and listed, saved and loaded under an instance name,
 * shown or hidden per group, and matched against a selection, with syncPaletteButtons applying
 * that selection to the palette toolbar.
 */
package com.velvedex.centralconfig.util;

import java.util.Vector;

import javax.swing.JToolBar;

public interface PaletteProvider {
    public String[] getPaletteGroups();
    public PaletteItem[] getGroupPalettes(String group);
    public PaletteItem[] getPalettes();
    public boolean isApplicable(PaletteItem palette, Vector selection);
    public boolean savePalettes(String instanceName);
    public boolean loadPalettes(String instanceName);
    public boolean loadPaletteGroups();
    public void setPaletteVisible(String group, boolean value);
    public boolean isPaletteVisible(String group);
    public JToolBar getPaletteToolbar();
    public void syncPaletteButtons(Vector selection);
}
