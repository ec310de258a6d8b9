/*
 * Stand-in replacement for xUtils' HttpHandler: the handle of a running request, which the code only
 * passes back.
 */
package com.lidroid.xutils.http;

public class HttpHandler<T> {
}
