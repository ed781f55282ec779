/*
 * Remembers which table, column and item triples hold UTC times, using keys in a Hashtable whose
 * values are placeholders. For example, encode("alerts", "status", "Col") gives alerts.status:Col.
 */
package com.velvedex.aen;

import java.util.Hashtable;

public class AenUTCKeeper {
    Hashtable cols = new Hashtable();
    AenIDUCClient client;

    String encode( String table, String column, String item ) {

        return table + "." + column + ":" + item;
    }

    /**
     * Storing the same triple twice still leaves one key.
     */
    public void storeUTC(String table, String column, String item) {
      cols.put(encode(table, column, item), " ");
    }

    public void removeUTC( String table, String column, String item ) {
        if ( cols.containsKey( encode(table, column, item) ) )
          cols.remove( encode(table, column, item) );
    }

    public boolean isUTC(String table, String column, String item) {
      return cols.containsKey( encode(table, column, item) ); 
    }

    public void setClient( AenIDUCClient c ) {
        client = c;
    }

    public AenIDUCClient getClient() {
        return client;
    }

    public void clear() {
        cols.clear();
    }
}
