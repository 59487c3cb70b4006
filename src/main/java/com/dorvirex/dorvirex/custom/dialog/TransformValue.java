/*
 * Plain holder pairing an int type with a float value.
 */
package com.dorvirex.dorvirex.custom.dialog;

class TransformValue {
	int type;
	float value;
}
