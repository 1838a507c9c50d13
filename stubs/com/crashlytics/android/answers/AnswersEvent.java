// Stand-in for com.crashlytics.android.answers.AnswersEvent (Fabric Answers SDK, not served by
// Maven Central): an analytics event with named attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent<T extends AnswersEvent> {

    final Map<String, Object> customAttributes = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T putCustomAttribute(String key, String value) {
        if (key != null && value != null) {
            customAttributes.put(key, value);
        }
        return (T) this;
    }
}
