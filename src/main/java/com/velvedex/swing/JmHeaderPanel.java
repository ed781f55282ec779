package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.actions.DoF1;
import com.velvedex.centralconfig.services.CreateHelpStub;
import com.velvedex.centralconfig.swing.MainHeaderPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class JmHeaderPanel extends JmShadedPanel {
    /**
     * Name of the main help page; every help link in the post-7.1 mode is opened through it, with
     * the page name passed as the query string.
     */
    static String COREHELP = "netcool_administrator_online_help.htm";
    static String WELCOME_PAGE = "welcome.htm";
    String        customDirName = "personalised";

  /**
   * Used as the background colour when the image is scaled down for the plain header layout.
   */
  Color xparent = new Color(0, 102, 153);
  final ImageIcon frameIcon = IconLib.loadImageIcon("resources/heading_right.gif");
    String htmlLink;
    String documentProtocol = "file://";
    /**
     * Read once, when the class loads, so later changes to omni.home are not seen.
     */
    static String helpRoot=System.getProperty("omni.home");
    String ABOUT = "about_";
    String NEW="New";
    String EDIT ="Edit";

    /**
     * File names are appended to this directly, so any value given to setDocumentRoot must end
     * with a separator.
     */
    String documentRoot = helpRoot+Lib.FS+"help"+Lib.FS+"config"+Lib.FS;
    String fileExtn = ".htm";
    String spaceSubstituteString ="_";

    JLabel       headingText = new JLabel();
    JEditorPane  detailedText = new JEditorPane();

    /**
     * The space image.
     */
    ImageIcon spaceImage = IconLib.loadImageIcon("resources/blank.gif");

    ImageIcon helpImage = IconLib.loadImageIcon("resources/musehelp.gif");
  ImageIcon defaultImage = IconLib.loadImageIcon("resources/default.png");

    /**
     * Turn this on and off to change the default mode of operation.
     */
    boolean showDetailedText = Lib.getUserAttributeStringTruthValue("ui.preferences", "usePaperClips", false);

    /**
     * The img and help label.
     */
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel jLabel1 = new JLabel();

    private String htmlTag;

    private String HTMLFileName = "index.html";

    /**
     * A flag to determine if the window help file has been installed or not.
     */
    private boolean installedWindowHelp = false;

    /**
     * A flag to determine if we have tried to install the window help.
     */
    private boolean triedToInstallWindowHelp = false;

  BorderLayout borderLayout3 = new BorderLayout();

    MainHeaderPanel mhp = new MainHeaderPanel();

  /**
   * Stays null until setDefaultImage is called; getRawImage then returns the current image
   * instead.
   */
  String m_defaultImageName;
  Border border2 = BorderFactory.createLineBorder(Color.white, 1);

  /**
     * Sets the heading and details text into the corresponding labels.
     *
     * @param heading This is was appears on the left of the header.
     * @param detailed This is what appears underneath the header text.
     * @param imageName The name of the image to show, ignored if empty.
     */
    public JmHeaderPanel(String heading, String detailed, String imageName) {
        // Always the plain header layout; use the four-argument constructor for the detailed
        // layout.
        this(false);
        setDetails(heading, detailed, imageName);

    }

    /**
     * Creates a header panel, optionally with the detailed text layout.
     *
     * @param heading This is was appears on the left of the header.
     * @param detailed This is what appears underneath the header text.
     * @param imageName The name of the image to show, ignored if empty.
     */
    public JmHeaderPanel(String heading, String detailed, String imageName, boolean showPaperClip) {
        this(showPaperClip);
        setDetails(heading, detailed, imageName);

    }

    private void setDetails(String heading, String detailed, String imageName) {
        setHeadingText(heading);
        setDetailedText(detailed);
        // A null image name throws here. An empty one leaves the image unchanged.
        if (imageName.length() > 0)
            setDefaultImage(imageName);
    }

    /*
     * The height is capped at 54.
     */
    public void setSize(Dimension d) {
        // Goes through the int version so the height cap applies to both forms.
        setSize(d.width, d.height);
    }

    public void setSize(int width, int height) {
        // For example, a request of 400 x 80 becomes 400 x 54.
        if (height > 54)
            height = 54;
        super.setSize(width, height);
    }

    /**
     * Creates a default Heading Panel.
     */
    public JmHeaderPanel() {
        this(false);
    }

    /**
     * It is either or. If you pass true, you turn on the detailed text layout.
     *
     * @param showPaperClip boolean
     */
    public JmHeaderPanel(boolean showPaperClip) {
        try {

            // jbInit2 lays out the detailed text, jbInit the plain header

            showDetailedText = showPaperClip;
            if (showDetailedText)
                jbInit2();
            else
                jbInit();
        }
        catch (Exception e) {
            // A failed layout is only printed, so the panel is still built but may be partly set
            // up.
            e.printStackTrace();
        }
    }

    /**
     * Sets up where the detailed text comes from. It can either be inline or
     * from a URL page.
     *
     * @param htmlLink
     */
    public void setHTMLFile(String htmlLink) {
        this.htmlLink = htmlLink;
        try {
            detailedText.setPage(htmlLink);
        }
        catch (IOException ex) {
            // The link is kept even when loading fails, and the pane shows it with a "not found"
            // note.
            detailedText.setText(htmlLink + "  Page not found");
            return;
        }
    }

    /**
     * Shows or hides the help icon. When hidden and the "debug.generate.help"
     * property is ON, a help stub is generated for the heading.
     *
     * @param visible boolean
     */
    public void showHelpIcon(boolean visible) {
        jLabel1.setVisible(visible);
        if (!visible) {
            // If the property is missing it counts as an empty string and is treated as off. The
            // check ignores case.
            if (System.getProperties().getProperty("debug.generate.help", "").equalsIgnoreCase("ON")) {
                mkHelpFile(headingText.getText().trim());
            }

        }
    }

    void mkHelpFile(String name) {
        TypedHashtable th = new TypedHashtable();
        th.put("simpleDescription", name);
        // For example, "User Groups" becomes "user_groups".
        th.put("className", name.replace(' ', '_').toLowerCase());
        (new CreateHelpStub()).run(th);
    }

    private void jbInit() throws Exception {
        headingText.setText("Change me");
        headingText.setVerticalTextPosition(SwingConstants.CENTER);
        headingText.setBackground(SystemColor.control);

        headingText.setFont(new java.awt.Font("Dialog", Font.PLAIN, 16));
        headingText.setHorizontalAlignment(SwingConstants.LEFT);
        headingText.setHorizontalTextPosition(SwingConstants.TRAILING);
        headingText.setIconTextGap(0);
        setLayout(borderLayout3);
        detailedText.setEnabled(false);

        detailedText.setForeground(new Color(49, 106, 195));

        detailedText.setBorder(null);
        detailedText.setMinimumSize(new Dimension(2, 17));
        detailedText.setOpaque(false);
        detailedText.setRequestFocusEnabled(false);
        detailedText.setDisabledTextColor(Color.black);
        detailedText.setEditable(false);
        detailedText.setMargin(new Insets(1, 1, 1, 1));
        detailedText.setText("Change me");

        this.setBorder(border2);
        // The plain layout is 30 high and the detailed one 80, both under the 54 cap in setSize.
        this.setMaximumSize(new Dimension(32767, 30));
        this.setMinimumSize(new Dimension(300, 30));
        this.setOpaque(false);
        this.setPreferredSize(new Dimension(60, 30));
        this.setRequestFocusEnabled(true);
        this.setLeftColor(Color.white);
        this.setRightColor(Color.white);
        this.setShaded(true);
        this.setSolidFill(false);
        this.setBackground(Color.white);
        this.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                this_componentResized(e);
            }
        });
        jPanel1.setLayout(borderLayout1);
        jLabel1.setBackground(new Color(68, 119, 187));
        jLabel1.setPreferredSize(new Dimension(22, 22));
        jLabel1.setToolTipText("Get Online Help");
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel1.setIcon(helpImage);
        jLabel1.setText("");
        jLabel1.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                jLabel1_componentShown(e);
            }
        });
        // The tooltip is rebuilt on every mouse entry, so it follows later heading changes.
        jLabel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                jLabel1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                jLabel1_mouseEntered(e);
            }

            public void mouseExited(MouseEvent e) {
                jLabel1.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }

            public void mousePressed(MouseEvent e) {
                jLabel1_mousePressed(e);
            }
        });
        mhp.setBackground(new Color(68, 119, 187));
        jPanel1.setBackground(new Color(68, 119, 187));
        jPanel1.setOpaque(false);
        jPanel1.add(headingText, BorderLayout.CENTER);
        jPanel1.add(jLabel1, BorderLayout.EAST);

        this.add(mhp, BorderLayout.CENTER);

        detailedText.setVisible(showDetailedText);

        // The heading and help icon sit inside mhp's holding panel, and mhp fills the centre of
        // this panel.
        mhp.getHoldingPanel().add(jPanel1, BorderLayout.CENTER);

    }

    private void jbInit2() throws Exception {
        headingText.setText("Change me");

        headingText.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));

        detailedText.setEnabled(false);
        detailedText.setForeground(new Color(49, 106, 195));
        detailedText.setBorder(null);
        detailedText.setMinimumSize(new Dimension(2, 17));
        detailedText.setOpaque(false);
        detailedText.setRequestFocusEnabled(false);
        detailedText.setDisabledTextColor(Color.black);
        detailedText.setEditable(false);
        detailedText.setMargin(new Insets(1, 1, 1, 1));
        detailedText.setText("Change me");

        this.setMaximumSize(new Dimension(32767, 80));
        this.setMinimumSize(new Dimension(200, 80));
        this.setPreferredSize(new Dimension(200, 80));
        this.setRequestFocusEnabled(true);

        this.setRightColor(Color.white);
        this.setBackground(Color.white);

        this.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                this_componentResized(e);
            }
        });

        // Detailed text goes in row 0 of column 0... row 1, with the heading above it in row 0.
        this.add(detailedText, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 7, 3, 0), 361, 76));
        this.add(headingText, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 1, 0, 56), 249, -1));

    }

    /**
     * Will return what ever is currently being shown.
     * @return ImageIcon
     */
    public ImageIcon getCurrentImage() {
        return mhp.getImage();
    }

    /**
     * Returns the unscaled default image, or the current image if no default
     * image name has been set.
     * @return ImageIcon
     */
    public ImageIcon getRawImage() {
      if(m_defaultImageName==null)
        return getCurrentImage();
      // Always unscaled, even in the plain layout where the shown image is 20 x 20.
      return IconLib.getImageIcon(m_defaultImageName);
    }

    /**
     * Sets the default image that is to be associated with this header panel.
     *
     * @param imageName String
     */
    public void setDefaultImage(String imageName) {
        try {
          // The name is recorded before loading, so it is kept even if loading fails below.
          m_defaultImageName = imageName;
          if(showDetailedText)
            mhp.setImage(IconLib.getImageIcon(imageName));
          else
            mhp.setImage(IconLib.createScaledImageIcon(IconLib.getImageIcon(imageName), 20,20,xparent));


        }
          /**
           * If an exception occures, there is a problem with icon name provided.
           */
            catch (Exception ex) {
            // Any failure to load or scale the named image shows the default image instead.
            mhp.setImage(defaultImage);
        }
    }

    /**
     * Sets the detailed text.
     *
     * @param text
     */
    public void setDetailedText(String text) {
        detailedText.setText(text);
    }

    /**
     * Sets the heading text and updates the help icon accordingly.
     *
     * @param text
     */
    public void setHeadingText(String text) {
        headingText.setText(text);
        // After 7.1 the help icon is always shown without checking for a file. Before that, it is
        // shown only if a matching document is found.
        if (ConfigurationContext.isPost71()) {
            jLabel1.setVisible(true);
            this.setInstalled(true);
        } else {
            installWindowHelp();
        }

    }

    public String getHeadingText() {
        return headingText.getText();
    }

    void this_componentResized(ComponentEvent e) {



    }

    /**
     * This is either file or http
     *
     * @param documentProtocol String
     */
    public void setDocumentProtocol(String documentProtocol) {

        this.documentProtocol = documentProtocol;

    }

    /**
     * This is the root used to locate the html files. If using the http protocol
     * then this is the hostname:port, eg: <br>
     * localhost:8888 or host_name:8888
     *
     * @param documentRoot String
     */
    public void setDocumentRoot(String documentRoot) {

        this.documentRoot = documentRoot;

    }

    public String getDocumentProtocol() {
        return documentProtocol;
    }

    public String getDocumentRoot() {

        return documentRoot;
    }

    public void setHtmlLink(String htmlLink) {
        this.htmlLink = htmlLink;
    }

    public String getHtmlLink() {
        return htmlLink;
    }

    /**
     * This controls the tool tip text associated with the image.
     *
     * @param evt MouseEvent
     */
    void jLabel1_mouseEntered(MouseEvent evt) {

        String titleText = headingText.getText();
        String helpText;
        // With an empty heading the tooltip comes from the HTML file name. For example,
        // "index.html" gives "See Online Help for Index.". Other names are used as they are, and a
        // blank name gives an empty tooltip.
        if (titleText.trim().length() < 1) {
            helpText = getHTMLFileName();
            if (helpText.trim().length() > 0)

                if(helpText.endsWith(".html")){

                    String filten;
                    helpText =  "See Online Help for " +

                            helpText.substring(0,1).toUpperCase()+(filten=helpText.substring(1, helpText.length()-4));
                }else
                  helpText = "See Online Help for " + helpText;
            else
                helpText = "";


        } else
            helpText = "See Online Help for " + titleText;
        jLabel1.setToolTipText(helpText);
    }

    /**
     * Shows the help icon if a matching help document exists, otherwise
     * hides it.
     */
    void installWindowHelp() {

        String helpLinkString = getHelpLinkString();
        // Tries three places in turn: the root, then the personalised folder, then the root with
        // the about_ prefix.
        if (Lib.fileExists(documentRoot +  helpLinkString)) {
            jLabel1.setVisible(true);
            setInstalled(true);

        } else if (Lib.fileExists(documentRoot + customDirName  + Lib.FS + helpLinkString)) {
            jLabel1.setVisible(true);
            setInstalled(true);

        } else if (Lib.fileExists(documentRoot + ABOUT + helpLinkString)) {
            jLabel1.setVisible(true);
            setInstalled(true);
        } else {
            // Also creates a help stub when debug.generate.help is on.
            showHelpIcon(false);
            setInstalled(false);
        }

    }

    protected String getHelpLinkString() {
      // strip the spaces out of this.
      String helpLinkString = headingText.getText().trim().replaceAll(" ", spaceSubstituteString).replaceAll(",", "");
      try{

        // Only one prefix is handled, and New is checked first.
        if(helpLinkString.startsWith(NEW)){
          helpLinkString=Lib.allBut(helpLinkString, NEW);
        }else {
          if(helpLinkString.startsWith(EDIT)){
            helpLinkString=Lib.allBut(helpLinkString, EDIT);
          }
        }

        // An empty name, or any exception, falls back to welcome.htm.
        if(helpLinkString.length()<1){
          helpLinkString= WELCOME_PAGE;
        }else{

          String hname;
          hname =  helpLinkString.toLowerCase();
          helpLinkString = hname + fileExtn;
      }
      }catch(Exception E){
        helpLinkString = WELCOME_PAGE;
       }
       if (ConfigurationContext.isPost71()) {
         // Turns ".htm" into ".html", for example "tool_menus.html". This also applies to the
         // welcome.htm fallback.
         helpLinkString +="l";
       }
      return helpLinkString;

    }

    public void showOnLineHelp(){

      if (ConfigurationContext.isPost71()) {
        DoF1.showBrowserHTML(documentProtocol + documentRoot + COREHELP + "?" + getHelpLinkString());
      } else
        _showOnLineHelp();

    }

    void _showOnLineHelp() {

        String helpLinkString = getHelpLinkString();


        String localAbout;
        String localDoc;

        // The lookup order here differs from installWindowHelp: the personalised copy is tried
        // first and opened directly. Standard and about_ pages open through the main help page.
        String localDocPersonalised = documentRoot + customDirName + Lib.FS +helpLinkString;
        localDoc = documentRoot + helpLinkString ;
        localAbout = documentRoot + ABOUT + helpLinkString ;

        if(Lib.fileExists(localDocPersonalised))
            DoF1.showBrowserHTML(documentProtocol + localDocPersonalised);
        else if(Lib.fileExists(localDoc))
          DoF1.showBrowserHTML(documentProtocol + documentRoot+COREHELP + "?"+helpLinkString);
        else if(Lib.fileExists(localAbout))
          DoF1.showBrowserHTML(documentProtocol + documentRoot+COREHELP + "?" + ABOUT + helpLinkString);
        else{
            // The error names only the standard path. After that, the welcome page is offered
            // through the main help page.
            ShowDialog.showError(null,"Help System", "Can not find help document\n"+
                                 localDoc);
            if (Lib.fileExists(documentRoot + COREHELP)) {
              DoF1.showBrowserHTML(documentProtocol + documentRoot + COREHELP+"?"+WELCOME_PAGE);
            } else {
              ShowDialog.showError(null,"Help System", "Can not find help documents\n"+documentRoot + COREHELP);
            }
        }
    }

    void jLabel1_mousePressed(MouseEvent evt) {
        this.showOnLineHelp();

    }

    /**
     * Only use this when you need to set a specific HTML TAG. eg: "body", "html"
     * @return String
     */
    public String getHtmlTag() {
        return htmlTag;
    }

    /**
     * Only use this when you need to set a specific HTML TAG. eg: "body", "html"
     * @param htmlTag String
     */
    public void setHtmlTag(String htmlTag) {
        this.htmlTag = htmlTag;
    }

    public String getHTMLFileName() {
        return HTMLFileName;
    }

    /**
     * Sets the name of the HTML file associated with this heading. It is used
     * for the help tool tip when the heading text is empty.
     *
     * @param HTMLFileName String
     */
    public void setHTMLFileName(String HTMLFileName) {
        this.HTMLFileName = HTMLFileName;
    }

    public boolean isInstalledWindowHelp() {
        return installedWindowHelp;
    }

    public void setInstalledWindowHelp(boolean isInstalledWindowHelp) {
        this.installedWindowHelp = isInstalledWindowHelp;
    }

    public boolean isTriedToInstallWindowHelp() {
        return triedToInstallWindowHelp;
    }

    public void setTriedToInstallWindowHelp(boolean triedToInstallWindowHelp) {
        this.triedToInstallWindowHelp = triedToInstallWindowHelp;
    }

    public void jLabel1_componentShown(ComponentEvent e) {


    }

    public void this_componentShown(ComponentEvent e) {
        if(jLabel1.isVisible()==false){

        }
    }
}
