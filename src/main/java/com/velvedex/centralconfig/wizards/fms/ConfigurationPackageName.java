/*
 * Wizard page with a single text field for the package name, which is kept in the shared table
 * under "CONFIG_PACKAGE_NAME". setSharedData copies the stored name into the field, or blanks the
 * field, and getSharedData writes the trimmed text back. Key and focus events, attached through
 * separate adapter classes, call validateSettings. That call enables Next only while the trimmed
 * name is non-empty and always disables Finish.
 */
package com.velvedex.centralconfig.wizards.fms;

import com.velvedex.common.repository.ui.ButtonBarEvent;
import com.velvedex.common.repository.ui.WizardPanel;
import com.velvedex.common.repository.util.TypedHashtable;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ConfigurationPackageName
        extends WizardPanel
{
    JPanel jPanel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JTextField packageNameTextField = new JTextField();

    public ConfigurationPackageName() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * sharedData must not be null, because containsKey is called on it directly.
     */
    public void setSharedData(TypedHashtable sharedData)
    {
        data = sharedData;
        // Blanking the field when the key is absent stops a name typed for an earlier table from
        // carrying over.
        if (data.containsKey("CONFIG_PACKAGE_NAME"))
            packageNameTextField.setText(data.getString("CONFIG_PACKAGE_NAME"));
        else
            packageNameTextField.setText("");

        validateSettings();
    }

    public TypedHashtable getSharedData()
    {
        if(data==null)
            data=new TypedHashtable();

        // The stored value is trimmed, so "  pkg  " is saved as "pkg".
        data.put("CONFIG_PACKAGE_NAME", packageNameTextField.getText().trim());

        return data;
    }

    void validateSettings(){
        // button bar action 2 enables the named button, 3 disables it
        fireButtonBarEvent(new ButtonBarEvent(this, 3, "Finish"));

        // Trimming makes a name of only spaces count as empty: "   " gives length 0 and disables
        // Next, while " a " gives length 1 and enables it.
        if(packageNameTextField.getText().trim().length()>0)
            fireButtonBarEvent(new ButtonBarEvent(this, 2, "Next"));
        else
            fireButtonBarEvent(new ButtonBarEvent(this, 3, "Next"));

    }

    private void jbInit() throws Exception {
        setHelpText("Please enter a name for this Package. Names should be unique to allow the package to be easily identified.");
        setTitle("Configuration Package Name");
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setOpaque(false);
        jPanel1.setInputVerifier(null);
        // With a null layout the label and text field appear only at the explicit bounds set
        // below.
        jPanel1.setLayout(null);
        jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel1.setText("Package Name:");
        jLabel1.setBounds(new Rectangle(10, 53, 122, 27));
        packageNameTextField.addFocusListener(new ConfigurationPackageName_packageNameTextField_focusAdapter(this));
        packageNameTextField.addKeyListener(new ConfigurationPackageName_packageNameTextField_keyAdapter(this));
        packageNameTextField.setBounds(new Rectangle(132, 55, 257, 22));
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jLabel1, null);
        jPanel1.add(packageNameTextField, null);
    }

    void packageNameTextField_keyReleased(KeyEvent e) {
        validateSettings();
    }

    void packageNameTextField_focusLost(FocusEvent e) {
        validateSettings();
    }

    /**
     * Gaining focus reuses the focus-lost handler, so entering the field also revalidates.
     */
    void packageNameTextField_focusGained(FocusEvent e) {
        packageNameTextField_focusLost(e);
    }

    void packageNameTextField_keyTyped(KeyEvent e) {
        validateSettings();
    }
}
