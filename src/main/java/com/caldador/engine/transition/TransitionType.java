/*
 * MoveInTop and MoveInBottom have no case in TransitionFactory.
 */
package com.caldador.engine.transition;

public enum TransitionType {
	MoveInLeft, MoveInRight, MoveInTop, MoveInBottom, Transparent
}
