package com.velvedex.centralconfig.services;

/**
 * A help widget that shows only while the application uses paper clips
 * (ui.preferences "usePaperClips").
 */
public interface PaperClip
{
}
