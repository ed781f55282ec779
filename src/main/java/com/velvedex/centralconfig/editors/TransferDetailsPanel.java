/*
 * Builds a fixed-position Swing form for a transfer schedule, with an installation-time spinner,
 * five mutually exclusive repeat choices (one shot, hourly, daily, weekly, monthly) and a protocol
 * combo box. The constructor fills the combo from the default option list, registers a component
 * listener, then builds and places every widget in jbInit. Selecting a repeat choice enables that
 * choice's input fields through change listeners routed by small adapter classes, and the
 * previously selected choice's fields are disabled as it loses selection. Callers can later
 * replace the combo entries and its title, or hide the protocol box.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmShadedPanel;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public class TransferDetailsPanel extends DefaultEditor
{
    Date date = new Date();
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    JmShadedPanel jPanel3 = new JmShadedPanel();
    TitledBorder titledBorder3;
    TitledBorder titledBorder4;
    JmShadedPanel jPanel4 = new JmShadedPanel();
    JComboBox xferProtocol = new JComboBox();
    String months[] =
        { "January", "February", "March", "April", "May", "June", "July",
        "August", "September", "October", "November", "December" };
    String days[] =
        { "Monday", "Teusday", "Wedensday", "Thursday", "Friday", "Saturday",
        "Sunday" };
    JRadioButton noRepeat = new JRadioButton();
    JRadioButton hourly = new JRadioButton();
    JRadioButton daily = new JRadioButton();
    JRadioButton weekly = new JRadioButton();
    JRadioButton monthly = new JRadioButton();
    JFormattedTextField dailyTime = new JFormattedTextField();
    JFormattedTextField monthlyDay = new JFormattedTextField();
    JLabel jLabel1 = new JLabel();
    JFormattedTextField weeklyTime = new JFormattedTextField();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JSpinner hourlyTime = new JSpinner();
    /**
     * Default combo entries, shown until setComboOptions replaces the whole array.
     */
    String[] xferoids =
        {
        "JMS", "TIBCO", "FTP", "SOCKET"};

    ButtonGroup bg = new ButtonGroup();
    /**
     * Groups the five repeat radio buttons in jbInit so that only one can be selected at a time.
     */
    ButtonGroup bg2 = new ButtonGroup();
    /**
     * Starts true and is cleared by this_componentShown the first time the panel becomes visible.
     */
    boolean delayedHookup = true;
    JSpinner weeklyDay = new JSpinner();
    JPanel jPanel5 = new JPanel();
    JSpinner jSpinner1 = new JSpinner();
    /**
     * installOptions runs before jbInit, so the combo already holds the default entries when it is
     * placed in its panel. Any exception is printed and construction continues, which can leave
     * later widgets unconfigured. titledBorder4 exists only after jbInit has run.
     */
    public TransferDetailsPanel()
    {
        try
        {
            installOptions();
            syncTime();
            this.addComponentListener(new TransferDetailsPanel_this_componentAdapter(this));
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public String[] getComboOptions()
    {
        return xferoids;
    }

    /**
     * The invalidate and validate pair makes the container lay itself out again after the protocol
     * box is shown or hidden.
     */
    public void setComboOptionsVisible(boolean visible)
    {
        invalidate();
        jPanel4.setVisible(visible);
        validate();
    }

    /**
     * If both arguments are null, the box is hidden and its title and entries are left unchanged.
     * Otherwise options must be non-null because its length is read. For example, ("Format:",
     * {"XML","CSV"}) sets that title and leaves the combo with two entries.
     */
    public void setComboOptions(String title, String[] options)
    {
        if (title == null && options == null)
        {
            setComboOptionsVisible(false);
            return;
        }

        titledBorder4.setTitle(title);
        setComboOptions(options);
    }

    /**
     * Stores a copy of the array, so later edits to the caller's array do not reach xferoids. The
     * combo is then refilled from the copy. A zero-length array leaves the stored list empty.
     */
    public void setComboOptions(String[] options)
    {
        xferoids = new String[options.length];
        System.arraycopy(options, 0, xferoids, 0, options.length);

        Lib.updateComboBoxContents(xferProtocol, getComboOptions());
    }

    void installOptions()
    {
        Lib.updateComboBoxContents(xferProtocol, getComboOptions());
    }

    void syncTime()
    {
    }

    public String getTabLabel()
    {
        return "Transfer Details";
    }

    /**
     * Every container uses a null layout, so each widget's position comes only from its setBounds
     * rectangle. All dependent input fields start disabled to match the one-shot choice, which is
     * selected by default.
     */
    private void jbInit() throws Exception
    {
        titledBorder1 = new TitledBorder("");
        titledBorder2 = new TitledBorder("");

        // The weekly-day spinner steps through the entries of the days array.
        weeklyDay.setModel(new SpinnerListModel(days));
        hourlyTime.setEnabled(false);

        dailyTime.setEnabled(false);
        monthlyDay.setEnabled(false);
        weeklyTime.setEnabled(false);

        titledBorder3 = new TitledBorder("");
        titledBorder4 = new TitledBorder("");
        setLayout(null);
        titledBorder1.setTitle("Installation Time:");
        titledBorder1.setTitleFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        titledBorder2.setTitle("Time:");
        titledBorder2.setTitleFont(new java.awt.Font("Dialog", Font.PLAIN, 11));

        jPanel3.setFillDirection(JmShadedPanel.LEFT_RIGHT);
        jPanel3.setLeftToRight(false);
        jPanel3.setShaded(false);
        jPanel3.setBorder(titledBorder3);
        jPanel3.setOpaque(false);
        jPanel3.setBounds(new Rectangle(6, 62, 340, 160));
        jPanel3.setLayout(null);
        titledBorder3.setTitle("Repeat Pattern:");
        titledBorder3.setTitleFont(new java.awt.Font("Dialog", Font.PLAIN, 11));

        jPanel4.setShaded(false);
        jPanel4.setSolidFill(false);
        jPanel4.setBorder(titledBorder4);
        jPanel4.setOpaque(false);
        jPanel4.setBounds(new Rectangle(194, 15, 138, 51));
        jPanel4.setLayout(null);
        titledBorder4.setTitle(" Protocol:");
        titledBorder4.setTitleFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        xferProtocol.setBounds(new Rectangle(11, 18, 111, 21));
        noRepeat.setOpaque(false);
        // One shot is the initial choice, and it has no fields of its own to enable.
        noRepeat.setSelected(true);
        noRepeat.setText("One shot");
        noRepeat.setBounds(new Rectangle(10, 23, 110, 23));
        noRepeat.addActionListener(new TransferDetailsPanel_noRepeat_actionAdapter(this));
        hourly.setBounds(new Rectangle(10, 50, 110, 23));
        hourly.addActionListener(new TransferDetailsPanel_hourly_actionAdapter(this));
        hourly.setOpaque(false);
        hourly.setText("Hourly, every ");
        daily.setBounds(new Rectangle(10, 77, 110, 23));
        daily.addActionListener(new TransferDetailsPanel_daily_actionAdapter(this));
        daily.setOpaque(false);
        daily.setText("Daily at");
        weekly.setOpaque(false);
        weekly.setText("Weekly, on ");
        weekly.setBounds(new Rectangle(10, 103, 110, 23));
        weeklyDay.setEnabled(false);
        monthly.setBounds(new Rectangle(10, 130, 110, 23));
        monthly.addActionListener(new TransferDetailsPanel_monthly_actionAdapter(this));
        monthly.setOpaque(false);
        monthly.setText("Monthly on the ");
        dailyTime.setBounds(new Rectangle(111, 77, 68, 23));
        dailyTime.setHorizontalAlignment(SwingConstants.CENTER);
        // The daily and weekly times start as midnight in hours:minutes:seconds text, and the
        // monthly day starts at "01".
        dailyTime.setText("00:00:00");
        monthlyDay.setBounds(new Rectangle(111, 130, 39, 23));
        monthlyDay.setHorizontalAlignment(SwingConstants.CENTER);
        monthlyDay.setText("01");
        jLabel1.setText("Day");
        jLabel1.setBounds(new Rectangle(156, 131, 68, 20));
        weeklyTime.setHorizontalAlignment(SwingConstants.CENTER);

        weeklyTime.setText("00:00:00");

        weeklyTime.setBounds(new Rectangle(243, 103, 68, 23));
        jLabel2.setBounds(new Rectangle(212, 104, 26, 20));
        jLabel2.setText(" at");
        jLabel3.setBounds(new Rectangle(170, 46, 68, 20));
        jLabel3.setText("hrs.");
        hourlyTime.setBounds(new Rectangle(111, 49, 48, 24));

        weeklyDay.setBounds(new Rectangle(111, 102, 95, 25));
        jPanel5.setBorder(titledBorder1);
        jPanel5.setOpaque(false);
        // The installation-time frame sits at the top (y 3), and the repeat-pattern frame is
        // placed below it at y 62.
        jPanel5.setBounds(new Rectangle(6, 3, 316, 51));
        jPanel5.setLayout(null);
        jSpinner1.setBounds(new Rectangle(13, 18, 282, 22));
        jPanel3.add(noRepeat, null);
        jPanel3.add(jLabel3, null);
        jPanel3.add(hourlyTime, null);
        jPanel3.add(dailyTime, null);
        jPanel3.add(monthlyDay, null);
        jPanel3.add(weeklyTime, null);
        jPanel3.add(monthly, null);
        jPanel3.add(weekly, null);
        jPanel3.add(daily, null);
        jPanel3.add(hourly, null);
        jPanel3.add(weeklyDay, null);
        jPanel3.add(jLabel1, null);
        jPanel3.add(jLabel2, null);
        // The protocol box is nested inside the repeat-pattern frame, at its top right, rather
        // than added to this panel directly.
        jPanel3.add(jPanel4, null);
        jPanel4.add(xferProtocol, null);

        add(jPanel5, null);
        jPanel5.add(jSpinner1, null);
        add(jPanel3, null);

        // Change listeners are added after the buttons are built. A button's ChangeEvent also
        // fires on press and rollover, so each handler reads isSelected() instead of assuming that
        // the selection changed.
        monthly.addChangeListener(new TransferDetailsPanel_monthly_changeAdapter(this));
        weekly.addChangeListener(new TransferDetailsPanel_weekly_changeAdapter(this));
        daily.addChangeListener(new TransferDetailsPanel_daily_changeAdapter(this));
        hourly.addChangeListener(new TransferDetailsPanel_hourly_changeAdapter(this));
        // Because the group is exclusive, selecting one button deselects the previous one. That
        // button's change listener then disables its fields.
        bg2.add(noRepeat);
        bg2.add(hourly);
        bg2.add(daily);
        bg2.add(weekly);
        bg2.add(monthly);
    }

    void monthly_actionPerformed(ActionEvent actionEvent)
    {
    }

    void weekly_actionPerformed(ActionEvent actionEvent)
    {
    }

    void daily_actionPerformed(ActionEvent actionEvent)
    {
    }

    void hourly_actionPerformed(ActionEvent actionEvent)
    {
    }

    void monthly_stateChanged(ChangeEvent changeEvent)
    {
        monthlyDay.setEnabled(monthly.isSelected());
    }

    /**
     * weeklyTime copies the state just given to weeklyDay, so both fields follow the weekly
     * button. Selecting weekly enables both, and selecting daily afterwards disables both.
     */
    void weekly_stateChanged(ChangeEvent changeEvent)
    {
        weeklyDay.setEnabled(weekly.isSelected());
        weeklyTime.setEnabled(weeklyDay.isEnabled());
    }

    void daily_stateChanged(ChangeEvent changeEvent)
    {
        dailyTime.setEnabled(daily.isSelected());
    }

    void hourly_stateChanged(ChangeEvent changeEvent)
    {
        hourlyTime.setEnabled(hourly.isSelected());
    }

    void this_componentShown(ComponentEvent e)
    {
        delayedHookup = false;
    }

    void noRepeat_actionPerformed(ActionEvent e)
    {

    }
}
