// Stands in for Facebook SDK Sharer.
package com.facebook.share;

public interface a_2 {
}
