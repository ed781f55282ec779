/*
 * Combines Installable and DataShare without adding members.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.management.objects.DataShare;
import com.velvedex.centralconfig.util.Installable;

public interface PluginPanel extends Installable, DataShare {
}
