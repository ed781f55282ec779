/*
 * Lays out a fixed form for choosing when a session runs: a "Daily at" option with hour and minute
 * fields, and a "Periodic" option with day, hour and minute fields, each field starting at "00".
 * The panel uses a null layout with absolute bounds and registers no listeners, so it reads and
 * validates nothing itself; the check boxes and text fields are package-visible fields that other
 * code in the package can read directly.
 */
package com.velvedex.centralconfig.swing.services.ftp;

import com.velvedex.swing.JmCheckBox;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class TelnetTimesPanel extends JPanel
{
    /**
     * Paired with dHour and dMin on the row at y 48.
     */
    JmCheckBox jCheckBox1 = new JmCheckBox();
    /**
     * Paired with pDays, pHour and pMin on the row at y 97.
     */
    JmCheckBox jCheckBox2 = new JmCheckBox();
    JLabel jLabel1 = new JLabel();
    JTextField dHour = new JTextField();
    JTextField dMin = new JTextField();
    JTextField pDays = new JTextField();
    JTextField pHour = new JTextField();
    JTextField pMin = new JTextField();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel7 = new JLabel();

    /**
     * Errors from building the form are printed instead of thrown, leaving the panel possibly
     * incomplete.
     */
    public TelnetTimesPanel ()
    {
        try
        {
            jbInit ();
        }
        catch (Exception e)
        {
            e.printStackTrace ();
        }
    }

    /**
     * The layout is set to null before any component is added, so every setBounds call here fixes
     * an absolute position and size in pixels.
     */
    private void jbInit () throws Exception
    {
        jCheckBox1.setText ("Daily at :");
        jCheckBox1.setHorizontalAlignment (SwingConstants.TRAILING);
        jCheckBox1.setFont (new java.awt.Font ("Dialog", java.awt.Font.PLAIN, 11));
        jCheckBox1.setBounds (new Rectangle (28, 48, 99, 20));
        this.setLayout (null);
        jCheckBox2.setText ("Periodic:");
        jCheckBox2.setHorizontalAlignment (SwingConstants.TRAILING);
        jCheckBox2.setFont (new java.awt.Font ("Dialog", java.awt.Font.PLAIN, 11));
        jCheckBox2.setBounds (new Rectangle (28, 97, 99, 18));
        jLabel1.setText ("24 hr format");
        jLabel1.setBounds (new Rectangle (247, 150, 143, 20));
        dHour.setToolTipText ("");
        dHour.setText ("00");
        dHour.setBounds (new Rectangle (167, 48, 31, 20));
        dMin.setBounds (new Rectangle (228, 48, 31, 20));
        dMin.setText ("00");
        dMin.setToolTipText ("");
        pDays.setText ("00");
        pDays.setBounds (new Rectangle (164, 97, 24, 18));
        pHour.setBounds (new Rectangle (220, 97, 31, 18));
        pHour.setText ("00");
        pHour.setToolTipText ("");
        pMin.setToolTipText ("");
        pMin.setText ("00");
        pMin.setBounds (new Rectangle (288, 97, 31, 18));
        jLabel2.setFont (new java.awt.Font ("Dialog", java.awt.Font.PLAIN, 11));
        jLabel2.setHorizontalAlignment (SwingConstants.CENTER);
        jLabel2.setText ("Hr");
        jLabel2.setBounds (new Rectangle (137, 48, 26, 20));
        jLabel3.setBounds (new Rectangle (203, 48, 26, 20));
        jLabel3.setText ("Min");
        jLabel3.setFont (new java.awt.Font ("Dialog", java.awt.Font.PLAIN, 11));
        jLabel3.setHorizontalAlignment (SwingConstants.CENTER);
        jLabel4.setBounds (new Rectangle (138, 97, 26, 18));
        jLabel4.setText ("Day");
        jLabel4.setFont (new java.awt.Font ("Dialog", java.awt.Font.PLAIN, 11));
        jLabel4.setHorizontalAlignment (SwingConstants.CENTER);
        jLabel5.setBounds (new Rectangle (196, 97, 26, 18));
        jLabel5.setText ("Hr");
        jLabel5.setFont (new java.awt.Font ("Dialog", java.awt.Font.PLAIN, 11));
        jLabel5.setHorizontalAlignment (SwingConstants.CENTER);
        jLabel6.setBounds (new Rectangle (259, 97, 26, 18));
        jLabel6.setText ("Min");
        jLabel6.setFont (new java.awt.Font ("Dialog", java.awt.Font.PLAIN, 11));
        jLabel6.setHorizontalAlignment (SwingConstants.CENTER);
        jLabel7.setFont (new java.awt.Font ("Dialog", java.awt.Font.PLAIN, 11));
        jLabel7.setText ("Session run :");
        jLabel7.setBounds (new Rectangle (5, 2, 292, 24));
        this.add (jLabel7, null);
        this.add (jLabel1, null);
        this.add (dHour, null);
        this.add (jCheckBox2, null);
        this.add (pDays, null);
        this.add (pHour, null);
        this.add (jLabel4, null);
        this.add (jLabel5, null);
        this.add (jLabel6, null);
        this.add (pMin, null);
        this.add (jCheckBox1, null);
        this.add (jLabel2, null);
        this.add (jLabel3, null);
        this.add (dMin, null);
    }
}
