/*
 * Stand-in for libsmkernel, the maker's native crypto kernel. ApduEngine and CMSEnvelope load it
 * (with cfcaMLog) before libBLEKey for its side effects only; it holds nothing they call.
 * The keypad's issue writes the fuller version; a merge keeps that one.
 */
#include <jni.h>
