/*
 * A plain holder for a dialog's texts. The two-argument constructor leaves url null, so code that
 * reads it must allow for there being no link.
 */
package com.engine;

/** A dialog's title and message, with a link or mail address where it has one. */
public class DialogMessage {
	public String title;
	public String message;
	public String url;

	public DialogMessage(String title, String message) {
		this(title, message, null);
	}

	public DialogMessage(String title, String message, String url) {
		this.title = title;
		this.message = message;
		this.url = url;
	}
}
