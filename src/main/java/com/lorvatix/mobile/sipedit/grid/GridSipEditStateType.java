package com.lorvatix.mobile.sipedit.grid;

/**
 * What changed the length of a GridSipEditText: a character typed or one deleted.
 */
public enum GridSipEditStateType {
    INPUT, DELETE
}
