package request;

import android.os.Bundle;

/** A call of one of the app's functions from another app: the caller, the function and its parameters. */
public final class AppFunctionRequest {
    private final String callingPackage;
    private final String functionIdentifier;
    private final Bundle parameters;

    public AppFunctionRequest(String callingPackage, String functionIdentifier, Bundle parameters) {
        this.callingPackage = callingPackage;
        this.functionIdentifier = functionIdentifier;
        this.parameters = parameters;
    }

    public String getCallingPackage() {
        return callingPackage;
    }

    public String getFunctionIdentifier() {
        return functionIdentifier;
    }

    public Bundle getParameters() {
        return parameters;
    }
}
