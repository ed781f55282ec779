/*
 * Declares an empty public class with no fields or methods.
 */
package com.velvedex.centralconfig.editors;

public class IntegraConnection {

}
