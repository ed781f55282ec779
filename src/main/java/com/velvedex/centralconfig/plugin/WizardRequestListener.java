/*
 * A listener that opens a wizard dialog, either for an object or for a class name.
 */
package com.velvedex.centralconfig.plugin;

import com.velvedex.common.repository.ui.WizardDialog;

public interface WizardRequestListener extends PluginListener {
	public WizardDialog showWizard(Object object);

	public WizardDialog showWizardForClass(String className);
}
