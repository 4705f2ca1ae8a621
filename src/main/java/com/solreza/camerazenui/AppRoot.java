/*
 * Declares an empty final class with no fields or methods.
 */
package com.solreza.camerazenui;

public final class AppRoot {
}
