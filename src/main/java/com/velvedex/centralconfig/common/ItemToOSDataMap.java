/*
 * Builds a lookup from item type keys to ObjectServerData instances, and wires those instances to
 * each other and to one shared data source. The constructor fills the map from the typeToClass
 * table and hands every instance the ObjectServerConnect and JDBC Connection. It then asks each
 * instance for the item type indexes it depends on and passes it the matching instances from the
 * same map. Callers fetch instances with getOSData, either by ItemID or by index into
 * ItemID.ItemTypes, and each call returns the one instance held in the map rather than a new one.
 */
package com.velvedex.centralconfig.common;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.objectserver.ActionData;
import com.velvedex.objectserver.ClassesData;
import com.velvedex.objectserver.ColourData;
import com.velvedex.objectserver.ColumnVisualData;
import com.velvedex.objectserver.ConversionsData;
import com.velvedex.objectserver.DatabaseTriggerData;
import com.velvedex.objectserver.DatabasesData;
import com.velvedex.objectserver.ExternalProcedureData;
import com.velvedex.objectserver.FileData;
import com.velvedex.objectserver.GroupData;
import com.velvedex.objectserver.MenuData;
import com.velvedex.objectserver.MenuDefinitionsData;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.objectserver.ObjectServerData;
import com.velvedex.objectserver.PermissionData;
import com.velvedex.objectserver.ProcedureParameterData;
import com.velvedex.objectserver.PromptData;
import com.velvedex.objectserver.PropertiesData;
import com.velvedex.objectserver.RestrictionFilterData;
import com.velvedex.objectserver.RoleData;
import com.velvedex.objectserver.SQLProcedureData;
import com.velvedex.objectserver.SecurityPermissionData;
import com.velvedex.objectserver.ServicesData;
import com.velvedex.objectserver.SignalData;
import com.velvedex.objectserver.SignalTriggerData;
import com.velvedex.objectserver.TableData;
import com.velvedex.objectserver.TemporalTriggerData;
import com.velvedex.objectserver.TriggerData;
import com.velvedex.objectserver.TriggerGroupData;
import com.velvedex.objectserver.UserData;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Map the item type to the equivilent osdata type
 *
 */

public class ItemToOSDataMap
{
  /**
   * Each row pairs an ItemID.ItemTypes entry with its own data instance. Rows naming the same data
   * class still get separate objects, so the two ConversionsData rows are independent instances.
   * If two rows had equal keys, the later put would replace the earlier one.
   */
  private final Object[][] typeToClass =
      {
      {ItemID.ItemTypes[16], new ColourData()},
      {ItemID.ItemTypes[37], new ColumnVisualData()},
      {ItemID.ItemTypes[15], new ClassesData()},
      {ItemID.ItemTypes[18], new ConversionsData()},
      {ItemID.ItemTypes[42], new ConversionsData()},
      {ItemID.ItemTypes[22], new GroupData()},
      {ItemID.ItemTypes[4], new PromptData()},
      {ItemID.ItemTypes[3], new ActionData()},
      {ItemID.ItemTypes[14], new ActionData()},
      {ItemID.ItemTypes[40], new TriggerData()},
      {ItemID.ItemTypes[6], new SignalTriggerData()},
      {ItemID.ItemTypes[8], new DatabaseTriggerData()},
      {ItemID.ItemTypes[7], new TemporalTriggerData()},
      {ItemID.ItemTypes[20], new TableData()},
      {ItemID.ItemTypes[19], new DatabasesData()},
      {ItemID.ItemTypes[39], new TableData()},
      {ItemID.ItemTypes[10], new ExternalProcedureData()},
      {ItemID.ItemTypes[21], new FileData()},
      {ItemID.ItemTypes[36], new GroupData()},
      {ItemID.ItemTypes[41], new GroupData()},
      {ItemID.ItemTypes[12], new MenuData()},
      {ItemID.ItemTypes[13], new MenuData()},
      {ItemID.ItemTypes[35], new MenuDefinitionsData()},
      {ItemID.ItemTypes[34], new PermissionData()},
      {ItemID.ItemTypes[23], new ProcedureParameterData()},
      {ItemID.ItemTypes[25], new PropertiesData()},
      {ItemID.ItemTypes[2], new RestrictionFilterData()},
      {ItemID.ItemTypes[27], new RoleData()},
      {ItemID.ItemTypes[26], new RoleData()},
      {ItemID.ItemTypes[28], new SecurityPermissionData()},
      {ItemID.ItemTypes[29], new ServicesData()},
      {ItemID.ItemTypes[30], new SignalData()},
      {ItemID.ItemTypes[31], new SignalData()},
      {ItemID.ItemTypes[11], new SQLProcedureData()},
      {ItemID.ItemTypes[32], new TriggerGroupData()},
      {ItemID.ItemTypes[33], new UserData()},

    };

  /**
   * Kept so that getOSData(ItemID) can apply the same data source again each time it hands an
   * instance out.
   */
  private ObjectServerConnect osc = null;
  private Connection dbConn = null;

  /**
   * The equivilent object server data types
   */
  private HashMap itemToData = new HashMap();

  /**
   * Create the item to ObjectServerData type map.
   * Errors are logged rather than thrown.
   */
  public ItemToOSDataMap(ObjectServerConnect osc,
                         Connection dbConn) throws Exception {
    // Any exception here is logged and swallowed, including the one setDataSource throws for a
    // null Connection. The object is still built, but its map may then be empty or only partly
    // wired.
    try {
      setDataSource(osc, dbConn);
      // The whole map must be filled before the wiring loop below runs, because getOSData(int)
      // finds related types by looking them up in this map.
      for (int i = 0; i < typeToClass.length; i++) {
        itemToData.put(typeToClass[i][0], typeToClass[i][1]);
        ( (ObjectServerData) typeToClass[i][1]).setDataSource(osc, dbConn);
      }

      int[] idata = null;
      ObjectServerData osdata = null;
      osdata = null;

      // A related type index with no row in the table gives null from getOSData(int), and that
      // null is passed to setRelatedData unchanged. An index outside ItemID.ItemTypes throws and
      // stops the wiring at that point through the catch below.
      for (Iterator j = itemToData.values().iterator(); j.hasNext(); ) {
        osdata = (ObjectServerData) j.next();
        idata = osdata.getRelatedDataTypes();
        for (int i = 0; i < idata.length; i++) {
          osdata.setRelatedData(getOSData(idata[i]));
        }
      }

      for (Iterator j = itemToData.values().iterator(); j.hasNext(); ) {
        osdata = (ObjectServerData) j.next();
      }

    }
    catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem("ItemToOSDataMap.ItemToOSDataMap",
          ex);
    }
  }

  /**
   * Find the appropoate ObjectServerData object to match the ItemID
   * @param id ItemID
   * @return ObjectServerData, or null if none is found
   */
  public ObjectServerData getOSData(ItemID id) {
    // The lookup uses only the item's type key, so every ItemID of the same type gets the same
    // shared instance.
    ObjectServerData osData = (ObjectServerData) itemToData.get(id.getItemType());
      // An unmapped type is reported on standard output and gives null rather than an exception.
      if (osData == null) {
          System.out.println("Failed to find data class for item: "+id.toString());
          return null;
      }
      // The stored data source is applied again on every fetch. If setDataSource fails, the
      // exception is dropped and null is returned, exactly as for an unmapped type.
      try {
          osData.setDataSource(osc, dbConn);
          return osData;
      } catch (Exception ex) {
          return null;
      }
  }

  /** Get the equivilent object server data for a given class type */
  public ObjectServerData getOSData(int type) {
    // type indexes ItemID.ItemTypes. Unlike the ItemID overload, this one neither resets the data
    // source nor prints anything, and an out-of-range index throws ArrayIndexOutOfBoundsException.
    return (ObjectServerData) itemToData.get(ItemID.ItemTypes[type]);
  }

  public void setDataSource(ObjectServerConnect osc, Connection dbConn) throws
      Exception {
    // Only the Connection is checked; a null ObjectServerConnect is accepted and stored.
    if (dbConn == null) {
      throw new Exception("null parameter passed");
    }

    this.osc = osc;
    this.dbConn = dbConn;
  }
}
