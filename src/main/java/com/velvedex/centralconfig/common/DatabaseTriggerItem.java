/*
 * Holds the database-level settings of one trigger: comment, order, operation, table, database,
 * for-each mode, when clause, declarations and actions. These sit on top of the name, priority,
 * group, enabled and debug values from its parent trigger class. clone copies all nine fields onto
 * the result of super.clone, and haveDatabaseValuesChanged compares them with another item.
 * getTriggerItem turns the item into a general TriggerItem. The class is also its own
 * Transferable, and the first instance builds its two data flavors into static fields.
 */
package com.velvedex.centralconfig.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Holds state relating to a database trigger.
 * 
 */
public class DatabaseTriggerItem extends BaseTriggerItem {
    String _comment;

    int _order;

    int _operation;

    String _table;

    String _database;

    int _forEach;

    String _when;

    String _declarations;

    String _actions;

    public Object getTransferData(DataFlavor flavor)
            throws UnsupportedFlavorException {
        if (isDataFlavorSupported(flavor)) {
            // Returns the same instance, so a receiver that edits the data edits this item.
            return this;
        } else {
            throw new UnsupportedFlavorException(flavor);
        }
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { localBaseItemFlavor, serialBaseItemFlavor };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        if (localBaseItemFlavor.equals(flavor)) {
            return true;
        }

        if (serialBaseItemFlavor.equals(flavor)) {
            return true;
        }

        return false;
    }

    public Transferable createTransferable(DatabaseTriggerItem itemA) {
        // The copy's trigger name is blanked to an empty string, so a transferred copy carries
        // every setting except the name.
        DatabaseTriggerItem d = ((DatabaseTriggerItem) itemA.clone());
        d.setTriggerName("");
        return (Transferable) d;
    }

    /**
     * False until the first constructor call builds both flavors; later instances reuse them.
     */
    static boolean installedDataFlavours = false;

    public static DataFlavor localBaseItemFlavor;

    public static DataFlavor serialBaseItemFlavor;

    static final String df = "application/x-java-jvm-local-objectref;class=";

    static final String localBaseItemType = df
            + "com.velvedex.centralconfig.common.DatabaseTriggerItem";

    public DatabaseTriggerItem() {
        setItemTypeID(DATABASE_TRIGGER_ITEM);

        // A missing class for the local flavor is ignored; the serialized flavor is still built
        // from this class and the flag set, so later constructors skip this block.
        if (!installedDataFlavours) {
            try {
                localBaseItemFlavor = new DataFlavor(localBaseItemType);
            } catch (java.lang.ClassNotFoundException cnfe) {
            }
            
            serialBaseItemFlavor = new DataFlavor(this.getClass(),
                    "DatabaseTriggerItem");
            installedDataFlavours = true;
        }
    }

    ////////////////////////////////////////////////////////////
    // Comment

    public void setComment(String comment) {
        _comment = comment;
    }

    public String getComment() {
        return _comment;
    }

    ////////////////////////////////////////////////////////////
    // Order

    public void setOrder(int order) {
        _order = order;
    }

    public int getOrder() {
        return _order;
    }

    ////////////////////////////////////////////////////////////
    // Operation

    public void setOperation(int operation) {
        _operation = operation;
    }

    public int getOperation() {
        return _operation;
    }

    ////////////////////////////////////////////////////////////
    // Table

    public void setTable(String table) {
        _table = table;
    }

    public String getTable() {
        return _table;
    }

    ////////////////////////////////////////////////////////////
    // Database

    public void setDatabase(String database) {
        _database = database;
    }

    public String getDatabase() {
        return _database;
    }

    ////////////////////////////////////////////////////////////
    // ForEach

    public void setForEach(int forEach) {
        _forEach = forEach;
    }

    public int getForEach() {
        return _forEach;
    }

    ////////////////////////////////////////////////////////////
    // When Clause

    public void setWhenClause(String when) {
        _when = when;
    }

    public String getWhenClause() {
        return _when;
    }

    ////////////////////////////////////////////////////////////
    // Declarations

    public void setDeclarations(String declarations) {
        _declarations = declarations;
    }

    public String getDeclarations() {
        return _declarations;
    }

    ////////////////////////////////////////////////////////////
    // Actions

    public void setActions(String actions) {
        _actions = actions;
    }

    public String getActions() {
        return _actions;
    }

    public Object clone() {
        // The nine fields declared here are set again after super.clone; the inherited name,
        // priority, group and flags come only from super.clone.
        DatabaseTriggerItem conf = (DatabaseTriggerItem) super.clone();
        conf.setActions(getActions());
        conf.setComment(getComment());
        conf.setDatabase(getDatabase());
        conf.setForEach(getForEach());
        conf.setOperation(getOperation());
        conf.setOrder(getOrder());
        conf.setTable(getTable());
        conf.setWhenClause(getWhenClause());
        conf.setDeclarations(getDeclarations());

        return conf;
    }

    /**
     * Returns true when any field differs. Strings are compared ignoring case, so a change only in
     * letter case counts as unchanged. A null string field matches only null. The trigger name is
     * compared too, but priority, group, enabled and debug are not.
     */
    public boolean haveDatabaseValuesChanged(DatabaseTriggerItem itemA) {
        // Example: an order of 3 against 4 makes the whole condition false, so the method returns
        // true.
        if (
        // Comparing all values here.
                sameText(getActions(), itemA.getActions())
                        && sameText(getComment(), itemA.getComment())
                        && sameText(getDatabase(), itemA.getDatabase())
                        && getForEach() == itemA.getForEach()
                        && getOperation() == itemA.getOperation()
                        && getOrder() == itemA.getOrder()
                        && sameText(getTable(), itemA.getTable())
                        && sameText(getTriggerName(), itemA.getTriggerName())
                        && sameText(getWhenClause(), itemA.getWhenClause())
                        && sameText(getDeclarations(), itemA.getDeclarations()))

        {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Two nulls match through a == b, while a null against any string, even an empty one, does
     * not; the check also keeps compareToIgnoreCase from being called on null.
     */
    private static boolean sameText(String a, String b) {
        if (a == null || b == null)
            return a == b;
        return a.compareToIgnoreCase(b) == 0;
    }

    public TriggerItem getTriggerItem() {
        // Fields the general trigger has but this class lacks get fixed values: empty bind-as,
        // condition and evaluate text and a trigger kind of 0, while the actions become the code.
        TriggerItem ti = new TriggerItem();

        ti.setBindAs("");
        ti.setCode(getActions());
        ti.setComment(getComment());
        ti.setCondition("");
        ti.setDebug(isDebug());
        ti.setDeclarations(getDeclarations());
        ti.setEnabled(isEnabled());
        ti.setEvaluate("");
        ti.setPriority(getPriority());
        ti.setTriggerGroup(getTriggerGroup());
        ti.setTriggerName(getTriggerName());
        ti.setTriggerKind(0);

        return ti;
    }

    /**
     * Has an empty body and does nothing when run.
     */
    public static void main(String[] args) {
    }

}
