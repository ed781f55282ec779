/*
 * Combines the SharedDataConsumer and SharedDataProvider interfaces into one type that adds no
 * members.
 */
package com.velvedex.centralconfig.management.objects;

public interface DataShare  extends SharedDataConsumer, SharedDataProvider {

}
