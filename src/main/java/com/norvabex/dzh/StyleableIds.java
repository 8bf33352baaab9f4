/*
 * Holds two static attribute id arrays, with one and seven entries.
 */
package com.norvabex.dzh;

public final class StyleableIds
{
  public static final int[] androidAttrs = { 16842828 };
  public static final int[] styleableAttrs = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974 };
}
