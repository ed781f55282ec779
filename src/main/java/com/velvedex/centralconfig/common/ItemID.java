/*
 * Defines numeric item type ids for configuration items, together with a parallel table of their
 * type names and the accessors an item offers for its type id and name.
 */
package com.velvedex.centralconfig.common;

public interface ItemID {
  /**
   * The ids run without gaps from 0 to 46, and each one is the index of its name in ItemTypes.
   */
  static final int UNDEFINED = 0;
  static final int BASE_ITEM = 1;
  static final int RESTRICTION_FILTER_ITEM = 2;
  static final int TOOL_ITEM = 3;
  static final int PROMPT_ITEM = 4;
  static final int TRIGGER_ITEM = 5;
  static final int SIGNAL_TRIGGER_ITEM = 6;
  static final int TEMPORAL_TRIGGER_ITEM = 7;
  static final int DATABASE_TRIGGER_ITEM = 8;
  static final int PROCEDURE_ITEM = 9;
  static final int EXTERNAL_PROCEDURE_ITEM = 10;
  static final int SQL_PROCEDURE_ITEM = 11;
  static final int MENU_ITEM = 12;
  static final int MENU_ITEM_ITEM = 13;

  static final int ACTION_ITEM = 14;

  static final int CLASS_ITEM = 15;
  static final int COLOR_ITEM = 16;
  static final int CONFPACK_ITEM = 17;
  static final int CONVERSION_ITEM = 18;
  static final int DATABASE_ITEM = 19;
  static final int DATABASE_TABLE_ITEM = 20;
  static final int FILE_ITEM = 21;
  static final int GROUP_ITEM = 22;
  static final int PROCEDURE_PARAMETER_ITEM = 23;
  static final int PROCESS_ITEM = 24;
  static final int PROPERTY_ITEM = 25;
  static final int ROLE_ITEM = 26;
  static final int ROLE_GRANT_ITEM = 27;
  static final int SECURITY_PERMISSIONS_ITEM = 28;
  static final int SERVICE_ITEM = 29;
  static final int SIGNAL_ITEM = 30;
  static final int SIGNAL_PARAMETER_ITEM = 31;
  static final int TRIGGER_GROUP_ITEM = 32;
  static final int USER_ITEM = 33;
  static final int PERMISSION_ITEM = 34;
  static final int MENU_DEFINITION_ITEM = 35;
  static final int GROUP_MEMBER_ITEM = 36;
  static final int COLUMN_VISUAL_ITEM = 37;
  static final int APPLICATION_PERMISSION_ITEM = 38;
  static final int DATABASE_VIEW_ITEM = 39;
  static final int BASE_TRIGGER_ITEM = 40;
  static final int GROUP_USER_ITEM = 41;
  static final int CONVERSION_COLUMN_ITEM = 42;
  static final int CHANNEL_ITEM = 43;
  static final int CHANNEL_INTEREST_ITEM = 44;
  static final int CHANNEL_SUMMARY_ITEM = 45;
  static final int CHANNEL_SUMMARY_COLUMNS_ITEM = 46;

  /**
   * Indexed by the id constants: ItemTypes[TOOL_ITEM] is "ToolItem" and ItemTypes[CHANNEL_ITEM] is
   * "ChannelItem". The array has 47 entries, so an id outside 0 to 46 throws
   * ArrayIndexOutOfBoundsException. A new id needs its name added at the same position.
   */
  static final String ItemTypes[] = {"Undefined",
      "BaseItem", "RestrictionFilterItem", "ToolItem", "PromptItem",
      "TriggerItem",
      "SignalTriggerItem", "TemporalTriggerItem", "DatabaseTriggerItem",
      "ProcedureItem",
      "ExternalProcedureItem", "SQLProcedureItem", "MenuItem", "MenuItemItem",
      "ActionItem", "ClassItem", "ColorItem", "ConfPackItem", "ConversionItem",
      "DatabaseItem", "DatabaseTableItem", "FileItem", "GroupItem",
      "ProcedureParameterItem",
      "ProcessItem", "PropertyItem", "RoleItem", "RoleGrantItem",
      "SecurityPermissionsItem",
      "ServiceItem", "SignalItem", "SignalParameterItem", "TriggerGroupItem",
      "UserItem", "PermissionItem",
      "MenuDefinitionItem", "GroupMemberItem", "ColumnVisualItem",
      "ApplicationPermissionItem",
      "DatabaseViewItem", "BaseTriggerItem", "GroupUserItem",
      "ConversionColumnItem", "ChannelItem", "ChannelInterestItem",
      "ChannelSummaryItem", "ChannelSummaryColumnsItem"};

  /**
   * A status value that is separate from the type ids; it shares the value 0 with UNDEFINED but
   * means something different.
   */
  public static final int ITEM_STATUS_OK = 0;

  /**
   * Stores one of the id constants above.
   */
  void setItemTypeID(int itemTypeID);

  int getItemTypeID();

  /**
   * Returns the item's type name as text.
   */
  String getItemType();
}
