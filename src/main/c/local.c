/* Native half of the Local plug-in: starts the local application in the background.
   Its command comes from the LOCAL_APP environment variable and gets the two
   numbers (AID, local port) as arguments. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

JNIEXPORT void JNICALL Java_main_Local_runApplication(JNIEnv *env, jobject obj, jint type, jint param)
{
	char cmd[4096];
	const char *app = getenv("LOCAL_APP");

	if (app == NULL) {
		printf("Local: LOCAL_APP is not set, no application to run\n");
		fflush(stdout);
		return;
	}
	snprintf(cmd, sizeof(cmd), "%s %d %d &", app, (int)type, (int)param);
	printf("Local: running %s\n", cmd);
	fflush(stdout);
	if (system(cmd) != 0)
		printf("Local: cannot run %s\n", cmd);
}
