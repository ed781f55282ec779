package com.velvedex.omnibus.niduc;

import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.ResultSet;

/**
 * Stand-in for the IDUC client library (see NIducClient): a result set of rows fetched for IDUC
 * changes.
 */
public class NIducClientResultSet extends MuseResultSet {
    public NIducClientResultSet(ResultSet rs) {
        super(rs);
    }
}
