/*
 * Stand-in for the maker's native crypto kernel libsmkernel (loaded by util.CryptorUtils before
 * AnxinCrypto). Minimal copy for the data layer's build; the keypad issue writes the full one.
 */
#include <jni.h>
