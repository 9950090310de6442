/*
 * Orders objects by ascending z order, so higher values are drawn later, over lower ones.
 */
package com.telvitec.mobilesdk.renderer;

import java.util.Comparator;

class LayerSort implements Comparator<EZObject>
{
	@Override
	public int compare(EZObject lhs, EZObject rhs)
	{
		if (lhs.getzorder() < rhs.getzorder())
		{
			return -1;
		}
		if (lhs.getzorder() > rhs.getzorder())
		{
			return 1;
		}
		return 0;
	}
}
