/*
 * AttributedObject backed by a Hashtable. Getting a value returns null for an unknown key, and
 * setting a null value removes the key.
 */
package com.velvedex.centralconfig.common;

import java.util.Hashtable;

public class BasicAttributedObject implements AttributedObject {
    protected Hashtable attributes = new Hashtable();

    public BasicAttributedObject() {
    }

    public Object getAttribute(Object attributeKey) {

        // A null key returns null here instead of reaching Hashtable.get, which would throw.
        if(attributeKey == null || attributes == null)
            return null;
        return attributes.get(attributeKey);
    }


    public Object setAttribute(Object attributeKey, Object attributeValue) {
        // Hashtable rejects null values, so null is treated as a removal and the previous value is
        // returned. A null key is still passed on to the Hashtable, which throws
        // NullPointerException.
        if(attributeValue == null)
            return attributes.remove(attributeKey);
        return attributes.put(attributeKey, attributeValue);
    }

}
