/*
 * Stand-in for the social SDK's entity, which is not rebuilt here: a shared item known by its key.
 */
package com.lorlanix.entity;

public class Entity {
	private final String key;

	public Entity(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
