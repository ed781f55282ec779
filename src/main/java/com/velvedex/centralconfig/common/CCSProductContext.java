/*
 * ProductContext that always reports the fixed context "CCS".
 */
package com.velvedex.centralconfig.common;

import com.velvedex.centralconfig.util.ProductContext;

public class CCSProductContext implements ProductContext {
    String context = "CCS";

    public CCSProductContext() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.velvedex.centralconfig.util.ProductContext#getContext()
     */
    public String getContext() {
        return context;
    }
}
