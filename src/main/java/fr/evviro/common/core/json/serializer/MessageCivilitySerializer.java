/*
 * Jackson serializer that writes an Email.Civility as a French civility word. M becomes "Monsieur"
 * and MME becomes "Madame".
 */
package fr.evviro.common.core.json.serializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import fr.evviro.common.core.announce.Email;

import java.io.IOException;

public class MessageCivilitySerializer extends JsonSerializer<Email.Civility> {

    @Override
    public void serialize(Email.Civility value, JsonGenerator jgen, SerializerProvider provider)
            throws IOException {
        switch (value) {
            case M:
                jgen.writeString("Monsieur");
                break;
            case MME:
                jgen.writeString("Madame");
                break;
            // Any other constant is written as an empty string rather than omitted, so the field
            // is still present in the output.
            default:
                jgen.writeString("");
                break;
        }
    }
}
