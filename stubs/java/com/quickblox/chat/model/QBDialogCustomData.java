// Stand-in for the Quickblox SDK (not served): a dialog's custom data object (a class name and
// its fields), which list requests can filter on as data[class_name] and data[FIELD].
package com.quickblox.chat.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class QBDialogCustomData implements Serializable {
    private final String className;
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public QBDialogCustomData(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public void putString(String field, String value) {
        fields.put(field, value);
    }

    public String getString(String field) {
        Object value = fields.get(field);
        return value == null ? null : String.valueOf(value);
    }

    public Object get(String field) {
        return fields.get(field);
    }

    public Map<String, Object> getFields() {
        return new LinkedHashMap<>(fields);
    }
}
