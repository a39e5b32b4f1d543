package structures;

import messages.AppEventMessage;

import threads.AppThreadIn;
import threads.AppThreadOut;

/* A local application connected to the demon */
public class ApplicationHandle {
	private AppThreadOut out;

	public ApplicationHandle(AppThreadIn in, AppThreadOut out) {
		this.out = out;
	}

	public void send(AppEventMessage m) {
		out.putMessage(m);
		out.wake();
	}
}
