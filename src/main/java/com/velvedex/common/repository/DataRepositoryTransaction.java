/*
 * Stores transactions in the TRANSACTION table and a trail of their states in TRANSACTION_HISTORY,
 * keeping the live objects in the shared EntityCache under the transaction entity type. put
 * chooses between insert and update by the -1 id sentinel, and both paths turn a transaction into
 * SQL literal strings through getVals in TRANSACTION_COLUMNS order. updateHistory adds one history
 * row per call, and getHistory rebuilds those rows as BasicTransaction snapshots. resyncDB creates
 * both tables from the tables layout, and resyncCacheObjects reloads the cache from the database.
 * Failures are logged and reported as -1, null or false rather than thrown.
 */
package com.velvedex.common.repository;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

public class DataRepositoryTransaction extends SubDataRepositoryBase
{


  /**
   * Fixed label for this sub-repository; being static, it needs no instance.
   */
  public static String getRepositoryName()
  {
    return "Transaction";
  }

  public static final String TRANSACTION_TABLE = "TRANSACTION";
  public static final String TRANSACTION_TABLE_ID = "ID";
  public static final String TRANSACTION_TABLE_DESCRIPTION = "DESCRIPTION";
  public static final String TRANSACTION_TABLE_INITIATOR = "INITIATOR";
  public static final String TRANSACTION_TABLE_CREATION_TIME = "CREATION_TIME";
  public static final String TRANSACTION_TABLE_MODIFIED_TIME = "MODIFIED_TIME";
  public static final String TRANSACTION_TABLE_STATE = "STATE";
  /**
   * Column order here must match the value order built by getVals, since the two arrays are passed
   * together to insert and update.
   */
  static final String TRANSACTION_COLUMNS[] =
  {
    "ID",
    "DESCRIPTION",
    "INITIATOR",
    "CREATION_TIME",
    "MODIFIED_TIME",
    "STATE"
  };

  public static final String TRANSACTION_HISTORY_TABLE = "TRANSACTION_HISTORY";
  public static final String TRANSACTION_HISTORY_TABLE_ID = "ID";
  public static final String TRANSACTION_HISTORY_TABLE_TRANSACTION_ID = "TRANSACTION_ID";
  public static final String TRANSACTION_HISTORY_TABLE_TIME = "TIME";
  public static final String TRANSACTION_HISTORY_TABLE_STATE = "STATE";
  /**
   * Paired with getHistoryVals in the same way: position i of the value array fills column i.
   */
  static final String TRANSACTION_HISTORY_COLUMNS[] =
  {
    "ID",
    "TRANSACTION_ID",
    "TIME",
    "STATE"
  };
  /**
   * Each row is a table name followed by column-name and SQL-type pairs, handed to createTables by
   * resyncDB; both tables use an identity ID column so the database assigns keys.
   */
  private static String tables[][] =
  {
    //TRANSACTION_HISTORY TABLE
    {
    TRANSACTION_HISTORY_TABLE,
    TRANSACTION_HISTORY_TABLE_ID,
    "integer identity",
    TRANSACTION_HISTORY_TABLE_TRANSACTION_ID,
    "integer",
    TRANSACTION_HISTORY_TABLE_TIME,
    "bigint",
    TRANSACTION_HISTORY_TABLE_STATE,
    "integer"
  },
  //TRANSACTION TABLE
  {
    TRANSACTION_TABLE,
    TRANSACTION_TABLE_ID,
    "integer identity",
    TRANSACTION_TABLE_DESCRIPTION,
    "varchar(255)",
    TRANSACTION_TABLE_INITIATOR,
    "varchar(255)",
    TRANSACTION_TABLE_CREATION_TIME,
    "bigint",
    TRANSACTION_TABLE_MODIFIED_TIME,
    "bigint",
    TRANSACTION_TABLE_STATE,
    "integer"
  }
  };

  /**
   * Sets no connection, repository or cache here, yet the persistence methods below all read
   * dbConn, dataRep or entityCache.
   */
  public DataRepositoryTransaction()
  {
  }

  public DataRepositoryTransaction(Connection conn,
                                   DataRepository dataRep,
                                   EntityCache entityCache)
  {
    super(conn, dataRep, entityCache);
  }

  /**
   * Saves a transaction and returns its database id, or -1 on failure; an id other than -1 means
   * the row already exists, so the call becomes an update.
   */
  public int put(Transaction tran)
  {
    try
    {

      if (tran.getID() != -1)
        return update(tran);

      String vals[] = getVals(tran);

      // The ID value is the literal null, so the identity column supplies the key that comes back
      // here.
      int id = DBInteractor.insertRowAndGetKey(dbConn,
        TRANSACTION_TABLE,
        TRANSACTION_COLUMNS,
        vals);

      // The id must be set before caching because the cache files entities by id; caching first
      // would store it under -1.
      tran.setID(id);
      entityCache.putEntity(tran);
      CentralRepository.logAudit(Logger.INFO, "", "Added transaction: " + tran.getName());

      return id;
    }
    catch (Exception e)
    {
      CentralRepository.logSystem(Logger.ERROR,
                                  "DataRepositoryTransaction",
                                  "putTransaction: " + e.toString());
    }
    return -1;
  }

  /**
   * Rewrites every column of an existing row and returns its id, or -1 when the id is the unsaved
   * sentinel, the update reports false, or an exception occurs.
   */
  private int update(Transaction transaction)
  {
    if (transaction.getID() == -1)
    {
      CentralRepository.logSystem(Logger.ERROR,
                                  "DataRepositoryTransaction",
                                  "updateTransaction: attempt to package with id of -1");
      return -1;
    }

    // The cache is refreshed before the database write, so a failed update still leaves the cached
    // copy changed.
    updateCache((Entity)transaction);

    try
    {

      String vals[] = getVals(transaction);

      // The where clause selects by key, e.g. id 7 gives "ID = 7".
      boolean result = DBInteractor.updateRow(dbConn,
                                              TRANSACTION_TABLE,
                                              TRANSACTION_COLUMNS,
                                              vals,
                                              TRANSACTION_TABLE_ID + " = " + transaction.getID());
      if (result)
      {
        CentralRepository.logAudit(Logger.INFO, "", "Updated transaction: " + transaction.getName());
        return transaction.getID();
      }

      CentralRepository.logSystem(Logger.ERROR,
                                  "DataRepositoryTransaction",
                                  "updateTransaction: failed to update row in transaction table");
      return -1;
    }
    catch (Exception e)
    {
      CentralRepository.logSystem(Logger.ERROR,
                                  "DataRepositoryTransaction",
                                  "updateTransaction: " + e.toString());
    }
    return -1;
  }

  /**
   * Builds SQL literals in TRANSACTION_COLUMNS order: the literal null for the identity key,
   * single-quoted escaped text for description and initiator, epoch milliseconds for the two
   * times, and the state as a decimal integer; a creation time of new Date(1500) becomes "1500".
   */
  private String[] getVals(Transaction tran)
  {
    String vals[] =
    {
        "null",
        "'" + DBInteractor.escapeForHSQL(tran.getDescription()) + "'",
        "'" + DBInteractor.escapeForHSQL(tran.getInitiator()) + "'",
        Long.toString(tran.getCreationTime().getTime()),
        Long.toString(tran.getModifiedTime().getTime()),
        Integer.toString(tran.getState())
    };

    return vals;
  }

  /**
   * Returns every transaction id straight from the table, bypassing the cache, or null when the
   * table is empty or the query fails.
   */
  public int[] getIds()
  {
    try
    {
      // A scroll-insensitive statement is needed because the row count is taken by jumping to the
      // last row before iterating from the start.
      Statement stmt = dbConn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
      try
      {
        ResultSet rs = stmt.executeQuery("select " + TRANSACTION_TABLE_ID + " from " + TRANSACTION_TABLE);
        try
        {
          // getRow on the last row equals the row count, e.g. three rows leave the cursor on row 3
          // and size the array to 3; an empty result gives 0.
          rs.last();
          int num = rs.getRow();
          if (num == 0)
          {
            return null;
          }
          int ids[] = new int[num];
          int index = 0;

          // Rewinds so the loop's first next lands on row 1.
          rs.beforeFirst();
          while (rs.next())
          {
            ids[index] = rs.getInt(1);
            index++;
          }
          return ids;
        }
        finally
        {
          rs.close();
        }
      }
      finally
      {
        stmt.close();
      }

    }
    catch (SQLException e)
    {
      CentralRepository.logSystem(Logger.ERROR, "DataRepositoryTransaction",
                                  "getTransactionIds: " +
                                  e.toString());
    }
    return null;
  }

  /**
   * Loads one transaction by id from the database, converting rows through the base class's
   * getEntities, and returns the first match or null after logging.
   */
  public BasicTransaction get(int id)
  {
    try
    {
      ResultSet rs = DBInteractor.querySingleTable(dbConn,
        TRANSACTION_TABLE,
        TRANSACTION_COLUMNS,
                                                   TRANSACTION_TABLE_ID + " = " +
                                                   id);

      BasicTransaction[] trans = getAll(rs);

      if (trans == null || trans.length == 0)
      {
        CentralRepository.logSystem(Logger.ERROR,
                                    "DataRepositoryTransaction",
                                    "getTransaction: failed to find transaction " +
                                    id);
        return null;
      }

      return trans[0];
    }
    catch (Exception e)
    {
      CentralRepository.logSystem(Logger.ERROR,
                                  "DataRepositoryTransaction",
                                  "getTransaction: " + e.toString());
    }
    return null;
  }

  /**
   * Reads only the cache, not the table, so it reflects whatever put, update and
   * resyncCacheObjects last stored.
   */
  public BasicTransaction[] getAll()
  {
    EntityID ids[] =
      entityCache.getAllEntities(EntityID.TRANSACTION_ENTITY);
    BasicTransaction ret[] = new BasicTransaction[ids.length];
    for (int i = 0; i < ids.length; i++)
    {
      ret[i] = (BasicTransaction)ids[i];
    }

    return ret;
  }

  /**
   * Wraps the id in a transaction-typed Entity key and removes through remove(EntityID).
   */
  public boolean remove(int transaction_id)
  {
    EntityID id = new Entity(transaction_id, EntityID.TRANSACTION_ENTITY);
    if (remove(id))
    {
      CentralRepository.logAudit(Logger.INFO, "", "Updated transaction: " + id.getName());
      return true;
    }
    return false;
  }

  /**
   * Acts only on transaction-typed ids; history rows are deleted only after the base removeEntity
   * reports success, so a failed removal keeps the history.
   */
  public boolean remove(EntityID id)
  {
    // Remove from cache and delete the Id
    if(id.getTypeID() == EntityID.TRANSACTION_ENTITY)
    {
      if(removeEntity(id))
      {
        dataRep.getTransactionRep().removeHistory(id);
        CentralRepository.logAudit(Logger.INFO, "",
                                 "Removed transaction: " + id.getName());

        return true;
      }
    }

    return false;
  }

  /**
   * Casts every entity the base class builds from the result set, so getEntities must produce
   * BasicTransaction objects for this type.
   */
  private BasicTransaction[] getAll(ResultSet rs)
  {
    EntityID ids[] = getEntities(rs, EntityID.TRANSACTION_ENTITY);
    BasicTransaction ret[] = new BasicTransaction[ids.length];
    for (int i = 0; i < ids.length; i++)
    {
      ret[i] = (BasicTransaction)ids[i];
    }
    return ret;
  }

  /**
   * Turns every row of a full-table query into a BasicTransaction, reading columns by name and
   * restoring the millisecond times as Dates; returns null for no rows or on any error.
   */
  private BasicTransaction[] createTransactions(ResultSet rs)
  {
    try
    {
      rs.last();
      int num = rs.getRow();
      if (num == 0)
      {
        return null;
      }
      BasicTransaction[] ret = new BasicTransaction[num];
      int index = 0;
      BasicTransaction transaction = null;

      rs.beforeFirst();
      while (rs.next())
      {
        transaction =
            new BasicTransaction(
            rs.getString(
                DataRepositoryTransaction.TRANSACTION_TABLE_DESCRIPTION),
            rs.getString(
                DataRepositoryTransaction.TRANSACTION_TABLE_INITIATOR),
            rs.getInt(
                DataRepositoryTransaction.TRANSACTION_TABLE_STATE),
            new Date(rs.getLong(
                DataRepositoryTransaction.TRANSACTION_TABLE_CREATION_TIME)),
            new Date(rs.getLong(
                DataRepositoryTransaction.TRANSACTION_TABLE_MODIFIED_TIME))
            );

        // The id is not a constructor argument, so it is set afterwards from the row.
        transaction.setID(rs.getInt(TRANSACTION_TABLE_ID));
        ret[index] = transaction;
        index++;

      }
      return ret;

    }
    catch (Exception e)
    {
      CentralRepository.logSystem(Logger.ERROR,
                                  "DataRepositoryTransaction",
                                  "createTransactions: " + e.toString());
    }

    return null;
  }

  /**
   * History rows are cleared first, and the base removeAll runs only if that delete succeeded.
   */
  public void removeAll()
  {
    if(removeHistories())
      super.removeAll();
  }

  /**
   * Inserts one new history row recording the transaction's current state, stamped with its
   * modified time, then updates its relation to the related package; returns false for the -1 id
   * or a failed insert.
   */
  public boolean updateHistory(Transaction transaction)
  {
    boolean result;

    if (transaction.getID() == -1)
    {
      CentralRepository.logSystem(Logger.ERROR,
                                  "DataRepositoryTransaction",
                                  "updateTransactionHistory: attempt to update a package history for package with id of -1");
      return false;
    }

    try
    {

      String vals[] = getHistoryVals(transaction);

      result = DBInteractor.insertRow(dbConn,
                                      TRANSACTION_HISTORY_TABLE,
                                      TRANSACTION_HISTORY_COLUMNS,
                                      vals);
      if (result)
      {
        // Runs only after the insert succeeds, so a failed history write leaves relations
        // untouched.
        updateRelated(transaction, transaction.getRelatedPackage());

        return true;
      }

      CentralRepository.logSystem(Logger.ERROR,
                                  "DataRepositoryTransaction",
                                  "updateTransactionHistory: failed to update row in transaction history table");
      return false;

    }
    catch (Exception e)
    {
      CentralRepository.logSystem(Logger.ERROR,
                                  "DataRepositoryTransaction",
                                  "updateTransaction: " + e.toString());
    }
    return false;
  }

  /**
   * Rebuilds each history row as a BasicTransaction that copies description, initiator, creation
   * time and id from the given transaction and takes state and modified time from the row; returns
   * null when there are no rows or an SQLException occurs.
   */
  public BasicTransaction[] getHistory(Transaction transaction)
  {
    try
    {
      String where = TRANSACTION_HISTORY_TABLE_TRANSACTION_ID + " = " +
                     transaction.getID();

      ResultSet rs = DBInteractor.querySingleTable(dbConn,
        TRANSACTION_HISTORY_TABLE,
        TRANSACTION_HISTORY_COLUMNS,
                                                   where);

      rs.last();
      int num = rs.getRow();
      if (num == 0)
      {
        return null;
      }
      BasicTransaction[] ret = new BasicTransaction[num];
      int index = 0;
      BasicTransaction tran = null;

      rs.beforeFirst();
      while (rs.next())
      {
        tran =
              new BasicTransaction(
              transaction.getDescription(),
              transaction.getInitiator(),
              rs.getInt(TRANSACTION_HISTORY_TABLE_STATE),
              transaction.getCreationTime(),
              new Date(rs.getLong(TRANSACTION_HISTORY_TABLE_TIME))
              );
        tran.setID(transaction.getID());
        ret[index] = tran;
        index++;
      }
      return ret;
    }
    catch (SQLException e)
    {
    }

    return null;
  }

  /**
   * Values follow TRANSACTION_HISTORY_COLUMNS: null for the identity key, the owning transaction
   * id, the modified time in milliseconds as the history TIME, and the state.
   */
  private String[] getHistoryVals(Transaction transaction)
  {
    String vals[] =
    {
        "null",
        Integer.toString(transaction.getID()),
        Long.toString(transaction.getModifiedTime().getTime()),
        Integer.toString(transaction.getState())
    };

    return vals;

  }

  /**
   * Deletes every history row of one transaction and returns true even when no row matched.
   */
  public boolean removeHistory(EntityID transaction)
  {
    try
    {
      Statement stmt = dbConn.createStatement();
      stmt.execute("delete from " + TRANSACTION_HISTORY_TABLE +
                   " where " +
                   TRANSACTION_HISTORY_TABLE_TRANSACTION_ID +
                   " = " + transaction.getID());
      stmt.close();

      return true;
    }
    catch (SQLException e)
    {
      CentralRepository.logSystem(Logger.ERROR, "DataRepositoryTransaction",
                                  "removeAllTransactions: " +
                                  e.toString());
    }
    return false;
  }

  /**
   * Empties the whole history table; removeAll calls it before the base class clears transactions.
   */
  private boolean removeHistories()
  {
    try
    {
      Statement stmt = dbConn.createStatement();
      stmt.execute("delete from " + TRANSACTION_HISTORY_TABLE);
      stmt.close();

      return true;
    }
    catch (SQLException e)
    {
      CentralRepository.logSystem(Logger.ERROR, "DataRepositoryTransaction",
                                  "removeAllTransactionHistories: " + e.toString());
    }
    return false;
  }

  //Refresh all the cached transactions from the database

  public boolean resyncCacheObjects()
  {
    try
    {
      // The cache is emptied before the query, so if loading fails the cache holds no transactions
      // until the next successful resync.
      entityCache.removeAllEntities(EntityID.TRANSACTION_ENTITY);

      ResultSet rs = DBInteractor.querySingleTable(dbConn,
        TRANSACTION_TABLE,
        TRANSACTION_COLUMNS,
                                                   null);

      // createTransactions returns null for an empty table, which putEntities ignores, so an empty
      // table leaves an empty cache.
      entityCache.putEntities(createTransactions(rs));
      return true;
    }
    catch (Exception e)
    {
      CentralRepository.logSystem("DataRepositoryTransaction.resyncCacheObjects", e);
      return false;
    }
  }

  /**
   * Creates the two tables from the layout in tables and returns what createTables reports.
   */
  public boolean resyncDB()
  {
    return createTables(tables);
  }

  /**
   * Names the cache partition this repository owns, transaction type 5.
   */
  public int getRepositoryEntityType()
  {
    return EntityID.TRANSACTION_ENTITY;
  }

}
