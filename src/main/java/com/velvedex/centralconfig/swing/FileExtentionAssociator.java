/*
 * Edits which editor programs are tied to which file extensions: a left list holds program paths
 * and a right list holds the extensions of the selected program. edsToExtns maps each path to a
 * comma-joined extension string. initEditorsList fills that map and the program list from the
 * editor.N.path and editor.N.types attributes of editor.properties, and saveCurrentEditor rewrites
 * every slot from the current lists. Button, list and JmDataEvent handlers change the Swing models
 * first and then save, so the models decide what each save writes. The class also keeps a listener
 * vector that it fires JmDataEvents to, and holds a TypedHashtable supplied through setSharedData.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.filters.EditableFileTypeFilter;
import com.velvedex.centralconfig.management.objects.DataShare;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmPanel;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.events.JmDataEvent;
import com.velvedex.swing.events.JmDataEventGenerator;
import com.velvedex.swing.events.JmDataListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FileExtentionAssociator extends DefaultEditor implements
  JmDataEventGenerator,
  JmDataListener,
  DataShare {

  /**
   * Attribute file name passed to Lib for every read and write of the associations.
   */
  String fileName = "editor.properties";

  /**
   * Shared table set by setSharedData; uiDataSet puts the selected program's joined extensions
   * into it, so it must be set before uiDataSet runs with a program selected.
   */
  TypedHashtable data = null;

  /**
   * Maps a path to its comma-joined extensions, e.g. "/usr/bin/vi" -> ".txt,.md"; stored slots
   * with a blank path are also put here under the empty key.
   */
  Hashtable edsToExtns = new Hashtable();

  /**
   * Registered JmDataListeners, kept free of duplicates and trimmed after each change so that
   * capacity equals size.
   */
  Vector listeners = new Vector();

  ImageIcon addImage = IconLib.loadImageIcon("resources/Add24.gif");

  ImageIcon delImage = IconLib.loadImageIcon("resources/Delete24.gif");

  JmHeaderPanel mainTitleLabel;

  JmDialogButtons buttonPanel = new JmDialogButtons(JmDialogButtons.BUTTON_OK);

  JPanel content;

  /**
   * Anonymous subclass giving a fixed 7-pixel inset on every side around the content.
   */
  JmShadedPanel contentPanel = new JmShadedPanel () {
    public Insets getInsets() {
      return new Insets (7 , 7 , 7 , 7);
    }
  };

  JList editorsList = new JList(new DefaultListModel());

  JScrollPane editorsListScroll = new JScrollPane(editorsList);

  JButton newEditorButton = new JButton();

  JButton deletEditorButton = new JButton();

  JPanel editorButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

  JPanel editorPanel = new JPanel(new BorderLayout());

  TitledBorder editorTitle = new TitledBorder("Programs: ");

  JList extnsList = new JList(new DefaultListModel());

  JScrollPane extnsListScroll = new JScrollPane(extnsList);

  JButton newExtnButton = new JButton();

  JButton deleteExtnButton = new JButton();

  JPanel extensionButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

  JPanel extensionPanel = new JPanel(new BorderLayout());

  TitledBorder extensionTitle = new TitledBorder("File Types: ");

  public void removeJmDataListener(JmDataListener jmdatalistener) {
    if (isListener(jmdatalistener)) {
      listeners.remove(jmdatalistener);
      listeners.trimToSize();
    }
  } // removeJmDataListener

  /**
   * Adding a listener that is already registered does nothing, so each listener is called once per
   * fire.
   */
  public void addJmDataListener(JmDataListener jmdatalistener) {
    if (!isListener(jmdatalistener)) {
      listeners.addElement(jmdatalistener);
      listeners.trimToSize();
    }
  } // addJmDataListener

  public boolean isListener(JmDataListener jmdatalistener) {
    return listeners.contains(jmdatalistener);
  } // isListener

  /**
   * Each fire method trims first so that capacity() equals the element count, then calls the
   * listeners in the order they were added.
   */
  public void fireUiDataGet(JmDataEvent jmdataevent) {
    listeners.trimToSize();
    for (int i = 0; i < listeners.capacity(); i++)
      ((JmDataListener) listeners.elementAt(i)).uiDataGet(jmdataevent);
  } // fireUiDataGet

  public void fireUiDataSet(JmDataEvent jmdataevent) {
    listeners.trimToSize();
    for (int i = 0; i < listeners.capacity(); i++)
      ((JmDataListener) listeners.elementAt(i)).uiDataSet(jmdataevent);
  } // fireUiDataSet

  public void fireUiDataError(JmDataEvent jmdataevent) {
    listeners.trimToSize();
    for (int i = 0; i < listeners.capacity(); i++)
      ((JmDataListener) listeners.elementAt(i)).uiDataError(jmdataevent);
  } // fireUiDataError

  public void fireUiDataUpdate(JmDataEvent jmdataevent) {
    listeners.trimToSize();
    for (int i = 0; i < listeners.capacity(); i++)
      ((JmDataListener) listeners.elementAt(i)).uiDataUpdate(jmdataevent);
  } // fireUiDataUpdate

  public JmPanel getVisualPlugin() {
    return this;
  } // getVisualPlugin

  /**
   * Clears the entries of the previous table before replacing it, which also empties that table
   * for anyone else holding it; passing the table already held clears it too. The program list is
   * then reloaded from the stored attributes.
   */
  public void setSharedData(TypedHashtable typedhashtable) {
    if (data != null)
      data.clear();
    data = typedhashtable;
    initEditorsList();
  } // setSharedData

  public TypedHashtable getSharedData() {
    return data;
  } // getSharedData

  /**
   * Reads editor.count (0 when absent) and each editor.i.path and editor.i.types. Every slot goes
   * into edsToExtns, but only non-empty paths reach the list, e.g. a count of 3 with editor.1.path
   * blank shows two programs.
   */
  private void initEditorsList() {
    int cnt = Lib.getUserAttributeInt(fileName, "editor.count", 0);

    String pth;
    String types;
    Vector retVal2 = new Vector(cnt);
    int i = 0;
    if (cnt > 0) {
      for (i = 0; i < cnt; i++) {
        pth = Lib.getUserAttributeString(fileName, "editor." + i + ".path", "");
        types = Lib.getUserAttributeString(fileName, "editor." + i + ".types", "");
        edsToExtns.put(pth, types);
        if (pth.equals("") == false)
          retVal2.add(pth);
      }
    }
    retVal2.trimToSize();

    Lib.updateListContents(editorsList, retVal2);
  }

  /**
   * A failure in jbInit is printed and leaves a partly built panel rather than being thrown to the
   * caller.
   */
  public FileExtentionAssociator() {
    try {
      jbInit();
      setTabLabel("Association");
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Enables deleting and adding extensions only when exactly one program is selected, then shows
   * that program's extensions. With no selection the lookup key becomes the text "null".
   */
  void editorsList_valueChanged(ListSelectionEvent e) {
    deletEditorButton.setEnabled(editorsList.getSelectedValues().length == 1);
    newExtnButton.setEnabled(editorsList.getSelectedValues().length == 1);
    Object o = edsToExtns.get(editorsList.getSelectedValue() + "");
    Lib.updateListContents(extnsList, Lib.tokenizeCsv(o == null ? "" : o + ""));
  }

  void extnsList_valueChanged(ListSelectionEvent e) {
    deleteExtnButton.setEnabled(extnsList.getSelectedValues().length > 0);
  }

  /**
   * A single click reloads the extension list from edsToExtns even when the selection did not
   * change, which the selection listener alone would not react to.
   */
  void editorsList_mouseClicked(MouseEvent e) {
    if (e.getClickCount() == 1) {
      String val = editorsList.getSelectedValue() + "";
      System.out.println(" eds mouse " + val);
      Object o = edsToExtns.get(val);
      if (o == null)
        o = "";
      Lib.updateListContents(extnsList, Lib.tokenizeCsv(o + ""));
    }
  }

  void extnsList_mouseClicked(MouseEvent e) {
  }

  /**
   * Closing goes through ConfigurationContext; the edit handlers have already saved each change,
   * so nothing is written here.
   */
  void okButton_actionPerformed(ActionEvent e) {
    ConfigurationContext.panelDisposeParent(this);
  }

  /**
   * Adds the absolute path of the chosen file as a program with no extensions; a path already
   * present is ignored.
   */
  void newEditorButton_actionPerformed(ActionEvent e) {
    File f = EditableFileTypeFilter.showFileDialog("Open File");

    if (f != null) {
      String val = f.getAbsolutePath();
      if (!edsToExtns.containsKey(val)) {
        // The map entry is made before selecting, so the selection listener finds an empty string
        // and shows no extensions.
        edsToExtns.put(val, "");
        ((DefaultListModel) editorsList.getModel()).addElement(val);
        editorsList.setSelectedValue(val, true);
        ((DefaultListModel) extnsList.getModel()).removeAllElements();
        saveCurrentEditor();
      }
    }
  }

  /**
   * Asks about each selected program. A confirmed one has its stored slot blanked, is removed from
   * the map and the list, and its extension list is cleared. saveCurrentEditor runs after every
   * prompt, confirmed or not, rewriting editor.count and the slots from the remaining list.
   */
  void deletEditorButton_actionPerformed(ActionEvent e) {

    Object vals[] = editorsList.getSelectedValues();

    for (int i = 0; i < vals.length; i++) {
      if (ShowDialog.askYesNo(null, "Confirmation Required", "Remove reference to " + vals[i])) {
        edsToExtns.remove(vals[i]);
        // The position is read before removeElement, so the blanked slot is the program's place in
        // the list before removal.
        int pos = ((DefaultListModel) editorsList.getModel()).indexOf(vals[i]);
        Lib.setPersonalAttributeString(fileName, "editor." + pos + ".path", "");
        Lib.setPersonalAttributeString(fileName, "editor." + pos + ".types", "");
        ((DefaultListModel) editorsList.getModel()).removeElement(vals[i]);
        ((DefaultListModel) extnsList.getModel()).removeAllElements();
      }
      saveCurrentEditor();
    }
  }

  public void uiDataGet(JmDataEvent e) {
  }

  /**
   * Merges the extensions in the event's Elements value into the shown list and, when a program is
   * selected, stores and saves the result. E.g. with [.txt] shown, Elements ".log,.txt" adds only
   * .log, and the joined result is ".txt , .log".
   */
  public void uiDataSet(JmDataEvent e) {
    TypedHashtable t = e.getSharedData();
    String context = (String) t.get("Context");
    String types = (String) t.get("Elements");
    System.out.println(" types " + types);
    if (context == null)
      context = "File Extentions";

    // A missing Elements value becomes a single space, which is then added as one entry if it is
    // not already shown.
    if (types == null)
      types = " ";
    
    String vals[] = null;
    
    DefaultListModel cur = (DefaultListModel) extnsList.getModel();
    Object val;

    // Only text containing a comma is tokenized; any other text is taken whole as a single,
    // untrimmed entry.
    if (types.indexOf(",") > -1)
      vals = Lib.tokenizeCsv(types);
    else {
      vals = new String[1];
      vals[0] = types;
    }

    // Candidates are checked against the shown list only, not against each other.
    Vector adds = new Vector();
    for (int i = 0; i < vals.length; i++) {
      val = vals[i];
      if (!cur.contains(val)) {
        adds.addElement(val);
      }
    }

    adds.trimToSize();
    for (int i = 0; i < adds.capacity(); i++) {
      cur.addElement(adds.elementAt(i));
    }

    // Joined with " , " for the shared table, unlike the plain comma that saveCurrentEditor
    // writes.
    String result = "";

    if (cur.size() != 0)
      for (int i = 0; i <= cur.size() - 1; i++) {
        if (i == 0) {
          result = (String) cur.elementAt(i);
        } else {
          result = result + " , " + cur.elementAt(i);
        }
      }

    // Without a selected program the merged entries stay on screen, but nothing is stored or
    // saved.
    if (editorsList.getSelectedValue() != null) {
      String val2 = (String) editorsList.getSelectedValue();
      data.put(val2, result);
      saveCurrentEditor();
      // The program list is rebuilt from the attributes, and the same program is then selected
      // again.
      initEditorsList();
      
      editorsList.setSelectedValue(val2, true);
    }
  }

  public void uiDataError(JmDataEvent e) {
  }

  public void uiDataUpdate(JmDataEvent e) {
  }

  /**
   * Prompts for a comma list and appends the tokens that are new and not blank. Membership and
   * blankness are tested on the trimmed token, but the untrimmed token is what gets stored. Saving
   * runs even when the prompt is cancelled.
   */
  void newExtnButton_actionPerformed(ActionEvent e) {
    String text = ShowDialog.getInput(null,
      "File Extention",
      "Comma separated list of  . file extentions for editor \n" + editorsList.getSelectedValue());

    if (text != null) {
      DefaultListModel cur = (DefaultListModel) extnsList.getModel();

      String vals[] = Lib.tokenizeCsv(text);

      String val;

      for (int i = 0; i < vals.length; i++) {
        val = vals[i].trim();
        if (!cur.contains(val)) {
          if (val.length() != 0)
            cur.addElement(vals[i]);
        }
      }
    }

    saveCurrentEditor();
  }

  /**
   * Removes the selected extensions, saves the remaining list of the selected program, then
   * reloads the program list from the stored attributes.
   */
  void deleteExtnButton_actionPerformed(ActionEvent e) {
    Object vals[] = extnsList.getSelectedValues();
    for (int i = 0; i < vals.length; i++) {
      ((DefaultListModel) extnsList.getModel()).removeElement(vals[i]);
    }
    saveCurrentEditor();
    initEditorsList();
  }

  /**
   * Joins the shown extensions with plain commas under the selected program's path, then rewrites
   * editor.count and every editor.i slot from the program list in its current order. E.g. programs
   * [A, B] with A selected and .txt and .md shown write count 2, editor.0.types ".txt,.md", and
   * B's map entry as editor.1.types.
   */
  void saveCurrentEditor() {
    int index = editorsList.getSelectedIndex();
    // With no selection the key becomes the text "null", so the joined extensions are stored under
    // that key and not under any listed program.
    String val = editorsList.getSelectedValue() + "";
    int es = ((DefaultListModel) editorsList.getModel()).getSize();
    int est = ((DefaultListModel) extnsList.getModel()).getSize();
    Object [] exts = ((DefaultListModel) extnsList.getModel()).toArray();

    String types = "";

    for (int i = 0; i < exts.length; i++) {
      if (i > 0)
        types += ",";
      types += exts[i];
    }
    edsToExtns.put(val, types);

    System.out.println("EDITORS " + es);
    Lib.setPersonalAttributeString(fileName, "editor.count", es + "");
    Object [] atts = ((DefaultListModel) editorsList.getModel()).toArray();
    for (int i = 0; i < atts.length; i++) {
      System.out.println("ED " + i + " " + edsToExtns.get(atts[i]));
      Lib.setPersonalAttributeString(fileName, "editor." + i + ".path", atts[i] + "");
      // A program missing from the map is written as the text "null".
      Lib.setPersonalAttributeString(fileName, "editor." + i + ".types", edsToExtns.get(atts[i]) + "");
    }
  }

  /**
   * Stacks the header, the shaded content and the OK button row from top to bottom.
   */
  private void jbInit() throws Exception {

    mainTitleLabel = new JmHeaderPanel("File Viewers",
      "Select the file editors to use for editing and vieweing files. You can associate an editor with specific file extensions.",
      "resources/sbineditor.png");

    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setOpaque(true);
    Dimension dim = mainTitleLabel.getPreferredSize();
    // A preferred width of zero keeps the header's height while stopping its long description from
    // widening the panel's preferred size.
    mainTitleLabel.setPreferredSize(new Dimension(0 , dim.height));

    // The action at button slot 1 closes the panel through okButton_actionPerformed.
    buttonPanel.addActionListener(1, new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });

    // content must exist before it is styled and added below.
    initContent();

    content.setBorder(null);
    content.setOpaque(false);
    contentPanel.setOpaque(false);
    contentPanel.setBorder(BorderFactory.createEtchedBorder());
    contentPanel.setInstalled(false);
    contentPanel.setLayout(new BorderLayout());
    contentPanel.add(content, BorderLayout.CENTER);

    this.setFillDirection(LEFT_RIGHT);
    this.setShaddowColor(SystemColor.controlLtHighlight);
    this.setSolidFill(false);
    this.setRequestFocusEnabled(true);
    this.setLayout(new BorderLayout());
    this.add(mainTitleLabel, BorderLayout.NORTH);
    this.add(contentPanel, BorderLayout.CENTER);
    this.add(buttonPanel, BorderLayout.SOUTH);
  }

  private void initContent() {
    initEditorPanel();
    initExtensionPanel();

    content = new JPanel();
    content.setOpaque(false);
    content.setLayout(new GridBagLayout());
    // Weights of 100 against 0.01 give the program list nearly all of the extra width; the
    // extension panel also fixes its own sizes.
    content.add(editorPanel, new GridBagConstraints(0 , 0 , 1 , 1 , 100.0 , 100.0 , GridBagConstraints.NORTHWEST , GridBagConstraints.BOTH ,
      new Insets(5 , 5 , 10 , 5) , 1 , 1));
    content.add(extensionPanel, new GridBagConstraints(1 , 0 , 1 , 1 , 0.01 , 100.0 , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH ,
      new Insets(5 , 5 , 10 , 5) , 1 , 1));
  }

  private void initEditorPanel() {
    newEditorButton.setOpaque(false);
    newEditorButton.setToolTipText("Add a new editor");
    newEditorButton.setIcon(addImage);
    newEditorButton.setMargin(new Insets(1 , 1 , 1 , 1));
    newEditorButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        newEditorButton_actionPerformed(e);
      }
    });

    deletEditorButton.setEnabled(false);
    deletEditorButton.setOpaque(false);
    deletEditorButton.setToolTipText("Delete the selected editor");
    deletEditorButton.setIcon(delImage);
    deletEditorButton.setMargin(new Insets(1 , 1 , 1 , 1));
    deletEditorButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        deletEditorButton_actionPerformed(e);
      }
    });

    // With single selection, the deletion loop sees at most one program.
    editorsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    editorsList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        editorsList_valueChanged(e);
      }
    });
    editorsList.addMouseListener(new MouseAdapter (){
      public void mouseClicked(MouseEvent e) {
        editorsList_mouseClicked(e);
      }
    });

    editorButtonPanel.setOpaque(false);
    editorButtonPanel.add(newEditorButton, null);
    editorButtonPanel.add(deletEditorButton, null);

    editorPanel.setBorder(editorTitle);
    editorPanel.setOpaque(false);
    editorPanel.add(editorsListScroll, BorderLayout.CENTER);
    editorPanel.add(editorButtonPanel, BorderLayout.SOUTH);
    // temporary wide entry so the preferred size is computed large enough
    DefaultListModel cur = (DefaultListModel) extnsList.getModel();
    cur.add(0 , "mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
    editorPanel.setPreferredSize(editorPanel.getPreferredSize());

    // Returns the extension list to empty after measuring; initExtensionPanel then reuses the same
    // model.
    cur.removeAllElements();
  }

  private void initExtensionPanel() {
    newExtnButton.setEnabled(false);
    newExtnButton.setOpaque(false);
    newExtnButton.setToolTipText("Add a new file extention");
    newExtnButton.setIcon(addImage);
    newExtnButton.setMargin(new Insets(1 , 1 , 1 , 1));
    newExtnButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        newExtnButton_actionPerformed(e);
      }
    });

    deleteExtnButton.setEnabled(false);
    deleteExtnButton.setOpaque(false);
    deleteExtnButton.setToolTipText("Delete the selected file extension");
    deleteExtnButton.setIcon(delImage);
    deleteExtnButton.setMargin(new Insets(1 , 1 , 1 , 1));
    deleteExtnButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        deleteExtnButton_actionPerformed(e);
      }
    });
    extnsList.addMouseListener(new MouseAdapter (){
      public void mouseClicked(MouseEvent e) {
        extnsList_mouseClicked(e);
      }
    });
    extnsList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        extnsList_valueChanged(e);
      }
    });

    extensionButtonPanel.setOpaque(false);
    extensionButtonPanel.add(newExtnButton, null);
    extensionButtonPanel.add(deleteExtnButton, null);

    extensionPanel.setBorder(extensionTitle);
    extensionPanel.setOpaque(false);
    extensionPanel.add(extnsListScroll, BorderLayout.CENTER);
    extensionPanel.add(extensionButtonPanel, BorderLayout.SOUTH);
    // temporary sample entry used to fix the panel size
    DefaultListModel cur = (DefaultListModel) extnsList.getModel();
    cur.add(0 , ".properties");
    extensionPanel.setPreferredSize(extensionPanel.getPreferredSize());
    // Maximum and minimum are set equal to the preferred size measured with the sample entry, so
    // the layout keeps this panel at that size.
    extensionPanel.setMaximumSize(extensionPanel.getPreferredSize());
    extensionPanel.setMinimumSize(extensionPanel.getPreferredSize());

    cur.removeAllElements();
  }

  /**
   * Standalone launch: sets the system look and feel, initializes the context, then shows the
   * visual plugin of the configured file editor provider.
   */
  public static void main(String[] args) throws Exception {
    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    ConfigurationContext.initialize();
    ConfigurationContext.showTheUser(ConfigurationContext.getFileEditorProvider().getVisualPlugin() , "");
  }
}
