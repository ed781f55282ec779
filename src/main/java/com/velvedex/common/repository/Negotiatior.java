/*
 * Contract built on Initializable that adds one boolean query, canDo, taking an entity ID, a retry
 * count and a minute count.
 */
package com.velvedex.common.repository;

public interface Negotiatior
    extends Initializable {
  boolean canDo(String entityID, int retries, int mins) ;

}
