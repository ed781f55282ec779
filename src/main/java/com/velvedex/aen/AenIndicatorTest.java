/*
 * Manual harness for AenIndicator. It opens a small Swing window with two buttons, registers a
 * listener on a shared indicator, shows the tray icon and then blocks the main thread until
 * notified or interrupted. Clicking the icon switches it to the pending-messages image with a
 * tooltip. The exit callback or the first button hides the icon and ends the process.
 */
package com.velvedex.aen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AenIndicatorTest implements AenIndicatorListener {

	static AenIndicatorTest listener;

	public static int OK_IMAGE_ID;
	public static int MSGS_PENDING_ID;

	static String OK_IMAGE_STRING = "INFO.ICO";
	static String MSGS_PENDING_STRING = "LITENING.ICO";

	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel2 = new JPanel();
	JButton jButton1 = new JButton();
	JLabel jLabel1 = new JLabel();
	JButton jButton2 = new JButton();
	JTextField jTextField1 = new JTextField();

	/**
	 * Shared by main and the callbacks; created with the no-argument constructor, so show sends
	 * image 0 and a null tooltip.
	 */
	static AenIndicator indicator = new AenIndicator();

	public AenIndicatorTest() 
	{
	}

	public void onAenIndicatorMouseLocation(int x, int y)
	{
	}
	
	private void jbInit() throws Exception {
		jPanel1.setOpaque(false);
		jPanel1.setLayout(borderLayout1);
		jButton1.setText("jButton1");
		jButton1.addActionListener(new AenIndicatorTest_jButton1_actionAdapter(this));
		jLabel1.setForeground(Color.white);
		jLabel1.setText("jLabel1");
		jButton2.setText("jButton2");
		jButton2.addActionListener(new AenIndicatorTest_jButton2_actionAdapter(this));
		jTextField1.setText("jTextField1");
		jPanel1.add(jPanel2, BorderLayout.NORTH);
		jPanel2.add(jButton1, null);
		jPanel2.add(jButton2, null);
		jPanel2.add(jTextField1, null);
		jPanel1.add(jLabel1, BorderLayout.SOUTH);
	}

	public static void main(String args[]) 
	{
		JFrame app3 = new JFrame();
		AenIndicatorTest l3 = new AenIndicatorTest();

		try {
			l3.jbInit();
		} catch(Exception ex){
		}

		app3.setSize(400, 300);
		app3.setLocation(100, 100);
		app3.setUndecorated(false);
		app3.getContentPane().add(l3.jPanel1);
		app3.setVisible(true);
		app3.setTitle("app1");
		app3.setSize(400, 300);
		
		// A second instance, separate from l3 that backs the window, receives the tray callbacks
		// and is the monitor main waits on.
		listener = new AenIndicatorTest();

		indicator.addAenIndicatorListener( listener );

		indicator.show();
		
		// Overrides the earlier 400 by 300 size: the window ends up 10 by 10 pixels at (10, 10)
		// and always on top.
		indicator.toTop(app3,10, 10,10,10);

		try
		{
			// wait must be called while holding listener's monitor, or it throws
			// IllegalMonitorStateException; an interrupt ends the wait and falls through to the
			// cleanup below.
			synchronized( listener )
			{
				listener.wait();
			}
		} 
		catch( InterruptedException ie )
		{
		}
		
		indicator.removeAenIndicatorListener( listener );
		
		indicator.hide();
	}

	/**
	 * Sends MSGS_PENDING_ID and a fixed tooltip through AenTray.update, which in AenIndicator also
	 * stores them for later show calls.
	 */
	public void onAenIndicatorClicked(AenTray source )
	{
		source.update( MSGS_PENDING_ID , "10 Messages" );
	}

	/**
	 * Removes the listener and hides the icon before System.exit, because exit does not return.
	 */
	public void onAenIndicatorExit(AenTray source )
	{
		indicator.removeAenIndicatorListener( listener );

		indicator.hide();

		System.exit( 1 );
	}

	public void onAenIndicatorSignOut(AenTray source )
	{
	}

	public void onAenIndicatorSignIn(AenTray source )
	{
	}

	public void onAenIndicatorHistory(AenTray source )
	{
	}

	public void onAenIndicatorProperties(AenTray source )
	{
	}

	/**
	 * Hides the icon before exiting with status 1.
	 */
	public void jButton1_actionPerformed(ActionEvent e) {
		indicator.hide();
		System.exit(1);
	}

	public void jButton2_actionPerformed(ActionEvent e) {
	}

}
