/*
 * Stand-in for the maker's native logging library libcfcaMLog (loaded by util.CryptorUtils before
 * AnxinCrypto). Minimal copy for the data layer's build; the keypad issue writes the full one.
 */
#include <jni.h>
