/*
 * Base panel for configuration editors: it keeps the object being edited, the OS and PA handles, a
 * lock flag that spreads to nested editors and a list of editor-event listeners. configureObject
 * stores the object, adopts it as the OS when it is one, and joins JMS messaging once per
 * engagement. All editors share one static MessageTopicManager and one static useMessaging switch;
 * a message from another host about the same editor type sets reload, and isReload reports true
 * whenever messaging is off. Showing and hiding the panel runs the hookListeners and
 * unhookListeners hooks through a component adapter.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.plugin.Plugin;
import com.velvedex.centralconfig.swing.RefreshablePanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.jms.EditorMessageHandler;
import com.velvedex.common.jms.MessageTopicManager;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.PA;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmPanel;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.MdiUplinkable;
import com.velvedex.swing.events.JmEditorEvent;
import com.velvedex.swing.events.JmEditorEventListener;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

public class DefaultEditor extends JmShadedPanel implements
        ConfigurationEditor, MessageListener, RefreshablePanel, ClipboardOwner,
        MdiUplinkable {
    private Object targetObject = null;

    protected boolean editingExistingObject = false;

    /**
     * Set by hookUpJMS even when messaging is off, so configureObject does not hook again;
     * unHookJMS clears it only when a manager exists.
     */
    boolean jmsEngaged = false;

    /**
     * Starts true; onMessage sets it and only setReload can clear it.
     */
    protected boolean reload = true;

    /**
     * Shared by every editor; created on the first hookUpJMS that runs with messaging on, and left
     * null when connecting fails.
     */
    private static MessageTopicManager messMan = null;

    private EditorMessageHandler editorMessages = null;

    /**
     * Global switch; the first connection attempt in hookUpJMS turns it off for all editors when
     * it fails.
     */
    protected static boolean useMessaging = false;

    protected OS os = null;

    protected PA pa = null;

    private int displayMode = 0;

    private String displayTitle = "";

    protected Plugin plugin;

    /**
     * Raw list of JmEditorEventListener; add and remove keep it free of duplicates and trimmed to
     * size.
     */
    Vector jmEditorEventListeners = new Vector();

    private boolean lockedOut = false;

    private JToolBar uplinkToolBar = null;

    /*
     * RefreshablePanel stuff: gives the editor the opportunity to catch up.
     */
    public boolean refresh() {
        return true;
    }

    public boolean disconnect() {
        return true;
    }
    
    /**
     * Resets the OS connection when one is set and always reports success.
     */
    public boolean reconnect()
    {
        if(os != null)
            os.resetConnection();
        return true;
    }


    public void lostOwnership(Clipboard clipboard, Transferable transferable) {
    }


    public void hookListeners() {
    } // Called when the component is shown.


    public void unhookListeners() {
    } // Called when the component is hidden.

    public JmPanel getVisualPlugin() {
        return this;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public JMenuItem[] getJMenuItems() {
        return null;
    }

    public JMenuItem[] getPopupJMenuItems() {
        return null;
    }

    public void setPlugin(Plugin plugin) {
        this.plugin = plugin;
    }

    public boolean isEditingExistingObject() {
        return editingExistingObject;
    }

    public void removeJmEditorEventListener(JmEditorEventListener 
            jmeventListen) {
        if (jmEditorEventListeners.contains(jmeventListen)) {
            jmEditorEventListeners.remove(jmeventListen);
            jmEditorEventListeners.trimToSize();
        }
    }

    public void addJmEditorEventListener(
            JmEditorEventListener jmeventListen) {
        if (!jmEditorEventListeners.contains(jmeventListen)) {
            jmEditorEventListeners.addElement(jmeventListen);
            jmEditorEventListeners.trimToSize();
        }
    }

    public boolean isListener(JmEditorEventListener jmeventListen) {
        return jmEditorEventListeners.contains(jmeventListen);
    }

    /**
     * The size is read on every pass, so a listener added during dispatch is also called in the
     * same pass; entries that are not JmEditorEventListener are skipped.
     */
    public void fireEditorEvent(JmEditorEvent e) {
        for (int i = 0; i < jmEditorEventListeners.size(); i++) {
            if (jmEditorEventListeners.elementAt(i) instanceof JmEditorEventListener) {
                ((JmEditorEventListener) jmEditorEventListeners
                        .elementAt(i)).editorEventFired(e);
            }
        }
    }

    public void generateEditorEvent(int level, Object obj) {
        fireEditorEvent(new JmEditorEvent(this, level, obj));
    }

    public void editorEventFired(JmEditorEvent e) {
    }

    /**
     * Checks run in order: not showing gives false, an exception from isShowing gives true, no
     * focused frame gives false, a maximised desktop gives true, and otherwise the answer is
     * whether the focused frame contains this editor.
     */
    public boolean clearToHandleVisibleEditorEvents() {
        try {
            if (!isShowing())
                return false;
        } catch (Exception ex) {
            return true;
        }

        if (ConfigurationContext.getCurrentFocusedFrame() == null)
            return false;

        if (ConfigurationContext.getActiveDesktop().getJmDesktopManager()
                .isInMaximisedMode()) {
            // here we assume that only the visible editor will be seen on
            // screen.
            return true;
        }

        if (!ConfigurationContext.getCurrentFocusedFrame().isAncestorOf(this))
            return false;
        return true;
    }

    public void setEditingExistingObject(boolean b) {
        editingExistingObject = b;
    }

    public String getTitle() {
        return displayTitle;
    }

    /**
     * The superclass setup runs first; an exception from jbInit is printed and leaves the tab
     * label unset. The tab label also names this editor's message handler in hookUpJMS.
     */
    public DefaultEditor() {
        try {
            jbInit();
            setTabLabel("Editor");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void terminate() {
        unHookJMS();
    }


    public void setDisplayMode(int mode) {
        displayMode = mode;

    }
    
    


    public int getDisplayMode() {
        return displayMode;
    }

    // Note: You should be wary of when you ask for the target object. Consider
    // getting a copy of this target object by cloning it before you do
    // anything
    // with it.
    public Object getObject() {
        return targetObject;
    }
    
    /**
     * An OS target also becomes this editor's OS; JMS is hooked only while not already engaged.
     * Always returns true.
     */
    public boolean configureObject(Object obj) {
        targetObject = obj;
        if (targetObject instanceof OS)
            setOS((OS) targetObject);
        if (!jmsEngaged)
            hookUpJMS();
        return true;
    }


    public boolean configureObject(JmDraggableNode dnode) {
        return configureObject(dnode.getUserObject());
    }

    private void jbInit() throws Exception {
        setFillDirection(2);
        setSolidFill(true);
        // Forwards show and hide events to this_componentShown and this_componentHidden.
        this.addComponentListener(new DefaultEditor_this_componentAdapter(this));
    }

    // refuses editing while another user holds the lock.
    public boolean clearToEdit() {
        // Shows the message with no parent component and refuses while locked.
        if (isLockedOut()) {
            ShowDialog.showMessage(null,
                    "Cannot comply",
                    "This has been locked by another user");
            return false;
        } else {
            return true;
        }
    }

    public OS getOS() {
        return os;
    }

    public void setOS(OS mainOS) {
        os = mainOS;
    }

    public PA getPA() {
        return pa;
    }

    public void setPA(PA pa) {
        this.pa = pa;
    }

    public boolean isLockedOut() {
        return lockedOut;
    }

    // Passes the lock state on to child editors.
    public void setLockedOut(boolean lockedOut) {
        // Only direct children that are DefaultEditor instances are updated; each of those
        // recurses into its own children, so editors nested inside other containers are not
        // reached.
        this.lockedOut = lockedOut;
        int childernCount = getComponentCount();
        for (int n = 0; n < childernCount; n++)
            if (getComponent(n) instanceof DefaultEditor)
                ((DefaultEditor)
                        getComponent(n)).setLockedOut(lockedOut);
    }


    // tells us whether we should reload from the datastore
    // depending on whether we are using jms messaging
    public void setReload(boolean rel) {
        reload = rel;
    }

    public boolean isReload() {
        // With messaging off the editor always reloads, since no update messages arrive to say
        // otherwise.
        if (isUseMessaging())
            return reload;
        else
            return true;
    }


    public static void setUseMessaging(boolean us) {
        useMessaging = us;
    }

    public static boolean isUseMessaging() {
        return useMessaging;
    }

    public void hookUpJMS() {
        if (isUseMessaging()) {
            // Only an editor that finds no manager tries to connect, and its result becomes the
            // global useMessaging value.
            if (messMan == null)
                setUseMessaging(connectToMessageTopic());

            if (messMan != null) // if have a message manager then create
            {
                // EditorMessageHandler for this editor and listen on the
                // message queue
                editorMessages = new EditorMessageHandler(messMan,
                        getTabLabel());
                editorMessages.listen(this);
            }
        }

        jmsEngaged = true;
    }


    protected EditorMessageHandler getEditorMessageHandler() {
        return editorMessages;
    }


    public void sendUpdatedMessage() {
        // Does nothing when messaging is off or this editor never got a handler.
        if (isUseMessaging() && (editorMessages != null)) {
            editorMessages.sendUpdated();
        }
    }

    // stop receiving these messages
    public void unHookJMS() {
        // Removes only this editor as receiver; the shared connection stays open for the other
        // editors.
        if (messMan != null) {
            messMan.removeReceiver(this);
            jmsEngaged = false;
        }
    }


    /**
     * Opens a connection and sender on topic "jms/velvedex_bus" at the remote central
     * repository's host. Returns false when there is no repository or setup throws; in that case
     * the error is logged and messMan is cleared.
     */
    protected boolean connectToMessageTopic() {
        if (ConfigurationContext.getRemoteCentralRepository("") == null)
            return false;

        // A failure after the manager is created still clears it, so isConnectedToMessageTopic
        // then reports false.
        try {
            // create a new MessageTopicManager (which creates javax.jms topic
            // connection
            messMan = new MessageTopicManager(ConfigurationContext.
                    getRemoteCentralRepository("").
                    getHostName(),
                    "jms/velvedex_bus");
            messMan.openConnection();
            messMan.createSender();
            return true;
        }

        catch (Exception x) {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR,
                    "DefaultEditor",
                    "connectToMessageTopic: "
                            + x.toString());
            messMan = null;
            return false;
        }
    }

    public static boolean isConnectedToMessageTopic() {
        return (messMan != null);
    }

    /**
     * Messages from this host are ignored; one from another host about the same editor type sets
     * reload whether or not the OS matches. editorMessages is dereferenced directly, so this needs
     * the handler created in hookUpJMS.
     */
    public void onMessage(Message msg) {
        if ((getOS() != null) &&
                (!editorMessages.isFromThisHost(msg)) &&
                (editorMessages.isFromThisOS(msg)) &&
                (editorMessages.isFromThisEditorType(msg))) {
            setReload(true);
        } else if ((!editorMessages.isFromThisHost(msg)) &&
                (editorMessages.isFromThisEditorType(msg)))
            setReload(true);
    }



    void this_componentShown(ComponentEvent e) {
        hookListeners();
    }

    void this_componentHidden(ComponentEvent e) {
        unhookListeners();
    }

    /**
     * True once a subclass has set a toolbar with setUplinkToolBar.
     */
    public boolean hasUplinkToolBar() {
        return uplinkToolBar != null;
    }

    public JToolBar getUplinkToolBar() {
        return uplinkToolBar;
    }

    protected void setUplinkToolBar(JToolBar tb) {
        uplinkToolBar = tb;
    }


    /**
     * Delegates to syncButtons, an empty hook that subclasses fill in to refresh their buttons.
     */
    public void resync() {
        syncButtons();
    }


    public void syncButtons() {
    }

}
