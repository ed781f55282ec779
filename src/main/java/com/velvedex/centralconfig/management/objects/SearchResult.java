/*
 * Stateless class with nothing but a public no-argument constructor, so it carries no data.
 */
package com.velvedex.centralconfig.management.objects;

public class SearchResult {
  public SearchResult() {}
}
