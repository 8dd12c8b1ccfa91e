/*
 * OnResult carries the server's status code and raw payload bytes for one code.
 */
package com.garvivik;

/** Hears whether a gift code may be sent, and what the maker's server answered for it. */
public interface SerialResultListener {
	void OnResult(String serialNum, int resCode, byte[] resVal);

	boolean OnQueryCodeValid(String serialNum);
}
