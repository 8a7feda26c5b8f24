/*
 * Declares an empty class with no fields or methods.
 */
package com.quadelia.toolbox.Ulit.Enum;

public class CBaseEnum {
}
