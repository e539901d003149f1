/*
 * Holds the keys of one layout, built once by the supplied factory, and reorders them only when
 * setDisorderType is called. applyDisorder hands the key list, SPECIAL_CODES and MATCHER to
 * ListShuffler; MATCHER tests a key's code against one code. containsKey checks membership by
 * identity and caches found keys by code.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.util.SparseArray;

import com.lorvatix.mobile.util.ListShuffler;
import com.lorvatix.mobile.util.ListShuffler.BiPredicate;
import com.lorvatix.mobile.util.Supplier;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Keyboard
{
  private static final BiPredicate<KeyboardKey, Integer> MATCHER = new ListShuffler.BiPredicate<KeyboardKey, Integer>()
  {
    public boolean test(KeyboardKey key, Integer code) {
      return key.getCode() == code.intValue();
    }
  };

  private static final Set<Integer> SPECIAL_CODES = new HashSet(Arrays.asList(new Integer[] { Integer.valueOf(-2), Integer.valueOf(-7), Integer.valueOf(10), Integer.valueOf(32), Integer.valueOf(-3), Integer.valueOf(-4), Integer.valueOf(-1), Integer.valueOf(-6), Integer.valueOf(-5), Integer.valueOf(-8) }));
  private final SIPKeyboardType type;
  private final List<KeyboardKey> keys;
  private DisorderType disorderType;
  boolean enabled;
  final int width;
  final int height;
  private final SparseArray<KeyboardKey> keysByCode = new SparseArray();

  public Keyboard(SIPKeyboardType keyboardType, int maxWidth, int maxHeight, boolean enabled, Supplier<List<KeyboardKey>> keysSupplier)
  {
    this.width = maxWidth;
    this.height = maxHeight;
    // The supplier is called once, and getKeys returns this same list, so any reordering is
    // visible to every holder of it.
    this.keys = keysSupplier.get();
    this.type = keyboardType;
    this.enabled = enabled;
  }

  private void applyDisorder(DisorderType disorderType) {
    switch (disorderType)
    {
    case ONLY_DIGITAL:
      if (this.type == SIPKeyboardType.SYMBOL_KEYBOARD) {
        // ONLY_DIGITAL changes only the symbol and number keyboards, and disorder types other than
        // these two cases leave the list as built.
        ListShuffler.shufflePrefix(this.keys, SPECIAL_CODES, MATCHER, 10);
        break;
      }
      if (this.type != SIPKeyboardType.NUMBER_KEYBOARD)
        break;
      // the number keyboard falls through and is shuffled like ALL
    case ALL:
      if (this.type == SIPKeyboardType.SYMBOL_KEYBOARD) {
        ListShuffler.shuffleWithPrefix(this.keys, SPECIAL_CODES, MATCHER, 10);
        break;
      }
      ListShuffler.shuffleExcept(this.keys, SPECIAL_CODES, MATCHER);
    }
  }

  public List<KeyboardKey> getKeys()
  {
    return this.keys;
  }

  public void setDisorderType(DisorderType disorderType) {
    this.disorderType = disorderType;
    applyDisorder(disorderType);
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * A key already cached is accepted at once; otherwise the list is searched by identity, and a
   * hit is cached under its current code, replacing any earlier entry for that code.
   */
  public boolean containsKey(KeyboardKey key) {
    if (this.keysByCode.indexOfValue(key) >= 0) {
      return true;
    }
    for (KeyboardKey candidate : getKeys()) {
      if (key == candidate) {
        this.keysByCode.put(key.getCode(), key);
        return true;
      }
    }
    return false;
  }

  public SIPKeyboardType getKeyboardType()
  {
    return this.type;
  }
}
