package com.velvedex.aen;

import com.velvedex.centralconfig.common.ChannelInterestItem;
import com.velvedex.centralconfig.common.ChannelInterestSummaryItem;
import com.velvedex.centralconfig.common.ChannelItem;
import com.velvedex.centralconfig.common.GroupItem;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.util.Lib;

import java.io.RandomAccessFile;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Channel filters live in the static channelToFilters, so every instance sees the same channels,
 * while filterTable, utcs and the hash-key cache belong to each instance.
 */
public class AenFilterManager
{
  static AenFilterManager manager = null;
  /**
   * A reference to the ObjectServer client.
   */
  AenIDUCClient client = null;

  static final String FILTERS_FILE = "aen_filters.properties";
  static final String CHANNEL = "channel.";
  static final String CHANNEL_TABLES = "channel.tables";
  static final String FILTER_PROPERTIES = ".filter.properties";
  static final String POPUP_MAP = ".popupMap.";
  static final String INCONTEXT_MAP = ".inContextMap.";
  static final String COLON = ":";
  static final String DOT = ".";
  static final String COMMA = ",";
  /**
   * A returned string when there is no available channels, used to throw an alert.
   */
  String NO_AVAILABLE_CHANNELS = "There are no Channels available to you.";

  /**
   * Maps a channel name to its AenChannelFilter. getChannels clears it before loading, so it only
   * ever holds the channels of the latest load.
   */
  private static Hashtable channelToFilters = new Hashtable();
  /**
   * Maps a channel name to a Hashtable of tables, and channel + " " back to the channel name. Each
   * table maps to its own Hashtable of column entries.
   */
  Hashtable filterTable = new Hashtable();
  Hashtable utcs = new Hashtable();


  /**
   * Caches a column hash per "channel table" key, the two names joined by one space.
   */
  Hashtable chanelColumnnHash = new Hashtable();

  /**
   * This utility method converts an array of strings to a token-string, the
   * token used is whatever you pass in as a separator.
   * @param a[] The array to convert.
   * @param token The token used to separate the items in the string.
   * @return The resulting token-string.
   */
  static String arrayToString(String a[], String token)
  {
    String result = "";
    for(int i = 0; i < a.length; i++)
    {
        result =  a[i] + token + result;
    }
    return result;
  }

  /**
   * This utility method converts an array of ints to a token-string, the
   * token used is whatever you pass in as a separator.
   * @param a[] The array to convert.
   * @param token The token used to separate the items in the string.
   * @return The resulting token-string.
   */
  static String arrayToString(int a[], String token)
  {
     String result = "";
     for(int i = 0; i < a.length; i++)
     {
        result =  a[i] + token + result;

     }
    return result;
  }

  /**
   *  Persists the filter settings of each channel: its tables, the
   *  selected columns and their popup table mappings.
   */
  public void saveFilters()
  {
    String channels = "";
    Enumeration e = channelToFilters.keys();
    while(e.hasMoreElements()) //  get all AenTableFilters for a channel
    {
      Object channel = e.nextElement(); //  channel name
      channels += "," + channel;
      String tables = "";
      for(Iterator iter = ((AenChannelFilter)channelToFilters.get(channel)).getFilters().iterator(); iter.hasNext();)
      {
        AenTableFilter filter = (AenTableFilter)iter.next();
        String[] columnNames = filter.getColumnNames();
        tables += (filter.getTableName() + ",");
        // Builds the key suffix from all column names joined by dots, in reverse order. The
        // selected names are joined by colons, also reversed.
        String closeAurora = arrayToString(columnNames, DOT);
        String openAurora = arrayToString(filter.getSelectedColumnNames(), COLON);
        Lib.setPersonalAttributeString(
          CHANNEL + channel + FILTER_PROPERTIES,
          filter.getTableName() + INCONTEXT_MAP + closeAurora, openAurora);

        // The popup map is saved reversed under the same key suffix, but with the popupMap marker
        // in place of inContextMap.
        String inContextColumns = arrayToString(filter.getPopupMap(), ":");
        Lib.setPersonalAttributeString(
            CHANNEL + channel + FILTER_PROPERTIES,
            filter.getTableName() + POPUP_MAP + closeAurora, inContextColumns);
      }
      // The channel.tables entry lists every table, each followed by a comma.
      Lib.setPersonalAttributeString(
        CHANNEL + channel + FILTER_PROPERTIES, CHANNEL_TABLES, tables);
    }
    if(channels.startsWith(","))
      channels.substring(1, channels.length());
  }

  /**
   * This method goes and gets the user preferences already stored on the
   * user specific file within the user root directory.
   * @param channel The channelName
   */
  public void loadAllFiltersForChannel(String channel)
  {
    Hashtable tables = (Hashtable)filterTable.get(channel);
    if(tables == null)
    {
      tables = new Hashtable();
      filterTable.put(channel, tables);
      // The key with a trailing space maps back to the bare channel name. Tables and columns
      // follow the same pattern below.
      filterTable.put(channel +" ", channel);
    }
    String propertyFile = CHANNEL + channel + FILTER_PROPERTIES;
    if(Lib.fileExists(propertyFile))
    {
      RandomAccessFile raf = null;
      try
      {
        raf = new RandomAccessFile(Lib.getUserRoot() + propertyFile, "r");
        raf.seek(0);
        String nextLine = "";
        while(null != (nextLine = raf.readLine()))
        {
          if((nextLine.indexOf(POPUP_MAP) > -1 ))
          {
            String table = nextLine.substring(0, nextLine.indexOf(POPUP_MAP));
            Hashtable columns = (Hashtable)tables.get(table);
            if(columns == null)
            {
              columns = new Hashtable();
              tables.put(table, columns);
              tables.put(table + " ", table);
            }
            String tmp = nextLine.substring(nextLine.indexOf(POPUP_MAP) + POPUP_MAP.length(), nextLine.length());

            // The column part ends at the first ".=", so it keeps the dots between names but loses
            // the one before "=".
            String cl = tmp.substring(0, tmp.indexOf(".="));
            String popup = tmp.substring(tmp.indexOf(".=") + 2, tmp.length());

            // With the dots removed, the column names form one string. Its hashCode is the key
            // getMappingFor looks up.
            cl = Lib.replace(".", "", cl);
            // hashCode + " " holds the column string. hashCode with no space holds the popup
            // string.
            columns.put(cl.hashCode() + " ", cl);
            columns.put(cl.hashCode() + "", popup);
            tables.put(table, columns);
            filterTable.put(channel, tables);
          }
        }
      }catch(Exception _e)
      {
      }
      finally
      {
        try { if(raf != null) raf.close(); } catch(Exception _e) {}
      }
    }

  }

  /**
   * This method goes and gets the user preferences already stored on the
   * user specific file within the user root directory.
   * @param channelName The channelName
   */
  private void loadFiltersForChannel(String channelName)
  {
    // The channel must already be in channelToFilters, as installFiltersForChannel ensures, or the
    // iteration below fails.
    loadAllFiltersForChannel(channelName);
    String tfs = "";
    for(Iterator iter = ((AenChannelFilter)channelToFilters.get(channelName)).getFilters().iterator(); iter.hasNext();)
    {
      AenTableFilter filter = (AenTableFilter)iter.next();
      String[] columnNames = filter.getColumnNames();
      tfs += (filter.getTableName() + ",");
      String closeAurora = arrayToString(columnNames, DOT);
      String setX = Lib.getUserAttributeString(
          CHANNEL + channelName + FILTER_PROPERTIES,
          filter.getTableName() + INCONTEXT_MAP + closeAurora, "");
      String acvs[] = null;
      if(setX.length() != 0)
      {
        acvs = Lib.tokenize(setX, COLON);
        filter.setSelectedColumnNames(acvs);
      }
      try
      {
        String ups = Lib.getUserAttributeString(
            CHANNEL + channelName + FILTER_PROPERTIES,
          filter.getTableName() + POPUP_MAP + closeAurora, "");
        if(ups.length() != 0)
        {
          String[] vps = Lib.tokenize(ups, COLON);
          int[] ips = new int[vps.length];
          // The popup string was saved reversed, so element i goes to slot len - i to restore the
          // order.
          int len = ips.length - 1;
          for (int i = 0; i < ips.length; i++)
            ips[len - i] = new Integer(vps[i]).intValue();
          filter.setPopupMap(ips);
        }
      }
      catch(Exception e)
      {
        int[] ips = new int[acvs.length];
        for(int i = 0; i < ips.length; i++)
        {
          if(i < 5)
            ips[i] = i;
          else
            ips[i] = -1;
        }
        filter.setPopupMap(ips);
      }
    }
  }

  /**
   * The controlling method for all preferences. Loading from the user root directory.
   */
  public void loadFilters()
  {
    // UTC marks are cleared on every load and are rebuilt only by calls to getPopupMapForTable.
    utcs = new Hashtable();
    Enumeration e = channelToFilters.keys();
    while(e.hasMoreElements())  // Get each channels where tables are
      loadFiltersForChannel(e.nextElement().toString());
  }

  /**
   * Returns a flag with whether an UTC/Char column is used on the in context
   * pane.
   * @param channel The name of the channel.
   * @param table The name of the table.
   * @return Whether a table contains an UTC column.
   */
  public boolean holdsUTC(String channel, String table)
  {
    return utcs.containsKey(channel + "." + table);
  }

  /**
   * This method returns the array indicating which columns to 
   * show and its order of importance (popupPriority), as
   * contained by the specified channel and table.
   */
  public int[] getPopupMapForTable(String srcChannel, String table) 
  {
    int[] pm = null;
    if(srcChannel !=null)
    {
      AenChannelFilter channelFilter = getChannelFilterFor(srcChannel);
      if(channelFilter ==null)
      {
        // Try a yield first
        try
        {
          Thread.yield();
          Thread.sleep(100);
          channelFilter = getChannelFilterFor(srcChannel);
        }
        catch (Exception ex)
        {
          AenApplicationContext.showError("Runtime Check","No filter "+ srcChannel);

        }
        if(channelFilter ==null)
        {
          boolean foundChannels = true;
          // do a reload of channels
          try
          {
            AenIDUCClient client = AenApplicationContext.getContext().getCurrentClient();
            client.reloadChannels();
          }
          catch (Exception e)
          {
          foundChannels = false;
          }
          if (!foundChannels) return null;
          // Try again
          channelFilter = getChannelFilterFor(srcChannel);
        }
      }
      Iterator i = channelFilter.getFilters().iterator();
      while(i.hasNext())
      {
        AenTableFilter tableFilter = (AenTableFilter)i.next();
        // A UTC mark is stored under the requested table whenever any table filter of the channel
        // contains a UTC column.
        if(tableFilter.containsUTC())
          utcs.put(srcChannel + "." + table, " ");
        if(tableFilter.getTableName().equals(table))
        {
          pm =  tableFilter.getPopupMap();
        }
      }
    }
    return pm;
  }

  /**
   * Returns the hashCode of the table's column names joined with no separator. For {"a","b"} that
   * is "ab".hashCode(). The stored popup map is looked up with the names in reverse order, "ba",
   * as saveFilters writes them.
   */
  int calculateHashKey(String channel, String tableName)
  {
    String columnNames[] = getColumnNamesForTable(channel, tableName);
    String columnNamesS="";
    String reversedS="";
    for( int i=0; i < columnNames.length ; i++)
    {
        columnNamesS +=columnNames[i];
        reversedS = columnNames[i] + reversedS;
    }

    int mappings[] = getMappingFor(channel, tableName, reversedS.hashCode()+"");

    return columnNamesS.hashCode();
  }

  /** 
  *  Return the index number from the negkit array on where this 
  *  table and column(table) is used within an @key.
  */
  public int[] getMappingFor(String channelName, String table, String mappingKey) 
  {
    int[] result = null;
    Hashtable tables = (Hashtable)filterTable.get(channelName);
    if(tables != null)
    {
      Hashtable table_ = (Hashtable)tables.get(table);
      if(table_ != null)
      {
       String r = table_.get(mappingKey +"" ).toString();
        String [] g = Lib.tokenize(r, COLON);
        result = new int[g.length];
        int len = result.length-1;
        for (int x = 0; x < result.length; x++) 
        {
          String sTmp = g[ x ].replace('\\',' ').trim();
          result[len - x] = new Integer( sTmp ).intValue();
        }
      }
    }
    return result;
  }

  /** 
   *  Discards the cached hash key for the channel and table and
   *  calculates it again.
   */
  public int getNewHashKey(String channel, String table) 
  {
    chanelColumnnHash.remove(channel+" "+table);
    return getHashKey( channel, table);
  }

  /**
   * Computes the key once per channel and table. Later calls return the cached value until
   * getNewHashKey drops it.
   */
  public int getHashKey(String channel, String table)
  {
    if(!chanelColumnnHash.containsKey(channel+" "+table))
    {
      int hashKey = calculateHashKey( channel, table);
      chanelColumnnHash.put( channel+" "+table, new Integer(hashKey));
      return hashKey;
    }
    else
    {
      return ((Integer)chanelColumnnHash.get(channel+" "+table)).intValue();
    }
  }

  /**
   * Return what columns are displayed within the in context pane.
   * @param srcChannel The name of the channel
   * @param table The name of the table to find columns for
   * @return The column names of the table.
   */
  public String[] getColumnNamesForTable(String srcChannel, String table) {
    String[] columns = null;
    if(srcChannel !=null)
    {
      AenChannelFilter channelFilter = getChannelFilterFor(srcChannel);
      if(channelFilter ==null)
      {
        // do a reload of channels
        boolean foundChannels = true;
        AenIDUCClient client;
        try {
          client = AenApplicationContext.getContext().getCurrentClient();
          client.reloadChannels();
        } catch (Exception e) {
          foundChannels = false;
        }
        if (!foundChannels) return null;
        channelFilter = getChannelFilterFor(srcChannel);
      }
      Iterator i = channelFilter.getFilters().iterator();
      while(i.hasNext()) {
        AenTableFilter tableFilter = (AenTableFilter)i.next();
        if(tableFilter.getTableName().equals(table)) {
          columns = tableFilter.getColumnNames();
        }
      }
    }
    return columns;
  }

  /**
   * Gets all the channel names held.
   * @return All the channel names held by the AenFilterManager.
   */
  public String[] getChannelNames() {
    String[] names = new String[channelToFilters.size()];
    int counter = 0;
    Enumeration enumeration = channelToFilters.keys();
    while(enumeration.hasMoreElements()) {
      Object obj = enumeration.nextElement();
      names[counter++] = obj+"";
    }
    return names;
  }

  /**
   * This retrieves the channel summary information for the specified channel
   * and stores the information in the filter object.
   * @param aenChannelItem The object holding channel information.
   * @param filter The filter object being loaded.
   */
  public void getSummaryForChannel(ChannelItem aenChannelItem, AenChannelFilter filter)
  {
    // After an SQL error the result set stays null, so no tables are added. The finally block
    // still closes whatever was opened.
    if(aenChannelItem == null)
      return;
    ResultSet rs_summaries = null;
    try {
      try {
        rs_summaries = client.getChannelInterestSummaryData().getChannelInterestSummaryForChannel(aenChannelItem.getChannelId());
      }
      catch (SQLException sql) {
        DBInteractor.showSQLError( "Failed to get class information from the ObjectServer:" , "AenFiltermanager.downloadSummaryForChannel", sql );
      }
      while(rs_summaries != null && rs_summaries.next()) {
        setChannelSummaryInformation(aenChannelItem, filter, new ChannelInterestSummaryItem( rs_summaries.getString( "DatabaseName" ),
          rs_summaries.getString( "TableName" ), rs_summaries.getInt( "ChannelID" ),
          rs_summaries.getInt( "SummaryID" ) ));
      }
    } catch(Exception _e) {
      AenApplicationContext.logError(AenErrorCodes.AEN_GET_SUMMARY_FOR_CHANNEL, _e.getMessage());
    } finally {
      DBInteractor.closeResultSet(rs_summaries);
    }
  }

  void setChannelSummaryInformation(ChannelItem aenChannelItem, AenChannelFilter filter, ChannelInterestSummaryItem aenChannelInterestSummaryItem)
  {
    AenTableFilter newAenTableFilter = new AenTableFilter();
    // Table filters are named "database.table", which is the form the other lookups compare
    // against.
    newAenTableFilter.setTableName(aenChannelInterestSummaryItem.getDatabaseName() + "." + aenChannelInterestSummaryItem.getTableName());
    String[] columnNames = null;
    try {
      columnNames = client.getColumnData().getChannelInterestSummaryColumnNames(aenChannelInterestSummaryItem.getSummaryID());
    } catch(Exception e) {
      AenApplicationContext.logError(AenErrorCodes.AEN_SET_SUMMARY_INFORMATION, e.getMessage());
    }
    // If fetching the columns fails, the filter is still added with null column names.
    newAenTableFilter.setColumns(columnNames);
    filter.addTableFilter(newAenTableFilter);
  }

  /**
   *  This method will return a channel item for a specified channel.
   * @param channelName The name of the channel.
   * @return A channelItem referring to that channel.
   */
  public ChannelItem getChannelItem(String channelName)
  {
    ChannelItem aenChannelItem = null;
    ResultSet rs_channels = null;
    boolean stillNotFound = false;
    try {
      try {
        rs_channels = client.getChannelData().getAllChannels();
      } catch(SQLException sql) {
        DBInteractor.showSQLError( "Failed to get class information from the ObjectServer:" , "AenFilterManager.download", sql );
      }
      // The loop stops at the first channel whose name matches. It returns null when none does.
      while(rs_channels != null && rs_channels.next() && !stillNotFound) {
        aenChannelItem = new ChannelItem( rs_channels.getInt( "ChannelID" ),
                                          rs_channels.getString( "Name" ),
                                          rs_channels.getString( "Description" ));
          if (aenChannelItem.getChannelName().equals(channelName)) {
            stillNotFound = true;
          }
      }
    } catch(Exception _e) {} finally {
      DBInteractor.closeResultSet(rs_channels);
    }

    if (!stillNotFound)
      aenChannelItem = null;
    return aenChannelItem;
  }

  public void getChannelsForUser(int userID)
  {
  }

/**
   *  This method will load all the channels with associated
   *  table filters from the ObjectServer.
   */
  public void getChannels()
  {
    channelToFilters.clear();
    ResultSet rs_channels = null;
    ResultSet rs_subscriptions = null;
    boolean foundChannels = false;
    try {
      try {
        rs_channels = client.getChannelData().getAllChannels();
      } catch(SQLException sql) {
        DBInteractor.showSQLError( "Failed to get class information from the ObjectServer:" , "AenFilterManager.getChannels", sql );
      }

      GroupItem[] userGroups = client.getAssignedGroupItems();
      Vector userGroupsVector = new Vector();
      for(int i = 0; i < userGroups.length; i++)
      {
        userGroupsVector.addElement(userGroups[i].getGroupName());
      }
      while(rs_channels != null && rs_channels.next())
      {
        ChannelItem aenChannelItem = new ChannelItem(rs_channels.getInt( "ChannelID" ), rs_channels.getString( "Name" ),
                                                 rs_channels.getString( "Description" ));

        // Check if this user is allowed to view this channel
        Vector subscribers = new Vector();
        DBInteractor.closeResultSet(rs_subscriptions);
        rs_subscriptions = client.getChannelInterestData().getChannelInterests(aenChannelItem.getChannelId());
        try
        {
          while(rs_subscriptions != null && rs_subscriptions.next())
          {
            ChannelInterestItem aenChannelInterestItem = new ChannelInterestItem( rs_subscriptions.getInt( "InterestID" ),
                                                                                  rs_subscriptions.getInt( "ChannelID" ),
                                                                                  rs_subscriptions.getString( "ElementName" ),
                                                                                  rs_subscriptions.getInt( "IsGroup" ),
                                                                                  rs_subscriptions.getString( "Hostname" ),
                                                                                  rs_subscriptions.getString( "AppName" ),
                                                                                  rs_subscriptions.getString( "AppDescription" ));

            if(aenChannelInterestItem.isGroup())
            {
              if(userGroupsVector.contains(aenChannelInterestItem.getElementName()))
              {
                subscribers.add(aenChannelInterestItem);
              }
              else if (aenChannelInterestItem.getElementName().trim().length() == 0)
              {
                subscribers.add(aenChannelInterestItem);
              }
            }
            else if(!aenChannelInterestItem.isGroup())
            {
              if(aenChannelInterestItem.getElementName().equals(client.getObjectServer().getLoginUserName()))
              {
                subscribers.add(aenChannelInterestItem);
              }
              else if (aenChannelInterestItem.getElementName().trim().length() == 0)
              {
                subscribers.add(aenChannelInterestItem);
              }
            }
          }
        } catch (Exception e)
        {
          AenApplicationContext.logError(AenErrorCodes.AEN_GET_CHANNEL_INTERESTS, e.getMessage());
        }

        if(subscribers.size() > 0)
        {
          foundChannels = true;  // Ok no error message saying we not connect to any channels
          installFiltersForChannel(aenChannelItem);
        }
      }
    }
    catch(Exception _e) {
      AenApplicationContext.logError(AenErrorCodes.AEN_GET_CHANNELS, _e.getMessage());
    }
    finally
    {
      DBInteractor.closeResultSet(rs_channels);
      DBInteractor.closeResultSet(rs_subscriptions);
    }
    // The progress thread is stopped before the warning is shown.
    if(!foundChannels)
    {
      if (client.getProgressThread() != null ) client.getProgressThread().setState(false);
      AenApplicationContext.showWarning("Configuration Settings", NO_AVAILABLE_CHANNELS);
    }
  }

  /**
   * This method does all that is necessary to load a single channel, storing
   * the information internally.
   * @param aenChannelItem The object holding channel information.
   */
  public void installFiltersForChannel(ChannelItem aenChannelItem)
  {
    String name = aenChannelItem.getChannelName();
    AenChannelFilter _filter = new AenChannelFilter();
    _filter.setChannelName(name);
    // The summary must fill the filter before it is stored. The filter must be in channelToFilters
    // before loadFiltersForChannel runs, because that method reads it from there.
    getSummaryForChannel(aenChannelItem, _filter);
    channelToFilters.put(name, _filter);
    loadFiltersForChannel(name);
  }

  /**
   * This method returns a channelFilter for the specified channel.
   * @param chan The name of the channel.
   */
  public AenChannelFilter getChannelFilterFor(String chan) {
    return (AenChannelFilter)channelToFilters.get(chan);
  }

  /**
   * This method sets the object server client used internally for doing many of the
   * operating ObjectServer tasks.
   * @param client The object server client.
   */
  public void setClient(AenIDUCClient client) {
    this.client = client;
  }

  /**
   * Returns the stored client representing the ObjectServer.
   * @return The stored client representing the ObjectServer.
   */
  public AenIDUCClient getClient() {
    return client;
  }
}
