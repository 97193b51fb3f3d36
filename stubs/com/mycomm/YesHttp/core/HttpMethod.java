/*
 * Replacement for the YesHttp library's HTTP methods, written for this build.
 */
package com.mycomm.YesHttp.core;

public enum HttpMethod {
	GET
}
