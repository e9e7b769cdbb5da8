package com.cocos2d.diguo.template;

public class PubShareService {
	private static final PubShareService instance = new PubShareService();

	private GameHandlerInterface gameHandler;

	public static PubShareService getInstance() {
		return instance;
	}

	/**
	 * Must be set before changeTotalMoney, or that call throws NullPointerException.
	 */
	public void setGameHandler(GameHandlerInterface handler) {
		gameHandler = handler;
	}

	// Hands the coins to the native game, which owns the player's total, on the main thread.
	public void changeTotalMoney(final int money) {
		// This only queues the change; the game receives the coins later, on its own thread.
		gameHandler.loadHandlerPostMethod(new Runnable() {
			@Override
			public void run() {
				nativeChangeTotalMoney(money);
			}
		});
	}

	private static native void nativeChangeTotalMoney(int money);
}
