package com.cocos2d.diguo.template;

/**
 * Callers post here instead of calling native code from their own thread.
 */
public interface GameHandlerInterface {
	// Runs r on the game's main thread.
	void loadHandlerPostMethod(Runnable r);
}
