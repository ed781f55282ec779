package com.velvedex.aen;

import com.velvedex.centralconfig.common.ColorItem;
import com.velvedex.centralconfig.common.GroupItem;
import com.velvedex.centralconfig.common.GroupMemberItem;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.MuseResultSet;
import com.velvedex.objectserver.ChannelData;
import com.velvedex.objectserver.ChannelInterestData;
import com.velvedex.objectserver.ChannelInterestSummaryColumnData;
import com.velvedex.objectserver.ChannelInterestSummaryData;
import com.velvedex.objectserver.ClassesData;
import com.velvedex.objectserver.ColourData;
import com.velvedex.objectserver.ColumnMetaItem;
import com.velvedex.objectserver.ConversionsData;
import com.velvedex.objectserver.GroupData;
import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.objectserver.PropertiesData;
import com.velvedex.objectserver.UserData;
import com.velvedex.omnibus.niduc.NIducClient;
import com.velvedex.omnibus.niduc.NIducClientConnMsg;
import com.velvedex.omnibus.niduc.NIducClientConnMsgActCmd;
import com.velvedex.omnibus.niduc.NIducClientConnMsgEvtFT;
import com.velvedex.omnibus.niduc.NIducClientConnMsgGetIduc;
import com.velvedex.omnibus.niduc.NIducClientConnMsgSndMsg;
import com.velvedex.omnibus.niduc.NIducClientIducSet;
import com.velvedex.omnibus.niduc.NIducClientIducSetTbl;
import com.velvedex.omnibus.niduc.NIducException;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * NiducClient
 * 
 * Each object server that users connect to is represented by its own
 * instance of this class, which keeps all the data loaded from that server.
 * 
 */
public class AenIDUCClient extends NIducClient
{

  // ################################################
  static final String COLON = ":";

  // -----
  Connection connection;

  // ------------
  // connection loss.
  boolean connectionLost = false;

  // -------------
  boolean paused = false;

  // --------
  // has this client client been appointed as the active one.
  boolean currentlyActive = false;
 
  // ---------
  // Columns that have conversions.
  private Vector conversions = new Vector(); 
 
  // ----------------------------
  // Now because each client has a differing data set we need in each client
  // Two reasons - one to stored recieved IDUC data after the fact
  // second to send sql cmds to the correct objecrserver.
  private ObjectServerConnect osc = ObjectServerConnect.getManager();
  
  // ------
  // Colours might be different across different object servers.
  ColourData m_colours = null;
  
  // ---
  // Conversion summary table
  ConversionsData m_conversions = null;
  
  // ---
  // Classes
  ClassesData m_classesData = null;
  
  // ---
  // Objectserver recors about the channels availiable
  ChannelData m_channelData = null;
  
  // ---
  // These tables are used to track the column level filter so we can fill in the filter tabs.
  // for each channel.
  ChannelInterestData m_channelInterestData = null;
  
  // ---
  // Container of channel interest summary data.
  ChannelInterestSummaryData m_channelInterestSummaryData = null;
  
  // ---
  // Know what filter columns are selected.
  ChannelInterestSummaryColumnData m_columnData = null;
  
  // ---
  // User data for security login.
  UserData m_userData = null;
  
  // ---
  // Group data for security login.
  GroupData m_groupData = null;
  // ---
  // Container summary of osproperties and other unique informnation
  PropertiesData m_propsData = null;
  

  // ---------------------------------------
  // Progress threads.
  AenProgressThread progressThread = null;
  AenProgressThread pausedThread = new AenProgressThread();

  // UTC Information keeper
  AenUTCKeeper utcKeeper = new AenUTCKeeper();


  // ############################
  // Static data of conversions
  // This is the list passed from the notification server
  // that allows the conversion of some data.
  Hashtable m_classConversionsTable = new Hashtable();

  BasicOS m_objectServer;
  
  // -------------
  // Colours used
  Hashtable m_colorTab = new Hashtable();
  
  
  
  // --------------------------------------
  // This defines the signature that indicates an GUID is in the command
  // remaining lines are interpretted as being real characters.
  static String sUUID = "<_UUID_>";
  static String eUUID = "<_e_>";
  
  // ---------------
  // signatures for more info
  static String NSM = "<html><b>Message from Notification Server:\n";
  static String PID = "<html><b>Netcool Notifier </b>";
  // ------------------
  // This si where UUIDS are stored so that duplication of messages does not occur.
  private Hashtable UUIDS = new Hashtable();

  // #####################################
  // Many Scripts use IDUC tables, this test is done to see if the
  // objectserver supports the use of these tables.
  boolean iducTablesPresent = false;


  // -------------------------------------------------------------- 
  // Connection used for SQL work against this objectserver.

  Connection dbConn = null;



  boolean connectedState = false;


  static boolean DEBUG = false;

  private Color[] colorForSeverity;
  // #####################################################################################
  private boolean IDUCSubsystemTest()
  {
    boolean subsystemPresent = false;
    try
    {
      // -----------------------------------------------------------------------------
      // Check the main iduc tables exist and the catalog table (1st portion of IDUC.
      subsystemPresent = (m_objectServer.getMetaData().doesTableExist("iduc_system", "channel") && m_objectServer.getMetaData().doesTableExist("iduc_system", "channel_interest") && m_objectServer.getMetaData().doesTableExist("iduc_system", "channel_summary") && m_objectServer.getMetaData().doesTableExist("iduc_system", "channel_summary_cols") && m_objectServer.getMetaData().doesTableExist("catalog", "channel_stats"));
    }
    catch (Exception ex)
    {
    }



    iducTablesPresent = subsystemPresent;
    return subsystemPresent;
  }


  public void setConnectionState(boolean s)
  {
    connectedState = s;
  }

  public boolean getConnectedState()
  {
    return connectedState;
  }

  /**
   * Disconnect from the object server
   */

  public boolean disconnect()
  {
    // The watcher is flagged before anything is closed, so it sees this disconnect as a manual
    // one.
    if (watcher != null) {
        watcher.setManuallyDisconnected(true);
    }
      
    pausedThread.setState(false);

    try
    {
      AenApplicationContext.getContext().objectServerDisconnect(get_host(), get_port(), get_uname(), get_pwd(), is_ssl());
      return close();
    }
    catch (Exception ex)
    {
      return false;
    }

  }

  /**
   * This method  disconnects AEN from the objectserver in manner that preserves
   * the client-server protocol.
   */
  public boolean close()
  {
    
    try
    {
        // deconstruct runs first and the connection is closed afterwards. Any exception, including
        // a client that was never connected, makes this return false.
        this.deconstruct();
        
        ObjectServerConnect osc = this.osc;
        osc.getManager().closeConnection(m_objectServer.getHost().getName(), m_objectServer.getPort() + "", m_objectServer.getLoginUserName(), m_objectServer.getLoginPassword());
    }
    catch (Exception e)
    {
        return false;
    }
    
    return true;
  }

  /**
   * Set the databases here.
   */
  public Connection objectServerSQLConnect(String host, String port, String uname, String pwd, boolean issl)
  {

    try
    {
      // The method returns null when the Sybase JDBC driver class cannot be loaded.
      Class.forName("com.sybase.jdbc2.jdbc.SybDriver");

    }
    catch (Exception e)
    {
      System.err.println("Error: Failed to load sybase connection driver. [" + e.toString() + "]");
      return null;
    }

    
    m_objectServer = new BasicOS();
    
    Properties theProperties = new Properties();
    theProperties.put("USER", uname);
    theProperties.put("PASSWORD", pwd);
    theProperties.put("USE_METADATA", "false");
    theProperties.put("LANGUAGE", "");
    theProperties.put("CHARSET", "utf8");
    theProperties.put("HOSTNAME", Lib.getHostName());
    theProperties.put("JCONNECT_VERSION", "6");

    theProperties.put("APPLICATIONNAME", "e@AEN_CLIENT");

    BasicHost thishost = new BasicHost();
    thishost.setName(host);
    
    m_objectServer.setHost(thishost);
    // A non-numeric port throws a NumberFormatException here, outside any try, so it reaches the
    // caller.
    m_objectServer.setPort(new Integer(port));
    m_objectServer.setLoginUserName(uname);
    m_objectServer.setLoginPassword(pwd);


    ObjectServerConnect osc = this.osc;
    dbConn = osc.getManager().getConnection(m_objectServer.getHost().getName(), m_objectServer.getPort() + "", m_objectServer.getLoginUserName(), m_objectServer.getLoginPassword(), theProperties);

    if (dbConn == null)
    {
        return null;
    }

    m_objectServer.getMetaData();

    try
    {
      
      // Without the IDUC tables the new connection is closed and null is returned. m_objectServer
      // has already been replaced at this point.
      if (!IDUCSubsystemTest()) {
          AenApplicationContext.showWarning("Connection Error", "Disconnecting: The ObjectServer does not support this application.");
          if (!dbConn.isClosed())
              dbConn.close();
          return null;
      }

      // ------------------------------
      // Create our node for the object server.
      utcKeeper = new AenUTCKeeper();
      utcKeeper.setClient(this);

      // The order matters. The properties are needed by getNameProperty, and the new UTC keeper
      // must exist before installDefaultUTCKeeper fills it. Everything below uses dbConn.
      m_propsData = new PropertiesData(this.osc, dbConn);
      m_objectServer.setName(getNameProperty());

      installDefaultUTCKeeper();
      
      loadConversions();
      loadChannels();
      loadSecurity();
    }
    catch (Exception e)
    {
      AenApplicationContext.logError(AenErrorCodes.IDUC_OS_SQL_CONNECT, e.getMessage());
      return null;
    }
    

    return dbConn;
  }

  public void installKeeperOnTable(String _dbName, String _tableName){

    Vector m_columns = m_objectServer.getMetaData().getCachedColumnsOfType(_dbName, _tableName, MetaData.COLUMN_DATA_TYPE_UTC);

    for (int i = 0; i < m_columns.size(); i++){
      ColumnMetaItem cm = (ColumnMetaItem)m_columns.elementAt(i);

      utcKeeper.storeUTC(_dbName, _tableName, cm.getName() );
    }

  }

  /**
   * Make our UTC keeper track the UTC columns on the alerts.status table.
   */

    void installDefaultUTCKeeper(){
        // The keeper is cleared first so columns dropped from the catalog are no longer tracked.
        // This also runs when catalog.columns changes.
        utcKeeper.clear();

        String dbName = "alerts";
        String tableName = "status";

        
        installKeeperOnTable(dbName, tableName);

    }


    /**
     * static data surrounding the sever
     */

    void loadConversions() throws Exception
    {
    	
        m_conversions = new ConversionsData(osc, dbConn);
        String[] convs = m_objectServer.getMetaData().getCachedConversionColumns();
        
        // The list is rebuilt from scratch on each load.
        conversions.clear();
        for (int i = 0; i < convs.length; i++)
        {
            conversions.addElement(convs[i]);
        }
        conversions.trimToSize();

        m_classesData = new ClassesData(osc, dbConn);
        m_colours = new ColourData(osc, dbConn);
        installColors();

        ResultSet classRS = m_classesData.getAllClasses();

        while((classRS != null) && classRS.next())
        {
            // The table is not cleared before it is refilled, so class values that have been
            // removed stay mapped until deconstruct.
            m_classConversionsTable.put(new Integer(classRS.getInt("Value")), classRS.getString("Conversion"));
        }
    }

    
    
    
  /*
   * load the channel information given that we have a valid dbConn
   */

    void loadChannels() throws Exception
    {
        m_channelData = new ChannelData(osc, dbConn);
        m_channelInterestSummaryData = new ChannelInterestSummaryData(osc, dbConn);
        m_columnData = new ChannelInterestSummaryColumnData(osc, dbConn);
        m_channelInterestData = new ChannelInterestData(osc, dbConn);
    }

    /**
     * Load up user security information which defines what your account on the
     * objectserver gives you access to.
     */
    void loadSecurity() throws Exception
    {
        m_userData = new UserData(osc, dbConn);
        m_groupData = new GroupData(osc, dbConn);
    }

    public Color getColorForSeverity(int severity)
    {
        if (m_colours == null) {
            return null;
        }
        
        // Only unacknowledged colours are returned, for example severity 4 looks up "4uck". The
        // result is null when colours were never loaded or the severity has no row.
        return (Color)m_colorTab.get(severity + "uck"); 
    }

    /**
  * fills the table of colors indicating each severity level
  */
    private void installColors()
    {
    	
        // Any failure is swallowed, which can leave the colour table partly filled.
        try {
          ResultSet rs = m_colours.getAllColours();
          ColorItem colorTemp;
          Vector vc = new Vector();
    
          // The result set is rewound to the start, which requires it to be scrollable.
          rs.beforeFirst();
    
          while(rs.next()) {
            int[] colorMeta =
                new int[] { rs.getInt("AckedRed"), rs.getInt("AckedGreen"),
                rs.getInt("AckedBlue"), rs.getInt("UnackedRed"),
                rs.getInt("UnackedGreen"), rs.getInt("UnackedBlue") };
            colorTemp =
                new ColorItem(rs.getInt("Severity"), colorMeta);
    
            vc.add(colorTemp);
          }
    
          for (int i = 0; i < vc.size(); i++) {
            colorTemp = (ColorItem) vc.elementAt(i);
              // Keys combine the severity and a suffix, for example severity 3 gives "3ack" and
              // "3uck". The table is not cleared first, so a reload overwrites existing severities
              // but keeps ones no longer returned.
              m_colorTab.put(colorTemp.getIndex() + "ack", colorTemp.getAcknowledgeColor());
              m_colorTab.put(colorTemp.getIndex() + "uck", colorTemp.getUnacknowledgeColor());
          }

          }
          catch (Exception ce)
          {
          }
    }


    
    /**
     * Get the conversion for this column/value pair.
     */
    public String getConversionFor(String columnName, int i)
    {
        try
        {
          return m_objectServer.getMetaData().getCachedConversion(columnName, i).getConvertedValue();
        }
        catch(Exception e)
        {
          // For example, 7 becomes "7(Conversion Unknown)".
          return (i + "" + "(Conversion Unknown)");
        }
    }

    public String getClassForInt(int i)
    {
        // An int with no entry gives the same text as getConversionFor, for example
        // "7(Conversion Unknown)".
        Object className = m_classConversionsTable.get(new Integer(i));
        return className == null ? (i + "" + "(Conversion Unknown)") : className.toString();
    }


    String _osname, _host, _port, _uname, _pwd;
    boolean _ssl;

  public AenIDUCClient(String osname, String host, String port, String uname, String pwd, boolean ssl) throws NIducException
  {
    super(21);
    


    // Facilitate reconnection.
    _osname = osname;
    _host = host;
    _port = port;
    _uname = uname;
    _pwd = pwd;
    _ssl = ssl;

    // watch the connection.
    watcher = new AenIDUCConnectionWatch(this);
    
    int pTimeOut = AenApplicationContext.getContext().APPLICATION_PROPERTIES.getIntegerValue("system.predictive.poll.timeout");
    watcher.setTimerWindow(pTimeOut);
    
  }

  public boolean reConnect()
  {
    // Paused channels are cleared before reconnecting, so pause state does not survive a
    // reconnection.
    unpauseAllChannels();
    try {
        connection = objectServerSQLConnect(_host, _port, _uname, _pwd, _ssl);
        connEstablish(connection);
    } catch (Exception ce)
    {
    	AenApplicationContext.logError(AenErrorCodes.IDUC_CONNECT, ce.getMessage());
        return false;
    }

    return true;
  }



  public boolean connect()
  {
    try {
        connection = objectServerSQLConnect(_host, _port, _uname, _pwd, _ssl);
        connEstablish(connection);
    } catch (Exception ce)
    {
    	AenApplicationContext.logError(AenErrorCodes.IDUC_CONNECT, ce.getMessage());
        return false;
    }
      
      return true;
  }

  boolean channelsChanged = false;
  boolean securityChanged = false;
  boolean conversionsChanged = false;
  boolean columnsChanged = false;
  boolean processingIDUCChanges = false;

    public boolean isProcessingIDUC()
  {
      return processingIDUCChanges;
    }
 
    public void setProcessingIDUC(boolean e)
    {
      this.processingIDUCChanges = e;
    }

    public void refreshChannelInfo() throws Exception
    {
    	// The flag is cleared so a pending resync does not reload the channels a second time.
    	setChannelsChanged(false);

    	reloadChannels();
    }
    
    public void setChannelsChanged(boolean d)
    {
      this.channelsChanged = d;
    }

    public void reloadChannels() throws Exception
    {
        loadChannels();
        AenApplicationContext.getFilterManager().getChannels();
        AenApplicationContext.doRefresh();
    }

    
    /**
     * sync up the data in the client if the server information has changed.
     */
    public void resyncData() throws Exception
    {
    	
        // This guard stops reentrant resyncs. Each flag is cleared before its reload, so a change
        // that arrives during the reload sets the flag again and is handled on the next call. If
        // any reload throws, processingIDUCChanges is still cleared so later calls run again.
        if (processingIDUCChanges)
          return;

        processingIDUCChanges = true;

        try {
        if (channelsChanged)
        {
            channelsChanged = false;
            reloadChannels();

        }

        if (securityChanged)
        {
            securityChanged = false;
            loadSecurity();
            
            // A security change also refreshes the channel filters and the display.
            AenApplicationContext.getFilterManager().getChannels();
            AenApplicationContext.doRefresh();
        }

        if (conversionsChanged)
        {
            conversionsChanged = false;
            loadConversions();
        }

        if (columnsChanged)
        {
            columnsChanged = false;
            installDefaultUTCKeeper();
        }
        } finally {
        processingIDUCChanges = false;
        }
    }

    /**
     * Register call-backs on a connection.
     */
    public void connEstablish(Connection conn) throws NIducException
    {
      super.connEstablish(conn);

      // This registers on the connection held by the field, not on the argument. connect and
      // reConnect store the field before calling, so the two are the same there. The table list
      // must match the one unregistered in connShutdown.
      conn = getConnection();
      String ts_conv;
      // alerts conversions
      ts_conv = "alerts.conversions";
      osTableUpdatesRegister(conn, ts_conv);
  
      ts_conv = "security.group_members";
      osTableUpdatesRegister(conn, ts_conv);
      
      ts_conv = "security.groups";
      osTableUpdatesRegister(conn, ts_conv);
      
      // iduc channels
      ts_conv = "iduc_system.channel";
      osTableUpdatesRegister(conn, ts_conv);
  
      // iduc channels summary interests
      ts_conv = "iduc_system.channel_interest";
      osTableUpdatesRegister(conn, ts_conv);
  
      ts_conv = "iduc_system.channel_summary";
      osTableUpdatesRegister(conn, ts_conv);
  
      ts_conv = "iduc_system.channel_summary_cols";
      osTableUpdatesRegister(conn, ts_conv);
  
      // catalog columns
      ts_conv = "catalog.columns";
      osTableUpdatesRegister(conn, ts_conv);


      if (AenApplicationContext.isDebugMode()) {
          System.out.println("\nIDUC Connection: Established:");
          System.out.println("\tIduc Hostname\t: " + getIducHostname());
          System.out.println("\tIduc Port\t: " + getIducPort());
          System.out.println("\tIduc Spid\t: " + getIducSPID());
      }
      
      pausedThread.setState(false);

    }

    
    /**
     * Unregister call-backs and close the connection.
     */
    public void connShutdown() throws NIducException
    {
      pausedThread.setState(false);
      
      try {
          Connection connnection = getConnection();
          if (!connnection.isClosed())
          {
              // This list mirrors the tables registered in connEstablish. Unregistering is skipped
              // when the connection is already closed, and an SQLException abandons the rest of
              // the list.
              osTableUpdatesUnregister(connnection, "alerts.conversions");
              osTableUpdatesUnregister(connnection, "security.group_members");
              osTableUpdatesUnregister(connnection, "security.groups");
              osTableUpdatesUnregister(connnection, "iduc_system.channel");
              osTableUpdatesUnregister(connnection, "iduc_system.channel_interest");
              osTableUpdatesUnregister(connnection, "iduc_system.channel_summary");
              osTableUpdatesUnregister(connnection, "iduc_system.channel_summary_cols");
              osTableUpdatesUnregister(connnection, "catalog.columns");
              connnection.close();
          }
          connnection = null;
      } catch (SQLException d)
      {
      }
      
  
      super.connShutdown();
    }
  
    
    /**
     * Wait for the given number of seconds.
     * @param seconds
     */
    void delay(int seconds) {
        // Each second is slept separately. An interruption only cuts short the current second,
        // because the exception is swallowed and the loop goes on.
        for (int i=0; i < seconds; i++) {
          Thread.yield();
          try {Thread.sleep(1000);} catch (Exception e) {}
        }
    }

    
    /**
     * This method shuts down AEN
     */
    private void doShutdown(String text) {
        String _xyz = "";
        
        // The detail runs from the first space to the end and keeps that space. For example,
        // "ServerCommand:Shutdown now" gives " now", and text with no space gives "".
        if(text.indexOf(" ") > -1) {
            _xyz = text.substring(text.indexOf(" "), text.length());
        }
        
        AenApplicationContext.showInformation("Netcool/OMNIbus ", AenIDUCClient.PID
                + "has been instructed to shutdown.\n"
                + _xyz);
        
        // After the five second pause the terminator starts and the JVM exits, so nothing after
        // this line runs.
        delay(5);
        AenApplicationContext.getContext().startTerminator();
        System.exit(0);
    }
    
    /**
     * This method disconnects AEN leaving is the state it would be in
     * if the primary objectserver went down without e being connected
     * to a backup objectserver.
     */
    private void doDisconnect(String text) {
        String _xyz = "";
        
        if(text.indexOf(" ") > -1) {
            _xyz = text.substring(text.indexOf(" "), text.length());
        }
        
        AenApplicationContext.showInformation("Netcool/OMNIbus ", AenIDUCClient.PID
                + "has been instructed to disconnect.\n"
                + _xyz);
        delay(5);
        AenApplicationContext.getContext().forcedSignOut();
    }
    
    /**
     * This method sets a number of IDUC Channels into a paused state.
     */
    private void doPause(String text)
    {
        String _xyz = "";
        
        if(text.indexOf(" ") > -1) {
            _xyz = text.substring(text.indexOf(" "), text.length());
        }
        
        AenApplicationContext.showInformation("Netcool/OMNIbus ", AenIDUCClient.PID
                + "has been instructed to pause responding to one or more channels.\n"
                + _xyz);
    }
    
    
    /**
     * This method resumes a number of IDUC channels
     */
     private void doResume(String text) {
         String _xyz = "";
        if(text.indexOf(" ") > -1) {
            _xyz = text.substring(text.indexOf(" "), text.length());
        }
        
         AenApplicationContext.showMessage("Netcool/OMNIbus ", AenIDUCClient.PID
                 + "has been instructed to resume responding to one or more channels.\n"
                 + _xyz);
     }
     
     

    /**
     * This method will return true if the string passed in contains a UUID marker
     */
    boolean hasUUIDMarker(String text) {
        // The text must start with the start marker, and the end marker must begin exactly 36
        // characters after it, which is the length of a textual UUID. The start marker is 8
        // characters long, so the end marker has to sit at index 44 and the payload starts at
        // index 49. A marker placed anywhere else is treated as plain text.
        return (text.indexOf(sUUID) ==0 && text.indexOf(eUUID) == 0+sUUID.length()+36);
    }
    
    /**
     * This method returns the UUID held between the UUID markers.
     */
    String getUUIDMarker(String text) {
        int _s = text.indexOf(sUUID) + sUUID.length();
        int _e = text.indexOf(eUUID);
        
        return text.substring(_s, _e);
    }
    
    /**
     * This method will return true if the uuid marker of the text is a key not
     * in the hashtable, and stores it.
     */
    boolean okToShow(String text) {
        boolean _retValue = false;
        
        String _uuid = getUUIDMarker(text);

        // Keys and values are the same string, so Hashtable.contains, which searches values, gives
        // the same answer as a key lookup. A UUID is allowed through only the first time this
        // client sees it. Entries are only ever added here, and the table belongs to the instance,
        // so duplicates are filtered per client and not across clients.
        if(UUIDS.contains(_uuid))
            _retValue = true;
        else
            UUIDS.put(_uuid, _uuid);
            
        return (_retValue == false);
    }
    
    /**
     * This method detects if the channel is paused.
     */
    public boolean isPausedChannel(String e) {
        // Vector.contains uses equals, so channel names match case-sensitively.
        if(pausedChannels.contains(e)) {
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * This method sets the list of paused channel to zero and causes
     * all channels to be responded to.
     */
    public void unpauseAllChannels() {
        pausedChannels.clear();
    }
     
    // Channels that have been paused; events for these channels are ignored.
    Vector pausedChannels = new Vector();
    
    /**
     * This method pauses a channel done to be a potential problem channel.
     */
    void pauseChannel(String e) {
        // The check keeps each channel name in the list at most once.
        if(!isPausedChannel(e)) 
            pausedChannels.add(e);
        
    }

    /**
     * This method resumes a channel that was paused
     */
    void resumeChannel(String e) {
        if(isPausedChannel(e))
            pausedChannels.remove(e);
    }
    
    /**
     * This methods takes a string and uses two markers to get the
     * channel name from the original command.
     */
    String getChannelName(String s) {
        int _s = 0;
        int _e = 0;
        String _ret = "";
        
        try {
            // This is empty when either marker is missing. For example, "<_CS_>abc<_CE_>" gives
            // "abc".
            _s = s.indexOf("<_CS_>");
            _e = s.indexOf("<_CE_>");

            if (_s > -1 && _e > -1)
              _ret = s.substring(_s + "<_CS_>".length(), _e);
        } catch (Exception e) {
            return "";
        }

        return _ret;
    }

    
     /**
     * remove the channel names.
     */
    String removeChannelNameMarker(String s) {
        int _s = 0;
        int _e = 0;
        
        try {
            // Both markers and everything between them are removed. A missing start marker makes
            // substring throw, and the text comes back unchanged.
            _s = s.indexOf("<_CS_>");
            _e = s.indexOf("<_CE_>") + "<_CE_>".length();
            
            String _s1 = s.substring(0, _s);
            String _s2 = s.substring(_e, s.length());
            
            return _s1 + _s2;
        } catch (Exception e) {
            
            return s;
        }
    }
    
    
    /**
     * removed the uuid and retyirn just the text it self
     */
    String removeUUIDMarker(String text) {
        try {
            // This is called here only after hasUUIDMarker matched, so the text returned starts at
            // index 49.
            return text.substring(text.indexOf(eUUID) + eUUID.length(), text.length());
        } catch (Exception e) {
            return text;
        }
    }
    /**
     * This method processes messages of type "ActCmd" and takes action
     * if the command indicates we should disconnect, rsume or pause
     * channels
     * The command is tested to see if it contains an UUID if it does then the uuid is
     * coped out renderign the command clean.
     */
    public void processIducConnMsgActCmd (NIducClientConnMsg m) throws NIducException
    {
        NIducClientConnMsgActCmd ccc = (NIducClientConnMsgActCmd) m;

        byte[] d = ccc.getCmdData();
        // The bytes are decoded with the platform default charset.
        String _s = new String(d);
        String _temp = "";
        
        if(hasUUIDMarker(_s)) {
            String _text = removeUUIDMarker(_s);
           // When no channel name is found, _temp keeps the whole text and only the UUID prefix is
           // removed later. A message without any UUID skips the duplicate check entirely.
           _temp = _s;
            
            String channelName = getChannelName(_text);
            
            if(channelName != "") {
                if(_text.startsWith("ServerCommand:Pause")) {
                    if(!channelName.equals("")) {
                        pauseChannel(channelName);
                    }
                } else
                    if(_text.startsWith("ServerCommand:Resume")) {
                        if(!channelName.equals("")) {
                            resumeChannel(channelName);
                        }
                    }

                // The channel markers are stripped from the full text while the UUID prefix is
                // still on it, and the UUID is removed on the next step. This leaves _temp
                // starting with "ServerCommand:" so the dispatch below can match it.
                _temp = removeChannelNameMarker(_s);
            }
            
            // The pause or resume above has already been applied before this duplicate check. A
            // repeated message therefore still changes channel state, which is harmless because
            // pausing and resuming will not add or remove the same name twice. Only the dialog is
            // suppressed.
            if(!okToShow(_s)) {
                return;
            }
            _temp = removeUUIDMarker(_temp);
        } else {
            _temp = _s;
        }

        if(_temp.startsWith("ServerCommand:Shutdown"))
            doShutdown(_temp);
        else
            if(_temp.startsWith("ServerCommand:Disconnect"))
                doDisconnect(_temp);
            else
                if(_temp.startsWith("ServerCommand:Pause"))
                    doPause(_temp);
                else
                    if(_temp.startsWith("ServerCommand:Resume"))
                        doResume(_temp);
    }
    
    /**
     * This method processes messages of type "SndMsg"
     * The command is tested to see if it contains an UUID if it does then the uuid is
     * coped out renderign the command clean.
     */
    public void processIducConnMsgSndMsg (NIducClientConnMsg msg) throws NIducException
    {
        NIducClientConnMsgSndMsg m = (NIducClientConnMsgSndMsg)msg;
        
        String message = m.getMsgString();
        
        if(hasUUIDMarker(message)){
            if(!okToShow(message)) {
                return;
            } else {
                message = message.substring(message.indexOf(eUUID) + eUUID.length(), message.length());
            }
        }
        
        // -- now shoe the message ot the user
        AenApplicationContext.showInformation("Netcool/OMNIbus ", NSM + message);
    }

  
  
  // ####################################################
  // Event table changes accumulated and then processed.
    public synchronized void processIducConnMsgEvtFT (NIducClientConnMsg msg) throws NIducException
    {
        // Events on paused channels are dropped. Events are forwarded only while this client is
        // the active one, so inactive clients discard them.
        if(isPausedChannel(((NIducClientConnMsgEvtFT)msg).getChannelName())) {
            return;
        }
        
        if(currentlyActive)
            AenApplicationContext.processEvent((NIducClientConnMsgEvtFT)msg);
    }
  
  
  
  // ###############################################
  // IDUC Table Data
  public void processIducConnMsgGetIduc ( NIducClientConnMsg msg)  throws NIducException
  {
    NIducClientIducSetTbl ict;

    NIducClientConnMsgGetIduc ccg = (NIducClientConnMsgGetIduc) msg;

    Vector ts_names = ccg.getTableList();
    NIducClientIducSet ics = osTableGetIduc(connection, ts_names);
      
    for (int ii=0; ii<ics.getIducTableNumber(); ii++) {
      ict = ics.getIducTable(ii);
      processIducTableData(ict);
    }
  }
    


      
  
  
  // ### Process the data.
  private void processIducTableData( NIducClientIducSetTbl ict) throws NIducException
  {

    // These branches only set flags. The actual reloading is deferred to resyncData. One GetIduc
    // message can carry several tables, and each one sets its own flag.
    if (ict.getTableName().equals("iduc_system.channel")) {
      channelsChanged = true;

    } else    if (ict.getTableName().equals("iduc_system.channel_interest")) {
      channelsChanged = true;

    } else   if (ict.getTableName().equals("iduc_system.channel_summary")) {
      channelsChanged = true;

    } else  if (ict.getTableName().equals("iduc_system.channel_summary_cols")) {
      channelsChanged = true;

    } else
    if (ict.getTableName().equals("catalog.columns")) {
      columnsChanged = true;

    }


    if (ict.getTableName().equals("alerts.conversions")) {
      conversionsChanged = true;

    }

    if (ict.getTableName().equals("security.group_members")) {
      securityChanged = true;

    }

    if (ict.getTableName().equals("security.groups")) {
      securityChanged = true;

    }

    
  }

  /**
   * return true if the cloumn name is present in the conversion vector.
   */
  public boolean hasConversion(String name){
    return conversions.contains(name);
  }
  
  public ChannelData getChannelData() {
    return m_channelData;
  }

  public ChannelInterestSummaryData getChannelInterestSummaryData() {
    return m_channelInterestSummaryData;
  }

  public ChannelInterestData getChannelInterestData() {
    return m_channelInterestData;
  }
  
  /**
   * Get the classes conversionsTable to allow us to use to help convert internal integer data from 
   * the server into somthing more meaningful.
   */
  public Hashtable getClassConversionsTable() {
    return m_classConversionsTable;
  }

  public ClassesData getClassesData() {
    return m_classesData;
  }

  public Hashtable getColorTab() {
    return m_colorTab;
  }

  public ColourData getColours() {
    return m_colours;
  }

  public ChannelInterestSummaryColumnData getColumnData() {
    return m_columnData;
  }

  public ConversionsData getConversionsData() {
    return m_conversions;
  }

  public BasicOS getObjectServer() {
    return m_objectServer;
  }

  public ObjectServerConnect getOsc() {
    return osc;
  }

  public boolean isIducTablesPresent() {
    return iducTablesPresent;
  }

  public Vector getConversions() {
    return conversions;
  }

  public Connection getConnection() {
    return connection;
  }

  public Color[] getColorForSeverity() {
    return colorForSeverity;
  }

  public boolean isCurrentlyActive() {
    return currentlyActive;
  }

  public AenProgressThread getProgressThread() {
    return progressThread;
  }

  public String getServerInterfaceName() {
    return _osname;
  }

  public String get_host() {
    return _host;
  }

  public String get_port() {
    return _port;
  }

  public String get_pwd() {
    return _pwd;
  }

  public boolean is_ssl() {
    return _ssl;
  }

  public String get_uname() {
    return _uname;
  }

  public UserData getUserData() {
    return m_userData;
  }

  public GroupData getGroupData() {
    return m_groupData;
  }


    public void setCurrentlyActive(boolean a) {
        currentlyActive = a;
    }


    public void setProgressThread(AenProgressThread progressThread) {
        this.progressThread = progressThread;
    }
    

    /**
     * Groups for user
     */

    public GroupItem [] getAssignedGroupItems() {
        return getGroupItemsForUser(m_objectServer.getLoginUserName());
    }


    /**
     * get the name from the usertable.
     */

    public GroupItem[] getGroupItemsForUser(String uname) {
        Vector _gItems = null;
        GroupItem [] _gI = null;
        
        try {
            ResultSet _userData = m_userData.getUser(uname);
            
            int _userid = -1;
            // Only the last matching row's UserID is kept. With no rows it stays -1, and the group
            // lookup runs with -1.
            while(_userData != null && _userData.next()){
                _userid = _userData.getInt("UserID");
            }
            
            _gItems = getGroupItemsForUser(_userid);
            
            _gI = new GroupItem[_gItems.size()];
            
            for(int _x = 0; _x < _gItems.size(); _x++) {
                _gI[_x] = (GroupItem)_gItems.elementAt(_x);
            }
        } catch (Exception e) {
            AenApplicationContext.logError(AenErrorCodes.IDUC_GET_GROUPS_FOR_USER, e.getMessage());        
        }
        
        // This is null when anything above throws, and an empty array when the user belongs to no
        // groups.
        return _gI;
    }

    public String getNotificationServername() {
        return m_objectServer.getName();
    }
    
    public Vector getGroupItemsForUser(int userID)
            throws SQLException
        {
            Vector groupItemVec = new Vector();

            String ids = null;

            // First go get the group ID's that the user is part of.
            String sqlQuery = "select " + "GroupID" + " from " + "security.group_members" +
                    " where " + "UserID" + " = " + userID;

            ResultSet rs = DBInteractor.executeQuery(dbConn, sqlQuery);

            if (rs == null)
            {
                return groupItemVec;
            }

            // Counting the rows moves the cursor, so beforeFirst rewinds it before the IDs are
            // read.
            int rows = DBInteractor.getRowCount(rs);

            if (rows > 0)
            {
                int[] groups = new int[rows];

                rs.beforeFirst();
                int count = 0;

                while (rs.next())
                {
                    groups[count++] = rs.getInt(1);
                }

                DBInteractor.closeResultSet(rs);

                ids = DBInteractor.buildList(groups);

                sqlQuery = "select " + "GroupName" + ", " +
                           "GroupID" + ", " +
                           "SystemGroup" + ", " +
                           "Description" + " from " +
                           "security.groups" + " where " + "GroupID" +
                           " in (" + ids + ")";

                rs = DBInteractor.executeQuery(dbConn, sqlQuery);

                GroupItem gi;

                MuseResultSet mrs = new MuseResultSet(rs);

                while (mrs.next())
                {
                    gi = getGroupItemFromResultSet(mrs);
                    groupItemVec.add(gi);
                }
            }

            // This closes the groups result when memberships were found, and otherwise the
            // membership result.
            DBInteractor.closeResultSet(rs);

            return groupItemVec;

        }

        private GroupItem getGroupItemFromResultSet(ResultSet rs) throws SQLException
        {

            GroupItem groupItem = new GroupItem();

            groupItem.setGroupName(rs.getString("GroupName"));
            groupItem.setGroupID(rs.getInt("GroupID"));
            groupItem.setDescription(rs.getString("Description"));
            groupItem.setSystemGroup(rs.getBoolean("SystemGroup"));

            return groupItem;
        }

        /**
         * This data structure connect groups and users.
         */
        public Vector getAllGroupMemberItems() throws SQLException
        {

            ResultSet rs = DBInteractor.querySingleTable(dbConn, "security.group_members", GroupData.MEMBERS_COLUMNS, "");
            MuseResultSet mrs = null;

            // The result is null, not empty, when the query returns no result set.
            Vector users = null;
            if (rs != null)
            {
                mrs = new MuseResultSet(rs);
                GroupMemberItem gmi;

                users = new Vector();

                while (mrs.next())
                {
                    gmi = new GroupMemberItem();
                    gmi.setUserID(mrs.getInt("UserID"));
                    gmi.setGroupID(mrs.getInt("GroupID"));
                    gmi.setCompat(mrs.getString("Compat"));
                    users.add(gmi);
                }
            }

            DBInteractor.closeResultSet(rs);

            return users;
        }
        

    AenIDUCConnectionWatch watcher = null;
    
// ---------------------------------
// tests the new client and switches
// the current client in the application context
// accordingly.

    void checkAndReconenct() {

        AenIDUCClient currentClient = AenApplicationContext.getContext()
                .getCurrentClient();

        if (AenApplicationContext.isDebugMode()) {
            System.out.println(" current client " + currentClient.getObjectServer().getName() + " active = " + currentClient.isCurrentlyActive() + " connected = " + currentClient.isConnected());
        }

        // When another client is current and it reports itself as a backup, the user is signed out
        // and, after a 3 second pause, signed in again. A current client that is not a backup only
        // gets a notice.
        if (!currentClient.equals(this)) {
            if (currentClient.isBackup()) {
                try {
                    AenApplicationContext.getContext();
                    AenApplicationContext.getContext().forcedSignOut();
                        Thread.yield();
                    Thread.sleep(3000);
                    AenApplicationContext.getContext();
                    AenApplicationContext.getContext();
                    AenApplicationContext.signInCore();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                AenApplicationContext.showInformation("System Update",
                        "A server to which you were connected is back on line.");
            }
        } else {    // This client is the current client
            // When this client is already current but not connected, sign-in goes through the tray
            // indicator.
            if (!currentClient.isConnected()) {
                AenApplicationContext.getContext().onAenIndicatorSignIn(AenApplicationContext.systrayIndicator);
            }
        }
    }
    
    public void setConnectionLost(boolean e)
    {
        connectionLost = e;
    }
    
    public boolean connectionLost() {
        return connectionLost;
    }

    public String getNameProperty()
    {
        try
        {
            // Any failure, including properties not yet loaded, gives an empty name.
            return m_propsData.getPropertyItem("Name").getValue();
        }
        catch (Exception e) { return ""; }
    }

    public boolean isBackup()
    {
        boolean value = false;
        try
        {
            // This is false when the properties are missing or the property is absent. Otherwise
            // the value is compared case-insensitively with "TRUE".
            value = m_propsData.getPropertyItem("BackupObjectServer").getValue().equalsIgnoreCase("TRUE");
        }
        catch (Exception e) { }
        return value;
    }


    /**
    * This method causes the deconstruction of as many of the fields as possible to aid in garbage
    * collecction, hopefully to avoid memory leakage of AenIDUC clients when AEN indicates it is disconnected but the
    * current client is yet to be gc.
    */
    protected void deconstruct()
    {
        m_objectServer.getMetaData().emptyAll();
        m_objectServer.removeRelated(m_objectServer.getRelatedHost());

        // A new Vector replaces the old one instead of clearing it. Any caller still holding the
        // Vector returned by getConversions keeps the old column names.
        conversions = new Vector();
        m_colours = null;
        // Conversion summary table
        m_conversions = null;
        // Classes
        m_classesData = null;
        // Objectserver recors about the channels availiable
        m_channelData = null;
        // These tables are used to track the column level filter so we can fill in the filter tabs.
        // for each channel.
        m_channelInterestData = null;
        // Container of channel interest summary data.
        m_channelInterestSummaryData = null;
        // Know what filter columns are selected.
        m_columnData = null;
        // User data for security login.
        m_userData = null;
        // Group data for security login.
        m_groupData = null;
        // Container summary of osproperties and other unique informnation
        m_propsData = null;

        // ---------------------------------------
        // Progress thread.
        progressThread = null;

        
        // UTC Information keeper
        utcKeeper.setClient(null);

        // ############################
        // Static data of conversions
        // This is the list passed from the notification server
        // that allows the conversion of some data.
        m_classConversionsTable.clear();
        m_colorTab.clear();
    }



}
