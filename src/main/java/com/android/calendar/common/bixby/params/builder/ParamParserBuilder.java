package com.android.calendar.common.bixby.params.builder;

import android.text.TextUtils;

import com.android.calendar.common.bixby.params.result.ParseResult;
import com.samsung.android.sdk.bixby.data.State;

import java.util.ArrayList;
import java.util.List;

/** Reads the value of a voice-assistant state's parameter: the first of the return value paths the state names. */
public class ParamParserBuilder {
    private State state;
    private List<String> returnValuePaths = new ArrayList<>();

    public ParamParserBuilder setState(State state) {
        this.state = state;
        return this;
    }

    public ParamParserBuilder setReturnValuePaths(List<String> paths) {
        this.returnValuePaths = paths;
        return this;
    }

    public Parser build() {
        return new Parser(state, returnValuePaths);
    }

    public static final class Parser {
        private final State state;
        private final List<String> paths;

        Parser(State state, List<String> paths) {
            this.state = state;
            this.paths = paths;
        }

        /** Missing when the state names none of the paths; an empty value is present but unusable. */
        public ParseResult<String> parse() {
            for (String path : paths) {
                if (state != null && state.getParameters().containsKey(path)) {
                    String value = state.getParameters().get(path);
                    return ParseResult.of(TextUtils.isEmpty(value) ? null : value);
                }
            }
            return ParseResult.missing();
        }
    }
}
