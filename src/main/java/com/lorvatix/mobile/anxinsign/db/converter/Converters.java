/*
 * Static converters between Java values and plain column values: dates become epoch-millisecond
 * longs and back, and string maps become one text of entries joined with || and =. A null input
 * gives null.
 */
package com.lorvatix.mobile.anxinsign.db.converter;

import com.lorvatix.mobile.anxinsign.util.ContractUtils;

import java.util.Date;
import java.util.Map;

public class Converters {
  public static Date fromTimestamp(Long value) {
    return value == null ? null : new Date(value);
  }

  public static Long dateToTimestamp(Date date) {
    return date == null ? null : date.getTime();
  }

  public static Map<String, String> stringToMap(String value) {
    // The separator here is a regex, so each pipe is escaped to match the literal || that
    // mapToString writes.
    return ContractUtils.splitToMap(value, "\\|\\|", "=");
  }

  public static String mapToString(Map<String, String> map) {
    return ContractUtils.joinMapEntries(map, "||", "=");
  }
}
