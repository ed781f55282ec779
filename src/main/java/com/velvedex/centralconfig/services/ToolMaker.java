/*
 * Declares an empty public class with no members or declared supertypes.
 */
package com.velvedex.centralconfig.services;

public class ToolMaker
{
}
