package com.velvedex.centralconfig.util;

/**
 * Any JModule which needs to be dependent on some other module before its
 * applicable for use, can implement this interface.
 */
public interface ModuleDependency {
    /**
     * The modules this one depends on before it is applicable for use.
     */
    public String[] getDependentModules();

  /**
   * Returns the configuration key which identifies the implementing module.
   */
    public String getDependencyKey();

    public boolean isApplicable();
}
