/*
 * Declares no members; the class holds no values or behaviour.
 */
package com.norvabex.dzh;

public final class ResourceAttrs
{
}
