/*
 * Declares RemoteViewerServlet as a class with no fields or methods.
 */
package com.velvedex.centralconfig.awt;

public class RemoteViewerServlet {}
