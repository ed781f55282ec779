/*
 * CheckList that builds a single CheckListPanel on first request and fills it with fixed sample
 * data. It never reports its item as complete and always returns the same to-do text.
 */
package com.velvedex.centralconfig.checklists;

import com.velvedex.centralconfig.swing.CheckListPanel;
import com.velvedex.centralconfig.util.CheckList;

import java.util.Hashtable;

public class DefaultCheckList implements CheckList {
    Object item = null;
    CheckListPanel panel = null;
    Hashtable dataItems = new Hashtable();

    /**
     * Fills the data table with placeholder attributes for the check list panel.
     */
    void setDataSetting() {
        // Layout of the table: "DataSet" maps to the array of attribute names, and each name X
        // gets XOk=FALSE, XRequired=TRUE and an XHelp text. For example, "AttBHelp" maps to "Some
        // text or other1".
        dataItems.clear();
        String[] items = {"AttA", "AttB", "AttC"};
        dataItems.put("DataSet", items);
        for(int i = 0; i < items.length; i++) {
            dataItems.put(items[i] + "Ok", Boolean.FALSE);
            dataItems.put(items[i] + "Required", Boolean.TRUE);

            dataItems.put(items[i] + "Help", "Some text or other" + i);
        }
    }

    public CheckListPanel getCheckList() {
        // The panel is created and filled only on the first call. Later calls return that same
        // panel without rebuilding its data.
        if (panel==null){
            panel = new CheckListPanel();
            setDataSetting();
            panel.setData(dataItems);
        }
        return panel;
    }

    public void setItem(Object obj) {
        // The stored item is not read by any other method of this class.
        item = obj;
    }

    public boolean isItemComplete() {
        return false;
    }

    public String getToDoText() {
        return "Make sure its all ok";
    }
}
