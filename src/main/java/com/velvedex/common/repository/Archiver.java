package com.velvedex.common.repository;

import java.io.Serializable;

/**
 * Being Serializable, implementations need serializable or transient fields.
 */
public interface Archiver extends Initializable, Version, Serializable
{
    /**
     *  Create Archive operation
     *
     */
    boolean backup();

    /**
     *  Restore Archive operation
     */
    boolean restore() throws Exception;

    /**
     *  Cancel Current Archive operation
     */
    void cancel();

}
