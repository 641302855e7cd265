/*
 * Stand-in for the renamed property-animation backport: the update listener type the app
 * implements anonymously (same callback as af.b_2).
 */
package com.d.a;

public interface b extends af.b_2 {
}
