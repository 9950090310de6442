/*
 * Builds a Menu by parsing a raw JSON array and converting each element into a MenuItem, in file
 * order.
 */
package fr.evviro.common.navigation;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;

import fr.evviro.common.core.json.parser.JsonParser;
import fr.evviro.common.utils.ResourceUtils;

import java.io.IOException;

/**
 * Reads the drawer menu from a raw JSON resource: an array of entries
 * {"className", "label", "icon", "iconSelected", "type"}, where label and icons are resource names.
 */
public final class MenuLoader {

    private MenuLoader() {
    }

    public static Menu loadMenu(Context context, int rawResId) throws IOException {
        JsonNode root = JsonParser.parseJson(context.getResources().openRawResource(rawResId), JsonNode.class);

        Menu menu = new Menu();
        // Iterating a JsonNode visits array elements; on an object it visits its values instead.
        for (JsonNode node : root) {
            MenuItem menuItem = new MenuItem();
            // path never returns null, and asText(null) yields null for a missing key or a JSON
            // null.
            menuItem.setClassName(node.path("className").asText(null));
            menuItem.setLabel(ResourceUtils.getResourceIdentifierByName(context, ResourceUtils.ResourceType.STRING, node.path("label").asText(null)));
            menuItem.setIcon(ResourceUtils.getResourceIdentifierByName(context, ResourceUtils.ResourceType.DRAWABLE, node.path("icon").asText(null)));
            menuItem.setIconSelected(ResourceUtils.getResourceIdentifierByName(context, ResourceUtils.ResourceType.DRAWABLE, node.path("iconSelected").asText(null)));
            // A missing type reads as 0, which gives a small row.
            menuItem.setType(node.path("type").asInt());
            menu.addMenuItem(menuItem);
        }
        // Items keep the array's order, which is the display order.
        return menu;
    }
}
