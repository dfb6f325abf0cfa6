package app.Collection;

import app.Objects.PropertyClass;

import java.util.ArrayList;

/**
 * Keeps properties in a list, with at most one property per name when they are added through add.
 */
public class PropertyCollection
{	/**
	 * Stores properties added to the object		
	 */	
	private ArrayList<PropertyClass> propertyCollection = new ArrayList<PropertyClass>();
	
	/**
	 * Get property by index
	 * 
	 * @param pos - index number of property
	 * @return - property at the given index
	 */
	public PropertyClass get(int pos)
	{
		return propertyCollection.get(pos);
	}
	
	/**
	 * Add property to the collection
	 * 
	 * @param pc - property to be added
	 */
	public void add(PropertyClass pc)
	{
		// if property with the same name exists - remove it
		PropertyClass current = get(pc.getName());
		// An existing property with the same name is replaced, and the new one goes to the end of
		// the list, so insertion order changes.
		if (current!=null) propertyCollection.remove(current);
		
		// now add the property to the collection
		propertyCollection.add(pc);
	}
	
	/**
	 * Get property object by its name
	 * 
	 * @param name - name of property
	 * @return - property object, or null if not found
	 */
	public PropertyClass get(String name)
	{
		PropertyClass ret = null;
		
		for(PropertyClass pc : propertyCollection)
		{
			// The loop does not stop at the first match, so the last matching entry wins. A null
			// name never matches.
			if (pc.getName().equals(name)) ret = pc;
		}
		
		return ret;
	}
	
	/**
	 * The size of a collection
	 * 
	 * @return size of collection
	 */
	public int size()
	{
		return propertyCollection.size();
	}
}
