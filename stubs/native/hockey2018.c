/*
 * Stand-in for libhockey2018, the game's native library (its rules, drawing and sound are not here).
 * One function per native method of the Java layer: each prints its call and arguments as a line
 * "native: Class.method(arguments)" through Java's System.out, so the start and the tests read what
 * the game was told. The support address and the user id are answered from the system properties
 * hockey2018.support.email and hockey2018.user.id, empty when unset.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

/* Prints through System.out, not stdout: a direct write would corrupt the test runner's channel. */
static void say(JNIEnv *env, const char *line)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
            (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

/* Prints "native: call(a, b, ...)" for count string arguments; an int suffix follows when given. */
static void sayCall(JNIEnv *env, const char *call, const char *suffix, int count, ...)
{
    char line[2048];
    size_t used = snprintf(line, sizeof line, "native: %s(", call);
    va_list args;
    va_start(args, count);
    for (int i = 0; i < count && used < sizeof line; i++)
    {
        jstring string = va_arg(args, jstring);
        const char *chars = string ? (*env)->GetStringUTFChars(env, string, NULL) : NULL;
        used += snprintf(line + used, sizeof line - used, "%s%s", i ? ", " : "", chars ? chars : "null");
        if (chars)
        {
            (*env)->ReleaseStringUTFChars(env, string, chars);
        }
    }
    va_end(args);
    if (used < sizeof line)
    {
        snprintf(line + used, sizeof line - used, "%s)", suffix);
    }
    say(env, line);
}

static jstring setting(JNIEnv *env, const char *name)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, ""));
}

#define NO_ARGS(pkg, cls, name) JNIEXPORT void JNICALL Java_##pkg##_##cls##_##name(JNIEnv *env, jobject self) \
    { sayCall(env, #cls "." #name, "", 0); }
#define TAG_ARG(cls, name) JNIEXPORT void JNICALL Java_com_elritia_phoenix_ads_##cls##_##name(JNIEnv *env, jobject self, jstring tag) \
    { sayCall(env, #cls "." #name, "", 1, tag); }

JNIEXPORT void JNICALL Java_com_elritia_phoenix_DCApp_nativeInit(JNIEnv *env, jobject self,
        jstring appName, jstring version, jstring firstVersion, jstring package)
{
    sayCall(env, "DCApp.nativeInit", "", 4, appName, version, firstVersion, package);
}

JNIEXPORT void JNICALL Java_com_elritia_phoenix_DCApp_nativeSetAppAbnormalTerminateFlag(JNIEnv *env, jobject self,
        jboolean wasAbnormallyTerminated)
{
    sayCall(env, "DCApp.nativeSetAppAbnormalTerminateFlag", wasAbnormallyTerminated ? "true" : "false", 0);
}

NO_ARGS(com_elritia_phoenix, DCAppRate, nativeInit)
NO_ARGS(com_elritia_phoenix, DCAppRate, nativeOnRateDismiss)
NO_ARGS(com_elritia_phoenix, DCAppRate, nativeOnFeedbackDismiss)
NO_ARGS(com_elritia_phoenix, DCAppRate, nativeOnNotNowDismiss)

JNIEXPORT jstring JNICALL Java_com_elritia_phoenix_DCAppRate_nativeGetSupportEmail(JNIEnv *env, jclass cls)
{
    sayCall(env, "DCAppRate.nativeGetSupportEmail", "", 0);
    return setting(env, "hockey2018.support.email");
}

JNIEXPORT jstring JNICALL Java_com_elritia_phoenix_DCAppRate_nativeGetUserID(JNIEnv *env, jclass cls)
{
    sayCall(env, "DCAppRate.nativeGetUserID", "", 0);
    return setting(env, "hockey2018.user.id");
}

NO_ARGS(com_elritia_phoenix_ads, HeyZapProvider, nativeInitForInterstitial)
NO_ARGS(com_elritia_phoenix_ads, HeyZapProvider, nativeInitForRewardedVideo)
TAG_ARG(HeyZapProvider, nativeShowedInterstitial)
TAG_ARG(HeyZapProvider, nativeDismissedInterstitial)
TAG_ARG(HeyZapProvider, nativeClosedInterstitial)
TAG_ARG(HeyZapProvider, nativeFailedLoadInterstitial)
TAG_ARG(HeyZapProvider, nativeClickedInterstitial)
TAG_ARG(HeyZapProvider, nativeCachedInterstitial)
TAG_ARG(HeyZapProvider, nativeStartRewardedVideo)
TAG_ARG(HeyZapProvider, nativeShowedRewardedVideo)
TAG_ARG(HeyZapProvider, nativeDismissedRewardedVideo)
TAG_ARG(HeyZapProvider, nativeClosedRewardedVideo)
TAG_ARG(HeyZapProvider, nativeFailedLoadRewardedVideo)
TAG_ARG(HeyZapProvider, nativeClickedRewardedVideo)
TAG_ARG(HeyZapProvider, nativeCachedRewardedVideo)

JNIEXPORT void JNICALL Java_com_elritia_phoenix_ads_HeyZapProvider_nativeCompletedRewardedVideo(JNIEnv *env, jobject self,
        jstring tag, jint amount)
{
    char suffix[16];
    snprintf(suffix, sizeof suffix, ", %d", (int)amount);
    sayCall(env, "HeyZapProvider.nativeCompletedRewardedVideo", suffix, 1, tag);
}

NO_ARGS(com_elritia_phoenix_ads, UnityProvider, nativeInit)
TAG_ARG(UnityProvider, nativeCached)
TAG_ARG(UnityProvider, nativeFailedCache)
TAG_ARG(UnityProvider, nativeCaching)
TAG_ARG(UnityProvider, nativeStart)
TAG_ARG(UnityProvider, nativeCompleted)
TAG_ARG(UnityProvider, nativeClosed)
