/*
 * An empty AWT Frame subclass that adds no fields or behaviour.
 */
package com.velvedex.common.repository.util;

import java.awt.Frame;

public class PingPanel
        extends Frame {}
