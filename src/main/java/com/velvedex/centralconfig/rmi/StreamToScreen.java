/*
 * Copies an input stream into a Swing text area on its own thread, in chunks of up to 16384 bytes
 * decoded with the default charset, then closes the stream and reports the outcome in TestRunner's
 * status label.
 */
package com.velvedex.centralconfig.rmi;

import java.io.InputStream;

import javax.swing.JTextArea;

class StreamToScreen extends Thread {
    InputStream _in;


    JTextArea _ta;
    byte buffer[] = new byte[16384];
    int count;

    public StreamToScreen(InputStream in, JTextArea ta)
    {
        _in = in;
		_ta = ta;
    }

    public void run() {
      try {
        while((count = _in.read(buffer, 0, buffer.length)) != -1) {
          _ta.append(new String(buffer, 0, count));
		}
		_in.close();

		TestRunner.lStatus.setText("Stream closed");
      } catch (Throwable e) {
          TestRunner.lStatus.setText("Error processing STDERR");
      }
    }

}
