/*
 * Declares an empty package-private class with no members.
 */
package com.solreza.camerazenui.animation2;

class AnimationPlaceholder {
}
