/*
 * A panel that fills itself with one HTML pane under the tab label "HTML viewer" and passes URLs
 * straight to that pane.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.swing.JmPanel;

import java.awt.BorderLayout;
import java.net.URL;

public class HtmlViewPanel extends JmPanel
{
  TheHtmlPane html;

  public HtmlViewPanel()
  {
    this.setLayout(new BorderLayout());
    html = new TheHtmlPane();
    this.add(html, BorderLayout.CENTER);
    setTabLabel("HTML viewer");
  }

  public void linkURL(URL url)
  {
    html.linkURL(url);
  }

}
