package fr.evviro.common.service.request.response;

import fr.evviro.common.core.brand.Brand;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Declaration of class to construct list of Brand in a proper way
 */
public class BrandArrayList extends ArrayList<Brand>
{
	/**
	 * Mirrors the ArrayList constructors; a negative capacity throws IllegalArgumentException.
	 */
	public BrandArrayList(int capacity) {
		super(capacity);
	}

	public BrandArrayList() {
		super();
	}

	/**
	 * Copies the brands in the collection's iterator order.
	 */
	public BrandArrayList(Collection<? extends Brand> collection) {
		super(collection);
	}
}
