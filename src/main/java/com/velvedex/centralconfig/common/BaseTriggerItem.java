/*
 * Base for trigger items: name, group, debug flag, enabled flag and priority.
 * haveBaseValuesChanged compares those settings with another trigger, and clone copies them.
 */
package com.velvedex.centralconfig.common;

public class BaseTriggerItem extends BaseItem {
    private String _triggerName;
    private String _triggerGroup;
    private boolean _debug;
    private boolean _enabled;
    private int _priority;

    public BaseTriggerItem() {
        super();
    }

    public void setTriggerName(String triggerName) {
        _triggerName = triggerName;
    }

    public String getTriggerName() {
        return _triggerName;
    }

    public void setTriggerGroup(String triggerGroup) {
        _triggerGroup = triggerGroup;
    }

    public String getTriggerGroup() {
        return _triggerGroup;
    }

    public void setDebug(boolean debug) {
        _debug = debug;
    }

    public boolean isDebug() {
        return _debug;
    }

    public void setEnabled(boolean enabled) {
        _enabled = enabled;
    }

    public boolean isEnabled() {
        return _enabled;
    }

    public void setPriority(int priority) {
        _priority = priority;
    }

    public int getPriority() {
        return _priority;
    }

    public boolean haveBaseValuesChanged(BaseTriggerItem trig) {
        // Compares debug, enabled, priority and group, but not the name. The group test ignores
        // case, so "Default" and "default" do not count as a change. Both items need a non-null
        // group for this call.
        if ((isDebug() != trig.isDebug()) ||
                (isEnabled() != trig.isEnabled()) ||
                (getPriority() != trig.getPriority()) ||
                (getTriggerGroup().compareToIgnoreCase(trig.getTriggerGroup()) != 0))
            return true;
        return false;
    }

    public Object clone() {
        // super.clone already copies these private fields and marks the copy as just cloned; the
        // setters below assign the same values again.
        BaseTriggerItem trigItem = (BaseTriggerItem) super.clone();
        trigItem.setDebug(isDebug());
        trigItem.setEnabled(isEnabled());
        trigItem.setPriority(getPriority());
        trigItem.setTriggerGroup(getTriggerGroup());
        trigItem.setTriggerName(getTriggerName());
        return trigItem;
    }
}
