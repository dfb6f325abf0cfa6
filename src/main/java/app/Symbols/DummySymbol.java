/*
 * Empty class with no members.
 */
package app.Symbols;

public class DummySymbol 
{
}
