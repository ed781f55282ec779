/*
 * Callbacks that AenIndicator delivers to registered listeners: six receive the indicator as
 * AenTray source, and one receives the icon's mouse coordinates.
 */
package com.velvedex.aen;

public interface AenIndicatorListener {

	public void onAenIndicatorClicked( AenTray source );

	public void onAenIndicatorSignIn( AenTray source );

	public void onAenIndicatorSignOut( AenTray source );

	public void onAenIndicatorProperties( AenTray source );

	public void onAenIndicatorHistory( AenTray source );

	public void onAenIndicatorExit( AenTray source );

	public void onAenIndicatorMouseLocation( int x, int y );

}
