// Stand-in for the Quickblox SDK (not served): paging and filter rules of a list request.
package com.quickblox.core.request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QBRequestGetBuilder {
    /** One filter rule: field, operator ("eq", "ne", "in"...), value. */
    public static final class Rule {
        public final String field;
        public final String operator;
        public final Object value;

        Rule(String field, String operator, Object value) {
            this.field = field;
            this.operator = operator;
            this.value = value;
        }
    }

    private int limit = 100;
    private int skip;
    private final List<Rule> rules = new ArrayList<>();

    public QBRequestGetBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public QBRequestGetBuilder setSkip(int skip) {
        this.skip = skip;
        return this;
    }

    public QBRequestGetBuilder addRule(String field, String operator, Object value) {
        rules.add(new Rule(field, operator, value));
        return this;
    }

    public int getLimit() {
        return limit;
    }

    public int getSkip() {
        return skip;
    }

    public List<Rule> getRules() {
        return Collections.unmodifiableList(rules);
    }
}
