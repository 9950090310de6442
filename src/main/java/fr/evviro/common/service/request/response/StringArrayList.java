package fr.evviro.common.service.request.response;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Declaration of class to construct list of Strings in a proper way
 */
public class StringArrayList extends ArrayList<String>
{
	/**
	 * Same constructors as ArrayList; a negative capacity throws IllegalArgumentException.
	 */
	public StringArrayList(int capacity)
	{
		super(capacity);
	}

	public StringArrayList()
	{
		super();
	}

	/**
	 * Copies the strings in the collection's iterator order.
	 */
	public StringArrayList(Collection<? extends String> collection)
	{
		super(collection);
	}
}
