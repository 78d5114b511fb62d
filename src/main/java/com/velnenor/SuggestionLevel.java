/*
 * Levels of suggestion behaviour. Only Full turns on layout-switch animations.
 */
package com.velnenor;

public enum SuggestionLevel {
	Full,
	Some,
	None;
}
