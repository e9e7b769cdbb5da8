/* Stand-in for the cocos2d-x engine and the game's C++ code, built into each of the four libraries that Fairy loads:
 * each JNI method of the Java side only reports its call on Java's System.out. */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *line)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
		(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_g6677_android_princess_Fairy_nativePhotoIsPickedWithPath(JNIEnv *env, jobject fairy,
	jstring path)
{
	char line[1024];
	const char *chars = (*env)->GetStringUTFChars(env, path, NULL);
	snprintf(line, sizeof line, "game: photo picked %s", chars);
	(*env)->ReleaseStringUTFChars(env, path, chars);
	report(env, line);
}

JNIEXPORT void JNICALL Java_com_cocos2d_diguo_template_DDJni_removeAD(JNIEnv *env, jclass ddjni)
{
	report(env, "game: removeAD");
}

JNIEXPORT void JNICALL Java_com_cocos2d_diguo_template_PubShareService_nativeChangeTotalMoney(JNIEnv *env, jclass cls,
	jint money)
{
	char line[32];
	snprintf(line, sizeof line, "game: money +%d", (int) money);
	report(env, line);
}
