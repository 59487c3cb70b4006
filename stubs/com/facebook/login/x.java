// Stands in for Facebook SDK LoginResult.
package com.facebook.login;

public final class x {
}
