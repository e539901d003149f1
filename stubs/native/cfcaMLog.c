/*
 * Stand-in for libcfcaMLog, the maker's native log library. ApduEngine and CMSEnvelope load it
 * (with smkernel) before libBLEKey for its side effects only; it holds nothing they call.
 * The keypad's issue writes the fuller version; a merge keeps that one.
 */
#include <jni.h>
