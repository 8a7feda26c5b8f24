/*
 * Declares a public class with no fields or methods, adding no behavior.
 */
package com.quadelia.toolbox.Ulit.ImageEffects;

public class CBitmapRotate {
}
