/*
 * Stand-in for the native engine and renderer (libkinside, libDorvaZoPlatform), which are not
 * part of this project. It defines each native method the Java classes declare; each one only
 * prints its name and arguments on stderr.
 */
#include <jni.h>
#include <stdio.h>

static void print_text(JNIEnv *env, const char *name, jint a, jint b, jstring text)
{
	const char *chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
	fprintf(stderr, "%s(%d, %d, %s)\n", name, (int) a, (int) b, chars ? chars : "null");
	if (chars)
		(*env)->ReleaseStringUTFChars(env, text, chars);
}

JNIEXPORT void JNICALL Java_com_DorvaZo_sdk_DorvaZoTools_ToolInitJni(JNIEnv *env, jobject self)
{
	fprintf(stderr, "ToolInitJni()\n");
}

JNIEXPORT void JNICALL Java_com_DorvaZo_sdk_DorvaZoTools_ToolUninitJni(JNIEnv *env, jobject self)
{
	fprintf(stderr, "ToolUninitJni()\n");
}

JNIEXPORT void JNICALL Java_com_DorvaZo_sdk_DorvaZoTools_toNativeGLEvent(JNIEnv *env, jobject self,
		jint object, jint flag, jstring info)
{
	print_text(env, "toNativeGLEvent", object, flag, info);
}

JNIEXPORT void JNICALL Java_com_DorvaZo_sdk_DorvaZoGLView_nativeSurfaceCreated(JNIEnv *env, jobject self)
{
	fprintf(stderr, "nativeSurfaceCreated()\n");
}

JNIEXPORT void JNICALL Java_com_DorvaZo_sdk_DorvaZoGLView_nativeSurfaceChanged(JNIEnv *env, jobject self,
		jint width, jint height)
{
	fprintf(stderr, "nativeSurfaceChanged(%d, %d)\n", (int) width, (int) height);
}

JNIEXPORT void JNICALL Java_com_DorvaZo_sdk_DorvaZoGLView_nativeDrawFrame(JNIEnv *env, jobject self)
{
	fprintf(stderr, "nativeDrawFrame()\n");
}

JNIEXPORT void JNICALL Java_com_DorvaZo_sdk_DorvaZoGLView_nativeOnMessage(JNIEnv *env, jobject self,
		jint object, jint flag, jstring info)
{
	print_text(env, "nativeOnMessage", object, flag, info);
}

JNIEXPORT void JNICALL Java_com_DorvaZo_sdk_DorvaZoGLView_nativeOnKeyEvent(JNIEnv *env, jobject self,
		jint action, jint keyCode)
{
	fprintf(stderr, "nativeOnKeyEvent(%d, %d)\n", (int) action, (int) keyCode);
}
