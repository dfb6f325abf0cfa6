/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

/** Standard Base64; decoding skips line breaks. */
public class Base64
{
	public static String encodeBytes(byte[] bytes)
	{
		return java.util.Base64.getEncoder().encodeToString(bytes);
	}

	/** The flag is accepted and has no effect. */
	public static byte[] decode(String text, boolean flag)
	{
		return java.util.Base64.getMimeDecoder().decode(text);
	}
}
