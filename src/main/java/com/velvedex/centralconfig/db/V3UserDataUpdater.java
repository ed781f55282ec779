/*
 * Maps a V3User onto SQL insert text for the master.names, master.permissions, master.profiles,
 * master.members and alerts.conversions tables. updateData is the entry point; it accepts only
 * V3User instances and passes them to doUpdate.
 */
package com.velvedex.centralconfig.db;

import com.velvedex.centralconfig.common.V3User;

public  class V3UserDataUpdater implements DataUpdater {
    public V3UserDataUpdater() {
    }

    void doUpdate(V3User user) {


        // Name and Passwd are wrapped in single quotes, while UID and Type go in unquoted.
        String nameInsert =
                "insert into master.names (Name , UID , Type , Passwd ) values ('" +
                user.getUserName() + "'" + " ," + user.getUID() + " ," + user.getType() + " ," + "'" + user.getPassword() + "'" +");";

        // Booleans are written as 1 or 0.
        int isISQLWrite = 0;
        if (user.isISQLWrite()) {
            isISQLWrite = 1;
        }
        String permissionsInsert =
                "insert into master.permissions ( UID , AllowISQLWrite) values (" + user.getUID() + " ," + isISQLWrite + ");";

        int hasRestriction = 1;
        // Any non-null restriction filter gives 1; only null gives 0.
        if (user.getRestrictionFilter() == null)hasRestriction = 0;

        int isISQL = 0;
        if (user.isISQL())isISQL = 1;
        String profileInsert =
                "insert into master.profiles ( UID , AllowISQL , HasRestriction) values (" + user.getUID() + " ," + isISQL + " ," + hasRestriction + ");";

        // group merge
        int gid = 0;
        // Every user goes into group 0, with KeyField built as UID:GID, so UID 42 gives '42:0'.
        String groupInsert =
                "insert into master.members (KeyField ,  UID , GID) values ('" +
                user.getUID() +":" + gid + "'" + " ," + user.getUID() + " ," + gid + ");";

        // conversion merge
        String OwnerUID = "OwnerUID" + user.getUID();
        // For UID 42 the row maps OwnerUID value 42 to the full name under KeyField 'OwnerUID42'.
        String colName = "OwnerUID";
        String value = "" + user.getUID();
        String conversion = user.getFullName();

        String conversionInsert =
                "insert into alerts.conversions (KeyField ,  Colname , Value , Conversion) values ('" +
                OwnerUID + "'" + " ," + "'" + colName + "'" + " ," + value + " ," + "'" + conversion + "'" + ");";


    }


    public boolean updateData(Object dataSource) {
        try {
            // Anything other than a V3User, null included, returns false before doUpdate runs.
            if (dataSource instanceof V3User == false)return false;
            doUpdate( (V3User) dataSource);
        }
        catch (Exception ex) {
            // Any exception from doUpdate is swallowed and shows only as false.
            return false;
        }
        return true;
    }

}
