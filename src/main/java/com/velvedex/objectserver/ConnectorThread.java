/*
 * Runs on a separate thread to open an administration editor for the object it is given. For an
 * ObjectServer entry it gets credentials, finds a displayed editor or creates and configures a new
 * one, and shows it. For a PA it always prompts for credentials, then reuses or rebuilds the
 * editor and refreshes its tables. Editors are stored in and looked up from ConfigurationContext,
 * keyed by the server object. The busy indicator is turned on around the slow steps and off on the
 * error and exit paths. Other object types are ignored by run.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.NcoAdminPanel;
import com.velvedex.centralconfig.editors.PAAdminPanel;
import com.velvedex.centralconfig.swing.LockedOutPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.BasicPA;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.PA;
import com.velvedex.common.repository.util.Strings;

public class ConnectorThread
        extends Thread {
    /**
     * Passed to each LockedOutPanel the thread creates. The constructor always replaces the -1
     * default.
     */
    int currentCode = -1;

    Object obj;
    /**
     * The leading space matters, because this text is joined directly into the editor title in
     * doOS.
     */
    static String CONFIGURATION = " Configuration";


    /**
     * Rejects null and names that are empty after trimming, so "  " is refused.
     */
    boolean isValidUserName(String s) {
        if (s == null || s.trim().length() < 1)
            return false;
        else
            return true;
    }


    /**
     * Returns null if configureObject rejects the PA or if initialise returns an error message,
     * and in the second case the message is shown in a dialog. The editor is registered only after
     * both steps succeed.
     */
    PAAdminPanel getPAEditor(PA pa) {
        PAAdminPanel pae = null;
        pae = new PAAdminPanel();

        if (!pae.configureObject(pa))
            return null;

        String connectionErrorMessage = pae.initialise( true );

        if ( connectionErrorMessage != null )
        {
            ShowDialog.showError(null, "PA Initialisation Error", connectionErrorMessage);
            return null;
        }
        ConfigurationContext.putDisplayedEditor(pa, pae);

        return pae;
    }

    /**
     * Returns false if the user cancels or gives an invalid name. Only on success are the entered
     * password and user name stored on the ObjectServer object.
     */
    private boolean getUserNameAndPasswordFromUser(BasicOS os) {
        String username;
        String password;
        LockedOutPanel lop;

        lop = new LockedOutPanel(ConfigurationContext.getApplicationFrame(),
                Strings.OBJECTSERVER_SECURITY,
                true,
                os,
                currentCode);
        lop.show();
        username = lop.getUserName();

        if (lop.wasCanceled())
            return false;

        if (!isValidUserName(username)) {
            ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                    "Invalid User Name",
                    "Please supply a valid user name.");
            return false;
        }

        password = lop.getPassword();
        os.setLoginPassword(password);

        os.setLoginUserName(username);
        return true;
    }


    /**
     * Pings the host and port with the object's SSL flag. On failure it logs a warning, turns off
     * the busy indicator and shows an error, and in every case it returns the ping result.
     */
    private boolean isOSOutThere(BasicOS os)
    {
        boolean result = ObjectServerConnect.getManager().getPing(os.getHost().getName(), Integer.toString(os.getPort()), os.isSsl(), false);

        if (!result)
        {
            ConfigurationContext.getLogger().logSystem(Logger.WARN,
                    "SeeCurrentConfiguration.doOS", os.getName()+" (" + os.getHost().getName()+", "+ os.getPort()+")",
                    "Failed to contact the "+ Strings.ObjectServer+".  "+
                    Strings.ObjectServer+" may not be running or the network connection may have failed.");
            ConfigurationContext.showWorking(false);
            ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                    Strings.ObjectServer+" Connection Failure",
                    "Failed to contact the "+Strings.ObjectServer+".");
        }
        return result;
    }


    /**
     * Expects a BasicOS. Every return inside the outer try, including a cancelled prompt, still
     * passes through the finally block that clears the busy indicator.
     */
    public void doOS(Object object)
    {
        NcoAdminPanel nap = null;
        boolean success = false;
        BasicOS os = (BasicOS) object;

        try
        {

            try
            {
                // From here on, credentials are read from, set on, and the editor is keyed by the
                // object returned by clone.
                os = (BasicOS)os.clone();

                String suser = os.getLoginUserName();
                String spass = os.getLoginPassword();

                // Prompt for credentials when the stored ones are incomplete
                if (((suser == null || suser.trim().length() < 1) ||
                      spass == null))
                {
                    // The prompt is shown only when the stored user name is blank or the password
                    // is null, so an empty but non-null password counts as supplied.
                    if (!getUserNameAndPasswordFromUser(os))
                    {
                    return;
                    }
                }

                // An editor already shown for this server is reconfigured with the current
                // credentials instead of being created again.
                nap = ConfigurationContext.getDisplayedEditor(os);

                if (nap != null)
                {
                    success = nap.configureObject(os);
                }
                else
                {
                    ConfigurationContext.showWorking(true);

                    try
                    {
                        if(!NcoAdminPanel.isOSCompatible(os))
                        {
                            ConfigurationContext.showWorking(false);
                            ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                    Strings.ObjectServer+" Version Error",
                                    os.getName()+ " ("+os.getHost().getName()+", "+os.getPort()+") "
                                    +" is not a version of the " + Strings.ObjectServer+
                                    " supported by this application");
                            return;
                        }

                        nap = new NcoAdminPanel();
                        ConfigurationContext.putDisplayedEditor(os, nap);
                        success = nap.configureObject(os);

                    }
                    catch (Exception ex)
                    {
                        // If the server can be reached, the method carries on with success still
                        // false, and the user sees the login failure message instead.
                        if(!isOSOutThere(os))
                        {
                            return;
                        }
                    }


                }


                // For example, a server named NCOMS on host alpha port 4100 gives " Configuration
                // of NCOMS on alpha:4100"; an empty name is replaced by the product label.
                if (success)
                {

                    // Bring the editor up and put the focus on it.

                    ConfigurationContext.showTheUser(nap, CONFIGURATION +
                                " of " + (os.getName().length() > 0 ? os.getName() :
                                Strings.ObjectServer) + " on " +
                                os.getHost().getName() + ":" +
                                os.getPort() ,
                                1
                        );

                }
                else
                {

                    ConfigurationContext.showWorking(false);
                    ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                        Strings.ObjectServer+" Login Failure",
                        "Failed to login to the "+Strings.ObjectServer+" using the user name and password supplied.");
                }
            }
            catch (Exception ex)
            {
                ConfigurationContext.getLogger().logSystem("SeeCurrentConfiguration.doOS", ex);
            }
        }
        finally
        {
            ConfigurationContext.showWorking(false);
        }
    }


    /**
     * Returns at once for objects that are not a PA. Unlike doOS, it prompts for credentials every
     * time.
     */
    void doPA(Object object) {
        PAAdminPanel pae = null;

        try {
            if (object instanceof PA == false)
                return;

            BasicPA pa = (BasicPA)(object);
            // Sets a JVM-wide system property to the PA's name before any prompt, so it stays set
            // even if the user cancels.
            System.getProperties().put("tca", pa.getName());

            LockedOutPanel lop = new LockedOutPanel(ConfigurationContext.getApplicationFrame(),
                    Strings.PA_SECURITY,
                    true,
                    pa,
                    currentCode);

            lop.show();

            if (lop.wasCanceled())
                return;

            String username = lop.getUserName();

            if (!isValidUserName(username)) {
                ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                        "Invalid User Name",
                        "Please supply a valid user name.");

                return;
            }

            String password = lop.getPassword();

            pa.setLoginPassword(password);
            pa.setLoginUserName(username);

            pae = ConfigurationContext.getDisplayedEditor(pa);

            if (pae != null) {
                // A displayed editor whose connection has dropped is closed and replaced. If the
                // rebuild fails, pae becomes null and nothing is shown.
                if (pae.isConnectionLost()) {
                    pae.closeConnection();
                    pae = getPAEditor(pa);
                }
            }
            else
                pae = getPAEditor(pa);

            if (pae != null) {
                ConfigurationContext.putDisplayedEditor(pa, pae);
                ConfigurationContext.showWorking(true);
                ConfigurationContext.showTheUser(pae,
                        "Configuration of " + pa.getName()  + " on "
                        + pa.getHost().getName() + ":"+pa.getPort(),
                        1
                        );
                // The tables are refreshed after the editor is made visible, with the busy
                // indicator on around the refresh.
                pae.updateTables();

                ConfigurationContext.showWorking(false);
            }

        }
        catch (Exception ex)
        {
            // Only the exception message is logged, at error level, and the busy indicator is
            // cleared first.
            ConfigurationContext.showWorking(false);
            ConfigurationContext.getLogger().logSystem(Logger.ERROR,
                    "SeeCurrentConfiguration.doPA", "", "Exception: " + ex.getMessage());

        }
    }

    public ConnectorThread(int currentCode, Object obj) {
        this.currentCode = currentCode;
        this.obj = obj;
    }

    /**
     * Dispatches on the runtime type; BasicOS is tested first, and any other type does nothing.
     */
    public void run() {
        if (obj instanceof BasicOS) {
            doOS(obj);
        }
        else if (obj instanceof PA)
            doPA(obj);
    }
}
