/*
 * Names one object and the container holding it, each by a type and a name, as four strings that
 * start null. toString shows only the object name. copy pulls all four from another item into this
 * one, and clone builds a fresh item with the same four values.
 */
package com.velvedex.centralconfig.common;

public class ConfPackItem extends BaseItem {

    String _containerType = null;
    String _containerName = null;

    String _objectType = null;
    String _objectName = null;

    public ConfPackItem() {
        setItemTypeID(CONFPACK_ITEM);
    }

    public String toString() {
        // Returns null while no object name has been set.
        return _objectName;
    }

    public void setContainerName(String containerName) {
        _containerName = containerName;
    }

    public String getContainerName() {
        return _containerName;
    }

    public void setContainerType(String containerType) {
        _containerType = containerType;
    }

    public String getContainerType() {
        return _containerType;
    }

    public void setObjectType(String objectType) {
        _objectType = objectType;
    }

    public String getObjectType() {
        return _objectType;
    }

    public void setObjectName(String objectName) {
        _objectName = objectName;
    }

    public String getObjectName() {
        return _objectName;
    }

    public void copy(ConfPackItem itemA) {
        setObjectName(itemA.getObjectName());
        setObjectType(itemA.getObjectType());
        setContainerName(itemA.getContainerName());
        setContainerType(itemA.getContainerType());
    }

    public Object clone() {
        // Built with the constructor instead of super.clone, so the copy holds only the item type
        // from the constructor and the four strings set below.
        ConfPackItem conf = new ConfPackItem();

        conf.setContainerName(getContainerName());
        conf.setContainerType(getContainerType());

        conf.setObjectName(getObjectName());
        conf.setObjectType(getObjectType());

        // Marks this source item as just cloned; the returned copy is not marked.
        setJustCloned(true);

        return conf;
    }

}
