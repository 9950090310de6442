/*
 * Formats strings for display without reference to any locale: it joins parts with a separator and
 * groups the digits of an integer.
 */
package fr.evviro.common.utils;

import android.text.TextUtils;

public class StringUtils
{

    private StringUtils()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Joins the non-empty parts with sep; null or empty parts are skipped, so
     * {"a", null, "b"} with " " gives "a b" and only nulls give "".
     */
    public static String strJoin(String[] parts, String sep)
    {
        StringBuilder builder = new StringBuilder();
        if (parts != null)
        {
            for (String part : parts)
            {
                if (TextUtils.isEmpty(part))
                {
                    continue;
                }
                // Tests the builder rather than the index, so skipped parts leave no leading or
                // doubled separator.
                if (builder.length() > 0 && sep != null)
                {
                    builder.append(sep);
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /**
     * Groups the digits of value by groupingSize with separator and appends the unit after a
     * space: formatNumber(150000, 3, " ", "€") gives "150 000 €". No grouping when groupingSize
     * is not positive; no unit when it is empty.
     */
    public static String formatNumber(int value, int groupingSize, String separator, String unit)
    {
        // value is widened to long before abs, so Integer.MIN_VALUE gives its 10 digits instead of
        // staying negative.
        String digits = Long.toString(Math.abs((long) value));
        StringBuilder builder = new StringBuilder();
        int length = digits.length();
        for (int i = 0; i < length; i++)
        {
            // A separator goes before a digit when the count of digits from it to the end is a
            // multiple of the group size. For 1234567 with 3, the separator goes before the 2 and
            // the 5, giving "1 234 567".
            if (i > 0 && groupingSize > 0 && separator != null && (length - i) % groupingSize == 0)
            {
                builder.append(separator);
            }
            builder.append(digits.charAt(i));
        }
        if (value < 0)
        {
            // The sign is added after grouping, so no separator can follow it: -1000 gives "-1
            // 000".
            builder.insert(0, '-');
        }
        if (!TextUtils.isEmpty(unit))
        {
            builder.append(' ').append(unit);
        }
        return builder.toString();
    }
}
