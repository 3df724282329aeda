package com.alrevel.utils;

/**
 * Listener para notificar o fim das Threads por requisição.
 *
 */
public interface ASyncTaskListener
{
	/**
	 * Called once a request thread finishes; the argument may be any type.
	 */
	void onThreadFinished(Object object);
}
