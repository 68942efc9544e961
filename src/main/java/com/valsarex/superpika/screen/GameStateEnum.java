/*
 * Phases of the game screen's per-frame state machine, which update switches on.
 */
package com.valsarex.superpika.screen;

public enum GameStateEnum {
	initializing,
	gameOver,
	levelFinish,
	waitProcessing,
	afterClearMatch,
	waitInput,
	drawPathFinish,
	afterFixBoard
}
