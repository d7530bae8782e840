package com.renvator.app.algnote.registry;

/**
 * The outcome of a billing call: success or failure, with a message.
 */
public class BillingResult {

	private boolean success;

	private String message;

	BillingResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	/**
	 * Always the opposite of isSuccess.
	 */
	public boolean isFailure() {
		return !success;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		// For example, "failure: " followed by the message.
		return (success ? "success: " : "failure: ") + message;
	}
}
