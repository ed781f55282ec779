/*
 * Reports go only when the global data holds a FileEditorProvider under the key
 * "FileEditorProvider"; a missing key or an object of another type both give false.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.services.FileEditorProvider;
import com.velvedex.centralconfig.util.GoNoGo;

public class ShowFileEditorsGoNoGo implements GoNoGo {
    public boolean isGo() {
        if (ConfigurationContext.globalData.containsKey("FileEditorProvider")) {
            Object obj = ConfigurationContext.globalData.get("FileEditorProvider");

            return (obj instanceof FileEditorProvider);
        }

        return false;
    }
}
