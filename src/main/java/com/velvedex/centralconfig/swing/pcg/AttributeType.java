/*
 * Carries no state; AttributeDetails keeps one in its type field, which is null by default.
 */
package com.velvedex.centralconfig.swing.pcg;

public class AttributeType {
	public AttributeType() {
	}

}
