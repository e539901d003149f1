/*
 * Parallel per-key arrays describing one keyboard layout, each indexed like codes. The four
 * factory methods read one KeyboardLayouts table each, passing the width sw for x positions and
 * widths and the height sh for y positions and heights. KeyboardKeyFactory reads every array at
 * each index below codes.length.
 */
package com.lorvatix.mobile.sipkeyboard;

public class KeyboardData
{
  /**
   * Every other array must be at least as long as this one, since createKeys indexes all of them
   * by position in codes.
   */
  final int[] codes;
  final int[] keyWidths;
  final int[] keyHeights;
  /**
   * Scaled ratio values; KeyboardKeyFactory passes them to KeyboardKey as the key's full width and
   * height, while keyWidths and keyHeights become its default size.
   */
  final float[] keyWidthRatios;
  final float[] keyHeightRatios;
  final float[] xs;
  final float[] ys;
  final int[] textSizes;

  /**
   * The arrays are stored as given, not copied, so later changes to them show through.
   */
  public KeyboardData(int[] codes, float[] xs, float[] ys, float[] keyWidthRatios, float[] keyHeightRatios, int[] keyWidths, int[] keyHeights, int[] textSizes)
  {
    this.codes = codes;
    this.xs = xs;
    this.ys = ys;
    this.keyWidthRatios = keyWidthRatios;
    this.keyHeightRatios = keyHeightRatios;
    this.keyWidths = keyWidths;
    this.keyHeights = keyHeights;
    this.textSizes = textSizes;
  }

  public static KeyboardData qwerty(int sw, int sh) {
    return new KeyboardData(KeyboardLayouts.QwertyLayout.CODES, KeyboardLayouts.scale(sw, KeyboardLayouts.QwertyLayout.X_RATIOS), KeyboardLayouts.scale(sh, KeyboardLayouts.QwertyLayout.Y_RATIOS), KeyboardLayouts.scale(sw, KeyboardLayouts.QwertyLayout.WIDTH_RATIOS), KeyboardLayouts.scale(sh, KeyboardLayouts.QwertyLayout.HEIGHT_RATIOS), KeyboardLayouts.QwertyLayout.keyWidths(sw), KeyboardLayouts.QwertyLayout.keyHeights(sh), KeyboardLayouts.QwertyLayout.textSizes());
  }

  public static KeyboardData numberPad(int sw, int sh) {
    return new KeyboardData(KeyboardLayouts.NumberLayout.CODES, KeyboardLayouts.scale(sw, KeyboardLayouts.NumberLayout.X_RATIOS), KeyboardLayouts.scale(sh, KeyboardLayouts.NumberLayout.Y_RATIOS), KeyboardLayouts.scale(sw, KeyboardLayouts.NumberLayout.WIDTH_RATIOS), KeyboardLayouts.scale(sh, KeyboardLayouts.NumberLayout.HEIGHT_RATIOS), KeyboardLayouts.NumberLayout.keyWidths(sw), KeyboardLayouts.NumberLayout.keyHeights(sh), KeyboardLayouts.NumberLayout.textSizes());
  }

  public static KeyboardData symbols(int sw, int sh) {
    return new KeyboardData(KeyboardLayouts.SymbolLayout.CODES, KeyboardLayouts.scale(sw, KeyboardLayouts.SymbolLayout.X_RATIOS), KeyboardLayouts.scale(sh, KeyboardLayouts.SymbolLayout.Y_RATIOS), KeyboardLayouts.scale(sw, KeyboardLayouts.SymbolLayout.WIDTH_RATIOS), KeyboardLayouts.scale(sh, KeyboardLayouts.SymbolLayout.HEIGHT_RATIOS), KeyboardLayouts.SymbolLayout.keyWidths(sw), KeyboardLayouts.SymbolLayout.keyHeights(sh), KeyboardLayouts.SymbolLayout.textSizes());
  }

  public static KeyboardData symbols2(int sw, int sh) {
    return new KeyboardData(KeyboardLayouts.Symbol2Layout.CODES, KeyboardLayouts.scale(sw, KeyboardLayouts.Symbol2Layout.X_RATIOS), KeyboardLayouts.scale(sh, KeyboardLayouts.Symbol2Layout.Y_RATIOS), KeyboardLayouts.scale(sw, KeyboardLayouts.Symbol2Layout.WIDTH_RATIOS), KeyboardLayouts.scale(sh, KeyboardLayouts.Symbol2Layout.HEIGHT_RATIOS), KeyboardLayouts.Symbol2Layout.keyWidths(sw), KeyboardLayouts.Symbol2Layout.keyHeights(sh), KeyboardLayouts.Symbol2Layout.textSizes());
  }
}
