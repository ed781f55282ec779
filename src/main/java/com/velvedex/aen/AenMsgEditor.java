/*
 * Fills a message panel from an AenMsgProxy and handles its closing and age. edit copies the
 * proxy's webtop flag, severity colour, header, lines, note, message and time into the panel. It
 * shows the channel and server names only when the application context enables them. Age checks go
 * through the proxy: once the proxy is past its limit, the editor is removed from the message
 * manager. incrementAge, setMaxAge and getAge do nothing or return null until edit has set a
 * proxy.
 */
package com.velvedex.aen;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.omnibus.niduc.NIducClientConnMsgEvtFT;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;

public class AenMsgEditor extends AenMsgPanel {
    static ImageIcon img = IconLib.getImageIcon("resources/info.gif");

    private boolean webtopLinkable;
    private int age = 0;
    private int maxAge = 1;

    private NIducClientConnMsgEvtFT m_msg;

    Calendar c = Calendar.getInstance();

    public AenMsgEditor() {
    }

    /**
     * hasProxy
     *
     * @return boolean
     */
    public boolean hasProxy() {
        // True once edit has stored a proxy.
        if (proxy == null) {
            return false;
        }
        return true;
    }

    public AenMsgProxy getAenMsgProxy() {
        return proxy;
    }

    public void edit(AenMsgProxy _proxy) {
        proxy = _proxy;
        setLinkToWebtop(proxy.webtopEnabled);
        // Passes the proxy's own age back, so this call only re-stores that age, or requests
        // removal when the proxy is already past its limit.
        incrementAge(proxy.getAge());
        setSeverityIndicator(proxy.getSeverityColor());
        setHeader(proxy.getHeader());
        setLine1(proxy.getLine1());
        setLine2(proxy.getLine2());
        setNote(proxy.getNote());
        setMsg(proxy.getMsg());
        setTimeStampText(proxy.getTime().toString());

        // The else branches set empty text so that a name from an earlier proxy is not left on
        // screen.
        if (AenApplicationContext.channelNameEnabled())
            setChannelNameText(proxy.getEvent().getChannelName());
        else
            setChannelNameText("");

        if (AenApplicationContext.serverNameEnabled())
            setServerNameText(proxy.getServer());
        else
            setServerNameText("");
    }

    void setServerNameText(String Name) {
        serverIDLabel.setText(Name);
    }

    public void detailsButtonPressed() {


    }

    public void closedButtonPressed(ActionEvent e) {

        if (AenApplicationContext.getMsgManager() != null) {
            AenApplicationContext.getMsgManager().removeMsgEditor(this);
            AenApplicationContext.getMsgManager().doRefresh();
        } else {
            // Without a message manager the panel hides itself; invalidating the parent before and
            // validating it after lets the parent lay itself out again without this panel.
            Container parent = getParent();
            if (parent != null) {
                parent.invalidate();
                setVisible(false);
                parent.validate();
            } else
                setVisible(false);


        }
    }

    /**
     *
     * @param _linkable boolean
     */
    public void setLinkToWebtop(boolean _linkable) {
        webtopLinkable = _linkable;
        setWebtopLinkEnabled(webtopLinkable);
    }

    /**
     *
     * @param _age int
     */
    public void incrementAge(int _age) {
        // Example: age 3 with limit 2 requests removal and leaves the age at 3, while age 2 with
        // limit 2 stores _age.
        if (proxy == null)
            return;
        // When the age limit is passed, the editor is removed only if a message manager is set.
        if (proxy.getAge() > proxy.getMaxAge()) {
            //remove from editor queue
            if (AenApplicationContext.getMsgManager() != null)
                AenApplicationContext.getMsgManager().removeMsgEditor(this);
        } else {
            proxy.setAge(_age);
        }
    }

    public void setMaxAge(int _age) {
        if (proxy == null)
            return;
        // Changes the proxy's limit, not the maxAge field that getMaxAge returns.
        proxy.setMaxAge(_age);
    }


    public void setNiducClientConnMsg(NIducClientConnMsgEvtFT msg) {
        m_msg = msg;
    }

    public NIducClientConnMsgEvtFT getNiducClientConnMsg() {
        return m_msg;
    }


    public boolean isLinkableToWebtop() {
        return webtopLinkable;
    }

    public Date getAge() {
        if (proxy != null)
            return proxy.getTime();

        return null;
    }

    public int getMaxAge() {
        return maxAge;
    }

}
