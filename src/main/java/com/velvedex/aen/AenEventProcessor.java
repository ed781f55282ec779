/*
 * Derives the column names used to filter an event from the table filters of that event's channel.
 * Selected column names from each filter are joined with colons and then split by Lib.tokenize;
 * AenEventListLauncher.generateFilterString treats a lone NO_COLUMNS result as the cue to filter
 * on server serial, row serial or primary keys instead.
 */
package com.velvedex.aen;

import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmSingleFiledLayout;

import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JPanel;

public class AenEventProcessor {

    public static final String NO_COLUMNS = "NO_COLUMNS";

    public AenEventProcessor() {
    }

    public static String[] getColumnsToFilter(AenTimedEvent atevent) {
        String channelName = null;
        String columns = "";

        channelName = atevent.getEvent().getChannelName();

        if(channelName != null) {
            AenChannelFilter filter = AenApplicationContext.getFilterManager().getChannelFilterFor(channelName);
            
            JPanel p = new JPanel();
            p.setLayout(new JmSingleFiledLayout());
        
            AenTableFilter tFilter;
            LinkedList fs = filter.getFilters();
            for(Iterator i = fs.iterator(); i.hasNext(); ) {
                tFilter = (AenTableFilter)i.next();
                if(tFilter.noneSelected()) {
                    // A filter with no selected columns adds nothing. NO_COLUMNS is the result
                    // only when no filter has selected columns.
                    if(columns.length() == 0)
                        columns = NO_COLUMNS;
                    continue;
                }
                String column_names[] = tFilter.getSelectedColumnNames();
                // The marker is dropped once real names arrive; e.g. filters [none selected,
                // {Node, Summary}] build NO_COLUMNS, then :Node, then :Node:Summary, which the
                // leading-colon strip turns into Node:Summary.
                for(int j = 0; j < column_names.length; j++)
                    columns = (columns.equals(NO_COLUMNS) ? "" : columns) + ":" + column_names[j];
            }
        }
        if(columns.startsWith(":")) {
            columns = columns.substring(1, columns.length());
        }
        return Lib.tokenize(columns, ":");
    }
}
