/*
 * Assembles a card panel holding three telnet sub-panels (hosts, commands, time), each registered
 * with a label and an icon loaded from resources beside this class. The constructor first lays out
 * the container and the Apply button row, then registers the cards, and calls finishedAdding once
 * all three are in.
 */
package com.velvedex.centralconfig.swing.services.ftp;

import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmCardPanel;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class FTPBotPanel extends JPanel
{

    BorderLayout borderLayout1 = new BorderLayout();
    TypedHashtable data = new TypedHashtable();
    TitledBorder titledBorder1;
    JmCardPanel jPanel1 = new JmCardPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    /**
     * Icons resolve relative to this class's package; a missing file leaves getResource returning
     * null, which fails during field setup, before the constructor's try block runs.
     */
    final ImageIcon hostsIcon = new ImageIcon(getClass().getResource("resources/telnethosts.jpg"));
    final ImageIcon commandsIcon = new ImageIcon(getClass().getResource("resources/telnetcommands.jpg"));
    final ImageIcon timesIcon = new ImageIcon(getClass().getResource("resources/telnettimes.jpg"));
    JPanel jPanel2 = new JPanel();
    JButton applyButton = new JButton();


    public FTPBotPanel()
    {
        try
        {
            // Layout and the button row are set up before addComponents registers the cards on
            // jPanel1.
            jbInit();
            addComponents();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void addComponents()
    {



        TelnetHostsPanel telnetHostsPanel = new TelnetHostsPanel();
        TelnetCommandsPanel telnetCommandPanel = new TelnetCommandsPanel();
        TelnetTimesPanel telnetTimesPanel = new TelnetTimesPanel();

        jPanel1.addButtonedComponent("Hosts", telnetHostsPanel, hostsIcon);
        jPanel1.addButtonedComponent("Commands", telnetCommandPanel, commandsIcon);
        jPanel1.addButtonedComponent("Time", telnetTimesPanel, timesIcon);
        // finishedAdding follows the last addButtonedComponent, so any new card must be added
        // above it.
        jPanel1.finishedAdding();

    }

    private void jbInit() throws Exception
    {
        titledBorder1 = new TitledBorder("Invocation Information");
        this.setLayout(borderLayout2);
        applyButton.setMnemonic('A');
        applyButton.setText("Apply");
        this.add(jPanel1,  BorderLayout.CENTER);
        jPanel1.add(jPanel2, BorderLayout.PAGE_END);
        jPanel2.add(applyButton, null);
    }
}
