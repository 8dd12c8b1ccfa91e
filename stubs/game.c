/* Stand-in for the native game library "game" (the engine is not rebuilt): each native that the
 * Java shell declares is answered plainly, and each call but a frame is printed with its arguments to
 * System.err, so a run shows what the engine was told. */
#include <jni.h>
#include <stdio.h>
#include <stdarg.h>

static void say(JNIEnv *env, const char *fmt, ...) {
	char line[512];
	va_list args;
	va_start(args, fmt);
	vsnprintf(line, sizeof line, fmt, args);
	va_end(args);
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject err = (*env)->GetStaticObjectField(env, system,
			(*env)->GetStaticFieldID(env, system, "err", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, err), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, err, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_engine_EngineActive_nativeOnSurfaceChanged(JNIEnv *env, jclass c, jint w, jint h) {
	say(env, "game: nativeOnSurfaceChanged(%d, %d)", w, h);
}

JNIEXPORT void JNICALL Java_com_engine_EngineActive_nativeOnDrawFrame(JNIEnv *env, jclass c) {
}

JNIEXPORT void JNICALL Java_com_engine_EngineActive_nativeOnVideoAdCompleted(JNIEnv *env, jclass c, jboolean finished) {
	say(env, "game: nativeOnVideoAdCompleted(%s)", finished ? "true" : "false");
}

JNIEXPORT void JNICALL Java_com_engine_EngineActive_nativeGetSerialResult(JNIEnv *env, jclass c, jstring code,
		jint res, jbyteArray val) {
	const char *s = (*env)->GetStringUTFChars(env, code, NULL);
	jsize n = val ? (*env)->GetArrayLength(env, val) : 0;
	char reward[256] = "";
	if (n > 0) {
		(*env)->GetByteArrayRegion(env, val, 0, n < 255 ? n : 255, (jbyte *) reward);
	}
	say(env, "game: nativeGetSerialResult(%s, %d, %s)", s, res, reward);
	(*env)->ReleaseStringUTFChars(env, code, s);
}

JNIEXPORT jboolean JNICALL Java_com_engine_EngineActive_nativeQueryCodeValid(JNIEnv *env, jclass c, jstring code) {
	const char *s = (*env)->GetStringUTFChars(env, code, NULL);
	say(env, "game: nativeQueryCodeValid(%s)", s);
	(*env)->ReleaseStringUTFChars(env, code, s);
	return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_engine_EngineActive_nativeGetSerialVerion(JNIEnv *env, jclass c) {
	return 1;
}

JNIEXPORT void JNICALL Java_com_engine_AccInfo_nativeOnAccelerometer(JNIEnv *env, jclass c, jfloat x, jfloat y, jfloat z) {
	say(env, "game: nativeOnAccelerometer(%.2f, %.2f, %.2f)", x, y, z);
}
