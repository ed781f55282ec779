/*
 * Hosts the repository runtime view: a shaded header on top, a centre panel that receives a
 * RepositoryAdminPanel once a repository is supplied, and a bottom strip with a step label and a
 * progress bar. setCentralRepository must run before logSystem or logAudit, because it creates the
 * admin panel those calls forward to. Progress is driven by setNumberOfSteps and then repeated
 * incrementStep calls, with resetProgress zeroing the counter between runs.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.CentralRepository;
import com.velvedex.swing.JmHeaderPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Calendar;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class RepositoryRuntimeConsole
        extends DefaultEditor {

    /**
     * Stays null until setCentralRepository is called; handleUserActivity reads it, and the admin
     * panel is configured with it.
     */
    CentralRepository centralRepository = null;

    DefaultListModel logModel = new DefaultListModel();
    DefaultListModel auditModel = new DefaultListModel();

    private int maxLogList = 10;
    private int maxAuditList = 10;

    /**
     * Any failure in jbInit is printed, not thrown, so construction still completes.
     */
    public RepositoryRuntimeConsole() {

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only constructs the console; nothing is placed in a window or shown.
     */
    public static void main(String[] args) {
        RepositoryRuntimeConsole repositoryRuntimeConsole = new RepositoryRuntimeConsole();
    }

    JmHeaderPanel mainTitleLabel;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();

    /**
     * Created and placed in jPanel1 by setCentralRepository and null before that, so the log
     * methods depend on that call having run.
     */
    RepositoryAdminPanel jPanel2 = null;
    BorderLayout borderLayout3 = new BorderLayout();

    DefaultListModel model = new DefaultListModel();
    JPanel jPanel9 = new JPanel();
    JProgressBar jProgressBar1 = new JProgressBar();
    JLabel jLabel1 = new JLabel();

    /**
     * numSteps is the expected total and step is the count done so far; together they give the
     * bar's percentage.
     */
    int numSteps = 0;
    int step = 0;

    public static final String DEBUG = " DEBUG ";
    public static final String INFO = "INFO ";
    public static final String WARN = "* WARNING * ";
    public static final String ERROR = "** ERROR ** ";
    public static final String FATAL = "*** FATAL *** ";

    /**
     * Numeric severity codes that decodeSeverity maps to the matching label strings above.
     */
    public static final int _DEBUG = 10000;
    public static final int _INFO = 20000;
    public static final int _WARN = 30000;
    public static final int _ERROR = 40000;
    public static final int _FATAL = 50000;

    public void setNumberOfSteps(int numSteps) {
        this.numSteps = numSteps;
    }

    /**
     * Advances one step and shows the percentage done using integer division: with numSteps 4, the
     * third call sets the bar to 75. If numSteps is 0 or less, the bar is set to 0 instead of
     * dividing by zero. The invalidate and revalidate calls around the updates make the layout
     * recompute for the new label text.
     */
    public void incrementStep(String text) {
        this.invalidate();

        step++;
        jLabel1.setText(text);

        jProgressBar1.setValue(numSteps > 0 ? (step * 100) / numSteps : 0);

        this.revalidate();
    }

    public void showProgress(boolean show) {
        this.jProgressBar1.setVisible(show);
    }

    /**
     * Resets only the counter; the bar keeps its last value until the next incrementStep.
     */
    public void resetProgress() {
        step = 0;
    }

    /**
     * Builds a log-line prefix from the severity label and the current time, so 30000 gives the
     * warning label, then " : ", then the time. A code that is not one of the five constants
     * leaves the label empty, so the prefix starts with " : ".
     */
    String decodeSeverity(int severity) {
        String sev = "";

        switch (severity) {
        case _DEBUG:
            sev = RepositoryRuntimeConsole.DEBUG;
            break;
        case _INFO:
            sev = RepositoryRuntimeConsole.INFO;
            break;
        case _WARN:
            sev = RepositoryRuntimeConsole.WARN;
            break;
        case _ERROR:
            sev = RepositoryRuntimeConsole.ERROR;
            break;
        case _FATAL:
            sev = RepositoryRuntimeConsole.FATAL;
            break;
        }

        return sev + " : " + Calendar.getInstance().getTime() + " ";
    }

    /**
     * Forwards to the admin panel, so setCentralRepository must have been called first.
     */
    public void logSystem(int severity, String msg) {
        jPanel2.logSystem(severity, msg);
    }

    public void logAudit(int severity, String msg) {
        jPanel2.logAudit(severity, msg);

    }

    public void setProgress(int progress) {
        jProgressBar1.setValue(progress);
    }

    private void jbInit()
            throws Exception {
        mainTitleLabel = new JmHeaderPanel("Repository Runtime", "Repository Runtime",
                                                "resources/sconfig.png");

        mainTitleLabel.setOpaque(true);
        mainTitleLabel.setTabLabel("Repository Runtime");
        mainTitleLabel.setSolidFill(true);
        mainTitleLabel.setShaded(true);

        mainTitleLabel.setRightColor(Color.white);
        mainTitleLabel.setLeftColor(Color.white);

        this.setLayout(borderLayout1);
        jPanel1.setLayout(borderLayout2);
        jLabel1.setLabelFor(jProgressBar1);
        jLabel1.setText("Startup:");
        this.add(jPanel1, BorderLayout.CENTER);

        this.add(mainTitleLabel, BorderLayout.NORTH);
        this.add(jPanel9, BorderLayout.SOUTH);
        jPanel9.add(jLabel1, null);
        jPanel9.add(jProgressBar1, null);
    }

    /**
     * Refills the user list from the repository, sizing the model first so each index can be set.
     * Any exception, including one from a null repository, leaves the list empty.
     */
    public void handleUserActivity() {
        try {
            String[] users = centralRepository.getUsers();

            model.clear();
            model.setSize(users.length);

            for (int i = 0; i < users.length; i++)
                model.setElementAt(users[i], i);

        } catch (Exception ex) {
            model.clear();
        }
    }

    /**
     * Initialises the configuration context, creates its logger client and registers this
     * repository as the current remote one, then builds and configures the admin panel. Each call
     * adds another admin panel to jPanel1.
     */
    public void setCentralRepository(CentralRepository centralRepository) {
        this.centralRepository = centralRepository;

        ConfigurationContext.initialize();
        ConfigurationContext.createLoggerClient();
        ConfigurationContext.setCurrentRemoteCentralRepository(this.centralRepository);

        jPanel2 = new RepositoryAdminPanel();
        jPanel1.add(jPanel2, BorderLayout.CENTER);
        jPanel2.configureObject(this.centralRepository);
    }

    /**
     * Asks for confirmation twice; the static restart runs only if both answers are yes.
     */
    void jButton3_actionPerformed(ActionEvent e) {
        boolean yes = ShowDialog.askYesNo(null, "Confirmation Required", "Reset the Repository");

        if (yes) {
            yes = ShowDialog.askYesNo(null, "*** ***** Final Confirmation", "Reset the Repository");

            if (yes) {
                CentralRepository.restart();
            }
        }
    }
}
