/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.velvedex.centralconfig.services;

class BasicFileEditorHandler$1 {
  }
