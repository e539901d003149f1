/*
 * Stand-in for libcfcaMLog, the log library behind com.lorvatix.mobile.log.MLog. Written from
 * MLog's callers: init names the log file and the most bytes it may hold; each trace appends one
 * line "time LEVEL message". A line that would take the file past its size empties it first.
 * Before init nothing is written.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

static char *logFile;
static long maxSize;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

JNIEXPORT void JNICALL
Java_com_lorvatix_mobile_log_MLog_initInner(JNIEnv *env, jclass cls, jstring path, jint size) {
    const char *chars = path == NULL ? NULL : (*env)->GetStringUTFChars(env, path, NULL);
    pthread_mutex_lock(&lock);
    free(logFile);
    logFile = chars == NULL ? NULL : strdup(chars);
    maxSize = size;
    pthread_mutex_unlock(&lock);
    if (chars != NULL) {
        (*env)->ReleaseStringUTFChars(env, path, chars);
    }
}

JNIEXPORT void JNICALL
Java_com_lorvatix_mobile_log_MLog_traceInner(JNIEnv *env, jclass cls, jint level, jstring message) {
    const char *text = message == NULL ? NULL : (*env)->GetStringUTFChars(env, message, NULL);
    char stamp[32];
    time_t now = time(NULL);
    strftime(stamp, sizeof(stamp), "%Y-%m-%d %H:%M:%S", localtime(&now));
    pthread_mutex_lock(&lock);
    if (logFile != NULL) {
        long lineSize = (long) strlen(stamp) + 8 + (text == NULL ? 4 : (long) strlen(text));
        FILE *file = fopen(logFile, "a");
        if (file != NULL && fseek(file, 0, SEEK_END) == 0 && ftell(file) + lineSize > maxSize) {
            file = freopen(logFile, "w", file);
        }
        if (file != NULL) {
            fprintf(file, "%s %s %s\n", stamp, level == 2 ? "ERROR" : "INFO", text == NULL ? "null" : text);
            fclose(file);
        }
    }
    pthread_mutex_unlock(&lock);
    if (text != NULL) {
        (*env)->ReleaseStringUTFChars(env, message, text);
    }
}
