/*
 * Static helpers around one shared Jackson ObjectMapper, configured once at class load so that a
 * single JSON value is accepted where an array is expected. They serialize objects to bytes and
 * read JSON from a stream into a class, a generic type, one named root field, or a set of text
 * values, and each stream variant closes its input in a finally block. The Context variants look
 * up a raw resource by name, open it and pass the stream to the matching stream variant, logging
 * and rethrowing when the resource is missing.
 */
package fr.evviro.common.core.json.parser;

import android.content.Context;
import android.content.res.Resources;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import fr.evviro.common.utils.ResourceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

public class JsonParser {

    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    static {
        // With this on, a lone object such as {"a":1} becomes a one-element list wherever a List
        // is expected.
        OBJECT_MAPPER.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
    }

    public static byte[] toJson(Object object) throws JsonProcessingException {
        return OBJECT_MAPPER.writeValueAsBytes(object);
    }

    public static <T> T parseJson(InputStream src, Class<T> valueType) throws IOException {
        try {
            return OBJECT_MAPPER.readValue(src, valueType);
        } finally {
            src.close();
        }
    }

    public static <T> T parseJson(InputStream src, TypeReference<T> refType) throws IOException {
        try {
            return OBJECT_MAPPER.readValue(src, refType);
        } finally {
            src.close();
        }
    }

    public static <T> T parseJson(InputStream src, String node, Class<T> valueType)
            throws IOException {
        try {
            com.fasterxml.jackson.core.JsonParser jsonParser =
                    OBJECT_MAPPER.getFactory().createParser(src);
            // Steps onto the root START_OBJECT so that the loop below walks the root's own field
            // names.
            jsonParser.nextToken();
            while (jsonParser.nextToken() == JsonToken.FIELD_NAME) {
                String name = jsonParser.getText();
                jsonParser.nextToken();
                if (name.equals(node)) {
                    return jsonParser.readValuesAs(valueType).next();
                }
                // Another field's object or array is passed over whole, so only root fields match.
                jsonParser.skipChildren();
            }
            // Reached when no root field is named node, or when the root is an array and so yields
            // no FIELD_NAME token.
            return null;
        } finally {
            src.close();
        }
    }

    public static Set<String> findValuesAsText(InputStream src, String nodeField)
            throws IOException {
        try {
            JsonNode jsonNode = OBJECT_MAPPER.readTree(src);
            // findValuesAsText collects matching fields at any depth, and the HashSet drops
            // repeated texts, so two fields both holding "x" give one entry.
            return new HashSet<>(jsonNode.findValuesAsText(nodeField));
        } finally {
            src.close();
        }
    }

    public static <T> T parseJson(Context context, String resourceName, TypeReference<T> refType)
            throws IOException {
        int resId = ResourceUtils.getResourceIdentifierByName(
                context, ResourceUtils.ResourceType.RAW, resourceName);

        try {
            InputStream is = context.getResources().openRawResource(resId);
            return parseJson(is, refType);
        } catch (Resources.NotFoundException e) {
            Timber.e("Resource: \"%s\" not found", resourceName);
            throw e;
        }
    }

    public static <T> T parseJson(Context context, String resourceName, Class<T> valueType)
            throws IOException {
        // Hyphens become underscores before lookup, so "my-file" resolves to the raw resource
        // my_file; the TypeReference variant looks up the name unchanged.
        int resId =
                ResourceUtils.getResourceIdentifierByName(
                        context,
                        ResourceUtils.ResourceType.RAW,
                        resourceName.replaceAll("-", "_"));

        try {
            InputStream is = context.getResources().openRawResource(resId);
            return parseJson(is, valueType);
        } catch (Resources.NotFoundException e) {
            Timber.e("Resource: \"%s\" not found", resourceName);
            throw e;
        }
    }
}
