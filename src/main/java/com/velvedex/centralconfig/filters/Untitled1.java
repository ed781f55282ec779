/*
 * Declares an empty public class with no fields or methods.
 */
package com.velvedex.centralconfig.filters;

public class Untitled1 {

}
