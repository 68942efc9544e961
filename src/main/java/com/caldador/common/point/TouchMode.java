package com.caldador.common.point;

/**
 * What a touch gesture on ObjectsView is doing.
 */
public enum TouchMode {
	NONE, DRAG, ZOOM
}
