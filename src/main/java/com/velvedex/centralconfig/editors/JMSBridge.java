/*
 * Listens on a JMS topic for repository state messages and reacts in the Swing client: each new
 * message is shown in the main panel's status text, and depending on how it ends it opens a modal
 * information dialog, closes that dialog, or shows a notice and exits the process. All state is
 * static and shared by every instance. main creates a single bridge, connects the topic manager
 * and, only if that succeeds, registers the bridge as listener; otherwise messaging is switched
 * off.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.ServerAvailabilityDialog;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.jms.MessageTopicManager;
import com.velvedex.common.jms.SystemMessageHandler;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.Repository;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.swing.WindowConstants;

public class JMSBridge implements MessageListener
{
    static JMSBridge m_JMSBridge = null;
    private static MessageTopicManager messMan = null;
    static SystemMessageHandler systemMessageHandler = null;
    static boolean useMessaging = true;
    static ServerAvailabilityDialog dialog = null;
    /**
     * True from when a dialog launch starts until clearMessageDialog runs; it keeps a second
     * dialog from being launched meanwhile.
     */
    static boolean inBlock = false;
    static String m_currentMessage = "";
    /**
     * Text of the last handled message; onMessage skips a message whose text equals it.
     */
    static String m_lastMessage = "";

    public JMSBridge()
    {
    }

    /*
        connectToMessageTopic



        Connect to the message topic on the central repository host,
        open the connection and create a sender. On failure the
        manager is cleared and false is returned.
    */
    protected boolean connectToMessageTopic()
    {

        ConfigurationContext.getLogger().logSystem(Logger.INFO, "JMSBridge", "connectToMessageTopic: connecting to JMS message topic");
        try
        {
            messMan = new MessageTopicManager(ConfigurationContext.getRemoteCentralRepository("").getHostName(),
                "jms/velvedex_bus");

            messMan.openConnection();
            messMan.createSender();

            return true;
        }
        catch(Exception e)
        {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "JMSBridge", "connectToMessageTopic: " + e.toString());
            // Cleared so isConnectedToMessageTopic reports false after a failed attempt.
            messMan = null;
        }

        return false;
    }

    public void hookUpJMS()
    {
        System.out.println("JMSBridge hookup");
        // The handler is built from messMan, so connectToMessageTopic must have succeeded first.
        if(isUseMessaging())
        {
            systemMessageHandler = new SystemMessageHandler(messMan);
            systemMessageHandler.listen(this);
        }
    }

    /**
     * setUseMessaging
     *
     * @param use boolean
     */
    public static void setUseMessaging(boolean use)
    {
        useMessaging = use;

    }

    /**
     * isUseMessaging
     *
     * @return boolean
     */
    public static boolean isUseMessaging()
    {
        return useMessaging;

    }

    public static boolean isConnectedToMessageTopic()
    {
        return messMan != null;
    }

    void showMessageDialog()
    {
        if(dialog == null)
        {
            dialog = new ServerAvailabilityDialog(ConfigurationContext.getApplicationFrame(), "Information", true);
            dialog.setRepositoryMessage(m_currentMessage);
            dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            ConfigurationContext.getFrameSupport().centerDialog(dialog);
            // The dialog is modal, so this call blocks its thread until the dialog is closed.
            dialog.setVisible(true);
        }
    }

    void clearMessageDialog()
    {
        if(dialog != null)
        {
            dialog.setVisible(false);
            dialog.dispose();
            dialog = null;
        }
        // Reset even when no dialog exists, which lets the next launchDialog call open one again.
        inBlock = false;
    }

    void launchDialog(String message)
    {
        if(!inBlock)
        {
            inBlock = true;
            m_currentMessage = message;
            // Shown from a new thread because the modal setVisible call would otherwise block the
            // message-handling thread.
            Thread t = new Thread()
            {
                public void run()
                {
                    showMessageDialog();
                }
            };

            t.start();
        }
    }

    void showRepositoryMessage(String message)
    {
        // Recorded first, so onMessage ignores an immediate repeat of this text.
        m_lastMessage = message;
        try
        {
            ConfigurationContext.getMainPanel().updateText(1, message);
        }
        catch(Exception e)
        {
        }

        // Each check tests the message's ending against one entry of Repository.STATE_STRINGS:
        // entry 1 clears the dialog, entries 9 and 5 launch it, and entries 2 and 6 clear it, show
        // a notice and exit.
        if(message.endsWith(Repository.STATE_STRINGS[1]))
        {
            if(inBlock)
            {
                clearMessageDialog();
            }
        }

        if(message.endsWith(Repository.STATE_STRINGS[9]))
        {
            launchDialog(message);
        }

        if(message.endsWith(Repository.STATE_STRINGS[5]))
        {
            launchDialog(message);
        }


        if(message.endsWith(Repository.STATE_STRINGS[2]))
        {
            if(inBlock)
            {
                clearMessageDialog();
            }
            ShowDialog.showWarning(null, "System Information", "The Repository has failed");
            System.exit(987655);
        }

        if(message.endsWith(Repository.STATE_STRINGS[6]))
        {
            if(inBlock)
            {
                clearMessageDialog();
            }
            ShowDialog.showMessage(null, "System Information", "The Repository has stopped");
            System.exit(987654);
        }
    }

    public void onMessage(Message msg)
    {
        // Compares the message's string form, so only a message identical to the one just handled
        // is skipped.
        if(!m_lastMessage.equals(msg + ""))
        {
            showRepositoryMessage(msg + "");
        }
    }

    public static void main(String[] args)
    {
        if(m_JMSBridge == null)
        {
            m_JMSBridge = new JMSBridge();
            // If connecting fails, hookUpJMS is never called and messaging is switched off; on
            // success the listener is hooked up while useMessaging still holds its default true.
            if(m_JMSBridge.connectToMessageTopic())
            {
                m_JMSBridge.hookUpJMS();
                m_JMSBridge.setUseMessaging(true);
            }
            else
            {
                m_JMSBridge.setUseMessaging(false);
            }
        }
    }
}
