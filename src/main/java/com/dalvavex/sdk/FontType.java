/*
 * Enum with a single constant, FONT, for the detection screen's prompt font type.
 */
package com.dalvavex.sdk;

/**
 * 检测界面提示文字所用的字体类型
 */
public enum FontType {
    FONT
}
