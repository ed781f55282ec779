/*
 * Marker type with no members, so it adds no behaviour of its own.
 */
package com.velvedex.centralconfig.services;

public interface Connection {
}
