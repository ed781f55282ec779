package com.velvedex.centralconfig.swing;

import javax.swing.text.html.HTMLEditorKit;

/**
 * The HTML editor kit of the tip of the day text.
 */
public class PatchedHTMLEditorKit
    extends HTMLEditorKit
{
}
