/*
 * Caches entities in memory, one NotifyingHashtable per entity type, each keyed by the entity id
 * as an Integer. Tables are created on first use by any lookup, store or removal, and each new
 * table registers the central repository manager as a property change listener at creation.
 * Lookups and updates catch every exception, log it through CentralRepository and return null or
 * do nothing, so callers see failures only as null results.
 */
package com.velvedex.common.repository;

import com.velvedex.common.repository.util.NotifyingHashtable;

import java.util.Enumeration;
import java.util.Hashtable;

public class EntityCache
{
  /**
   * Maps an Integer entity type to its NotifyingHashtable; entries are added only through
   * addEntityTable.
   */
  Hashtable tables = new Hashtable();

  /**
   * Returns the existing table for the type if present, so calling it twice never replaces a table
   * or registers the listener twice.
   */
  private NotifyingHashtable addEntityTable(int entityType)
  {
    NotifyingHashtable table =
        (NotifyingHashtable)tables.get(new Integer(entityType));
    if (table != null)
      return table;

    table = new NotifyingHashtable();
    table.addPropertyChangeListener(CentralRepository.getRepositoryManager());
    tables.put(new Integer(entityType), table);
    return table;
  }

  /**
   * The cast to Entity means a stored EntityID of another class throws, gets logged, and yields
   * null.
   */
  public EntityID getEntity(int id, int type)
  {
    {
      try
      {
        return (Entity)getEntityTypeTable(type).
            get(new Integer(id));
      }
      catch (Exception e)
      {
           CentralRepository.logSystem("EntityCache.getEntity",e);
        return null;
      }
    }
  }

  /**
   * Creates the table on demand, so reading an unknown type returns an empty table instead of
   * failing.
   */
  private NotifyingHashtable getEntityTypeTable(int type)
  {
    NotifyingHashtable table =
        (NotifyingHashtable)tables.get(new Integer(type));
    if (table == null)
    {
      return addEntityTable(type);
    }
    return table;
  }

  public EntityID getEntity(EntityID entity)
  {
    {
      try
      {
        return (Entity)getEntityTypeTable(entity.getTypeID()).
            get(new Integer(entity.getID()));

      }
      catch (Exception e)
      {
           CentralRepository.logSystem("EntityCache.getEntity",e);
        return null;
      }
    }
  }

  /**
   * Returns null for a null or empty id list, when multipleGet returns null, or on error;
   * otherwise multipleGet's result is cast to EntityID[].
   */
  public EntityID[] getEntities(int[] ids, int type)
  {
    if(ids == null || ids.length == 0)
        return null;
    {
      try
      {
        NotifyingHashtable table = getEntityTypeTable(type);
        Integer inds[] = new Integer[ids.length];
        for(int i = 0; i < ids.length; i++)
        {
          inds[i] = new Integer(ids[i]);
        }
        EntityID return_vals[] = (EntityID[])table.multipleGet(inds);
        if (return_vals != null)
        {
          return return_vals;
        }
      }
      catch (Exception e)
      {
           CentralRepository.logSystem("EntityCache.getEntities",e);
        return null;
      }
    }
    return null;
  }

  /**
   * The array is sized from size() before enumerating, then filled in the table's enumeration
   * order; an unknown type gives an empty array.
   */
  public EntityID[] getAllEntities(int type)
  {
    try
    {
      NotifyingHashtable table = getEntityTypeTable(type);

      EntityID ids[] = new EntityID[table.size()];
      int index = 0;
      for (Enumeration e = table.elements(); e.hasMoreElements(); )
      {
        ids[index++] = (EntityID) e.nextElement();
      }
      return ids;
    }
    catch (Exception e)
    {
         CentralRepository.logSystem("EntityCache.getAllEntities",e);
    }

    return null;
  }

  /**
   * Debug helper printing every key of the type's table to standard output.
   */
  public void showCache(EntityID type)
  {
    Enumeration keys = getEntityTypeTable(type.getTypeID()).keys();
    while (keys.hasMoreElements())
    {
      Object key = keys.nextElement();
      System.out.println("key = " + key);
    }
  }

  /**
   * Files the entity under its own type and id and returns what the table's put returns.
   */
  public EntityID putEntity(EntityID entity)
  {
    try
    {
      return (EntityID)getEntityTypeTable(entity.getTypeID()).put(new Integer(
          entity.getID()),
          entity);
    }
    catch (Exception e)
    {
         CentralRepository.logSystem("EntityCache.putEntity",e);
      return null;
    }
  }

  /**
   * Every entity goes into the table of the first element's type, so the array is expected to hold
   * one type; null entries keep a null key at the same index, and a null first element throws and
   * is logged.
   */
  public void putEntities(EntityID[] entities)
  {
    if(entities == null || entities.length == 0)
        return;
    try
    {
      NotifyingHashtable table = getEntityTypeTable(entities[0].getTypeID());
      Integer[] keys = new Integer[entities.length];
      for(int i = 0; i < entities.length; i++)
      {
        if(entities[i] != null)
          keys[i] = new Integer(entities[i].getID());
        else
          keys[i] = null;
      }

      table.multiplePut(keys, entities);
    }
    catch(Exception e)
    {
      CentralRepository.logSystem("EntityCache.putEntities", e);
    }
  }

  /**
   * Looks up by the entity's id and type only, so any EntityID with the same pair removes the
   * cached object.
   */
  public EntityID removeEntity(EntityID entity)
  {
    return removeEntity(entity.getID(), entity.getTypeID());
  }

  public EntityID removeEntity(int id, int entityType)
  {
    try
    {
      return (EntityID)getEntityTypeTable(entityType).
          remove(new Integer(id));
    }
    catch (Exception e)
    {
      CentralRepository.logSystem("EntityCache.removeEntity", e);
      return null;
    }
  }

  /**
   * Converts the ids to Integer keys and removes them in one multipleRemove call; null or empty
   * input does nothing.
   */
  public void removeEntities(int[] ids, int type)
  {
    if(ids == null || ids.length == 0)
        return;
    try
    {
      NotifyingHashtable table = getEntityTypeTable(type);
      Integer inds[] = new Integer[ids.length];
      for(int i = 0; i < ids.length; i++)
      {
        inds[i] = new Integer(ids[i]);
      }
      table.multipleRemove(inds);
    }
    catch (Exception e)
    {
         CentralRepository.logSystem("EntityCache.removeEntities",e);
    }
  }

  /**
   * Clears one type's table in place, so listeners registered on it stay attached.
   */
  public void removeAllEntities(int type)
  {
    try
    {
      getEntityTypeTable(type).clear();
    }
    catch (Exception e)
    {
         CentralRepository.logSystem("EntityCache.removeAllEntities",e);
    }
  }

  /**
   * Demo that initializes a CentralRepository, then stores an Entity with id 1 and type 1 and
   * reads it back by both lookup forms.
   */
  public static void main(String[] args)
  {

    CentralRepository repository = null;
    try
    {
      repository = new CentralRepository();
    }
    catch (Exception ee)
    {
      System.out.println("Exception: " + ee.toString());
    }
    repository.initialize();

    EntityCache cache = new EntityCache();
    cache.addEntityTable(1);
    cache.putEntity(new Entity(1, 1));
    Entity entity = (Entity)cache.getEntity(new Entity(1, 1));
    Entity entity1 = (Entity)cache.getEntity(1, 1);
    System.out.println("done");
  }

}
