/*
 * Stores each JSON value it receives in the attribute's value field, replacing the previous one,
 * and checks its kind code on every call.
 */
package y7;

import com.google.gson.JsonElement;
import com.samsung.android.sdk.smartthings.headless.companionservice.entity.ThingsCapabilityAttribute;

import java.util.function.Consumer;

/** Kind 15: a parsed JSON value becomes the value of a smart-home capability attribute. */
public final class JsonAttributeConsumer implements Consumer<JsonElement> {
    public final int kind;
    public final ThingsCapabilityAttribute attribute;

    public JsonAttributeConsumer(int kind, ThingsCapabilityAttribute attribute) {
        this.kind = kind;
        this.attribute = attribute;
    }

    @Override
    public void accept(JsonElement value) {
        // Any kind other than 15 throws on every accept, so a wrong code fails at first use, not
        // at construction.
        if (kind != 15) {
            throw new IllegalArgumentException("kind " + kind);
        }
        // The same JsonElement reference is stored, with no conversion.
        attribute.value = value;
    }
}
