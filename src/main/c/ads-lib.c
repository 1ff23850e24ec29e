/* Native part of com.ads.control.activity.JNIUtil: the installed version name of the app,
 * read from the PackageManager of the given Context. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_ads_control_activity_JNIUtil_getVersionName(JNIEnv *env, jclass clazz, jobject context) {
    jclass contextClass = (*env)->GetObjectClass(env, context);
    jmethodID getPackageManager = (*env)->GetMethodID(env, contextClass, "getPackageManager",
            "()Landroid/content/pm/PackageManager;");
    jmethodID getPackageName = (*env)->GetMethodID(env, contextClass, "getPackageName",
            "()Ljava/lang/String;");
    jobject packageManager = (*env)->CallObjectMethod(env, context, getPackageManager);
    jstring packageName = (jstring) (*env)->CallObjectMethod(env, context, getPackageName);
    jclass managerClass = (*env)->GetObjectClass(env, packageManager);
    jmethodID getPackageInfo = (*env)->GetMethodID(env, managerClass, "getPackageInfo",
            "(Ljava/lang/String;I)Landroid/content/pm/PackageInfo;");
    jobject packageInfo = (*env)->CallObjectMethod(env, packageManager, getPackageInfo, packageName, 0);
    if ((*env)->ExceptionCheck(env) || packageInfo == NULL) {
        (*env)->ExceptionClear(env);
        return (*env)->NewStringUTF(env, "");
    }
    jclass infoClass = (*env)->GetObjectClass(env, packageInfo);
    jfieldID versionName = (*env)->GetFieldID(env, infoClass, "versionName", "Ljava/lang/String;");
    return (jstring) (*env)->GetObjectField(env, packageInfo, versionName);
}
