/*
 * Declares a constant size of zero and one no-argument method.
 */
package com.velvedex.centralconfig.filters;

public interface Interface1 {
    static int size = 0;
    public void doShit();


}
