/*
 * Shows a value with its unit in a TextView, or hides the view when there is nothing worth
 * showing.
 */
package fr.evviro.common.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class ViewUtils {

    public static void setDataToTextView(String data,
                                         String unit,
                                         TextView textView)
    {
        // Empty data or "0", even with surrounding spaces, hides the view; INVISIBLE keeps its
        // layout space.
        if (!TextUtils.isEmpty(data) && !"0".equals(data.trim()))
        {
            String dataTxt;

            if (TextUtils.isEmpty(unit)) {
                dataTxt = data;
            }
            else {
                // The unit is appended without a space, e.g. "120" and "km" give "120km".
                dataTxt = data + unit;
            }

            textView.setText(dataTxt);
            textView.setVisibility(View.VISIBLE);
        }
        else
        {
            textView.setVisibility(View.INVISIBLE);
        }
    }
}
