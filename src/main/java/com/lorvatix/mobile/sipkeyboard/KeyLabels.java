/*
 * Maps a key code to the text shown on its key. The special codes get fixed labels or null, other
 * codes below 256 give the character itself, and the rest give an escape-style string.
 */
package com.lorvatix.mobile.sipkeyboard;

public final class KeyLabels
{
  public static String keyLabel(int code)
  {
    String label = null;

    switch (code)
    {
    case -8:
      label = null;
      break;
    case -7:
      label = null;
      break;
    case -6:
      label = "123";
      break;
    case -5:
      label = "abc";
      break;
    case -4:
      label = "123";
      break;
    case -3:
      label = "#+=";
      break;
    case -2:
      label = null;
      break;
    case 10:
      label = "完成";
      break;
    case 32:
      label = "空格";
      break;
    case -1:
      label = null;
      break;
    default:
      if (code < 32)
        return String.format("\\u%02X", new Object[] { Integer.valueOf(code) });
      if (code < 256)
        return String.format("%c", new Object[] { Integer.valueOf(code) });
      if (code < 65536) {
        return String.format("\\u%04X", new Object[] { Integer.valueOf(code) });
      }

      return String.format("\\U%05X", new Object[] { Integer.valueOf(code) });
    }

    return label;
  }
}
