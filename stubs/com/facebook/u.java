// Stands in for Facebook SDK FacebookException.
package com.facebook;

public class u extends RuntimeException {
	public u(String message) {
		super(message);
	}
}
