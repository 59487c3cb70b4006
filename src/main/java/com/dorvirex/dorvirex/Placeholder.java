/*
 * Declares an empty final class with no fields or methods.
 */
package com.dorvirex.dorvirex;

public final class Placeholder {
}
