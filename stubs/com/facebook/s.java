// Stands in for Facebook SDK FacebookCallback (a(T) = onSuccess, a() = onCancel, a(u) = onError).
package com.facebook;

public interface s<T> {
	void a(T result);

	void a();

	void a(u error);
}
