/*
 * Help reminder widget whose visibility depends on one process-wide flag. The first instance
 * constructed reads ConfigurationContext.isUsingPaperClips() into the static required flag and
 * sets the static initialized flag, so later instances reuse that answer. setVisible forces false
 * whenever required is false. The constructor applies visibility before jbInit fills in the
 * default subject, text and yellow colors.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.services.Initializable;
import com.velvedex.centralconfig.services.PaperClip;

import java.awt.Color;

import javax.swing.Icon;

/**
 * Help widget that is only shown when it is required, i.e. when the application is using paper clips.
 */

public class JmOptionalHelp extends JmTaskList implements PaperClip, Initializable {
    /**
     * Static and defaulting to true, so isRequired reports true until the first constructor runs
     * initialize.
     */
    static boolean required = true;
    static boolean initialized = false;
    boolean m_installed = false;

    public String getServiceName() {
        return "HelpLabel : widget";
    }

    public JmOptionalHelp(String title, Icon icon) {
        // The title is set after this(), so it replaces the default help text that jbInit
        // assigned.
        this();
        setHelpText(title);
    }

    public JmOptionalHelp() {
        updateUI();

        if (!isInitialized()) {
            initialize();
            setInitialized(true);
        }

        setVisible(isRequired());

        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setVisible(boolean vis) {
        if (!isRequired()) {
            vis = false;
        }

        super.setVisible(vis);
    }

    private void jbInit() throws Exception {
        setHelpSubject("Just a reminder");
        setHelpText("this is stuff");

        setSwitchable(false);

        Color c = Color.yellow;

        setCoreLeftColor(c);
        setCoreRightColor(c);
    }

    /**
     * Returns true, since it sets the flag before reading it back.
     */
    public boolean install() {
        setInstalled(true);

        return isInstalled();
    }

    public boolean isInstalled() {
        return m_installed;
    }

    public void setInstalled(boolean b) {
        m_installed = b;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize() {
        setRequired(ConfigurationContext.isUsingPaperClips());
    }

    public void setInitialized(boolean newInitialized) {
        JmOptionalHelp.initialized = newInitialized;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean newRequired) {
        JmOptionalHelp.required = newRequired;
    }
}
