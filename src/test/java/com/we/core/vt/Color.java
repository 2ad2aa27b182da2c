/*
 * Test enum pairing an integer key with display text for enum tags.
 */
package com.we.core.vt;

/**
 * 测试用枚举.
 */
public enum Color {
	RED(1, "红"), GREEN(2, "绿");

	private final int key;
	private final String value;

	Color(int key, String value) {
		this.key = key;
		this.value = value;
	}
}
