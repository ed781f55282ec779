/*
 * Declares an empty public class with no fields or methods.
 */
package com.velvedex.centralconfig.ui;

public class BasicPaletteProvider
{
}
