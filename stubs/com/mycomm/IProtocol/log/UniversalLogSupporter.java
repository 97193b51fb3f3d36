/*
 * Replacement for the IProtocol library's log interface, written for this build.
 */
package com.mycomm.IProtocol.log;

public interface UniversalLogSupporter {
	void d(String tag, String text);
}
